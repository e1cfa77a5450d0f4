/*
 * Collects a video title and a YouTube link, pulls the 11-character video id out of the link, and
 * posts it as a new video in a parent folder. The target space is the tutor's own space or the
 * space of the batch passed in the intent. onCreate wires the add button to addVideo, which
 * validates both fields, builds the JSON body and sends it on the io scheduler. On success the
 * screen closes with RESULT_OK; on failure it stays open and reports the error.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.addresource;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import app.valmera.data.DataManager;
import app.valmera.utils.AnalyticsHelper;
import app.valmera.utils.SourceType;
import app.valmera.utils.rx.SchedulerProvider;
import co.april2019.jcl.R;
import co.valmera.app.data.model.base.BatchBaseModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseActivity;
import io.reactivex.disposables.CompositeDisposable;

/** Adds a YouTube video to folder PARENT_FOLDER_ID of the tutor (PARAM_FREE_RESOURCE) or the batch. */
public class AddResourceActivity extends BaseActivity {

    private static final Pattern VIDEO_ID = Pattern.compile("(?:^|youtu\\.be/|[?&]v=|/embed/|/shorts/)([A-Za-z0-9_-]{11})(?:$|[?&#/])");

    @Inject
    public DataManager dataManager;
    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public CompositeDisposable compositeDisposable;

    private EditText titleInput;
    private EditText linkInput;
    private CheckBox speedControlBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_resource);
        getActivityComponent().inject(this);
        titleInput = findViewById(R.id.et_video_title);
        linkInput = findViewById(R.id.et_video_link);
        speedControlBox = findViewById(R.id.cb_speed_control);
        Button addButton = findViewById(R.id.btn_add_video);
        addButton.setOnClickListener(v -> addVideo());
    }

    /** The video id of a YouTube link or a bare id; null when there is none. */
    public static String youtubeVideoId(String link) {
        // Trimming lets a bare id with stray spaces still satisfy both the ^ and $ anchors, and
        // find() takes the first place that matches.
        Matcher matcher = VIDEO_ID.matcher(link.trim());
        return matcher.find() ? matcher.group(1) : null;
    }

    private void addVideo() {
        String title = titleInput.getText().toString().trim();
        if (title.isEmpty()) {
            titleInput.setError(getString(R.string.folder_video_title_required));
            return;
        }
        // A link with no recognizable id gets an error on the field, and nothing is sent.
        String key = youtubeVideoId(linkInput.getText().toString());
        if (key == null) {
            linkInput.setError(getString(R.string.folder_video_link_invalid));
            return;
        }
        BatchBaseModel batch = getIntent().getParcelableExtra("param_batch_details");
        // Without the extra, the default is the tutor space exactly when no batch was passed, so
        // opening the screen with neither extra adds to the tutor space.
        boolean isFreeResource = getIntent().getBooleanExtra("PARAM_FREE_RESOURCE", batch == null);
        String space = isFreeResource ? DataManager.FOLDER_SPACE_TUTOR : DataManager.batchFolderSpace(batch.getBatchCode());

        JsonObject body = new JsonObject();
        body.addProperty("name", title);
        body.addProperty("key", key);
        body.addProperty("type", SourceType.YoutubeSource.YOUTUBE_HTML.getType());
        body.addProperty("speedControl", speedControlBox.isChecked()
                ? AnalyticsHelper.CanEditState.YES.getValue() : AnalyticsHelper.CanEditState.NO.getValue());
        showProgress();
        // The parent folder defaults to 0 when PARENT_FOLDER_ID is absent. The network call runs
        // on the io scheduler and its result is delivered on the ui scheduler, so the callbacks
        // can touch views.
        compositeDisposable.add(dataManager.addFolderVideo(dataManager.getAccessToken(), space,
                getIntent().getIntExtra("PARENT_FOLDER_ID", 0), body)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    hideProgress();
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    hideProgress();
                    // Only RetrofitException carries a server message; any other throwable reaches
                    // onError as null.
                    onError(throwable instanceof RetrofitException ? ((RetrofitException) throwable).getErrorMessage() : null);
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing drops a request still in flight, so its callbacks never run against a finished
        // activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
