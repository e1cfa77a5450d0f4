package ui.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/**
 * Backs the sign-up sheet. Made by the activity's default factory, so it reads the stored values
 * straight from the app's preferences.
 */
class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The org's signed-up count as stored under PREF_KEY_SIGNED_UP_COUNT, or null when none (or
     * no positive count) is stored.
     */
    fun getStudentCount(): String? {
        val count = getApplication<Application>()
            .getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
            .getInt("PREF_KEY_SIGNED_UP_COUNT", -1)
        return if (count > 0) count.toString() else null
    }
}
