/*
 * Fills PlayerFragment's view fields from its inflated layout and sends clicks on the five control
 * buttons to onViewClicked. unbind reverses every assignment and listener; it may be called only
 * once per binding.
 */
package org.talleria.vma.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class PlayerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and throws if it is called again.
   */
  private PlayerFragment target;

  /**
   * Each button is kept so unbind can remove its click listener.
   */
  private View viewPreviousTrack;

  private View viewPauseTrack;

  private View viewPlayTrack;

  private View viewNextTrack;

  private View viewPlayAllTrack;

  @UiThread
  public PlayerFragment_ViewBinding(final PlayerFragment target, View source) {
    this.target = target;

    View view;
    target.seekCurrentTrack = Utils.findRequiredViewAsType(source, R.id.seek_current_track, "field 'seekCurrentTrack'", SeekBar.class);
    target.tvTrackTime = Utils.findRequiredViewAsType(source, R.id.tv_track_time, "field 'tvTrackTime'", CustomTextView.class);
    target.tvTrackTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_track_total_time, "field 'tvTrackTotalTime'", CustomTextView.class);
    // Finding the view first, then casting, lets the same View be both assigned to the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_previous_track, "field 'ivPreviousTrack' and method 'onViewClicked'");
    target.ivPreviousTrack = Utils.castView(view, R.id.iv_previous_track, "field 'ivPreviousTrack'", AppCompatImageView.class);
    viewPreviousTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pause_track, "field 'ivPauseTrack' and method 'onViewClicked'");
    target.ivPauseTrack = Utils.castView(view, R.id.iv_pause_track, "field 'ivPauseTrack'", AppCompatImageView.class);
    viewPauseTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_track, "field 'ivPlayTrack' and method 'onViewClicked'");
    target.ivPlayTrack = Utils.castView(view, R.id.iv_play_track, "field 'ivPlayTrack'", AppCompatImageView.class);
    viewPlayTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next_track, "field 'ivNextTrack' and method 'onViewClicked'");
    target.ivNextTrack = Utils.castView(view, R.id.iv_next_track, "field 'ivNextTrack'", AppCompatImageView.class);
    viewNextTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_play_all_track, "field 'ivPlayAllTrack' and method 'onViewClicked'");
    target.ivPlayAllTrack = Utils.castView(view, R.id.iv_play_all_track, "field 'ivPlayAllTrack'", AppCompatImageView.class);
    viewPlayAllTrack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbBuffering = Utils.findRequiredViewAsType(source, R.id.pb_buffering, "field 'pbBuffering'", ProgressBar.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", CustomRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerFragment target = this.target;
    // A second unbind throws, so PlayerFragment must unbind only once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled, so the fragment holds no views once its view is destroyed.
    target.seekCurrentTrack = null;
    target.tvTrackTime = null;
    target.tvTrackTotalTime = null;
    target.ivPreviousTrack = null;
    target.ivPauseTrack = null;
    target.ivPlayTrack = null;
    target.ivNextTrack = null;
    target.ivPlayAllTrack = null;
    target.pbBuffering = null;
    target.llRoot = null;

    // Listeners are cleared to break each button's reference back to the fragment.
    viewPreviousTrack.setOnClickListener(null);
    viewPreviousTrack = null;
    viewPauseTrack.setOnClickListener(null);
    viewPauseTrack = null;
    viewPlayTrack.setOnClickListener(null);
    viewPlayTrack = null;
    viewNextTrack.setOnClickListener(null);
    viewNextTrack = null;
    viewPlayAllTrack.setOnClickListener(null);
    viewPlayAllTrack = null;
  }
}
