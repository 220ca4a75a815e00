/*
 * Wires the views of the EditNotesActivity layout into that activity's fields, and later releases
 * them. The constructor looks up each view by id under the given root view and assigns it to the
 * matching field. It attaches one click listener, which forwards to the activity's onClick. It
 * keeps the activity and the clickable view in its own fields so that unbind can clear every field
 * and remove that listener. unbind must come after the constructor and may run only once.
 */
package org.talleria.vma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomEditText;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomToolbar;

import jp.wasabeef.richeditor.RichEditor;

import org.talleria.vachanamrut.R;

/**
 * Each instance binds one target; after unbind the target reference is null, and any further
 * unbind call throws.
 */
public class EditNotesActivity_ViewBinding implements Unbinder {
    private EditNotesActivity target;
    /**
     * Kept apart from the activity field because unbind sets target.ivNavigationMenu to null
     * before it detaches the listener, so the view must still be reachable from here.
     */
    private View ivNavigationMenuView;

    public EditNotesActivity_ViewBinding(EditNotesActivity target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing from the layout or the view is not of
        // the given class, so every id used in this constructor must exist in the layout with that
        // type. The quoted text names the field in that error.
        target.richEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'richEditor'", RichEditor.class);
        target.llAddFragments = Utils.findRequiredViewAsType(source, R.id.ll_add_fragments, "field 'llAddFragments'", CustomLinearLayout.class);
        View view;
        // The view is fetched untyped and then cast, not fetched with one typed lookup, because
        // the plain View is needed both for the field and for attaching the listener.
        view = Utils.findRequiredView(source, R.id.iv_navigation_menu, "field 'ivNavigationMenu' and method 'onClick'");
        target.ivNavigationMenu = Utils.castView(view, R.id.iv_navigation_menu, "field 'ivNavigationMenu'", CustomTextView.class);
        ivNavigationMenuView = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // previous one, so one quick double tap is meant to reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CustomEditText.class);
        target.tvClearSearch = Utils.findRequiredViewAsType(source, R.id.tv_clear_search, "field 'tvClearSearch'", CustomTextView.class);
        target.llParentSearch = Utils.findRequiredViewAsType(source, R.id.ll_parent_search, "field 'llParentSearch'", CustomLinearLayout.class);
        target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", CustomTextView.class);
        target.ivNavigationSearch = Utils.findRequiredViewAsType(source, R.id.iv_navigation_search, "field 'ivNavigationSearch'", CustomTextView.class);
        target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", CustomTextView.class);
        target.llToolbarItems = Utils.findRequiredViewAsType(source, R.id.ll_toolbar_items, "field 'llToolbarItems'", CustomLinearLayout.class);
        target.toolBarMain = Utils.findRequiredViewAsType(source, R.id.tool_bar_main, "field 'toolBarMain'", CustomToolbar.class);
        target.ivDone = Utils.findRequiredViewAsType(source, R.id.iv_done, "field 'ivDone'", CustomTextView.class);
        target.ivTextSize = Utils.findRequiredViewAsType(source, R.id.iv_text_size, "field 'ivTextSize'", CustomTextView.class);
        target.ivBold = Utils.findRequiredViewAsType(source, R.id.iv_bold, "field 'ivBold'", CustomTextView.class);
        target.ivItalic = Utils.findRequiredViewAsType(source, R.id.iv_italic, "field 'ivItalic'", CustomTextView.class);
        target.ivUnderline = Utils.findRequiredViewAsType(source, R.id.iv_underline, "field 'ivUnderline'", CustomTextView.class);
        target.ivTextColor = Utils.findRequiredViewAsType(source, R.id.iv_text_color, "field 'ivTextColor'", CustomTextView.class);
        target.ivTextBackgroundColor = Utils.findRequiredViewAsType(source, R.id.iv_text_background_color, "field 'ivTextBackgroundColor'", CustomTextView.class);
        target.ivTextSection = Utils.findRequiredViewAsType(source, R.id.iv_text_section, "field 'ivTextSection'", CustomTextView.class);
        target.ivTextSubSection = Utils.findRequiredViewAsType(source, R.id.iv_text_sub_section, "field 'ivTextSubSection'", CustomTextView.class);
        target.llRichEditorOptions = Utils.findRequiredViewAsType(source, R.id.ll_rich_editor_options, "field 'llRichEditorOptions'", CustomLinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before anything else, so a
        // second call sees null and throws instead of clearing twice.
        EditNotesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.richEditor = null;
        target.llAddFragments = null;
        target.ivNavigationMenu = null;
        target.etSearch = null;
        target.tvClearSearch = null;
        target.llParentSearch = null;
        target.tvToolBarTitle = null;
        target.ivNavigationSearch = null;
        target.ivMenu = null;
        target.llToolbarItems = null;
        target.toolBarMain = null;
        target.ivDone = null;
        target.ivTextSize = null;
        target.ivBold = null;
        target.ivItalic = null;
        target.ivUnderline = null;
        target.ivTextColor = null;
        target.ivTextBackgroundColor = null;
        target.ivTextSection = null;
        target.ivTextSubSection = null;
        target.llRichEditorOptions = null;

        // The listener is removed through the saved view, because the activity field for the same
        // view is already null at this point.
        ivNavigationMenuView.setOnClickListener(null);
        ivNavigationMenuView = null;
    }
}
