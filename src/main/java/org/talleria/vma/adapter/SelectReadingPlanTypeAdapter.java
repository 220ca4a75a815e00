/*
 * Lists reading plan target types as rows with a translated title and marks the entry that matches
 * the stored plan type setting. getView recycles rows through a holder kept in the view tag. It
 * reads the setting from AppSettingManager anew on each bind, so a changed setting shows once rows
 * are redrawn.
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

public class SelectReadingPlanTypeAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> verses;
    private final LocalizedContent translationHelper;
    private final AppSettingManager appSettingManager;

    public SelectReadingPlanTypeAdapter(Context context, List<String> verses) {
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
        ScreenTimeViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            holder = new ScreenTimeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ScreenTimeViewHolder) convertView.getTag();
        }

        // The entry string is the translation key for the title, and the same string is compared
        // with the setting below.
        holder.tvSettingOptionTitle.setText(translationHelper.getTranslation(verses.get(position)));

        // The setting must be a String or the cast throws, and it must not be null, because
        // equalsIgnoreCase is called on it.
        String value = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.rpTargetType);
        // The match ignores case, so a stored "ABC" marks an entry "abc"; if several entries
        // differ only in case, each of them is marked.
        if (value.equalsIgnoreCase(verses.get(position))) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row layout the same for marked and unmarked
            // entries.
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    static class ScreenTimeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ScreenTimeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
