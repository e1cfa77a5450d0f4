package app.ui.upload

import co.valmera.app.data.model.notices.history.Attachment

/** A file's result: the uploaded attachment, or one marked as failed. */
class UploadSuccessEvent(val attachment: Attachment?)

/**
 * Holds one progress report; progress may be null.
 */
class UploadProgressEvent(val progress: Long?)
