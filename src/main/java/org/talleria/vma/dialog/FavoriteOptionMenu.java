/*
 * Creates and shows the favourites popup in its constructor. It tints the background from the
 * theme, then walks the configured slugs. SEPARATOR entries become thin themed lines inserted into
 * the container, and other known entries fill up to three tagged, translated slots. Clicks go
 * through one handler that dismisses the popup and switches on the tag to call MenuListener. Every
 * close, by any path, calls OptionMenuListener's refresh. Both listeners are read only when used,
 * so the setters affect later clicks and closes.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.FavouritesMenuItem;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.listeners.OptionMenuListener;

/**
 * The favourites tab's floating-button menu (download all, play all, clear all), shown next to
 * the button as soon as it is constructed. The options and separators come from
 * list_of_verses_favourites_more_options; the option menu listener is told each time the popup
 * closes.
 */
public class FavoriteOptionMenu {

    private final Context context;
    private final View anchorView;
    private PopupWindow popupWindow;
    /**
     * May be null; then choosing an option only closes the popup.
     */
    private MenuListener menuListener;
    /**
     * Told on every close, separately from the option callbacks.
     */
    private OptionMenuListener optionMenuListener;
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public interface MenuListener {
        void onDownloadAll();

        void onPlayAll();

        void onClearAll();
    }

    /**
     * Holds the three option slots, the tinted popup and the inner container that separators go
     * into.
     */
    static class FavoriteMenuViewHolder {
        @BindView(R.id.tv_favorite_option_one)
        CustomTextView tvFavoriteOptionOne;
        @BindView(R.id.tv_favorite_option_two)
        CustomTextView tvFavoriteOptionTwo;
        @BindView(R.id.tv_favorite_option_three)
        CustomTextView tvFavoriteOptionThree;
        @BindView(R.id.ll_favorite_popup)
        CustomLinearLayout llFavoritePopup;
        @BindView(R.id.ll_favorite_menu_container)
        CustomLinearLayout llFavoriteMenuContainer;

        FavoriteMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The popup is built and shown here, so the anchor should already be laid out.
     */
    public FavoriteOptionMenu(Context context, View anchorView, MenuListener menuListener, OptionMenuListener optionMenuListener) {
        this.context = context;
        this.anchorView = anchorView;
        this.menuListener = menuListener;
        this.optionMenuListener = optionMenuListener;
        showMenu();
    }

    private void showMenu() {
        ColorPalette colorPalette = themeManager.getThemeModel();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_favorite_menu, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable, together with the two flags below, lets outside
        // taps and the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // However the popup closes (option, outside tap, back key), the listener is told.
        popupWindow.setOnDismissListener(() -> {
            if (optionMenuListener != null) {
                optionMenuListener.refresh();
            }
        });
        FavoriteMenuViewHolder holder = new FavoriteMenuViewHolder(view);

        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = ((GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background));
        gradientDrawable.setColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));
        holder.llFavoritePopup.setBackground(drawable);

        List<String> menuItemList = translationHelper.getContentConstant().getListOfVerseFavoriteMoreOptions();

        // No configured options: nothing is shown.
        if (menuItemList == null || menuItemList.isEmpty()) {
            return;
        }

        // Three slots only: known options after the third are dropped, but separators are still
        // added.
        int[] slotIds = new int[]{R.id.tv_favorite_option_one, R.id.tv_favorite_option_two, R.id.tv_favorite_option_three};

        // The number of separators inserted so far. Added to menuCount, the number of slots
        // filled, it gives the container index for the next separator.
        int separatorsToAdd = 0;
        int menuCount = 0;

        // Display order is the list's order. A separator goes into the container after the slots
        // filled so far and the separators already added.
        for (int i = 0; i < menuItemList.size(); i++) {
            // The inner loop does not stop at the first match, so every enum value whose slug
            // matches the entry is handled.
            for (FavouritesMenuItem item : FavouritesMenuItem.values()) {
                if (!item.value().equals(menuItemList.get(i))) {
                    continue;
                }
                if (item == FavouritesMenuItem.SEPARATOR) {
                    CustomView customView = new CustomView(context);
                    customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._1sdp)));
                    // Example: for the list download, separator, play, download fills slot one
                    // (menuCount 1), the separator is inserted at index 1 + 0 = 1, and play fills
                    // slot two.
                    holder.llFavoriteMenuContainer.addView(customView, menuCount + separatorsToAdd);
                    // The theme type is set after the view is added to the container.
                    customView.setThemeType(context.getString(R.string.theme_more_option_menu_separator_color));
                    separatorsToAdd++;
                } else if (menuCount < slotIds.length) {
                    CustomTextView menu = view.findViewById(slotIds[menuCount]);
                    menu.setTag(item);
                    menu.setVisibility(View.VISIBLE);
                    menu.setText(translationHelper.getTranslation(menuItemList.get(i)));
                    menuCount++;
                }
            }
        }

        // Placement is the same as in the download menu, through
        // ReadingOptionMenu.showBesideAnchor.
        ReadingOptionMenu.showBesideAnchor(context, popupWindow, view, anchorView);

        // All three slots share one handler, which tells them apart only by their tag.
        holder.tvFavoriteOptionOne.setOnClickListener(v -> onOptionClicked(v));
        holder.tvFavoriteOptionTwo.setOnClickListener(v -> onOptionClicked(v));
        holder.tvFavoriteOptionThree.setOnClickListener(v -> onOptionClicked(v));
    }

    /**
     * Dismisses the popup, then notifies the menu listener; untagged slots do nothing.
     */
    private void onOptionClicked(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof FavouritesMenuItem)) return;

        // Dismissing also fires the close listener set above, so refresh runs after an option
        // click too.
        popupWindow.dismiss();
        // Without a menu listener, choosing an option only closes the popup.
        if (menuListener == null) return;

        // Only the three action values are ever tagged onto slots, so SEPARATOR never reaches this
        // switch.
        switch ((FavouritesMenuItem) tag) {
            case FAVOURITES_DOWNLOAD_ALL:
                menuListener.onDownloadAll();
                break;
            case FAVOURITES_PLAY_ALL:
                menuListener.onPlayAll();
                break;
            case FAVOURITES_CLEAR_ALL:
                menuListener.onClearAll();
                break;
        }
    }

    /**
     * False after any close and also when no options were configured, because the popup was then
     * never shown.
     */
    public boolean isMenuShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Closing this way also calls the option menu listener's refresh.
     */
    public void dismissMenu() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * The new listener receives the next option click.
     */
    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * The new listener is the one told on the next close.
     */
    public void setOptionMenuListener(OptionMenuListener optionMenuListener) {
        this.optionMenuListener = optionMenuListener;
    }
}
