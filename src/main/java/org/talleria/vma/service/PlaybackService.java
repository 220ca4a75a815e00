/*
 * Runs music playback as a foreground Android service that wraps the shared AppConfig player,
 * forwarding each PlaybackController call to it behind a null check and registering itself as that
 * player's callback. Intents carrying action strings, sent from the notification's buttons, arrive
 * in onStartCommand and drive play, pause, skip, stop and a play-mode toggle. The player's
 * callbacks then rebuild the ongoing notification through showNotification, which redraws both
 * RemoteViews layouts from the player's current song, playing state and mode. Audio focus is
 * requested on creation and before each play, and the focus listener pauses on loss and may resume
 * on regain.
 */
package org.talleria.vma.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.library.player.AppConfig;
import com.library.player.PlaybackController;
import com.library.model.PlayList;
import com.library.model.Song;

import org.talleria.vachanamrut.R;

public class PlaybackService extends Service implements PlaybackController, PlaybackController.PlaybackCallback {

    /**
     * One id is shared by every startForeground call and by the cancel in onDestroy, so each
     * rebuild replaces the same notification in place.
     */
    private static final int NOTIFICATION_ID = 11;

    /**
     * Returned from every onBind; LocalBinder hands a bound client this service instance.
     */
    private final Binder binder = new LocalBinder();

    /**
     * The shared player from AppConfig.getInstance; onDestroy sets it to null, after which the
     * delegates return false, 0, null or -1 instead of reaching it.
     */
    private AppConfig player;
    /**
     * Read only by updateViews, and only while not playing, to show or hide the pb_buffering
     * spinner; onPreparing writes it.
     */
    private boolean buffering;

    private AudioManager audioManager;

    /**
     * Kept so updateViews can reach a builder; showNotification replaces it with a new one on
     * every rebuild.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onCreate() {
        super.onCreate();

        buffering = false;
        player = AppConfig.getInstance();
        // Registers this service so the player's switch, completion, status, preparing and mode
        // callbacks redraw the notification.
        player.addCallback(this);

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (audioManager != null) {
            // Focus is requested at creation. After a full AUDIOFOCUS_LOSS the listener
            // abandons focus and play asks for it again.
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        // No resume is pending yet, so a first AUDIOFOCUS_GAIN does nothing.
        resumeOnFocusGain = false;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // START_STICKY lets the system recreate the service after killing it and call this with a
        // null intent, which skips all handling here.
        if (intent != null) {

            String action = intent.getAction();

            // Runs before any action is handled, so every start, the player's startForegroundService
            // without an action and STOP_SERVICE included, promotes the service to foreground.
            // Callbacks fired by the action then redraw it.
            showNotification(NOTIFICATION_ID);

            if (!TextUtils.isEmpty(action)) {

                switch (action) {

                    // Chooses by the current state: while playing it pauses, otherwise it plays,
                    // which requests focus again first.
                    case "org.talleria.vma.ACTION.PLAY_TOGGLE":
                        if (isPlaying()) {
                            pause();
                        } else {
                            play(true);
                        }
                        break;

                    case "org.talleria.vma.ACTION.PLAY_NEXT":
                        playNext();
                        break;

                    case "org.talleria.vma.ACTION.PLAY_LAST":
                        playLast();
                        break;

                    // Pauses first so playback stops before the stopService override below drops
                    // foreground and this service's callback.
                    case "org.talleria.vma.ACTION.STOP_SERVICE":
                        if (isPlaying()) {
                            pause();
                        }
                        stopService(intent);
                        break;

                    // Swaps mode 3 and mode 1: 3 becomes 1 and 1 becomes 3, while any other mode
                    // is left as it is. updateViews shows the active playlist icon only for mode
                    // 3.
                    case "org.talleria.vma.ACTION_CHANGE_PLAY_MODE":
                        if (player != null) {
                            if (player.getPlayMode() == 3) {
                                player.setPlayMode(1);
                            } else if (player.getPlayMode() == 1) {
                                player.setPlayMode(3);
                            }
                        }
                        break;
                }
            }
        }

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Leaves foreground, removing the notification, and unhooks only this service's callback
     * before asking the system to stop the service the intent names.
     */
    @Override
    public boolean stopService(Intent name) {
        stopForeground(true);
        removeCallback(this);
        return super.stopService(name);
    }

    /**
     * Unbinding also leaves foreground and removes the notification, but does not pause playback.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        stopForeground(true);
        return super.onUnbind(intent);
    }

    /**
     * Tears down in order: focus is abandoned so the listener gets no more changes, the
     * notification is cancelled, the player's removeCallbacks is called rather than removing only
     * this service, the player is released, and then the reference is dropped.
     */
    @Override
    public void onDestroy() {

        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }

        removeCallbacks();

        releasePlayer();
        player = null;

        super.onDestroy();
    }

    @Override
    public void setPlayList(PlayList playList) {
        if (player != null) {
            player.setPlayList(playList);
        }
    }

    /**
     * Focus is requested before the player starts, which also clears any resume left pending by an
     * earlier loss.
     */
    @Override
    public boolean play(boolean isNewSong) {
        requestFocus();
        return player != null && player.play(true);
    }

    /**
     * Focus is taken only when autoPlay is true, so loading a list without starting it leaves
     * focus and any pending resume as they were.
     */
    @Override
    public boolean play(PlayList playList, boolean autoPlay) {
        if (autoPlay) {
            requestFocus();
        }
        return player != null && player.play(playList, autoPlay);
    }

    @Override
    public boolean playLast() {
        requestFocus();
        return player != null && player.playLast();
    }

    @Override
    public boolean playNext() {
        requestFocus();
        return player != null && player.playNext();
    }

    /**
     * Asks for focus again on every play, as a full loss abandons it. A pause that the user
     * chose is no longer resumed by a later focus gain.
     */
    private void requestFocus() {
        // Skipped once onDestroy has nulled the player, so no focus request is made after
        // teardown.
        if (player != null && audioManager != null) {
            resumeOnFocusGain = false;
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    @Override
    public boolean pause() {
        return player != null && player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public int getProgress() {
        return player != null ? player.getProgress() : 0;
    }

    @Override
    public Song getPlayingSong() {
        return player != null ? player.getPlayingSong() : null;
    }

    @Override
    public boolean seekTo(int position) {
        return player != null && player.seekTo(position);
    }

    @Override
    public int getPlayMode() {
        return player != null ? player.getPlayMode() : -1;
    }

    @Override
    public void setPlayMode(int mode) {
        if (player != null) {
            player.setPlayMode(mode);
        }
    }

    @Override
    public boolean isAutomaticTraversalOn() {
        return player != null && player.isAutomaticTraversalOn();
    }

    @Override
    public void addCallback(PlaybackCallback callback) {
        if (player != null) {
            player.addCallback(callback);
        }
    }

    @Override
    public void removeCallback(PlaybackCallback callback) {
        if (player != null) {
            player.removeCallback(callback);
        }
    }

    @Override
    public void removeCallbacks() {
        if (player != null) {
            player.removeCallbacks();
        }
    }

    /**
     * Public, so a client holding the instance through LocalBinder can call it; onDestroy calls it
     * before nulling the reference.
     */
    public void releasePlayer() {
        if (player != null) {
            player.releasePlayer();
        }
    }

    /**
     * Each of these callbacks rebuilds the whole notification, so the title, the play/pause
     * buttons and the mode icon follow the player's state.
     */
    @Override
    public void onSwitchLast(Song last) {
        showNotification(NOTIFICATION_ID);
    }

    @Override
    public void onSwitchNext(Song next) {
        showNotification(NOTIFICATION_ID);
    }

    @Override
    public void onComplete(Song next) {
        showNotification(NOTIFICATION_ID);
    }

    /**
     * An error and the completing stage leave the notification as it was.
     */
    @Override
    public void onPlayerError() {

    }

    @Override
    public void onCompleting() {

    }

    @Override
    public void onPlayStatusChanged(boolean isPlaying) {
        showNotification(NOTIFICATION_ID);
    }

    @Override
    public void onPreparing(Song song, boolean isPreparing) {
        buffering = !isPreparing;
        showNotification(NOTIFICATION_ID);
    }

    @Override
    public void onPlayModeChanged(int mode) {
        showNotification(NOTIFICATION_ID);
    }

    /**
     * Makes a new builder and both RemoteViews on each call and passes them to startForeground,
     * which keeps the service in foreground and updates the shown notification under the same id.
     * Tapping the body opens the app's launch activity with the FROM extra set.
     */
    public void showNotification(int id) {

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launchIntent.putExtra("FROM", "from_music_notification");

        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // FLAG_ONE_SHOT lets it fire only once; each rebuild makes it anew.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);

        // The app name is both the channel id and the channel name, so the channel created below
        // matches the id given to the builder.
        String channel = getString(R.string.app_name);

        notificationBuilder = new NotificationCompat.Builder(this, channel)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.notification_icon)
                .setColor(ContextCompat.getColor(this, R.color.notificationBgColor))
                .setWhen(System.currentTimeMillis())
                .setContent(buildSmallNotification())
                .setCustomBigContentView(buildBigNotification())
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setPriority(2)
                .setOngoing(true);

        // Channels exist only from Android O on; creating the same channel id again on later
        // rebuilds still leaves a single channel.
        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel notificationChannel = new NotificationChannel(channel, channel, NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }

        startForeground(id, notificationBuilder.build());
    }

    private RemoteViews buildSmallNotification() {
        // The RemoteViews and their click intents are made afresh on every rebuild, then the
        // text and visibility are set.
        RemoteViews smallNotificationViews = new RemoteViews(getPackageName(), R.layout.layout_music_player_small_notification);
        bindButtons(smallNotificationViews);
        updateViews(smallNotificationViews);
        return smallNotificationViews;
    }

    private RemoteViews buildBigNotification() {
        RemoteViews bigNotificationViews = new RemoteViews(getPackageName(), R.layout.layout_music_player_big_notification);
        bindButtons(bigNotificationViews);
        updateViews(bigNotificationViews);
        return bigNotificationViews;
    }

    /**
     * Both layouts get the same five click targets; play and pause both send PLAY_TOGGLE, and
     * updateViews shows only one of the two at a time.
     */
    private void bindButtons(RemoteViews view) {
        view.setOnClickPendingIntent(R.id.iv_notification_play_previous, createActionIntent("org.talleria.vma.ACTION.PLAY_LAST"));
        view.setOnClickPendingIntent(R.id.iv_notification_play_next, createActionIntent("org.talleria.vma.ACTION.PLAY_NEXT"));
        view.setOnClickPendingIntent(R.id.iv_notification_pause_track, createActionIntent("org.talleria.vma.ACTION.PLAY_TOGGLE"));
        view.setOnClickPendingIntent(R.id.iv_notification_play_track, createActionIntent("org.talleria.vma.ACTION.PLAY_TOGGLE"));
        view.setOnClickPendingIntent(R.id.iv_notification_play_all, createActionIntent("org.talleria.vma.ACTION_CHANGE_PLAY_MODE"));
    }

    private void updateViews(RemoteViews view) {

        // Without a player, the views keep their layout defaults with no title or state applied.
        if (player == null) {
            return;
        }

        Song song = player.getPlayingSong();
        // With no current song, the title view keeps the layout's default text.
        if (song != null) {
            view.setTextViewText(R.id.tv_notification_track_title, song.getDisplayName());
        }

        if (notificationBuilder != null) {
            notificationBuilder.setAutoCancel(true);
        }

        // Exactly one of the pause and play icons is visible: while playing, pause shows and play
        // is gone. The spinner is set only in the not-playing branch, so while playing it keeps
        // the layout's default visibility.
        if (isPlaying()) {
            view.setViewVisibility(R.id.iv_notification_pause_track, View.VISIBLE);
            view.setViewVisibility(R.id.iv_notification_play_track, View.GONE);
        } else {
            view.setViewVisibility(R.id.iv_notification_pause_track, View.GONE);
            view.setViewVisibility(R.id.iv_notification_play_track, View.VISIBLE);

            if (buffering) {
                view.setViewVisibility(R.id.pb_buffering, View.VISIBLE);
            } else {
                view.setViewVisibility(R.id.pb_buffering, View.GONE);
            }
        }

        if (getPlayMode() == 3) {
            view.setImageViewResource(R.id.iv_notification_play_all, R.drawable.vd_playlist_play);
        } else {
            view.setImageViewResource(R.id.iv_notification_play_all, R.drawable.vd_playlist_play_off);
        }
    }

    /**
     * Sets this app's own package on the intent so the action comes back to this service. The
     * request code is the current time cast to int, so it differs between rebuilds, and
     * FLAG_UPDATE_CURRENT replaces the extras of any entry that still matches.
     */
    private PendingIntent createActionIntent(String action) {
        Intent intent = new Intent(action);
        intent.setPackage(getApplicationContext().getPackageName());
        intent.putExtra("package", getApplicationContext().getPackageName());
        return PendingIntent.getService(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Lets a client in the same process that bound through onBind call this service's methods
     * directly.
     */
    public class LocalBinder extends Binder {

        public PlaybackService getService() {
            return PlaybackService.this;
        }
    }

    /**
     * True only after a focus loss paused playback that was running; AUDIOFOCUS_GAIN reads it to
     * decide whether to resume, and requestFocus clears it.
     */
    private boolean resumeOnFocusGain;
    // Pauses on any focus loss and resumes once focus is gained again.
    private final AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            // A CAN_DUCK loss pauses just like a transient loss, with no lowering of volume. Only
            // a loss that finds playback running marks it for resume, so a track the user had
            // paused stays paused on gain.
            switch (focusChange) {

                case AudioManager.AUDIOFOCUS_GAIN:
                    if (resumeOnFocusGain) {
                        play(true);
                        resumeOnFocusGain = false;
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (isPlaying()) {
                        pause();
                        resumeOnFocusGain = true;
                    }
                    break;

                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isPlaying()) {
                        pause();
                        resumeOnFocusGain = true;
                    }
                    break;

                // A full loss also gives up focus, so no GAIN arrives here until requestFocus asks
                // again, and that request clears the resume mark.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isPlaying()) {
                        pause();
                        resumeOnFocusGain = true;
                        if (audioManager != null) {
                            audioManager.abandonAudioFocus(audioFocusListener);
                        }
                    }
                    break;

            }
        }
    };
}
