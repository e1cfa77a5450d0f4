package app.client.main.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** Scope of AppComponent: one per screen. */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
