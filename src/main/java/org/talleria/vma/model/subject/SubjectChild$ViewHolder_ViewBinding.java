/*
 * Looks up each view of a verse row by resource ID and stores it in the matching
 * SubjectChild.ViewHolder field, failing fast if a required view is absent or of another class;
 * unbind later drops those references so the holder no longer keeps the views.
 */
package org.talleria.vma.model.subject;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public final class SubjectChild$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private SubjectChild.ViewHolder target;

  public SubjectChild$ViewHolder_ViewBinding(SubjectChild.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name in its message when the ID is missing from the
    // layout or the view cannot be cast to the given class.
    target.tvSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'tvSectionTitle'", CustomTextView.class);
    target.tvSectionReadingCount = Utils.findRequiredViewAsType(source, R.id.tv_section_reading_count, "field 'tvSectionReadingCount'", CustomTextView.class);
    // The play and favourite controls are text views, so their icons come from text glyphs and
    // text colour rather than images.
    target.ivPlaySection = Utils.findRequiredViewAsType(source, R.id.iv_play_section, "field 'ivPlaySection'", CustomTextView.class);
    target.ivSectionFavourite = Utils.findRequiredViewAsType(source, R.id.iv_section_favourite, "field 'ivSectionFavourite'", CustomTextView.class);
    target.viewSubjectChildDivider = Utils.findRequiredViewAsType(source, R.id.view_subject_child_divider, "field 'viewSubjectChildDivider'", CustomView.class);
    target.llSectionChild = Utils.findRequiredViewAsType(source, R.id.ll_section_child, "field 'llSectionChild'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SubjectChild.ViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSectionTitle = null;
    target.tvSectionReadingCount = null;
    target.ivPlaySection = null;
    target.ivSectionFavourite = null;
    target.viewSubjectChildDivider = null;
    target.llSectionChild = null;
  }
}
