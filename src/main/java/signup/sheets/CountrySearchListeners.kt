package signup.sheets

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import app.core.ui.dialog.signup.CountryListAdapter

/**
 * The search box was opened: the "Search" label and the current-country row give way to it.
 */
class SearchClickListener(
    private val searchView: SearchView,
    private val tvSearch: TextView,
    private val llCurrentCountry: LinearLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tvSearch.visibility = View.GONE
        llCurrentCountry.visibility = View.GONE
        searchView.requestFocus()
    }
}

/**
 * The search box was closed: the "Search" label and the current-country row come back. Returns
 * false so the SearchView still clears its query and collapses.
 */
class SearchCloseListener(
    private val searchView: SearchView,
    private val tvSearch: TextView,
    private val llCurrentCountry: LinearLayout
) : SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        searchView.clearFocus()
        tvSearch.visibility = View.VISIBLE
        llCurrentCountry.visibility = View.VISIBLE
        return false
    }
}

/**
 * Tapping the "Search" label opens the search box, as tapping its icon does.
 */
class TvSearchClickListener(
    private val searchView: SearchView,
    private val tvSearch: TextView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        tvSearch.visibility = View.GONE
        // Expanding runs the SearchView's own search-click listener too.
        searchView.isIconified = false
    }
}

/**
 * Every change of the query text filters the country list.
 */
class SearchQueryListener(
    private val countryListAdapter: CountryListAdapter
) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        countryListAdapter.filter(query)
        // false lets the SearchView hide the keyboard
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        countryListAdapter.filter(newText)
        return true
    }
}
