package app.common.util.callback

import co.valmera.app.data.model.notices.history.Attachment

/** What S3Uploader reports about one file: progress in percent, then the attachment or the error. */
interface UploadCallback {

    fun onProgress(progress: Long)

    fun onSuccess(attachment: Attachment)

    fun onError(e: Exception)
}
