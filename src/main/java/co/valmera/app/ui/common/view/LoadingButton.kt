/*
 * Draws a colored button as a FrameLayout holding a centered label and a centered spinner, and
 * setButtonState shows exactly one of them. Loading also makes the button unclickable.
 * setButtonEnabled separately dims and disables it.
 */
package co.valmera.app.ui.common.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import co.april2019.jcl.R

/** A button showing a label with an optional start icon, or a spinner while its action runs. */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val labelView = TextView(context)
    private val progressBar = ProgressBar(context)

    var isLoading = false
        private set

    init {
        isClickable = true
        isFocusable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))
        // Sizes are given in dp and converted to pixels; at density 2.0 the padding is 24 px and
        // the icon gap is 12 px.
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)

        labelView.setTextColor(Color.WHITE)
        labelView.gravity = Gravity.CENTER
        labelView.compoundDrawablePadding = padding / 2
        addView(labelView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))

        // 24 dp comes to 48 px at density 2.0. The spinner starts hidden.
        val spinnerSize = (24 * resources.displayMetrics.density).toInt()
        progressBar.visibility = GONE
        addView(progressBar, LayoutParams(spinnerSize, spinnerSize, Gravity.CENTER))
    }

    fun setButtonState(isLoading: Boolean, text: String, @DrawableRes iconRes: Int) {
        this.isLoading = isLoading
        labelView.text = text
        // An iconRes of 0 shows no icon.
        labelView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
        // The label is made INVISIBLE rather than GONE so it keeps its space, and the button does
        // not shrink while the spinner shows.
        labelView.visibility = if (isLoading) INVISIBLE else VISIBLE
        progressBar.visibility = if (isLoading) VISIBLE else GONE
        isClickable = !isLoading
    }

    fun setButtonEnabled(enabled: Boolean) {
        isEnabled = enabled
        // A disabled button shows at half opacity.
        alpha = if (enabled) 1f else 0.5f
    }

    fun enableButton(enabled: Boolean) {
        setButtonEnabled(enabled)
    }
}
