/*
 * Binds the subjects RecyclerView field of SubjectsFragment from its inflated view and clears it
 * again. The lookup fails when the id is missing or has the wrong type, and a second unbind throws
 * IllegalStateException.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SubjectsFragment_ViewBinding implements Unbinder {
  private SubjectsFragment target;

  public SubjectsFragment_ViewBinding(SubjectsFragment target, View source) {
    this.target = target;

    target.recyclerSubjects = Utils.findRequiredViewAsType(source, R.id.recycler_subjects, "field 'recyclerSubjects'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubjectsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSubjects = null;
  }
}
