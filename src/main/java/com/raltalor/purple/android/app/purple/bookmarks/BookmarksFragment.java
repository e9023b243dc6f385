/*
 * Shows the bookmarks from BookmarkManager, sorted, in a list with sticky headers. A tapped
 * bookmark is handed to the activity when that activity is an ActivityNavigator. loadBookmarks
 * reads the sorted bookmarks together with the manager's last change time off the main thread and
 * delivers the pair on the main thread. onBookmarksLoaded then fills the adapter and keeps that
 * time in lastChangeTime. While resumed the fragment listens to the manager; on each change and
 * each resume, the current change time is compared with lastChangeTime. A confirmed delete from
 * DeleteBookmarkDialogFragment reloads directly.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener.ActionBarConfig;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.app.purple.tracking.bookmarks.BookmarksEvent;
import com.raltalor.purple.android.commons.OnDialogFragmentListener;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Fragment class for the bookmarks overview.
 */
public class BookmarksFragment extends PurpleAppBaseFragment implements AdapterView.OnItemClickListener, BookmarkManager.BookmarkListener, OnDialogFragmentListener {

    static final Logger LOG = LoggerFactory.getLogger(BookmarksFragment.class);

    @Inject
    BookmarkManager bookmarkManager;
    @Inject
    AppMenuManager appMenuManager;

    /**
     * Built in onFirstActivityCreated and kept in the field, so onActivityCreated can attach it to
     * the list found in onViewCreated.
     */
    BookmarkAdapter adapter;

    @Nullable
    StickyListHeadersListView bookmarksList;

    /**
     * Holds the running load from loadBookmarks, or null when none is running.
     */
    @Nullable
    Subscription subscription;
    // used to prevent unnecessary refresh cycles
    Long lastChangeTime = -1L;

    public BookmarksFragment() {
    }

    public static BookmarksFragment newInstance() {
        BookmarksFragment fragment = new BookmarksFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every child that is not a ListView gets its padding read again from the header_bookmark
        // dimensions. This way values that resources define per configuration take effect on views
        // already shown.
        final int count = bookmarksList.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = bookmarksList.getChildAt(i);
            if (!(child instanceof ListView)) {
                final Context context = child.getContext();
                Resources res = context.getResources();
                int defaultPadding = res.getDimensionPixelSize(R.dimen.header_bookmark_margin_left);
                int smallPadding = res.getDimensionPixelSize(R.dimen.header_bookmark_margin_right);
                child.setPadding(defaultPadding, res.getDimensionPixelSize(R.dimen.header_bookmark_margin_top),
                        smallPadding, res.getDimensionPixelSize(R.dimen.header_bookmark_margin_bottom));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bookmarks, container, false);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        bookmarksList = (StickyListHeadersListView) ViewUtils.findView(view, R.id.bookmarks_list);
        bookmarksList.setOnItemClickListener(this);

        View emptyView = ViewUtils.findView(view, R.id.txt_no_bookmarks);
        // The txt_no_bookmarks view shows in place of the list while the adapter has no rows.
        bookmarksList.setEmptyView(emptyView);

        // setNestedScrollingEnabled needs Lollipop, so older devices skip it; the call goes to the
        // inner list that does the scrolling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bookmarksList.getWrappedList().setNestedScrollingEnabled(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bookmarksList.setAdapter(adapter);
    }

    @Override
    public void onFirstActivityCreated(Bundle savedInstanceState) {
        super.onFirstActivityCreated(savedInstanceState);
        // The first load starts only once the adapter exists, since onBookmarksLoaded writes into
        // it.
        adapter = new BookmarkAdapter(getActivity(), appMenuManager);
        adapter.setRemoveListener(BookmarksFragmentBookmarkConsumer.create(this));
        loadBookmarks();
    }

    @Override
    public void onStart() {
        super.onStart();
        appMenuManager.selectItem("purple://app/bookmarks/open");

        trackingManager.trackAppEvent(new BookmarksEvent());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs before the listener is added. Changes made while paused raised no
        // onChanged here, so the change time comparison catches them.
        refreshIfChanged();
        bookmarkManager.addListener(this);
    }

    @Override
    public void onPause() {
        bookmarkManager.removeListener(this);
        super.onPause();
    }

    @Override
    protected void onSaveState(Bundle outState) {

    }

    @Override
    protected void onViewDestroy() {
        // Stops a pending load first, because onBookmarksLoaded uses bookmarksList, which is
        // cleared just below.
        cancelLoading();
        if (bookmarksList != null) {
            bookmarksList.setOnItemClickListener(null);
            bookmarksList = null;
        }
    }

    @Override
    protected de.psdev.stabbedandroid.b findHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof de.psdev.stabbedandroid.b) {
            return (de.psdev.stabbedandroid.b) activity;
        }
        return null;
    }

    @Override
    @Nullable
    public ActionBarConfig getConfig() {
        return new ActionBarConfig(true, false, false, getString(R.string.bookmarks), false, false, true, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to the adapter's bookmark. The tap is dropped when the
        // activity is not an ActivityNavigator.
        Bookmark bookmark = adapter.getBookmark(position);
        openBookmark(bookmark);
    }

    @Override
    public void onDialogResult(DialogFragment dialog, @DialogResult int result) {
        // Only a confirmed delete reloads; a cancel, or a result from any other dialog, leaves the
        // list as it is.
        if (dialog instanceof DeleteBookmarkDialogFragment) {
            if (result == Dialog.BUTTON_POSITIVE) {
                loadBookmarks();
            }
        }
    }

    @Override
    public void onChanged() {
        refreshIfChanged();
    }

    final void loadBookmarks() {
        final Observable<List<Bookmark>> bookmarkListObservable;

        final Observable<? extends Bookmark> bookmarksObservable = bookmarkManager.observeBookmarks();
        // toSortedList orders the bookmarks with BookmarkComparator wrapped in BookmarkComparator2
        // and emits them as one list.
        bookmarkListObservable = bookmarksObservable.toSortedList(BookmarkComparator2.create(BookmarkComparator.INSTANCE));

        // The earlier load is unsubscribed before the new one is stored, so an older result cannot
        // arrive after a newer one.
        cancelLoading();

        // zipWith pairs the first change time with the single sorted list. toSingle expects
        // exactly one pair, so if no change time is emitted the result is an error for
        // BookmarksFragmentErrorHandler. Work runs on the io scheduler and results arrive on the
        // main thread, where views may be touched.
        subscription = bookmarkManager.observeLastChangeTime().zipWith(bookmarkListObservable, IdListPairFunction.getInstance()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toSingle()
                .subscribe(BookmarksFragmentPairConsumer.create(this), BookmarksFragmentErrorHandler.getInstance());
    }

    final void onBookmarksLoaded(Pair<Long, List<Bookmark>> pair) {
        // Holds the time from observeLastChangeTime. reloadIfChanged compares later times with
        // this value.
        lastChangeTime = pair.first;
        List<Bookmark> bookmarks = pair.second;
        // The adapter gets its own copy rather than sharing the list the load emitted.
        adapter.setBookmarks(new ArrayList<>(bookmarks));
        bookmarksList.setAreHeadersSticky(true);
        subscription = null;
    }

    private void cancelLoading() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * lastChangeTime stays -1 until the first onBookmarksLoaded, so nothing is checked before an
     * initial load. The subscription below is not kept, so cancelLoading does not stop it.
     */
    private void refreshIfChanged() {
        // load content if content changed
        if (lastChangeTime != -1) {
            bookmarkManager.observeLastChangeTime().flatMap(BookmarksFragmentIdFunction.create(this)).subscribe();
        }
    }

    final Observable<Object> reloadIfChanged(Long changeTime) {
        Observable<Object> observable;
        // Reloads only when the time has grown. For example, with lastChangeTime 5, a time of 6
        // reloads, while 5 or 4 does not. A smaller time does not trigger a reload here.
        if (changeTime > lastChangeTime) {
            LOG.debug("Bookmarks have changed, refreshing list");
            // Both branches complete without emitting items, so the flatMap in refreshIfChanged
            // only ever sees completion.
            observable = Completable.fromAction(BookmarksFragmentRefreshAction.create(this)).toObservable();
        } else {
            observable = Observable.empty();
        }
        return observable;
    }

    private void openBookmark(Bookmark bookmark) {
        if (getActivity() instanceof ActivityNavigator) {
            final ActivityNavigator navigator = (ActivityNavigator) getActivity();
            navigator.openBookmark(bookmark);
        }
    }
}
