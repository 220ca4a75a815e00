/*
 * Manages the app's on-disk storage for audio downloads. It writes an HTTP response body into a
 * per-language audios folder under the app's internal files directory, checks for and deletes
 * files there, and reports the folder's size and the device's free space. It also reads JSON
 * objects from the assets folder. Every path helper goes through getDownloadFolder, which reads
 * the content language id from the language settings on each call. If that setting changes between
 * writing a file and checking for it, the lookup points at a different folder.
 */
package com.library.download;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.library.General;
import com.library.ui.language.LanguageSettings;
import com.library.util.common.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;

public class DownloadFileManager {

    private final Context context;

    private final LanguageSettings languageManager;

    DownloadFileManager(Context context) {
        this.context = context;
        this.languageManager = General.getInstance().getAppComponent().provideLanguageManager();
    }

    /**
     * Nothing runs until a subscriber subscribes, and it runs on whatever scheduler that
     * subscriber chooses. The result is either one emitted file followed by completion, or an
     * error. A file of the same name is replaced. If the written length differs from
     * contentLength, the file is deleted before the error is sent. OkHttp reports -1 when the body
     * has no known length, and since a file length is never -1, such a body always ends in the
     * size error.
     */
    public Observable<File> writeStreamToDisk(final ResponseBody response, String fileName) {
        return Observable.create(observableEmitter -> {
            File verseFile = null;
            try {
                long fileSize = response.contentLength();
                File downloadFolder = getDownloadFolder(false);

                if (!downloadFolder.exists()) {
                    downloadFolder.mkdirs();
                }

                String filePath = downloadFolder.getAbsolutePath() + File.separator + fileName;
                verseFile = new File(filePath);

                //Delete existing file if it exists
                if (verseFile.exists()) {
                    verseFile.delete();
                }

                //Write the response body to the file
                BufferedSink bufferedSink = Okio.buffer(Okio.sink(verseFile));
                bufferedSink.writeAll(response.source());
                // Closing flushes the buffer before the length check, so the size compared is the
                // full written size and not just what had been flushed so far.
                bufferedSink.close();

                //Ensure integrity of downloaded file by checking its size
                if (verseFile.length() != fileSize) {
                    verseFile.delete();
                    observableEmitter.onError(new IOException("File invalid. Size is less than response content length"));
                    return;
                }

                observableEmitter.onNext(verseFile);
                observableEmitter.onCompleted();
            } catch (Exception e) {
                //Delete if file is invalid
                if (verseFile != null && verseFile.exists()) {
                    verseFile.delete();
                }

                timber.log.Timber.e(e);
                observableEmitter.onError(e);
            }
        }, rx.Emitter.BackpressureMode.BUFFER);
    }

    /**
     * With true, it returns the files directory root, which holds every language's folder. With
     * false, it returns filesDir/<languageId>/audios, so language id 2 gives filesDir/2/audios. A
     * null id is concatenated as the text null.
     */
    public File getDownloadFolder(boolean includeLanguageId) {
        if (includeLanguageId) {
            return context.getFilesDir();
        }
        Integer languageId = languageManager.getContentLanguageIdFromAppSettings();
        return new File(context.getFilesDir() + File.separator + languageId + File.separator + "audios");
    }

    /**
     * Get the absolute path of file given file name
     *
     * @param fileName File name
     * @return Absolute path of the passed file name
     */
    public String getAudioFilePath(String fileName) {
        return getDownloadFolder(false).getAbsolutePath() + File.separator + fileName;
    }

    public long getTotalDownloadSize() {
        return CommonUtils.folderSizeRecursive(getDownloadFolder(false));
    }

    /**
     * A zero-length file counts as missing, so an empty leftover from a broken write is treated as
     * not downloaded.
     */
    public boolean isFileExists(String fileName) {
        File verseFile = new File(getAudioFilePath(fileName));
        return verseFile.exists() && verseFile.length() != 0;
    }

    /**
     * Delete the whole files folder, including audio files of all languages
     */
    public void deleteDownloads() {
        CommonUtils.deleteFolderRecursive(getDownloadFolder(true));
    }

    public boolean deleteFile(String fileName) {
        timber.log.Timber.d("Deleting file %s", fileName);
        // Because isFileExists is checked first, an absent or empty file returns false without any
        // delete, and an empty file is left on disk.
        return isFileExists(fileName) && new File(getAudioFilePath(fileName)).delete();
    }

    public boolean isLowOnStorage() {
        long freeBytesInternal = getFreeSpace();
        // A reading of zero free bytes is treated as unknown rather than low. Otherwise, low means
        // fewer than 500,000,000 bytes.
        return freeBytesInternal != 0.0f
                && freeBytesInternal < 500000000L;
    }

    private long getFreeSpace() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize, freeBlocks;
        // The long-returning StatFs getters exist from API level 18. Older versions fall back to
        // the int getters.
        if (Build.VERSION.SDK_INT >= 18) {
            blockSize = statFs.getBlockSizeLong();
            freeBlocks = statFs.getAvailableBlocksLong();
        } else {
            blockSize = statFs.getBlockSize();
            freeBlocks = statFs.getAvailableBlocks();
        }
        // This is the free space on the data partition that the app can use. For example, 100,000
        // blocks of 4096 bytes give 409,600,000 bytes, which isLowOnStorage reports as low.
        return freeBlocks * blockSize;
    }

    /**
     * Load JSON file from assets folder
     *
     * @param filename Name of the file
     */
    public JsonObject parseJsonAsset(String filename) {
        try {
            try(InputStream inputStream = context.getAssets().open(filename)) {
                // A missing asset and a top-level value that is not a JSON object both throw and
                // are caught below, so callers must handle a null result.
                return new JsonParser().parse(new InputStreamReader(inputStream)).getAsJsonObject();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
            return null;
        }
    }


    public String getFileNameWithoutExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        // Only the last extension is removed: song.v1.mp3 gives song.v1, and a name with no dot
        // comes back unchanged.
        return (i == -1) ? fileName : fileName.substring(0, i);
    }
}
