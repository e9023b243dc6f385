/*
 * A Fragment that searches the kiosk for a phrase, shows the matching issues and pages, and opens
 * the one the user taps. onCreate builds the results adapter and reads the phrase. onViewCreated
 * binds the views. onFirstActivityCreated then either restores saved results or starts a search. A
 * search goes through SearchAPI, scoped to the issue shown by a PageIndicator parent when
 * configured. It is then merged with the kiosk's issue list, sorted, and added to
 * SearchResultsAdapter. Every Rx subscription goes into one composite that is cleared when the
 * view is destroyed. Item clicks open a not-available dialog, open a purchase dialog, move the
 * parent to a page, or open the content through KioskContext.
 */
package com.raltalor.purple.android.kiosk.purple.search;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PageIndicator;
import com.raltalor.purple.android.app.purple.kiosk.KioskContextProvider;
import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.TaskCallback;
import com.raltalor.purple.android.commons.ui.FragmentUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.IssueState;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.KioskTrackingService;
import com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment;
import com.raltalor.purple.android.kiosk.purple.IssuePurchaseDialogFragment;
import com.raltalor.purple.android.kiosk.purple.IssueUpdateAvailableDialogFragment;
import com.raltalor.purple.android.kiosk.purple.KioskBaseModule;
import com.raltalor.purple.android.kiosk.purple.KioskConfigurationManager;
import com.raltalor.purple.android.kiosk.purple.KioskFragmentFactory;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.PackageFileNotFoundErrorDialogFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.analytics.events.IssueOpenedEvent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.network.ContentElement;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueDto2;
import com.raltalor.purple.android.kiosk.purple.model.network.IssueListDto;
import com.raltalor.purple.android.kiosk.purple.model.network.PageDto;
import com.raltalor.purple.android.kiosk.purple.service.SearchAPI;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscriber;

public class KioskSearchFragment extends StabbedBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        OnDialogFragmentListener, TaskCallback {
    static final Logger logger = LoggerFactory.getLogger(KioskSearchFragment.class);
    private static final String ARG_SEARCH_PHRASE = "ARG_SEARCH_PHRASE";
    private static final String STATE_SEARCH_RESULTS = "STATE_SEARCH_RESULTS";
    /**
     * Uses clear rather than unsubscribe in onViewDestroy, so the composite stays usable and a
     * recreated view can add new subscriptions to it.
     */
    private final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    ProgressBar progressBar;
    SearchResultsAdapter resultsAdapter;
    @Inject
    SearchAPI searchApi;
    @Inject
    PurpleKioskManager kioskManager;
    @Inject
    IssueContentManager issueContentManager;
    @Inject
    ConnectivityService connectivityService;
    @Inject
    KioskConfigurationManager configurationManager;
    @Inject
    KioskContext kioskContext;
    @Inject
    KioskPurchasesManager purchasesManager;
    @Inject
    KioskFragmentFactory fragmentFactory;
    /**
     * This field resolves through the same binding key as kioskManager. It is the one used to load
     * the issue list that search results are merged with.
     */
    @Inject
    PurpleKioskManager issueKioskManager;
    @Inject
    AppMenuManager appMenuManager;
    protected View emptyView;
    private ListView resultsList;
    private ViewGroup retryContainer;
    private TextView errorMessage;
    private Button retryButton;
    private String searchPhrase;
    /**
     * This field is null until the results arrive. While it is null, getConfig shows the generic
     * title and nothing is written to the saved state.
     */
    @Nullable
    private IssueListDto searchResults;

    public KioskSearchFragment() {
    }

    @Override
    public void onSuccess(Object o) {
        handleResults((IssueListDto) o);
    }

    /**
     * The phrase is passed through arguments, so it survives the fragment being recreated.
     * onCreate reads it without a null check on the bundle.
     */
    public static KioskSearchFragment newInstance(@Nonnull final String phrase) {

        final KioskSearchFragment fragment = new KioskSearchFragment();

        final Bundle bundle = new Bundle();
        bundle.putString(ARG_SEARCH_PHRASE, phrase);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The adapter is created in onCreate rather than with the view. It therefore outlives view
        // recreation, and onViewCreated only reattaches it.
        resultsAdapter = new SearchResultsAdapter(getActivity(), appMenuManager, this, SearchFragmentCallback
                .create(this));

        searchPhrase = getArguments().getString(ARG_SEARCH_PHRASE);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        return inflater.inflate(AppResources.LayoutIds.fragment_kiosk_search, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) ViewUtils.findView(view, AppResources.IdIds.progress_search);
        resultsList = (ListView) ViewUtils.findView(view, AppResources.IdIds.list_search_results);

        retryContainer = (ViewGroup) ViewUtils.findView(view, AppResources.IdIds.container_retry);
        errorMessage = (TextView) ViewUtils.findView(view, AppResources.IdIds.txt_error_message);
        retryButton = (Button) ViewUtils.findView(view, AppResources.IdIds.btn_retry);
        retryButton.setOnClickListener(this);

        emptyView = ViewUtils.findView(view, AppResources.IdIds.txt_empty_search_result_view);
        // ListView shows emptyView whenever the adapter is empty. It is hidden just below, so the
        // empty-results text stays hidden until the first data change after a search.
        resultsList.setEmptyView(emptyView);

        resultsList.setOnItemClickListener(this);
        resultsList.setAdapter(resultsAdapter);

        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onFirstActivityCreated(final Bundle savedInstanceState) {

        super.onFirstActivityCreated(savedInstanceState);

        // Results restored from saved state are shown without a network call. A new search runs
        // only when none were saved. Both paths need the views from onViewCreated, because they
        // set progress and retry visibility.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SEARCH_RESULTS)) {
            showSearchResults(savedInstanceState.<IssueListDto> getParcelable(STATE_SEARCH_RESULTS));
        } else {
            performSearch();
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // nothing special to save
    }

    @Override
    protected void onViewDestroy() {

        // Subscriptions are cleared before the views are nulled, so no pending callback can reach
        // a view that is gone.
        subscriptions.clear();

        progressBar = null;
        retryContainer = null;
        errorMessage = null;

        if (retryButton != null) {
            retryButton.setOnClickListener(null);
            retryButton = null;
        }

        emptyView = null;

        if (resultsList != null) {
            resultsList.setEmptyView(null);
            resultsList.setOnItemClickListener(null);
            resultsList = null;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);

        // The results are only put in the bundle when present, so the containsKey check on restore
        // tells a finished search from one that never completed.
        if (searchResults != null) {
            outState.putParcelable(STATE_SEARCH_RESULTS, searchResults);
        }
    }

    @Override
    protected List<Object> getModules() {
        final List<Object> modules = super.getModules();
        // Appends this fragment's module to the inherited list, so the graph built from them can
        // inject the types listed in KioskSearchFragmentModule.
        return MiscUtils.appendItems(modules, new Object[]{new KioskSearchFragmentModule()});
    }

    @Override
    protected de.psdev.stabbedandroid.b findHost() {

        final Application app = getActivity().getApplication();
        final KioskContext context;

        // Returns the kiosk context only when the application provides one and it has the required
        // type. In every other case it returns null.
        if (app instanceof KioskContextProvider && (context = ((KioskContextProvider) app).getKioskContext()) instanceof de.psdev.stabbedandroid.b) {
            return (de.psdev.stabbedandroid.b) context;
        }

        return null;
    }

    @Nullable
    @Override
    public ActionBarConfig getConfig() {

        final String title;

        // Example: with phrase "cars" and results loaded, the title is the results-for string with
        // "cars" filled in. Before results arrive, or when the phrase is empty, it falls back to
        // the search-for string.
        if (searchResults == null || TextUtils.isEmpty(searchPhrase)) {
            title = getString(AppResources.StringIds.search_for);
        } else {
            title = getString(AppResources.StringIds.search_results_for_android, searchPhrase);
        }

        return new ActionBarConfig(true, false, false, title, false, false, true, false);
    }

    public void handleResults(IssueListDto issues) {
        showSearchResults(issues);
    }

    @Override
    public void onError(Exception ex) {
        logger.error(ex.getMessage(), ex);
        if (isResumed()) {
            showError(false);
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        final ContentElement item = resultsAdapter.getItem(position);

        // Header and issue rows are ignored, so only page rows open anything.
        if (!(item instanceof PageDto)) {
            return;
        }

        final PageDto page = (PageDto) item;
        final Issue target = page.getIssue().getSortKey();

        final boolean paid = target.isPaid();
        // The result of canPurchase is what the two dialogs receive as their download or purchased
        // flag.
        final boolean downloadable = purchasesManager.canPurchase(target);

        final boolean available = issueContentManager.getIssueState(target) == IssueState.CURRENT;
        final boolean channel = KioskPublicationUtils.isChannelIssueOf(target);

        // Example: an issue that is not CURRENT and not a channel issue gets the not-available
        // dialog. A CURRENT issue with paid true and canPurchase false gets the purchase dialog.
        // All other cases open the content.
        if (!available && !channel) {

            final DialogFragment dialog = KioskIssueNotAvailableDialog.newInstance(target, downloadable);
            dialog.show(getChildFragmentManager(), KioskIssueNotAvailableDialog.TAG);

        } else if (paid && !downloadable) {

            final DialogFragment dialog = IssuePurchaseDialogFragment.newInstance(target, false);
            dialog.show(getChildFragmentManager(), IssuePurchaseDialogFragment.TAG);

        } else {

            final int pageIndex = page.getPageIndex();

            // check if the parent fragment is already showing this issue
            final Fragment parent1 = getParentFragment();

            if (parent1 instanceof PageIndicator) {

                final PageIndicator basePageIndicator = (PageIndicator) parent1;
                final String issueId = basePageIndicator.getCurrentIssueId();

                // When the parent already shows this issue, it only moves to the tapped page and
                // this fragment is popped. No content is opened and no tracking event is sent.
                if (page.getIssue().getIssueId().equals(issueId)) {
                    basePageIndicator.postPageChange(pageIndex);
                    FragmentUtils.popFragmentBackStack(this);
                    return;
                }
            }

            final Bundle arguments;

            // Channel issues are opened without a page index. Other issues carry the tapped page
            // index, so the reader starts on that page.
            if (channel) {
                arguments = KioskPublicationUtils.createChannelArguments(target, (String) null, downloadable);
            } else {
                arguments = KioskPublicationUtils.createBundle(target, Integer.valueOf(pageIndex), downloadable);
            }

            arguments.putBundle("EXTRA_CONTENT_METADATA", KioskPublicationUtils.createIssueBundle(target));

            kioskContext.openContent(target.getUniqueId(), Integer.valueOf(target.getVersion()), target.getDisplayName(), arguments);

            KioskTrackingService trackingService = kioskContext.getTrackingService();
            // Tracking is optional, and the event is skipped when the context has no tracking
            // service.
            if (trackingService != null) {
                trackingService.trackNavigationEvent(new IssueOpenedEvent(target));
            }
        }
    }

    @Override
    public void onDialogResult(DialogFragment dialog, int resultCode) {

        // Only the positive button of the not-available dialog starts work. It observes the kiosk
        // issues and hands them, together with the chosen issue id, to SearchPhraseCallback.
        // Errors go to SearchDialogErrorCallback.
        if (dialog instanceof KioskIssueNotAvailableDialog) {

            switch (resultCode) {
                case DialogInterface.BUTTON_POSITIVE:

                    final String issueId = ((KioskIssueNotAvailableDialog) dialog).getIssueId();

                    subscriptions.add(kioskManager.observeIssues().subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(SearchPhraseCallback.create(this, issueId),
                                    SearchDialogErrorCallback.create(dialog, resultCode)));

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(final View view) {

        if (view.getId() == AppResources.IdIds.btn_retry) {
            performSearch();
        }
    }

    private void performSearch() {

        // The retry panel is hidden first, so a retry that fails again shows it afresh. When
        // offline, showError(true) runs and no request is made.
        retryContainer.setVisibility(View.GONE);

        if (connectivityService.isConnected()) {

            progressBar.setVisibility(View.VISIBLE);

            // The request runs on the io scheduler and results arrive on the main thread, because
            // the callbacks update views.
            subscriptions.add(searchObservable().subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(SearchNetworkResultCallback.create(this), SearchErrorCallback.create(this)));

        } else {
            showError(true);
        }
    }

    private rx.Observable<IssueListDto> searchObservable() {

        // The search is scoped to one issue only when the configuration enables it, the parent is
        // a PageIndicator, and that parent reports a non-empty issue id. Otherwise it searches the
        // whole kiosk.
        if (configurationManager.isSearchFilterByContext()) {

            final Fragment parent1 = getParentFragment();

            if (parent1 instanceof PageIndicator) {

                final PageIndicator basePageIndicator = (PageIndicator) parent1;
                final String issueId = basePageIndicator.getCurrentIssueId();

                if (!TextUtils.isEmpty(issueId)) {
                    return searchApi.searchInIssue(searchPhrase, issueId);
                }
            }
        }

        return searchApi.search(searchPhrase);
    }

    private void showSearchResults(final IssueListDto results) {

        logger.debug("showSearchResults");

        setActivityTitle(getString(AppResources.StringIds.search_results_for_android, searchPhrase));

        // The results are stored before the asynchronous merge starts, so the saved state and the
        // title see them even if the merge is still running.
        searchResults = results;

        final boolean pageResultsEnabled = configurationManager.isSearchPageResultsEnabled();
        // take(1) uses only the first issue list emitted. NetworkResultMapper combines it with the
        // search results, and toSortedList orders them with IssuePairCombiner.
        // ListToObservableMapper then emits the items one by one. The work runs on io.
        final Observable<IssueDto2> searchResultSource = issueKioskManager.observeIssues().take(1)
                .flatMap(NetworkResultMapper.create(results))
                .toSortedList(IssuePairCombiner.getInstance())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .flatMap(ListToObservableMapper.getInstance());

        // Adding items does not refresh the list one by one. onCompleted refreshes it once and
        // then turns automatic notification back on.
        resultsAdapter.setNotifyOnChange(false);

        subscriptions.add(searchResultSource.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    // This flag belongs to one subscription, so each showSearchResults call can
                    // add its own channel header.
                    private boolean headerAdded;

                    @Override
                    public void onNext(Object element) {
                        addIssue((IssueDto2) element);
                    }

                    @Override
                    public void onCompleted() {
                        progressBar.setVisibility(View.GONE);
                        resultsAdapter.notifyDataSetChanged();
                        resultsAdapter.setNotifyOnChange(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logger.error(e.getMessage(), e);
                        progressBar.setVisibility(View.GONE);
                    }

                    // Regular issues get their own row. Channel issues get no row; the first
                    // channel issue adds one shared header instead. Pages are added when page
                    // results are enabled or the issue is a channel issue. Example: with page
                    // results disabled, two channel issues and one regular issue give one header,
                    // the regular row and only the channel pages.
                    public void addIssue(IssueDto2 issue) {
                        final boolean channel = KioskPublicationUtils.isChannelIssueOf(issue.getSortKey());
                        if (!headerAdded && channel) {
                            resultsAdapter.add(new SearchResultsAdapter.ChannelHeaderItem());
                            headerAdded = true;
                        } else if (!channel) {
                            resultsAdapter.add(issue);
                        }
                        if (pageResultsEnabled || channel) {
                            for (PageDto page : issue.getPages()) {
                                // Links each page back to its issue, because onItemClick reads the
                                // issue through the page.
                                page.setIssue(issue);
                                resultsAdapter.add(page);
                            }
                        }
                    }
                }));
    }

    /**
     * isOffline picks the offline message. Otherwise the unknown-error message is shown. In both
     * cases the progress bar is hidden and the retry panel shown.
     */
    void showError(final boolean isOffline) {

        if (isOffline) {
            errorMessage.setText(AppResources.StringIds.kiosk_search_error_offline);
        } else {
            errorMessage.setText(AppResources.StringIds.search_error_unknown);
        }

        progressBar.setVisibility(View.GONE);
        retryContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Extends KioskBaseModule's graph. It lists the fragment and the dialogs it shows, so each can
     * be injected from this fragment's graph.
     */
    @dagger.Module(addsTo = KioskBaseModule.class, injects = {KioskSearchFragment.class, IssueUpdateAvailableDialogFragment
            .class, DeleteIssueDialogFragment.class, PackageFileNotFoundErrorDialogFragment.class})
    public static class KioskSearchFragmentModule {
    }

}
