package di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

// The scope of ActivityComponent, which depends on the @Singleton ApplicationComponent.
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
