/*
 * Shows a popup list of search locations near an anchor view as soon as the object is built, and
 * reports the chosen location. The constructor takes the translation helper and theme manager from
 * the app component, then showMenu inflates the layout, tints its background from the theme, fills
 * a RecyclerView through SearchInOptionMenuAdapter and places the window. A tap on a row goes
 * through the adapter's callback into onSearchInOptionSelected. That method stores the translated
 * choice in a static field shared across the app, refreshes the list, closes the popup and passes
 * the same value to the listener.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.util.common.AppConstants;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.SearchInOptionMenuAdapter;

public class SearchInOptionMenu {

    private final Context context;
    private final View anchorView;
    private final LocalizedContent translationHelper;
    private final ThemeManager themeManager;
    private PopupWindow popupWindow;
    private SearchInOptionListener listener;
    private SearchInOptionMenuAdapter adapter;

    public SearchInOptionMenu(Context context, View anchorView, SearchInOptionListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.listener = listener;
        // The popup opens from inside the constructor, so every field that showMenu reads must be
        // assigned before this call.
        showMenu();
    }

    private void showMenu() {

        ColorPalette colorPalette = themeManager.getThemeModel();
        View popupMenuView = LayoutInflater.from(context).inflate(R.layout.layout_search_in_menu, null);
        popupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches and focus let a tap elsewhere or the back key close the popup, while the
        // transparent background keeps the themed layout background visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popUpSearchWindowAnimationStyle);
        SearchInOptionViewHolder vh = new SearchInOptionViewHolder(popupMenuView);
        // The casts require the drawable resource to be a layer list whose layer with id
        // popup_background is a gradient shape. Only that inner layer is recolored, and
        // Color.parseColor throws IllegalArgumentException if the theme colour string is
        // malformed.
        LayerDrawable popupBackground = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_search_popup_background);
        GradientDrawable innerLayer = (GradientDrawable) popupBackground.findDrawableByLayerId(R.id.popup_background);
        innerLayer.setColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));
        vh.llSearchMenu.setBackground(popupBackground);
        List<String> searchLocations = translationHelper.getContentConstant().getSearchLocations();

        vh.recyclerSearchInOptions.setLayoutManager(new LinearLayoutManager(context));
        // The lambda forwards the adapter's position and item unchanged to
        // onSearchInOptionSelected.
        adapter = new SearchInOptionMenuAdapter(context, searchLocations, (position, item) -> {
            onSearchInOptionSelected(position, item);
        });
        vh.recyclerSearchInOptions.setAdapter(adapter);

        int[] location = new int[2];
        // The x offset of 20 is measured from the right edge because of Gravity.RIGHT. The y value
        // is the anchor's top minus 10, so an anchor whose top is at 300 px puts the popup's top
        // at 290 px.
        anchorView.getLocationOnScreen(location);  // Get anchor view's location on screen
        // Show the popupWindow at the top-right, just above the anchor view
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, 20, location[1] -10);
    }


    public void setListener(SearchInOptionListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (popupWindow != null)
            popupWindow.dismiss();
    }

    private void onSearchInOptionSelected(int position, String item) {
        // The static default keeps the translated choice after this menu is gone. The adapter is
        // refreshed before dismissal so its rows are redrawn against the new value.
        AppConstants.DEFAULT_SEARCH_IN_MENU_OPTION = translationHelper.getTranslation(item);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        popupWindow.dismiss();
        if (listener != null) {
            dismiss();
            // The listener receives the same translated string that was just stored as the
            // default.
            listener.onSelected(translationHelper.getTranslation(item));
        }
    }

    /**
     * Callback for the caller that receives the translated search location picked from the list.
     */
    public interface SearchInOptionListener {
        void onSelected(String selectedOption);
    }


    /**
     * Holds the popup's list and its outer layout, which ButterKnife fills from the inflated view
     * by id.
     */
    static class SearchInOptionViewHolder {

        @BindView(R.id.recycler_search_in_options)
        RecyclerView recyclerSearchInOptions;

        @BindView(R.id.ll_search_menu)
        CustomLinearLayout llSearchMenu;

        SearchInOptionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
