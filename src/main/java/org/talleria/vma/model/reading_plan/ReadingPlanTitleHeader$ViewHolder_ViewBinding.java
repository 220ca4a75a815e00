/*
 * Binds a reading plan section row's title and sub-header container to its holder's fields, and
 * clears them again on unbind.
 */
package org.talleria.vma.model.reading_plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public final class ReadingPlanTitleHeader$ViewHolder_ViewBinding implements Unbinder {
  private ReadingPlanTitleHeader.ViewHolder target;

  public ReadingPlanTitleHeader$ViewHolder_ViewBinding(ReadingPlanTitleHeader.ViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is of another
    // type.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
    target.llSubHeader = Utils.findRequiredViewAsType(source, R.id.ll_sub_header, "field 'llSubHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadingPlanTitleHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind fail the check above.
    this.target = null;

    target.tvHeaderTitle = null;
    target.llSubHeader = null;
  }
}
