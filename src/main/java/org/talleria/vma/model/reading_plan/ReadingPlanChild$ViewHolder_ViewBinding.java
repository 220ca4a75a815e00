/*
 * Wires the six view fields of ReadingPlanChild.ViewHolder to views in a row layout and clears
 * them again on unbind. ButterKnife.bind, called in the holder's constructor, looks up a binding
 * class by this name, so the name must match the holder's binary class name plus the _ViewBinding
 * suffix.
 */
package org.talleria.vma.model.reading_plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public final class ReadingPlanChild$ViewHolder_ViewBinding implements Unbinder {
  private ReadingPlanChild.ViewHolder target;

  /**
   * Each lookup searches the given root view by id, and Butter Knife's findRequiredViewAsType
   * throws if the view is absent or of another type, using the quoted field text in its message; a
   * layout missing any of these ids therefore fails at bind time, not later at use.
   */
  public ReadingPlanChild$ViewHolder_ViewBinding(ReadingPlanChild.ViewHolder target, View source) {
    this.target = target;

    target.tvVersesSectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_verses_section_title, "field 'tvVersesSectionTitle'", CustomTextView.class);
    target.tvPlayVerse = Utils.findRequiredViewAsType(source, R.id.tv_play_verse, "field 'tvPlayVerse'", CustomTextView.class);
    target.tvVerseFavourite = Utils.findRequiredViewAsType(source, R.id.tv_verse_favourite, "field 'tvVerseFavourite'", CustomTextView.class);
    target.viewActiveIndicator = Utils.findRequiredViewAsType(source, R.id.view_active_indicator, "field 'viewActiveIndicator'", CustomView.class);
    target.llRootChild = Utils.findRequiredViewAsType(source, R.id.ll_root_child, "field 'llRootChild'", CustomLinearLayout.class);
    target.viewReadingPlanChildDivider = Utils.findRequiredViewAsType(source, R.id.view_reading_plan_child_divider, "field 'viewReadingPlanChildDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    ReadingPlanChild.ViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call throw instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersesSectionTitle = null;
    target.tvPlayVerse = null;
    target.tvVerseFavourite = null;
    target.viewActiveIndicator = null;
    target.llRootChild = null;
    target.viewReadingPlanChildDivider = null;
  }
}
