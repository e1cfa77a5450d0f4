/*
 * Asks for a batch name and creates the batch through CreateBatchViewModel. The activity sends a
 * request only for a non-empty trimmed name, then watches the view model's LiveData. When that
 * value becomes true, it closes with RESULT_OK. The title text depends on how many batches the
 * caller says already exist.
 */
package co.valmera.app.ui.tutor.createbatch

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import co.april2019.jcl.R
import co.valmera.app.ui.base.BaseActivity
import ui.base.BaseViewModel
import ui.base.ViewModelFactory
import javax.inject.Inject

/** Creates a batch from the name entered, then closes with RESULT_OK. */
class CreateBatchActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var createBatchViewModel: CreateBatchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_batch)
        activityComponent.inject(this)
        // The view model is scoped to this activity, so it outlives a configuration change
        // together with any request in flight.
        createBatchViewModel = ViewModelProvider(this, viewModelFactory).get(CreateBatchViewModel::class.java)

        // A missing count reads as 0 and shows the first-batch title.
        val totalBatchCount = intent.getIntExtra(TOTAL_BATCH_COUNT, 0)
        findViewById<TextView>(R.id.tv_create_batch_title).setText(
            if (totalBatchCount == 0) R.string.create_first_batch_title else R.string.create_batch_title)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        val nameInput = findViewById<EditText>(R.id.et_batch_name)
        findViewById<Button>(R.id.btn_create_batch).setOnClickListener {
            val name = nameInput.text.toString().trim()
            // A blank name marks the field with an error and sends nothing.
            if (name.isEmpty()) {
                nameInput.error = getString(R.string.create_batch_name_required)
            } else {
                createBatchViewModel.createBatch(name)
            }
        }

        createBatchViewModel.getBatchCreatedLiveData().observe(this, Observer { created ->
            if (created == true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * Gives the base class this screen's view model.
     */
    override fun getViewModel(): BaseViewModel = createBatchViewModel

    companion object {
        const val TOTAL_BATCH_COUNT = "TOTAL_BATCH_COUNT"
    }
}
