package co.valmera.app.data.model.splash

/**
 * OrgSettings is nested, not inner, so it needs no OrgSettingsResponse instance.
 */
class OrgSettingsResponse {

    /** Login settings of the org: flags are CanEditState values; loginType 0 mobile, 1 email. */
    class OrgSettings(
        var toShowAlternateOption: Int = 0,
        var guestLoginEnabled: Int = 0,
        var isParentLoginAvailable: Int = 0,
        var loginType: Int = 0,
        var isRetryViaCallEnabled: Int = 0,
        var isMobileVerificationRequired: Int = 0,
        var deviceCountry: String? = null
    )
}
