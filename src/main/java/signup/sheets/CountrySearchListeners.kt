package signup.sheets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.core.ui.dialog.signup.CountryListAdapter

/** The search box opened: the "Search" label and the current-country row give way to it. */
class SearchClickListener(
    private val searchView: SearchView,
    private val tvSearch: TextView,
    private val llCurrentCountry: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tvSearch.visibility = View.GONE
        llCurrentCountry.visibility = View.GONE
        // Focus sends typing straight into the search box.
        searchView.requestFocus()
    }
}

/** The search box closed: label and current-country row come back; false lets it collapse. */
class SearchCloseListener(
    private val searchView: SearchView,
    private val tvSearch: TextView,
    private val llCurrentCountry: LinearLayout
) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        searchView.clearFocus()
        tvSearch.visibility = View.VISIBLE
        llCurrentCountry.visibility = View.VISIBLE
        // Returning false lets SearchView collapse as it does by default.
        return false
    }
}

/** Tapping the "Search" label opens the search box. */
class TvSearchClickListener(
    private val searchView: SearchView,
    private val tvSearch: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tvSearch.visibility = View.GONE
        // Setting isIconified to false expands the box.
        searchView.isIconified = false
    }
}

/** Every query change filters the country list. */
class SearchQueryListener(
    private val countryListAdapter: CountryListAdapter
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        countryListAdapter.filter(query)
        // The list is already filtered; returning false leaves the default submit handling to
        // SearchView.
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        countryListAdapter.filter(newText)
        // Returning true marks the change as handled here.
        return true
    }
}
