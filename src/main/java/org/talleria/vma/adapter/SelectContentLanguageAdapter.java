/*
 * Lists content languages in a BaseAdapter, one row_select_setting_option row each, and marks the
 * language whose id matches the content language saved in settings. When getView is passed a row
 * it reuses that row through the holder kept in its tag. It then sets the language name and shows
 * or hides the mark.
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

public class SelectContentLanguageAdapter extends BaseAdapter {
    private final Context context;
    private final List<Languages> languages;
    /**
     * Asked for the saved content language on every getView call, so the mark follows the current
     * setting.
     */
    private final LanguageSettings languageManager = General.getInstance().getAppComponent().provideLanguageManager();


    /**
     * ViewHolder class
     */
    static class ContentLanguageViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        ContentLanguageViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public SelectContentLanguageAdapter(Context context, List<Languages> languages) {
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
        // The position is also used as the id, so ids match languages only while the list order
        // stays fixed.
        return i;
    }

    public Languages getLanguage(int i) {
        return languages.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ContentLanguageViewHolder holder;
        // New rows are inflated without attaching them to the parent, because the list adds them
        // itself. Keeping the holder in the tag means a reused row needs no new id lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, viewGroup, false);
            holder = new ContentLanguageViewHolder(view);
            view.setTag(holder);
        } else {
            holder = ((ContentLanguageViewHolder) view.getTag());
        }

        Languages data = languages.get(i);
        holder.tvSettingOptionTitle.setText(data.langName);
        Integer contentSelectedLanguageId = languageManager.getContentLanguageIdFromAppSettings();
        // The null check comes first, so when no language is saved every row's mark is hidden. For
        // example, a saved id of 3 shows the mark only on the row whose langID is 3.
        if (contentSelectedLanguageId != null && contentSelectedLanguageId == languages.get(i).langID) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
