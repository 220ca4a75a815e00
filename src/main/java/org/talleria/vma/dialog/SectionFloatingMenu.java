/*
 * Inflates the popup layout, tints its background layer from the current theme palette, fills up
 * to three option slots with the recognised entries of the localised option list, shows the window
 * beside the anchor, and only then wires the slot clicks. A click first dismisses the window,
 * which runs the dismiss callback, and then calls the matching floating-menu callback. Both
 * listeners are read when an event happens, so the setters affect later events. The window object
 * is kept for isShowing and dismiss.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.SectionsMenuItem;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.listeners.OptionMenuListener;

/**
 * The sections tab's floating-button menu (restart, last visited, last read), shown next to the
 * button as soon as it is constructed. The options come from
 * list_of_verses_section_floating_button_options; the option menu listener is told each time the
 * popup closes.
 */
public class SectionFloatingMenu {

    private final Context context;
    private final View anchorView;
    /**
     * Assigned in setupPopup before the empty-options return, so it exists after construction even
     * when nothing was shown.
     */
    private PopupWindow popupWindow;
    private FloatingMenuListener floatingMenuListener;
    private OptionMenuListener optionMenuListener;
    /**
     * Both helpers come from the app component during field initialisation, which runs before the
     * constructor body calls setupPopup.
     */
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    public interface FloatingMenuListener {
        void onRestartRequested();

        void onLastVisitedRequested();

        void onLastReadRequested();
    }

    /**
     * ButterKnife.bind fills the four fields through the matching _ViewBinding class; a missing or
     * wrongly typed view throws there.
     */
    static class SectionMenuViewHolder {
        @BindView(R.id.tv_section_option_one)
        CustomTextView tvSectionOptionOne;
        @BindView(R.id.tv_section_option_two)
        CustomTextView tvSectionOptionTwo;
        @BindView(R.id.tv_section_option_three)
        CustomTextView tvSectionOptionThree;
        @BindView(R.id.ll_section_popup)
        CustomLinearLayout llSectionPopup;

        SectionMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public SectionFloatingMenu(Context context, View anchorView, FloatingMenuListener floatingMenuListener, OptionMenuListener optionMenuListener) {
        this.context = context;
        this.anchorView = anchorView;
        this.floatingMenuListener = floatingMenuListener;
        this.optionMenuListener = optionMenuListener;
        setupPopup();
    }

    private void setupPopup() {
        ColorPalette model = themeManager.getThemeModel();
        View popUpMenuView = LayoutInflater.from(context).inflate(R.layout.layout_section_floating_menu, null);

        popupWindow = new PopupWindow(popUpMenuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable plus outside-touchable lets a tap outside or the back key close the window; a
        // background drawable is set so outside dismissal also works on older platform versions.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);
        // However the popup closes (option, outside tap, back key), the listener is told.
        popupWindow.setOnDismissListener(() -> {
            if (optionMenuListener != null) {
                optionMenuListener.refresh();
            }
        });

        SectionMenuViewHolder viewHolder = new SectionMenuViewHolder(popUpMenuView);

        // The casts expect a layer list whose popup_background layer is a shape drawable; any
        // other resource fails here with ClassCastException.
        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background);
        // Color.parseColor throws IllegalArgumentException if the palette string is not a colour
        // form it accepts, such as #RRGGBB.
        gradientDrawable.setColor(Color.parseColor(model.getMoreOptionMenuBackgroundColor()));
        viewHolder.llSectionPopup.setBackground(drawable);

        List<String> menuItemList = translationHelper.getContentConstant().getListOfVersesSectionFloatingButtonOptions();

        // No configured options: nothing is shown.
        if (menuItemList == null || menuItemList.isEmpty()) {
            // Returning here also skips showBesideAnchor and the click wiring, so the window is
            // built but never shown and isShowing reports false.
            return;
        }

        // Slot ids in display order; the array length caps how many options can appear.
        int[] textviewArray = {R.id.tv_section_option_one, R.id.tv_section_option_two, R.id.tv_section_option_three};

        // The nth known option fills the nth slot, in the order the option list gives.
        for (int i = 0, viewHolderCount = 0; i < menuItemList.size() && viewHolderCount < textviewArray.length; i++) {
            // Example: for options [A, X, B, C, D] where X matches no SectionsMenuItem value, A
            // fills slot one, X is skipped without using a slot, B and C fill slots two and three,
            // and D is never read because viewHolderCount has reached 3. A repeated entry fills a
            // second slot with the same item.
            for (SectionsMenuItem item : SectionsMenuItem.values()) {
                if (item.value().equals(menuItemList.get(i))) {
                    CustomTextView textView = popUpMenuView.findViewById(textviewArray[viewHolderCount]);
                    // The enum tag is what onOptionClicked dispatches on; slots left unfilled get
                    // no tag here, so their clicks are ignored.
                    textView.setTag(item);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                    viewHolderCount++;
                    break;
                }
            }
        }

        ReadingOptionMenu.showBesideAnchor(context, popupWindow, popUpMenuView, anchorView);

        // All three slots get a listener, including hidden, untagged ones.
        viewHolder.tvSectionOptionOne.setOnClickListener(v -> onOptionClicked(v));
        viewHolder.tvSectionOptionTwo.setOnClickListener(v -> onOptionClicked(v));
        viewHolder.tvSectionOptionThree.setOnClickListener(v -> onOptionClicked(v));
    }

    /**
     * Dismisses the popup, then notifies the listener; untagged slots do nothing.
     */
    private void onOptionClicked(View v) {
        if (!(v.getTag() instanceof SectionsMenuItem)) {
            return;
        }
        // PopupWindow.dismiss calls the dismiss listener synchronously, so
        // optionMenuListener.refresh runs before the floating-menu callback below.
        popupWindow.dismiss();
        if (floatingMenuListener == null) {
            return;
        }
        switch ((SectionsMenuItem) v.getTag()) {
            case SECTIONS_RESTART:
                floatingMenuListener.onRestartRequested();
                break;
            case SECTIONS_LAST_VISITED:
                floatingMenuListener.onLastVisitedRequested();
                break;
            case SECTIONS_LAST_READ:
                floatingMenuListener.onLastReadRequested();
                break;
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * PopupWindow.dismiss returns without calling the dismiss listener when the window is not
     * showing, so refresh runs only on an actual close.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    /**
     * A replaced listener affects only later clicks or dismissals; null turns that notification
     * off.
     */
    public void setFloatingMenuListener(FloatingMenuListener floatingMenuListener) {
        this.floatingMenuListener = floatingMenuListener;
    }

    public void setOptionMenuListener(OptionMenuListener optionMenuListener) {
        this.optionMenuListener = optionMenuListener;
    }
}
