/*
 * Loads the batch list in pages of PAGE_SIZE through DataManager.getBatches, and reads a sign-up
 * flag through getSignUpState. Each result is published as a Resource on LiveData. fetchBatches
 * keeps the paging state in loadedCount and totalCount, which hasMoreData and isLoading expose.
 * Unauthorized errors go to handleError with a tag and the call's arguments, and retryRequest uses
 * that tag to rerun the same fetch; other errors are posted to the LiveData.
 */
package app.ui.grow.batchlist

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.valmera.data.DataManager
import app.valmera.utils.CleverTapSingleton
import app.valmera.utils.rx.SchedulerProvider
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.data.network.retrofit.RetrofitException
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import ui.base.BaseViewModel
import ui.base.Resource
import javax.inject.Inject

/** View model of BatchListFragment: the tutor's batches page by page, a guest's sign-up state. */
class BatchListViewModel @Inject constructor(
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

    /** A loaded page and whether it replaces the rows shown (true) or is appended. */
    private val batchesLiveData = MutableLiveData<Resource<Pair<BatchesListingModel.TotalBatchesNew?, Boolean>>>()
    private val signUpStateLiveData = MutableLiveData<Resource<Boolean>>()

    /**
     * The running page request. It is disposed when the next fetchBatches starts, so an older
     * response cannot overwrite newer paging state.
     */
    private var batchesRequest: Disposable? = null
    private var loading = false
    /**
     * End offset of the last loaded page, used as the start of the next non-refresh call.
     */
    private var loadedCount = 0
    /**
     * Total reported by the server, or loadedCount when the response gives none, which makes
     * hasMoreData false.
     */
    private var totalCount = 0

    fun getBatchesLiveData(): LiveData<Resource<Pair<BatchesListingModel.TotalBatchesNew?, Boolean>>> = batchesLiveData

    fun getSignUpStateLiveData(): LiveData<Resource<Boolean>> = signUpStateLiveData

    fun isLoading(): Boolean = loading

    /**
     * Example: after two pages of 20 with a total of 45, 40 < 45, so one more page remains; the
     * third page returns 5 and makes this false.
     */
    fun hasMoreData(): Boolean = loadedCount < totalCount

    /** A refresh loads from offset, else the next page; a new request cancels a running one. */
    fun fetchBatches(refresh: Boolean, query: String, sortBy: String, offset: Int) {
        batchesRequest?.dispose()
        // A non-refresh call ignores offset and continues from loadedCount. Because loadedCount
        // only changes on success, a retry after an unauthorized error resumes at the same row.
        val from = if (refresh) offset else loadedCount
        loading = true
        batchesLiveData.value = Resource.loading()
        val request = dataManager.getBatches(dataManager.getAccessToken(), query, sortBy, from, PAGE_SIZE)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                loading = false
                val page = response.data
                // Example: starting from 20 with 20 rows and totalBatchesCount 45 gives
                // loadedCount 40 and totalCount 45. A null page instead gives loadedCount 20 and
                // totalCount 20.
                loadedCount = from + (page?.batchList?.size ?: 0)
                totalCount = page?.totalBatchesCount ?: loadedCount
                batchesLiveData.value = Resource.success(Pair(page, refresh))
            }, { error ->
                loading = false
                // The arguments go into the bundle so retryRequest can repeat this exact call.
                // batchesLiveData is left at loading here rather than set to error.
                if (error is RetrofitException && error.isUnauthorized()) {
                    val bundle = Bundle()
                    bundle.putBoolean(ARG_REFRESH, refresh)
                    bundle.putString(ARG_QUERY, query)
                    bundle.putString(ARG_SORT_BY, sortBy)
                    bundle.putInt(ARG_OFFSET, offset)
                    handleError(error, bundle, BATCHES_TAG)
                } else {
                    batchesLiveData.value = Resource.error(error)
                }
            })
        batchesRequest = request
        compositeDisposable.add(request)
    }

    fun fetchSignUpState() {
        signUpStateLiveData.value = Resource.loading()
        compositeDisposable.add(dataManager.getSignUpState(dataManager.getAccessToken())
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({ response ->
                val data = response.getAsJsonObject("data")
                val signedUp = data?.get("signedUp")
                // True only when the data object exists and holds a signedUp value that is not
                // JSON null and reads as true; every other case posts false.
                signUpStateLiveData.value = Resource.success(signedUp != null && !signedUp.isJsonNull && signedUp.asBoolean)
            }, { error ->
                if (error is RetrofitException && error.isUnauthorized()) {
                    handleError(error, null, SIGN_UP_STATE_TAG)
                } else {
                    signUpStateLiveData.value = Resource.error(error)
                }
            }))
    }

    /**
     * A BATCHES_TAG retry without a bundle does nothing; unknown tags go to the base class.
     */
    override fun retryRequest(bundle: Bundle?, tag: String?) {
        when (tag) {
            BATCHES_TAG -> if (bundle != null) {
                fetchBatches(bundle.getBoolean(ARG_REFRESH), bundle.getString(ARG_QUERY, ""),
                    bundle.getString(ARG_SORT_BY, ""), bundle.getInt(ARG_OFFSET))
            }
            SIGN_UP_STATE_TAG -> fetchSignUpState()
            else -> super.retryRequest(bundle, tag)
        }
    }

    fun isGuestUser(): Boolean = isGuest()

    fun isHelpVideosEnabled(): Boolean = getHelpVideos().isNotEmpty()

    fun isAddBatchEnabled(): Boolean = isTutor()

    /** Creating a batch takes a premium plan. */
    fun canCreateBatch(): Boolean = isPremium()

    companion object {
        // Sent as the limit of every getBatches call from this class.
        const val PAGE_SIZE = 20
        private const val BATCHES_TAG = "API_BATCHES"
        private const val SIGN_UP_STATE_TAG = "API_SIGN_UP_STATE"
        private const val ARG_REFRESH = "refresh"
        private const val ARG_QUERY = "query"
        private const val ARG_SORT_BY = "sortBy"
        private const val ARG_OFFSET = "offset"
    }
}
