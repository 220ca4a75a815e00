/*
 * Fills the five @BindView fields of the reading plan header's view holder with views found by id
 * in the row's root view. unbind sets those fields back to null. Each lookup fails with the quoted
 * field name if the id is missing or the view has a different type, so the header layout must
 * contain all five. The binding holds its target only until unbind, and calling unbind a second
 * time throws.
 */
package org.talleria.vma.model.select_reading_plan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SelectReadingPlanHeader$SelectReadingPlanHeaderViewHolder_ViewBinding implements Unbinder {
  private SelectReadingPlanHeader.SelectReadingPlanHeaderViewHolder target;

  public SelectReadingPlanHeader$SelectReadingPlanHeaderViewHolder_ViewBinding(
      SelectReadingPlanHeader.SelectReadingPlanHeaderViewHolder target, View source) {
    this.target = target;

    target.tvSelectVersesHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_verses_header_title, "field 'tvSelectVersesHeaderTitle'", CustomTextView.class);
    target.tvSelectVersesHeaderCheck = Utils.findRequiredViewAsType(source, R.id.tv_select_verses_header_check, "field 'tvSelectVersesHeaderCheck'", CustomTextView.class);
    // The layout id is tv_select_verse_header_description, with verse in the singular, even though
    // the field name says Verses.
    target.tvSelectVersesHeaderDescription = Utils.findRequiredViewAsType(source, R.id.tv_select_verse_header_description, "field 'tvSelectVersesHeaderDescription'", CustomTextView.class);
    target.viewSelectVersesDivider = Utils.findRequiredViewAsType(source, R.id.view_select_verses_divider, "field 'viewSelectVersesDivider'", CustomView.class);
    target.linearSelectVersesHeader = Utils.findRequiredViewAsType(source, R.id.linear_select_verses_header, "field 'linearSelectVersesHeader'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectReadingPlanHeader.SelectReadingPlanHeaderViewHolder target = this.target;
    // target becomes null only after an earlier unbind, so a repeated call throws instead of
    // clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectVersesHeaderTitle = null;
    target.tvSelectVersesHeaderCheck = null;
    target.tvSelectVersesHeaderDescription = null;
    target.viewSelectVersesDivider = null;
    target.linearSelectVersesHeader = null;
  }
}
