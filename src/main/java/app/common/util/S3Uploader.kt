package app.common.util

import app.common.util.callback.UploadCallback
import app.valmera.data.DataManager
import co.valmera.app.data.model.notices.history.Attachment
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import okio.Okio
import java.io.File
import java.io.IOException

/** PUTs one file to its signed URL (blocking: call off the main thread), reporting through UploadCallback. */
class S3Uploader(
    private val file: File,
    private val signedUrl: String,
    private val key: String,
    private val fileType: String?,
    private val dataManager: DataManager
) {

    private var uploadCallback: UploadCallback? = null

    fun setUploadCallback(callback: UploadCallback) {
        uploadCallback = callback
    }

    fun startUpload() {
        try {
            val request = Request.Builder()
                .url(signedUrl)
                .put(ProgressRequestBody(file, MediaType.parse(fileType ?: "application/octet-stream")))
                .build()
            dataManager.getOkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    throw IOException("Upload of ${file.name} failed: HTTP ${response.code()}")
                }
            }
            val url = signedUrl.substringBefore('?')
            uploadCallback?.onSuccess(Attachment(fileType, url, key, file.name))
        } catch (e: Exception) {
            uploadCallback?.onError(e)
        }
    }

    private inner class ProgressRequestBody(private val file: File, private val contentType: MediaType?) : RequestBody() {

        override fun contentType(): MediaType? = contentType

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = file.length()
            var written = 0L
            Okio.source(file).use { source ->
                while (true) {
                    val read = source.read(sink.buffer(), CHUNK_SIZE)
                    if (read == -1L) break
                    sink.flush()
                    written += read
                    uploadCallback?.onProgress(if (total == 0L) 100 else written * 100 / total)
                }
            }
        }
    }

    companion object {
        private const val CHUNK_SIZE = 8192L
    }
}
