/*
 * Shows a poster image with up to ten text lines and lets the tutor edit them or export the
 * poster. EditPosterSheet returns edits through onSave, which replaces the texts and redraws them.
 * DownloadShareSheet calls back into the download and share handlers. Every export goes through
 * writePoster, which draws the poster view as it appears on screen into a PNG. Download keeps the
 * file in the app's pictures folder; share puts it in a cache folder and sends it through a
 * FileProvider URI.
 */
package co.valmera.app.ui.tutor.grow

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.FileProvider
import app.common.util.ImageLoader
import app.grow.sheet.DownloadShareSheet
import app.grow.sheet.EditPosterSheet
import app.valmera.data.DataManager
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.ui.base.BaseActivity
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject

/** Shows a poster; Edit opens EditPosterSheet, Share opens DownloadShareSheet (save or share as PNG). */
class EditPosterActivity : BaseActivity(), EditPosterSheet.OnPosterSaveListener,
    DownloadShareSheet.OnClickShareListener {

    /**
     * One flag per text line, passed to EditPosterSheet to decide which lines it lets the tutor
     * change.
     */
    class EditableFields(
        val isHeadingEditable: Boolean,
        val isTitle1Editable: Boolean,
        val isTitle2Editable: Boolean,
        val isTitle3Editable: Boolean,
        val isTip1Editable: Boolean,
        val isTip2Editable: Boolean,
        val isTip3Editable: Boolean,
        val isTip4Editable: Boolean,
        val isOrgNameEditable: Boolean,
        val isPhoneEditable: Boolean
    )

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Replaced in onSave by whatever poster the sheet hands back.
     */
    private lateinit var poster: PosterItemModel
    private lateinit var editableFields: EditableFields
    /**
     * Starts as the app's name and then tracks edits from the sheet.
     */
    private var orgName = ""
    private var phone = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_poster)
        activityComponent.inject(this)
        // Expects the Serializable extra put there by createIntent.
        poster = intent.getSerializableExtra(PARAM_POSTER) as PosterItemModel
        // A text the poster comes with is editable; the institute name and phone always are.
        editableFields = EditableFields(
            poster.heading != null, poster.title1 != null, poster.title2 != null,
            poster.title3 != null, poster.tip1 != null, poster.tip2 != null, poster.tip3 != null,
            poster.tip4 != null, isOrgNameEditable = true, isPhoneEditable = true
        )
        // EditPosterSheet's edit summary needs the heading and titles non-null.
        poster.heading = poster.heading.orEmpty()
        // This runs after the flags were taken. A poster whose title2 was null therefore keeps
        // isTitle2Editable false, while title2 becomes "".
        poster.title1 = poster.title1.orEmpty()
        poster.title2 = poster.title2.orEmpty()
        poster.title3 = poster.title3.orEmpty()
        // The phone line defaults to the user's stored mobile number, or stays empty and hidden
        // when there is none.
        orgName = getString(R.string.app_name)
        phone = dataManager.getMobile().orEmpty()

        // The image is loaded only here; showPoster and onSave change the texts but never the
        // picture.
        ImageLoader.loadImage(findViewById<ImageView>(R.id.iv_poster_image), poster.imageUrl)
        showPoster()
        findViewById<Button>(R.id.bt_edit_poster).setOnClickListener {
            // The sheet gets the current texts, and its changes come back through onSave because
            // this activity is set as its listener.
            EditPosterSheet.newInstance(poster, orgName, phone, editableFields).also {
                it.listener = this
            }.show(supportFragmentManager, EditPosterSheet::class.java.simpleName)
        }
        findViewById<Button>(R.id.bt_share_poster).setOnClickListener {
            DownloadShareSheet.newInstance()
                .show(supportFragmentManager, DownloadShareSheet::class.java.simpleName)
        }
    }

    /**
     * Refreshes all ten lines, so an emptied text disappears from the poster.
     */
    private fun showPoster() {
        showText(R.id.tv_poster_heading, poster.heading)
        showText(R.id.tv_poster_title1, poster.title1)
        showText(R.id.tv_poster_title2, poster.title2)
        showText(R.id.tv_poster_title3, poster.title3)
        showText(R.id.tv_poster_tip1, poster.tip1)
        showText(R.id.tv_poster_tip2, poster.tip2)
        showText(R.id.tv_poster_tip3, poster.tip3)
        showText(R.id.tv_poster_tip4, poster.tip4)
        showText(R.id.tv_poster_org, orgName)
        showText(R.id.tv_poster_phone, phone)
    }

    /** An empty text hides its line. */
    private fun showText(id: Int, text: String?) {
        val textView = findViewById<TextView>(id)
        textView.text = text
        // Both null and "" hide the line; a heading normalized to "" in onCreate is therefore
        // hidden.
        textView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSave(poster: PosterItemModel?, orgName: String?, phone: String?) {
        // A null poster keeps the current one, while null name or phone become "" and hide their
        // lines.
        poster?.let { this.poster = it }
        this.orgName = orgName.orEmpty()
        this.phone = phone.orEmpty()
        showPoster()
        showMessage(getString(R.string.poster_updated))
    }

    override fun onDownloadClick() {
        // getExternalFilesDir returns null when external storage is unavailable, and internal
        // storage is used instead.
        val dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        // On failure, writePoster has already shown a message.
        val file = writePoster(dir) ?: return
        showMessage(getString(R.string.poster_saved, file.absolutePath))
    }

    override fun onWhatsAppClick() {
        // Sends only to this package; if it is not installed, sharePoster shows the missing-app
        // message.
        sharePoster("com.whatsapp")
    }

    override fun onFacebookClick() {
        sharePoster("com.facebook.katana")
    }

    override fun onMoreOptionsClick() {
        // Null means no target package, so the system chooser is shown.
        sharePoster(null)
    }

    /** Shares the poster image with targetPackage's app, or through the chooser when null. */
    private fun sharePoster(targetPackage: String?) {
        val file = writePoster(File(cacheDir, "posters")) ?: return
        // getUriForFile needs a provider declared with this authority whose paths cover the
        // posters cache folder; otherwise it throws.
        val uri: Uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            if (targetPackage != null) {
                startActivity(intent.setPackage(targetPackage))
            } else {
                startActivity(Intent.createChooser(intent, getString(R.string.poster_share_more)))
            }
        } catch (e: ActivityNotFoundException) {
            showMessage(getString(R.string.poster_app_missing))
        }
    }

    /** The poster as shown, written as a PNG into dir; null (and a message) when that fails. */
    private fun writePoster(dir: File): File? = try {
        val posterView = findViewById<View>(R.id.ll_poster)
        // Uses the poster view's on-screen size. Before layout the width is 0, createBitmap
        // throws, and the catch below reports that the poster was not saved.
        val bitmap = Bitmap.createBitmap(posterView.width, posterView.height, Bitmap.Config.ARGB_8888)
        posterView.draw(Canvas(bitmap))
        dir.mkdirs()
        // The file is named by poster id, so exporting the same poster again overwrites it. PNG is
        // lossless, so the quality of 100 does not matter, and use closes the stream even if
        // compress fails.
        File(dir, "poster_${poster.id}.png").also { FileOutputStream(it).use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) } }
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        showMessage(getString(R.string.poster_not_saved))
        null
    }

    companion object {
        private const val PARAM_POSTER = "param_poster"

        @JvmStatic
        fun createIntent(context: Context, poster: PosterItemModel): Intent {
            return Intent(context, EditPosterActivity::class.java).putExtra(PARAM_POSTER, poster)
        }
    }
}
