/*
 * Shows a list of SearchVerses results in a RecyclerView, one card per result with a "short name :
 * title" heading, a hit count and display text. onCreateViewHolder inflates row_search_result, and
 * the holder's constructor binds its annotated view fields. onBindViewHolder reads every color
 * from the ThemeManager's current ColorPalette on each bind, so a theme change shows on rows as
 * they are rebound. Clicks on a card go to the ItemClickListener until the adapter is detached
 * from its RecyclerView, when the listener is dropped.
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
import com.library.db.table.content.SearchVerses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; binding and getItemCount read it directly, so it must not be
     * null once the adapter is attached.
     */
    private List<SearchVerses> searchVerses;
    /**
     * Not final because onDetachedFromRecyclerView sets it to null.
     */
    private ItemClickListener<SearchVerses> listener;
    /**
     * Fetched once when the adapter is built; its theme model is read again on every bind rather
     * than cached.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public SearchAdapter(Context context, List<SearchVerses> searchVerses, ItemClickListener<SearchVerses> listener) {
        this.context = context;
        this.searchVerses = searchVerses;
        this.listener = listener;
    }

    /**
     * Only swaps the reference and sends no change notification, so the caller has to notify the
     * adapter for rows to be rebound.
     */
    public void setSearchVerses(List<SearchVerses> searchVerses) {
        this.searchVerses = searchVerses;
    }

    /**
     * static view holder for recycling views thoughtfully <br/>
     * all required @link{RecyclerView} view are held in this class
     */
    static class SearchViewHolder extends RecyclerView.ViewHolder {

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

        SearchViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row uses the same layout.
        return createItemViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder searchViewHolder, int i) {
        bindItemViewHolder(searchViewHolder, i);
    }

    public SearchViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent only supplies layout parameters, and RecyclerView
        // attaches the row itself.
        View inflatedLayout = LayoutInflater.from(context).inflate(R.layout.row_search_result,
                viewGroup, false);
        return new SearchViewHolder(inflatedLayout);
    }

    public void bindItemViewHolder(SearchViewHolder holder, int i) {
        // Theme colors are strings parsed with Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse, such as an empty string.
        ColorPalette themeModel = themeManager.getThemeModel();
        holder.tvSearchResultTitle.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchDescription.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchResultCount.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextResultNumber()));
        holder.llSearchResultBg.setBackgroundColor(Color.parseColor(themeModel.getGlobalSearchResultBackgroundColor()));

        // Builds the heading from the item's short name and title, e.g. "A-3" and "Faith" give
        // "A-3 : Faith".
        String titleWithNumber = searchVerses.get(i).vsShortName + " : " + searchVerses.get(i).vTitle;
        holder.tvSearchResultTitle.setText(titleWithNumber);
        holder.tvSearchResultCount.setText(String.valueOf(searchVerses.get(i).getTotalSearchCount()));
        holder.tvSearchDescription.setText(searchVerses.get(i).getSearchDisplayText());
        // The listener receives the holder's adapter position at click time together with the item
        // found at index i, which is captured when the row is bound.
        holder.cardSearchResult.setOnClickListener(v ->
                listener.onItemClicked(holder.getAdapterPosition(), searchVerses.get(i)));
        // The cast requires the count view's background to be a GradientDrawable; its fill color
        // is reset from the theme on every bind.
        GradientDrawable countDrawable = (GradientDrawable) holder.tvSearchResultCount.getBackground();
        countDrawable.setColor(Color.parseColor(themeManager.getThemeModel().getGlobalSearchResultCountBackgroundColor()));
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Drops the listener when the adapter leaves its RecyclerView, so the adapter no longer
        // holds it.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        // Row count is the current list's size.
        return searchVerses.size();
    }
}
