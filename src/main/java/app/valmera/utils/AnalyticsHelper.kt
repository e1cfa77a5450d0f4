/*
 * Holds the enums that give app values their integer or string codes, and one helper that logs a
 * named event. CardViewType turns a card type name into its view type and back, and falls back to
 * CardIndex.INVALID for unknown names. UserType and CanEditState supply the codes that
 * ResourcePresenter compares or sends. logEvent hands a one-entry map to AnalyticsTracker.
 */
package app.valmera.utils

import android.content.Context
import app.analytics.core.AnalyticsTracker

object AnalyticsHelper {

    enum class CardIndex(val value: Int) {
        INVALID(-1)
    }

    /** Home feed card kinds by WelleNiaModel.type.name; value is the RecyclerView view type. */
    enum class CardViewType(val value: Int) {
        PAYMENT_CAROUSEL_CARDS(1),
        FOCUS_CONTENT(2),
        ACTION_CAROUSEL(3),
        BANNER_CAROUSEL(4),
        CAROUSEL_EVENTS(5),
        CONTENT_CAROUSEL(6),
        CONTINUE(7),
        EMPTY_RESOURCE(8),
        INFO_1(9),
        INFO_2(10),
        FEEDBACK_STAR(11),
        FIXED(12),
        TEXT_LIST(13),
        FEEDBACK_CONTENT_RATING(14),
        FEEDBACK_INPUT(15),
        FEEDBACK_OPTIONS(16),
        STATS(17),
        SHARE(18),
        CAROUSEL_CARDS_WITH_TEXT_1(19),
        EZ_CREDIT(20),
        JW_INLINE_LIST(21),
        ONBOARDING_PROGESS(22),
        SHARE_APP_NEW(23),
        GAMES_LISTING(24),
        SIMPLE_CTA_HEADING(25),
        LISTING_VIDEOS(26),
        LIVE(27),
        COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG(28),
        COURSE_LISTING_FILTER_SORT_1(29),
        CAROUSEL_CARDS_WITH_TEXT_2(30),
        CAROUSEL_CARDS_WITH_TEXT_3(31),
        STAGGERED_TEXT(32),
        IMAGE_CAROUSEL_TITLE_TAG(33),
        LISTING_WITHOUT_FILTER_SORT(34),
        WEB_VIEW(35),
        COURSE_IMAGE_CAROUSEL_NEW(36);

        companion object {
            /**
             * The match on the constant name is case-sensitive: "FOCUS_CONTENT" gives 2, while
             * "focus_content", an unknown name or null gives -1.
             */
            fun valueOfType(typeName: String?): Int {
                return values().firstOrNull { it.name == typeName }?.value ?: CardIndex.INVALID.value
            }

            /**
             * This is the reverse lookup: 2 gives FOCUS_CONTENT, and a number outside 1 to 36,
             * such as 0 or -1, gives null.
             */
            fun getInstance(viewType: Int): CardViewType? {
                return values().firstOrNull { it.value == viewType }
            }
        }
    }

    enum class UserType(val value: Int) {
        TUTOR(1),
        STUDENT(2),
        PARENT(3),
        GUEST(4)
    }

    enum class LoginMode(val type: Int) {
        MODE_LOGGED_OUT(0),
        MODE_LOGGED_IN(1)
    }

    enum class CanEditState(val value: Int) {
        YES(1),
        NO(0),
        INVALID(-1)
    }

    enum class HelpVideoType(val value: String) {
        HOME_BOTTOM("HOME_BOTTOM"),
        HOME_CENTER("HOME_CENTER")
    }

    @JvmStatic
    fun logEvent(context: Context?, eventName: String) {
        // With a null context nothing is logged; otherwise the event name goes under the single
        // key "ACTION".
        if (context != null) {
            AnalyticsTracker.logEvent(hashMapOf<String, Any?>("ACTION" to eventName), context)
        }
    }
}
