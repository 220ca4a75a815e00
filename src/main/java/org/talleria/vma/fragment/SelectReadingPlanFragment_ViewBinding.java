/*
 * Binds SelectReadingPlanFragment's recycler field to its view in the inflated layout, throwing if
 * the id is missing or is not a RecyclerView. unbind nulls the field again.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SelectReadingPlanFragment_ViewBinding implements Unbinder {
  private SelectReadingPlanFragment target;

  public SelectReadingPlanFragment_ViewBinding(SelectReadingPlanFragment target, View source) {
    this.target = target;

    target.recyclerSelectReadingSection = Utils.findRequiredViewAsType(source, R.id.recycler_select_reading_section, "field 'recyclerSelectReadingSection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectReadingPlanFragment target = this.target;
    // A second unbind throws, because target is cleared before the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelectReadingSection = null;
  }
}
