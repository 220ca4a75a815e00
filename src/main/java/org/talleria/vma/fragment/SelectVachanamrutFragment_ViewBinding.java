/*
 * Binds the tab layout and pager fields of SelectVachanamrutFragment from its inflated view and
 * clears them again. The constructor looks each view up by id, failing when it is missing or of
 * the wrong type. unbind nulls both fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package org.talleria.vma.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTabLayout;

import org.talleria.vachanamrut.R;

public class SelectVachanamrutFragment_ViewBinding implements Unbinder {
  private SelectVachanamrutFragment target;

  public SelectVachanamrutFragment_ViewBinding(SelectVachanamrutFragment target, View source) {
    this.target = target;

    // The quoted field name only appears in the error raised when the view lookup fails.
    target.tabSelectReadingPlanSection = Utils.findRequiredViewAsType(source, R.id.tab_select_reading_plan_section, "field 'tabSelectReadingPlanSection'", CustomTabLayout.class);
    target.pagerSelectReadingPlan = Utils.findRequiredViewAsType(source, R.id.pager_select_reading_plan, "field 'pagerSelectReadingPlan'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectVachanamrutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSelectReadingPlanSection = null;
    target.pagerSelectReadingPlan = null;
  }
}
