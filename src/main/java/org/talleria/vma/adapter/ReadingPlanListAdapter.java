/*
 * Lists reading plans as rows with a title and a check icon, where the icon glyph and color follow
 * each plan's selected flag and the current theme palette. Tapping the icon flips the flag on the
 * SelectReadingPlan object itself, passes that object to the callback, and then redraws every row.
 * The adapter holds the caller's list rather than a copy, so the owner of that list sees the flag
 * change.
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
import com.library.db.table.user.SelectReadingPlan;
import com.library.ui.callback.Callback;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;

public class ReadingPlanListAdapter extends RecyclerView.Adapter<ReadingPlanListAdapter.ReadingPlanListViewHolder> {

    private final Context context;
    private final List<SelectReadingPlan> plans;
    /**
     * Final and never cleared; it is called on every tap, so it must not be null.
     */
    private final Callback<SelectReadingPlan> listener;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    @Override
    public void onBindViewHolder(ReadingPlanListViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public ReadingPlanListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public ReadingPlanListAdapter(Context context, List<SelectReadingPlan> itemList, Callback<SelectReadingPlan> listener) {
        this.context = context;
        this.plans = itemList;
        this.listener = listener;
    }

    public ReadingPlanListAdapter.ReadingPlanListViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_reading_plan_list_item, parent, false);
        return new ReadingPlanListViewHolder(view);
    }

    public void bindItem(ReadingPlanListViewHolder holder, int position) {
        // The palette is read per bind, so the icon colors follow the active theme.
        ColorPalette themeModel = themeManager.getThemeModel();
        SelectReadingPlan item = plans.get(position);
        holder.tvReadingPlanItemTitle.setText(item.name);

        // This branch decides the icon color: the active color for a selected plan and the
        // inactive color otherwise.
        if (item.isSelected()) {
            holder.tvReadingPlanItemCheck.setText(context.getString(R.string.icon_checkbox_all));
            holder.tvReadingPlanItemCheck.setTextColor(Color.parseColor(themeModel.getReaderAddReadingPlanIconActiveColor()));
        } else {
            holder.tvReadingPlanItemCheck.setText(context.getString(R.string.icon_checkbox_all));
            holder.tvReadingPlanItemCheck.setTextColor(Color.parseColor(themeModel.getReaderAddReadingPlanIconInActiveColor()));
        }
        // Sets the shown glyph: icon_checkbox_all for a selected plan and icon_checkbox_line
        // otherwise.
        holder.tvReadingPlanItemCheck.setText(item.isSelected() ? context.getString(R.string.icon_checkbox_all) : context.getString(R.string.icon_checkbox_line));
        holder.tvReadingPlanItemCheck.setOnClickListener(view -> {
            // The flag is flipped before the callback, so the callback sees the new state. For
            // example, an unselected plan arrives at call with isSelected() now true.
            if (item.isSelected()) {
                item.setSelected(false);
            } else {
                item.setSelected(true);
            }
            listener.call(item);
            // Rebinds all rows, which redraws this icon with its new glyph and color.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class ReadingPlanListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reading_plan_item_title)
        CustomTextView tvReadingPlanItemTitle;
        @BindView(R.id.tv_reading_plan_item_check)
        CustomTextView tvReadingPlanItemCheck;

        ReadingPlanListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
