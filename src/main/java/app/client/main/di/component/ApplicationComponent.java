package app.client.main.di.component;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import javax.inject.Singleton;

import app.analytics.facebook.FbEventLogHelper;
import app.client.main.di.module.ApplicationModule;
import app.valmera.data.DataManager;
import app.valmera.utils.CleverTapSingleton;
import app.valmera.utils.rx.RxBus;
import app.valmera.utils.rx.SchedulerProvider;
import co.valmera.app.ValmeraApplication;
import dagger.Component;

/** The app-wide objects; each screen's AppComponent gets them through the methods below. */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    void inject(ValmeraApplication application);

    Application application();

    Context context();

    DataManager dataManager();

    SchedulerProvider schedulerProvider();

    FirebaseMessaging firebaseMessaging();

    CleverTapSingleton cleverTapSingleton();

    RxBus rxBus();

    FbEventLogHelper fbEventLogHelper();

    static ApplicationComponent create(Application application) {
        return DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(application))
                .build();
    }
}
