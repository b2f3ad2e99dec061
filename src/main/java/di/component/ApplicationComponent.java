package di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.squareup.otto.Bus;

import core.ContentFileReader;
import core.exam.ExamSession;
import core.util.ActivationUtil;

import dagger.Component;

import di.module.ApplicationModule;

import javax.inject.Singleton;

/**
 * App-wide singleton component whose provision methods are the only bindings a dependent component
 * such as ActivityComponent can take from it.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    Context context();

    SharedPreferences prefs();

    Gson gson();

    Bus bus();

    ActivationUtil activationUtil();

    /**
     * Exposed here so the reader and the session stay one instance across every screen.
     */
    ContentFileReader contentFileReader();

    ExamSession examSession();
}
