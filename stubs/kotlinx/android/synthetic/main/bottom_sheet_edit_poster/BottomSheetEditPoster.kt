/*
 * Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
 * layout bottom_sheet_edit_poster (import kotlinx.android.synthetic.main.bottom_sheet_edit_poster.*).
 * Only the views EditPosterSheet uses; each looks the view up in the fragment's view.
 */
package kotlinx.android.synthetic.main.bottom_sheet_edit_poster

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import co.april2019.jcl.R

/**
 * Looks the view up on every access and throws when the fragment has no view or the id is absent,
 * whereas the plugin's generated accessors cache views and give null in those cases.
 */
private fun <T : View> Fragment.v(id: Int): T = requireNotNull(requireView().findViewById<T>(id))

val Fragment.enter_heading: EditText get() = v(R.id.enter_heading)
val Fragment.headingLayout: View get() = v(R.id.headingLayout)
val Fragment.tvHeadingCharCount: TextView get() = v(R.id.tvHeadingCharCount)
val Fragment.enter_title1: EditText get() = v(R.id.enter_title1)
val Fragment.title1Layout: View get() = v(R.id.title1Layout)
val Fragment.tvText1: TextView get() = v(R.id.tvText1)
val Fragment.enter_title2: EditText get() = v(R.id.enter_title2)
val Fragment.title2Layout: View get() = v(R.id.title2Layout)
val Fragment.tvText2: TextView get() = v(R.id.tvText2)
val Fragment.enter_title3: EditText get() = v(R.id.enter_title3)
val Fragment.title3Layout: View get() = v(R.id.title3Layout)
val Fragment.tvText3: TextView get() = v(R.id.tvText3)
val Fragment.enter_tip1: EditText get() = v(R.id.enter_tip1)
val Fragment.tips1Layout: View get() = v(R.id.tips1Layout)
val Fragment.tipText1: TextView get() = v(R.id.tipText1)
val Fragment.enter_tip2: EditText get() = v(R.id.enter_tip2)
val Fragment.tips2Layout: View get() = v(R.id.tips2Layout)
val Fragment.tipText2: TextView get() = v(R.id.tipText2)
val Fragment.enter_tip3: EditText get() = v(R.id.enter_tip3)
val Fragment.tips3Layout: View get() = v(R.id.tips3Layout)
val Fragment.tipText3: TextView get() = v(R.id.tipText3)
val Fragment.enter_tip4: EditText get() = v(R.id.enter_tip4)
val Fragment.tips4Layout: View get() = v(R.id.tips4Layout)
val Fragment.tipText4: TextView get() = v(R.id.tipText4)
val Fragment.enter_org: EditText get() = v(R.id.enter_org)
val Fragment.orgLayout: View get() = v(R.id.orgLayout)
val Fragment.tvOrgName: TextView get() = v(R.id.tvOrgName)
val Fragment.enter_whatsapp: EditText get() = v(R.id.enter_whatsapp)
val Fragment.whatsAppLayout: View get() = v(R.id.whatsAppLayout)
val Fragment.tvWhatsAppNo: TextView get() = v(R.id.tvWhatsAppNo)
val Fragment.btn_save: View get() = v(R.id.btn_save)
