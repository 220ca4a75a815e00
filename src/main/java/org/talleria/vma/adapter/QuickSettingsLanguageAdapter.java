/*
 * Lists languages in a quick-settings RecyclerView, with one text row per Languages entry showing
 * its name. A bound row takes the palette's active color when its language id matches the id given
 * at construction, and the ordinary reader-settings text color otherwise. A click passes the
 * holder's current adapter position and the language to the listener. The listener is dropped on
 * detach, so rows bound afterwards get no click handler.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Languages;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class QuickSettingsLanguageAdapter extends RecyclerView.Adapter<QuickSettingsLanguageAdapter.ViewHolder> {

    private final List<Languages> languages;
    private final Context context;
    /**
     * This holds the list passed to the constructor, not a copy, so setSelectedIds changes the
     * caller's list in place.
     */
    private final List<Integer> selectedIds;
    /**
     * Set only in the constructor, since there is no setter, so the highlighted language stays
     * fixed for this adapter.
     */
    private final Integer selectedLanguageId;
    private ItemClickListener<Languages> listener;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public QuickSettingsLanguageAdapter(Context context, Integer selectedLanguageId, List<Integer> selectedIds, List<Languages> languages, ItemClickListener<Languages> listener) {
        this.context = context;
        this.selectedIds = selectedIds;
        this.languages = languages;
        this.listener = listener;
        this.selectedLanguageId = selectedLanguageId;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.row_languages_quick_settings, parent, false);
        return new QuickSettingsLanguageAdapter.ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The palette is read on each bind, so rows redrawn after a theme change use the new
        // colors.
        ColorPalette colorPalette = themeManager.getThemeModel();
        Languages languageItem = languages.get(position);
        holder.tvLanguage.setText(languageItem.langName);

        if (selectedLanguageId == languageItem.langID) {
            holder.tvLanguage.setTextColor(Color.parseColor(colorPalette.getReaderSettingsActiveColor()));
        } else {
            holder.tvLanguage.setTextColor(Color.parseColor(colorPalette.getReaderSettingsTextColor()));
        }

        if (listener != null) {
            // getAdapterPosition is read at click time, so the reported index follows later moves,
            // while languageItem is the object captured at bind.
            holder.tvLanguage.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition(), languageItem));
        }
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        this.selectedIds.clear();
        this.selectedIds.addAll(selectedIds);
        // Redraws every row after the ids have been replaced in place.
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the listener here means rows bound after detaching get no click handler.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_language)
        CustomTextView tvLanguage;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
