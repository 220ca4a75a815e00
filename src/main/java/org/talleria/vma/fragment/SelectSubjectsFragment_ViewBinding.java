/*
 * Binds SelectSubjectsFragment's recycler field to R.id.recycler_select_subjects in the given
 * view, throwing if that view is missing or of another type. unbind clears the field.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SelectSubjectsFragment_ViewBinding implements Unbinder {
  private SelectSubjectsFragment target;

  public SelectSubjectsFragment_ViewBinding(SelectSubjectsFragment target, View source) {
    this.target = target;

    target.recyclerSelectSubjects = Utils.findRequiredViewAsType(source, R.id.recycler_select_subjects, "field 'recyclerSelectSubjects'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectSubjectsFragment target = this.target;
    // A repeated unbind throws, because target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelectSubjects = null;
  }
}
