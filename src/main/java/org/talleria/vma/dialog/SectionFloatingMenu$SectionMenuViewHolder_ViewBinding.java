/*
 * Finds the section popup's container and its three option labels in the inflated view and stores
 * them on the holder; unbind later clears those references.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

/**
 * Assigns the ButterKnife fields of SectionMenuViewHolder from the inflated popup; each view is
 * required and must have the declared type.
 */
public class SectionFloatingMenu$SectionMenuViewHolder_ViewBinding implements Unbinder {
  private SectionFloatingMenu.SectionMenuViewHolder target;

  public SectionFloatingMenu$SectionMenuViewHolder_ViewBinding(SectionFloatingMenu.SectionMenuViewHolder target, View source) {
    this.target = target;

    target.llSectionPopup = Utils.findRequiredViewAsType(source, R.id.ll_section_popup, "field 'llSectionPopup'", CustomLinearLayout.class);
    target.tvSectionOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_section_option_one, "field 'tvSectionOptionOne'", CustomTextView.class);
    target.tvSectionOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_section_option_two, "field 'tvSectionOptionTwo'", CustomTextView.class);
    target.tvSectionOptionThree = Utils.findRequiredViewAsType(source, R.id.tv_section_option_three, "field 'tvSectionOptionThree'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SectionFloatingMenu.SectionMenuViewHolder target = this.target;
    // A second unbind call throws here, because the first call set target to null on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are dropped; the views themselves, and the click listeners
    // SectionFloatingMenu set on them, stay as they are.
    target.llSectionPopup = null;
    target.tvSectionOptionOne = null;
    target.tvSectionOptionTwo = null;
    target.tvSectionOptionThree = null;
  }
}
