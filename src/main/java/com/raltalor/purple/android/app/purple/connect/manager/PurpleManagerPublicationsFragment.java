/*
 * Fragment that lets a signed-in manager pick one of their accounts from a spinner and lists that
 * account's publications. The session id comes from the arguments built by newInstance.
 * onFirstActivityCreated shows the stored email, creates both adapters, and either restores
 * accounts and publications from saved state or fetches the accounts through the backend API.
 * Choosing a new spinner position fetches publications for that account; both requests run on an
 * I/O thread and report on the main thread. onViewDestroy nulls the view references, so late
 * callbacks check loadingProgress before touching views, and onSaveInstanceState writes both lists
 * and the selected position out.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.purple.AppResources.ColorIds;
import com.raltalor.purple.android.app.purple.AppResources.IdIds;
import com.raltalor.purple.android.app.purple.AppResources.LayoutIds;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.connect.manager.model.ManagerPublication;
import com.raltalor.purple.android.app.purple.connect.manager.model.Publication;
import com.raltalor.purple.android.commons.adapter.HolderArrayAdapter;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurpleManagerPublicationsFragment extends PurpleAppBaseFragment {

    static final Logger logger = LoggerFactory.getLogger(PurpleManagerPublicationsFragment.class);

    @Inject
    ManagerBackendAPI backendApi;
    @Inject
    PersistentDataService persistentData;

    Spinner accountSpinner;
    AccountSpinnerAdapter accountAdapter;

    private ListView publicationsList;

    private PublicationAdapter publicationAdapter;

    private View emptyView;

    private TextView userEmailView;

    /**
     * Passed to every backend request; read once in onCreate from the argument written by
     * newInstance.
     */
    private String sessionId;

    /**
     * Sorted account list. It is null until loaded or restored, and a null value triggers the
     * accounts request in onFirstActivityCreated.
     */
    List<Publication> accounts;
    private List<ManagerPublication> publications;

    /**
     * Last spinner position for which a publications request was started, or the baseline captured
     * in onFirstActivityCreated. A selection callback reporting this same position starts no
     * request.
     */
    private int spinnerSelection;

    ProgressBar loadingProgress;
    private Publication selectedAccount;

    public static PurpleManagerPublicationsFragment newInstance(String sessionId) {
        Bundle args = new Bundle();
        args.putString("manager_session_id", sessionId);
        PurpleManagerPublicationsFragment fragment = new PurpleManagerPublicationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Requires arguments as set by newInstance; the session id read here is used for every
        // backend request.
        sessionId = arguments.getString("manager_session_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_purple_manager_publications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        userEmailView = (TextView) ViewUtils.findView(view, IdIds.txt_user_email);
        publicationsList = (ListView) ViewUtils.findView(view, IdIds.list_publications);
        emptyView = ViewUtils.findView(view, IdIds.emptyElement);
        // With no adapter attached, the list would show the empty view at once. Hiding it here
        // keeps the placeholder off screen until an adapter is set, which makes the list
        // re-evaluate its empty state.
        publicationsList.setEmptyView(emptyView);
        emptyView.setVisibility(View.GONE);
        accountSpinner = (Spinner) ViewUtils.findView(view, IdIds.spinner_accounts);
        loadingProgress = (ProgressBar) ViewUtils.findView(view, IdIds.progress_list_loading);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Data kept from earlier, whether restored or fetched before the view was rebuilt, is
        // reattached to the newly inflated spinner, whose adapter starts unset. The saved position
        // is restored too, so the listener below sees no change for it.
        if (accounts != null) {
            accountSpinner.setAdapter(accountAdapter);
            if (savedInstanceState != null) {
                spinnerSelection = savedInstanceState.getInt("state_spinner_selection");
                accountSpinner.setSelection(spinnerSelection);
            }
        }
        if (publications != null) {
            publicationsList.setAdapter(publicationAdapter);
        }
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Example: with spinnerSelection 2, a callback for position 2 does nothing. A
                // callback for position 3 shows the progress bar, requests that account's
                // publications and sets spinnerSelection to 3.
                if (spinnerSelection != position) {
                    Publication account = (Publication) parent.getItemAtPosition(position);
                    String accountId = account.getId();
                    loadingProgress.setVisibility(View.VISIBLE);
                    // The request runs on Schedulers.io() and delivers on the main thread, so the
                    // callbacks may touch views and adapters directly.
                    backendApi
                            .getPublicationsForAccount(sessionId, accountId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber() {
                                @Override
                                public void onNext(Object o) {
                                    populatePublications((List<ManagerPublication>) o);
                                }

                                @Override
                                public void onCompleted() {
                                    // onViewDestroy nulls the views, so a response arriving after
                                    // the view is gone only updates the adapter data and stops
                                    // here.
                                    if (loadingProgress == null) {
                                        return;
                                    }
                                    loadingProgress.setVisibility(View.GONE);
                                    // The adapter is attached only once a load completes. This
                                    // also lets the list start showing the empty view for an
                                    // account with no publications.
                                    publicationsList.setAdapter(publicationAdapter);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    logger.error("Could not load publications: {}", e.getMessage(), e);
                                    spinnerSelection = AdapterView.INVALID_POSITION;
                                    if (loadingProgress != null) {
                                        loadingProgress.setVisibility(View.GONE);
                                    }
                                }

                                public void populatePublications(List<ManagerPublication> publications) {
                                    // The response is copied so the field used for display and
                                    // saved state does not share the list handed to the callback.
                                    publicationAdapter.clear();
                                    PurpleManagerPublicationsFragment.this.publications = new ArrayList<>(publications);
                                    publicationAdapter.addAll(PurpleManagerPublicationsFragment.this.publications);
                                }
                            });
                    // These are updated when the request starts, not when it succeeds. A failed
                    // load resets the selection so the same position counts as a change again.
                    selectedAccount = account;
                    spinnerSelection = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);

        userEmailView.setText(persistentData.getString("manager_email", ""));

        // Adapters are created here and then reused by onActivityCreated and by both request
        // callbacks.
        accountAdapter = new AccountSpinnerAdapter(getActivity());
        publicationAdapter = new PublicationAdapter(getActivity());

        // Only lists that were non-null at save time have keys, so each one is restored
        // independently. A missing accounts key leaves accounts null and falls through to the
        // network request below.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("state_accounts")) {
                accounts = savedInstanceState.getParcelableArrayList("state_accounts");
                accountAdapter.addAll(accounts);
            }
            if (savedInstanceState.containsKey("state_publications")) {
                publications = savedInstanceState.getParcelableArrayList("state_publications");
                publicationAdapter.addAll(publications);
            }
        }

        if (accounts == null) {
            loadingProgress.setVisibility(View.VISIBLE);
            backendApi.getAccounts(sessionId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            populateAccounts((List<Publication>) o);
                        }

                        @Override
                        public void onCompleted() {
                            if (loadingProgress == null) {
                                return;
                            }
                            loadingProgress.setVisibility(View.GONE);
                            accountSpinner.setAdapter(accountAdapter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            logger.error("Could not load accounts: {}", e.getMessage(), e);
                            // A failed load still hides the progress bar and attaches the account
                            // adapter, which is empty here because no accounts were restored.
                            onCompleted();
                        }

                        public void populateAccounts(List<Publication> accounts) {
                            accountAdapter.clear();
                            // sort accounts alphabetically by name, ignoring case
                            Collections.sort(accounts, PublicationComparator.getInstance());
                            // The response list is sorted in place before being copied into the
                            // field, so the spinner order and the saved order match.
                            PurpleManagerPublicationsFragment.this.accounts = new ArrayList<>(accounts);
                            accountAdapter.addAll(PurpleManagerPublicationsFragment.this.accounts);
                        }
                    });
        }
        // Captures the spinner's current position as the baseline; this is INVALID_POSITION (-1)
        // when nothing is selected. As a result, the first selection callback for that same
        // position starts no publications request.
        spinnerSelection = accountSpinner.getSelectedItemPosition();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        // Views are dropped so that callbacks outliving the view can detect this through
        // loadingProgress being null. Adapters and lists are kept for the next view.
        userEmailView = null;
        publicationsList = null;
        emptyView = null;
        accountSpinner = null;
        loadingProgress = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList needs an ArrayList, hence the copies. Null lists are left out,
        // and onFirstActivityCreated detects that with containsKey.
        if (accounts != null) {
            outState.putParcelableArrayList("state_accounts", new ArrayList<>(accounts));
        }
        if (publications != null) {
            outState.putParcelableArrayList("state_publications", new ArrayList<>(publications));
        }
        // Always written, even as INVALID_POSITION after a failed load, and read back in
        // onActivityCreated.
        outState.putInt("state_spinner_selection", spinnerSelection);
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {
        return null;
    }

    /**
     * Spinner adapter showing each account's name in both the closed spinner and its drop-down
     * list, using the platform simple spinner layouts.
     */
    static class AccountSpinnerAdapter extends HolderArrayAdapter<Publication> {

        AccountSpinnerAdapter(Context context) {
            super(context);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            return inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        /**
         * Mirrors the base adapter's view recycling for drop-down rows. A row is inflated and
         * given its holder only when no convertView is offered, and every call rebinds it to the
         * item at position.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = createDropDownView(position, parent);
                convertView.setTag(createDropDownViewHolder(convertView, position));
            }
            bindDropDownView(position, convertView);
            return convertView;
        }

        private View createDropDownView(int position, ViewGroup parent) {
            return inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }

        /**
         * Uses the same holder type as the closed spinner row, since both platform layouts expose
         * android.R.id.text1.
         */
        protected ViewHolder<Publication> createDropDownViewHolder(View rootView, int type) {
            return new AccountItemViewHolder(rootView);
        }

        protected final void bindDropDownView(int position, View convertView) {
            Object tag = convertView.getTag();
            // A recycled view without a holder tag is returned unbound instead of failing.
            if (tag instanceof ViewHolder) {
                Publication account = getItem(position);
                ((ViewHolder) tag).bind(account, position);
            }
        }

        @Override
        protected ViewHolder<Publication> createViewHolder(View rootView, int type) {
            return new AccountItemViewHolder(rootView);
        }

        private static class AccountItemViewHolder extends ViewHolder<Publication> {

            private final TextView labelText;

            protected AccountItemViewHolder(View rootView) {
                super(rootView);
                labelText = (TextView) ViewUtils.findView(rootView, android.R.id.text1);
            }

            @Override
            public void bind(Publication account, int position) {
                labelText.setText(account.getName());
            }
        }
    }

    /**
     * List adapter for the selected account's publications, with one list_item_publication row per
     * entry.
     */
    static class PublicationAdapter extends HolderArrayAdapter<ManagerPublication> {

        PublicationAdapter(Context context) {
            super(context);
        }

        @Override
        protected View createView(int position, ViewGroup parent) {
            return inflater.inflate(LayoutIds.list_item_publication, parent, false);
        }

        @Override
        protected ViewHolder<ManagerPublication> createViewHolder(View rootView, int type) {
            return new PublicationViewHolder(rootView);
        }

        static class PublicationViewHolder extends ViewHolder<ManagerPublication> {
            private final TextView nameText;
            private final TextView issuesText;
            private final ImageButton viewIssuesButton;

            protected PublicationViewHolder(View rootView) {
                super(rootView);
                nameText = (TextView) ViewUtils.findView(rootView, IdIds.txt_publication_name);
                issuesText = (TextView) ViewUtils.findView(rootView, IdIds.txt_publication_issues);
                viewIssuesButton = (ImageButton) ViewUtils.findView(rootView, IdIds.btn_view_issues);
            }

            @Override
            public void bind(ManagerPublication publication, int position) {
                // Rows alternate colors by position: 0, 2 and 4 get gray_80, while 1, 3 and 5 get
                // white. Both branches set a color because recycled rows keep their previous
                // background.
                if (position % 2 == 0) {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), ColorIds.gray_80));
                } else {
                    rootView.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), ColorIds.white));
                }
                nameText.setText(publication.getName());
                issuesText.setText(publication.getIssuesSummary());

                // open the issues of this publication in the hosting activity
                viewIssuesButton.setOnClickListener(PublicationClickListener.create(this, publication));
            }
        }
    }
}
