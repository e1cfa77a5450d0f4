/*
 * Turns a DeeplinkModel into an Intent by its screen name and starts it, and starts the player
 * that matches a help video's type. createIntent picks the target and openDeeplink starts it. Both
 * openers add the new-task flag when the context is not an Activity.
 */
package app.valmera.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.util.isYoutubeType
import co.valmera.app.data.model.common.deeplink.DeeplinkModel
import co.valmera.app.data.model.jwplayer.HelpVideoData
import co.valmera.app.ui.common.freeresources.multilevelFolderDetails.MultilevelFolderDetailsActivity
import co.valmera.app.ui.launcher.LauncherActivity
import co.valmera.app.ui.tutor.batchdetails.resources.playvideo.PlayVideoActivity
import co.valmera.app.ui.tutor.batchdetails.resources.ytcustom.YTPlayerActivity

/**
 * Opens the screen a deeplink names, and help videos.
 */
object DeeplinkNavigator {

    const val UTIL_LOGIN_REGISTRATION = "UTIL_LOGIN_REGISTRATION"

    const val SCREEN_MATERIAL = "SCREEN_MATERIAL"

    // paramOne of SCREEN_MATERIAL may name a folder id; other screens open the launcher's home.
    fun createIntent(context: Context, deeplink: DeeplinkModel): Intent {
        val intent = when (deeplink.screen) {
            // Only this branch passes the deeplink on to the launcher; unknown screens give the
            // launcher null.
            UTIL_LOGIN_REGISTRATION -> LauncherActivity.createIntent(context, deeplink)
            // A missing or non-numeric paramOne becomes id 0: "42" gives 42, and "abc" gives 0.
            SCREEN_MATERIAL -> Intent(context, MultilevelFolderDetailsActivity::class.java)
                .putExtra("PARAM_ID", deeplink.paramOne?.toIntOrNull() ?: 0)
            else -> LauncherActivity.createIntent(context, null)
        }
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    // Every screen here is open to every user type.
    fun openDeeplink(context: Context, deeplink: DeeplinkModel, userType: Int) {
        context.startActivity(createIntent(context, deeplink))
    }

    fun openHelpVideo(context: Context, video: HelpVideoData) {
        val key = video.key
        // A video without a key opens nothing.
        if (key.isNullOrEmpty()) {
            return
        }
        val intent = if (video.videoType.isYoutubeType()) {
            // The second argument is true only for the "youtube-html" type.
            YTPlayerActivity.createIntent(
                context,
                video.videoType == SourceType.YoutubeSource.YOUTUBE_HTML.type,
                false,
                key,
                null,
                null
            )
        } else {
            Intent(context, PlayVideoActivity::class.java).putExtra("PARAM_VIDEO_ID", key)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
