/*
 * Lets the user pick chat recipients by opening a FilterBottomSheet over the recipient, batch,
 * course and app-download options passed in the intent, then lists the names of what was picked.
 * The four selection maps are handed to each new sheet and replaced by applyFilters, so a reopened
 * sheet starts from the last applied choice. startActivityForResult and onActivityResult sit
 * between the sheet and ShowAllFiltersActivity. On the way out, the full batch or course list is
 * added to the intent; on the way back, the result goes to the sheet found by its tag.
 */
package co.valmera.app.ui.common.chatV2.selectrecipient;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.filter.FilterBottomSheet;
import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.AppDownloads;
import co.valmera.app.data.model.chatV2.filters.UserType;
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity;

/** Picks chat recipients with the FilterBottomSheet from the options in the EXTRA_* extras and lists the chosen ones. */
public class SelectRecipientActivity extends AppCompatActivity {

    public static final String EXTRA_RECIPIENTS = "EXTRA_RECIPIENTS", EXTRA_BATCHES = "EXTRA_BATCHES",
            EXTRA_COURSES = "EXTRA_COURSES", EXTRA_APP_DOWNLOADS = "EXTRA_APP_DOWNLOADS";
    /**
     * Tag under which the sheet is shown, and by which onActivityResult finds it again.
     */
    private static final String FILTER_SHEET_TAG = "FilterBottomSheet";

    private List<UserType> recipients, batches, courses;
    private AppDownloads appDownloads;
    private HashMap<Integer, UserType> selectedRecipients = new HashMap<>(), selectedBatches = new HashMap<>(),
            selectedCourses = new HashMap<>(), selectedAppDownloads = new HashMap<>();
    /**
     * Backs chosenAdapter; it is cleared and refilled in place so the adapter keeps the same list
     * object.
     */
    private final List<String> chosenNames = new ArrayList<>();
    private ArrayAdapter<String> chosenAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recipient);
        recipients = (List<UserType>) getIntent().getSerializableExtra(EXTRA_RECIPIENTS);
        batches = (List<UserType>) getIntent().getSerializableExtra(EXTRA_BATCHES);
        courses = (List<UserType>) getIntent().getSerializableExtra(EXTRA_COURSES);
        appDownloads = (AppDownloads) getIntent().getSerializableExtra(EXTRA_APP_DOWNLOADS);
        chosenAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, chosenNames);
        ((ListView) findViewById(R.id.lv_selected_recipients)).setAdapter(chosenAdapter);
        // A new sheet is built on each tap with the current lists and selections, so it reflects
        // the last applyFilters call.
        findViewById(R.id.tv_filter).setOnClickListener(v -> new FilterBottomSheet(recipients, batches, courses, appDownloads,
                selectedRecipients, selectedBatches, selectedCourses, selectedAppDownloads)
                .show(getSupportFragmentManager(), FILTER_SHEET_TAG));
    }

    /** The sheet's "view all" intent carries only the selection; the whole list is added here. */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Intents with other request codes pass through unchanged.
        if (requestCode == FilterBottomSheet.batchesRequestCode || requestCode == FilterBottomSheet.coursesRequestCode) {
            // Copied into an ArrayList so the extra is Serializable whatever List type the field
            // holds; for example, batchesRequestCode attaches the batches list.
            intent.putExtra(ShowAllFiltersActivity.EXTRA_ALL_ITEMS,
                    new ArrayList<>(requestCode == FilterBottomSheet.batchesRequestCode ? batches : courses));
        }
        super.startActivityForResult(intent, requestCode);
    }

    /** The "view all" result belongs to the sheet. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the sheet has been dismissed in the meantime, the result is dropped.
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(FILTER_SHEET_TAG);
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Keeps the selection (and the sheet's order of batches and courses) for the next opening and lists the chosen items. */
    public void applyFilters(List<UserType> recipients, List<UserType> batches, List<UserType> courses,
                             List<UserType> appDownloads, HashMap<Integer, UserType> selectedRecipients,
                             HashMap<Integer, UserType> selectedBatches, HashMap<Integer, UserType> selectedCourses,
                             HashMap<Integer, UserType> selectedAppDownloads) {
        // Batch and course lists are copied, so later changes to the caller's lists do not reach
        // these fields. The recipients and appDownloads fields keep what the intent gave, while
        // the four selection maps are stored by reference.
        this.batches = new ArrayList<>(batches);
        this.courses = new ArrayList<>(courses);
        this.selectedRecipients = selectedRecipients;
        this.selectedBatches = selectedBatches;
        this.selectedCourses = selectedCourses;
        this.selectedAppDownloads = selectedAppDownloads;
        // Names are rebuilt from scratch, in the order recipients, batches, courses, app
        // downloads.
        chosenNames.clear();
        addSelected(recipients, selectedRecipients);
        addSelected(batches, selectedBatches);
        addSelected(courses, selectedCourses);
        addSelected(appDownloads, selectedAppDownloads);
        chosenAdapter.notifyDataSetChanged();
    }

    private void addSelected(List<UserType> items, HashMap<Integer, UserType> selected) {
        for (UserType item : items) {
            // Membership is by id, and the name comes from the list item: batches [A id 5, B id 7]
            // with a selection keyed {7} adds "B".
            if (selected.containsKey(item.getId())) {
                chosenNames.add(item.getName());
            }
        }
    }
}
