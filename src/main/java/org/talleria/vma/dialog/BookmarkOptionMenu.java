/*
 * Builds a themed PopupWindow from layout_bookmark_menu and shows it above the anchor inside the
 * constructor, so creating the object is what opens the menu. The rounded background is a layer
 * drawable whose popup_background layer is tinted with the theme's menu colour. The owner can
 * check whether the popup is showing, dismiss it, or replace the OptionMenuListener. The listener
 * field is read only when the popup closes, so a listener set later still gets the refresh call.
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
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;

import org.talleria.vachanamrut.R;
import org.talleria.vma.listeners.OptionMenuListener;

/**
 * The bookmarks tab's floating-button menu, shown over the button as soon as it is constructed.
 * Like the tab itself it is a placeholder: no bookmark options are configured, so the popup holds
 * none. The listener is told each time the popup closes.
 */
public class BookmarkOptionMenu {

    private final Context context;
    private final View anchorView;
    private PopupWindow popupWindow;
    private OptionMenuListener listener;
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * Holds the popup's container view, bound by ButterKnife from the inflated layout.
     */
    static class BookmarkMenuViewHolder {
        @BindView(R.id.ll_bookmark_popup)
        CustomLinearLayout llBookmarkPopup;

        BookmarkMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The anchor should already be laid out, because its width is used to place the popup right
     * away.
     */
    public BookmarkOptionMenu(Context context, View anchorView, OptionMenuListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
        showMenu();
    }

    private void showMenu() {
        ColorPalette colorPalette = themeManager.getThemeModel();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_bookmark_menu, null);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set, fully transparent, so that together with the two flags
        // below, a tap outside or the back key can close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Runs on every close, whether from dismiss, an outside tap or the back key.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) {
                listener.refresh();
            }
        });
        BookmarkMenuViewHolder holder = new BookmarkMenuViewHolder(view);

        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = ((GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background));
        gradientDrawable.setColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));
        holder.llBookmarkPopup.setBackground(drawable);

        // Unspecified measure specs give the layout's natural size, which the offsets need before
        // the popup is shown.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Right-aligned with the button and drawn upward from its bottom edge.
        int offsetPopupX = anchorView.getWidth() - view.getMeasuredWidth();
        int offsetPopupY = -view.getMeasuredHeight();
        popupWindow.setAnimationStyle(R.style.popUpWindowBottomAnimationStyle);
        // Example: for an anchor 56 px wide and a popup 200 by 120 px, x is -144 and y is -120, so
        // the right edges line up and the popup's bottom sits on the anchor's bottom edge.
        popupWindow.showAsDropDown(anchorView, offsetPopupX, offsetPopupY);
    }

    public boolean isShowing() {
        // The popup reports false once it has been closed in any way, including an outside tap.
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * The new listener is the one told on the next close.
     */
    public void setListener(OptionMenuListener listener) {
        this.listener = listener;
    }
}
