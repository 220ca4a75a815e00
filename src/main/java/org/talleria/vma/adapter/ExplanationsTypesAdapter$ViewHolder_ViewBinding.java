/*
 * Binds the three view fields of an ExplanationsTypesAdapter row holder to widgets in its row
 * view, and later clears them. ivSelectedExplanationType is looked up as a CustomTextView,
 * matching its field type. unbind nulls all three fields and throws if it is called again.
 */
package org.talleria.vma.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ExplanationsTypesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExplanationsTypesAdapter.ViewHolder target;

  public ExplanationsTypesAdapter$ViewHolder_ViewBinding(
      ExplanationsTypesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvExplanationType = Utils.findRequiredViewAsType(source, R.id.tv_explanation_type, "field 'tvExplanationType'", CustomTextView.class);
    target.ivSelectedExplanationType = Utils.findRequiredViewAsType(source, R.id.iv_selected_explanation_type, "field 'ivSelectedExplanationType'", CustomTextView.class);
    target.llParentExplanationType = Utils.findRequiredViewAsType(source, R.id.ll_parent_explanation_type, "field 'llParentExplanationType'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    ExplanationsTypesAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExplanationType = null;
    target.ivSelectedExplanationType = null;
    target.llParentExplanationType = null;
  }
}
