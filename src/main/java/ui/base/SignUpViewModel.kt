package ui.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel

/** Backs the sign-up sheet; reads the stored values from the app's preferences. */
class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    /** The stored positive PREF_KEY_SIGNED_UP_COUNT, else null. */
    fun getStudentCount(): String? {
        // Default -1 marks a missing key.
        val count = getApplication<Application>()
            .getSharedPreferences("valmera_pref", Context.MODE_PRIVATE)
            .getInt("PREF_KEY_SIGNED_UP_COUNT", -1)
        // 12 gives "12"; zero, negative or missing gives null.
        return if (count > 0) count.toString() else null
    }
}
