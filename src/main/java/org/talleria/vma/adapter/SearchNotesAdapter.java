/*
 * Shows SearchNote results in a RecyclerView using the same row_search_result layout as verse
 * results, but with only the title visible. onCreateViewHolder inflates the row, and the holder's
 * constructor binds its view fields. onBindViewHolder applies the current theme colors on every
 * bind, hides the description and count, and sets a card click listener that reports the bound
 * index and note. setItems swaps the list reference without notifying the RecyclerView.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.mapping.SearchNote;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SearchNotesAdapter extends RecyclerView.Adapter<SearchNotesAdapter.SearchTitleViewHolder> {

    private final Context context;
    /**
     * Held by reference and read on each bind and count; it must not be null while the adapter is
     * attached.
     */
    private List<SearchNote> items;
    private final ItemClickListener<SearchNote> listener;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public SearchNotesAdapter(Context context, List<SearchNote> items, ItemClickListener<SearchNote> listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Sends no change notification, so the caller has to notify the adapter afterwards for the
     * rows to show the new list.
     */
    public void setItems(List<SearchNote> items) {
        this.items = items;
    }

    /**
     * static view holder for recycling views thoughtfully <br/>
     * all required @link{RecyclerView} view are held in this class
     */
    static class SearchTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_search_result_title)
        CustomTextView tvSearchResultTitle;

        @BindView(R.id.tv_search_result_count)
        CustomTextView tvSearchResultCount;

        @BindView(R.id.tv_search_description)
        CustomTextView tvSearchDescription;

        @BindView(R.id.card_search_result)
        CardView cardSearchResult;

        @BindView(R.id.ll_search_result_bg)
        CustomLinearLayout llSearchResultBg;

        /**
         * ButterKnife.bind fills the annotated fields from the inflated row before the holder is
         * used.
         */
        SearchTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public SearchTitleViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because all rows share one layout.
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SearchTitleViewHolder searchNotesViewHolder, int i) {
        bindItemViewHolder(searchNotesViewHolder, i);
    }

    public SearchTitleViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.row_search_result,
                viewGroup, false);
        return new SearchTitleViewHolder(inflatedLayout);
    }

    public void bindItemViewHolder(SearchTitleViewHolder holder, int i) {
        // Each theme string is parsed with Color.parseColor, which throws IllegalArgumentException
        // for a value it cannot parse.
        ColorPalette themeModel = themeManager.getThemeModel();
        holder.tvSearchResultTitle.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchDescription.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchResultCount.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextResultNumber()));
        holder.llSearchResultBg.setBackgroundColor(Color.parseColor(themeModel.getGlobalSearchResultBackgroundColor()));

        holder.tvSearchResultTitle.setText(items.get(i).getSearchDisplayText());
        // The shared layout's description and count are hidden on every bind, so a note row shows
        // only its display text as the title.
        holder.tvSearchDescription.setVisibility(View.GONE);
        holder.tvSearchResultCount.setVisibility(View.GONE);
        // Reports the index i captured at bind time, not the holder's current adapter position,
        // together with the note at that index.
        holder.cardSearchResult.setOnClickListener(v ->
                listener.onItemClicked(i, items.get(i)));
        // The count background is still recolored even though the count is hidden; the cast
        // requires it to be a GradientDrawable.
        GradientDrawable countDrawable = (GradientDrawable) holder.tvSearchResultCount.getBackground();
        countDrawable.setColor(Color.parseColor(themeManager.getThemeModel().getGlobalSearchResultCountBackgroundColor()));
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the current list.
        return items.size();
    }
}
