/*
 * Binds SelectSectionsFragment's recycler field to R.id.recycler_select_section in the given view,
 * throwing if that view is absent or of another type. unbind clears the field.
 */
package org.talleria.vma.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.talleria.vachanamrut.R;

public class SelectSectionsFragment_ViewBinding implements Unbinder {
  private SelectSectionsFragment target;

  public SelectSectionsFragment_ViewBinding(SelectSectionsFragment target, View source) {
    this.target = target;

    target.recyclerSelectSection = Utils.findRequiredViewAsType(source, R.id.recycler_select_section, "field 'recyclerSelectSection'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectSectionsFragment target = this.target;
    // Guards against a second unbind, because target is nulled before the field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerSelectSection = null;
  }
}
