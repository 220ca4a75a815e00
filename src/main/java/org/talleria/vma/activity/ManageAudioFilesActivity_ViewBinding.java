/*
 * Connects ManageAudioFilesActivity's view fields to the views in a given layout and sends clicks
 * on four of them to its onViewClicked. The constructor looks up each required view by id and
 * casts it to the field's declared type. It also keeps the four clickable views in its own fields
 * so unbind can later remove their listeners. unbind clears everything and may succeed only once.
 */
package org.talleria.vma.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class ManageAudioFilesActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; a second unbind call then finds null and throws.
   */
  private ManageAudioFilesActivity target;

  /**
   * This field and the three below hold the clickable views whose listeners unbind must remove.
   */
  private View view2131296997;

  private View view2131296529;

  private View view2131296528;

  private View view2131296911;

  public ManageAudioFilesActivity_ViewBinding(final ManageAudioFilesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.tv_reading_previous, "field 'tvReadingPrevious' and method 'onViewClicked'");
    target.tvReadingPrevious = Utils.castView(view, R.id.tv_reading_previous, "field 'tvReadingPrevious'", CustomTextView.class);
    view2131296997 = view;
    // A debouncing listener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which tells the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handling are found and cast in one call, so no reference to them is kept
    // here.
    target.tvReadingTitle = Utils.findRequiredViewAsType(source, R.id.tv_reading_title, "field 'tvReadingTitle'", CustomTextView.class);
    target.tvAudioData = Utils.findRequiredViewAsType(source, R.id.tv_audio_data, "field 'tvAudioData'", CustomTextView.class);
    target.tvValueAudioData = Utils.findRequiredViewAsType(source, R.id.tv_value_audio_data, "field 'tvValueAudioData'", CustomTextView.class);
    target.llAudioData = Utils.findRequiredViewAsType(source, R.id.ll_audio_data, "field 'llAudioData'", CustomLinearLayout.class);
    target.tvDownloadTrack = Utils.findRequiredViewAsType(source, R.id.tv_download_track, "field 'tvDownloadTrack'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download_track, "field 'llDownloadTrack' and method 'onViewClicked'");
    target.llDownloadTrack = Utils.castView(view, R.id.ll_download_track, "field 'llDownloadTrack'", CustomLinearLayout.class);
    view2131296529 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeleteTrack = Utils.findRequiredViewAsType(source, R.id.tv_delete_track, "field 'tvDeleteTrack'", CustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete_track, "field 'llDeleteTrack' and method 'onViewClicked'");
    target.llDeleteTrack = Utils.castView(view, R.id.ll_delete_track, "field 'llDeleteTrack'", CustomLinearLayout.class);
    view2131296528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download_icon, "field 'tvDownloadIcon' and method 'onViewClicked'");
    target.tvDownloadIcon = Utils.castView(view, R.id.tv_download_icon, "field 'tvDownloadIcon'", CustomTextView.class);
    view2131296911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManageAudioFilesActivity target = this.target;
    // The target is cleared first, so any later call to unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReadingPrevious = null;
    target.tvReadingTitle = null;
    target.tvAudioData = null;
    target.tvValueAudioData = null;
    target.llAudioData = null;
    target.tvDownloadTrack = null;
    target.llDownloadTrack = null;
    target.tvDeleteTrack = null;
    target.llDeleteTrack = null;
    target.tvDownloadIcon = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the target, reachable after unbinding.
    view2131296997.setOnClickListener(null);
    view2131296997 = null;
    view2131296529.setOnClickListener(null);
    view2131296529 = null;
    view2131296528.setOnClickListener(null);
    view2131296528 = null;
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
