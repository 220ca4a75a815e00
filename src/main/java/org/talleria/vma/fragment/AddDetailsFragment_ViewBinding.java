/*
 * Binds the two input layouts of AddDetailsFragment by id from the inflated view. Binding fails if
 * either view is missing or has the wrong type. unbind clears both fields again.
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextInputLayout;

import org.talleria.vachanamrut.R;

public class AddDetailsFragment_ViewBinding implements Unbinder {
  private AddDetailsFragment target;

  public AddDetailsFragment_ViewBinding(AddDetailsFragment target, View source) {
    this.target = target;

    target.inputReadingPlanName = Utils.findRequiredViewAsType(source, R.id.input_reading_plan_name, "field 'inputReadingPlanName'", CustomTextInputLayout.class);
    target.inputReadingPlanDescription = Utils.findRequiredViewAsType(source, R.id.input_reading_plan_description, "field 'inputReadingPlanDescription'", CustomTextInputLayout.class);
  }

  @Override
  public void unbind() {
    AddDetailsFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputReadingPlanName = null;
    target.inputReadingPlanDescription = null;
  }
}
