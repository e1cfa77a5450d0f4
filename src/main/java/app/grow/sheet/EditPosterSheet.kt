/*
 * Shows a bottom sheet form for editing a poster's heading, three titles, four tips, organisation
 * name and phone. onViewCreated prefills every field from the constructor values and hides the
 * ones whose EditableFields flag is off. It gives each field a length cap and a live counter,
 * wires the save button, and forces the sheet fully open after its first layout. On save, trimmed
 * text is written back into the same PosterItemModel object passed in, the sheet closes, and the
 * listener receives that model with the organisation name and phone.
 */
package app.grow.sheet

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import co.april2019.jcl.R
import co.valmera.app.ui.tutor.grow.EditPosterActivity
import co.valmera.app.ui.tutor.grow.PosterItemModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.android.synthetic.main.bottom_sheet_edit_poster.*
import ui.base.BaseBottomSheet

class EditPosterSheet(posterItemModel: PosterItemModel, orgName: String, phone: String, editableFields: EditPosterActivity.EditableFields) : BaseBottomSheet() {
    /**
     * This class never assigns the listener; with no listener, save only writes the model and
     * closes the sheet.
     */
    var listener: OnPosterSaveListener? = null
    val posterItem: PosterItemModel
    private val orgName: String
    private val phone: String
    private val editableFields: EditPosterActivity.EditableFields

    /** The fragment manager recreates the sheet with this; its poster is gone then, so onCreate closes it. */
    constructor() : this(PosterItemModel(), "", "", EditPosterActivity.EditableFields(false, false, false, false, false,
        false, false, false, false, false))

    interface OnPosterSaveListener {
        fun onSave(poster: PosterItemModel?, orgName: String?, phone: String?)
    }

    companion object {
        fun newInstance(posterItemModel: PosterItemModel, orgName: String, phone: String, editableFields: EditPosterActivity.EditableFields): EditPosterSheet {
            return EditPosterSheet(posterItemModel, orgName, phone, editableFields)
        }
    }

    /**
     * Prefill runs before the counters are bound, so each counter starts at the prefilled length.
     * Hidden fields are prefilled too, so saving keeps their values.
     */
    private fun populateFields() {
        // Each counted field shows or hides its counter label together with its input.
        // Organisation name and phone use the variant without a label, so the visibility of
        // tvOrgName and tvWhatsAppNo is left unchanged here.
        bindOptionalField(posterItem.heading, enter_heading, headingLayout, tvHeadingCharCount, editableFields.isHeadingEditable)
        bindOptionalField(posterItem.title1, enter_title1, title1Layout, tvText1, editableFields.isTitle1Editable)
        bindOptionalField(posterItem.title2, enter_title2, title2Layout, tvText2, editableFields.isTitle2Editable)
        bindOptionalField(posterItem.title3, enter_title3, title3Layout, tvText3, editableFields.isTitle3Editable)
        bindOptionalField(posterItem.tip1, enter_tip1, tips1Layout, tipText1, editableFields.isTip1Editable)
        bindOptionalField(posterItem.tip2, enter_tip2, tips2Layout, tipText2, editableFields.isTip2Editable)
        bindOptionalField(posterItem.tip3, enter_tip3, tips3Layout, tipText3, editableFields.isTip3Editable)
        bindOptionalField(posterItem.tip4, enter_tip4, tips4Layout, tipText4, editableFields.isTip4Editable)
        bindOptionalFieldNoCounter(orgName, enter_org, orgLayout, editableFields.isOrgNameEditable)
        bindOptionalFieldNoCounter(phone, enter_whatsapp, whatsAppLayout, editableFields.isPhoneEditable)

        // The caps are 40 for the heading, 50 for each title and tip, 35 for the organisation name
        // and 23 for the phone.
        bindCharCounter(enter_heading, tvHeadingCharCount, 40)
        bindCharCounter(enter_title1, tvText1, 50)
        bindCharCounter(enter_title2, tvText2, 50)
        bindCharCounter(enter_title3, tvText3, 50)
        bindCharCounter(enter_tip1, tipText1, 50)
        bindCharCounter(enter_tip2, tipText2, 50)
        bindCharCounter(enter_tip3, tipText3, 50)
        bindCharCounter(enter_tip4, tipText4, 50)
        bindCharCounter(enter_org, tvOrgName, 35)
        bindCharCounter(enter_whatsapp, tvWhatsAppNo, 23)
    }

    /**
     * Builds a comma-separated list of the changed fields by comparing each original value with
     * the trimmed input. For example, if only the heading and phone changed, the result is
     * "Header,Phone No.", and it stays empty when nothing changed. Tips are not compared.
     */
    private fun buildEditSummary(): String {
        var summary = ""
        summary = appendPart(posterItem.heading!!, enter_heading.getText().toString(), summary, "Header")
        summary = appendPart(posterItem.title1!!, enter_title1.getText().toString(), summary, "Text1")
        summary = appendPart(posterItem.title2!!, enter_title2.getText().toString(), summary, "Text2")
        summary = appendPart(posterItem.title3!!, enter_title3.getText().toString(), summary, "Text3")
        summary = appendPart(orgName, enter_org.getText().toString(), summary, "OrgName")
        summary = appendPart(phone, enter_whatsapp.getText().toString(), summary, "Phone No.")
        return summary
    }

    private fun submitEdits() {
        val extra: MutableMap<String, Any?> = HashMap()
        extra["imageId"] = posterItem.imageId
        extra["editItems"] = buildEditSummary()
    }

    private fun bindSaveButton() {
        btn_save.setOnClickListener {
            // This must run before the assignments below, because the summary compares the inputs
            // against posterItem's old values; afterwards every field would compare equal.
            submitEdits()

            // Hidden fields were prefilled, so they are written back with their original text,
            // trimmed.
            posterItem.heading = enter_heading.getText().toString().trim()
            posterItem.title1 = enter_title1.getText().toString().trim()
            posterItem.title2 = enter_title2.getText().toString().trim()
            posterItem.title3 = enter_title3.getText().toString().trim()
            posterItem.tip1 = enter_tip1.getText().toString().trim()
            posterItem.tip2 = enter_tip2.getText().toString().trim()
            posterItem.tip3 = enter_tip3.getText().toString().trim()
            posterItem.tip4 = enter_tip4.getText().toString().trim()

            // The organisation name and phone are not stored on posterItem; they reach the caller
            // only through onSave.
            val phoneValue = enter_whatsapp.getText().toString().trim()
            dismiss()
            listener?.onSave(posterItem, enter_org.getText().toString().trim(), phoneValue)
        }
    }

    /**
     * setFilters replaces any existing filters with this single length filter. The counter starts
     * at the current text length, so a 12-character prefilled heading shows 12/40.
     */
    private fun bindCharCounter(editText: EditText, counterView: TextView, maxLength: Int) {
        applyMaxLength(editText, maxLength)
        setCharCounter(counterView, maxLength, editText.getText().length)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    setCharCounter(counterView, maxLength, s.length)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Waits for the first global layout, because the dialog's sheet container exists by then. The
     * listener removes itself so the change happens once. Peek height 0 means the collapsed state
     * has no visible height.
     */
    private fun expandBottomSheet(view: View) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Before API 16 the removal method has the older name
                // removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this)
                }
                // The cast expects a BottomSheetDialog, and the !! throws if there is no dialog.
                val dialog = getDialog() as BottomSheetDialog?
                val bottomSheet = dialog!!.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                val behavior = BottomSheetBehavior.from<View>(bottomSheet)
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                behavior.setPeekHeight(0)
            }
        })
    }

    private fun applyMaxLength(editText: EditText, maxLength: Int) {
        editText.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength)))
    }

    /**
     * The counter text has the form "current/max", for example "7/50".
     */
    private fun setCharCounter(counterView: TextView, maxLength: Int, currentLength: Int) {
        counterView.setText("$currentLength/$maxLength")
    }

    /**
     * Text is set whether the field is shown or not, and GONE removes the field from the layout
     * entirely rather than leaving empty space.
     */
    private fun bindOptionalField(value: String?, editText: EditText, container: View, label: TextView, visible: Boolean) {
        editText.setText(value)
        if (visible) {
            editText.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
            label.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
            editText.visibility = View.GONE
            label.visibility = View.GONE
        }
    }

    private fun bindOptionalFieldNoCounter(value: String?, editText: EditText, container: View, visible: Boolean) {
        editText.setText(value)
        if (visible) {
            editText.visibility = View.VISIBLE
            container.visibility = View.VISIBLE
        } else {
            container.visibility = View.GONE
            editText.visibility = View.GONE
        }
    }

    /**
     * Only the updated text is trimmed. An original of "Sale" against an input of " Sale " counts
     * as unchanged. A change appends the name, with a comma unless the summary is still empty.
     */
    private fun appendPart(original: String?, updated: String, current: String, name: String): String {
        var current = current
        val trimmedUpdated = updated.trim()
        if (original != trimmedUpdated) {
            current =
                if (current.isEmpty()) current + name
                else "$current,$name"
        }
        return current
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state occurs only when the fragment is recreated, so a sheet made by
        // newInstance stays open.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.bottom_sheet_edit_poster, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fields are filled before the save button is wired, and expansion is requested last, once
        // the content is in place.
        populateFields()
        bindSaveButton()
        expandBottomSheet(view)
    }

    init {
        // Assigning the caller's model directly, without copying it, is why save changes appear in
        // the caller's object.
        posterItem = posterItemModel
        this.orgName = orgName
        this.phone = phone
        this.editableFields = editableFields
    }
}
