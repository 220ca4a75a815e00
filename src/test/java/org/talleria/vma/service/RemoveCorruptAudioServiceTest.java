/*
 * Checks under Robolectric that opening the home screen queues job 20, and that running it deletes
 * the 1000-byte 2.aac but keeps the 2000-byte 1.aac. The run then sets removeCorruptAudioFiles to
 * false, and a second run leaves a new 1000-byte file alone, so the cleanup acts only once. The
 * files are written before TestApp.home() so that they exist when the job runs.
 */
package org.talleria.vma.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.library.General;
import com.library.download.DownloadFileManager;
import com.library.keys.PreferenceKey;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talleria.vma.TestApp;

@RunWith(RobolectricTestRunner.class)
public class RemoveCorruptAudioServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Only the file's size and existence matter: it sits at the storage manager's audio path for
     * the name, with its parent folders made, and holds size zero bytes.
     */
    private static File write(DownloadFileManager files, String name, int size) throws Exception {
        File file = new File(files.getAudioFilePath(name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** The job the home screen queued, run as the system runs it. */
    private static void runJob() {
        // Calls onHandleWork directly with an empty intent, so the work runs synchronously in the
        // test instead of waiting for the scheduler.
        Robolectric.buildService(RemoveCorruptAudioService.class).create().get().onHandleWork(new Intent());
    }

    @Test
    public void homeQueuesTheCleanupThatDeletesFilesOfTheWrongSizeOnce() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadFileManager files = TestApp.languagesChosen().getAppComponent().provideStorageManager();
        File whole = write(files, "1.aac", 2000);
        File broken = write(files, "2.aac", 1000);

        TestApp.home();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(jobs.getPendingJob(20));
        runJob();
        assertTrue(whole.exists());
        assertFalse(broken.exists());
        assertEquals(false, General.getInstance().getAppComponent().provideAppSettingManager()
                .getValueFromAppSettings(PreferenceKey.removeCorruptAudioFiles));

        // This file is the same size as the deleted one, so its survival shows that the second run
        // skipped the size check.
        File later = write(files, "3.aac", 1000);
        runJob();
        assertTrue(later.exists());
    }
}
