/*
 * Application subclass that publishes itself in a static field on creation, giving other code a
 * process-wide Context.
 */
package com.zalvaza.core.sdk;

import android.app.Application;

public class CoreApplication extends Application {
    public static CoreApplication coreApplication;
    @Override
    public void onCreate() {
        super.onCreate();
        coreApplication = this;
    }
}
