/*
 * Base fragment that keeps a presenter in step with the fragment lifecycle by forwarding each
 * callback to a PresenterHolder. The hosting Activity must implement PresenterStore: onAttach
 * captures it, onCreate attaches the holder with it and any saved state, and onDestroy passes it
 * back. Once the view exists, subclasses configure it in setUpView and the fragment, cast to V, is
 * bound as the presenter's view.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;
import com.raltalor.purple.android.commons.mvp.PresenterHolder;
import com.raltalor.purple.android.commons.mvp.PresenterStore;

public abstract class BasePresenterFragment<V, T extends Presenter<V>> extends StabbedBaseFragment
        implements PresenterProvider2<V, T> {

    /**
     * Owns the presenter across the lifecycle; each callback below forwards to it after calling
     * super.
     */
    private final PresenterHolder<V, T> presenterHolder = new PresenterHolder<>();

    private final PresenterFactory<T> presenterFactory = PresenterProvider.create(this);

    private PresenterStore host;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Fails at attach time, because onCreate and onDestroy both need the host store.
        if (context instanceof PresenterStore) {
            this.host = (PresenterStore) context;
        } else {
            throw new IllegalStateException(
                    String.format("%s must be attached to an Activity that implements %s",
                            getClass().getSimpleName(), PresenterStore.class.getSimpleName()));
        }
    }

    @Override
    public void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenterHolder.attach(this.host, savedInstanceState, this.presenterFactory);
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpView(view, savedInstanceState);

        this.presenterHolder.bindView(getViewInstance());
    }

    /**
     * Empty hook for subclasses to find and configure their views.
     */
    protected void setUpView(final View view, @Nullable final Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenterHolder.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.presenterHolder.resume();
    }

    @Override
    public void onSaveInstanceState(final @NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.presenterHolder.saveState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.presenterHolder.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenterHolder.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.presenterHolder.destroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.presenterHolder.destroy(this.host);
    }

    public T getCurrentPresenter() {
        return this.presenterHolder.getPresenter();
    }

    public V getViewInstance() {
        // Unchecked cast: subclasses must implement V themselves, since nothing checks it here.
        return (V) this;
    }

}
