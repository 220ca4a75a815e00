/*
 * Shows playing methods as rows, each with a translated title and a check mark beside the method
 * held in selectedMethod. Unlike the settings-backed adapters, this adapter holds the selection
 * itself: it starts from the constructor argument and changes only through setSelectedMethod.
 * getView recycles row views through a holder stored in the view tag.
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
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectPlayingMethodAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> verses;
    private String selectedMethod;
    private final LocalizedContent translationHelper;

    public SelectPlayingMethodAdapter(Context context, List<String> verses, String method) {
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        this.context = context;
        this.verses = verses;
        this.selectedMethod = method;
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
        PlayingMethodViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_setting_option, parent, false);
            holder = new PlayingMethodViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlayingMethodViewHolder) convertView.getTag();
        }

        // Each entry serves both as the translation key for the title and as the value compared
        // with selectedMethod, using exact, case-sensitive equals.
        holder.tvSettingOptionTitle.setText(translationHelper.getTranslation(verses.get(position)));
        // When selectedMethod is null, the check mark's visibility is not set at all, so the row
        // keeps whatever state its view already had.
        if (selectedMethod != null) {
            if (selectedMethod.equals(verses.get(position))) {
                holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
            } else {
                holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Only the field changes here; rows already on screen show the new mark once the list redraws
     * them.
     */
    public void setSelectedMethod(String selectedMethod) {
        this.selectedMethod = selectedMethod;
    }

    static class PlayingMethodViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;

        PlayingMethodViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
