package co.valmera.app.ui.tutor.grow

import java.io.Serializable

/** A poster: its image and the texts printed on it. */
class PosterItemModel(
    var id: Int = 0,
    var type: String? = null,
    var imageUrl: String? = null,
    var heading: String? = null,
    var title1: String? = null,
    var title2: String? = null,
    var title3: String? = null,
    var tip1: String? = null,
    var tip2: String? = null,
    var tip3: String? = null,
    var tip4: String? = null
) : Serializable {
    /**
     * Same value as id; it has no field of its own.
     */
    val imageId: Int
        get() = id
}
