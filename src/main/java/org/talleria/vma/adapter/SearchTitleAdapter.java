/*
 * Shows search results as cards in a RecyclerView, and each card shows only a verse's display
 * text. onCreateViewHolder inflates row_search_result through inflateViewHolder. onBindViewHolder
 * passes each row to bindRow, which colors the row from the current theme, sets the title and adds
 * a click handler that sends the verse to the listener. getItemCount and bindRow both read the
 * verse list, so a list swapped in with setVerses is read on the next bind. The listener is
 * dropped once the adapter leaves its RecyclerView.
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

public class SearchTitleAdapter extends RecyclerView.Adapter<SearchTitleAdapter.SearchTitleViewHolder> {
    private final Context context;
    private List<SearchVerses> verses;
    private ItemClickListener<SearchVerses> listener;
    /**
     * Theme colors are read through this manager on every bind, so rows bound after a theme change
     * show the new colors.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * ViewHolder class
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

        SearchTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public SearchTitleAdapter(Context context, List<SearchVerses> verses, ItemClickListener<SearchVerses> listener) {
        this.context = context;
        this.verses = verses;
        this.listener = listener;
    }

    /**
     * Replaces the verse list shown by this adapter
     */
    public void setVerses(List<SearchVerses> verses) {
        this.verses = verses;
    }

    @Override
    public SearchTitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * viewType is ignored because every row uses row_search_result. The parent supplies only
     * layout parameters (attachToRoot is false), since the RecyclerView adds the view itself.
     */
    public SearchTitleViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_search_result, parent, false);
        return new SearchTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchTitleViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * The click handler sends the holder's current adapter position, but it sends the verse at the
     * position captured when the row was bound.
     */
    public void bindRow(SearchTitleViewHolder holder, final int position) {
        // Each color string goes through Color.parseColor, which throws IllegalArgumentException
        // when the theme supplies a string it cannot parse.
        ColorPalette themeModel = themeManager.getThemeModel();
        holder.tvSearchResultTitle.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchDescription.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextColor()));
        holder.tvSearchResultCount.setTextColor(Color.parseColor(themeModel.getGlobalSearchResultTextResultNumber()));
        holder.llSearchResultBg.setBackgroundColor(Color.parseColor(themeModel.getGlobalSearchResultBackgroundColor()));
        // Binding the verse name on title; description and count stay hidden
        holder.tvSearchResultTitle.setText(verses.get(position).getSearchDisplayText());
        holder.tvSearchDescription.setVisibility(View.GONE);
        holder.tvSearchResultCount.setVisibility(View.GONE);
        // report the clicked verse to the listener
        holder.cardSearchResult.setOnClickListener(view -> listener.onItemClicked(holder.getAdapterPosition(), verses.get(position)));
        ((GradientDrawable)holder.tvSearchResultCount.getBackground()).setColor(Color.parseColor(themeManager.getThemeModel().getGlobalSearchResultCountBackgroundColor()));
    }

    @Override
    public int getItemCount() {
        // A null list throws here, so the constructor and setVerses must be given a list.
        return verses.size();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Dropping the listener releases the adapter's reference to the caller once the adapter
        // leaves its RecyclerView.
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
