/*
 * Lists verses in a RecyclerView. Each row shows the verse title, prefixed by its short name when
 * it has one, and a control whose click passes the holder's current position and the verse to the
 * listener. Row backgrounds come from the theme palette, parsed as color strings. onBindViewHolder
 * picks the binding by holder class, and the header binding reads the plan name and description
 * from the hosting AddOrEditReadingPlanActivity.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.db.table.content.Verses;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.AddOrEditReadingPlanActivity;

/***
 * Show Small summery part
 */
public class SummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<Verses> verses;
    /**
     * May be null, in which case clicks on the remove control do nothing.
     */
    private ItemClickListener<Verses> listener;
    /**
     * Fetched once in the constructor, but the palette is read on every bind, so a theme change
     * shows at the next rebind.
     */
    private ThemeManager themeModel;

    static class SummaryItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_select_child_summary_title)
        CustomTextView tvSelectChildSummaryTitle;

        @BindView(R.id.tv_select_child_summary_remove)
        CustomTextView tvSelectChildSummaryRemove;

        @BindView(R.id.ll_summary_row)
        CustomLinearLayout llSummaryRow;

        SummaryItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through the matching binding class.
            ButterKnife.bind(this, itemView);
        }
    }

    static class SummaryHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_summery_title)
        CustomTextView tvSummeryTitle;
        @BindView(R.id.tv_summery_details)
        CustomTextView tvSummeryDetails;

        @BindView(R.id.ll_summary_header)
        CustomLinearLayout llSummaryHeader;

        protected SummaryHeaderHolder() {
            super(null);
        }
    }

    public SummaryAdapter(Context context, List<Verses> verses, ItemClickListener<Verses> listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.verses = verses;
        this.listener = listener;
        this.themeModel = General.getInstance().getAppComponent().provideThemeManager();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the item layout, so every holder created here is a
        // SummaryItemHolder.
        View view = inflater.inflate(R.layout.row_select_summary_child, parent, false);
        SummaryItemHolder holder = new SummaryItemHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SummaryItemHolder) {
            bindItem((SummaryItemHolder) holder, position);
        } else if (holder instanceof SummaryHeaderHolder) {
            bindHeader((SummaryHeaderHolder) holder);
        }
    }

    private void bindHeader(SummaryHeaderHolder holder) {
        // Requires the adapter's context to be an AddOrEditReadingPlanActivity; any other context
        // throws ClassCastException here.
        AddOrEditReadingPlanActivity activity = (AddOrEditReadingPlanActivity) context;
        holder.tvSummeryTitle.setText(activity.getReadingPlanName());
        // An empty or null description hides the details view. VISIBLE is set again in the other
        // branch because the holder may be reused.
        if (TextUtils.isEmpty(activity.getReadingPlanDescription())) {
            holder.tvSummeryDetails.setVisibility(View.GONE);
        } else {
            holder.tvSummeryDetails.setVisibility(View.VISIBLE);
            holder.tvSummeryDetails.setText(activity.getReadingPlanDescription());
        }
        ColorPalette model = themeModel.getThemeModel();
        holder.llSummaryHeader.setBackgroundColor(Color.parseColor(model.getSummaryTitleAndDescriptionBackgroundColor()));
    }

    private void bindItem(SummaryItemHolder holder, int position) {
        final Verses verse = verses.get(position);

        // With an empty short name only vTitle is shown; otherwise both values go through the
        // text_verse_name format string.
        String title = TextUtils.isEmpty(verse.vsShortName) ? verse.vTitle
                : context.getString(R.string.text_verse_name, verse.vsShortName, verse.vTitle);
        holder.tvSelectChildSummaryTitle.setText(title);

        holder.tvSelectChildSummaryRemove.setOnClickListener(view -> {
            // getAdapterPosition is read at click time, so the position reflects moves and
            // removals since binding; it is NO_POSITION when the item has left the adapter.
            if (listener != null)
                listener.onItemClicked(holder.getAdapterPosition(), verse);
        });
        ColorPalette model = themeModel.getThemeModel();
        // Color.parseColor throws IllegalArgumentException if the palette value is not a valid
        // color string.
        holder.llSummaryRow.setBackgroundColor(Color.parseColor(model.getListVerseBackgroundColor()));
    }

    @Override
    public int getItemCount() {
        return verses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
}
