/*
 * Lists explanation types as rows, each with a translated label and a marker whose visibility
 * shows selection, and forwards taps to an ExplanationsListener. onBindViewHolder translates the
 * label and greys out the essential type, which shows its marker and ignores taps. For the entry
 * matching the localized "all" string, the marker follows the static
 * ReaderActivity.allExplanationsSelected instead of the item. Other rows follow their
 * SelectableItem's selected flag.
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
import com.library.keys.ExplanationType;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.listeners.ExplanationsListener;
import org.talleria.vma.model.reader.SelectableItem;

public class ExplanationsTypesAdapter extends RecyclerView.Adapter {
    private ExplanationsListener listener;
    private final Context context;
    private final List<SelectableItem> items;

    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    public ExplanationsTypesAdapter(Context context, List<SelectableItem> items, ExplanationsListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the row XML's root are not
        // applied.
        View rowView = LayoutInflater.from(context).inflate(R.layout.row_explanation_types_quick_settings, null);
        return new ExplanationsTypesAdapter.ViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExplanationsTypesAdapter.ViewHolder viewHolder = (ExplanationsTypesAdapter.ViewHolder) holder;
        final ColorPalette theme = themeManager.getThemeModel();

        // Falls back to the raw value when the translation helper returns an empty or null string,
        // so an untranslated key is shown as it is.
        final String explanationType = TextUtils.isEmpty(translationHelper.getTranslation(items.get(position).getItem().getValue())) ? items.get(position).getItem().getValue() : translationHelper.getTranslation(items.get(position).getItem().getValue());

        viewHolder.tvExplanationType.setText(explanationType);

        // The match is case-insensitive. The essential type gets the disabled toolbar icon colour
        // on both views and a marker that stays visible whatever its selected flag says.
        if (items.get(position).getItem().getValue().equalsIgnoreCase(ExplanationType.SETTINGS_EXPLANATIONS_ESSENTIAL.value())) {
            viewHolder.ivSelectedExplanationType.setTextColor(Color.parseColor(theme.getReaderToolbarIconDisabledColor()));
            viewHolder.tvExplanationType.setTextColor(Color.parseColor(theme.getReaderToolbarIconDisabledColor()));
            viewHolder.ivSelectedExplanationType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelectedExplanationType.setTextColor(Color.parseColor(theme.getExplanationsActiveIconColor()));
            viewHolder.tvExplanationType.setTextColor(Color.parseColor(theme.getExplanationsTextColor()));
            if (items.get(position).getSelected()) {
                viewHolder.ivSelectedExplanationType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelectedExplanationType.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the selection branch and overrides its marker visibility for the entry equal
        // to the localized R.string.txt_explanations_all text; the colours set above are kept.
        if (items.get(position).getItem().getValue().equalsIgnoreCase(context.getString(R.string.txt_explanations_all))) {

            if (ReaderActivity.allExplanationsSelected) {
                viewHolder.ivSelectedExplanationType.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivSelectedExplanationType.setVisibility(View.INVISIBLE);
            }
        }

        // The handler captures position from this bind, while listener is read when the tap
        // happens, so taps after detach do nothing.
        viewHolder.llParentExplanationType.setOnClickListener(view -> {

            if (listener != null) {
                // There are three outcomes. Essential rows return without a callback. The entry
                // equal to ExplanationType.SETTINGS_EXPLANATIONS_ALL.value() reports the global
                // flag. Any other row reports its own selected state and item through the
                // four-argument overload.
                if (items.get(position).getItem().getValue().equalsIgnoreCase(ExplanationType.SETTINGS_EXPLANATIONS_ESSENTIAL.value())) {
                    return;
                } else if (items.get(position).getItem().getValue().equalsIgnoreCase(ExplanationType.SETTINGS_EXPLANATIONS_ALL.value())) {
                    listener.onViewAction(view, position, ReaderActivity.allExplanationsSelected);
                } else {
                    listener.onViewAction(view, position, items.get(position).getSelected(), items.get(position).getItem());
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_explanation_type)
        CustomTextView tvExplanationType;

        @BindView(R.id.iv_selected_explanation_type)
        CustomTextView ivSelectedExplanationType;

        @BindView(R.id.ll_parent_explanation_type)
        CustomLinearLayout llParentExplanationType;

        ViewHolder(View topicView) {
            super(topicView);
            ButterKnife.bind(this, topicView);
        }

    }
}
