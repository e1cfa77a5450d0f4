/*
 * Shows a bottom sheet where the user narrows a chat audience by recipient type, batch, course and
 * app-download filters, then hands the full option lists and the selected maps back to
 * SelectRecipientActivity through applyFilters. The constructor copies the option lists, but it
 * keeps the caller's selection maps by reference, so each checkbox toggle changes those maps
 * directly. The checkbox adapters report toggles through onFilterItemChanged and
 * onAppDownloadItemChanged. Those callbacks update the maps and the enabled flags, which the
 * adapters read back through lambdas. Checking app-download options dims and locks other sections
 * and clears their selections via updateViewStates. Checking any recipient locks the app-download
 * section.
 */
package app.chat.filter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import co.april2019.jcl.R;
import co.valmera.app.data.model.chatV2.filters.AppDownloads;
import co.valmera.app.data.model.chatV2.filters.UserType;
import co.valmera.app.ui.common.chat.chatwindow.FilterCheckboxAdapter;
import co.valmera.app.ui.common.chat.chatwindow.ShowAllFiltersActivity;
import co.valmera.app.ui.common.chatV2.selectrecipient.SelectRecipientActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.util.CommonExtensionsKt;

/**
 * Acts as the listener for both adapter types, so every toggle in any section ends up in one of
 * the two change callbacks below.
 */
public class FilterBottomSheet extends BottomSheetDialogFragment implements FilterCheckboxAdapter.FilterCheckListener, AppDownloadsAdapter.AppDownloadsListener {
    /**
     * Intent keys shared with ShowAllFiltersActivity: the type extra is 1 for batches or 2 for
     * courses, and the selected map travels under the ids key both out and back in the result.
     */
    public static String selectedIdsKey = "SELECTED_IDS", extraTypeKey = "EXTRA_TYPE";
    /**
     * Request codes that tell onActivityResult which selection map a returned result replaces.
     */
    public static int batchesRequestCode = 200, coursesRequestCode = 201;

    public ImageView closeButton;
    public TextView clearFiltersText, batchesSelectedText, coursesSelectedText, viewAllBatchesText,
            viewAllCoursesText, appDownloadsFilterText;
    public RecyclerView recipientsRecyclerView, batchesRecyclerView, coursesRecyclerView, appDownloadsRecyclerView;
    public LinearLayout recipientsLayout, coursesLayout, batchesLayout, appDownloadsFilterLayout;
    public Button applyButton;
    public FilterCheckboxAdapter recipientsAdapter, coursesAdapter, batchesAdapter;
    public AppDownloadsAdapter appDownloadsAdapter;
    /**
     * The fragment owns these lists, so reordering them in onActivityResult does not touch the
     * caller's lists; they are passed to applyFilters on apply.
     */
    public List<UserType> recipients = new ArrayList<>(), batches = new ArrayList<>();
    public List<UserType> courses = new ArrayList<>(), appDownloads = new ArrayList<>();
    /**
     * Selected items keyed by UserType id; they must be non-null because onCreateView and the
     * handlers call isEmpty and clear on them.
     */
    public HashMap<Integer, UserType> selectedRecipients, selectedBatches, selectedCourses;
    public String appDownloadsSectionName;
    /**
     * The One/Two flags track whether the app-download items at positions 0 and 1 are checked; the
     * Enabled flags are read lazily by the adapters and by the view-all handlers.
     */
    public Boolean appDownloadsOneSelected = false,
            appDownloadsTwoSelected = false,
            hasAppDownloads = false,
            appDownloadsEnabled = true,
            coursesEnabled = true,
            batchesEnabled = true,
            recipientsEnabled = true;
    public HashMap<Integer, UserType> selectedAppDownloads;
    public Dialog dialog;

    /**
     * A null appDownloads leaves that list empty and the section name null, which later hides the
     * app-download section.
     */
    public FilterBottomSheet(List<UserType> recipients,
                             List<UserType> batches,
                             List<UserType> courses,
                             AppDownloads appDownloads,
                             HashMap<Integer, UserType> selectedRecipients,
                             HashMap<Integer, UserType> selectedBatches,
                             HashMap<Integer, UserType> selectedCourses,
                             HashMap<Integer, UserType> selectedAppDownloads) {
        this.recipients.addAll(recipients);
        this.batches.addAll(batches);
        this.courses.addAll(courses);
        this.selectedRecipients = selectedRecipients;
        this.selectedBatches = selectedBatches;
        this.selectedCourses = selectedCourses;
        if (appDownloads != null) {
            this.appDownloads.addAll(appDownloads.getAppDownloadsList());
            this.appDownloadsSectionName = appDownloads.getSectionName();
        }
        this.selectedAppDownloads = selectedAppDownloads;
    }

    /** The fragment manager recreates the sheet with this; its lists are gone then, so onCreate closes it. */
    public FilterBottomSheet() {
        this(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null, new HashMap<>(), new HashMap<>(), new HashMap<>(), new HashMap<>());
    }

    /**
     * Reports whether app-download checkboxes may be toggled; it is false while any recipient is
     * selected.
     */
    @Override
    public boolean isAppDownloadsEnabled() {
        return appDownloadsEnabled;
    }

    /**
     * Returns the live map, so after clear and notifyDataSetChanged the adapter redraws with
     * nothing checked.
     */
    @Override
    public HashMap<Integer, UserType> getSelectedAppDownloads() {
        return selectedAppDownloads;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.layout_filter_bottom_sheet, container, false);

        // Cached so the close and apply handlers can dismiss without looking the dialog up again.
        dialog = getDialog();

        closeButton = view.findViewById(R.id.close);
        clearFiltersText = view.findViewById(R.id.clear_filters);
        batchesSelectedText = view.findViewById(R.id.batches_selected);
        coursesSelectedText = view.findViewById(R.id.courses_selected);
        viewAllBatchesText = view.findViewById(R.id.view_all_batches);
        viewAllCoursesText = view.findViewById(R.id.view_all_courses);
        recipientsRecyclerView = view.findViewById(R.id.recipients_recyclerview);
        batchesRecyclerView = view.findViewById(R.id.batches_recyclerview);
        coursesRecyclerView = view.findViewById(R.id.courses_recyclerview);
        applyButton = view.findViewById(R.id.apply_button);
        recipientsLayout = view.findViewById(R.id.recipients_layout);
        batchesLayout = view.findViewById(R.id.batches_layout);
        coursesLayout = view.findViewById(R.id.courses_layout);
        appDownloadsFilterLayout = view.findViewById(R.id.ll_appdownloads_filter);
        appDownloadsFilterText = view.findViewById(R.id.tv_appdownloads_filter);
        appDownloadsRecyclerView = view.findViewById(R.id.appdownloads_recyclerview);

        appDownloadsFilterLayout.setVisibility(CommonExtensionsKt.toVisibility(!appDownloads.isEmpty()));
        // hasAppDownloads must be set before setupRecyclerViews, which builds the app-download
        // adapter only when it is true; otherwise appDownloadsAdapter stays null.
        hasAppDownloads = !appDownloads.isEmpty();
        coursesLayout.setVisibility(CommonExtensionsKt.toVisibility(!courses.isEmpty()));
        batchesLayout.setVisibility(CommonExtensionsKt.toVisibility(!batches.isEmpty()));

        setupRecyclerViews();
        setClickListeners();

        // Matches the rule in onFilterItemChanged case 0: if recipients were already chosen before
        // the sheet opened, the app-download section starts locked and dimmed.
        if (hasAppDownloads && (!selectedRecipients.isEmpty())) {
            appDownloadsEnabled = false;
            appDownloadsFilterLayout.setAlpha(0.4F);
        }
        // With both flags false this just enables every section and refreshes the counts; it needs
        // the adapters from setupRecyclerViews, since it calls setSelectedItems on them.
        updateViewStates(appDownloadsOneSelected, appDownloadsTwoSelected);

        // Forces the sheet fully open when shown instead of stopping at the collapsed peek height,
        // so all sections are reachable at once.
        getDialog().setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        return view;
    }

    // Dims and locks the recipient, batch and course sections depending on the checked app-download filters.
    public final void updateViewStates(boolean appDownloadsOneSelected, boolean appDownloadsTwoSelected) {

        // Starts from all-enabled on every call, so unchecking an app-download option undoes the
        // locks. Then: both checked locks all three sections and clears batches and courses but
        // not recipients; only the first checked locks batches and recipients and clears batches;
        // only the second checked locks courses and recipients and clears courses.
        setSelectionEnabled(true);

        if (appDownloadsOneSelected) {
            if (appDownloadsTwoSelected) {
                setSelectionEnabled(false);
                selectedBatches.clear();
                batchesAdapter.setSelectedItems(selectedBatches);

                selectedCourses.clear();
                coursesAdapter.setSelectedItems(selectedCourses);
            } else {
                batchesLayout.setAlpha(0.4F);
                recipientsLayout.setAlpha(0.4F);

                selectedBatches.clear();
                batchesAdapter.setSelectedItems(selectedBatches);

                batchesEnabled = false;
                recipientsEnabled = false;
            }
        } else if (appDownloadsTwoSelected) {
            coursesLayout.setAlpha(0.4F);
            recipientsLayout.setAlpha(0.4F);

            selectedCourses.clear();
            coursesAdapter.setSelectedItems(selectedCourses);

            recipientsEnabled = false;
            coursesEnabled = false;
        }

        batchesSelectedText.setText(getString(R.string.batches_selected, selectedBatches.size()));
        coursesSelectedText.setText(getString(R.string.courses_selected, selectedCourses.size()));
    }

    /**
     * Disabled sections are dimmed to 40% opacity; the flags are what actually block toggles, via
     * the adapters' enabled checks.
     */
    public final void setSelectionEnabled(boolean enabled) {
        final float alpha = enabled ? 1.0F : 0.4F;
        recipientsEnabled = enabled;
        batchesEnabled = enabled;
        coursesEnabled = enabled;
        batchesLayout.setAlpha(alpha);
        coursesLayout.setAlpha(alpha);
        recipientsLayout.setAlpha(alpha);
    }

    public final void setupRecyclerViews() {
        // Each adapter gets filter type 0, 1 or 2, which onFilterItemChanged switches on. The
        // lambda returns the current flag each time it is asked, so later changes to the flags
        // take effect without rebuilding the adapter.
        recipientsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recipientsAdapter = new FilterCheckboxAdapter(getActivity(), recipients, 0, true,
                this, () -> recipientsEnabled);
        recipientsAdapter.setSelectedItems(selectedRecipients);
        recipientsRecyclerView.setAdapter(recipientsAdapter);

        batchesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        batchesAdapter = new FilterCheckboxAdapter(getActivity(), batches, 1, false,
                this, () -> batchesEnabled);
        batchesAdapter.setSelectedItems(selectedBatches);
        batchesRecyclerView.setAdapter(batchesAdapter);

        coursesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        coursesAdapter = new FilterCheckboxAdapter(getActivity(), courses, 2, false,
                this, () -> coursesEnabled);
        coursesAdapter.setSelectedItems(selectedCourses);
        coursesRecyclerView.setAdapter(coursesAdapter);

        // Without app downloads no adapter is created here, and every later use of
        // appDownloadsAdapter is guarded by hasAppDownloads.
        if (hasAppDownloads) {
            // Two spans, laid out horizontally.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
            appDownloadsRecyclerView.setLayoutManager(gridLayoutManager);
            appDownloadsAdapter = new AppDownloadsAdapter(getActivity(), appDownloads, this);
            appDownloadsRecyclerView.setAdapter(appDownloadsAdapter);
            appDownloadsFilterText.setText(appDownloadsSectionName);
        }

        // Seeds the "selected" counters from the maps passed in, before any toggle happens.
        batchesSelectedText.setText(getString(R.string.batches_selected, selectedBatches.size()));
        coursesSelectedText.setText(getString(R.string.courses_selected, selectedCourses.size()));
    }

    public final void setClickListeners() {

        // Closing discards nothing explicitly, but the shared maps already hold every toggle made
        // so far.
        closeButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

        viewAllBatchesText.setOnClickListener(v -> {
            // The full list opens only while the section is enabled, and the current map is sent
            // so that screen starts with the same ticks.
            if (batchesAdapter.enabledCheck.isEnabled()) {
                Intent intent = new Intent(getActivity(), ShowAllFiltersActivity.class);
                intent.putExtra(extraTypeKey, 1);
                intent.putExtra(selectedIdsKey, selectedBatches);
                // Started from the host activity, so Android delivers the result to the activity's
                // onActivityResult under request code 200.
                getActivity().startActivityForResult(intent, batchesRequestCode);
            }
        });

        viewAllCoursesText.setOnClickListener(v -> {
            if (coursesAdapter.enabledCheck.isEnabled()) {
                Intent intent = new Intent(getActivity(), ShowAllFiltersActivity.class);
                intent.putExtra(extraTypeKey, 2);
                intent.putExtra(selectedIdsKey, selectedCourses);
                // Same as batches but with type 2 and request code 201.
                getActivity().startActivityForResult(intent, coursesRequestCode);
            }
        });

        clearFiltersText.setOnClickListener(v -> {
            // Clears the shared maps in place rather than replacing them, so the caller's
            // references see the empty selection.
            selectedRecipients.clear();
            recipientsAdapter.setSelectedItems(selectedRecipients);

            selectedBatches.clear();
            batchesAdapter.setSelectedItems(selectedBatches);

            selectedCourses.clear();
            coursesAdapter.setSelectedItems(selectedCourses);

            // The app-download state is reset only when that section exists. updateViewStates then
            // lifts every lock, because both flags are false by that point.
            if (hasAppDownloads) {
                appDownloadsOneSelected = false;
                appDownloadsTwoSelected = false;
                appDownloadsEnabled = true;
                appDownloadsFilterLayout.setAlpha(1.0F);
                selectedAppDownloads.clear();
                appDownloadsAdapter.notifyDataSetChanged();
                updateViewStates(appDownloadsOneSelected, appDownloadsTwoSelected);
            }

            // Repeats the counter refresh for the case without app downloads, where
            // updateViewStates was not called.
            batchesSelectedText.setText(getString(R.string.batches_selected, selectedBatches.size()));
            coursesSelectedText.setText(getString(R.string.courses_selected, selectedCourses.size()));
        });

        applyButton.setOnClickListener(v -> {
            // The cast assumes the host is SelectRecipientActivity; any other host throws
            // ClassCastException here.
            SelectRecipientActivity activity = (SelectRecipientActivity) getActivity();
            activity.applyFilters(recipients, batches, courses, appDownloads, selectedRecipients, selectedBatches, selectedCourses, selectedAppDownloads);
            dialog.dismiss();
        });
    }

    @Override
    public void onFilterItemChanged(int position, int filterType, boolean isSelected) {
        // position indexes into the list that matches the filter type, because each adapter was
        // built over exactly that list.
        switch (filterType) {
            case 0:
                if (isSelected) {
                    if (hasAppDownloads) {
                        appDownloadsEnabled = false;
                        appDownloadsFilterLayout.setAlpha(0.4F);
                    }
                    // Keyed by id, so checking an item whose id is already present overwrites the
                    // entry rather than adding a second one.
                    selectedRecipients.put(recipients.get(position).getId(), recipients.get(position));
                } else {
                    selectedRecipients.remove(recipients.get(position).getId());
                    if (hasAppDownloads) {
                        // Unlocks only when the last recipient is removed. With two recipients
                        // checked, unchecking one keeps the section locked; unchecking the second
                        // sets the flag true and restores full opacity.
                        appDownloadsEnabled = selectedRecipients.isEmpty();
                        if (selectedRecipients.isEmpty()) appDownloadsFilterLayout.setAlpha(1.0F);
                    }
                }
                break;
            case 1:
                if (isSelected) {
                    selectedBatches.put(batches.get(position).getId(), batches.get(position));
                } else {
                    selectedBatches.remove(batches.get(position).getId());
                }
                batchesSelectedText.setText(getString(R.string.batches_selected, selectedBatches.size()));
                break;
            case 2:
                if (isSelected) {
                    selectedCourses.put(courses.get(position).getId(), courses.get(position));
                } else {
                    selectedCourses.remove(courses.get(position).getId());
                }
                coursesSelectedText.setText(getString(R.string.courses_selected, selectedCourses.size()));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == batchesRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The field now points at the map from the result, not the caller's map. The
                // adapter is handed this new map below, and applyFilters passes it on.
                selectedBatches = (HashMap<Integer, UserType>) data.getSerializableExtra(selectedIdsKey);
                batchesSelectedText.setText(getString(R.string.batches_selected, selectedBatches.size()));
                if (selectedBatches.size() > 0) {
                    // For each selected id, this drops list entries with that id and inserts the
                    // returned object at the front, so selected batches are listed first. For
                    // example, [A(1), B(2), C(3)] with {3} selected becomes [C(3), A(1), B(2)].
                    // Among several selected ids, the one visited last by HashMap iteration ends
                    // up on top.
                    for (int id : selectedBatches.keySet()) {
                        List<UserType> list = new ArrayList<>();
                        for (UserType userType : batches) {
                            if (userType.getId() == id) {
                                list.add(userType);
                            }
                        }
                        batches.removeAll(list);
                        batches.add(0, selectedBatches.get(id));
                    }
                }
                batchesAdapter.setSelectedItems(selectedBatches);
            }
        } else if (requestCode == coursesRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                selectedCourses = (HashMap<Integer, UserType>) data.getSerializableExtra(selectedIdsKey);
                coursesSelectedText.setText(getString(R.string.courses_selected, selectedCourses.size()));
                if (selectedCourses.size() > 0) {
                    for (int id : selectedCourses.keySet()) {
                        // Unlike batches, matching here uses UserType equality rather than id, and
                        // the selected course is appended at the end. For example, [X, Y] with Y
                        // selected becomes [X, Y]; a selected Z not yet in the list becomes [X, Y,
                        // Z].
                        if (courses.contains(selectedCourses.get(id))) {
                            courses.remove(selectedCourses.get(id));
                        }
                        courses.add(selectedCourses.get(id));
                    }
                }
                coursesAdapter.setSelectedItems(selectedCourses);
            }
        }
    }

    @Override
    public void onAppDownloadItemChanged(int position, boolean isChecked) {
        // Every checked item enters the map by id, but only positions 0 and 1 set the flags that
        // drive the section locks; checking later positions changes the map alone.
        if (isChecked) {
            selectedAppDownloads.put(appDownloads.get(position).getId(), appDownloads.get(position));
            switch (position) {
                case 0:
                    appDownloadsOneSelected = true;
                    break;
                case 1:
                    appDownloadsTwoSelected = true;
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    appDownloadsOneSelected = false;
                    break;
                case 1:
                    appDownloadsTwoSelected = false;
                    break;
            }
            selectedAppDownloads.remove(appDownloads.get(position).getId());
        }

        // Locks are recomputed after every toggle, so for example checking position 1 while
        // position 0 is already checked moves from the batch and recipient lock to locking every
        // section.
        updateViewStates(appDownloadsOneSelected, appDownloadsTwoSelected);
    }
}
