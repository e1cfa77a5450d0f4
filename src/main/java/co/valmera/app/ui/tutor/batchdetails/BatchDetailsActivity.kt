/*
 * Opens a single batch by its code and keeps the starting tab and the join-request flag in
 * read-only properties. The toolbar shows only the code.
 */
package co.valmera.app.ui.tutor.batchdetails

import android.os.Bundle
import android.view.View
import app.databinding.layout.ActivityBatchDetailsBinding
import co.valmera.app.ui.base.BaseActivity
import co.valmera.app.ui.tutor.batchdetails.students.StudentsFragment

/** The screen of one batch; leaving it answers RESULT_BATCH_UPDATED so the list reloads. */
class BatchDetailsActivity : BaseActivity() {

    lateinit var binding: ActivityBatchDetailsBinding

    var batchCode: String? = null
        private set

    var openTab: String? = null
        private set

    var openJoinRequests = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBatchDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        batchCode = intent.getStringExtra(PARAM_BATCH_CODE)
        // Without a code the screen closes at once, before setResult runs, so the caller gets the
        // default canceled result.
        if (batchCode.isNullOrEmpty()) {
            finish()
            return
        }
        openJoinRequests = intent.getBooleanExtra(PARAM_OPEN_TAB_JOIN, false)
        // An explicit PARAM_OPEN_TAB wins. Otherwise the join-request flag selects
        // StudentsFragment.STUDENTS_TAB, and with neither no tab is set.
        openTab = intent.getStringExtra(PARAM_OPEN_TAB) ?: if (openJoinRequests) StudentsFragment.STUDENTS_TAB else null

        binding.tvToolbarBatchName.text = batchCode
        // The batch's class and subject are not known here.
        binding.tvToolbarClass.visibility = View.GONE
        binding.tvToolbarSeparator.visibility = View.GONE
        binding.tvToolbarSubject.visibility = View.GONE
        binding.ivToolbarSettings.visibility = View.GONE
        binding.fab.hide()
        binding.ivBack.setOnClickListener { onBackPressed() }

        // Set at creation, so every normal exit reports RESULT_BATCH_UPDATED, even when nothing
        // changed.
        setResult(RESULT_BATCH_UPDATED)
    }

    companion object {
        const val PARAM_BATCH_CODE = "PARAM_BATCH_CODE"
        const val PARAM_OPEN_TAB = "param_open_tab"
        const val PARAM_OPEN_TAB_JOIN = "PARAM_OPEN_TAB_JOIN"

        const val RESULT_BATCH_UPDATED = 12322
    }
}
