/*
 * Runs as a started and bound foreground service that downloads verse audio from the shared
 * DownloadQueue, one file at a time. A start command checks the Wi-Fi-only setting, connectivity
 * and storage, then processQueue picks the item to begin with. From there downloadItem,
 * downloadVerse, downloadNextVerse and advanceQueue form a chain: each finished file starts the
 * next verse, and each finished item starts the next queue item until onQueueFinished. Items carry
 * an int status: 0 pending, 1 downloading, 2 paused, 3 cancelled, 4 completed. Every status change
 * is pushed to registered DownloadListeners and to the foreground notification. Bound clients
 * reach the public pause, cancel, remove and retry calls through DownloaderBinder, while bus
 * events pause, resume or clear the queue.
 */
package org.talleria.vma.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.library.General;
import com.library.api.FileDownloader;
import com.library.player.AppConfig;
import com.library.db.table.content.Verses;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadHelper;
import com.library.download.DownloadListener;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueModel;
import com.library.download.DownloadStatusChangedEvent;
import com.library.keys.PreferenceKey;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedContent;
import com.library.util.network.ConnectivityChecker;
import com.library.util.network.NetworkChangeEvent;
import com.library.util.settings.AppSettingManager;

import java.io.File;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.talleria.vachanamrut.R;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class DownloaderService extends Service {

    /**
     * These collaborators come from the app component when the service object is constructed,
     * which is before onCreate runs.
     */
    private final DownloadQueue downloadQueue = General.getInstance().getAppComponent().provideDownloadQueueManager();
    private final FileDownloader apiManager = General.getInstance().getAppComponent().provideApiManager();

    /**
     * Holds every download subscription so that onDestroy can end them all at once. After it is
     * unsubscribed, any subscription added to it is unsubscribed at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final DownloadFileManager storageManager = General.getInstance().getAppComponent().provideStorageManager();
    private final AppSettingManager settingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    private final ConnectivityChecker networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();
    private final LocalizedContent translationHelper = General.getInstance().getAppComponent().provideTranslationHelper();
    private final com.squareup.otto.Bus bus = General.getInstance().getAppComponent().provideBus();

    /**
     * Only the most recent file download. stopCurrentDownload cancels this one and no other.
     */
    private Subscription downloadSubscription;
    private Binder binder;
    /**
     * Created in onCreate. Each status helper below calls every listener in this set, and a
     * listener already present is not added twice.
     */
    private Set<DownloadListener> listeners;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        listeners = new HashSet<DownloadListener>();
        binder = new DownloaderBinder();
        // Registration lets onNetworkChanged and onDeleteDownloads receive bus events. onDestroy
        // undoes it.
        bus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDownloads();
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so a restart with a null intent still runs startDownloads.
        return START_STICKY;
    }

    private void startDownloads() {
        // A missing setting counts as false, so any connection is allowed.
        Boolean commonDatamode = (Boolean) settingManager.getValueFromAppSettings(PreferenceKey.dataModeWIFIOnly);
        if (commonDatamode != null && commonDatamode) {
            //check if connected on Wifi
            startQueueIfConnected(true);
        } else {
            //check if connected on either mobile data or Wifi
            startQueueIfConnected(false);
        }

        updateForegroundNotification();
    }

    private void startQueueIfConnected(boolean wifiOnly) {
        if (wifiOnly) {
            if (!networkUtils.isConnectedOnWifi()) {
                Toast.makeText(
                        General.getInstance().getApplicationContext(),
                        translationHelper.getUiText().getNoInternetConnectionViaWifi(),
                        Toast.LENGTH_SHORT
                ).show();
                stopDownloadService();
                return;
            }
        } else {
            if (!networkUtils.isConnected()) {
                Toast.makeText(
                        General.getInstance().getApplicationContext(),
                        translationHelper.getUiText().getNoInternetConnection(),
                        Toast.LENGTH_SHORT
                ).show();
                stopDownloadService();
                return;
            }
        }

        // Low storage stops the service before any queue work begins.
        if (storageManager.isLowOnStorage()) {
            Toast.makeText(
                    General.getInstance().getApplicationContext(),
                    translationHelper.getUiText().getStorageWarning(),
                    Toast.LENGTH_SHORT
            ).show();
            stopDownloadService();
            return;
        }

        List<DownloadQueueModel> modelList = downloadQueue.getDownloadsInQueue();
        if (modelList == null || modelList.isEmpty()) {
            return;
        }

        processQueue(modelList);
    }

    private void processQueue(List<DownloadQueueModel> modelList) {

        // Keeps to one chain at a time. A start command that arrives while something is
        // downloading does not begin a second one.
        if (downloadQueue.isSomethingDownloading()) {
            return;
        }

        // The first flag marks the service as active and the second reports whether anything is
        // still pending.
        bus.post(new DownloadStatusChangedEvent(true, downloadQueue.isAnythingPending()));

        // A start index outside the list falls back to the first item. For example, index 5 or -1
        // in a three-item queue starts item 0.
        int startIndex = downloadQueue.getStartIndex();
        if (startIndex >= 0 && startIndex < modelList.size()) {
            downloadItem(modelList.get(startIndex));
        } else {
            downloadItem(modelList.get(0));
        }
    }

    /**
     * DOWNLOADING LOGIC BELOW
     */
    private void downloadItem(DownloadQueueModel item) {

        if (!networkUtils.isConnected()) {
            // pause the item and return
            markPaused(item);
            return;
        }

        // finding the list of verses to download
        List<Verses> toDownload = item.getAllVerses();
        String typeOfData = item.getTypeOfData();
        // For reading plans and favourites, the list that getAllVerses returned is refilled from
        // the queue each time. Verses whose audio file already exists are then counted as
        // downloaded, and the failed list is emptied, so every verse is tried again.
        if (typeOfData.equalsIgnoreCase("reading_plans") || typeOfData.equalsIgnoreCase("favourites")) {
            List<Verses> allVerses = downloadQueue.getVersesToDownload(item);
            toDownload.clear();
            toDownload.addAll(allVerses);

            for (Verses verse : toDownload) {
                List<Verses> completed = item.getDownloadedVerses();
                if (!completed.contains(verse)) {
                    String fileName = AppConfig.getInstance().generateAudioName(verse.vSeqNo);
                    if (storageManager.isFileExists(fileName)) {
                        completed.add(verse);
                    }
                }
            }

            // reset failed items for RPs and Favourites
            item.getFailedVerses().clear();
        }

        // nothing to download
        if (toDownload == null || toDownload.isEmpty()) {
            markCompleted(item);
            advanceQueue(item);
            return;
        }

        List<Verses> completed = item.getDownloadedVerses();
        // If every verse is already downloaded, the item is completed without any network work.
        // For example, 12 verses with 12 downloaded completes at once.
        if (!completed.isEmpty() && toDownload.size() == completed.size()) {
            // everything completed already
            markCompleted(item);
            advanceQueue(item);
            return;
        }

        // something to download
        markStarted(item);
        // The chain starts from the first verse. downloadVerse skips files that exist or have no
        // audio, so already finished verses pass straight through.
        Verses verse = toDownload.get(0);
        downloadVerse(item, verse);
    }

    /**
     * Finds the item's position with indexOf. An item no longer in the queue gives -1, so the
     * chain restarts at the first item, or finishes if the queue is empty.
     */
    private void advanceQueue(DownloadQueueModel item) {
        List<DownloadQueueModel> modelList = downloadQueue.getDownloadsInQueue();
        int itemIndex = modelList.indexOf(item);
        if (itemIndex == modelList.size() - 1) {
            // last item in list is completed
            onQueueFinished(downloadQueue.isAnythingPending());
        } else {
            // move to next item
            DownloadQueueModel nextItem = modelList.get(itemIndex + 1);
            downloadItem(nextItem);
        }
    }

    /**
     * Clears the current item and posts an inactive status. The completion toast or the retry
     * toast appears only while the queue still holds items. The service stops only when nothing is
     * pending, so it stays alive for a retry.
     */
    private void onQueueFinished(boolean pending) {
        downloadQueue.setCurrentlyDownloading(null);
        bus.post(new DownloadStatusChangedEvent(false, pending));

        boolean completed = downloadQueue.getCount() == 0;
        if (!pending) {
            if (!completed) {
                Toast.makeText(
                        getApplicationContext(),
                        translationHelper.getUiText().getAllDownloadCompleteMessage(),
                        Toast.LENGTH_SHORT
                ).show();
            }
        } else {
            if (!completed) {
                Toast.makeText(
                        getApplicationContext(),
                        translationHelper.getUiText().getRetryAlertMessage(),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }

        if (!pending) {
            stopDownloadService();
        }
    }

    /**
     * Steps by position in getAllVerses. Failed files also advance the chain, so an item whose
     * last verse failed is still marked completed, with those verses left in its failed list.
     */
    private void downloadNextVerse(final DownloadQueueModel download, final Verses verse) {
        List<Verses> versesToDownload = download.getAllVerses();
        int verseIndex = versesToDownload.indexOf(verse);

        if (verseIndex == versesToDownload.size() - 1) {
            // this was the last verse to be downloaded for this topic
            markCompleted(download);
            advanceQueue(download);
        } else {
            // download next verse in list
            Verses nextVerse = versesToDownload.get(verseIndex + 1);
            downloadVerse(download, nextVerse);
        }
    }

    private void downloadVerse(final DownloadQueueModel download, final Verses verse) {
        String name = AppConfig.getInstance().generateAudioName(verse.vSeqNo);

        // A verse without audio is counted as downloaded, so the downloaded count can still reach
        // the total verse count.
        if (!verse.isAudioAvailable || storageManager.isFileExists(name)) {
            // audio is not available or already exists - add as completed
            List<Verses> completed = download.getDownloadedVerses();
            if (!completed.contains(verse)) {
                completed.add(verse);
                notifyProgress(download);
            }

            // go for next verse
            downloadNextVerse(download, verse);
        } else {
            // audio is available - lets download
            String url = AppConfig.getInstance().generateAudioUrl(verse.vSeqNo);

            final Subscription subscription;
            subscription = apiManager.downloadFile(url, name).subscribe(
                    new Observer<Object>() {
                        @Override
                        public void onCompleted() {
                            // do nothing
                        }

                        @Override
                        public void onError(Throwable err) {
                            // An unknown-host or connect error pauses the whole item and ends the
                            // chain. Any other error records the verse as failed and moves on to
                            // the next verse.
                            boolean hostError = err instanceof UnknownHostException;
                            boolean connectError = err instanceof ConnectException;
                            if (hostError | connectError) {
                                // pause this download as the network was not available
                                markPaused(download);
                            } else {
                                // go for next verse after adding this one to failed items
                                List<Verses> failed = download.getFailedVerses();
                                if (!failed.contains(verse)) {
                                    failed.add(verse);
                                }
                                downloadNextVerse(download, verse);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The download emits the saved File in onNext, and that drives the
                            // chain. onCompleted has nothing left to do.
                            onFileDownloaded((File) o);
                        }

                        public void onFileDownloaded(File file) {
                            List<Verses> completed = download.getDownloadedVerses();
                            if (!completed.contains(verse)) {
                                completed.add(verse);
                                notifyProgress(download);
                            }

                            // go for next verse
                            downloadNextVerse(download, verse);
                        }

                    }
            );
            subscriptions.add(subscription);
            // Overwritten for each file, so it always points at the file now in flight.
            downloadSubscription = subscription;
        }
    }

    /**
     * Scans the queue in order and resumes only the first item that qualifies. Paused items always
     * qualify. With retryFailed, items with failed verses or a cancelled status also qualify. For
     * example, with [A paused, B cancelled], A is resumed in both modes.
     */
    private void resumeQueue(boolean retryFailed) {
        List<DownloadQueueModel> modelList = downloadQueue.getDownloadsInQueue();
        for (DownloadQueueModel downloadItem : modelList) {
            int status = downloadItem.getDownloadStatus();

            if (retryFailed) {
                if (!downloadItem.getFailedVerses().isEmpty()) {
                    // failed items, retry the download
                    resumeDownload(downloadItem);
                    break;
                }

                // 3: cancelled
                if (status == 3) {
                    // cancelled items, retry the download
                    resumeDownload(downloadItem);
                    break;
                }
            }

            // 2: paused
            if (status == 2) {
                // paused items, resume the download
                resumeDownload(downloadItem);
                break;
            }
        }
    }

    /**
     * APIS FOR PAUSE/RESUME/CANCEL/REMOVE
     */
    public void resumeDownload(DownloadQueueModel download) {
        markStarted(download);
        // Failed verses are downloaded again below with the rest; those that fail again are listed
        // again, so a retried item no longer counts as pending once they succeed.
        download.getFailedVerses().clear();

        // The remaining verses are all verses minus the downloaded ones, copied so the item's own
        // list is left as it is.
        List<Verses> completed = download.getDownloadedVerses();
        List<Verses> versesToDownload = new ArrayList<>(download.getAllVerses());
        versesToDownload.removeAll(completed);

        if (versesToDownload.isEmpty()) {
            markCompleted(download);
            advanceQueue(download);
            return;
        }

        Verses verse = versesToDownload.get(0);
        downloadVerse(download, verse);
    }

    public void removeDownload(DownloadQueueModel download) {
        // Counts as active only if the item is the current one and its status is downloading. Its
        // index is taken before removal, so the item that moves into that slot starts next. For
        // example, removing active B from [A, B, C] starts C. Removing active C from index 2 finds
        // no item there and finishes the queue.
        boolean wasActive = download.equals(downloadQueue.getCurrentlyDownloading())
                && download.getDownloadStatus() == 1;
        int index = downloadQueue.getDownloadsInQueue().indexOf(download);
        if (wasActive) {
            stopCurrentDownload();
        }
        downloadQueue.removeFromQueue(download);
        notifyRemoved(download);

        boolean completed = downloadQueue.getCount() == 0;
        if (completed) {
            onQueueFinished(downloadQueue.isAnythingPending());
        } else if (wasActive) {
            List<DownloadQueueModel> modelList = downloadQueue.getDownloadsInQueue();
            if (index >= 0 && index < modelList.size()) {
                downloadItem(modelList.get(index));
            } else {
                onQueueFinished(downloadQueue.isAnythingPending());
            }
        }
    }

    public void cancelDownload(DownloadQueueModel download) {
        // The current file is stopped before the item is marked cancelled, so its callbacks no
        // longer advance the chain. Cancelling an item that is not current only changes its
        // status.
        boolean isCurrent = download.equals(downloadQueue.getCurrentlyDownloading());
        if (isCurrent) {
            stopCurrentDownload();
        }
        markCancelled(download);
        if (isCurrent) {
            advanceQueue(download);
        }
    }

    public void stopCurrentDownload() {
        // Does nothing when there is no download or it has already been unsubscribed.
        if (downloadSubscription != null && !downloadSubscription.isUnsubscribed()) {
            downloadSubscription.unsubscribe();
        }
    }

    /**
     * LISTENER METHODS BELOW
     */
    private void notifyProgress(DownloadQueueModel item) {
        for (DownloadListener listener : listeners) {
            listener.onIncreaseProgress(item);
        }
        updateForegroundNotification();
    }

    private void notifyRemoved(DownloadQueueModel item) {
        for (DownloadListener listener : listeners) {
            listener.onRemoved(item);
        }
        updateForegroundNotification();
    }

    private void markStarted(DownloadQueueModel item) {
        // Setting the current item also decides what updateNotificationViews shows.
        downloadQueue.setCurrentlyDownloading(item);
        // 1: downloading
        item.setDownloadStatus(1);

        for (DownloadListener listener : listeners) {
            listener.onStarted(item);
        }
        updateForegroundNotification();
    }

    private void markCompleted(DownloadQueueModel item) {
        // 4: completed
        item.setDownloadStatus(4);
        for (DownloadListener listener : listeners) {
            listener.onCompleted(item);
        }
        updateForegroundNotification();
    }

    private void markCancelled(DownloadQueueModel item) {
        // 3: cancelled
        item.setDownloadStatus(3);
        for (DownloadListener listener : listeners) {
            listener.onCancelled(item);
        }
        updateForegroundNotification();
    }

    private void markPaused(DownloadQueueModel item) {
        // 2: paused
        item.setDownloadStatus(2);
        for (DownloadListener listener : listeners) {
            listener.onPaused(item);
        }
        updateForegroundNotification();
    }

    /**
     * NOTIFICATION LOGIC BELOW
     */
    private void updateForegroundNotification() {
        String notificationChannelId = getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationChannelId)
                .setContentIntent(createContentIntent())
                .setSmallIcon(R.mipmap.notification_icon)
                .setColor(android.support.v4.content.ContextCompat.getColor(this, R.color.notificationBgColor))
                .setWhen(System.currentTimeMillis())
                .setContent(createNotificationViews())
                .setAutoCancel(true)
                .setOnlyAlertOnce(true)
                .setPriority(2)
                .setOngoing(false);

        if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,
                    notificationChannelId, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager nManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nManager != null) {
                nManager.createNotificationChannel(notificationChannel);
            }
        }

        startForeground(20, builder.build());
    }

    private RemoteViews createNotificationViews() {
        // A new RemoteViews is made on every update, so its actions do not pile up.
        RemoteViews notificationViews = new RemoteViews(getPackageName(), R.layout.layout_download_notification);
        updateNotificationViews(notificationViews);
        return notificationViews;
    }

    @SuppressWarnings("deprecation")
    private void updateNotificationViews(RemoteViews notificationViews) {
        // With no current item, the layout keeps its default contents.
        DownloadQueueModel download = downloadQueue.getCurrentlyDownloading();
        if (download != null) {
            notificationViews.setTextViewText(R.id.tv_notification_title, download.getName());
            switch (download.getDownloadStatus()) {
                // pending, downloading, paused
                case 0:
                case 1:
                case 2:
                    notificationViews.setViewVisibility(R.id.pb_download, View.VISIBLE);
                    notificationViews.setProgressBar(
                            R.id.pb_download, download.getAllVerses().size(),
                            download.getDownloadedVerses().size(), false
                    );
                    // For example, 3 of 8 verses done gives 3 * 100f / 8 = 37.5, which is
                    // truncated to 37 percent.
                    int percent = (int) (
                            download.getDownloadedVerses().size() * 100f /
                                    CommonUtils.getSafeDivisor(download.getAllVerses().size())
                    );

                    notificationViews.setTextViewText(
                            R.id.tv_download_count,
                            getString(R.string.formatted_download_progress, percent)
                    );
                    break;
                // cancelled
                case 3:
                    notificationViews.setViewVisibility(R.id.pb_download, View.GONE);
                    notificationViews.setTextViewText(
                            R.id.tv_download_count,
                            getString(R.string.cancelled)
                    );
                    break;
                // completed
                case 4:
                    notificationViews.setViewVisibility(R.id.pb_download, View.GONE);
                    notificationViews.setTextViewText(
                            R.id.tv_download_count,
                            getString(R.string.completed)
                    );
                    break;
                default:
                    break;
            }
        }
    }

    private PendingIntent createContentIntent() {
        PackageManager pm = getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(getPackageName());
        // The extra tells the launched activity that it came from this notification. FLAG_ONE_SHOT
        // lets the PendingIntent be used once.
        launchIntent.putExtra("FROM", "from_music_notification");

        return PendingIntent.getActivity(
                this, 20, launchIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * MISCELLANEOUS STUFF
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // When the app's task is swiped away, the queue list is emptied and its start index reset
        // before the service stops.
        downloadQueue.getDownloadsInQueue().clear();
        downloadQueue.setStartIndex(0);
        super.onTaskRemoved(rootIntent);
        stopDownloadService();
    }

    private void stopDownloadService() {
        // true also removes the foreground notification.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);

        // Ends every download still in flight, then drops all listeners.
        subscriptions.unsubscribe();
        clearListeners();
        super.onDestroy();
    }

    /**
     * APIS FOR REGISTERING/UNREGISTERING LISTENERS (UI)
     */
    public synchronized void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public synchronized void clearListeners() {
        listeners.clear();
    }

    /**
     * SUBSCRIBERS FOR EVENTS BELOW
     */
    @Subscribe
    @Keep
    public void onNetworkChanged(NetworkChangeEvent event) {
        // On reconnect, the first paused item is resumed. On loss, the file in flight is stopped
        // and the current item marked paused, so a later reconnect can resume it.
        if (event.isNetworkAvailable()) {
            // resume as network connected back
            resumeQueue(false);
        } else {
            stopCurrentDownload();
            DownloadQueueModel download = downloadQueue.getCurrentlyDownloading();
            if (download != null) {
                markPaused(download);
            }
        }
    }

    @Subscribe
    @Keep
    public void onDeleteDownloads(DownloadHelper helper) {
        // Stops the file in flight, empties the queue and clears the current item, then stops the
        // service.
        stopCurrentDownload();
        downloadQueue.getDownloadsInQueue().clear();
        downloadQueue.setCurrentlyDownloading(null);
        stopDownloadService();
    }

    /**
     * BIND APIS BELOW
     */
    public void retryFailed() {
        // Resumes the first item that has failed verses or is cancelled or paused.
        resumeQueue(true);
    }

    /**
     * Hands bound clients in the same process the service instance itself, so they call its public
     * methods directly.
     */
    public class DownloaderBinder extends Binder {
        public DownloaderService getService() {
            return DownloaderService.this;
        }
    }
}
