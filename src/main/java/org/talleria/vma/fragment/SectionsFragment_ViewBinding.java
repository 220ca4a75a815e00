/*
 * Binds the fragment's recycler view by id when the view is created, and unbind clears that field
 * again.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SectionsFragment_ViewBinding implements Unbinder {
  private SectionsFragment target;

  public SectionsFragment_ViewBinding(SectionsFragment target, View source) {
    this.target = target;

    target.recyclerSection = Utils.findRequiredViewAsType(source, R.id.recycler_section, "field 'recyclerSection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SectionsFragment target = this.target;
    // A second unbind call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSection = null;
  }
}
