/*
 * Shows the user's batches in a paged list, with pull-to-refresh, a debounced search box, a sort
 * menu, help-video shortcuts and a sign-up path for guests. Every reload goes through
 * viewModel.fetchBatches with the current query and the shared sortBy key. Results come back
 * through LiveData into observeViewModel, then updateBatches, then the adapter. Detail and create
 * screens are opened for a result, and the list reloads from the start when they report a change.
 * onAttach reads the arguments, and onCreateView must set the bindings and the view model before
 * setupViews or any observer runs.
 */
package app.ui.grow.batchlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.AnalyticsHelper
import app.valmera.utils.DeeplinkNavigator
import app.valmera.utils.ErrorLogger
import app.valmera.utils.events.RefreshEvent
import app.analytics.core.AnalyticsTracker
import app.common.util.isGreaterThan
import app.common.util.isValid
import app.common.util.toVisibility
import app.databinding.layout.BatchesViewBinding
import app.databinding.layout.FragmentBatchListBinding
import ui.base.BaseFragment
import ui.base.ResourceStatus
import co.april2019.jcl.R
import co.valmera.app.ValmeraApplication
import co.valmera.app.data.model.batchV2.BatchesListingModel
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.ui.tutor.batchdetails.BatchDetailsActivity
import co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment
import co.valmera.app.ui.tutor.createbatch.CreateBatchActivity
import co.valmera.app.ui.tutor.upgradepro.UpgradeProTutorFragment
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import m.r.a.p_2
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The host activity must implement OnFragmentInteractionListener, or onAttach throws.
 */
class BatchListFragment : BaseFragment() {

    private lateinit var binding: FragmentBatchListBinding
    private lateinit var layoutBatchBinding: BatchesViewBinding
    /**
     * Stays null for guest users, because setupViews returns before creating it, so every use goes
     * through a safe call.
     */
    private var batchAdapter: BatchListAdapter? = null
    private var sortMenu: PopupMenu? = null
    private var openTab: String? = null
    /**
     * Makes sure the sign-up screen opens on its own at most once per fragment instance, even when
     * a "not signed up" state arrives again and again.
     */
    private var signUpPromptShown = false
    private var bottomHelpVideo: HelpVideoData? = null
    private var centerHelpVideo: HelpVideoData? = null

    /**
     * The latest total reported by the server, passed to the create screen as TOTAL_BATCH_COUNT;
     * it stays 0 until a response carries a non-null count.
     */
    private var totalBatchCount: Int = 0

    /**
     * Created in setupSearch and disposed in onDestroy; it holds only the debounced search
     * subscription.
     */
    private var disposables: CompositeDisposable? = null
    private var searchSubject: BehaviorSubject<String>? = null

    override fun isLoading(): Boolean = !binding.swipeRefresh.isRefreshing

    override fun showProgress() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun hideProgress() {
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Does a full reload with an empty query from offset 0, and first resets the sort label so it
     * matches sortBy. It runs from setupViews when isActive is set, and on every RefreshEvent from
     * the app bus.
     */
    override fun onRetry() {
        p_2.b("SCREEN_BATCH_DETAILS")
        if (sortBy == "batchName") {
            layoutBatchBinding.tvSortType.setText(R.string.sort_by_batch_name)
        } else {
            layoutBatchBinding.tvSortType.setText(R.string.sort_by_recently_added)
        }
        viewModel.fetchBatches(true, "", sortBy, 0)
        setRefreshing(true)
    }

    /**
     * A guest gets only the sign-up button. The early return skips the adapter, paging,
     * pull-to-refresh, search, sort, help videos, observers and the bus subscription.
     */
    override fun setupViews(view: View) {
        if (viewModel.isGuestUser()) {
            layoutBatchBinding.tvNoBatchText.visibility = View.GONE
            layoutBatchBinding.tvNoBatchTextSubTitle.visibility = View.GONE
            layoutBatchBinding.llSortType.visibility = View.GONE
            layoutBatchBinding.layoutSearchContainer.visibility = View.GONE
            binding.swipeRefresh.isEnabled = false
            layoutBatchBinding.btSignup.visibility = View.VISIBLE
            layoutBatchBinding.btSignup.setOnClickListener {
                trackEvent("Sign up button click")
                openLoginRegistration()
            }
            return
        } else {
            layoutBatchBinding.tvNoBatchText.text = "Add your first batch"
        }

        layoutBatchBinding.rvBatches.layoutManager = LinearLayoutManager(requireContext())
        // Starts empty; rows arrive only through updateBatches when the batches LiveData succeeds.
        batchAdapter = BatchListAdapter(requireContext(), ArrayList<BatchesListingModel.BatchNew>())
        // Both callbacks log the same batch properties. onBatchAction forces the students tab when
        // isStudents is true, and otherwise uses the openTab argument.
        batchAdapter?.setBatchClickedListener(object : BatchListAdapter.BatchClickListener {
            override fun onBatchAction(batchModel: BatchesListingModel.BatchNew, isStudents: Boolean) {
                trackEvent("Batch click", batchModel.batchId, batchModel.batchCode)
                try {
                    val properties = HashMap<String, Any>()
                    properties.put("batchId", batchModel.batchId)
                    properties.put("batchCode", batchModel.batchCode)
                    properties.put("batchName", batchModel.name)
                    AnalyticsTracker.logBatchClicked(requireContext(), properties)
                } catch (e: Exception) {
                    ErrorLogger.logException(e)
                }
                if (isStudents) {
                    openBatchDetails(batchModel, StudentsFragment.STUDENTS_TAB, false)
                } else {
                    openBatchDetails(batchModel, openTab, false)
                }
            }

            override fun onJoinRequest(batchModel: BatchesListingModel.BatchNew, isJoin: Boolean) {
                try {
                    val properties = HashMap<String, Any>()
                    properties.put("batchId", batchModel.batchId)
                    properties.put("batchCode", batchModel.batchCode)
                    properties.put("batchName", batchModel.name)
                    AnalyticsTracker.logBatchClicked(requireContext(), properties)
                }catch (e: Exception){
                    ErrorLogger.logException(e)
                }
                // isJoin changes only the PARAM_OPEN_TAB_JOIN flag; the tab passed is openTab
                // either way.
                if (isJoin) {
                    openBatchDetails(batchModel, openTab, true)
                } else {
                    openBatchDetails(batchModel, openTab, false)
                }
            }
        })
        layoutBatchBinding.rvBatches.adapter = batchAdapter
        layoutBatchBinding.rvBatches.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: with 20 rows and the last visible index at 19, the count is 20, which
                // equals itemCount. The next page is then requested if nothing is loading and the
                // view model reports more data.
                val lastVisibleCount = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1

                if (lastVisibleCount == recyclerView.adapter?.itemCount && !viewModel.isLoading() && viewModel.hasMoreData()) {
                    // This is the only call that passes false; every other reload passes true. It
                    // sends the current query text and sortBy so the next page matches what is
                    // shown.
                    viewModel.fetchBatches(false, layoutBatchBinding.searchView.query.toString(), sortBy, 0)
                }
            }
        })

        // If the query is not empty but the search view is collapsed, the view is expanded first
        // so the user can see the filter that the reload applies.
        binding.swipeRefresh.setOnRefreshListener {
            if (!isLoading()) {
                layoutBatchBinding.tvSortType.setText(if (sortBy == "batchName") R.string.sort_by_batch_name else R.string.sort_by_recently_added)
                val searchView = layoutBatchBinding.searchView
                if (!TextUtils.isEmpty(searchView.query)) {
                    if (searchView.isIconified) {
                        layoutBatchBinding.tvSearch.visibility = View.GONE
                        searchView.isIconified = false
                    }
                }
                viewModel.fetchBatches(true, layoutBatchBinding.searchView.query.toString(), sortBy, 0)
            }
        }
        setupSearch()
        setupSortMenu()
        setupHelpVideos()
        observeViewModel()

        // isActive comes from the TO_PERFORM_API_WORK argument read in onAttach, so the first load
        // happens here only when the creator asked for it.
        if (isActive && !isRefreshing()) {
            onRetry()
        }

        layoutBatchBinding.llSortType.setOnClickListener { sortMenu?.show() }

        trackEvent("Batch Listing landing screen")
        subscribeToEvents()
    }

    /**
     * Any RefreshEvent posted on the application bus triggers onRetry. The subscription is kept in
     * eventSubscription so onDestroy can dispose it.
     */
    private fun subscribeToEvents() {
        eventSubscription = (requireActivity().applicationContext as ValmeraApplication).getRxBus().toObservable().subscribe { event ->
            if (event is RefreshEvent) {
                onRetry()
            }
        }
    }

    private var eventSubscription: Disposable? = null
    /**
     * The sort key sent with every fetch: "createdAt" by default, "batchName" as the other choice.
     * Only the sort menu changes it, and refresh, paging and search all read it.
     */
    private var sortBy = "createdAt"

    /**
     * Reading the arguments here means isActive and openTab are set before setupViews checks them.
     * A host that is not the listener type makes this throw at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            arguments?.let {
                isActive = it.getBoolean("TO_PERFORM_API_WORK", false)
                openTab = it.getString("param_open_tab")
            }
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    /**
     * Inflates the bindings and creates the view model. Everything else in the fragment reads
     * binding, layoutBatchBinding and viewModel, so it must run after this.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBatchListBinding.inflate(inflater, container, false)
        layoutBatchBinding = binding.layoutBatch
        val view = binding.root
        initDagger(view)
        // Scoped to this fragment through the injected factory, so initDagger has to run on the
        // line before.
        viewModel = ViewModelProvider(this, viewModelFactory).get(BatchListViewModel::class.java)

        return view
    }

    /**
     * Disposes the search pipeline and the bus subscription, and completes the search subject.
     * This is done in onDestroy, not when the view is destroyed.
     */
    override fun onDestroy() {
        disposables?.let {
            if (!it.isDisposed) it.dispose()
        }
        eventSubscription?.let {
            if (!it.isDisposed) it.dispose()
        }
        searchSubject?.onComplete()
        super.onDestroy()
    }

    /**
     * Injection supplies viewModelFactory, which onCreateView uses next. The cast throws if the
     * view is null or is not a ViewGroup.
     */
    fun initDagger(view: View?) {
        createAppComponent().inject(this)
        setParentView(view as ViewGroup)
    }

    /**
     * Both observers use the fragment as lifecycle owner. Batch data is a pair: the page result
     * and the cumulative flag that is passed on to the adapter. A null page is ignored, but
     * progress is still hidden.
     */
    private fun observeViewModel() {
        viewModel.getBatchesLiveData().observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(it.error?.localizedMessage)
                }
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    it.data?.let { pair ->
                        pair.first?.let { updateBatches(it, pair.second) }
                    }
                }
            }
        })

        // A successful sign-up state goes to updateSignUpVisibility; loading and errors share the
        // spinner and error handling with the batch list.
        viewModel.getSignUpStateLiveData().observe(this, Observer {
            when (it.status) {
                ResourceStatus.LOADING -> showProgress()
                ResourceStatus.ERROR -> {
                    hideProgress()
                    onError(it.error?.localizedMessage)
                }
                ResourceStatus.SUCCESS -> {
                    hideProgress()
                    it.data?.let { updateSignUpVisibility(it) }
                }
            }
        })
    }

    /**
     * Picks the bottom and center entries by type; if several entries share a type, the last one
     * wins. If getHelpVideos returns null, the method returns early and neither container's
     * visibility is set here.
     */
    private fun setupHelpVideos() {
        val helpVideos = viewModel.getHelpVideos() ?: return
        helpVideos.forEach {
            if (it?.type == AnalyticsHelper.HelpVideoType.HOME_BOTTOM.value) {
                bottomHelpVideo = it
            }
            if (it?.type == AnalyticsHelper.HelpVideoType.HOME_CENTER.value) {
                centerHelpVideo = it
            }
        }
        // Each entry is shown only when it was found and help videos are enabled in the view
        // model.
        val isBottomVisible = (bottomHelpVideo != null && viewModel.isHelpVideosEnabled())
        layoutBatchBinding.llHelpVideos.root.visibility = isBottomVisible.toVisibility()
        if (isBottomVisible) layoutBatchBinding.llHelpVideos.tvHelpText.text = bottomHelpVideo?.buttonText

        val isCenterVisible = (centerHelpVideo != null && viewModel.isHelpVideosEnabled())
        layoutBatchBinding.llHelpVideosCenter.root.visibility = isCenterVisible.toVisibility()
        if (isCenterVisible) layoutBatchBinding.llHelpVideosCenter.tvHelpText.text = centerHelpVideo?.buttonText

        // The click listeners are set even when the entries are hidden; a null video makes the
        // click do nothing.
        layoutBatchBinding.llHelpVideos.root.setOnClickListener {
            bottomHelpVideo?.let { video -> DeeplinkNavigator.openHelpVideo(requireContext(), video) }
        }
        layoutBatchBinding.llHelpVideosCenter.root.setOnClickListener {
            centerHelpVideo?.let { video -> DeeplinkNavigator.openHelpVideo(requireContext(), video) }
        }
    }

    /**
     * Each time the fragment becomes visible, a guest's sign-up state is fetched again. If this
     * runs before onCreateView, the lateinit viewModel throws, and the catch logs it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            try {
                if (viewModel.isGuestUser()) viewModel.fetchSignUpState()
            } catch (ex: Exception) {
                Timber.e(ex)
            }
        }
    }

    fun onLayoutReady() {}

    private fun setupSearch() {
        // Turns the SearchView's internal query plate white; the lookup relies on the platform id
        // of that child view.
        val searchIcon: View = layoutBatchBinding.searchView.findViewById(R.id.search_plate)
        searchIcon.setBackgroundColor(resources.getColor(R.color.white))
        layoutBatchBinding.layoutSearch.setOnClickListener {
            if (layoutBatchBinding.searchView.isIconified) {
                layoutBatchBinding.tvSearch.visibility = View.GONE
                layoutBatchBinding.searchView.isIconified = false
            }
        }
        // A BehaviorSubject keeps the latest query for its subscriber; it is created and
        // subscribed here, before the query listener below can push text into it.
        searchSubject = BehaviorSubject.create()

        disposables = CompositeDisposable()

        // Queries are debounced so the list is only reloaded once typing pauses
        disposables?.add(searchSubject!!.debounce(750, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe ({ query ->
            layoutBatchBinding.tvNoBatchTextSubTitle.visibility = TextUtils.isEmpty(query).toVisibility()
            // Example: an empty query shows the subtitle and "Add your first batch", while "phy"
            // hides the subtitle and shows "No batch found" if nothing matches.
            if (!TextUtils.isEmpty(query)){
                layoutBatchBinding.tvNoBatchText.text = "No batch found"
            }else{
                layoutBatchBinding.tvNoBatchText.text = "Add your first batch"
            }
            // Each settled query restarts the list from offset 0 with the current sort.
            viewModel.fetchBatches(true, query, sortBy, 0)
        }, {
            Timber.e(it)
        }))

        // Returning false lets SearchView run its default close behaviour; the placeholder label
        // comes back.
        layoutBatchBinding.searchView.setOnCloseListener(SearchView.OnCloseListener {
            layoutBatchBinding.tvSearch.visibility = View.VISIBLE
            false
        })

        layoutBatchBinding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = false

            // Every keystroke, including clearing the text, goes into the subject; the debounce
            // upstream decides when a fetch happens.
            override fun onQueryTextChange(newText: String): Boolean {
                searchSubject?.onNext(newText)
                return true
            }
        })

        layoutBatchBinding.searchView.setOnSearchClickListener {
            layoutBatchBinding.tvSearch.visibility = View.GONE
        }

        // Losing focus with an empty query collapses the search and brings back the label; a
        // non-empty query keeps it expanded.
        layoutBatchBinding.searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
            if (!hasFocus && layoutBatchBinding.searchView.query.toString().isEmpty()) {
                layoutBatchBinding.searchView.onActionViewCollapsed()
                layoutBatchBinding.tvSearch.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Picking the option that is already active only refreshes the label, with no fetch. A change
     * reloads from offset 0 with the current query. Unknown items return false and are left
     * unhandled.
     */
    private fun setupSortMenu() {
        sortMenu = PopupMenu(activity, layoutBatchBinding.llSortType)
        sortMenu?.menuInflater?.inflate(R.menu.menu_batches_sort, sortMenu?.menu)
        sortMenu?.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.sort_option_recently_added -> {
                    layoutBatchBinding.tvSortType.setText(R.string.sort_by_recently_added)
                    if (sortBy != "createdAt") {
                        sortBy = "createdAt"
                        viewModel.fetchBatches(true, layoutBatchBinding.searchView.query.toString(), sortBy, 0)
                    }
                }
                R.id.sort_option_batch_name -> {
                    layoutBatchBinding.tvSortType.setText(R.string.sort_by_batch_name)
                    if (sortBy != "batchName") {
                        sortBy = "batchName"
                        viewModel.fetchBatches(true, layoutBatchBinding.searchView.query.toString(), sortBy, 0)
                    }
                }
                else -> return@OnMenuItemClickListener false
            }
            true
        })
    }

    /**
     * Opened with request code 1011, which onActivityResult checks. The tab extra is added only
     * when it is non-empty, and the batch code is null if batchModel is null.
     */
    private fun openBatchDetails(batchModel: BatchesListingModel.BatchNew?, tabOpen: String?, isJoinTab: Boolean) {
        val intent = Intent(activity, BatchDetailsActivity::class.java)
        intent.putExtra("PARAM_BATCH_CODE", batchModel?.batchCode)

        if (!TextUtils.isEmpty(tabOpen)) intent.putExtra("param_open_tab", tabOpen)

        intent.putExtra("PARAM_OPEN_TAB_JOIN", isJoinTab)
        startActivityForResult(intent, 1011)
    }

    /**
     * Opens the login and registration screen through a deeplink, tagged with the guest user type.
     */
    private fun openLoginRegistration() {
        val deeplinkModel = DeeplinkModel()
        deeplinkModel.screen = "UTIL_LOGIN_REGISTRATION"
        deeplinkModel.paramOne = "level_0"
        DeeplinkNavigator.openDeeplink(requireContext(), deeplinkModel, AnalyticsHelper.UserType.GUEST.value)
    }

    /**
     * The count is stored only when it is non-null, and a null batchList leaves the adapter as it
     * is. A null count passes -1, so no count text is written. The empty-state block shows when
     * the adapter has no rows.
     */
    private fun updateBatches(totalBatches: BatchesListingModel.TotalBatchesNew, cumulative: Boolean) {
        if (totalBatches.totalBatchesCount != null) totalBatchCount = totalBatches.totalBatchesCount!!
        val batches = totalBatches.batchList
        if (batches != null) {
            batchAdapter?.updateBatches(batches, cumulative)
        }
        if (totalBatches.totalBatchesCount != null) updateBatchCount(totalBatches.totalBatchesCount!!) else updateBatchCount(-1)
        layoutBatchBinding.llNoBatches.visibility = (!batchAdapter?.itemCount.isGreaterThan(0)).toVisibility()
        // This holds whenever the adapter exists, so the search container is shown after any
        // successful response, even an empty one.
        if (batchAdapter?.itemCount != null) {
            layoutBatchBinding.layoutSearchContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Example: 1 gives "1 BATCH", 7 gives "7 BATCHES", 0 gives "0 BATCHES". Locale.ENGLISH keeps
     * the digits the same whatever the device locale is.
     */
    private fun updateBatchCount(batchCount: Int) {
        layoutBatchBinding.tvBatchCount.visibility = batchCount.isValid().toVisibility()
        if (batchCount != -1) {
            if (batchCount == 1) {
                layoutBatchBinding.tvBatchCount.text = String.format(Locale.ENGLISH, "%d BATCH", batchCount)
            } else {
                layoutBatchBinding.tvBatchCount.text = String.format(Locale.ENGLISH, "%d BATCHES", batchCount)
            }
        }
    }

    /**
     * Code 1231 comes from onAddBatchClicked: on RESULT_OK the search is cleared and the list
     * reloads from the start. Code 1011 does the same reload, but only for RESULT_BATCH_UPDATED.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1231 -> {
                if (resultCode == Activity.RESULT_OK) {
                    layoutBatchBinding.tvSearch.visibility = View.VISIBLE
                    layoutBatchBinding.searchView.onActionViewCollapsed()
                    viewModel.fetchBatches(true, "", sortBy, 0)
                }
            }
            1011 -> {
                // Result of BatchDetailsActivity. Only RESULT_BATCH_UPDATED clears the search and
                // reloads; any other code leaves the list as it is.
                if (resultCode == BatchDetailsActivity.RESULT_BATCH_UPDATED) {
                    layoutBatchBinding.tvSearch.visibility = View.VISIBLE
                    layoutBatchBinding.searchView.onActionViewCollapsed()
                    viewModel.fetchBatches(true, "", sortBy, 0)
                }
            }
        }
    }

    /**
     * True shows the label and the free-material link and sets its click handler. False opens
     * sign-up, but only the first time.
     */
    private fun updateSignUpVisibility(isSignedUp: Boolean) {
        layoutBatchBinding.tvSignUpLabel1.visibility = isSignedUp.toVisibility()
        layoutBatchBinding.tvFreeStudyMaterial.visibility = isSignedUp.toVisibility()
        if (isSignedUp) {
            layoutBatchBinding.tvFreeStudyMaterial.setOnClickListener {
                trackEvent("View Free Study Material")
                val deeplinkModel = DeeplinkModel()
                deeplinkModel.screen = "SCREEN_MATERIAL"
                DeeplinkNavigator.openDeeplink(requireContext(), deeplinkModel, AnalyticsHelper.UserType.GUEST.value)
            }
        } else {
            if (!signUpPromptShown) {
                signUpPromptShown = true
                openLoginRegistration()
            }
        }
    }

    /**
     * Does nothing when adding is disabled. It opens the create screen with code 1231 when a batch
     * can be created, and shows the upgrade dialog otherwise.
     */
    fun onAddBatchClicked() {
        if (viewModel.isAddBatchEnabled()) {
            if (viewModel.canCreateBatch()) {
                AnalyticsHelper.logEvent(context, "Batch add icon click")
                val intent = Intent(activity, CreateBatchActivity::class.java)
                intent.putExtra("TOTAL_BATCH_COUNT", totalBatchCount)
                startActivityForResult(intent, 1231)
            } else {
                UpgradeProTutorFragment().show(childFragmentManager, UpgradeProTutorFragment.TAG)
            }
        }
    }

    /**
     * An empty name is skipped, and batchId and batchCode are added only when given. If
     * requireContext throws because the fragment is detached, or the tracker fails, the error is
     * logged instead of thrown.
     */
    private fun trackEvent(eventName: String, batchId: Int? = null, batchCode: String? = null) {
        try {
            if (eventName != "") {
                val properties = HashMap<String, Any>()
                properties.put("ACTION", eventName)
                if (batchId != null) properties.put("batchId", batchId)
                if (batchCode != null) properties.put("batchCode", batchCode)
                AnalyticsTracker.logEvent(properties, requireContext())
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e)
        }
    }

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    interface OnFragmentInteractionListener

    companion object {
        /**
         * Leaves TO_PERFORM_API_WORK out, so onAttach reads false and setupViews does no first
         * load.
         */
        fun newInstance(batchCode: String?, tabOpen: String?): BatchListFragment {
            val bundle = Bundle()
            bundle.putString("param_batch_code", batchCode)
            bundle.putString("param_open_tab", tabOpen)
            val fragment = BatchListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Same arguments as the overload above, plus TO_PERFORM_API_WORK, which controls the first
         * load in setupViews.
         */
        fun newInstance(batchCode: String?, tabOpen: String?, toPerformApiWork: Boolean): BatchListFragment {
            val bundle = Bundle()
            bundle.putString("param_batch_code", batchCode)
            bundle.putString("param_open_tab", tabOpen)
            bundle.putBoolean("TO_PERFORM_API_WORK", toPerformApiWork)
            val fragment = BatchListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BatchListViewModel
}
