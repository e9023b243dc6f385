/*
 * Base fragment that runs an MVP presenter through the fragment lifecycle by way of a
 * PresenterHolder. onAttach requires the context to be a PresenterStore and keeps it. onCreate
 * attaches the holder with that store, the saved state and a factory built in the constructor.
 * onViewCreated binds this fragment as the view. The later lifecycle steps, including state saving
 * and view destruction, are passed on to the holder. Subclasses build their views in
 * onContentViewCreated and must implement V.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raltalor.purple.android.app.IntentHandler;
import com.raltalor.purple.android.commons.StabbedBaseFragment;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;
import com.raltalor.purple.android.commons.mvp.PresenterHolder;
import com.raltalor.purple.android.commons.mvp.PresenterStore;
import com.raltalor.purple.android.kiosk.purple.PresenterProvider2;

import java.util.List;

public abstract class StorytellingPresenterBaseFragment<V, T extends Presenter<V>> extends StabbedBaseFragment implements IntentHandler, PresenterProvider2<V, T> {

    private final PresenterFactory<T> presenterProvider;

    private final PresenterHolder<V, T> mvpDelegate = new PresenterHolder<V, T>();

    private PresenterStore host;

    public StorytellingPresenterBaseFragment() {
        // The factory is created from this fragment at construction time, before any lifecycle
        // callback runs.
        presenterProvider = StorytellingPresenterProviderBase.create(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast for an activity that cannot hold presenters; host is needed by attach in
        // onCreate and by destroy in onDestroy.
        if (!(context instanceof PresenterStore)) {
            throw new IllegalStateException(
                    String.format(
                            "%s must be attached to an Activity that implements %s",
                            getClass().getSimpleName(),
                            PresenterStore.class.getSimpleName()
                    )
            );
        }
        host = (PresenterStore) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on onAttach having set host first.
        mvpDelegate.attach(host, savedInstanceState, presenterProvider);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subclass views are built before the presenter is bound to the view; onViewCreated is
        // final, so subclasses cannot change this order.
        onContentViewCreated(view, savedInstanceState);

        mvpDelegate.bindView(toView());
    }

    @SuppressWarnings("unused")
    protected void onContentViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // no op
    }

    @Override
    public void handleIntent(Intent intent) {
        // no op
    }

    @Override
    public void onStart() {
        super.onStart();

        mvpDelegate.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        mvpDelegate.resume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to every non-null child fragment; both the list and its entries
        // may be null.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public void onPause() {
        // pause, destroyView and destroy reach the holder before the superclass does, while stop
        // reaches it after super.onStop.
        mvpDelegate.pause();

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        mvpDelegate.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();

        mvpDelegate.stop();
    }

    @Override
    public void onDestroyView() {
        mvpDelegate.destroyView();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mvpDelegate.destroy(host);

        super.onDestroy();
    }

    public T getCurrentPresenter() {
        return mvpDelegate.getPresenter();
    }

    /**
     * Subclasses must implement V. The cast is unchecked, so a mismatch only shows up as a
     * ClassCastException where the view is used.
     */
    public V toView() {
        //noinspection unchecked
        return (V) this;
    }
}
