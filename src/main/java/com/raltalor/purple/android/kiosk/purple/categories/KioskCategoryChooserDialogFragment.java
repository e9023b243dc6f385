/*
 * Shows a dialog that lets the user pick one kiosk category and stores the choice. After the views
 * are found, onActivityCreated sets up a spinner adapter and subscribes to CategoriesManager on an
 * I/O thread. The results arrive on the main thread, fill the adapter, replace the progress bar
 * with the content and preselect the category saved earlier. Pressing the select button compares
 * the chosen category with the saved one and either saves it through PurpleKioskManager and
 * dismisses, or cancels. While the fragment is resumed, connectivity changes enable or disable
 * that button.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.NetworkListener;
import com.raltalor.purple.android.commons.NetworkType;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.simpleframework.xml.Serializer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.Subscriptions;
import rx.schedulers.Schedulers;

public class KioskCategoryChooserDialogFragment extends PurpleBaseDialogFragment
        implements android.view.View.OnClickListener, NetworkListener {

    public static final String TAG = KioskCategoryChooserDialogFragment.class.getSimpleName();

    static final Logger LOG = LoggerFactory.getLogger(KioskCategoryChooserDialogFragment.class);

    ProgressBar progressBar;
    ViewGroup contentContainer;

    @Inject
    Serializer serializer;

    @Inject
    PersistentDataService persistentDataService;

    @Inject
    CategoriesManager categoriesManager;

    @Inject
    PurpleKioskManager kioskManager;
    @Inject
    ConnectivityService connectivityService;

    TextView descriptionText;

    /**
     * Set in onNext and read in onCompleted; it stays null until the first result arrives.
     */
    CategoriesConfig categories;

    Spinner categorySpinner;

    CategoryAdapter adapter;

    /**
     * Starts as an empty subscription so onDestroy can unsubscribe even if loading never began.
     */
    private Subscription subscription = Subscriptions.empty();

    private android.widget.Button selectButton;

    public KioskCategoryChooserDialogFragment() {
    }

    public static KioskCategoryChooserDialogFragment newInstance() {
        return new KioskCategoryChooserDialogFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog from the superclass has no content yet, so the title feature can still be
        // removed; DialogFragment attaches the fragment's view later.
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
            android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        final android.view.View view = inflater.inflate(AppResources.LayoutIds.fragment_kiosk_category_chooser,
                container,
                false);

        return view;
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressBar = ViewUtils.findView(view, AppResources.IdIds.progress);
        contentContainer = ViewUtils.findView(view, AppResources.IdIds.container_content);
        descriptionText = ViewUtils.findView(view, AppResources.IdIds.txt_category_description);
        categorySpinner = ViewUtils.findView(view, AppResources.IdIds.spinner_categories);
        selectButton = ViewUtils.findView(view, AppResources.IdIds.btn_select_category);
        selectButton.setOnClickListener(this);
        // The button starts enabled only when the device is connected; later network callbacks
        // update it.
        selectButton.setEnabled(connectivityService.isConnected());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new CategoryAdapter(getActivity());
        // Adding or clearing items does not refresh the spinner on its own; onCompleted calls
        // notifyDataSetChanged once, after all categories are added.
        adapter.setNotifyOnChange(false);
        categorySpinner.setAdapter(adapter);

        // Runs here and not in onViewCreated because the load callbacks use the adapter created
        // just above.
        loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only while the fragment is resumed and is removed in onPause,
        // so the button changes only while the fragment is in the foreground.
        connectivityService.addListener(this);
    }

    @Override
    public void onPause() {
        connectivityService.removeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops any load still running so its callbacks do not touch views or dismiss a destroyed
        // fragment.
        subscription.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onClick(android.view.View v) {
        if (v.getId() == AppResources.IdIds.btn_select_category) {

            int position = categorySpinner.getSelectedItemPosition();
            Category category = adapter.getItem(position);

            String previousIdentifier = persistentDataService
                    .getString(AppResources.StringIds.pref_kiosk_selected_category_identifier, null);
            String previousTags = persistentDataService
                    .getString(AppResources.StringIds.pref_kiosk_selected_category_tags, null);

            String currentIdentifier = category.getIdentifier();
            String currentTags = category.getTags();

            // The comparison ignores case. If nothing was saved, equalsIgnoreCase(null) returns
            // false and the selection counts as changed. For example, a saved identifier NEWS with
            // tags a,b and a chosen news with tags a,b gives no change, so the dialog is cancelled
            // instead of saving.
            boolean categoryChanged = !currentIdentifier
                    .equalsIgnoreCase(previousIdentifier) || !currentTags
                    .equalsIgnoreCase(previousTags);

            // Only a changed selection is saved; an unchanged one calls cancel, which runs any
            // cancel listener before closing, while dismiss does not run it.
            if (categoryChanged) {
                kioskManager.saveCategorySelection(currentIdentifier, currentTags);
                this.dismiss();
            } else {
                getDialog().cancel();
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkType networkType) {
        // Any network change enables the button again, whatever the network type.
        selectButton.setEnabled(true);
    }

    @Override
    public void onNetworkLost() {
        selectButton.setEnabled(false);
    }

    private void loadCategories() {
        // The file is read on the I/O scheduler and all callbacks run on the main thread, so they
        // may touch views; the returned Subscription is kept so onDestroy can unsubscribe.
        subscription = categoriesManager.loadCategories().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoriesConfig>() {

                    @Override
                    public void onNext(CategoriesConfig categoriesConfig) {
                        // CategoriesManager emits one value and then completes, so the adapter and
                        // the categories field are filled before onCompleted runs.
                        applyCategories(categoriesConfig);
                    }

                    @Override
                    public void onCompleted() {
                        // The description text comes from the type block's titles map, not from
                        // its descriptions map.
                        descriptionText.setText(BundleLoader.localizedValue(categories.getType().getTitles()));
                        adapter.notifyDataSetChanged();

                        progressBar.setVisibility(android.view.View.GONE);
                        contentContainer.setVisibility(android.view.View.VISIBLE);

                        String previousIdentifier = persistentDataService.getString(
                                AppResources.StringIds.pref_kiosk_selected_category_identifier,
                                null
                        );
                        // Preselects the saved category with a case-sensitive identifier match and
                        // stops at the first hit; with nothing saved or no match the spinner keeps
                        // its current selection.
                        if (previousIdentifier != null) {
                            List<Category> categoryList = categories.getCategories();
                            for (int i = 0; i < categoryList.size(); i++) {
                                Category category = categoryList.get(i);
                                if (category.getIdentifier().equals(previousIdentifier)) {
                                    categorySpinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The exception is both formatted into the message and passed as the last
                        // argument, so SLF4J also logs its stack trace.
                        LOG.error("Error loading categories: {}", e, e);

                        // With no categories the dialog has nothing to offer, so it closes.
                        KioskCategoryChooserDialogFragment.this.dismiss();
                    }

                    public void applyCategories(CategoriesConfig result) {
                        categories = result;

                        // Clearing first makes a new result replace the list instead of adding to
                        // it.
                        adapter.clear();
                        List<Category> categories = result.getCategories();
                        adapter.addAll(categories);
                    }
                });
    }

    /**
     * Array adapter for Category rows; both the closed spinner and its drop-down list show each
     * category's localized title through CategoryViewHolder.
     */
    private static class CategoryAdapter extends HolderArrayAdapter<Category> {

        CategoryAdapter(Context context) {
            super(context, AppResources.LayoutIds.spinner_item_category);
        }

        @Override
        protected HolderArrayAdapter.ViewHolder<Category> createViewHolder(View view, int position) {
            return new CategoryViewHolder(view);
        }

        protected HolderArrayAdapter.ViewHolder<Category> createDropDownViewHolder(View view, int position) {
            return new CategoryViewHolder(view);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and given a holder in its tag only when no recycled view is passed
            // in; every row, new or recycled, is then bound to this position through bindView.
            if (convertView == null) {
                convertView = createDropDownView(position, parent);
                HolderArrayAdapter.ViewHolder<Category> holder = createDropDownViewHolder(convertView, position);
                convertView.setTag(holder);
            }
            bindView(position, convertView);
            return convertView;
        }

        private View createDropDownView(int position, ViewGroup parent) {
            // Uses the platform spinner drop-down row, whose text view has the id text1 that
            // CategoryViewHolder looks up.
            return inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        private static class CategoryViewHolder extends HolderArrayAdapter.ViewHolder<Category> {

            private final TextView titleView;

            CategoryViewHolder(View view) {
                super(view);

                titleView = ViewUtils.findView(view, android.R.id.text1);
            }

            /**
             * The shown title is picked from the locale-keyed map by BundleLoader.localizedValue.
             */
            @Override
            public void bind(Category item, int position) {
                Map<String, String> titles = item.getTitles();
                titleView.setText(BundleLoader.localizedValue(titles));
            }
        }
    }
}
