/*
 * Builds a themed popup of reading plan actions beside an anchor view as soon as it is
 * constructed, and reports the chosen action for one ReadingPlanHeader to an OptionListener.
 * showPopup inflates the layout, binds ReadingMenuViewHolder and colours the background from the
 * theme. It then fills the ten text slots in the order of a localized list of option values,
 * choosing the active or inactive list from the plan's isActive flag and gating Reset, Restart and
 * Continue Reading on the read and total verse counts. showBesideAnchor places and shows the
 * popup. Each slot's click goes to onOptionClicked, which reads the slot's tag, dismisses the
 * popup and calls the matching callback.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.ReadingPlanMenuItem;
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
import org.talleria.vma.model.reading_plan.ReadingPlanHeader;

import app.log.Logger;

/**
 * Only the constructor call and the click lambdas keep this object alive; the lambdas capture it
 * to reach listener and readingPlan.
 */
public class ReadingOptionMenu {
    private final ReadingPlanHeader readingPlan;
    private final Context context;
    private final View anchorView;
    private final OptionListener listener;
    /**
     * Both helpers come from the app component on General when the menu is created:
     * translationHelper supplies the option lists and their display text, and themeManager
     * supplies the palette for the background.
     */
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * Creating the menu shows it. The context must be a BaseActivity for placement, and listener
     * may be null, in which case choosing an option only closes the popup.
     */
    public ReadingOptionMenu(Context context, View anchorView, ReadingPlanHeader readingPlan, OptionListener listener) {
        this.readingPlan = readingPlan;
        this.listener = listener;
        this.context = context;
        this.anchorView = anchorView;

        showPopup();
    }

    private void showPopup() {
        ColorPalette colorPalette = themeManager.getThemeModel();

        // Inflated without a parent, so the popup's WRAP_CONTENT size, not the layout's root
        // params, decides its size.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reading_more_menu, null);
        final PopupWindow popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent background keeps the layer drawable below visible. With outside-touchable
        // and focusable also set, a touch outside the popup or the back key closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Binding through ButterKnife fills the holder's fields from view; every later step uses
        // those fields.
        ReadingMenuViewHolder holder = new ReadingMenuViewHolder(view);


        // The background is a layer list whose popup_background layer is recoloured with the
        // palette's menu colour; Color.parseColor throws IllegalArgumentException if that string
        // is not a colour it understands.
        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);

        GradientDrawable gradientDrawable = ((GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background));
        gradientDrawable.setColor(Color.parseColor(colorPalette.getMoreOptionMenuBackgroundColor()));

        holder.llReadingMenu.setBackground(drawable);

        // Reading Plan Menu Items
        int[] planMenuIds = new int[]{R.id.tv_option_continue_reading, R.id.tv_option_set_active,
                R.id.tv_option_edit, R.id.tv_option_reset, R.id.tv_option_delete,
                R.id.tv_option_play_all, R.id.tv_option_download_audios, R.id.tv_option_share,
                R.id.tv_option_last_read, R.id.tv_option_last_visited};


        // Every entry in planMenuIds is a slot, not a fixed option. The nth visible option is
        // written into the nth slot and identified by its tag, so at most ten options can be shown
        // before the index runs past the array. The read and total counts decide Reset and
        // Continue Reading: with 3 of 3 verses read, both are hidden.
        int versesReadCount = readingPlan.countVerses(true);
        int versesTotalCount = readingPlan.countVerses(false);

        // The plan's isActive flag picks both the list and the switch below. The active switch has
        // no case for Continue Reading, Delete or Set Active, while the inactive switch handles
        // all three.
        if (readingPlan.getReadingPlan().isActive) {
            ReadingPlanMenuItem[] allPlanMenuItems = ReadingPlanMenuItem.values();
            // The list holds option values that are matched against ReadingPlanMenuItem.value()
            // and also used as translation keys for the slot text.
            List<String> listOfVerses = translationHelper.getContentConstant().getListOfVersesReadingActiveMoreOptions();

            // With no active list the method returns before placement and listener setup, so
            // nothing is shown.
            if (listOfVerses == null || listOfVerses.isEmpty()) {
                return;
            }

            // menuCount is both the next free slot index and the number of options shown so far;
            // separatorsToAdd counts separators already inserted into the container.
            int separatorsToAdd = 0;
            int menuCount = 0;

            // The outer loop sets the display order from the list. The inner loop compares each
            // enum item's value() with the entry, so an entry that matches no item is skipped
            // silently.
            for (int i = 0; i < listOfVerses.size(); i++) {
                for (ReadingPlanMenuItem item : allPlanMenuItems) {
                    // Check if the item needs to be added or not
                    String json = item.value();

                    if (json.equals(listOfVerses.get(i))) {
                        // The slot is fetched and tagged before the switch decides whether to show
                        // it. If the item is skipped, or has no case, menuCount stays put and the
                        // next placed option retags the same slot.
                        CustomTextView menu = (CustomTextView) view.findViewById(planMenuIds[menuCount]);
                        menu.setTag(item);

                        // Each shown option becomes visible with the translation of its list entry
                        // as its text, then claims the slot by advancing menuCount.
                        switch (item) {
                            case READING_PLAN_EDIT:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_RESET:
                                // Reset appears only when the read and total counts differ. When
                                // it is skipped, its slot stays free for the next option.
                                if (versesReadCount != versesTotalCount) {
                                    menu.setVisibility(View.VISIBLE);
                                    menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                    menuCount++;
                                }
                                break;
                            case READING_PLAN_RESTART:
                                // Restart takes the place of Reset and Continue Reading once every
                                // verse is read, as the header's Restart button does.
                                if (versesReadCount == versesTotalCount) {
                                    menu.setVisibility(View.VISIBLE);
                                    menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                    menuCount++;
                                }
                                break;
                            // A separator is not a slot: it is a new full-width view 1sdp high,
                            // inserted into the container at the count of options plus separators
                            // placed so far. After three options and one separator, for example,
                            // it goes in at index 4. menuCount is not advanced, so the next option
                            // overwrites the SEPARATOR tag just set.
                            case SEPARATOR:
                                CustomView customView = new CustomView(context);
                                customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._1sdp)));
                                holder.llReadingMenuContainer.addView(customView, menuCount + separatorsToAdd);
                                customView.setThemeType(context.getString(R.string.theme_more_option_menu_separator_color));
                                separatorsToAdd++;
                                break;
                            case READING_PLAN_PLAY_ALL:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_DOWNLOAD_AUDIOS:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_SHARE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_LAST_READ_VERSE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_LAST_VISITED:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                        }
                    }
                }
            }
        } else {
            // Slots are filled the same way as in the active branch; here the list is used without
            // a null or empty check, so it must be present.
            ReadingPlanMenuItem[] allPlanMenuItems = ReadingPlanMenuItem.values();
            List<String> listOfVerses = translationHelper.getContentConstant().getListOfVersesReadingInactiveMoreOptions();

            int separatorsToAdd = 0;
            int menuCount = 0;

            for (int i = 0; i < listOfVerses.size(); i++) {
                for (ReadingPlanMenuItem item : allPlanMenuItems) {
                    // Check if the item needs to be added or not
                    String json = item.value();

                    if (json.equals(listOfVerses.get(i))) {
                        CustomTextView menu = (CustomTextView) view.findViewById(planMenuIds[menuCount]);
                        menu.setTag(item);

                        switch (item) {
                            case READING_PLAN_EDIT:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_RESET:
                                if (versesReadCount != versesTotalCount) {
                                    menu.setVisibility(View.VISIBLE);
                                    menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                    menuCount++;
                                }
                                break;
                            case READING_PLAN_RESTART:
                                if (versesReadCount == versesTotalCount) {
                                    menu.setVisibility(View.VISIBLE);
                                    menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                    menuCount++;
                                }
                                break;
                            case READING_PLAN_CONTINUE_READING:
                                // Continue Reading follows the same read-versus-total rule as
                                // Reset.
                                if (versesReadCount != versesTotalCount) {
                                    menu.setVisibility(View.VISIBLE);
                                    menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                    menuCount++;
                                }
                                break;
                            // Delete and Set Active exist only in this branch and are always shown
                            // when listed.
                            case READING_PLAN_DELETE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_SET_ACTIVE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            // Separators are inserted exactly as in the active branch.
                            case SEPARATOR:
                                CustomView customView = new CustomView(context);
                                customView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen._1sdp)));
                                holder.llReadingMenuContainer.addView(customView, menuCount + separatorsToAdd);
                                customView.setThemeType(context.getString(R.string.theme_more_option_menu_separator_color));
                                separatorsToAdd++;
                                break;
                            case READING_PLAN_PLAY_ALL:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_DOWNLOAD_AUDIOS:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_SHARE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_LAST_READ_VERSE:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                            case READING_PLAN_LAST_VISITED:
                                menu.setVisibility(View.VISIBLE);
                                menu.setText(translationHelper.getTranslation(listOfVerses.get(i)));
                                menuCount++;
                                break;
                        }
                    }
                }
            }
        }

        // Placement comes after filling because showBesideAnchor measures the finished view to
        // choose between dropping down and opening upward.
        showBesideAnchor(context, popupWindow, view, anchorView);

        // Only a HomeActivity gets the popup stored in its popupWindow field. For any other
        // context the cast throws ClassCastException, which is logged, and the popup already shown
        // stays up.
        try {
            HomeActivity activity = (HomeActivity) context;
            activity.popupWindow = popupWindow;
        } catch (Exception e) {
            Logger.log(e);
        }

        // All ten slots share one handler whatever option they hold. onOptionClicked acts on the
        // tag, not the slot id, and a slot that was never tagged returns without doing anything.
        holder.tvOptionContinueReading.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionSetActive.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionEdit.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionReset.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionDelete.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionPlayAll.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionDownloadAudios.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionShare.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionLastRead.setOnClickListener(v -> onOptionClicked(v, popupWindow));
        holder.tvOptionLastVisited.setOnClickListener(v -> onOptionClicked(v, popupWindow));
    }

    /**
     * Shows the popup at its anchor: right-aligned over it, or drawn upward when it would pass the
     * bottom of the screen. The other option menus place theirs the same way.
     */
    static void showBesideAnchor(Context context, PopupWindow popupWindow, View view, View anchorView) {
        //Get the start of the anchor view on the screen.
        final int anchorStart[] = new int[2];
        // anchorStart receives the anchor's x and y in its window, which are compared with the
        // display height below.
        anchorView.getLocationInWindow(anchorStart);

        // UNSPECIFIED specs let the popup content report its natural width and height before it is
        // shown; those measured sizes drive every placement below.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // The context must be a BaseActivity or this cast throws; screenHeight is the default
        // display's height in pixels.
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenHeight = size.y;

        // The popup overflows when the anchor's top plus the popup's height passes the screen
        // bottom. For example, anchor top 1700, popup 400 and screen 1920 give 2100 > 1920, so the
        // popup opens upward with the bottom animation.
        if ((anchorStart[1] + view.getMeasuredHeight()) > screenHeight) {
            popupWindow.setAnimationStyle(R.style.popUpWindowBottomAnimationStyle);

            // If the anchor itself runs past the screen bottom (top 1850 and height 100 give 1950
            // > 1920), the popup is pinned to the bottom edge at y = 1920 - 400 = 1520.
            if ((anchorStart[1] + anchorView.getMeasuredHeight()) > screenHeight) {
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorStart[0], screenHeight - view.getMeasuredHeight());
            } else {
                // Otherwise the popup's bottom meets the anchor's bottom: top 1700 and height 100
                // give y = 1700 - 400 + 100 = 1400, so it spans 1400 to 1800. Both branches keep
                // the anchor's left x.
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorStart[0], anchorStart[1] - view.getMeasuredHeight() + anchorView.getMeasuredHeight());
            }

        } else {
            // showAsDropDown starts below the anchor's left edge. An x offset of anchor width
            // minus popup width lines up the right edges (48 - 200 = -152), and the negative
            // anchor height lifts the popup's top to the anchor's top.
            int offsetPopupX = anchorView.getWidth() - view.getMeasuredWidth();
            int offsetPopupY = -anchorView.getMeasuredHeight();
            popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);
            popupWindow.showAsDropDown(anchorView, offsetPopupX, offsetPopupY);
        }
    }

    /**
     * Slots that were never tagged return at once. A SEPARATOR tag matches no case, so such a
     * click does nothing and the popup stays open. Every handled option dismisses the popup first,
     * then calls the listener, if one was given, with the plan this menu was made for.
     */
    private void onOptionClicked(View v, PopupWindow popup) {
        Object tag = v.getTag();
        if (!(tag instanceof ReadingPlanMenuItem)) return;

        switch ((ReadingPlanMenuItem) tag) {
            case READING_PLAN_EDIT:
                popup.dismiss();
                if (listener != null) {
                    listener.onEdit(readingPlan);
                }
                break;

            case READING_PLAN_RESET:
                popup.dismiss();
                if (listener != null) {
                    listener.onReset(readingPlan);
                }
                break;

            // A finished plan continues by starting over, as the header's Restart button does.
            case READING_PLAN_RESTART:
            case READING_PLAN_CONTINUE_READING:
                popup.dismiss();
                if (listener != null) {
                    listener.onContinueReading(readingPlan);
                }
                break;

            case READING_PLAN_SET_ACTIVE:
                popup.dismiss();
                if (listener != null) {
                    listener.onSetActive(readingPlan);
                }
                break;

            case READING_PLAN_PLAY_ALL:
                popup.dismiss();
                if (listener != null) {
                    listener.onPlayAll(readingPlan);
                }
                break;

            case READING_PLAN_DOWNLOAD_AUDIOS:
                popup.dismiss();
                if (listener != null) {
                    listener.onDownloadAudios(readingPlan);
                }
                break;

            case READING_PLAN_SHARE:
                popup.dismiss();
                if (listener != null) {
                    listener.onShare(readingPlan);
                }
                break;

            case READING_PLAN_LAST_READ_VERSE:
                popup.dismiss();
                if (listener != null) {
                    listener.onLastReadVerse(readingPlan);
                }
                break;

            case READING_PLAN_LAST_VISITED:
                popup.dismiss();
                if (listener != null) {
                    listener.onLastVisited(readingPlan);
                }
                break;

            case READING_PLAN_DELETE:
                popup.dismiss();
                if (listener != null) {
                    listener.onDelete(readingPlan);
                }
                break;
        }
    }

    /**
     * Callbacks for the chosen action. Each is given the plan header the menu was created with and
     * is called only after the popup is dismissed; Restart and Continue Reading both arrive as
     * onContinueReading.
     */
    public interface OptionListener {
        void onContinueReading(ReadingPlanHeader planHeader);

        void onSetActive(ReadingPlanHeader planHeader);

        void onEdit(ReadingPlanHeader planHeader);

        void onReset(ReadingPlanHeader planHeader);

        void onDelete(ReadingPlanHeader planHeader);

        void onPlayAll(ReadingPlanHeader planHeader);

        void onDownloadAudios(ReadingPlanHeader planHeader);

        void onShare(ReadingPlanHeader planHeader);

        void onLastReadVerse(ReadingPlanHeader planHeader);

        void onLastVisited(ReadingPlanHeader planHeader);
    }

    /**
     * Holds the twelve views bound by ButterKnife from the inflated menu; binding fails if any of
     * them is missing from the layout. The ten text views are the slots that showPopup fills in
     * planMenuIds order.
     */
    static class ReadingMenuViewHolder {
        @BindView(R.id.tv_option_continue_reading)
        CustomTextView tvOptionContinueReading;
        @BindView(R.id.tv_option_set_active)
        CustomTextView tvOptionSetActive;
        @BindView(R.id.tv_option_edit)
        CustomTextView tvOptionEdit;
        @BindView(R.id.tv_option_reset)
        CustomTextView tvOptionReset;
        @BindView(R.id.tv_option_delete)
        CustomTextView tvOptionDelete;
        @BindView(R.id.tv_option_play_all)
        CustomTextView tvOptionPlayAll;
        @BindView(R.id.tv_option_download_audios)
        CustomTextView tvOptionDownloadAudios;
        @BindView(R.id.tv_option_share)
        CustomTextView tvOptionShare;
        @BindView(R.id.tv_option_last_read)
        CustomTextView tvOptionLastRead;
        @BindView(R.id.tv_option_last_visited)
        CustomTextView tvOptionLastVisited;
        @BindView(R.id.ll_reading_menu)
        CustomLinearLayout llReadingMenu;
        @BindView(R.id.ll_reading_menu_container)
        CustomLinearLayout llReadingMenuContainer;

        /**
         * ButterKnife.bind finds the generated binding for this class and fills the fields from
         * view at once.
         */
        ReadingMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
