/*
 * Builds a content URI for a file through FileProvider, always under one fixed authority that the
 * provider registration must declare.
 */
package org.talleria.vma.utils;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class DbFileProvider extends FileProvider {
    public Uri getFileUri(Context context, File file) {
        return getUriForFile(context, "org.talleria.vachanamrut.provider", file);
    }
}
