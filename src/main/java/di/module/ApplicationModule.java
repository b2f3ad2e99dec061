/*
 * Dagger module giving the application context and the app-wide singletons: private preferences
 * named utme, one Gson, one Otto bus and one ActivationUtil.
 */
package di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import core.ActivationLogic;
import core.util.ActivationUtil;
import core.util.Util;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import network.NetworkRequest;

@Module
public class ApplicationModule {
    /**
     * MainApplication passes itself, so this is the application context, which lives as long as
     * the process.
     */
    private final Context context;

    public ApplicationModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        return context.getSharedPreferences("utme", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }

    @Provides
    @Singleton
    Bus provideBus() {
        // A single Bus is what lets an event posted in one screen reach subscribers in another.
        return new Bus();
    }

    // One for the app, so that every screen sees an activation as soon as it happens.
    @Provides
    @Singleton
    ActivationUtil provideActivationUtil(Context context, SharedPreferences prefs, ActivationLogic activationLogic, Util util, NetworkRequest networkRequest) {
        return new ActivationUtil(context, prefs, activationLogic, util, networkRequest);
    }
}
