/*
 * Sets up the process at start. It publishes itself as a static context, plants a Timber debug
 * tree, builds the ApplicationComponent, injects its own fields, then starts UX tracking.
 */
package co.valmera.app

import android.app.Application
import android.content.Context
import app.analytics.facebook.FbEventLogHelper
import app.analytics.uxcam.UxCamTracker
import app.client.main.di.component.ApplicationComponent
import app.valmera.utils.rx.RxBus
import timber.log.Timber
import javax.inject.Inject

class ValmeraApplication : Application() {

    private lateinit var applicationComponent: ApplicationComponent

    @Inject
    lateinit var fbEventLogHelper: FbEventLogHelper

    @Inject
    lateinit var uxCamTracker: UxCamTracker

    override fun onCreate() {
        super.onCreate()
        context = this
        // A tree is planted only when none exists, so messages are not logged twice.
        if (Timber.forest().isEmpty()) {
            Timber.plant(Timber.DebugTree())
        }
        applicationComponent = ApplicationComponent.create(this)
        applicationComponent.inject(this)
        // Must follow inject, which fills this lateinit field.
        uxCamTracker.start()
    }

    fun getApplicationComponent(): ApplicationComponent = applicationComponent

    fun getRxBus(): RxBus = applicationComponent.rxBus()

    companion object {
        lateinit var context: Context
            private set
    }
}
