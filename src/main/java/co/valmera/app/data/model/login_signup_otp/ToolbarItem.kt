package co.valmera.app.data.model.login_signup_otp

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

/**
 * An item the org puts in the toolbar: the deeplink it opens.
 */
data class ToolbarItem(val deeplink: DeeplinkModel? = null)
