/*
 * Gathers small extension helpers used across screens. They check Int status codes against
 * CanEditState and UserType values, test strings and numbers while tolerating null, convert dp to
 * pixels, and format durations. They also map Retrofit responses and throwables into
 * RetrofitException. The JvmName annotation fixes the Java-visible class name as
 * CommonExtensionsKt for Java callers.
 */
@file:JvmName("CommonExtensionsKt")
package app.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import app.valmera.utils.AnalyticsHelper.CanEditState
import app.valmera.utils.AnalyticsHelper.UserType
import app.valmera.utils.SourceType
import app.shared.core.ui.common.player.controls.time.DurationFormatter
import co.april2019.jcl.R
import co.valmera.app.data.network.retrofit.RetrofitException
import co.valmera.app.ui.common.view.LoadingButton
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

fun Int?.isNo(): Boolean {
    return this == CanEditState.NO.value
}

/**
 * Null counts as invalid here, so isValid and isInvalid always give opposite answers.
 */
fun Int?.isValid(): Boolean {
    return this != null && this != CanEditState.INVALID.value
}

fun Int?.isInvalid(): Boolean {
    return this == null || this == CanEditState.INVALID.value
}

fun Int?.isYes(): Boolean {
    return this == CanEditState.YES.value
}

/**
 * Maps true, false and null onto the three CanEditState values, matching isYes, isNo and isInvalid
 * in reverse.
 */
fun Boolean?.toStatus(): Int {
    return when (this) {
        true -> CanEditState.YES.value
        false -> CanEditState.NO.value
        null -> CanEditState.INVALID.value
    }
}

fun Long?.isInvalidId(): Boolean {
    return this == null || this == CanEditState.INVALID.value.toLong()
}

fun String?.isNotNullOrEmpty(): Boolean {
    return this != null && this.length > 0
}

/**
 * Null yields false; otherwise the string must exactly equal one of the three YouTube source
 * types.
 */
fun String?.isYoutubeType(): Boolean {
    return this?.contentEquals(SourceType.YoutubeSource.YOUTUBE_NEW.type) ?: false
            || this?.contentEquals(SourceType.YoutubeSource.YOUTUBE_HTML.type) ?: false
            || this?.contentEquals(SourceType.YoutubeSource.YOUTUBE_EXO.type) ?: false
}

fun Boolean?.toVisibility(): Int {
    return if (this == true)
        View.VISIBLE
    else
        View.GONE
}

fun Int.isGuestOrInvalid(): Boolean {
    return this == UserType.GUEST.value
            || this == CanEditState.INVALID.value
}

fun Int.isGuestOrTutor(): Boolean {
    return this == UserType.GUEST.value
            || this == UserType.TUTOR.value
}

fun Int?.isGreaterThan(value: Int): Boolean {
    return (this != null) && this > value
}

fun LoadingButton.enable(isEnabled: Boolean) {
    this.enableButton(isEnabled)
}

/**
 * Converts using the context's display density and truncates toward zero. For example, 10 dp at
 * density 2.625 gives 26.25, which is returned as 26. A null value or a null context gives 0.
 */
fun Int?.dpToPx(context: Context?): Int {
    if (this == null || context == null) {
        return 0
    }

    val displayMetrics = context.resources.displayMetrics
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), displayMetrics
    )

    return px.toInt()
}

/**
 * Converts with the system display density, for code that has no Context at hand. Not truncated.
 */
fun Float.dpToPx(): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, android.content.res.Resources.getSystem().displayMetrics
    )
}

fun Long?.formatDuration(): String {
    if (this == null || this < 0) {
        return "0:00"
    }

    // The input is in milliseconds and is divided into fractional seconds for DurationFormatter,
    // so 90500 becomes 90.5.
    return DurationFormatter.format(this / 1000f)
}

/**
 * The empty check has to come first, because isDigitsOnly returns true for an empty string.
 */
fun String?.isTenDigitNumber(): Boolean {
    return !this.isNullOrEmpty()
            && this.length == 10
            && this.isDigitsOnly()
}

fun Iterable<*>?.toDelimitedString(delimiter: CharSequence): String {
    // A null receiver gives the literal text "null", not an empty string.
    return this?.joinToString(delimiter) ?: "null"
}

fun CharSequence.isEmailValid(): Boolean {
    return this.isEmpty().not() && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

@SuppressLint("DefaultLocale")
fun String.capitalizeWords(): String {
    // Splits on single spaces only, so repeated spaces survive as empty words: "hello  world"
    // becomes "Hello  World".
    return this.split(" ").joinToString(" ") { it.capitalize() }
}

fun CharSequence?.isDigitsOnly(): Boolean {
    if (this == null) {
        return false
    }
    // Walks code points, so digits outside the basic plane count as well
    val length = this.length
    var i = 0
    while (i < length) {
        val codePoint = Character.codePointAt(this, i)
        if (!Character.isDigit(codePoint)) {
            return false
        }
        i += Character.charCount(codePoint)
    }
    return true
}

fun <T : Any> Response<T>?.fromResponse(retrofit: Retrofit? = null): RetrofitException? {
    // Returns null for a successful response. A null response still yields an error, so callers
    // can treat it as a failure.
    return if (this?.isSuccessful == true) {
        // Not really an error
        null
    } else {
        if (this == null) {
            RetrofitException.create(Exception("Initilisation Exception"))
        } else {
            RetrofitException.create(this.raw().request().url().toString(), this, retrofit)
        }
    }
}

fun Throwable?.fromThrowable(retrofit: Retrofit?): RetrofitException {
    return when (this) {
        is HttpException -> {
            // The URL may be null when the HttpException carries no response; it is passed on
            // unchanged.
            val urlString = this.response()?.raw()?.request()?.url()?.toString()
            RetrofitException.create(urlString, this.response(), retrofit)
        }
        is IOException -> RetrofitException.create(this)
        else -> {
            RetrofitException.create(this)
        }
    }
}

fun View.jitterAnimation() {
    // Loads the shake animation from resources on each call and replaces any animation already
    // running on the view.
    val slideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.anim_shake)
    this.startAnimation(slideAnimation)
}
