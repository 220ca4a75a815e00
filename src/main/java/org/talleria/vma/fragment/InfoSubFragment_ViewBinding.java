/*
 * Binds the single required rv_info view of an InfoSubFragment to its field and clears that field
 * again on unbind().
 */
package org.talleria.vma.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;
import org.talleria.vma.utils.JustifiedTextView;

public class InfoSubFragment_ViewBinding implements Unbinder {
  private InfoSubFragment target;

  public InfoSubFragment_ViewBinding(InfoSubFragment target, View source) {
    this.target = target;

    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", JustifiedTextView.class);
  }

  @Override
  public void unbind() {
    InfoSubFragment target = this.target;
    // A second unbind() throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInfo = null;
  }
}
