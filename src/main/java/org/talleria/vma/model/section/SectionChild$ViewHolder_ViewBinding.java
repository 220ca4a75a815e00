/*
 * Fills each view field of a SectionChild.ViewHolder from the row layout by resource id, and
 * clears those fields again. The constructor does all the lookups once, directly on the holder's
 * fields. unbind drops both the holder reference and every view reference so the holder stops
 * keeping views alive. Binding and unbinding pair one to one: a second unbind call throws instead
 * of silently doing nothing.
 */
package org.talleria.vma.model.section;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public final class SectionChild$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. It becomes null once unbind runs, which is how a repeated unbind is
   * detected.
   */
  private SectionChild.ViewHolder target;

  public SectionChild$ViewHolder_ViewBinding(SectionChild.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class. The quoted field name only labels that failure message. The play and favourite
    // "icons" are looked up as text views.
    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", CustomTextView.class);
    target.tvSectionReadingCount = Utils.findRequiredViewAsType(source, R.id.tv_section_reading_count, "field 'tvSectionReadingCount'", CustomTextView.class);
    target.ivPlaySection = Utils.findRequiredViewAsType(source, R.id.iv_play_section, "field 'ivPlaySection'", CustomTextView.class);
    target.ivSectionFavourite = Utils.findRequiredViewAsType(source, R.id.iv_section_favourite, "field 'ivSectionFavourite'", CustomTextView.class);
    target.viewSectionChildDivider = Utils.findRequiredViewAsType(source, R.id.view_section_child_divider, "field 'viewSectionChildDivider'", CustomView.class);
    target.llSectionChild = Utils.findRequiredViewAsType(source, R.id.ll_section_child, "field 'llSectionChild'", CustomLinearLayout.class);
    target.viewActiveIndicator = Utils.findRequiredViewAsType(source, R.id.view_active_indicator, "field 'viewActiveIndicator'", CustomView.class);
  }

  @Override
  public void unbind() {
    SectionChild.ViewHolder target = this.target;
    // Reading the field into a local and nulling it before clearing makes any later unbind hit
    // this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSectionTitle = null;
    target.tvSectionReadingCount = null;
    target.ivPlaySection = null;
    target.ivSectionFavourite = null;
    target.viewSectionChildDivider = null;
    target.llSectionChild = null;
    target.viewActiveIndicator = null;
  }
}
