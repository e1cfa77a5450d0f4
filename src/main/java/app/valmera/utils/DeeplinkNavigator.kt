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

    /** The launcher's login: sign-up for a guest, the login input when signed out. */
    const val UTIL_LOGIN_REGISTRATION = "UTIL_LOGIN_REGISTRATION"

    /** The org's free study material; paramOne may name a folder id, else the top folder (0). */
    const val SCREEN_MATERIAL = "SCREEN_MATERIAL"

    /**
     * The intent of the deeplink's screen. A screen this app does not have opens the launcher's
     * home. Without an activity context the intent starts a new task.
     */
    fun createIntent(context: Context, deeplink: DeeplinkModel): Intent {
        val intent = when (deeplink.screen) {
            UTIL_LOGIN_REGISTRATION -> LauncherActivity.createIntent(context, deeplink)
            SCREEN_MATERIAL -> Intent(context, MultilevelFolderDetailsActivity::class.java)
                .putExtra("PARAM_ID", deeplink.paramOne?.toIntOrNull() ?: 0)
            else -> LauncherActivity.createIntent(context, null)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    /**
     * Opens the deeplink's screen. Every screen here is open to every user type, so userType
     * (the AnalyticsHelper user type of the one opening it) does not change the target.
     */
    fun openDeeplink(context: Context, deeplink: DeeplinkModel, userType: Int) {
        context.startActivity(createIntent(context, deeplink))
    }

    /**
     * Plays the help video: YouTube-played types in the YouTube player (the HTML player for
     * YOUTUBE_HTML), any other type in the hosted-video player. A video without a key does nothing.
     */
    fun openHelpVideo(context: Context, video: HelpVideoData) {
        val key = video.key
        if (key.isNullOrEmpty()) {
            return
        }
        val intent = if (video.videoType.isYoutubeType()) {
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
