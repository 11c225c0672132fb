/*
 * Checks runtime permissions and requests any that are missing, then turns the system's answer
 * into a list of refused permissions. requestPermissionResult takes the arrays that are delivered
 * to onRequestPermissionsResult.
 */
package com.galnemex.hunda.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionUtil {
    /**
     * 已有全部权限返回true，否则申请缺少的权限并返回false
     */
    public static boolean judgeAndApplyForPermission(Activity activity, String[] permissions, int requestCode) {
        List<String> lack = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are requested. An empty permissions array returns true
            // without making any request.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                lack.add(permission);
            }
        }
        if (lack.isEmpty()) {
            return true;
        }
        // The answer arrives asynchronously in the activity's onRequestPermissionsResult, with the
        // same requestCode.
        ActivityCompat.requestPermissions(activity, lack.toArray(new String[0]), requestCode);
        return false;
    }

    /**
     * 返回被拒绝的权限
     */
    public static List<String> requestPermissionResult(String[] permissions, int[] grantResults, int requestCode) {
        List<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing entry, as when the request is interrupted and grantResults is empty,
            // counts as refused.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        return refused;
    }
}
