/*
 * Builds and immediately shows a popup of actions for one history entry, anchored to a given view.
 * The constructor stores its inputs and calls setupPopup. setupPopup inflates the layout and tints
 * its background from the current theme. It then labels the two text views in the order of a
 * localized option list and places the window below or above the anchor, depending on the room
 * left on the display. Finally it hands the window to the home activity and wires the clicks. A
 * click reads the HistoryMenuItem tag on the tapped view, calls the listener with the stored
 * history child and dismisses the window.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.log.Logger;

import com.library.General;
import com.library.keys.HistoryMenuItem;
import com.library.ui.base.BaseActivity;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;
import org.talleria.vma.model.history.HistoryChild;

public class HistoryOptionMenu {

    private final Context context;
    private final View anchorView;
    private PopupWindow popupWindow;
    /**
     * Passed back unchanged to whichever listener callback a click selects.
     */
    private final HistoryChild historyChild;
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    /**
     * May be null; a click then only dismisses the popup.
     */
    private HistoryOptionListener listener;
    /**
     * Compared case-insensitively with "search" to decide whether the show-in-list entry is
     * offered.
     */
    private final String source;

    /**
     * Both callbacks receive the history child this menu was built for.
     */
    public interface HistoryOptionListener {
        void onShowInList(HistoryChild child);

        void onDeleteFromHistory(HistoryChild child);
    }

    /**
     * Binds the popup container and its two option text views by id through ButterKnife.
     */
    static class HistoryMenuViewHolder {
        @BindView(R.id.tv_history_option_one)
        CustomTextView tvHistoryOptionOne;
        @BindView(R.id.tv_history_option_two)
        CustomTextView tvHistoryOptionTwo;
        @BindView(R.id.ll_history_popup)
        CustomLinearLayout llHistoryPopup;

        HistoryMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Constructing the menu also shows it, so the anchor must already be laid out, and context
     * must be a BaseActivity because setupPopup casts it.
     */
    public HistoryOptionMenu(Context context, View view, HistoryChild child, String source, HistoryOptionListener listener) {
        this.context = context;
        this.anchorView = view;
        this.historyChild = child;
        this.listener = listener;
        this.source = source;
        setupPopup();
    }

    private void setupPopup() {
        ColorPalette model = themeManager.getThemeModel();
        View popUpMenuView = LayoutInflater.from(context).inflate(R.layout.layout_history_menu, null);

        popupWindow = new PopupWindow(popUpMenuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Outside touches and focus let a tap elsewhere close the popup; the transparent window
        // background leaves only the inflated layout's own drawable visible.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);
        // UNSPECIFIED specs give the content's natural size; it is measured again after the
        // entries are filled, since visibility changes and added separators alter the height.
        popUpMenuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        //TextView items
        HistoryMenuViewHolder viewHolder = new HistoryMenuViewHolder(popUpMenuView);


        // The popup_background layer is recoloured with the theme's menu colour, which must be a
        // string Color.parseColor accepts, for example "#FFFFFF", or it throws.
        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background);
        gradientDrawable.setColor(Color.parseColor(model.getMoreOptionMenuBackgroundColor()));
        viewHolder.llHistoryPopup.setBackground(drawable);

        HistoryMenuItem[] menuItemArray = HistoryMenuItem.values();
        List<String> menuItemList = translationHelper.getContentConstant().getListOfVerseHistoryMoreOptions();

        // With no option list the method returns here, so the popup is never shown, never handed
        // to the activity and gets no click listeners.
        if (menuItemList == null || menuItemList.isEmpty()) {
            return;
        }

        // Slots in fill order: the first entry that becomes visible goes into option one, the next
        // into option two.
        int[] textviewArray = {R.id.tv_history_option_one, R.id.tv_history_option_two};

        // viewHolderCount advances only for entries made visible. Example: strings matching
        // SHOW_IN_LIST, SEPARATOR, DELETE_FROM_HISTORY fill slot 0 with show-in-list, insert a
        // separator and fill slot 1 with delete. From "search", show-in-list stays hidden, so
        // delete lands in slot 0.
        for (int i = 0, viewHolderCount = 0; i < menuItemList.size(); i++) {
            for (HistoryMenuItem item : menuItemArray) {
                if (item.value().equals(menuItemList.get(i))) {
                    CustomTextView textView = popUpMenuView.findViewById(textviewArray[viewHolderCount]);
                    // The tag is set even for entries that stay hidden, and a later match on the
                    // same slot overwrites it, so the last item placed there decides the click.
                    textView.setTag(item);


                    switch (item) {
                        case SHOW_IN_LIST:
                            if (!source.equalsIgnoreCase("search")) {
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                                viewHolderCount++;
                            }
                            break;

                        case SEPARATOR:
                            // Inserted at index i, the entry's position in the option list, so
                            // separators follow the configured order.
                            CustomView separator = new CustomView(context);
                            separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._1sdp)));
                            viewHolder.llHistoryPopup.addView(separator, i);
                            separator.setThemeType(context.getString(R.string.theme_more_option_menu_separator_color));
                            break;

                        case DELETE_FROM_HISTORY:
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                            viewHolderCount++;
                            break;
                    }

                }
            }
        }

        // Find location of the anchor against the window
        int[] pos = new int[2];
        // pos[0] and pos[1] are the anchor's left and top edges in window coordinates.
        anchorView.getLocationInWindow(pos);

        popUpMenuView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int windowHeight = size.y;
        // Example: display height 2000, anchor top 1800, popup height 300 gives 2100 > 2000, so
        // the popup opens upward. With an anchor height of 100 its bottom is at 1900, and the
        // popup top goes to 1800 - 300 + 100 = 1600, aligning both bottoms.
        if (pos[1] + popUpMenuView.getMeasuredHeight() > windowHeight) {
            popupWindow.setAnimationStyle(R.style.popUpWindowBottomAnimationStyle);
            // When even the anchor's bottom is past the display height, the popup is pinned to the
            // display's bottom edge instead.
            if (pos[1] + anchorView.getMeasuredHeight() > windowHeight) {
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], windowHeight - popUpMenuView.getMeasuredHeight());
            } else
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, pos[0], pos[1] - popUpMenuView.getMeasuredHeight() + anchorView.getMeasuredHeight());

        } else {
            // The drop-down is shifted so its right edge meets the anchor's right edge, and the
            // negative y offset moves its top from the anchor's bottom up to the anchor's top.
            int offsetX = anchorView.getWidth() - popUpMenuView.getMeasuredWidth();
            popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);
            popupWindow.showAsDropDown(anchorView, offsetX, -anchorView.getMeasuredHeight());

        }


        // If context is not a HomeActivity the cast throws, and the exception is only logged, so
        // the menu still works.
        try {
            ((HomeActivity) context).popupWindow = popupWindow;

        } catch (Exception ex) {
            Logger.log(ex);
        }

        //Configure onclick listeners
        viewHolder.tvHistoryOptionOne.setOnClickListener(v -> onOptionClicked(v));
        // Both views route through onOptionClicked, which acts on the view's tag, not on which
        // slot was tapped.
        viewHolder.tvHistoryOptionTwo.setOnClickListener(v -> onOptionClicked(v));
    }

    private void onOptionClicked(View v) {

        // Untagged views and tags other than the two actions, such as SEPARATOR, are ignored, and
        // the popup stays open.
        if (!(v.getTag() instanceof HistoryMenuItem)) {
            return;
        }
        HistoryMenuItem item = (HistoryMenuItem) v.getTag();
        switch (item) {
            case SHOW_IN_LIST:
                if (listener != null) {
                    listener.onShowInList(historyChild);
                }
                popupWindow.dismiss();
                break;

            case DELETE_FROM_HISTORY:
                if (listener != null) {
                    listener.onDeleteFromHistory(historyChild);
                }
                popupWindow.dismiss();
                break;
        }
    }
}
