/*
 * Turns on developer toasts when a marker file exists on external storage. Each init call rechecks
 * for the file, but only when read permission is granted, and caches the answer in a static flag.
 * toastPurchaseDebugInfo reads only that flag, so it shows nothing until init has run with an
 * Activity.
 */
package com.lanvelor.fnsdk.tool.toutiao_stat;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.support.v4.app.ActivityCompat;

import java.io.File;

class DebugUtils {
    private static final String FN_GDT_DEBUG_FILE = "fntest.txt";
    private static final String TOAST_TAG = "今日头条调";
    /**
     * Built once at class load from the external storage root, so a later change of that root is
     * not picked up.
     */
    private static String FN_GDT_DEBUG_FILE_PATH = Environment.getExternalStorageDirectory() + File.separator + FN_GDT_DEBUG_FILE;
    /**
     * Stays false until init finds the file.
     */
    private static boolean isDebugFileExist = false;

    static void init(Activity activity) {
        isDebugFileExist(activity);
    }

    // Shows purchase details only when the debug file is present on external storage.
    static void toastPurchaseDebugInfo(final Activity activity, final int price, final String productName, final String productId) {
        if (activity != null && isDebugFileExist) {
            // Posts to the UI thread so the toast is created there, whichever thread calls this
            // method.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg = "produceName:" + productName + ",price:" + price + ",producetId:" + productId;
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private static boolean isDebugFileExist(Activity activity) {
        // Without read permission the flag is forced false, even if the file exists.
        if (activity == null || ActivityCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            LogUtil.i("没有读取sd卡权限...");
            isDebugFileExist = false;
        } else {
            File file = new File(FN_GDT_DEBUG_FILE_PATH);
            // When the file is found, a notice toast is shown on each check.
            isDebugFileExist = file.exists();
            if (isDebugFileExist) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "存在头条调试文件...", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        return isDebugFileExist;
    }
}
