/*
 * Initializes the Realm store once, when the process starts and before any activity runs.
 */
package com.dl.dreamlover;

import android.app.Application;

import io.realm.Realm;

public class DL_Application extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
    }
}
