/*
 * Lists counts of daily verses as rows in a selection list. Each row shows a localized label in
 * singular or plural form, plus a check mark on the count that matches the stored daily target
 * setting. getView reuses row views through a holder kept in the view tag and builds the label
 * from a translated template. It then compares the entry with the setting, which it reads from
 * AppSettingManager on every bind.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;
import com.library.util.settings.AppSettingManager;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectNoOfDailyVersesAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> verses;
    private final AppSettingManager appSettingManager;
    private final LocalizedContent translationHelper;

    public SelectNoOfDailyVersesAdapter(Context context, List<String> verses) {
        // Both helpers come from the shared app component once, so every row this adapter binds
        // uses the same settings and translation instances.
        this.appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        this.context = context;
        this.verses = verses;
    }

    @Override
    public int getCount() {
        return verses.size();
    }

    public String getOption(int position) {
        return verses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder;

        // A null convertView means a new row, so the row is inflated and its holder stored in the
        // tag; otherwise the tag already holds the holder made when that view was first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            holder = new ThemeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }

        String suffix;
        // The entry "1" takes the singular label; any other count takes the plural one.
        if (verses.get(position).equals("1")) {
            suffix = translationHelper.getUiText().getAppSettingsRpTargetVerse();
        } else {
            suffix = translationHelper.getUiText().getAppSettingsRpTargetVerses();
        }

        // The label's {target_count} placeholder is replaced by the entry rendered through
        // getTranslatedNumber, so entry "3" yields the plural label with a translated 3 in its
        // place.
        suffix = suffix.replace("{target_count}", translationHelper.getTranslatedNumber(verses.get(position) + ""));

        holder.tvSettingOptionTitle.setText(suffix);

        // The setting must be an Integer or the cast throws, and when it is null no row is marked.
        // Each entry must parse as an int, or parseInt throws NumberFormatException.
        Integer value = (Integer) appSettingManager.getValueFromAppSettings(PreferenceKey.rpDailyTargetVerses);
        if (value != null && value == Integer.parseInt(verses.get(position))) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the check mark's space, so titles stay aligned whether or not the
            // row is marked.
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    static class ThemeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ThemeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
