package co.valmera.app

import android.app.Application
import android.content.Context
import app.analytics.facebook.FbEventLogHelper
import app.analytics.uxcam.UxCamTracker
import app.client.main.di.component.ApplicationComponent
import app.valmera.utils.rx.RxBus
import timber.log.Timber
import javax.inject.Inject

/**
 * The application: builds the app-wide Dagger component that every screen's component depends
 * on, and holds the one event bus, the Facebook events helper and the app context.
 */
class ValmeraApplication : Application() {

    private lateinit var applicationComponent: ApplicationComponent

    @Inject
    lateinit var fbEventLogHelper: FbEventLogHelper

    @Inject
    lateinit var uxCamTracker: UxCamTracker

    override fun onCreate() {
        super.onCreate()
        context = this
        if (Timber.forest().isEmpty()) {
            Timber.plant(Timber.DebugTree())
        }
        applicationComponent = ApplicationComponent.create(this)
        applicationComponent.inject(this)
        uxCamTracker.start()
    }

    fun getApplicationComponent(): ApplicationComponent = applicationComponent

    /**
     * The app-wide event bus; the same instance for every caller.
     */
    fun getRxBus(): RxBus = applicationComponent.rxBus()

    companion object {
        /**
         * The application context, set when the application is created.
         */
        lateinit var context: Context
            private set
    }
}
