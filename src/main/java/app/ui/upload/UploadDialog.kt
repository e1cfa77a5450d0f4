/*
 * Non-cancelable dialog that uploads a list of local files and shows their progress. onCreate
 * starts observing an UploadSubject on the main thread, then launches one IO coroutine that
 * requests a signed URL for each path and hands the file to S3Uploader. Every outcome is posted as
 * an UploadSuccessEvent, including missing files and failed requests. Its Attachment carries
 * upload flag 1 for success and 2 for failure. The observer counts these events and renames
 * duplicate file names. When the count equals the total, it dismisses and passes all attachments
 * to the listener. onStop cancels the coroutine scope and the subscription.
 */
package app.ui.upload

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.util.FilePathUtils
import app.common.util.ImageLoader
import app.common.util.S3Uploader
import app.common.util.TimeFormatter
import app.common.util.callback.UploadCallback
import app.valmera.data.DataManager
import co.april2019.jcl.R
import co.valmera.app.data.model.notices.history.Attachment
import co.valmera.app.data.model.s3Upload.UploadResponseModel
import co.valmera.app.data.network.retrofit.RetrofitException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException

class UploadDialog(
        context: Context,
        private var filePaths: ArrayList<String>?,
        private var dataManager: DataManager,
        val listener: UploadListener)
    : Dialog(context) {

    private var titleView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var doneView: TextView? = null
    private var countView: TextView? = null
    private var percentView: TextView? = null
    /**
     * Number of paths to handle. It stays 0 when filePaths is null; then no upload runs, and only
     * the done button closes the dialog.
     */
    private var totalCount: Int = 0
    /**
     * Last progress value drawn, used to skip repeated progress events.
     */
    private var lastProgress: Long = 0
    private var disposable: Disposable? = null
    @Volatile
    private var uploadedCount: Int = 0
    /**
     * Carries events from the IO coroutine and the upload callbacks to the observer.
     */
    private var uploadSubject: UploadSubject = UploadSubject()
    /**
     * Results kept in the order their events arrive.
     */
    private var attachments = ArrayList<Attachment>()
    /**
     * fetchFiles moves its work onto Dispatchers.IO, and onStop cancels this scope.
     */
    private val scope: CoroutineScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_upload_attachments)

        titleView = findViewById(R.id.tv_dialog_title)
        progressBar = findViewById(R.id.dialog_progressBar)
        doneView = findViewById(R.id.tv_done)
        countView = findViewById(R.id.tv_dialog_count)
        percentView = findViewById(R.id.tv_dialog_percentage)

        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Back presses and outside touches do nothing. The dialog closes through the done button
        // or when every file is finished.
        setCancelable(false)

        // The layout must give the bar a layered progress drawable, or this cast throws. Its
        // progress layer is tinted with progress_front.
        val progressDrawable = progressBar?.progressDrawable as LayerDrawable
        val loadingIconDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress)
        ImageLoader.setDrawableColor(loadingIconDrawable, ContextCompat.getColor(context, R.color.progress_front))

        // Lets the user leave at any moment. Dismissing leads to onStop, which cancels the scope
        // and the subscription.
        doneView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                listener.onDone()
            }
        })

        // Subscribes before fetchFiles starts, so the observer is in place before any event is
        // posted.
        observeUploads()

        if (filePaths != null) {
            totalCount = filePaths!!.size
            fetchFiles(filePaths!!)
        }

        // Shows 0/total at the start, since uploadedCount is still 0 here.
        countView?.text = "${uploadedCount}/${totalCount}"
        percentView?.text = "0%"
    }

    override fun onStop() {
        super.onStop()
        scope.cancel()
        if (disposable?.isDisposed == false) disposable?.dispose()
    }

    private fun observeUploads() {
        // observeOn moves all the handling below onto the main thread, so the counters and view
        // updates run on one thread.
        disposable = uploadSubject.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ event ->
                    if (event is UploadSuccessEvent) {
                        //Up count
                        uploadedCount++
                        countView?.text = "${uploadedCount}/${totalCount}"

                        // Renaming happens before the add, so the new attachment is checked
                        // against earlier results only, never against itself.
                        event.attachment?.let { attachment ->
                            ensureUniqueFileName(attachment)
                            attachments.add(attachment)
                        }

                        //close
                        if (uploadedCount == totalCount) {
                            // With a single file, the first event closes the dialog and reports a
                            // list of one.
                            dismiss()
                            listener.onUploadsFinished(attachments)
                        }
                    } else if (event is UploadProgressEvent) {
                        // Events whose progress is null are ignored.
                        event.progress?.also { progress ->
                            if (lastProgress != progress) {
                                lastProgress = progress
                                val percent = computePercent(progress, totalCount, uploadedCount)
                                progressBar?.progress = percent
                                percentView?.text = "${percent}%"
                            }
                        }
                    }
                }, { throwable -> throwable.printStackTrace() })
    }

    private fun fetchFiles(filePaths: ArrayList<String>) {
        // One coroutine handles the paths one after another. uploadFile blocks on the signed-URL
        // request on this IO thread.
        scope.launch(Dispatchers.IO) {
            filePaths.forEach { path ->
                File(path).also { file ->
                    if (file.exists()) {
                        uploadFile(file, path)
                    } else {
                        // A missing file still yields a failed result, so the count reaches the
                        // total.
                        val dummyAttachment = Attachment(FilePathUtils.getFileType(file), "", "", file.name)
                        dummyAttachment.setIsUploaded(2)
                        dummyAttachment.setLocalPath(path)
                        dummyAttachment.setFailureReason("File not found")
                        uploadSubject.post(UploadSuccessEvent(dummyAttachment))
                    }
                }
            }
        }
    }

    private fun uploadFile(file: File, localPath: String) {
        // The request body comes from TimeFormatter.createUploadRequest, built from this file's
        // type.
        val uploadResponseModel = executeUpload(TimeFormatter.createUploadRequest(FilePathUtils.getFileType(file), 1, false))

        // Only the first signed URL and key are used. A null result or an empty list falls to the
        // failure branch below.
        if (uploadResponseModel?.getData() != null && uploadResponseModel.getData().size > 0) {
            val s3Uploader = S3Uploader(file, uploadResponseModel.getData()[0].getUploadSignedUrl(), uploadResponseModel.getData()[0].getKey(),
                    FilePathUtils.getFileType(file), dataManager)
            s3Uploader.setUploadCallback(object : UploadCallback {
                override fun onProgress(progress: Long) {
                    updateProgress(progress)
                }

                // Flag 1 and an empty failure reason mark a good upload, and the local path
                // records which file it came from.
                override fun onSuccess(attachment: Attachment) {
                    attachment.setIsUploaded(1)
                    attachment.setLocalPath(localPath)
                    attachment.setFailureReason("")
                    uploadSubject.post(UploadSuccessEvent(attachment))
                }

                // Errors are posted as failed attachments instead of being dropped, so
                // uploadedCount still reaches totalCount.
                override fun onError(e: Exception) {
                    val dummyAttachment = Attachment(FilePathUtils.getFileType(file), "", "",
                            file.name)
                    dummyAttachment.setIsUploaded(2)
                    dummyAttachment.setLocalPath(localPath)
                    dummyAttachment.setFailureReason("Unable to upload")
                    uploadSubject.post(UploadSuccessEvent(dummyAttachment))
                }

                private fun updateProgress(progress: Long) {
                    // Progress goes through the subject, so the bar is updated on the main thread.
                    uploadSubject.post(UploadProgressEvent(progress))
                }
            })
            s3Uploader.startUpload()
        } else {
            // Any failure to get a signed URL is labelled as no internet connection, including a
            // non-200 reply.
            val dummyAttachment = Attachment(FilePathUtils.getFileType(file), "", "",
                    file.name)
            dummyAttachment.setIsUploaded(2)
            dummyAttachment.setLocalPath(localPath)
            dummyAttachment.setFailureReason("No internet connection")
            uploadSubject.post(UploadSuccessEvent(dummyAttachment))
        }
    }

    /**
     * Makes a blocking Retrofit call and returns the body only for HTTP 200. A 401 is first passed
     * to RetrofitException handleError and then gives null. Other codes and IOException also give
     * null.
     */
    private fun executeUpload(request: JsonObject): UploadResponseModel? {
        var result: UploadResponseModel? = null
        try {
            val response = dataManager
                    .getSignedUrls(dataManager.getAccessToken(), request).execute()
            if (response.code() == 200) result = response.body()
            else if (response.code() == 401) RetrofitException.httpError(response.raw().request().url().toString(), response, null).handleError()
        } catch (ioException: IOException) {
            result = null
        }

        return result
    }

    interface UploadListener {
        fun onUploadsFinished(attachments: ArrayList<Attachment>)
        fun onDone()
    }

    // Overall percent: the files already done plus the current file's share
    private fun computePercent(percentage: Long, total: Int, uploaded: Int): Int {
        // With total 4 and uploaded 1, onePercent is 25.0. A current-file progress of 50 gives 25
        // + 12.5 = 37.5, which becomes 37. percentage is read on a 0 to 100 scale.
        val onePercent = 100.0 / total
        return (uploaded * onePercent + (percentage / 100.0) * onePercent).toInt()
    }

    /*
    Adds a numeric suffix to the attachment's file name when another attachment already uses that name
    */
    private fun ensureUniqueFileName(newAttachment: Attachment) {
        val newName = FilePathUtils.getNameWithoutExtension(newAttachment.fileName)
        var possibleName = newName
        var dup = true
        var i = 0

        // Example with report.pdf when report and report_1 already exist: report matches, so
        // report_1 is tried. That matches too, so report_2 is tried, which is free. Names are
        // compared without extensions, so report.pdf and report.png also count as a clash.
        while (dup) {
            attachments.firstOrNull { FilePathUtils.getNameWithoutExtension(it.fileName) == possibleName }?.also {
                i++
                possibleName = "${newName}_${i}"
            } ?: run {
                dup = false
            }
        }

        // The original extension is put back after the chosen base name.
        newAttachment.fileName = "${possibleName}.${FilePathUtils.getExtension(newAttachment.fileName)}"
    }
}
