/*
 * Supplies rows for a list of navigation entries through BaseAdapter, each row showing an item's
 * name and icon text. getView reuses a recycled row when one is passed in and keeps its
 * NavigationItemViewHolder in the view tag. Both texts are colored from the current theme palette:
 * the selected-text color when the item's key equals the static selectedItem, and the normal
 * drawer color otherwise. Because selectedItem is static, every instance shares it, and rows
 * already drawn keep their color until getView runs for them again.
 */
package org.talleria.vma.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.model.navigation.NavigationItem;

public class NavigationItemAdapter extends BaseAdapter {

    // Key of the navigation item that is drawn in the selected text color
    public static String selectedItem = "";
    private final Context context;
    private final List<NavigationItem> items;
    /**
     * The manager is fetched once per adapter, but getView asks it for the palette on every call,
     * so rows redrawn after a theme switch pick up the new colors.
     */
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public NavigationItemAdapter(Context context, List<NavigationItem> navigationItems) {
        this.context = context;
        this.items = navigationItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the item's key string, not the NavigationItem, so callers of getItem get a String.
     */
    @Override
    public Object getItem(int position) {
        return getItemKey(position);
    }

    public String getItemKey(int position) {
        return this.items.get(position).getKey();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationItemViewHolder viewHolder;
        ColorPalette themeModel = themeManager.getThemeModel();
        // Only a freshly inflated row gets a new holder stored as its tag. A recycled row already
        // carries the holder made at inflation, so the cast below relies on every row coming from
        // this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.row_navigation_list_item, parent, false);
            viewHolder = new NavigationItemViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NavigationItemViewHolder) convertView.getTag();
        }

        // The color is set on every call, not only at inflation, because a recycled row may still
        // carry the selected color from the item it showed before.
        if (selectedItem.equals(items.get(position).getKey())) {
            applyTextColor(viewHolder, Color.parseColor(themeModel.getNavigationDrawerSelectedTextColor()));
        } else {
            applyTextColor(viewHolder, Color.parseColor(themeModel.getNavigationDrawerTextColor()));
        }
        viewHolder.tvNavigationItemName.setText(items.get(position).getName());
        viewHolder.tvNavigationItemIcon.setText(items.get(position).getIcon());
        return convertView;
    }

    private void applyTextColor(NavigationItemViewHolder viewHolder, int textColor) {
        viewHolder.tvNavigationItemName.setTextColor(textColor);
        viewHolder.tvNavigationItemIcon.setTextColor(textColor);
    }

    /**
     * The fields are package-visible so that ButterKnife.bind in the constructor can assign them
     * through the binding class.
     */
    static class NavigationItemViewHolder {
        @BindView(R.id.tv_navigation_item_name)
        CustomTextView tvNavigationItemName;
        @BindView(R.id.ll_nav_list)
        CustomLinearLayout llNavList;
        @BindView(R.id.tv_navigation_item_icon)
        CustomTextView tvNavigationItemIcon;

        NavigationItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
