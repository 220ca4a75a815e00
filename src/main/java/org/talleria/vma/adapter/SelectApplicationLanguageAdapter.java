/*
 * Lists languages in a BaseAdapter, one row_select_setting_option row each, and marks the language
 * whose id matches the application language id stored in settings. When getView is passed a row it
 * reuses that row and the holder kept in its tag. It then sets the language name and shows the
 * mark only on the matching row.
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
import com.library.db.table.content.Languages;
import com.library.ui.language.LanguageSettings;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectApplicationLanguageAdapter extends BaseAdapter {
    private final Context context;
    private final List<Languages> languages;
    /**
     * Queried on every getView call, so the mark follows the current setting whenever rows are
     * redrawn.
     */
    private final LanguageSettings languageManager = General.getInstance().getAppComponent().provideLanguageManager();


    /**
     * ViewHolder class
     */
    static class ApplicationLanguageViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ApplicationLanguageViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public SelectApplicationLanguageAdapter(Context context, List<Languages> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Languages getItem(int i) {
        return getLanguage(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is also used as the id, so an id stays tied to a language only while the
        // list order does not change.
        return i;
    }

    public Languages getLanguage(int i) {
        return languages.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ApplicationLanguageViewHolder holder;
        // A new row stores its holder in its tag. A reused row is cast back to that holder type,
        // so the row must come from this adapter or the cast fails.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, viewGroup, false);
            holder = new ApplicationLanguageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = ((ApplicationLanguageViewHolder) view.getTag());
        }

        Languages data = languages.get(i);
        holder.tvSettingOptionTitle.setText(data.langName);
        // INVISIBLE keeps the mark's space in the layout, so titles line up the same way whether
        // or not a row is selected.
        if (languageManager.getApplicationLanguageIdFromAppSettings() == languages.get(i).langID) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
