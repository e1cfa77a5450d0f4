/*
 * Tests two sign-up sheets. The country picker is built on a fresh activity with a three-country
 * list and a listener that appends each picked country to picked, so picks can be checked in
 * order. The sign-up sheet test starts the launcher and signs in once through runOtp. It then
 * opens the sheet from a sign-up deeplink to check its texts, its number validation and the
 * sign-in that follows a verified number.
 */
package signup.sheets

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.login.signup.LoginSignupFragment
import co.april2019.jcl.R
import co.valmera.app.LoginAreaTestBase
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.signups.CountryResponse
import co.valmera.app.ui.launcher.LauncherActivity
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SignUpSheetsTest : LoginAreaTestBase() {
    /**
     * Shared by every picker within a test: index 0 holds the first pick and index 1 the second.
     */
    private val picked = mutableListOf<CountryResponse>()
    private val countries = arrayListOf(country("IN", "India", "+91"), country("NP", "Nepal", "+977"), country("KE", "Kenya", "+254"))

    /**
     * courtryCode holds the two-letter code and countryISO the dialling prefix. The flag is the
     * code in brackets, so rows can be matched by their text.
     */
    private fun country(code: String, name: String?, dialling: String) = CountryResponse().apply {
        courtryCode = code; countryFlag = "[$code]"; countryname = name; countryISO = dialling
    }

    /**
     * setupViews runs before show so the views are bound, and idle lets the dialog lay out before
     * the tests read it.
     */
    private fun picker(selected: CountryResponse) = CountryPickerBottomSheet(
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), selected, countries,
        object : CountryPickerBottomSheet.CountryPickerListener {
            override fun onCountryPicked(countryResponse: CountryResponse) { picked += countryResponse }
        }).apply { setupViews(); show(); idle() }

    @Test fun pickerFallsBackToIndiaFiltersAndReportsThePickedCountry() {
        // XX matches no listed country, so the header falls back to India, shown with an escaped
        // flag string rather than a bracketed flag from the list.
        var sheet = picker(country("XX", null, "+0"))
        assertEquals("\uD83C\uDDEE\uD83C\uDDF3   India (+91)", sheet.window!!.decorView.shown(R.id.tv_country_name))
        // Tapping the header picks the country it shows and dismisses the sheet.
        sheet.window!!.decorView.tap(R.id.tv_country_name)
        assertFalse(sheet.isShowing)
        assertEquals("IN", picked.single().courtryCode)

        sheet = picker(countries[2])
        val view = sheet.window!!.decorView
        assertEquals("[KE]   Kenya (+254)", view.shown(R.id.tv_country_name))
        val list = view.findViewById<RecyclerView>(R.id.rv_country)
        val search = view.findViewById<SearchView>(R.id.search_view)
        // Opening the search hides the header, so shown gives null for it.
        view.tap(R.id.tv_search)
        assertNull(view.shown(R.id.tv_country_name))
        // +9 matches India (+91) and Nepal (+977) by dialling code but not Kenya (+254), leaving
        // two rows.
        search.setQuery("+9", false)
        assertEquals(2, list.adapter!!.itemCount)
        search.setQuery("", false)
        // Clearing the query and collapsing the search brings back all three rows and the header.
        search.isIconified = true
        assertEquals(3, list.adapter!!.itemCount)
        assertNotNull(view.shown(R.id.tv_country_name))

        // Upper-case NEP still finds Nepal, so the name filter ignores case.
        search.setQuery("NEP", false)
        idle()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(listOf("[NP]", "Nepal", "+977"), listOf(R.id.tv_flag, R.id.tv_country, R.id.tv_code).map { row.shown(it) })
        row.performClick()
        assertFalse(sheet.isShowing)
        assertEquals("Nepal", picked[1].countryname)
    }

    @Test fun aNumberVerifiedOnTheSignUpSheetSignsIn() {
        val controller = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = controller.get()
        val fm = launcher.supportFragmentManager
        (fm.fragments[0] as LoginSignupFragment).prefilledCredentials = Pair(100, "9876543210")
        // The credentials are set on the login fragment before runOtp, so the first sign-in uses
        // them.
        runOtp(launcher)
        // The sheet's second subtitle reads this stored count, which gives the 5000 checked below.
        launcher.getSharedPreferences("valmera_pref", 0).edit().putInt("PREF_KEY_SIGNED_UP_COUNT", 5000).commit()
        // The sign-up deeplink shows the sheet; close reports onCloseClicked, which dismisses it.
        val deeplink = LauncherActivity.createIntent(launcher, DeeplinkModel().apply {
            screen = "UTIL_LOGIN_REGISTRATION"
            paramTwo = "Log in for more"
        })
        fun sheet() = fm.findFragmentByTag("sign_up_sheet")?.view
        fun open() = controller.newIntent(deeplink).also { idle() }
        // The first opening is closed with iv_close to check the dismissal; the second opening is
        // used for the rest of the test.
        open()
        sheet()!!.tap(R.id.iv_close)
        assertNull(sheet())
        open()
        val view = sheet()!!
        assertEquals("Log in for more", view.shown(R.id.tv_subtitle1))
        val trusted = view.findViewById<TextView>(R.id.tv_subtitle2).text as Spanned
        assertEquals("Trusted by 5000 students", "$trusted")
        // The single StyleSpan starts at offset 11, the first digit of 5000 in "Trusted by 5000
        // students".
        assertEquals(11, trusted.getSpanStart(trusted.getSpans(0, 99, StyleSpan::class.java).single()))

        // The nine-digit number and the one with a space each raise the "Check entered number!"
        // toast, two toasts in all. Only the ten digits 9999999999 pass and start the OTP screen
        // for a result.
        for (entered in listOf("987654321", "98765 4321", "9999999999")) {
            view.findViewById<TextView>(R.id.et_mobile_number).text = entered
            view.tap(R.id.bt_done)
        }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Check entered number!", ShadowToast.getTextOfLatestToast())
        // A result without a token opens the OTP screen again.
        val otp = shadowOf(launcher).nextStartedActivityForResult.intent
        // RESULT_OK with an empty intent carries no token, so the launcher starts OTP again and
        // runOtp completes it.
        shadowOf(launcher).receiveResult(otp, Activity.RESULT_OK, Intent())
        runOtp(launcher)
        assertNull(sheet())
        // The saved token is the number verified on the sheet, not the prefilled one.
        assertEquals("9999999999", launcher.dataManager.savedToken)
    }
}
