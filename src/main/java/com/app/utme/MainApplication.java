/*
 * Builds the app-wide Dagger component once per process and exposes it through a static instance,
 * which activities use to build their own components.
 */
package com.app.utme;

import android.app.Application;

import di.component.ApplicationComponent;
import di.component.DaggerApplicationComponent;
import di.module.ApplicationModule;

public class MainApplication extends Application {
    private static MainApplication instance;
    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns null only before this runs.
        instance = this;
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public ApplicationComponent getComponent() {
        return component;
    }
}
