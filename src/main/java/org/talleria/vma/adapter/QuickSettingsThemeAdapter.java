/*
 * Shows the available themes as color swatches in a quick-settings RecyclerView, one row per theme
 * name. Binding looks up that theme's base colors, fills the row's own copy of the swatch drawable
 * with the primary color, and adds a border when the name equals the current theme stored in app
 * settings. Clicking a row hands its current position and theme name to the listener, which is
 * dropped when the adapter is detached.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.ui.callback.ItemClickListener;
import com.library.ui.palette.ThemeColors;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.settings.AppSettingManager;

import java.util.List;

import org.talleria.vachanamrut.R;

public class QuickSettingsThemeAdapter extends RecyclerView.Adapter<QuickSettingsThemeAdapter.ViewHolder> {

    private final List<String> themeNames;
    private final Context context;
    private ItemClickListener<String> listener;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private final AppSettingManager settingManager = General.getInstance().getAppComponent().provideAppSettingManager();

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemViewHolder(viewGroup, i);
    }

    public QuickSettingsThemeAdapter(Context context, List<String> themeNames, ItemClickListener<String> listener) {
        this.context = context;
        this.themeNames = themeNames;
        this.listener = listener;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.row_theme_quick_settings, parent, false);
        return new QuickSettingsThemeAdapter.ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        // The base colors come from the theme named for this row, not from the active theme's
        // palette, so each swatch shows its own theme.
        ThemeColors themeModel = themeManager.getBaseThemeModel(themeNames.get(holder.getAdapterPosition()));

        // Resetting the background on every bind discards any fill and stroke left from the theme
        // this recycled row showed before.
        holder.tvTheme.setBackgroundResource(R.drawable.drawable_theme_quick_setting);
        // mutate gives this view its own drawable state, so setting the color does not recolor
        // other views that use the same drawable resource.
        GradientDrawable shape = (GradientDrawable) holder.tvTheme.getBackground().mutate();
        shape.setColor(Color.parseColor(themeModel.getPrimaryColor()));

        // The currently active theme gets a border
        String SelectedThemeModel = (String) settingManager.getValueFromAppSettings(PreferenceKey.currentTheme);
        if(themeNames.get(position).equals(SelectedThemeModel)){
            // The stroke width of 5 is in pixels. The unselected branch keeps the same width but
            // uses color 0, which is fully transparent, so the swatch keeps its size in both
            // states.
            shape.setStroke(5, Color.parseColor(themeModel.getThemeLabelBorderColor()));
        } else {
            shape.setStroke(5, 0);
        }


        if (listener != null) {
            // The position is read at click time, so the name passed is the one at the row's
            // current place in themeNames.
            holder.llTheme.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition(), themeNames.get(holder.getAdapterPosition())));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        listener = null;
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return themeNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_theme)
        CustomTextView tvTheme;
        @BindView(R.id.ll_theme)
        CustomLinearLayout llTheme;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
