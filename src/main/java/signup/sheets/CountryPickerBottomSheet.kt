/*
 * Shows a bottom-sheet dialog where the user picks a country from a searchable list, and reports
 * the choice through CountryPickerListener. The caller must call setupViews after construction: it
 * inflates the layout, shows the current selection, wires the adapter and search listeners, and
 * sets the dialog's content. A tap on the current-country row and a tap on a list row work the
 * same way: the sheet is dismissed first, then the listener gets the chosen CountryResponse.
 */
package signup.sheets

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.dialog.signup.CountryListAdapter
import co.april2019.jcl.R
import co.valmera.app.data.model.signups.CountryResponse
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * selectedCountry is a var because setupViews may replace it with a fallback, and the
 * current-country row later reports whichever object is stored here.
 */
class CountryPickerBottomSheet(
    context: Context,
    private var selectedCountry: CountryResponse,
    private var countryResponses: ArrayList<CountryResponse>,
    private var listener: CountryPickerListener
) : BottomSheetDialog(context), CountryListAdapter.CountryClickListener {

    fun setupViews() {
        val view = layoutInflater.inflate(R.layout.layout_bottom_sheet_country_picker, null)
        val rvCountry: RecyclerView = view.findViewById(R.id.rv_country)
        val ivClose: ImageView = view.findViewById(R.id.iv_close)
        val searchView: SearchView = view.findViewById(R.id.search_view)
        val tvSearch: TextView = view.findViewById(R.id.tv_search)
        val tvCurrentCountry: TextView = view.findViewById(R.id.tv_country_name)
        val llCurrentCountry: LinearLayout = view.findViewById(R.id.ll_current_country)

        // Falls back to India when the selected country lacks a flag, name or ISO code
        tvCurrentCountry.text = selectedCountry.countryFlag.orEmpty().takeIf {
            // The fallback is taken unless all three values are non-empty; for example, a country
            // with a flag and a name but a null countryISO takes the run branch.
            it.isNotEmpty() && !selectedCountry.countryname.isNullOrEmpty() && !selectedCountry.countryISO.isNullOrEmpty()
        }?.let {
            "${selectedCountry.countryFlag}   ${selectedCountry.countryname.orEmpty()} (${selectedCountry.countryISO.orEmpty()})"
        } ?: run {
            // Reassigning the field, not only the text, makes a later tap on the current-country
            // row report this fallback instead of the incomplete original.
            selectedCountry = CountryResponse().apply {
                countryname = "India"
                countryFlag = "\uD83C\uDDEE\uD83C\uDDF3"
                countryISO = "+91"
                courtryCode = "IN"
            }
            "${selectedCountry.countryFlag}   ${selectedCountry.countryname} (${selectedCountry.countryISO})"
        }

        // Finds the SearchView's inner search plate by its id and paints its background white.
        searchView.findViewById<View>(R.id.search_plate).setBackgroundColor(ContextCompat.getColor(context, R.color.white))

        tvCurrentCountry.setOnClickListener { dismiss(); listener.onCountryPicked(selectedCountry) }

        // The same ArrayList instance is passed as both list arguments, and this sheet receives
        // row clicks as the CountryClickListener.
        val countryListAdapter = CountryListAdapter(context, countryResponses, countryResponses, this)
        setupSearch(searchView, tvSearch, countryListAdapter, llCurrentCountry)
        rvCountry.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvCountry.adapter = countryListAdapter
        setContentView(view)

        ivClose.setOnClickListener {
            dismiss()
        }

        // Turns off nested scrolling for the list, so its scrolls are not sent to the bottom sheet
        // as nested scroll events.
        rvCountry.isNestedScrollingEnabled = false
    }

    /**
     * The expand and close listeners share the search view, the label and the current-country row,
     * so they can switch between search mode and showing the current country; query text goes only
     * to the adapter.
     */
    fun setupSearch(
        searchView: SearchView,
        tvSearch: TextView,
        countryListAdapter: CountryListAdapter,
        llCurrentCountry: LinearLayout
    ) {
        searchView.setOnSearchClickListener(SearchClickListener(searchView, tvSearch, llCurrentCountry))
        searchView.setOnCloseListener(SearchCloseListener(searchView, tvSearch, llCurrentCountry))
        tvSearch.setOnClickListener(
            TvSearchClickListener(
                searchView,
                tvSearch
            )
        )
        searchView.setOnQueryTextListener(SearchQueryListener(countryListAdapter))
    }

    /**
     * Reached through the CountryClickListener given to the adapter; like the current-country row,
     * it closes the sheet before passing on the pick.
     */
    override fun onCountrySelected(countryResponse: CountryResponse) {
        dismiss()
        listener.onCountryPicked(countryResponse)
    }

    interface CountryPickerListener {
        fun onCountryPicked(countryResponse: CountryResponse)
    }
}
