/*
 * Sends the create-batch request and reports success through a Boolean LiveData that the activity
 * observes. A failure goes to the base class's handleError with a tag and a bundle holding the
 * name. When the base class later calls retryRequest with that tag, the same name is sent again.
 * Loading is switched on before each request and off in both outcomes.
 */
package co.valmera.app.ui.tutor.createbatch

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.valmera.data.DataManager
import app.valmera.utils.CleverTapSingleton
import app.valmera.utils.rx.SchedulerProvider
import co.valmera.app.data.network.retrofit.RetrofitException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import io.reactivex.disposables.CompositeDisposable
import ui.base.BaseViewModel
import javax.inject.Inject

class CreateBatchViewModel @Inject constructor(
    private val dataManager: DataManager,
    schedulerProvider: SchedulerProvider,
    application: Application,
    firebaseMessaging: FirebaseMessaging,
    compositeDisposable: CompositeDisposable,
    cleverTapSingleton: CleverTapSingleton
) : BaseViewModel(
    dataManager,
    schedulerProvider,
    application,
    firebaseMessaging,
    compositeDisposable,
    cleverTapSingleton
) {

    /**
     * Only ever set to true, and only on success; failures never post false.
     */
    private val batchCreatedLiveData = MutableLiveData<Boolean>()

    fun getBatchCreatedLiveData(): LiveData<Boolean> = batchCreatedLiveData

    fun createBatch(name: String) {
        setLoading(true)
        val body = JsonObject()
        body.addProperty("name", name)
        compositeDisposable.add(dataManager.createBatch(dataManager.getAccessToken(), body)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                // Loading is cleared in both the success and failure branches, so it never stays
                // on after a result.
                setLoading(false)
                batchCreatedLiveData.value = true
            }, {
                setLoading(false)
                val bundle = Bundle()
                // The name is saved so that retryRequest can replay this exact request.
                bundle.putString(ARG_NAME, name)
                // Errors other than RetrofitException are passed as null.
                handleError(it as? RetrofitException, bundle, CREATE_BATCH_TAG)
            }))
    }

    override fun retryRequest(bundle: Bundle?, tag: String?) {
        if (tag == CREATE_BATCH_TAG && bundle != null) {
            // A bundle without the name retries with an empty string.
            createBatch(bundle.getString(ARG_NAME, ""))
        } else {
            // Other tags, or a missing bundle, go to the base class's own retry.
            super.retryRequest(bundle, tag)
        }
    }

    companion object {
        private const val CREATE_BATCH_TAG = "API_CREATE_BATCH"
        private const val ARG_NAME = "name"
    }
}
