package com.library.api;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.util.network.ConnectivityChecker;

import java.io.File;
import java.net.ConnectException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Download file to disk from supplied URL with connection check and error handling
 */
public class FileDownloader {

    /**
     * Connectivity checker
     */
    private final ConnectivityChecker networkUtils;

    /**
     * File writing service
     */
    private final DownloadFileManager storageManager;

    /**
     * API to download file
     */
    private final API api;

    /**
     * Set up network and file services
     */
    FileDownloader(API api) {
        // Services are pulled from the app component at construction, so it must be set up before
        // any FileDownloader is made.
        this.networkUtils = General.getInstance().getAppComponent().provideNetworkUtils();
        this.storageManager = General.getInstance().getAppComponent().provideStorageManager();
        this.api = api;
    }


    /**
     * One shared transformer does the work on the io scheduler and delivers results on the Android
     * main thread.
     */
    private final Observable.Transformer<Object, Object> schedulersTransformer =
            observable -> observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

    /**
     * The unchecked cast is harmless because the transformer only changes schedulers and never the
     * item type.
     */
    public <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) schedulersTransformer;
    }

    /**
     * Check if device is connected to network
     */
    private <T> Observable<T> ensureConnected(Observable<T> observable) {
        // The connection check runs first, and the download subscribes only if that check
        // completes without error.
        return observable.startWith(
                Observable.defer(() -> {
                    // Being deferred, the check runs at subscribe time rather than when the chain
                    // is built, so a retry checks again.
                    if (!networkUtils.isConnected()) {
                        // When offline the chain fails with ConnectException and the download
                        // request is never made.
                        return Observable.error(new ConnectException("Device is not connected to network"));
                    }

                    return Observable.empty();
                })
        );
    }

    /**
     * Download file and write to disk
     *
     * @param fileUrl          url to access and download resource from network
     * @param destinationFilePath file path to save the file
     * @return downloaded file
     */
    public Observable<File> downloadFile(String fileUrl, String destinationFilePath) {
        // Each response body is handed to the storage manager, which writes it to the destination
        // path and emits the resulting File.
        return ensureConnected(api.downloadFile(fileUrl))
                .flatMap(
                        responseBody -> storageManager.writeStreamToDisk(responseBody, destinationFilePath)
                )
                .doOnError((Action1<Throwable>) throwable -> {
                    // On any error the partial or missing destination file is deleted so no
                    // truncated file is left behind.
                    storageManager.deleteFile(destinationFilePath);
                })
                .compose(applySchedulers());
    }
}
