package app.client.main.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of {@link app.client.main.di.component.AppComponent}: one instance per built component,
 * that is per screen. App-wide singletons come from the application component instead.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
