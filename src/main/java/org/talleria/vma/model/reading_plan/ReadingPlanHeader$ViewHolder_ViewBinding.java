/*
 * Binds the views of a reading plan header row to the holder's fields and releases them again.
 * ButterKnife.bind in the holder's constructor leads here, and the constructor looks up each field
 * by its layout id in the given root view. unbind may run at most once; after it the holder's
 * fields are null and a second call throws.
 */
package org.talleria.vma.model.reading_plan;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class ReadingPlanHeader$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; null once unbind has run, which marks the binding as spent.
   */
  private ReadingPlanHeader.ViewHolder target;

  public ReadingPlanHeader$ViewHolder_ViewBinding(ReadingPlanHeader.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from the row
    // or the view is not of the given type, so the layout must contain all eleven views.
    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", CustomTextView.class);
    target.tvActiveReading = Utils.findRequiredViewAsType(source, R.id.tv_active_reading, "field 'tvActiveReading'", CustomTextView.class);
    target.tvSectionDescription = Utils.findRequiredViewAsType(source, R.id.tv_section_description, "field 'tvSectionDescription'", CustomTextView.class);
    target.tvReadingMoreOptions = Utils.findRequiredViewAsType(source, R.id.tv_reading_more_options, "field 'tvReadingMoreOptions'", CustomTextView.class);
    target.progressSection = Utils.findRequiredViewAsType(source, R.id.progress_section, "field 'progressSection'", ProgressBar.class);
    target.tvSectionProgress = Utils.findRequiredViewAsType(source, R.id.tv_section_progress, "field 'tvSectionProgress'", CustomTextView.class);
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'btnContinue'", CustomLinearLayout.class);
    target.linearVersesHeader = Utils.findRequiredViewAsType(source, R.id.linear_verses_header, "field 'linearVersesHeader'", CustomLinearLayout.class);
    target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", CustomTextView.class);
    target.tvContinueIcon = Utils.findRequiredViewAsType(source, R.id.tv_continue_icon, "field 'tvContinueIcon'", CustomTextView.class);
    target.viewReadingPlanHeaderDivider = Utils.findRequiredViewAsType(source, R.id.view_reading_plan_header_divider, "field 'viewReadingPlanHeaderDivider'", CustomView.class);
  }

  @Override
  public void unbind() {
    ReadingPlanHeader.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.tvHeaderTitle = null;
    target.tvActiveReading = null;
    target.tvSectionDescription = null;
    target.tvReadingMoreOptions = null;
    target.progressSection = null;
    target.tvSectionProgress = null;
    target.btnContinue = null;
    target.linearVersesHeader = null;
    target.tvContinue = null;
    target.tvContinueIcon = null;
    target.viewReadingPlanHeaderDivider = null;
  }
}
