/*
 * Binds the stepper holder's seventeen fields to views in an inflated stepper layout and later
 * clears them. The constructor looks up each view once under the given root. unbind nulls the same
 * fields and may run only once per binding instance.
 */
package org.talleria.vma.widget;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class CustomStepperView$StepperViewHolder_ViewBinding implements Unbinder {
    private CustomStepperView.StepperViewHolder target;

    /**
     * Each ButterKnife lookup throws an exception naming the field when the id is missing under
     * source or the view has another type. So after construction every holder field is set, and a
     * layout that lacks any of these ids fails here instead of later.
     */
    public CustomStepperView$StepperViewHolder_ViewBinding(CustomStepperView.StepperViewHolder target, View source) {
        this.target = target;

        target.tvStepCount1 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_1, "field 'tvStepCount1'", CustomTextView.class);
        target.tvStepChecked1 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_1, "field 'tvStepChecked1'", CustomTextView.class);
        target.frameStep1 = Utils.findRequiredViewAsType(source, R.id.frame_step_1, "field 'frameStep1'", FrameLayout.class);
        target.tvStepName1 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_1, "field 'tvStepName1'", CustomTextView.class);
        // The connector lines are bound as plain View, so only their presence is checked, not
        // their type.
        target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
        target.tvStepCount2 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_2, "field 'tvStepCount2'", CustomTextView.class);
        target.tvStepChecked2 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_2, "field 'tvStepChecked2'", CustomTextView.class);
        target.frameStep2 = Utils.findRequiredViewAsType(source, R.id.frame_step_2, "field 'frameStep2'", FrameLayout.class);
        target.tvStepName2 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_2, "field 'tvStepName2'", CustomTextView.class);
        target.viewLine2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'viewLine2'");
        target.tvStepCount3 = Utils.findRequiredViewAsType(source, R.id.tv_step_count_3, "field 'tvStepCount3'", CustomTextView.class);
        target.tvStepChecked3 = Utils.findRequiredViewAsType(source, R.id.tv_step_checked_3, "field 'tvStepChecked3'", CustomTextView.class);
        target.frameStep3 = Utils.findRequiredViewAsType(source, R.id.frame_step_3, "field 'frameStep3'", FrameLayout.class);
        target.tvStepName3 = Utils.findRequiredViewAsType(source, R.id.tv_step_name_3, "field 'tvStepName3'", CustomTextView.class);
        target.linearStep1 = Utils.findRequiredViewAsType(source, R.id.linear_step_1, "field 'linearStep1'", CustomLinearLayout.class);
        target.linearStep2 = Utils.findRequiredViewAsType(source, R.id.linear_step_2, "field 'linearStep2'", CustomLinearLayout.class);
        target.linearStep3 = Utils.findRequiredViewAsType(source, R.id.linear_step_3, "field 'linearStep3'", CustomLinearLayout.class);
    }

    /**
     * Releases the view references so the holder does not keep the inflated views alive.
     */
    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first makes a second unbind call throw
        // instead of repeating. The local still lets the fields be cleared below.
        CustomStepperView.StepperViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Using any of these fields after unbind gives null, so the holder must not be restyled
        // once its bindings are cleared.
        target.tvStepCount1 = null;
        target.tvStepChecked1 = null;
        target.frameStep1 = null;
        target.tvStepName1 = null;
        target.viewLine1 = null;
        target.tvStepCount2 = null;
        target.tvStepChecked2 = null;
        target.frameStep2 = null;
        target.tvStepName2 = null;
        target.viewLine2 = null;
        target.tvStepCount3 = null;
        target.tvStepChecked3 = null;
        target.frameStep3 = null;
        target.tvStepName3 = null;
        target.linearStep1 = null;
        target.linearStep2 = null;
        target.linearStep3 = null;
    }
}
