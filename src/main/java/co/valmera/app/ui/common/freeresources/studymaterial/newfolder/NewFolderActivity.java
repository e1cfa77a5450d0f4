/*
 * Creates a folder, or renames one with tags, then closes with RESULT_OK. onCreate reads the type,
 * sets up the form and wires the save button. saveFolder validates the name, builds a JSON body
 * and picks the create or update call, and folderSpace chooses from the same type where the call
 * applies. The call runs on the io scheduler and returns on the ui scheduler. Its subscription
 * sits in the injected compositeDisposable, which onDestroy disposes.
 */
package co.valmera.app.ui.common.freeresources.studymaterial.newfolder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import javax.inject.Inject;

import app.valmera.data.DataManager;
import app.valmera.utils.rx.SchedulerProvider;
import co.april2019.jcl.R;
import co.valmera.app.data.model.freeresources.TagModel;
import co.valmera.app.data.network.retrofit.RetrofitException;
import co.valmera.app.ui.base.BaseActivity;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

/**
 * PARAM_TYPE 1-3 create a folder in PARAM_PARENT_FOLDER, 4-6 rename PARAM_ID with tags; in the free
 * resources (1, 4), the tutor's folders (2, 5) or batch PARAM_BATCH_RESOURCE (3, 6). Type 1 is
 * started without a result, so its new folder is announced by local broadcast.
 */
public class NewFolderActivity extends BaseActivity {

    public static final String ACTION_FREE_RESOURCE_FOLDER_CREATED = "API_CREATE_FREE_RES_FOLDER";

    @Inject
    public DataManager dataManager;
    @Inject
    public SchedulerProvider schedulerProvider;
    @Inject
    public CompositeDisposable compositeDisposable;

    private int type;
    private EditText nameInput;
    private EditText tagsInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_folder);
        getActivityComponent().inject(this);
        // A missing type defaults to 1, a create in the free resources.
        type = getIntent().getIntExtra("PARAM_TYPE", 1);

        TextView titleView = findViewById(R.id.tv_new_folder_title);
        nameInput = findViewById(R.id.et_folder_name);
        tagsInput = findViewById(R.id.et_folder_tags);
        Button saveButton = findViewById(R.id.btn_save_folder);

        // Rename pre-fills the name and joins the tags' names with ", ", which saveFolder splits
        // again on commas; tags "math" and "algebra" show as "math, algebra". A null tag list
        // leaves the field empty. Creation hides the tags field because its body sends none.
        if (isRename()) {
            titleView.setText(R.string.folder_rename_title);
            nameInput.setText(getIntent().getStringExtra("PARAM_NAME"));
            ArrayList<TagModel> tags = getIntent().getParcelableArrayListExtra("PARAM_TAGS");
            ArrayList<String> names = new ArrayList<>();
            if (tags != null) {
                for (TagModel tag : tags) {
                    names.add(tag.getName());
                }
            }
            tagsInput.setText(TextUtils.join(", ", names));
            tagsInput.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.folder_new_title);
            tagsInput.setVisibility(View.GONE);
        }
        saveButton.setOnClickListener(v -> saveFolder());
    }

    private boolean isRename() {
        // Every type from 4 up counts as a rename, so a type above 6 renames in the free space
        // through folderSpace's default.
        return type >= 4;
    }

    /**
     * Types 2 and 5 map to the tutor space, and 3 and 6 to the batch space built from
     * PARAM_BATCH_RESOURCE. All other types, 1 and 4 included, map to the free space.
     */
    private String folderSpace() {
        switch (type) {
            case 2:
            case 5:
                return DataManager.FOLDER_SPACE_TUTOR;
            case 3:
            case 6:
                return DataManager.batchFolderSpace(getIntent().getStringExtra("PARAM_BATCH_RESOURCE"));
            default:
                return DataManager.FOLDER_SPACE_FREE;
        }
    }

    private void saveFolder() {
        // A name of only spaces trims to empty and is refused with a field error; no request is
        // sent.
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(getString(R.string.folder_name_required));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        Single<JsonObject> call;
        if (isRename()) {
            JsonArray tags = new JsonArray();
            // Splitting " a, ,b" gives "a" and "b": each piece is trimmed and blank pieces are
            // skipped.
            for (String tag : tagsInput.getText().toString().split(",")) {
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
            body.add("tags", tags);
            // A missing PARAM_ID is sent as -1, as a missing PARAM_PARENT_FOLDER is below.
            call = dataManager.updateFolder(dataManager.getAccessToken(), folderSpace(), getIntent().getIntExtra("PARAM_ID", -1), body);
        } else {
            body.addProperty("parentId", getIntent().getIntExtra("PARAM_PARENT_FOLDER", -1));
            call = dataManager.createFolder(dataManager.getAccessToken(), folderSpace(), body);
        }
        showProgress();
        compositeDisposable.add(call
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(response -> {
                    hideProgress();
                    // Only type 1 broadcasts ACTION_FREE_RESOURCE_FOLDER_CREATED, but every type
                    // sets RESULT_OK before finishing.
                    if (type == 1) {
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_FREE_RESOURCE_FOLDER_CREATED));
                    }
                    setResult(RESULT_OK);
                    finish();
                }, throwable -> {
                    hideProgress();
                    // Only a RetrofitException yields a message; any other error passes null to
                    // onError.
                    onError(throwable instanceof RetrofitException ? ((RetrofitException) throwable).getErrorMessage() : null);
                }));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
