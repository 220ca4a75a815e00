/*
 * Fills each view field of a SectionHeader.ViewHolder from the section header row layout, and
 * clears those fields again. The constructor looks every view up once by resource id, covering
 * text views, a progress bar, a frame layout, a divider and the row's linear layout. unbind drops
 * the holder reference and every view reference so the holder no longer keeps the views alive.
 * Calls must pair: one constructor call, then at most one unbind, because a second unbind call
 * throws instead of passing silently.
 */
package org.talleria.vma.model.section;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class SectionHeader$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It is set to null by unbind, and that null is what marks the
   * bindings as already cleared.
   */
  private SectionHeader.ViewHolder target;

  public SectionHeader$ViewHolder_ViewBinding(SectionHeader.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given class. The
    // quoted field name appears only in that error message.
    target.tvSectionHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_section_header_title, "field 'tvSectionHeaderTitle'", CustomTextView.class);
    target.tvSectionCount = Utils.findRequiredViewAsType(source, R.id.tv_section_count, "field 'tvSectionCount'", CustomTextView.class);
    // Progress bar that SectionHeader fills with the count of read verses out of the section's
    // total.
    target.progressSection = Utils.findRequiredViewAsType(source, R.id.progress_section, "field 'progressSection'", ProgressBar.class);
    target.tvCancelDownload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_download, "field 'tvCancelDownload'", CustomTextView.class);
    target.flDownloadProgress = Utils.findRequiredViewAsType(source, R.id.fl_download_progress, "field 'flDownloadProgress'", FrameLayout.class);
    target.tvSectionMoreOptions = Utils.findRequiredViewAsType(source, R.id.tv_section_more_options, "field 'tvSectionMoreOptions'", CustomTextView.class);
    target.viewSectionHeaderDivider = Utils.findRequiredViewAsType(source, R.id.view_section_header_divider, "field 'viewSectionHeaderDivider'", CustomView.class);
    target.linearSectionHeader = Utils.findRequiredViewAsType(source, R.id.linear_section_header, "field 'linearSectionHeader'", CustomLinearLayout.class);
    target.tvSectionProgress = Utils.findRequiredViewAsType(source, R.id.tv_section_progress, "field 'tvSectionProgress'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    SectionHeader.ViewHolder target = this.target;
    // Copying the field to a local and nulling it first means every later unbind call reaches this
    // guard and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so any new field added there needs a
    // matching line here.
    target.tvSectionHeaderTitle = null;
    target.tvSectionCount = null;
    target.progressSection = null;
    target.tvCancelDownload = null;
    target.flDownloadProgress = null;
    target.tvSectionMoreOptions = null;
    target.viewSectionHeaderDivider = null;
    target.linearSectionHeader = null;
    target.tvSectionProgress = null;
  }
}
