package co.valmera.app.ui.common.chatV2.selectrecipient;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.filter.FilterBottomSheet;
import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.AppDownloads;
import co.valmera.app.data.model.chatV2.filters.UserType;
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity;

/**
 * Picks the recipients of a chat message through the FilterBottomSheet. The filter options come
 * in the EXTRA_* extras. The screen lists what is chosen: the selected recipient groups, batches,
 * courses and app-download options, in that order.
 */
public class SelectRecipientActivity extends AppCompatActivity {

    public static final String EXTRA_RECIPIENTS = "EXTRA_RECIPIENTS";
    public static final String EXTRA_BATCHES = "EXTRA_BATCHES";
    public static final String EXTRA_COURSES = "EXTRA_COURSES";
    public static final String EXTRA_APP_DOWNLOADS = "EXTRA_APP_DOWNLOADS";
    public static final String FILTER_SHEET_TAG = "FilterBottomSheet";

    private List<UserType> recipients = new ArrayList<>();
    private List<UserType> batches = new ArrayList<>();
    private List<UserType> courses = new ArrayList<>();
    private AppDownloads appDownloads;
    private HashMap<Integer, UserType> selectedRecipients = new HashMap<>();
    private HashMap<Integer, UserType> selectedBatches = new HashMap<>();
    private HashMap<Integer, UserType> selectedCourses = new HashMap<>();
    private HashMap<Integer, UserType> selectedAppDownloads = new HashMap<>();
    private final List<UserType> chosenRecipients = new ArrayList<>();
    private RecipientsAdapter recipientsAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recipient);

        Intent intent = getIntent();
        List<UserType> list = (List<UserType>) intent.getSerializableExtra(EXTRA_RECIPIENTS);
        if (list != null) recipients.addAll(list);
        list = (List<UserType>) intent.getSerializableExtra(EXTRA_BATCHES);
        if (list != null) batches.addAll(list);
        list = (List<UserType>) intent.getSerializableExtra(EXTRA_COURSES);
        if (list != null) courses.addAll(list);
        appDownloads = (AppDownloads) intent.getSerializableExtra(EXTRA_APP_DOWNLOADS);

        RecyclerView recyclerView = findViewById(R.id.rv_selected_recipients);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recipientsAdapter = new RecipientsAdapter();
        recyclerView.setAdapter(recipientsAdapter);

        findViewById(R.id.tv_filter).setOnClickListener(v -> openFilters());
    }

    public void openFilters() {
        FilterBottomSheet sheet = new FilterBottomSheet(recipients, batches, courses, appDownloads,
                selectedRecipients, selectedBatches, selectedCourses, selectedAppDownloads);
        sheet.show(getSupportFragmentManager(), FILTER_SHEET_TAG);
    }

    /**
     * The sheet opens the "view all" screen from this activity. That screen gets the whole batch
     * or course list from here, since the sheet's intent carries only the selection.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent.getComponent() != null
                && ShowAllFiltersActivity.class.getName().equals(intent.getComponent().getClassName())) {
            if (requestCode == FilterBottomSheet.batchesRequestCode) {
                intent.putExtra(ShowAllFiltersActivity.EXTRA_ALL_ITEMS, new ArrayList<>(batches));
            } else if (requestCode == FilterBottomSheet.coursesRequestCode) {
                intent.putExtra(ShowAllFiltersActivity.EXTRA_ALL_ITEMS, new ArrayList<>(courses));
            }
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * The "view all" result belongs to the sheet, which reads it in its own onActivityResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment sheet = getSupportFragmentManager().findFragmentByTag(FILTER_SHEET_TAG);
        if (sheet != null) {
            sheet.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Keeps the lists as the sheet ordered them and the selection it made, so the sheet reopens
     * the same way, and lists the chosen items.
     */
    public void applyFilters(List<UserType> recipients, List<UserType> batches, List<UserType> courses,
                             List<UserType> appDownloads, HashMap<Integer, UserType> selectedRecipients,
                             HashMap<Integer, UserType> selectedBatches, HashMap<Integer, UserType> selectedCourses,
                             HashMap<Integer, UserType> selectedAppDownloads) {
        this.recipients = new ArrayList<>(recipients);
        this.batches = new ArrayList<>(batches);
        this.courses = new ArrayList<>(courses);
        if (this.appDownloads != null) {
            this.appDownloads = new AppDownloads(this.appDownloads.getSectionName(), appDownloads);
        }
        this.selectedRecipients = selectedRecipients;
        this.selectedBatches = selectedBatches;
        this.selectedCourses = selectedCourses;
        this.selectedAppDownloads = selectedAppDownloads;

        chosenRecipients.clear();
        addSelected(this.recipients, selectedRecipients);
        addSelected(this.batches, selectedBatches);
        addSelected(this.courses, selectedCourses);
        addSelected(appDownloads, selectedAppDownloads);
        recipientsAdapter.notifyDataSetChanged();
    }

    /**
     * Selected items are taken in list order. A selected item missing from the list (picked on the
     * "view all" screen from beyond it) follows them.
     */
    private void addSelected(List<UserType> items, HashMap<Integer, UserType> selected) {
        if (selected == null) return;
        List<UserType> remaining = new ArrayList<>(selected.values());
        for (UserType item : items) {
            if (selected.containsKey(item.getId())) {
                chosenRecipients.add(item);
                remaining.remove(selected.get(item.getId()));
            }
        }
        chosenRecipients.addAll(remaining);
    }

    private class RecipientsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(chosenRecipients.get(position).getName());
        }

        @Override
        public int getItemCount() {
            return chosenRecipients.size();
        }
    }
}
