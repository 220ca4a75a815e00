/*
 * Fills the three views that DownloadMenuViewHolder declares from the inflated download popup.
 * Each lookup is required and type-checked, so a layout without one of these ids fails as soon as
 * the holder is built. unbind nulls all three and throws if it is called a second time.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

/**
 * Assigns the ButterKnife fields of DownloadMenuViewHolder from the inflated popup; each view is
 * required and must have the declared type.
 */
public class DownloadOptionsMenu$DownloadMenuViewHolder_ViewBinding implements Unbinder {
  private DownloadOptionsMenu.DownloadMenuViewHolder target;

  public DownloadOptionsMenu$DownloadMenuViewHolder_ViewBinding(DownloadOptionsMenu.DownloadMenuViewHolder target, View source) {
    this.target = target;

    // The container is the view whose background DownloadOptionsMenu tints with the theme colour.
    target.llDownloadPopup = Utils.findRequiredViewAsType(source, R.id.ll_download_popup, "field 'llDownloadPopup'", CustomLinearLayout.class);
    // The two option slots use the same ids that DownloadOptionsMenu fills by index and tags with
    // actions.
    target.tvDownloadOptionOne = Utils.findRequiredViewAsType(source, R.id.tv_download_option_one, "field 'tvDownloadOptionOne'", CustomTextView.class);
    target.tvDownloadOptionTwo = Utils.findRequiredViewAsType(source, R.id.tv_download_option_two, "field 'tvDownloadOptionTwo'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    DownloadOptionsMenu.DownloadMenuViewHolder target = this.target;
    // After the first unbind, target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDownloadPopup = null;
    target.tvDownloadOptionOne = null;
    target.tvDownloadOptionTwo = null;
  }
}
