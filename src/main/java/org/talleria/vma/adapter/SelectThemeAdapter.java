/*
 * Lists themes as rows, each with a swatch filled with the theme's primary color, a translated
 * name and a check mark on the current theme. For each row, getView looks up the theme's colors
 * from ThemeManager and recolors a mutated copy of the swatch background. It then reads the
 * currentTheme setting twice: once to outline the swatch and once to show the check mark, so both
 * point at the same row. Row views are recycled through a holder kept in the view tag.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.PreferenceKey;
import com.library.ui.palette.ThemeColors;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;
import com.library.util.settings.AppSettingManager;

import java.util.List;

import org.talleria.vachanamrut.R;

public class SelectThemeAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> themes;
    private final LocalizedContent translationHelper;
    private final AppSettingManager appSettingManager;
    private final ThemeManager themeManager;

    /**
     * The list passed as verses holds theme names and is stored as themes; each name is the key
     * for both ThemeManager and the translation lookup.
     */
    public SelectThemeAdapter(Context context, List<String> verses) {
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        this.appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.context = context;
        this.themes = verses;
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    public String getOption(int position) {
        return themes.get(position);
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
        ThemeViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_select_theme_setting_option, parent, false);
            holder = new ThemeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        ThemeColors baseThemeModel = themeManager.getBaseThemeModel(themes.get(position));

        // The swatch resource must be a shape drawable, since its background is cast to
        // GradientDrawable on the next line.
        holder.tvTheme.setBackgroundResource(R.drawable.drawable_theme_quick_setting);
        // mutate gives this view its own drawable state, so setting color and stroke here does not
        // change other views loaded from the same resource.
        GradientDrawable background = (GradientDrawable) holder.tvTheme.getBackground().mutate();
        // Color.parseColor throws IllegalArgumentException if the theme's color string is not in a
        // form it accepts, such as #RRGGBB.
        background.setColor(Color.parseColor(baseThemeModel.getPrimaryColor()));

        // equals compares the theme name with the raw setting object, so only a String with the
        // same text counts as a match.
        if (themes.get(position).equals(appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme))) {
            background.setStroke(5, Color.parseColor(baseThemeModel.getThemeLabelBorderColor()));
        } else {
            // Both branches use a stroke width of 5 pixels, and a color of 0 is fully transparent,
            // so unselected swatches get an invisible outline.
            background.setStroke(5, 0);
        }

        holder.tvSettingOptionTitle.setText(translationHelper.getTranslation(themes.get(position)));

        String currentTheme = (String) appSettingManager.getValueFromAppSettings(PreferenceKey.currentTheme);
        // A null or empty setting marks no row; otherwise the match is exact and case-sensitive,
        // the same test used for the swatch outline above.
        if (!TextUtils.isEmpty(currentTheme) && currentTheme.equals(themes.get(position))) {
            holder.tvSelectSettingOption.setVisibility(View.VISIBLE);
        } else {
            holder.tvSelectSettingOption.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    static class ThemeViewHolder {
        @BindView(R.id.tv_setting_option_title)
        CustomTextView tvSettingOptionTitle;
        @BindView(R.id.tv_select_setting_option)
        CustomTextView tvSelectSettingOption;
        @BindView(R.id.tv_theme)
        CustomTextView tvTheme;

        ThemeViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
