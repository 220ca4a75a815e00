/*
 * Shows the download queue as a list and lets the user pause, cancel, delete or retry its items.
 * On creation it reads the queued items from DownloadQueue into an adapter and binds to
 * DownloaderService. It registers itself as a DownloadListener only when the connection callback
 * arrives, so actions that need the service do nothing until then. Listener callbacks refresh the
 * adapter, and an adapter data observer turns those refreshes into a switch between the list and
 * an empty view. A retry bar appears when work is pending and nothing is about to start, either at
 * startup or when an Otto event reports it, and hides once a download starts, the queue empties or
 * a retry is sent.
 */
package org.talleria.vma.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.library.General;
import com.library.download.DownloadListener;
import com.library.download.DownloadQueue;
import com.library.download.DownloadQueueModel;
import com.library.download.DownloadStatusChangedEvent;
import com.library.keys.PreferenceKey;
import com.library.ui.callback.DialogButtonListener;
import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;
import com.library.util.network.ConnectivityChecker;
import com.squareup.otto.Subscribe;

import java.util.List;

import org.talleria.vachanamrut.R;
import org.talleria.vma.adapter.DownloadQueueAdapter;
import org.talleria.vma.base.BaseActivity;
import org.talleria.vma.service.DownloaderService;

public class DownloadQueueActivity extends BaseActivity implements DownloadListener {
    @BindView(R.id.tv_title)
    CustomTextView tvTitle;
    @BindView(R.id.rv_download_queue)
    RecyclerView rvDownloadQueue;
    @BindView(R.id.ll_empty_view)
    CustomLinearLayout llEmptyView;
    @BindView(R.id.iv_empty_message)
    CustomTextView ivEmptyMessage;
    @BindView(R.id.tv_empty_message)
    CustomTextView tvEmptyMessage;
    @BindView(R.id.ll_retry_view)
    CustomLinearLayout llRetryView;
    @BindView(R.id.ll_downloads_listing)
    CustomLinearLayout llDownloadsListing;
    @BindView(R.id.tv_retry_download_text)
    CustomTextView tvRetryDownloadButtonText;
    @BindView(R.id.tv_retry_download_button)
    CustomTextView tvRetryDownloadButton;

    /**
     * Both collaborators come from the application component when the activity object is
     * constructed, so they are ready before onCreate runs.
     */
    private final DownloadQueue downloadQueueManager = General.getInstance().getAppComponent().provideDownloadQueueManager();
    private final ConnectivityChecker networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();

    private DownloadQueueAdapter queueAdapter;
    /**
     * Null until onServiceConnected, and null again after a disconnect or onDestroy. Every use in
     * this class checks for null first, so taps made before the binding completes do nothing.
     */
    private DownloaderService downloaderService;
    private boolean serviceBound;
    /**
     * Held in a field so that onDestroy can unregister the same observer instance that was
     * registered.
     */
    private RecyclerView.AdapterDataObserver adapterObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_queue);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer and listener are removed before downloaderService is cleared, because
        // removeDownloadListener only reaches the service while that reference is still set.
        unregisterDataObserver();
        removeDownloadListener();
        downloaderService = null;
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            // Nulled after unbinding so the connection cannot be unbound a second time;
            // serviceBound is not reset here, so it must not be read again after this point.
            serviceConnection = null;
        }
    }

    public void initViews() {
        List<DownloadQueueModel> downloadsInQueue = downloadQueueManager.getDownloadsInQueue();

        // Each row tap is routed to showItemActionDialog with the row's position and model, so all
        // per-item actions go through that one method.
        queueAdapter = new DownloadQueueAdapter(this, downloadsInQueue, (position, item) -> showItemActionDialog(position, item));
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvDownloadQueue.setLayoutManager(mLayoutManager);

        rvDownloadQueue.setAdapter(queueAdapter);
        // Binding is asynchronous. Until onServiceConnected attaches the listener, the list shows
        // only the snapshot read above and receives no progress callbacks.
        bindService(new Intent(this, DownloaderService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Show the retry option if downloads are pending but none is about to start.
        if (downloadQueueManager.isAnythingPending() && !downloadQueueManager.isDownloadGoingToBeStarted()) {
            setRetryVisible(true);
        }

        tvTitle.setText(viewStateHelper.getUiText().getDownloadManagerTitle());
        tvRetryDownloadButtonText.setText(viewStateHelper.getUiText().getRetryDownloadTextLabel());
        tvRetryDownloadButton.setText(viewStateHelper.getUiText().getRetryDownloadButtonLabel());

        // The observer is registered after setAdapter and before the first updateEmptyState call,
        // which picks the initial list or empty view from the snapshot.
        registerDataObserver();
        updateEmptyState();
    }

    private void registerDataObserver() {
        // The listener callbacks below call notifyDataSetChanged and notifyItemChanged, which
        // reach onChanged and onItemRangeChanged here. That is how the empty view stays in step
        // with the list.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyState();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateEmptyState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateEmptyState();
            }
        };

        queueAdapter.registerAdapterDataObserver(adapterObserver);
    }

    private void unregisterDataObserver() {
        // This guard lets onDestroy run even if initViews never created the adapter.
        if (queueAdapter != null) {
            queueAdapter.unregisterAdapterDataObserver(adapterObserver);
        }
    }

    // On connection and disconnection of the service, add and remove this listener on it.
    // Also keeps the downloader service in the local variable.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            serviceBound = true;
            // The binder is cast to DownloaderService.DownloaderBinder, so this connection only
            // works with that service's local binder.
            downloaderService = ((DownloaderService.DownloaderBinder) service).getService();
            addDownloadListener();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            serviceBound = false;
            removeDownloadListener();
            downloaderService = null;
        }
    };

    private void updateEmptyState() {
        // A null adapter counts as empty. Example: after the last item is removed, onRemoved calls
        // notifyDataSetChanged, the observer's onChanged lands here, and the list is swapped for
        // the empty view with its message and icon.
        if (queueAdapter == null || queueAdapter.isEmpty()) {
            llEmptyView.setVisibility(View.VISIBLE);
            llDownloadsListing.setVisibility(View.GONE);
            tvEmptyMessage.setText(viewStateHelper.getUiText().getDownloadManagerBackgroundText());
            ivEmptyMessage.setText(R.string.icon_cloud_download);
        } else {
            llEmptyView.setVisibility(View.GONE);
            llDownloadsListing.setVisibility(View.VISIBLE);
        }
    }

    private void addDownloadListener() {
        if (downloaderService != null)
            downloaderService.addListener(this);
    }

    private void removeDownloadListener() {
        if (downloaderService != null)
            downloaderService.removeListener(this);
    }

    private void showItemActionDialog(int position, DownloadQueueModel item) {
        // Pause a running download (status 1) before asking what to do with it; 2 is the paused status.
        if (item.getDownloadStatus() == 1 && downloaderService != null) {
            downloaderService.stopCurrentDownload();
            item.setDownloadStatus(2);
            // onPaused is called directly so the list redraws the paused row without waiting for a
            // callback from the service.
            onPaused(item);
        }

        // A running item always takes the cancel branch: it either became status 2 above or, with
        // no service, stays at 1, and neither is 0 or 3.
        if (item.getDownloadStatus() != 0 && item.getDownloadStatus() != 3) {
            showConfirmationDialog(viewStateHelper.getUiText().getCancelDownloadTitle(), viewStateHelper.getUiText().getCancelDownloadMessage(), viewStateHelper.getUiText().getAlertYes(), viewStateHelper.getUiText().getAlertNo(), new DialogButtonListener() {
                @Override
                public void onPositiveButtonClick() {
                    if (downloaderService != null) {
                        downloaderService.cancelDownload(item);
                    }
                }

                @Override
                public void onNegativeButtonClick() {
                    // Declining resumes only items in status 2 when the button is tapped. That
                    // covers an item paused just above and one that was already paused before the
                    // dialog opened.
                    if (downloaderService != null && item.getDownloadStatus() == 2)
                        downloaderService.resumeDownload(item);
                }
            }, true);
        } else {
            showConfirmationDialog(viewStateHelper.getUiText().getDownloadDeleteTitle(), viewStateHelper.getUiText().getDownloadDeleteConfirmation(), viewStateHelper.getUiText().getAlertYes(), viewStateHelper.getUiText().getAlertNo(), new DialogButtonListener() {
                @Override
                public void onPositiveButtonClick() {
                    if (downloaderService != null) {
                        downloaderService.removeDownload(item);
                    }
                }

                @Override
                public void onNegativeButtonClick() {
                    // The status is read again at tap time because it may have changed while the
                    // dialog was open. An item that entered this branch resumes only if it has
                    // since become status 2.
                    if (downloaderService != null && item.getDownloadStatus() == 2)
                        downloaderService.resumeDownload(item);
                }
            }, true);

        }
    }

    @Override
    public void onStarted(DownloadQueueModel item) {
        // A started download means the queue is moving again, so the retry bar is no longer
        // needed.
        setRetryVisible(false);
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIncreaseProgress(DownloadQueueModel item) {
        if (queueAdapter != null) {
            // Only the row holding this item is redrawn, found by indexOf on the adapter's list.
            // The other callbacks redraw the whole list instead.
            queueAdapter.notifyItemChanged(queueAdapter.getList().indexOf(item));
        }
    }

    @Override
    public void onCompleted(DownloadQueueModel item) {
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPaused(DownloadQueueModel item) {
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCancelled(DownloadQueueModel item) {
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRemoved(DownloadQueueModel item) {
        if (queueAdapter != null) {
            queueAdapter.notifyDataSetChanged();
        }
        // The retry bar stays visible while other items are still pending.
        if (!downloadQueueManager.isAnythingPending()) {
            setRetryVisible(false);
        }
    }

    @Subscribe
    @Keep
    public void onFinishedWithPendingDownloads(DownloadStatusChangedEvent event) {
        // This is the same rule initViews applies at startup: pending work exists and nothing is
        // about to start.
        if (event.isPendingDownload() && !downloadQueueManager.isDownloadGoingToBeStarted()) {
            setRetryVisible(true);
        }
    }

    private void setRetryVisible(boolean visible) {
        llRetryView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the exit animation applies to this activity's finish.
        overridePendingTransition(R.anim.stay, R.anim.push_down_out);
    }

    @OnClick({R.id.tv_back_icon, R.id.tv_retry_download_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back_icon:
                onBackPressed();
                break;

            case R.id.tv_retry_download_button:
                retryDownload();
                break;
        }
    }

    private void retryDownload() {
        // The checks run in order: any connection first, then the Wi-Fi-only setting. Either
        // failure shows a toast, returns early and leaves the retry bar visible.
        if (!networkUtils.isConnected()) {
            Toast.makeText(General.getInstance().getApplicationContext(), viewStateHelper.getUiText().getNoInternetConnection(), Toast.LENGTH_SHORT).show();
            return;
        }

        Boolean dataModeOld = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.dataModeWIFIOnly);
        // A missing setting counts as false. Example: with no stored value, dataMode is false, so
        // a retry over mobile data goes ahead.
        boolean dataMode = dataModeOld != null && dataModeOld;

        // If wifi mode is set, if wifi is not available
        if (dataMode && !networkUtils.isConnectedOnWifi()) {
            Toast.makeText(General.getInstance().getApplicationContext(), viewStateHelper.getUiText().getNoInternetConnectionViaWifi(), Toast.LENGTH_SHORT).show();
            return;
        }

        if (downloaderService != null) {
            // If the service is not bound yet, nothing happens and the bar stays, so the user can
            // tap again later.
            setRetryVisible(false);
            downloaderService.retryFailed();
        }
    }
}
