/*
 * Binds the reader screen's views to ReaderFragment's fields and routes clicks on the
 * mark-as-read, reading-plan and favourite containers to one shared handler. The constructor
 * resolves every id against the given root view and fails at the first one missing, then installs
 * the three listeners. unbind() clears all the fields, then detaches those listeners through its
 * own saved view references. A binding instance is single-use: after unbind() it cannot be reused
 * or unbound again.
 */
package org.talleria.vma.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class ReaderFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that null also serves as the flag that the binding has already
     * been released.
     */
    private ReaderFragment target;

    /**
     * These three hold the clickable containers apart from the fragment's fields, so their
     * listeners can still be removed after those fields are nulled.
     */
    private View viewParentMarkAsRead;
    private View viewParentReadingPlan;
    private View viewParentFavourite;

    public ReaderFragment_ViewBinding(final ReaderFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType call throws IllegalStateException if the id is absent from
        // source or the view is not of the stated class. A layout change that drops or retypes any
        // of these views therefore shows up at bind time rather than as a later null dereference.
        target.tvMarkAsRead = Utils.findRequiredViewAsType(source, R.id.tv_mark_as_read, "field 'tvMarkAsRead'", CustomTextView.class);
        target.tvReadingPlan = Utils.findRequiredViewAsType(source, R.id.tv_reading_plan, "field 'tvReadingPlan'", CustomTextView.class);
        target.tvFavourite = Utils.findRequiredViewAsType(source, R.id.tv_favourite, "field 'tvFavourite'", CustomTextView.class);
        target.svRoot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svRoot'", ScrollView.class);
        target.flMainRoot = Utils.findRequiredViewAsType(source, R.id.fl_main_root, "field 'flMainRoot'", FrameLayout.class);
        target.llParentButtonBottom = Utils.findRequiredViewAsType(source, R.id.ll_parent_button_bottom, "field 'llParentButtonBottom'", CustomLinearLayout.class);
        target.tvJustifiedVerse = Utils.findRequiredViewAsType(source, R.id.tv_justify_verse, "field 'tvJustifiedVerse'", JustifiedTextView.class);
        target.ivMarkAsRead = Utils.findRequiredViewAsType(source, R.id.iv_mark_as_read, "field 'ivMarkAsRead'", CustomTextView.class);
        target.llMarkAsRead = Utils.findRequiredViewAsType(source, R.id.ll_mark_as_read, "field 'llMarkAsRead'", CustomLinearLayout.class);
        // The clickable containers use findRequiredView and then castView, so the same View
        // instance is both the typed field and the listener holder saved below.
        view = Utils.findRequiredView(source, R.id.ll_parent_mark_as_read, "field 'llParentMarkAsRead' and method 'onViewClicked'");
        target.llParentMarkAsRead = Utils.castView(view, R.id.ll_parent_mark_as_read, "field 'llParentMarkAsRead'", CustomLinearLayout.class);
        viewParentMarkAsRead = view;
        // All three listeners pass the clicked view to the same onViewClicked(View), so the view
        // argument is the only way the handler can know which container was pressed. Debouncing
        // drops a rapid second click, so a quick double tap yields one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivReadingPlan = Utils.findRequiredViewAsType(source, R.id.iv_reading_plan, "field 'ivReadingPlan'", CustomTextView.class);
        target.llReadingPlan = Utils.findRequiredViewAsType(source, R.id.ll_reading_plan, "field 'llReadingPlan'", CustomLinearLayout.class);
        // This follows the same pattern as the mark-as-read container. The order of the lookups
        // changes nothing except which missing view gets reported first.
        view = Utils.findRequiredView(source, R.id.ll_parent_reading_plan, "field 'llParentReadingPlan' and method 'onViewClicked'");
        target.llParentReadingPlan = Utils.castView(view, R.id.ll_parent_reading_plan, "field 'llParentReadingPlan'", CustomLinearLayout.class);
        viewParentReadingPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", CustomTextView.class);
        target.llFavourite = Utils.findRequiredViewAsType(source, R.id.ll_favourite, "field 'llFavourite'", CustomLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_parent_favourite, "field 'llParentFavourite' and method 'onViewClicked'");
        target.llParentFavourite = Utils.castView(view, R.id.ll_parent_favourite, "field 'llParentFavourite'", CustomLinearLayout.class);
        viewParentFavourite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining lookups bind plain display views and the empty-state group, and none of
        // them get listeners.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvEndVerseSeparator = Utils.findRequiredViewAsType(source, R.id.tv_end_verse_separator, "field 'tvEndVerseSeparator'", CustomTextView.class);
        target.tvTotalReadVerses = Utils.findRequiredViewAsType(source, R.id.tv_total_read_verses, "field 'tvTotalReadVerses'", CustomTextView.class);
        target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
        target.llEmptyMessage = Utils.findRequiredViewAsType(source, R.id.ll_empty_message, "field 'llEmptyMessage'", CustomLinearLayout.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
    }

    @Override
    public void unbind() {
        ReaderFragment target = this.target;
        // Calling unbind() twice throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the fragment's hold on the view tree. Afterwards, any
        // fragment code that reads these fields sees null.
        target.tvMarkAsRead = null;
        target.tvReadingPlan = null;
        target.tvFavourite = null;
        target.svRoot = null;
        target.flMainRoot = null;
        target.llParentButtonBottom = null;
        target.tvJustifiedVerse = null;
        target.ivMarkAsRead = null;
        target.llMarkAsRead = null;
        target.llParentMarkAsRead = null;
        target.ivReadingPlan = null;
        target.llReadingPlan = null;
        target.llParentReadingPlan = null;
        target.ivFavourite = null;
        target.llFavourite = null;
        target.llParentFavourite = null;
        target.llRoot = null;
        target.tvEndVerseSeparator = null;
        target.tvTotalReadVerses = null;
        target.ivEmptyMessage = null;
        target.llEmptyMessage = null;
        target.tvEmptyMessage = null;
        target.llEmptyView = null;

        // Listeners are removed through the saved references because the fragment's matching
        // fields are already null at this point. Each saved reference is then dropped as well.
        viewParentMarkAsRead.setOnClickListener(null);
        viewParentMarkAsRead = null;
        viewParentReadingPlan.setOnClickListener(null);
        viewParentReadingPlan = null;
        viewParentFavourite.setOnClickListener(null);
        viewParentFavourite = null;
    }
}
