/*
 * Builds and shows, at construction, a popup of actions for one note, placed at the top right in
 * line with an anchor view. setupPopup inflates the layout and tints its background from the
 * theme. It shows the edit entry only for editable notes and labels the entries from a localized
 * option list. It then positions the window and gives each text view a fixed action that it passes
 * to onMenuOptionSelected. A selection dismisses the popup before calling the listener.
 */
package org.talleria.vma.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.General;
import com.library.keys.MyNotesMenuItem;
import com.library.ui.palette.ColorPalette;
import com.library.ui.palette.ThemeManager;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.content.LocalizedContent;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.model.notes.NoteChild;

public class NoteOptionMenu {
    private final Context context;
    private final View anchorView;
    private final NoteChild noteChild;
    /**
     * Applied both before and inside the labelling loop, so the edit entry stays hidden for a
     * read-only note.
     */
    private final boolean isEditable;
    /**
     * May be null; a selection then only dismisses the popup.
     */
    private final NoteOptionListener listener;
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final ThemeManager themeManager = General.getInstance().getAppComponent().provideThemeManager();
    private PopupWindow popupWindow;

    /**
     * The popup is shown during construction; context must be this package's BaseActivity, which
     * setupPopup casts it to.
     */
    public NoteOptionMenu(Context context, View anchorView, NoteChild noteChild, boolean isEditable, NoteOptionListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.noteChild = noteChild;
        this.isEditable = isEditable;
        this.listener = listener;

        setupPopup();

    }

    private void setupPopup() {
        ColorPalette model = themeManager.getThemeModel();

        View popUpMenuView = LayoutInflater.from(context).inflate(R.layout.layout_pop_up_menu, null);

        popupWindow = new PopupWindow(popUpMenuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(R.style.popUpWindowAnimationStyle);

        //TextView items
        NoteMenuViewHolder viewHolder = new NoteMenuViewHolder(popUpMenuView);



        LayerDrawable drawable = (LayerDrawable) context.getResources().getDrawable(R.drawable.drawable_popup_background);
        GradientDrawable gradientDrawable = (GradientDrawable) drawable.findDrawableByLayerId(R.id.popup_background);
        // The theme colour string must parse with Color.parseColor, for example "#FFFFFF", or this
        // throws.
        gradientDrawable.setColor(Color.parseColor(model.getMoreOptionMenuBackgroundColor()));
        viewHolder.llPopupMenu.setBackground(drawable);

        //Set edit or not
        if (isEditable) {
            viewHolder.tvEditNote.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvEditNote.setVisibility(View.GONE);
        }

        MyNotesMenuItem[] menuItemArray = MyNotesMenuItem.values();
        List<String> menuItemList = translationHelper.getContentConstant().getMyNotesMoreOption();
        // Returning here leaves the popup unshown and without click listeners.
        if (menuItemList == null || menuItemList.isEmpty()) {
            return;
        }

        // Views are chosen by the string's position in the list, not by the action it names: the
        // first string labels the delete view, the second the share view, the third the edit view.
        int[] textviewArray = {R.id.tv_delete_note, R.id.tv_share_note, R.id.tv_edit_note};

        for (int i = 0; i < menuItemList.size(); i++) {
            for (MyNotesMenuItem item : menuItemArray) {
                if (item.value().equals(menuItemList.get(i))) {
                    CustomTextView textView = popUpMenuView.findViewById(textviewArray[i]);
                    textView.setTag(item);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                    // The switch repeats the visibility and text set just above, except that edit
                    // is hidden again when the note is not editable.
                    switch (item) {
                        case MY_NOTES_DELETE_NOTES:
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                            break;

                        case MY_NOTES_SHARE_NOTES:
                            textView.setVisibility(View.VISIBLE);
                            textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                            break;

                        case MY_NOTES_EDIT_NOTES:
                            textView.setVisibility(isEditable ? View.VISIBLE : View.GONE);
                            textView.setText(translationHelper.getTranslation(menuItemList.get(i)));
                            break;
                    }
                }
            }
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = ((BaseActivity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // With Gravity.RIGHT, x counts from the display's right edge. Example: width 1080, anchor
        // left 900 within the root, anchor width 100 gives 80, lining up the popup's right edge
        // with the anchor's.
        int offsetX = displayMetrics.widthPixels - getLeftOffset(anchorView) - anchorView.getWidth();
        // With Gravity.TOP, y counts down from the top, so the popup starts one status bar height
        // below it.
        int offsetY = getStatusBarHeight(context.getResources());

        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, offsetX, offsetY);

        //Configure onclick listeners
        viewHolder.tvDeleteNote.setOnClickListener(v -> {
            onMenuOptionSelected(MyNotesMenuItem.MY_NOTES_DELETE_NOTES);
        });

        viewHolder.tvEditNote.setOnClickListener(v -> onMenuOptionSelected(MyNotesMenuItem.MY_NOTES_EDIT_NOTES));
        // Share is hidden after the popup is shown, whatever the loop set, so only delete and,
        // when editable, edit stay visible.
        viewHolder.tvShareNote.setVisibility(View.GONE);
        viewHolder.tvShareNote.setOnClickListener(v -> onMenuOptionSelected(MyNotesMenuItem.MY_NOTES_SHARE_NOTES));
    }

    /**
     * Each action dismisses first and then calls the listener if it is set; only delete passes the
     * note child.
     */
    private void onMenuOptionSelected(MyNotesMenuItem item) {
        switch (item) {
            case MY_NOTES_DELETE_NOTES:
                dismissPopup();
                if (listener != null) {
                    listener.onDeleteNote(noteChild);
                }
                break;

            case MY_NOTES_SHARE_NOTES:
                dismissPopup();
                if (listener != null) {
                    listener.onShareNote();
                }
                break;

            case MY_NOTES_EDIT_NOTES:
                dismissPopup();
                if (listener != null) {
                    listener.onEditNote();
                }
                break;
        }

    }

    /**
     * Public so callers can also close the menu from outside.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Binds the container and the three action text views by id through ButterKnife.
     */
    static class NoteMenuViewHolder {
        @BindView(R.id.tv_edit_note)
        CustomTextView tvEditNote;

        @BindView(R.id.tv_share_note)
        CustomTextView tvShareNote;

        @BindView(R.id.tv_delete_note)
        CustomTextView tvDeleteNote;

        @BindView(R.id.ll_popup_menu)
        CustomLinearLayout llPopupMenu;

        NoteMenuViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Adds getLeft at each level up the parent chain until the parent is the root view, giving x
     * within the root. Example: left 20 inside a parent at left 100 whose parent is the root gives
     * 120.
     */
    private int getLeftOffset(View v) {
        if (v.getParent() == v.getRootView()) {
            return v.getLeft();
        }
        return v.getLeft() + getLeftOffset((View) v.getParent());
    }

    /**
     * Looks up the platform status_bar_height dimension by name; if it is not found, getIdentifier
     * returns 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public int getStatusBarHeight(Resources resources) {
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);

    }

}
