package app.client.main.di.module;

import co.valmera.app.ui.base.BaseActivity;
import dagger.Module;
import dagger.Provides;
import io.reactivex.disposables.CompositeDisposable;

/**
 * What belongs to one screen: the activity itself, and a fresh CompositeDisposable for each
 * object that asks (each view model disposes its own when cleared).
 */
@Module
public class ActivityModule {

    private final BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    BaseActivity provideBaseActivity() {
        return activity;
    }

    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }
}
