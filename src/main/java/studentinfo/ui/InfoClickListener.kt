package studentinfo.ui

import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel

/**
 * Taps on a profile section, handled by the screen that owns the list.
 */
interface InfoClickListener {
    fun expandSection(position: Int)
    fun openEditSection(model: InfoAdapterModel, position: Int)
}
