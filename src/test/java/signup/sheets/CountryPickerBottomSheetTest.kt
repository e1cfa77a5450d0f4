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

    private fun show(selected: CountryResponse) = CountryPickerBottomSheet(
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), selected, countries,
        object : CountryPickerBottomSheet.CountryPickerListener {
            override fun onCountryPicked(countryResponse: CountryResponse) { picked += countryResponse }
        }).apply { setupViews(); show(); LoginAreaSupport.idle() }

    private fun CountryPickerBottomSheet.view(id: Int) = findViewById<View>(id)!!

    @Test fun anIncompleteSelectedCountryFallsBackToIndia() {
        val sheet = show(country("XX", null, "+0"))
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3   India (+91)", (sheet.view(R.id.tv_country_name) as TextView).text.toString())
        sheet.view(R.id.tv_country_name).performClick()
        assertFalse(sheet.isShowing)
        assertEquals("IN", picked.single().courtryCode)
    }

    @Test fun theQueryFiltersTheListAndARowIsPicked() {
        val sheet = show(countries[2])
        assertEquals("[KE]   Kenya (+254)", (sheet.view(R.id.tv_country_name) as TextView).text.toString())
        val list = sheet.view(R.id.rv_country) as RecyclerView
        val search = sheet.view(R.id.search_view) as SearchView
        sheet.view(R.id.tv_search).performClick()
        assertEquals(View.GONE, sheet.view(R.id.ll_current_country).visibility)
        search.setQuery("+9", false)
        assertEquals(2, list.adapter!!.itemCount)
        search.setQuery("", false)
        assertEquals(3, list.adapter!!.itemCount)
        search.isIconified = true
        assertEquals(View.VISIBLE, sheet.view(R.id.ll_current_country).visibility)
        assertEquals(View.VISIBLE, sheet.view(R.id.tv_search).visibility)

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
