/*
 * A toolbar entry whose only content is an optional deeplink, null by default.
 */
package co.valmera.app.data.model.login_signup_otp

import co.valmera.app.data.model.common.deeplink.DeeplinkModel

data class ToolbarItem(val deeplink: DeeplinkModel? = null)
