package app.common.helper

import app.valmera.utils.AnalyticsHelper

/**
 * Checks on a stored user type value.
 */
object UserTypeHelper {

    /**
     * False only for the INVALID marker (-1, what the preferences give when no user is stored).
     */
    fun isNotInvalid(userType: Int): Boolean {
        return userType != AnalyticsHelper.CanEditState.INVALID.value
    }
}
