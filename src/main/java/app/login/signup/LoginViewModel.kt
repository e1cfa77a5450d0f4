package app.login.signup

import android.app.Application
import app.valmera.data.DataManager
import app.valmera.utils.CleverTapSingleton
import app.valmera.utils.rx.SchedulerProvider
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.CompositeDisposable
import ui.base.BaseViewModel
import javax.inject.Inject

/** View model of LoginSignupFragment: the shared BaseViewModel work. */
class LoginViewModel @Inject constructor(
    dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    application: Application,
    firebaseMessaging: FirebaseMessaging,
    compositeDisposable: CompositeDisposable,
    cleverTapSingleton: CleverTapSingleton
) : BaseViewModel(
    dataManager, schedulerProvider, application, firebaseMessaging, compositeDisposable, cleverTapSingleton
)
