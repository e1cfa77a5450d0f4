package co.valmera.app.data.model.splash

/**
 * The org's settings as the server sends them at start-up.
 */
class OrgSettingsResponse {

    /**
     * Login settings of the org. The Int flags hold AnalyticsHelper.CanEditState values (YES, NO,
     * INVALID); loginType is 0 for mobile input and 1 for email input.
     */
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
