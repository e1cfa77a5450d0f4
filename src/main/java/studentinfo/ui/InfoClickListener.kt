/*
 * Callbacks for expanding or editing a section of the profile info list.
 */
package studentinfo.ui

import co.valmera.app.data.model.studentprofile.info.InfoAdapterModel

interface InfoClickListener {
    fun expandSection(position: Int)
    fun openEditSection(model: InfoAdapterModel, position: Int)
}
