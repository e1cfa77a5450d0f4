package wellenia.adapter.holders

import android.content.Context
import android.view.View

/**
 * A fixed notice (such as the end of a subscription) with an action to renew.
 */
class FixedCardHolder(view: View, viewType: Int, context: Context) :
    ContentCardHolder(view, viewType, context, null)
