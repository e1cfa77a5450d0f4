package app.ui.upload

import co.valmera.app.data.model.notices.history.Attachment

/**
 * A file has its result: the uploaded attachment, or a stand-in attachment marked as failed.
 */
class UploadSuccessEvent(val attachment: Attachment?)

/**
 * The current file's upload progress in percent (0 to 100).
 */
class UploadProgressEvent(val progress: Long?)
