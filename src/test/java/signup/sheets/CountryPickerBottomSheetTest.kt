package signup.sheets

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.data.model.signups.CountryResponse
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CountryPickerBottomSheetTest {
    private val picked = mutableListOf<CountryResponse>()
    private val countries = arrayListOf(country("IN", "India", "+91"), country("NP", "Nepal", "+977"), country("KE", "Kenya", "+254"))

    private fun country(code: String, name: String?, dialling: String) = CountryResponse().apply {
        courtryCode = code; countryFlag = "[$code]"; countryname = name; countryISO = dialling
    }

    private fun show(selected: CountryResponse): CountryPickerBottomSheet {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        return CountryPickerBottomSheet(activity, selected, countries, object : CountryPickerBottomSheet.CountryPickerListener {
            override fun onCountryPicked(countryResponse: CountryResponse) { picked += countryResponse }
        }).apply { setupViews(); show(); LoginAreaSupport.idle() }
    }

    private fun CountryPickerBottomSheet.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test fun anIncompleteSelectedCountryFallsBackToIndia() {
        val sheet = show(country("XX", null, "+0"))
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3   India (+91)", sheet.text(R.id.tv_country_name))
        sheet.findViewById<View>(R.id.tv_country_name)!!.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("IN", picked.single().courtryCode)
    }

    @Test fun theQueryFiltersTheListAndARowIsPicked() {
        val sheet = show(countries[2])
        assertEquals("[KE]   Kenya (+254)", sheet.text(R.id.tv_country_name))
        val list = sheet.findViewById<RecyclerView>(R.id.rv_country)!!
        assertEquals(3, list.adapter!!.itemCount)

        sheet.findViewById<View>(R.id.tv_search)!!.performClick()
        assertEquals(View.GONE, sheet.findViewById<View>(R.id.ll_current_country)!!.visibility)
        val search = sheet.findViewById<SearchView>(R.id.search_view)!!
        search.setQuery("+9", false)
        assertEquals(2, list.adapter!!.itemCount)
        search.setQuery("", false)
        search.isIconified = true
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ll_current_country)!!.visibility)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.tv_search)!!.visibility)
        search.setQuery("NEP", false)
        LoginAreaSupport.idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("[NP] Nepal +977", listOf(R.id.tv_flag, R.id.tv_country, R.id.tv_code).joinToString(" ") {
            row.findViewById<TextView>(it).text })
        row.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("Nepal", picked.single().countryname)
    }
}
