package wellenia.adapter.holders

import android.content.Context
import android.view.View

/**
 * The message shown when there is no content yet, with an action to add some.
 */
class EmptyResourceHolder(view: View, viewType: Int, context: Context) :
    ContentCardHolder(view, viewType, context, null)
