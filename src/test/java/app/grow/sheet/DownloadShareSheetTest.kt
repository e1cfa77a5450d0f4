package app.grow.sheet

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import co.april2019.jcl.R
import co.valmera.app.LoginAreaSupport
import co.valmera.app.ui.tutor.grow.EditPosterActivity
import co.valmera.app.ui.tutor.grow.PosterItemModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DownloadShareSheetTest {
    @Test fun eachChoiceClosesTheSheetAndSavesOrSharesThePoster() {
        val intent = EditPosterActivity.createIntent(RuntimeEnvironment.getApplication(), PosterItemModel(7, heading = "Hi"))
        val activity = Robolectric.buildActivity(EditPosterActivity::class.java, intent).setup().get()
        fun choose(id: Int): Intent? {
            activity.findViewById<View>(R.id.bt_share_poster).performClick()
            LoginAreaSupport.idle()
            val sheet = activity.supportFragmentManager.findFragmentByTag("DownloadShareSheet") as DownloadShareSheet
            sheet.requireView().findViewById<View>(id).performClick()
            LoginAreaSupport.idle()
            assertFalse(sheet.isAdded)
            return shadowOf(activity).nextStartedActivity
        }

        val whatsApp = choose(R.id.whatsApp)!!
        assertEquals(Intent.ACTION_SEND, whatsApp.action)
        assertEquals("com.whatsapp", whatsApp.`package`)
        val uri = whatsApp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertEquals("content://co.april2019.jcl.fileprovider/posters/poster_7.png", uri.toString())
        assertTrue(File(activity.cacheDir, "posters/poster_7.png").length() > 0)
        assertEquals("com.facebook.katana", choose(R.id.facebook)!!.`package`)
        assertEquals(Intent.ACTION_CHOOSER, choose(R.id.more_option)!!.action)

        assertNull(choose(R.id.download))
        val saved = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_7.png")
        assertTrue(saved.length() > 0)
        assertEquals("Poster saved to $saved", LoginAreaSupport.message(activity))
    }
}
