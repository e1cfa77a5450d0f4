package app.common.helper

import app.valmera.utils.AnalyticsHelper

object UserTypeHelper {

    // False only for INVALID (-1: no user stored).
    fun isNotInvalid(userType: Int): Boolean {
        return userType != AnalyticsHelper.CanEditState.INVALID.value
    }
}
