/*
 * Collects the requested permissions that are not yet granted and asks the system only for those,
 * from an activity or a fragment. checkGrantResults then reads the grant array that
 * onRequestPermissionsResult receives. Passing no permissions returns true without a request.
 */
package com.library.util.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. checkMissingPermission returns true when every permission is already
 * granted; otherwise it requests the missing ones with the given request code and returns false,
 * and the caller goes on in onRequestPermissionsResult.
 */
public class PermissionChecker {

    public boolean checkMissingPermission(Activity activity, int requestCode, String... permissions) {
        String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing, requestCode);
        return false;
    }

    /**
     * Checks use the fragment's activity, so the fragment must be attached. The request goes
     * through the fragment, so the result comes to the fragment's own onRequestPermissionsResult.
     */
    public boolean checkMissingPermission(Fragment fragment, int requestCode, String... permissions) {
        String[] missing = missing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            return true;
        }
        fragment.requestPermissions(missing, requestCode);
        return false;
    }

    public boolean checkGrantResults(int[] grantResults) {
        // An empty result array counts as refused; Android delivers one when the request is
        // interrupted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the caller's order and any duplicates, listing only entries not yet granted.
     */
    private String[] missing(Activity activity, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
