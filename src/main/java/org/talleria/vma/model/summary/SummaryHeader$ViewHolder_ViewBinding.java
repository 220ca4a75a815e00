/*
 * Binds the header row's layout and title onto a SummaryHeader.ViewHolder and clears them on
 * unbind. Lookups fail if an id is missing or the view type differs; unbind nulls both fields and
 * the target, so a second call throws.
 */
package org.talleria.vma.model.summary;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class SummaryHeader$ViewHolder_ViewBinding implements Unbinder {
  private SummaryHeader.ViewHolder target;

  public SummaryHeader$ViewHolder_ViewBinding(SummaryHeader.ViewHolder target, View source) {
    this.target = target;

    target.llSummaryHeader = Utils.findRequiredViewAsType(source, R.id.ll_summary_header, "field 'llSummaryHeader'", CustomLinearLayout.class);
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_summary_header, "field 'tvHeaderTitle'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SummaryHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSummaryHeader = null;
    target.tvHeaderTitle = null;
  }
}
