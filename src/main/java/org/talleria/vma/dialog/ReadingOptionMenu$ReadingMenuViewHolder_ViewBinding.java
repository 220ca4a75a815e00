/*
 * Fills the twelve view fields of ReadingMenuViewHolder from an inflated reading menu and clears
 * them again. The constructor looks up each id under source and casts it to the field's widget
 * type. A missing view, or a view of another type, stops binding with an exception that names the
 * field. unbind may run once per binding: it drops the holder reference first, so a second call
 * throws.
 */
package org.talleria.vma.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ReadingOptionMenu$ReadingMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it is null after unbind, which is how a repeated unbind is detected.
   */
  private ReadingOptionMenu.ReadingMenuViewHolder target;

  public ReadingOptionMenu$ReadingMenuViewHolder_ViewBinding(ReadingOptionMenu.ReadingMenuViewHolder target,
      View source) {
    this.target = target;

    // The description string only appears in the exception raised when the id is absent or the
    // view has the wrong type.
    target.tvOptionContinueReading = Utils.findRequiredViewAsType(source, R.id.tv_option_continue_reading, "field 'tvOptionContinueReading'", CustomTextView.class);
    target.tvOptionSetActive = Utils.findRequiredViewAsType(source, R.id.tv_option_set_active, "field 'tvOptionSetActive'", CustomTextView.class);
    target.tvOptionEdit = Utils.findRequiredViewAsType(source, R.id.tv_option_edit, "field 'tvOptionEdit'", CustomTextView.class);
    target.tvOptionReset = Utils.findRequiredViewAsType(source, R.id.tv_option_reset, "field 'tvOptionReset'", CustomTextView.class);
    target.tvOptionDelete = Utils.findRequiredViewAsType(source, R.id.tv_option_delete, "field 'tvOptionDelete'", CustomTextView.class);
    target.tvOptionPlayAll = Utils.findRequiredViewAsType(source, R.id.tv_option_play_all, "field 'tvOptionPlayAll'", CustomTextView.class);
    target.tvOptionDownloadAudios = Utils.findRequiredViewAsType(source, R.id.tv_option_download_audios, "field 'tvOptionDownloadAudios'", CustomTextView.class);
    target.tvOptionShare = Utils.findRequiredViewAsType(source, R.id.tv_option_share, "field 'tvOptionShare'", CustomTextView.class);
    target.tvOptionLastRead = Utils.findRequiredViewAsType(source, R.id.tv_option_last_read, "field 'tvOptionLastRead'", CustomTextView.class);
    target.tvOptionLastVisited = Utils.findRequiredViewAsType(source, R.id.tv_option_last_visited, "field 'tvOptionLastVisited'", CustomTextView.class);
    target.llReadingMenu = Utils.findRequiredViewAsType(source, R.id.ll_reading_menu, "field 'llReadingMenu'", CustomLinearLayout.class);
    target.llReadingMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_reading_menu_container, "field 'llReadingMenuContainer'", CustomLinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadingOptionMenu.ReadingMenuViewHolder target = this.target;
    // Clearing target before the fields means a later unbind fails at once instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the holder's references to the views; the holder must not touch
    // them after this.
    target.tvOptionContinueReading = null;
    target.tvOptionSetActive = null;
    target.tvOptionEdit = null;
    target.tvOptionReset = null;
    target.tvOptionDelete = null;
    target.tvOptionPlayAll = null;
    target.tvOptionDownloadAudios = null;
    target.tvOptionShare = null;
    target.tvOptionLastRead = null;
    target.tvOptionLastVisited = null;
    target.llReadingMenu = null;
    target.llReadingMenuContainer = null;
  }
}
