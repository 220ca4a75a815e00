/*
 * Binds the seven view fields of a DownloadQueueAdapter row holder to the widgets of a row view,
 * and releases them again. The constructor resolves each id inside source and casts it to the
 * declared widget class, including the support ContentLoadingProgressBar. unbind sets every field
 * back to null and clears target first, so it cannot run twice.
 */
package org.talleria.vma.adapter;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomFrameLayout;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.ui.widget.CustomView;

import org.talleria.vachanamrut.R;

public class DownloadQueueAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadQueueAdapter.ViewHolder target;

  /**
   * Lookups run in field order and stop at the first missing or mistyped id. When that happens,
   * earlier fields stay set and later ones are left untouched.
   */
  public DownloadQueueAdapter$ViewHolder_ViewBinding(DownloadQueueAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvDownloadName = Utils.findRequiredViewAsType(source, R.id.tv_download_name, "field 'tvDownloadName'", CustomTextView.class);
    target.pbDownload = Utils.findRequiredViewAsType(source, R.id.pb_download, "field 'pbDownload'", ContentLoadingProgressBar.class);
    target.tvDownloadCount = Utils.findRequiredViewAsType(source, R.id.tv_download_count, "field 'tvDownloadCount'", CustomTextView.class);
    target.flDownloadProgress = Utils.findRequiredViewAsType(source, R.id.fl_download_progress, "field 'flDownloadProgress'", CustomFrameLayout.class);
    target.tvCancelDownload = Utils.findRequiredViewAsType(source, R.id.tv_cancel_download, "field 'tvCancelDownload'", CustomTextView.class);
    target.llRootDownloadQueue = Utils.findRequiredViewAsType(source, R.id.ll_root_download_queue, "field 'llRootDownloadQueue'", CustomLinearLayout.class);
    target.viewDownloadQueue = Utils.findRequiredViewAsType(source, R.id.view_download_queue, "field 'viewDownloadQueue'", CustomView.class);
  }

  @Override
  public void unbind() {
    DownloadQueueAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check and throws,
    // rather than clearing the fields twice.
    this.target = null;

    target.tvDownloadName = null;
    target.pbDownload = null;
    target.tvDownloadCount = null;
    target.flDownloadProgress = null;
    target.tvCancelDownload = null;
    target.llRootDownloadQueue = null;
    target.viewDownloadQueue = null;
  }
}
