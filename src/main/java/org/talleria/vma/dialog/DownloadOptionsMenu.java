/*
 * Builds a themed popup with up to two bulk actions for a section or subject header and shows it
 * inside the constructor. The item's type picks both the option list and the enum its slugs are
 * matched against. Each match is tagged onto the next free slot and labelled with its translation.
 * A click reads the slot's tag back, dismisses the popup and passes the position and item to the
 * listener. When the context is HomeActivity, the popup is also stored there.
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

import app.log.Logger;

import com.library.General;
import com.library.db.table.content.Subject;
import com.library.keys.SectionsBulkAction;
import com.library.keys.SubjectsBulkAction;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.activity.HomeActivity;

/**
 * Play-all / download-all popup for one section or subject header, shown as soon as it is
 * constructed. A Subject item takes its options from list_of_verses_subject_more_options, any
 * other item (a section) from list_of_verses_section_more_options.
 */
public class DownloadOptionsMenu<T> {

    private final Context context;
    private final View anchorView;
    /**
     * The item and position are only passed back to the listener; the menu never reads them
     * otherwise, except to check the item's type.
     */
    private final T item;
    private final int position;
    private PopupWindow popupWindow;
    private DownloadOptionsListener<T> listener;
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();

    /**
     * Receives the chosen option with the adapter position and the item the menu was opened for.
     */
    public interface DownloadOptionsListener<T> {
        void onDownloadAll(int position, T item);

        void onPlayAll(int position, T item);
    }

    /**
     * Holds the two option slots and the container, bound by ButterKnife.
     */
    static class DownloadMenuViewHolder {
        @BindView(R.id.tv_download_option_one)
        CustomTextView tvDownloadOptionOne;
        @BindView(R.id.tv_download_option_two)
        CustomTextView tvDownloadOptionTwo;
        @BindView(R.id.ll_download_popup)
        CustomLinearLayout llDownloadPopup;

        DownloadMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The listener may be null; then choosing an option only closes the popup.
     */
    public DownloadOptionsMenu(Context context, View anchorView, T item, int position, DownloadOptionsListener<T> listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.item = item;
        this.position = position;
        this.listener = listener;
        setupPopup();
    }

    private void setupPopup() {
        ColorPalette model = themeManager.getThemeModel();
        View popUpMenuView = LayoutInflater.from(context).inflate(R.layout.layout_download_options_menu, null);

        popupWindow = new PopupWindow(popUpMenuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);

        DownloadMenuViewHolder viewHolder = new DownloadMenuViewHolder(popUpMenuView);

        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background);
        gradientDrawable.setColor(Color.parseColor(model.getMoreOptionMenuBackgroundColor()));
        viewHolder.llDownloadPopup.setBackground(drawable);

        // instanceof is false for a null item, so a null item gets the section options.
        boolean isSubject = item instanceof Subject;
        List<String> menuItemList = isSubject
                ? translationHelper.getContentConstant().getListOfVerseSubjectMoreOptions()
                : translationHelper.getContentConstant().getListOfVersesSectionMoreOptions();

        // No configured options: nothing is shown.
        if (menuItemList == null || menuItemList.isEmpty()) {
            // Returning here means the popup is never shown, never handed to HomeActivity and gets
            // no click handlers.
            return;
        }

        // There are only two slots, so known options after the second are dropped.
        int[] textviewArray = {R.id.tv_download_option_one, R.id.tv_download_option_two};

        // The nth known option fills the nth slot, in the order the option list gives; slugs that
        // match no action are skipped.
        for (int i = 0, viewHolderCount = 0; i < menuItemList.size() && viewHolderCount < textviewArray.length; i++) {
            Object action = null;
            if (isSubject) {
                // The inner loops do not break, so if two enum values share a slug, the later one
                // wins.
                for (SubjectsBulkAction subjectsAction : SubjectsBulkAction.values()) {
                    if (subjectsAction.value().equals(menuItemList.get(i))) {
                        action = subjectsAction;
                    }
                }
            } else {
                for (SectionsBulkAction sectionsAction : SectionsBulkAction.values()) {
                    if (sectionsAction.value().equals(menuItemList.get(i))) {
                        action = sectionsAction;
                    }
                }
            }
            // An unknown slug does not use up a slot. For example, with the list a, x, b, where
            // only a and b are known, a fills slot one and b fills slot two.
            if (action == null) {
                continue;
            }
            CustomTextView textView = popUpMenuView.findViewById(textviewArray[viewHolderCount]);
            textView.setTag(action);
            // Only filled slots are made visible here.
            textView.setVisibility(View.VISIBLE);
            textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
            viewHolderCount++;
        }

        // Placement is shared with the other option menus through
        // ReadingOptionMenu.showBesideAnchor.
        ReadingOptionMenu.showBesideAnchor(context, popupWindow, popUpMenuView, anchorView);

        // Hands the popup to HomeActivity, which dismisses it on a configuration change; with any
        // other context the cast fails and is only logged.
        try {
            ((HomeActivity) context).popupWindow = popupWindow;
        } catch (Exception ex) {
            Logger.log(ex);
        }

        // Both slots use the same handler, which tells them apart only by their tag.
        viewHolder.tvDownloadOptionOne.setOnClickListener(v -> onOptionClicked(v));
        viewHolder.tvDownloadOptionTwo.setOnClickListener(v -> onOptionClicked(v));
    }

    /**
     * Dismisses the popup, then notifies the listener; untagged slots do nothing.
     */
    private void onOptionClicked(View v) {
        Object tag = v.getTag();
        // Enum identity is compared across both families, so a slot tagged by either the section
        // list or the subject list reaches the same branch.
        if (tag == SectionsBulkAction.SECTIONS_PLAY_ALL || tag == SubjectsBulkAction.SUBJECTS_PLAY_ALL) {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onPlayAll(position, item);
            }
        } else if (tag == SectionsBulkAction.SECTIONS_DOWNLOAD_ALL || tag == SubjectsBulkAction.SUBJECTS_DOWNLOAD_ALL) {
            popupWindow.dismiss();
            if (listener != null) {
                listener.onDownloadAll(position, item);
            }
        }
    }
}
