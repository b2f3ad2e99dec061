/*
 * Base screen that builds a per-activity Dagger component on top of the application one, binds
 * views and registers on the event bus; its injected fields are filled by each subclass's own
 * inject call.
 */
package com.app.utme;

import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import core.Validator;
import core.util.ActivationUtil;
import core.util.Util;

import di.component.ActivityComponent;
import di.component.DaggerActivityComponent;

import javax.inject.Inject;

import network.NetworkRequest;

/**
 * The screens call init() after setContentView, then component.inject(this), then initComplete().
 */
public class ParentActivity extends FragmentActivity {
    @Inject protected Util util;
    @Inject protected Gson gson;
    @Inject protected Bus bus;
    @Inject protected SharedPreferences prefs;
    @Inject protected Validator validator;
    @Inject protected ActivationUtil activationUtil;
    @Inject protected NetworkRequest networkRequest;

    protected ActivityComponent component;
    private boolean registered;

    protected void init() {
        component = DaggerActivityComponent.builder()
                .applicationComponent(MainApplication.getInstance().getComponent())
                .build();
        // Binding needs the content view, so init must follow setContentView.
        ButterKnife.bind(this);
    }

    // From here on the screen receives the bus's events.
    protected void initComplete() {
        // Needs the injected bus, so it must follow component.inject(this).
        bus.register(this);
        registered = true;
    }

    @Override
    protected void onDestroy() {
        // Otto rejects unregistering an object it never registered, e.g. when onCreate failed
        // before initComplete.
        if (registered) bus.unregister(this);
        super.onDestroy();
    }
}
