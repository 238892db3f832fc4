/*
 * Keeps the activity to look up the installed version on a worker thread and to show the dialog
 * back on its UI thread. Each call to checkForUpdates starts a new thread, so repeated calls can
 * show repeated dialogs.
 */
package com.dalberio.callteacher.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.dalberio.callteacher.activte.MyApplication;
import com.dalberio.callteacher.bean.AppVersion;
import com.dalberio.callteacher.http.CallTeacherGetApiImp;

/**
 * Asks the server for the newest release off the UI thread; when its version code is above the
 * installed one, a dialog offers the download. A forced update can't be dismissed, and the app
 * closes once the download opens.
 */
public class UpdateChecker {
    private Activity mActivity;

    public UpdateChecker(Activity activity) {
        mActivity = activity;
    }

    public void checkForUpdates() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any failure here is caught and logged, and then no dialog appears. That
                    // covers network errors, a package lookup error, or a version code that is not
                    // a number.
                    final AppVersion version = new CallTeacherGetApiImp().getUpdateInfo(mActivity.getPackageName(), MyApplication.TAG);
                    int installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
                    // Only a strictly greater code prompts: server 12 against installed 11 shows
                    // the dialog, while equal codes do not.
                    if (version != null && Integer.parseInt(version.getVersionCode()) > installed) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(version);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void showDialog(final AppVersion version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + version.getVersionName())
                .setMessage(version.getMsg())
                .setCancelable(!version.isForceUpdate())
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The URL opens in whatever app handles ACTION_VIEW. For a forced update
                        // this activity then finishes, so it can't be kept in use without
                        // updating.
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getURL())));
                        if (version.isForceUpdate()) {
                            mActivity.finish();
                        }
                    }
                });
        // A forced update gets no dismiss button, which matches setCancelable(false).
        if (!version.isForceUpdate()) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }
}
