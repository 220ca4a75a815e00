/*
 * Shows how much downloaded audio is on the device and offers "download all tracks" and "delete
 * all tracks" actions. The constructor pulls its collaborators from the app component, and
 * onCreate binds the views before setupViews sets labels, binds DownloaderService and reveals the
 * action rows listed in the content settings. onResume and download progress refresh the size
 * label and the delete row's enabled state, while bus events and queue changes refresh the queue
 * icon. Both actions check storage permissions first; otherwise onRequestPermissionsResult resumes
 * them under request codes 21 and 22. Download-all fills DownloadQueue with one entry per section
 * that has audio, then starts the service.
 */
package org.talleria.vma.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.library.General;
import com.library.keys.SettingsItem;
import com.library.data.load.AppDataManager;
import com.library.db.table.content.Verses;
import com.library.download.DownloadFileManager;
import com.library.download.DownloadHelper;
import com.library.download.DownloadListener;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueModel;
import com.library.download.DownloadStatusChangedEvent;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.common.CommonUtils;
import com.library.util.content.LocalizedStrings;
import com.library.util.network.ConnectivityChecker;
import com.library.util.permission.PermissionChecker;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.service.DownloaderService;

import rx.Observable;
import rx.Subscription;

/**
 * Implements DownloadListener so the bound DownloaderService can report progress to this screen;
 * of its callbacks only onIncreaseProgress does anything.
 */
public class ManageAudioFilesActivity extends BaseActivity implements DownloadListener {

    @BindView(R.id.tv_reading_previous)
    CustomTextView tvReadingPrevious;
    @BindView(R.id.tv_reading_title)
    CustomTextView tvReadingTitle;
    @BindView(R.id.tv_audio_data)
    CustomTextView tvAudioData;
    @BindView(R.id.tv_value_audio_data)
    CustomTextView tvValueAudioData;
    @BindView(R.id.ll_audio_data)
    CustomLinearLayout llAudioData;
    @BindView(R.id.tv_download_track)
    CustomTextView tvDownloadTrack;
    @BindView(R.id.ll_download_track)
    CustomLinearLayout llDownloadTrack;
    @BindView(R.id.tv_delete_track)
    CustomTextView tvDeleteTrack;
    @BindView(R.id.ll_delete_track)
    CustomLinearLayout llDeleteTrack;
    @BindView(R.id.tv_download_icon)
    CustomTextView tvDownloadIcon;

    private final DownloadFileManager storageManager;
    private final DownloadQueue downloadQueueManager;
    private final PermissionChecker permissionUtils;
    private final AppDataManager appDataManager;
    private final ConnectivityChecker networkUtils;
    /**
     * Set true only in onServiceConnected and false on disconnect; onDestroy reads it to decide
     * whether there is a binding to release.
     */
    private boolean isServiceBound;
    /**
     * Null until the asynchronous bind completes and again after a disconnect, which is why the
     * register and unregister helpers check for null.
     */
    private DownloaderService downloaderService;

    /**
     * The fields are final, so every collaborator is resolved from the application singleton when
     * the activity object is constructed, before onCreate runs.
     */
    public ManageAudioFilesActivity() {
        storageManager = General.getInstance().getAppComponent().provideStorageManager();
        downloadQueueManager = General.getInstance().getAppComponent().provideDownloadQueueManager();
        permissionUtils = General.getInstance().getAppComponent().providePermissionUtils();
        appDataManager = General.getInstance().getAppComponent().provideAppDataManager();
        networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();
    }

    /**
     * bindService in setupViews hands this connection to the system; onDestroy sets the field to
     * null after unbinding it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            isServiceBound = true;
            // The cast requires the service's binder to be a DownloaderBinder; any other binder
            // type throws ClassCastException here.
            downloaderService = ((DownloaderService.DownloaderBinder) service).getService();
            // Listener registration waits for this callback because the service reference exists
            // only once binding has completed.
            registerDownloadListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isServiceBound = false;
            // Must run before downloaderService is cleared, since unregisterDownloadListener does
            // nothing when the reference is null.
            unregisterDownloadListener();
            downloaderService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_audio_files);
        ButterKnife.bind(this);

        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAudioDataSize();
        updateDownloadIcon();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips listener removal and unbinding when the service never connected or has already
        // disconnected.
        if (isServiceBound) {
            unregisterDownloadListener();
            unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    private void registerDownloadListener() {
        if (downloaderService != null) {
            downloaderService.addListener(this);
        }
    }

    private void unregisterDownloadListener() {
        if (downloaderService != null) {
            downloaderService.removeListener(this);
        }
    }

    /**
     * Runs from onCreate after ButterKnife.bind, because it writes to the bound views.
     */
    public void setupViews() {
        final LocalizedStrings uiText = viewStateHelper.getUiText();
        //set localized ui text
        tvReadingTitle.setText(uiText.getSettingsManageAudioFiles());
        tvAudioData.setText(uiText.getSettingsAudioData());
        tvDownloadTrack.setText(uiText.getSettingsAudioDownloadAllTracks());
        tvDeleteTrack.setText(uiText.getSettingsAudioDeleteAllTracks());

        //Bind Downloader Service
        final Intent intent = new Intent(this, DownloaderService.class);
        // The service is bound before the settings check, so it is bound even when the early
        // return below is taken.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        //get settings from book content and then update setup the views based
        //on settings for manage audio section
        final List<String> settings = viewStateHelper.getContentConstant().getSettings();
        final SettingsItem[] settingItems = SettingsItem.values();
        // With no settings, both action rows keep whatever visibility the layout gives them.
        if (settings == null || settings.isEmpty()) {
            return;
        }

        // Each setting string is compared with the value() of every SettingsItem. For example,
        // settings ["x", SETTINGS_AUDIO_DELETE_ALL_TRACKS.value()] show only the delete row,
        // because "x" matches nothing. A repeated setting just sets VISIBLE again.
        for (String setting : settings) {
            for (SettingsItem settingsItem : settingItems) {
                if (settingsItem.value().equals(setting)) {
                    switch (settingsItem) {
                        case SETTINGS_AUDIO_DOWNLOAD_ALL_TRACKS:
                            llDownloadTrack.setVisibility(View.VISIBLE);
                            break;
                        case SETTINGS_AUDIO_DELETE_ALL_TRACKS:
                            llDeleteTrack.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Subscribe to update download queue icon
     */
    @Keep
    @Subscribe
    public void onDownloadStatusChanged(DownloadStatusChangedEvent downloadStatusChangedEvent) {
        updateDownloadIcon();
    }

    private void updateDownloadIcon() {
        int downloadCount = downloadQueueManager.getCount();
        // A queue count of 0 hides the icon; any other count, for example 3, shows it.
        tvDownloadIcon.setVisibility((downloadCount == 0) ? View.GONE : View.VISIBLE);
    }

    private void updateAudioDataSize() {
        final long downloadSizeInBytes = storageManager.getTotalDownloadSize();
        final String downloadSize = CommonUtils.formatMemorySize(downloadSizeInBytes);
        tvValueAudioData.setText(downloadSize);

        // Anything under 1024 bytes counts as nothing to delete. For example, 512 bytes greys out
        // and disables the delete row, while 2048 bytes turns it red and enables it.
        if (downloadSizeInBytes < 1024) {
            tvDeleteTrack.setTextColor(ContextCompat.getColor(this, R.color.colorDisabledItem));
            llDeleteTrack.setEnabled(false);
        } else {
            tvDeleteTrack.setTextColor(ContextCompat.getColor(this, R.color.colorRed));
            llDeleteTrack.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_reading_previous, R.id.ll_download_track,
            R.id.ll_delete_track, R.id.tv_download_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reading_previous:
                onBackPressed();
                break;
            case R.id.ll_download_track:
                //check if the current language audio is available or not
                if (resourceHelper.getContentLanguage().audioLangID == -1) {
                    showError(viewStateHelper.getUiText().getDownloadNotAvailable());
                    return;
                }

                // A true result lets the download start at once; otherwise code 21 links the later
                // permission result back to this action.
                if (permissionUtils.checkMissingPermission(this, 21, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    //call method to start download
                    startDownloadAllTracks();
                break;
            case R.id.ll_delete_track:
                if (permissionUtils.checkMissingPermission(this, 22, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    //show confirmation dialog for deleting all tracks
                    confirmDeleteAllTracks();
                break;
            case R.id.tv_download_icon:
                // Opens the download queue screen, sliding it in from the top while this screen
                // stays in place.
                startActivity(new Intent(this, DownloadQueueActivity.class));
                overridePendingTransition(R.anim.slide_in_top, R.anim.stay);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // These request codes must match the ones passed to checkMissingPermission in
        // onViewClicked. Each action resumes only when checkGrantResults accepts every grant.
        switch (requestCode) {
            case 21:
                if (permissionUtils.checkGrantResults(grantResults)) {
                    startDownloadAllTracks();
                }
                break;
            case 22:
                if (permissionUtils.checkGrantResults(grantResults)) {
                    confirmDeleteAllTracks();
                }
                break;
        }

    }

    private void startDownloadAllTracks() {
        //validate internet connection before start download
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(),
                    viewStateHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }

        showSuccessDialog(viewStateHelper.getUiText().getAlertTitle(),
                viewStateHelper.getUiText().getSettingsAudioDownloadAllTracksMessage(),
                viewStateHelper.getUiText().getAlertOk(), null);
        // No schedulers are set, so getSectionsData is called right away and the whole chain runs
        // synchronously on the calling thread. The chain flattens the list, keeps sections with at
        // least one audio verse, and queues each of them from inside map. A section with an empty
        // verse list is dropped.
        Subscription subscribe = Observable.just(appDataManager.getSectionsData())
                .flatMap(Observable::from)
                .filter(sectionData -> {
                    for (Verses verse : sectionData.getVerses()) {
                        if (verse.isAudioAvailable) {
                            return true;
                        }
                    }
                    return false;
                })
                .map(sectionData -> {
                    DownloadQueueModel downloadQueueModel = new DownloadQueueModel();
                    downloadQueueModel.setHeaderItemId(sectionData.getSections().sSeqNo);
                    downloadQueueModel.setTypeOfData("sections");
                    downloadQueueModel.setName(sectionData.getSections().sName);
                    // Add to queue manager
                    downloadQueueManager.addToQueue(downloadQueueModel);
                    return downloadQueueModel;
                })
                .toList().subscribe(models -> {
                    startDownloadService();
                }, Throwable::printStackTrace);
        compositeSubscription.add(subscribe);
    }

    private void startDownloadService() {
        logFlurryEvent("settings_audio_download_all");
        //start downloader service
        final Intent intent = new Intent(this, DownloaderService.class);
        // Starting the service as well as binding it keeps it running independently of this
        // activity's binding.
        startService(intent);
    }

    private void confirmDeleteAllTracks() {
        showConfirmationDialog(viewStateHelper.getUiText().getAlertTitle(),
                viewStateHelper.getUiText().getSettingsAudioDeleteAllTracksConfirmation(),
                viewStateHelper.getUiText().getAlertYes(), viewStateHelper.getUiText().getAlertNo(),
                new DialogButtonListener() {

                    @Override
                    public void onPositiveButtonClick() {
                        // Before deleting, a DownloadHelper is posted through screenTracker and
                        // the event is logged.
                        screenTracker.post(new DownloadHelper());
                        logFlurryEvent("settings_audio_delete");
                        // Delete audio files
                        storageManager.deleteDownloads();
                        // Refreshes the size label and the delete row state after the files are
                        // removed.
                        updateAudioDataSize();
                        // Clear download queue
                        downloadQueueManager.getDownloadsInQueue().clear();
                        downloadQueueManager.setStartIndex(0);
                        updateDownloadIcon();
                    }
                }, true);
    }

    /**
     * Start, completion, pause, cancel and removal need no work here; only progress changes the
     * size shown.
     */
    @Override
    public void onStarted(DownloadQueueModel downloadQueueModel) {

    }

    @Override
    public void onCompleted(DownloadQueueModel downloadQueueModel) {

    }

    @Override
    public void onIncreaseProgress(DownloadQueueModel downloadQueueModel) {
        // Recomputes the size during downloads, so the delete row becomes enabled as soon as the
        // total reaches 1024 bytes.
        updateAudioDataSize();
    }

    @Override
    public void onPaused(DownloadQueueModel downloadQueueModel) {

    }

    @Override
    public void onCancelled(DownloadQueueModel downloadQueueModel) {

    }

    @Override
    public void onRemoved(DownloadQueueModel downloadQueueModel) {

    }
}
