package com.raltalor.purple.android.presenter.storytelling;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.mvp.BasePresenter;

import javax.annotation.CheckReturnValue;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters that load the {@link ContentBundle} of a content for their view. The
 * first bundle loaded is kept, so later loads return it without fetching again.
 *
 * @param <V> the type of the view
 */
public abstract class BaseContentLoaderPresenter<V> extends BasePresenter<V> {

    /**
     * The bundle loaded last, or null while none was loaded.
     */
    ContentBundle cachedBundle;

    /**
     * Subscriptions held while a view is attached; detachView unsubscribes them.
     */
    protected final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void detachView() {
        subscriptions.clear();
        super.detachView();
    }

    /**
     * Loads the bundle: the cached one if there is one, else a fetched one, which is then cached.
     *
     * @return the bundle
     */
    @CheckReturnValue
    protected Observable<ContentBundle> loadContent() {
        return cachedBundle != null ? Observable.just(cachedBundle) : fetchContent().doOnNext(ContentBundleSetter.of(this));
    }

    /**
     * Fetches the bundle of the content.
     *
     * @return the bundle
     */
    @CheckReturnValue
    protected abstract Observable<ContentBundle> fetchContent();

    /**
     * Called when loading the bundle failed.
     *
     * @param throwable the cause
     */
    protected void onError(final Throwable throwable) {
        // nothing to do
    }
}
