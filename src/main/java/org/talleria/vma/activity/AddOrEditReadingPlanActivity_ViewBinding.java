/*
 * Binds the reading plan activity's title, pager, stepper and Next button to their fields, and
 * routes clicks on Next and on the back icon to onViewClicked. It keeps both clicked views so that
 * unbind can remove their listeners and clear the activity's fields. unbind may run only once.
 */
package org.talleria.vma.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;
import org.talleria.vma.widget.CustomStepperView;

public class AddOrEditReadingPlanActivity_ViewBinding implements Unbinder {
    private AddOrEditReadingPlanActivity target;

    /**
     * Held only so unbind can detach the click listeners.
     */
    private View nextView;
    private View backIconView;

    public AddOrEditReadingPlanActivity_ViewBinding(final AddOrEditReadingPlanActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.pagerReadingPlan = Utils.findRequiredViewAsType(source, R.id.pager_reading_plan, "field 'pagerReadingPlan'", ViewPager.class);
        target.stepperReadingPlan = Utils.findRequiredViewAsType(source, R.id.stepper_reading_plan, "field 'stepperReadingPlan'", CustomStepperView.class);
        // Next is both a field and a click target, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", CustomTextView.class);
        nextView = view;
        // The debouncing listener lets one click through per burst, so a double tap on Next does
        // not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back icon is only a click target and has no field.
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddOrEditReadingPlanActivity target = this.target;
        // A second unbind throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity holding views after unbind.
        target.tvTitle = null;
        target.pagerReadingPlan = null;
        target.stepperReadingPlan = null;
        target.tvNext = null;

        nextView.setOnClickListener(null);
        nextView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
