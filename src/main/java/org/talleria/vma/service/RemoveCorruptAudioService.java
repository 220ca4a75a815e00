/*
 * Deletes downloaded audio files whose byte size differs from the size listed for their name in
 * the bundled audio.json asset, as background work started through enqueue. It acts only when
 * storage write permission is granted and the removeCorruptAudioFiles setting is true. Once a run
 * gets past those two checks, it sets the setting to false whether or not it deleted anything.
 * Without permission, or when an exception is caught and logged, the setting stays true for a
 * later run.
 */
package org.talleria.vma.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.JobIntentService;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.keys.PreferenceKey;
import com.library.util.settings.AppSettingManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

public class RemoveCorruptAudioService extends JobIntentService {

    /**
     * Every call uses the same job id with this class, as JobIntentService expects one id per
     * service class; the work intent carries no extras.
     */
    public static void enqueue(Context context) {
        Intent work = new Intent(context, RemoveCorruptAudioService.class);
        enqueueWork(context, RemoveCorruptAudioService.class, 20, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        try {

            final boolean isExternalStorageWritePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            // Returns without clearing the setting, so a later enqueue checks again once
            // permission is given.
            if (!isExternalStorageWritePermissionGranted) {
                timber.log.Timber.i("storage permission not granted");
                return;
            }

            final Boolean removeCorruptAudio = (Boolean) appSettingManager.getValueFromAppSettings(PreferenceKey.removeCorruptAudioFiles);
            // A missing setting value counts as off, so nothing runs.
            if (removeCorruptAudio == null || !removeCorruptAudio) {
                return;
            }

            final JsonElement audioJson = storageManager.parseJsonAsset("audio.json");
            // An unparsable asset, an empty size map, a missing download folder and an empty
            // folder each clear the setting and stop without deleting anything.
            if (audioJson == null) {
                timber.log.Timber.i("parsed json for audio size is null");
                appSettingManager.setValueInAppSettings(PreferenceKey.removeCorruptAudioFiles, false);
                return;
            }

            // Expected size in bytes of each audio file, keyed by file name without extension.
            final Type type = new TypeToken<Map<String, Long>>() {
            }.getType();
            final Map<String, Long> audioInfoMap = gson.fromJson(audioJson, type);

            if (audioInfoMap == null || audioInfoMap.isEmpty()) {
                timber.log.Timber.i("audio info in json is empty");
                appSettingManager.setValueInAppSettings(PreferenceKey.removeCorruptAudioFiles, false);
                return;
            }

            final File downloadAudioFolder = storageManager.getDownloadFolder(false);
            if (!downloadAudioFolder.exists()) {
                appSettingManager.setValueInAppSettings(PreferenceKey.removeCorruptAudioFiles, false);
                return;
            }

            final File[] audioFiles = downloadAudioFolder.listFiles();
            if (audioFiles == null || audioFiles.length == 0) {
                appSettingManager.setValueInAppSettings(PreferenceKey.removeCorruptAudioFiles, false);
                return;
            }

            // Only files whose name without extension is a key are compared. For example, with
            // {"a": 1000}, a.mp3 of 900 bytes is deleted, a.mp3 of 1000 bytes is kept, and b.mp3
            // is left alone because it has no entry. A failed delete is only logged.
            for (File audioFile : audioFiles) {
                if (audioFile.exists()) {
                    final String filename = storageManager.getFileNameWithoutExtension(audioFile.getName());
                    if (audioInfoMap.containsKey(filename)) {
                        final long length = audioInfoMap.get(filename);
                        if (audioFile.length() != length) {
                            final boolean status = audioFile.delete();
                            timber.log.Timber.i("corrupt file found : %s\ndeleted : %s", audioFile.getAbsolutePath(), status);
                        } else {
                            timber.log.Timber.d("%s is not corrupt", audioFile.getAbsolutePath());
                        }
                    }
                }
            }
            appSettingManager.setValueInAppSettings(PreferenceKey.removeCorruptAudioFiles, false);
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    private final Gson gson;
    private final DownloadFileManager storageManager;
    private final AppSettingManager appSettingManager;

    /**
     * Dependencies come from the General app component when the system creates the service, before
     * any work is handled.
     */
    public RemoveCorruptAudioService() {
        gson = General.getInstance().getAppComponent().provideGson();
        storageManager = General.getInstance().getAppComponent().provideStorageManager();
        appSettingManager = General.getInstance().getAppComponent().provideAppSettingManager();
    }
}
