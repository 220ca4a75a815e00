/*
 * Connects the views and click handlers of DownloadQueueActivity to its layout, and clears them
 * again later. The constructor looks up each required view by id and fails if one is missing or of
 * the wrong type. Clicks on the retry button and the back icon both go to onViewClicked through
 * debouncing listeners. unbind nulls the target's view fields and detaches both click listeners;
 * calling it a second time throws.
 */
package org.talleria.vma.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.library.ui.widget.CustomLinearLayout;
import com.library.ui.widget.CustomTextView;

import org.talleria.vachanamrut.R;

public class DownloadQueueActivity_ViewBinding implements Unbinder {
    private DownloadQueueActivity target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View retryDownloadButtonView;
    private View backIconView;

    public DownloadQueueActivity_ViewBinding(final DownloadQueueActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
        target.rvDownloadQueue = Utils.findRequiredViewAsType(source, R.id.rv_download_queue, "field 'rvDownloadQueue'", RecyclerView.class);
        target.llEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'llEmptyView'", CustomLinearLayout.class);
        target.ivEmptyMessage = Utils.findRequiredViewAsType(source, R.id.iv_empty_message, "field 'ivEmptyMessage'", CustomTextView.class);
        target.tvEmptyMessage = Utils.findRequiredViewAsType(source, R.id.tv_empty_message, "field 'tvEmptyMessage'", CustomTextView.class);
        target.llRetryView = Utils.findRequiredViewAsType(source, R.id.ll_retry_view, "field 'llRetryView'", CustomLinearLayout.class);
        target.llDownloadsListing = Utils.findRequiredViewAsType(source, R.id.ll_downloads_listing, "field 'llDownloadsListing'", CustomLinearLayout.class);
        target.tvRetryDownloadButtonText = Utils.findRequiredViewAsType(source, R.id.tv_retry_download_text, "field 'tvRetryDownloadButtonText'", CustomTextView.class);
        // The retry button is both a field and a click target, so it is found once and then cast.
        // The description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_retry_download_button, "field 'tvRetryDownloadButton' and method 'onViewClicked'");
        target.tvRetryDownloadButton = Utils.castView(view, R.id.tv_retry_download_button, "field 'tvRetryDownloadButton'", CustomTextView.class);
        retryDownloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back icon has no field on the activity. It is looked up only to attach the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_back_icon, "method 'onViewClicked'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadQueueActivity target = this.target;
        // Because target is nulled on the first call, a repeated unbind fails here instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvDownloadQueue = null;
        target.llEmptyView = null;
        target.ivEmptyMessage = null;
        target.tvEmptyMessage = null;
        target.llRetryView = null;
        target.llDownloadsListing = null;
        target.tvRetryDownloadButtonText = null;
        target.tvRetryDownloadButton = null;

        retryDownloadButtonView.setOnClickListener(null);
        retryDownloadButtonView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
    }
}
