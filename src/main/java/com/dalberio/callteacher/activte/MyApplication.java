/*
 * Runs once per process before any activity. onCreate stores the application context and this
 * instance in static fields, initializes Fresco and Bugly crash reporting, and creates one
 * ImageCache shared through getImageCache. The static getters return null if called before
 * onCreate.
 */
package com.dalberio.callteacher.activte;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalberio.callteacher.until.ImageCache;
import com.tencent.bugly.crashreport.CrashReport;

public class MyApplication extends Application {

    private ImageCache mImageCache;
    public static String TAG = "callteacher";
    private static Context context;
    private static MyApplication instance = null;
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Fresco.initialize(this);
        mImageCache = new ImageCache();
        instance = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public ImageCache getImageCache() {
        return mImageCache;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取应用实例
     */
    public static MyApplication getInstance(){
        return instance;
    }
}
