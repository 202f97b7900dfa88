/*
 * Stores the application context in a static field during onCreate, so the field is null until the
 * Application has been created.
 */
package com.caltatro;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context where code without an Activity at hand can reach it.
 */
public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
