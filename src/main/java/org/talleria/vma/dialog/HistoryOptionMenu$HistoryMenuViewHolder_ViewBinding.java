/*
 * Fills the history popup holder's three view fields by looking up each id in the given source
 * view as the expected widget type, and empties them again in unbind. The stored holder reference
 * also marks whether the bindings are still live.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class HistoryOptionMenu$HistoryMenuViewHolder_ViewBinding implements Unbinder {
  private HistoryOptionMenu.HistoryMenuViewHolder target;

  public HistoryOptionMenu$HistoryMenuViewHolder_ViewBinding(HistoryOptionMenu.HistoryMenuViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: it fails if the id is absent or the view is not of the named class,
    // and the quoted field name goes into that error.
    target.llHistoryPopup = Utils.findRequiredViewAsType(source, R.id.ll_history_popup, "field 'llHistoryPopup'", CustomLinearLayout.class);
    target.tvHistoryOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_history_option_one, "field 'tvHistoryOptionOne'", CustomTextView.class);
    target.tvHistoryOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_history_option_two, "field 'tvHistoryOptionTwo'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local and nulling the field first means a second unbind call sees null and
    // throws instead of clearing twice.
    HistoryOptionMenu.HistoryMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHistoryPopup = null;
    target.tvHistoryOptionOne = null;
    target.tvHistoryOptionTwo = null;
  }
}
