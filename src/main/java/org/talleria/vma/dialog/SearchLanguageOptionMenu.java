/*
 * Shows a popup list of languages supplied by the caller just below an anchor view when the object
 * is constructed, and reports the picked language. The constructor stores the list and takes the
 * theme manager from the app component. showMenu then inflates the layout, recolors its background
 * from the theme, fills a RecyclerView through SearchLanguageAdapter and places the window. A row
 * tap reaches onLanguageSelected, which records the row position in the adapter's static field,
 * refreshes the list, closes the popup and hands the language's id and name to the listener.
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
import com.library.db.table.content.Languages;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.SearchLanguageAdapter;

public class SearchLanguageOptionMenu {

    private final Context context;
    private final View anchorView;
    private final ThemeManager themeManager;
    private PopupWindow popupWindow;
    private LanguageSelectionListener listener;
    private SearchLanguageAdapter adapter;
    /**
     * The list is used as given and is shown by the adapter, and its row positions are what
     * onLanguageSelected stores.
     */
    private final List<Languages> languages;

    public SearchLanguageOptionMenu(Context context, View anchorView, List<Languages> languages ,
                                    LanguageSelectionListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.languages = languages;
        this.themeManager = General.getInstance().getAppComponent().provideThemeManager();
        this.listener = listener;
        // The popup is shown from here, so languages and the other fields must already be set.
        showMenu();
    }

    private void showMenu() {
        ColorPalette colorPalette = themeManager.getThemeModel();
        View popupMenuView = LayoutInflater.from(context).inflate(R.layout.layout_search_language_menu, null);
        popupWindow = new PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.popUpSearchWindowAnimationStyle);
        SearchLanguageViewHolder vh = new SearchLanguageViewHolder(popupMenuView);
        // The casts assume a layer list whose popup_background layer is a gradient shape. Only
        // that layer takes the theme colour, and a malformed colour string makes parseColor throw.
        LayerDrawable popupBackground = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_search_popup_background);
        GradientDrawable innerLayer = (GradientDrawable) popupBackground.findDrawableByLayerId(R.id.popup_background);
        innerLayer.setColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));
        vh.llSearchLanguageMenu.setBackground(popupBackground);

        vh.recyclerSearchLanguage.setLayoutManager(new LinearLayoutManager(context));
        // The adapter callback passes the row position and the Languages item straight to
        // onLanguageSelected.
        adapter = new SearchLanguageAdapter(context, languages, (position, item) -> {
            onLanguageSelected(position, item);
        });
        vh.recyclerSearchLanguage.setAdapter(adapter);

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);  // Get anchor view's location on screen
        // Show the popupWindow as a dropdown below the anchor view
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, 20, location[1] +  anchorView.getHeight());
    }


    public void setListener(LanguageSelectionListener listener) {
        this.listener = listener;
    }

    private void onLanguageSelected(int position, Languages item) {
        // The value stored is the row position in the list, not item.langID, and it is kept in a
        // static field, so it stays set for later menus. With rows for ids 5 and 9, picking the
        // second row stores 1.
        SearchLanguageAdapter.selectedLanguageId = position;
        if (adapter != null)
            adapter.notifyDataSetChanged();
        popupWindow.dismiss();
        if (listener != null)
            listener.onSelected(item.langID, item.langName);
    }



    /**
     * Callback for the caller that receives the id and display name of the chosen language.
     */
    public interface LanguageSelectionListener {
        void onSelected(int langId, String langName);
    }

    public void dismiss() {
        if (popupWindow != null)
           popupWindow.dismiss();
    }



    /**
     * Holds the popup's language list and its outer layout, which ButterKnife fills by id from the
     * inflated view.
     */
    static class SearchLanguageViewHolder {

       @BindView(R.id.recycler_search_language)
        RecyclerView recyclerSearchLanguage;

        @BindView(R.id.ll_search_language_menu)
        CustomLinearLayout llSearchLanguageMenu;

        SearchLanguageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
