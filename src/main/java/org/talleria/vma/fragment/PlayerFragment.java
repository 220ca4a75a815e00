/*
 * Shows an audio control strip (seek bar, elapsed and total time, previous, play/pause, next and a
 * continuous-play toggle) that drives a PlaybackService through the PlaybackController it hands
 * back. onActivityCreated starts and binds the service. When the connection arrives, the
 * controller is stored in player, this fragment registers as its callback, and the UI is refreshed
 * from the current song. Controller callbacks for preparing, status, track switches, completion
 * and play-mode changes feed updateTrackUi and the icons, while a Handler-driven Runnable redraws
 * progress every second during playback. Previous, next and completion first re-sync the playlist
 * from ReaderActivity's current verse, and an inline-help tip is loaded from the content database
 * on an IO thread.
 */
package org.talleria.vma.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.gson.Gson;
import com.library.General;
import com.library.player.AppConfig;
import com.library.player.PlaybackController;
import com.library.db.helper.ContentDbHelper;
import com.library.db.table.content.InfoText;
import com.library.db.table.content.Verses;
import com.library.keys.PreferenceKey;
import com.library.model.PlayList;
import com.library.model.Song;
import com.library.ui.base.BaseFragment;
import com.library.ui.palette.ColorPalette;
import com.library.ui.widget.CustomRelativeLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;
import com.library.util.content.ContentConstant;
import com.library.util.settings.ReaderSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteException;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.activity.ReaderActivity;
import org.talleria.vma.service.PlaybackService;
import org.talleria.vma.utils.Callback;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Emitter;
import rx.Observer;
import rx.schedulers.Schedulers;

public class PlayerFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener,
        PlaybackController.PlaybackCallback {

    /**
     * Views are bound by ButterKnife in onCreateView and set to null by unbinder.unbind() in
     * onDestroyView, so UI code must only run between those two calls.
     */
    @BindView(R.id.seek_current_track)
    SeekBar seekCurrentTrack;
    @BindView(R.id.tv_track_time)
    CustomTextView tvTrackTime;
    @BindView(R.id.tv_track_total_time)
    CustomTextView tvTrackTotalTime;
    @BindView(R.id.iv_previous_track)
    AppCompatImageView ivPreviousTrack;
    @BindView(R.id.iv_pause_track)
    AppCompatImageView ivPauseTrack;
    @BindView(R.id.iv_play_track)
    AppCompatImageView ivPlayTrack;
    @BindView(R.id.iv_next_track)
    AppCompatImageView ivNextTrack;
    @BindView(R.id.iv_play_all_track)
    AppCompatImageView ivPlayAllTrack;
    @BindView(R.id.pb_buffering)
    ProgressBar pbBuffering;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it, which
     * nulls every view field.
     */
    Unbinder unbinder;
    /**
     * Set only when the service connection reports connected, which happens asynchronously after
     * onActivityCreated; many methods return early while it is still null.
     */
    private PlaybackController player;

    /**
     * Main-thread Handler that runs progressUpdater; each outside caller removes pending posts
     * before posting again, so only one update loop is ever queued.
     */
    private final Handler progressHandler = new Handler();
    /**
     * True from onServiceConnected until onServiceDisconnected or the unbind in onDestroyView; it
     * guards the unbindService call.
     */
    private boolean serviceBound;
    @BindView(R.id.ll_root)
    CustomRelativeLayout llRoot;

    /**
     * Fetched in setupPlayerView and queried by createInfoTextObservable on an IO thread.
     */
    private ContentDbHelper databaseHelper;
    /**
     * Recreated as an empty list on each showInlineHelp call and refilled on the main thread when
     * the info-text query returns.
     */
    private List<InfoText> infoTexts;
    private final Gson gson = General.getInstance().getAppComponent().provideGson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields, such as player and listener, across
        // activity recreation; the view is still destroyed and rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.layout_music_player, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The service is started as well as bound, so it outlives the binding; on API 26 and above
        // startForegroundService is used, which obliges the service to enter the foreground
        // promptly.
        Intent intent = new Intent(getContext(), PlaybackService.class);
        if (Build.VERSION.SDK_INT >= 26) {
            getContext().startForegroundService(intent);
        } else {
            getContext().startService(intent);
        }

        // The connection result arrives later in serviceConnection.onServiceConnected, so player
        // is still null when setupPlayerView runs just below.
        getContext().bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY);

        setupPlayerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the progress loop when the fragment becomes visible again, because onStop
        // removed it.
        if (player != null && player.isPlaying()) {
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.post(progressUpdater);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the once-per-second updates while the fragment is not visible.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onDestroyView() {
        // Reset the volume control stream to the default.
        if (getActivity() != null)
            getActivity().setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

        // Cleared so a later connection no longer reports this fragment to the listener.
        listener = null;
        if (serviceBound) {
            getContext().unbindService(serviceConnection);
            serviceBound = false;
        }
        // The host is cast to ReaderActivity, so this fragment must live there. Unless the
        // activity flags a language change, the service is sent the stop action; during a language
        // change playback is left running.
        FragmentActivity activity = getActivity();
        if (activity != null && !((ReaderActivity) activity).languageChanged) {
            Intent intent = new Intent(getContext(), PlaybackService.class);
            intent.setAction("org.talleria.vma.ACTION.STOP_SERVICE");
            if (Build.VERSION.SDK_INT >= 26) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        }
        // Runs before unbind so controller callbacks are detached while the view fields are still
        // set.
        clearPlaybackCallbacks();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPreparing(Song song, boolean hasError) {
        // The spinner's indeterminate drawable is tinted white with MULTIPLY on every preparing
        // event.
        pbBuffering.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(),
                R.color.colorWhite), PorterDuff.Mode.MULTIPLY);

        // On error the outlined icons are shown and the spinner is hidden; otherwise the filled
        // icons are shown and the spinner stays visible while the song loads.
        if (hasError) {
            ivPauseTrack.setImageResource(R.drawable.vd_pause_circle_outline);
            ivPlayTrack.setImageResource(R.drawable.vd_play_circle_outline);
            pbBuffering.setVisibility(View.GONE);
            setBuffering(true);
        } else {
            ivPauseTrack.setImageResource(R.drawable.vd_pause);
            ivPlayTrack.setImageResource(R.drawable.vd_play);

            pbBuffering.setVisibility(View.VISIBLE);
            setBuffering(false);
        }
        updateTrackUi(song);
    }

    @Override
    public void onPlayModeChanged(int mode) {
        // Only mode 3 shows the active playlist icon; every other mode shows the off icon.
        if (mode == 3) {// 3: continuous playback of the list
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play);
        } else {
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
        }
        // The analytics event is logged only when a song is current and carries the verse sequence
        // number, on/off status and a language id.
        final Song song = player.getPlayingSong();
        if (song != null) {
            final Map<String, String> params = new HashMap<>();
            params.put("vseqno", String.valueOf(song.getvSeqNo()));
            params.put("status", mode == 3 ? "on" : "off");
            // When ReaderActivity.readerLangId is -1, the content language id from app settings is
            // sent instead.
            if (ReaderActivity.readerLangId != -1){
                params.put("langid", String.valueOf(ReaderActivity.readerLangId));}
            else {
                params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
            }

            ((BaseActivity)getActivity()).logFlurryEvent("reader_audio_continuous",params);
        }
    }

    @Override
    public void onPlayerError() {
        setBuffering(true);
    }

    @Override
    public void onCompleting() {
        // At the end of a track in mode 3, the playlist is re-synced forward, as for a next-track
        // click.
        if (player != null && player.getPlayMode() == 3)
            syncPlayList(true);
    }

    /**
     * Forwards an extra callback to the controller; before the service connects, the callback is
     * silently dropped.
     */
    public void addCallback(PlaybackController.PlaybackCallback callback) {
        if (player != null) {
            player.addCallback(callback);
        }
    }

    public void clearPlaybackCallbacks() {
        if (player != null) {
            player.removeCallbacks();
        }
    }

    /**
     * Used while dragging: converts the bar position to milliseconds, then formats it and
     * localizes the digits.
     */
    private void updateTimeText(int progress) {
        String content = CommonUtils.formatDuration(progressToMillis(progress));
        tvTrackTime.setText(translationHelper.getTranslatedNumber(content));
    }

    /**
     * Takes a position already in milliseconds, unlike updateTimeText, which takes a bar position.
     */
    private void showElapsedTime(int progress) {
        final String content = CommonUtils.formatDuration(progress);
        tvTrackTime.setText(translationHelper.getTranslatedNumber(content));
    }

    /**
     * Redraws the whole strip for a song. A null song resets both times to zero, shows the play
     * button, turns the playlist icon off and stops the progress loop.
     */
    private void updateTrackUi(@Nullable Song song) {
        if (song == null) {
            pbBuffering.setVisibility(View.GONE);
            ivPlayTrack.setVisibility(View.VISIBLE);
            ivPauseTrack.setVisibility(View.GONE);

            seekCurrentTrack.setProgress(0);
            final String zeroDuration = translationHelper.getTranslatedNumber(CommonUtils.formatDuration(0L));
            tvTrackTime.setText(zeroDuration);
            tvTrackTotalTime.setText(zeroDuration);

            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
            progressHandler.removeCallbacks(progressUpdater);
            return;
        }

        // The player progress is scaled to the bar's max here, the same way the updater does it.
        showElapsedTime(player.getProgress());
        // For example, bar max 1000, position 30000 ms and duration 120000 ms give 1000 * 0.25 =
        // 250.
        final int scaledProgress = (int) (seekCurrentTrack.getMax() *
                ((float) player.getProgress() / CommonUtils.getSafeDivisor(getCurrentDuration())));
        // Animated setProgress exists only from API 24 (N); older devices jump to the value
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekCurrentTrack.setProgress(scaledProgress, true);
        } else {
            seekCurrentTrack.setProgress(scaledProgress);
        }

        String totalTime = CommonUtils.formatDuration(song.getDuration());
        tvTrackTotalTime.setText(translationHelper.getTranslatedNumber(totalTime));

        // Pause shows while playing and play shows otherwise, so only one of the two buttons is
        // visible at a time.
        if (player != null && player.isPlaying()) {
            ivPauseTrack.setVisibility(View.VISIBLE);
            ivPlayTrack.setVisibility(View.GONE);
        } else {
            ivPauseTrack.setVisibility(View.GONE);
            ivPlayTrack.setVisibility(View.VISIBLE);
        }

        if (player.getPlayMode() == 3) {
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play);
        } else {
            ivPlayAllTrack.setImageResource(R.drawable.vd_playlist_play_off);
        }

        // Any queued update is removed, and the loop is re-posted only during playback, keeping a
        // single loop.
        progressHandler.removeCallbacks(progressUpdater);
        if (player.isPlaying()) {
            progressHandler.post(progressUpdater);
        }
    }

    /**
     * Runs on the main thread via progressHandler and re-posts itself every 1000 ms. The chain
     * ends when playback stops, the fragment is detached, or the scaled position falls outside
     * 0..max.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // A post may still be queued after the fragment is removed, so views are not touched
            // once it is detached.
            if (!isAdded()) return;

            if (player != null && player.isPlaying()) {
                int progress = (int) (seekCurrentTrack.getMax() *
                        ((float) player.getProgress() / CommonUtils.getSafeDivisor(getCurrentDuration())));
                showElapsedTime(player.getProgress());

                // A position of 130000 ms in a 120000 ms song gives 1083 on a 1000 bar; that value
                // is not drawn and the loop is not re-posted.
                if (progress >= 0 && progress <= seekCurrentTrack.getMax()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekCurrentTrack.setProgress(progress, true);
                    } else {
                        seekCurrentTrack.setProgress(progress);
                    }
                    progressHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Called from onActivityCreated. Routes the hardware volume keys to the music stream, fetches
     * the content database helper and styles the root from the theme palette.
     */
    public void setupPlayerView() {
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);

        databaseHelper = (ContentDbHelper) databaseHelperCache.getDatabaseHelper("contentdb_v.sqlite");

        ColorPalette palette = themeManager.getThemeModel();
        llRoot.setBackgroundResource(R.drawable.shape_player_background);
        // The background must be a GradientDrawable for the cast; its colour string comes from the
        // palette via Color.parseColor and its corner radius from the _5sdp dimension.
        GradientDrawable backgroundGradientDrawable = (GradientDrawable) llRoot.getBackground();
        backgroundGradientDrawable.setColor(Color.parseColor(palette.getPlayerBackgroundColor()));
        backgroundGradientDrawable.setCornerRadius(getResources().getDimension(R.dimen._5sdp));
        llRoot.setBackground(backgroundGradientDrawable);
        seekCurrentTrack.setOnSeekBarChangeListener(this);

        // The root width is set to the smaller screen side: 1080 for a 1080x1920 portrait screen,
        // and also 1080 for 1920x1080 landscape.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if(height > width)
            height = width;

        llRoot.getLayoutParams().width = height;
    }

    /**
     * Called with this fragment once the service connects, so the host learns that player is
     * usable; cleared in onDestroyView.
     */
    private Callback<PlayerFragment> listener;

    public void setListener(Callback<PlayerFragment> listener) {
        this.listener = listener;
    }

    /**
     * Inverse of the scaling in updateTrackUi: bar position 250 of max 1000 on a 120000 ms song
     * gives 30000 ms.
     */
    private int progressToMillis(int progress) {
        return (int) (getCurrentDuration() * ((float) progress / CommonUtils.getSafeDivisor(seekCurrentTrack.getMax())));
    }

    /**
     * Returns 0 when the service has not connected or no song is current.
     */
    private long getCurrentDuration() {
        if (player == null) return 0;

        final Song song = player.getPlayingSong();
        return song != null ? song.getDuration() : 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label here; the updater's own setProgress calls use
        // showElapsedTime instead.
        if (fromUser) {
            updateTimeText(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater so it does not move the thumb while the user drags.
        progressHandler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) return;

        // The drop position is converted to milliseconds and sent to the controller; the updater
        // restarts only if playback is still running.
        int seekTo = progressToMillis(seekBar.getProgress());
        seekToPosition(seekTo);

        if (player.isPlaying()) {
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.post(progressUpdater);
        }
    }

    @OnClick({R.id.iv_previous_track, R.id.iv_pause_track, R.id.iv_play_track, R.id.iv_next_track, R.id.iv_play_all_track})
    public void onViewClicked(View view) {
        // All five buttons return early while isClickDisabled reports true.
        if (isClickDisabled())
            return;

        switch (view.getId()) {
            case R.id.iv_previous_track:
                if (player != null) {
                    // The playlist is re-synced from the reader's current verse before stepping
                    // back, then the new current song is logged as an analytics event.
                    syncPlayList(false);
                    player.playLast();
                    final Song song = player.getPlayingSong();
                    if (song != null) {
                        final Map<String, String> params = new HashMap<>();
                        params.put("vseqno", String.valueOf(song.getvSeqNo()));
                        if (ReaderActivity.readerLangId != -1) {params.put("langid", String.valueOf(ReaderActivity.readerLangId));}
                        else{
                            params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
                        }
                        ((BaseActivity) getActivity()).logFlurryEvent("reader_audio_prev",params);
                    }
                }
                break;
            case R.id.iv_pause_track:
                // Pause and play share one toggle, which acts on the controller's actual state
                // rather than on which button was tapped.
                togglePlayPause();
                break;
            case R.id.iv_play_track:
                togglePlayPause();
                break;
            case R.id.iv_next_track:
                if (player != null) {
                    syncPlayList(true);
                    player.playNext();
                    final Song song = player.getPlayingSong();
                    if (song != null) {
                        final Map<String, String> params = new HashMap<>();
                        params.put("vseqno", String.valueOf(song.getvSeqNo()));
                        if (ReaderActivity.readerLangId != -1) {params.put("langid", String.valueOf(ReaderActivity.readerLangId));}
                        else{
                            params.put("langid", String.valueOf(languageSettings.getContentLanguageIdFromAppSettings()));
                        }
                        ((BaseActivity) getActivity()).logFlurryEvent("reader_audio_next",params);
                    }
                }
                break;
            case R.id.iv_play_all_track:
                if (player == null) return;
                // Continuous mode cannot be toggled while automatic traversal is on; an error
                // message is shown instead.
                if (player.isAutomaticTraversalOn()) {
                    showError(translationHelper.getUiText().getReaderAudoioContinuousForcedOn());
                    return;
                }
                final PlayList playList = AppConfig.getInstance().getPlayList();
                // Toggling is skipped when there is no playlist or it holds one song or fewer.
                if (playList == null || playList.getSongs().size() <= 1) return;

                // Only modes 3 and 1 swap with each other; any other mode is left unchanged.
                if (player.getPlayMode() == 3) {
                    player.setPlayMode(1);
                } else if (player.getPlayMode() == 1) {
                    player.setPlayMode(3);
                }
                break;
        }
    }

    /**
     * Acts only when readerLangId is not -1. It loads the playlist from ReaderActivity's bundle
     * data, hands it to the controller and points its playing index at the current verse. If an
     * entry exists in the chosen direction, readerLangId and langVerse are reset, so later calls
     * skip this sync.
     */
    private void syncPlayList(boolean isNext) {
        final Verses verses = ((ReaderActivity) getActivity()).getCurrentVerse();
        if (ReaderActivity.readerLangId != -1) {
            final PlayList playList = ((ReaderActivity) getActivity()).getBundleData().getPlayList();
            player.setPlayList(playList);
            if (playList != null)
                playList.setPlayingIndex(playList.getVersesForPlayList().indexOf(verses.vSeqNo));

            boolean isEndFound = isNext ?
                    playList != null && playList.hasNext() :
                    playList != null && playList.hasLast();
            if (isEndFound) {
                ReaderActivity.readerLangId = -1;
                ReaderActivity.langVerse = null;
            }
        }
    }

    private void togglePlayPause() {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play(true);
            }
        }
    }

    private void seekToPosition(int position) {
        if (player == null) return;

        player.seekTo(position);
    }

    /**
     * Track switches and completion all redraw the UI from the new song.
     */
    @Override
    public void onSwitchLast(Song song) {
        updateTrackUi(song);
    }

    @Override
    public void onSwitchNext(Song song) {
        updateTrackUi(song);
    }

    @Override
    public void onComplete(Song song) {
        updateTrackUi(song);
    }

    /**
     * On connect, stores the controller, registers this fragment, notifies the listener, then
     * pushes the current song and play mode into the UI.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBound = true;
            player = ((PlaybackService.LocalBinder) service).getService();
            player.addCallback(PlayerFragment.this);
            if (listener != null) listener.onResult(PlayerFragment.this);

            updateTrackUi(player.getPlayingSong());
            // Calling onPlayModeChanged here also sends the continuous-play analytics event when a
            // song is already current.
            onPlayModeChanged(player.getPlayMode());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the service connection is lost unexpectedly, not after
            // unbindService; the fragment's callback is removed from the old controller.
            serviceBound = false;
            player.removeCallback(PlayerFragment.this);
        }
    };

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        // The callback may arrive after detachment, so it returns before touching any view.
        if (!isAdded()) return;

        setBuffering(true);
        pbBuffering.setVisibility(View.GONE);
        // Playing shows pause and restarts the updater; paused shows play and stops it.
        if (isPlaying) {
            ivPauseTrack.setVisibility(View.VISIBLE);
            ivPlayTrack.setVisibility(View.GONE);
            progressHandler.removeCallbacks(progressUpdater);
            progressHandler.post(progressUpdater);
        } else {
            ivPauseTrack.setVisibility(View.GONE);
            ivPlayTrack.setVisibility(View.VISIBLE);
            progressHandler.removeCallbacks(progressUpdater);
        }

        // The total time is rewritten from the current song, if there is one.
        final Song song = player.getPlayingSong();
        if (song != null) {
            String totalTime = CommonUtils.formatDuration(song.getDuration());
            tvTrackTotalTime.setText(translationHelper.getTranslatedNumber(totalTime));
        }
    }

    private void setBuffering(boolean buffering) {
    }

    /**
     * Starts a playlist on the controller and resets the UI to the no-song state when play returns
     * false. Does nothing before the service connects.
     */
    public void playPlaylist(PlayList playList, boolean ignoreLastIndex) {
        if (player == null) return;

        setBuffering(true);
        if (!player.play(playList, ignoreLastIndex)) {
            updateTrackUi((Song) null);
        }
    }


    /**
     * Reads the info-text ids for the continuous-play tip from the content constants and fetches
     * their texts. Does nothing if the fragment is detached or there is no translation helper.
     */
    public void showInlineHelp() {
        if (!isAdded()) return;

        infoTexts = new ArrayList<>();
        if (translationHelper == null) return;

        final ContentConstant contentConstant = translationHelper.getContentConstant();
        if (contentConstant != null) {
            final List<Integer> infoTextIdList = contentConstant.getInlineHelpText().getReaderAudioContinuous();
            fetchInfoTexts(infoTextIdList);
        }
    }

    private void fetchInfoTexts(List<Integer> infotextIdList) {

        // The query runs on the IO scheduler and delivers on the main thread; flatMap plus toList
        // gathers the emitted list back into one list. The subscription is kept in subscriptions.
        final Subscription subscription = createInfoTextObservable(infotextIdList)
                .flatMap(Observable::from)
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onNext(Object object) {
                        // onNext receives the single list built by toList, which is what the cast
                        // expects.
                        handleInfoTexts((List<InfoText>) object);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, whether a missing language id or an SQLite failure, are only
                        // logged, and no tip is shown.
                        timber.log.Timber.e(e);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    public void handleInfoTexts(List<InfoText> infoTexts) {
                        PlayerFragment.this.infoTexts.clear();
                        PlayerFragment.this.infoTexts.addAll(infoTexts);
                        showTutorialTip(PlayerFragment.this.infoTexts);
                    }
                });
        subscriptions.add(subscription);
    }

    private Observable<List<InfoText>> createInfoTextObservable(List<Integer> idList) {
        // Emits one list of info texts for the content language, or an error if that id is null or
        // the query throws SQLiteException.
        return Observable.create(emitter -> {
            try {
                final Integer contentLangId = languageSettings.getContentLanguageIdFromAppSettings();

                if (contentLangId == null) {
                    emitter.onError(new Throwable("readerLangId is null"));
                } else {
                    emitter.onNext(databaseHelper.getInfoTextsByIds(contentLangId, idList, null, null));
                    emitter.onCompleted();
                }
            } catch (SQLiteException e) {
                emitter.onError(e);
            }
        }, Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Shows a tap-target tip on the continuous-play button using only the first info text, cut to
     * 250 characters; a 300-character text shows just its first 250.
     */
    private void showTutorialTip(List<InfoText> infotextList) {
        if (infotextList != null && !infotextList.isEmpty()) {
            String infoText = infotextList.get(0).infoText;
            if(infotextList.get(0).infoText.length() > 250)
                infoText = infotextList.get(0).infoText.substring(0, 250);

            TapTargetView.showFor(getActivity(),
                    TapTarget.forView(ivPlayAllTrack,infoText)
                            .outerCircleColor(R.color.colorPrimary)
                            .outerCircleAlpha(0.96f)
                            .titleTextSize((int) appSettingManager.getActualFontSize())
                            .targetCircleColor(R.color.colorAccent)
                            .titleTextColor(R.color.colorWhite)
                            .descriptionTextSize((int) appSettingManager.getActualFontSize())
                            .descriptionTextColor(R.color.colorWhite)
                            .textColor(R.color.colorWhite)
                            .textTypeface(ResourcesCompat.getFont(getContext(), R.font.ghela_regular))
                            .dimColor(R.color.colorAccent)
                            .drawShadow(true)
                            .cancelable(true)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .targetRadius(30),

                    new TapTargetView.Listener() {
                        // On dismissal, the reader's tutorial settings are marked as having seen
                        // the continuous-play tip and saved as JSON under
                        // PreferenceKey.tutorialViewed.
                        @Override
                        public void onTargetDismissed(TapTargetView view, boolean userInitiated) {
                            super.onTargetDismissed(view, userInitiated);

                           // Dismissal can come after the fragment is gone, so attachment and the
                           // activity are both checked before saving.
                           if (!PlayerFragment.this.isAdded()) {
                                return;
                            }

                            final ReaderActivity activity = (ReaderActivity) getActivity();
                            if (activity == null) {
                                return;
                            }

                            final ReaderSettings settings = activity.getTutorialViewed();
                            settings.setReaderAudioContinuous(true);
                            final String json = gson.toJson(settings);
                            appSettingManager.setValueInAppSettings(PreferenceKey.tutorialViewed, json);
                        }
                    });
        }
    }
}
