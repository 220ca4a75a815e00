/*
 * Connects HistoryHeader.ViewHolder's title field to its view in the row layout when constructed,
 * and clears that field again on unbind.
 */
package org.talleria.vma.model.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class HistoryHeader$ViewHolder_ViewBinding implements Unbinder {
  private HistoryHeader.ViewHolder target;

  public HistoryHeader$ViewHolder_ViewBinding(HistoryHeader.ViewHolder target, View source) {
    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_history_header, "field 'tvHeaderTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    HistoryHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind call throw at the check above.
    this.target = null;

    target.tvHeaderTitle = null;
  }
}
