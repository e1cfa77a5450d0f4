/*
 * Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
 * layout bottom_sheet_download_and_share
 * (import kotlinx.android.synthetic.main.bottom_sheet_download_and_share.*).
 * Only the views DownloadShareSheet uses; each looks the view up in the fragment's view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_download_and_share

import android.view.View
import androidx.fragment.app.Fragment
import co.april2019.jcl.R

/**
 * Throws on a missing view or id; the plugin's accessors give null.
 */
private fun <T : View> Fragment.v(id: Int): T = requireNotNull(requireView().findViewById<T>(id))

val Fragment.close_button: View get() = v(R.id.close_button)
val Fragment.download: View get() = v(R.id.download)
val Fragment.whatsApp: View get() = v(R.id.whatsApp)
val Fragment.facebook: View get() = v(R.id.facebook)
val Fragment.more_option: View get() = v(R.id.more_option)
