/*
 * Drives a presenter held in a PresenterHolder through this fragment's lifecycle, and builds a
 * per-fragment Dagger object graph through an Injector. onAttach requires a PresenterStore
 * context. onCreate injects the fragment and then attaches the holder to that store. Later
 * callbacks forward to the holder in matching pairs: start/stop, resume/pause, and view
 * binding/destroyView. onDestroy releases the graph and then calls destroy on the holder with the
 * same store.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;
import com.raltalor.purple.android.commons.DefaultAndroidApplicationModule;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.mvp.PresenterFactory;
import com.raltalor.purple.android.commons.mvp.PresenterHolder;
import com.raltalor.purple.android.commons.mvp.PresenterStore;
import com.raltalor.purple.android.kiosk.purple.PresenterProvider2;
import com.raltalor.purple.android.presenter.BasePresenterFragment;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.util.Arrays;
import java.util.List;

public abstract class StabbedStorytellingContentPresenterFragment<V, T extends Presenter<V>>
        extends BasePresenterFragment implements PresenterProvider2<V, T>, b {

    private final PresenterHolder<V, T> presenterHolder = new PresenterHolder<V, T>();

    private final PresenterFactory<T> presenterProvider = StabbedPresenterProvider.create(this);

    private PresenterStore activity;
    
    private final com.raltalor.purple.android.commons.injection.Injector injector = new com.raltalor.purple.android.commons.injection.Injector();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast, so the cast below and the later attach and destroy calls always get a
        // PresenterStore; the message names the concrete subclass.
        if (!(context instanceof PresenterStore)) {
            throw new IllegalStateException(String.format("%s must be attached to an Activity that implements %s", this
                    .getClass().getSimpleName(),
                    PresenterStore.class.getSimpleName()));
        }
        this.activity = (PresenterStore) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // the content presenter provides the parent object graph
        injector.initAndInject((b) getPresenterContext().getContentPresenter(), getModules(), this);
        super.onCreate(savedInstanceState);
        // Runs after injection and after super.onCreate, and uses the store saved in onAttach;
        // savedInstanceState is null on a first creation and non-null when the fragment is
        // recreated.
        presenterHolder.attach(activity, savedInstanceState, presenterProvider);
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses customise the view through setupView because this method is final; the hook
        // runs before bindView, so the presenter is bound only to a prepared view.
        setupView(view, savedInstanceState);
        presenterHolder.bindView(asView());
    }

    protected void setupView(View view, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        presenterHolder.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenterHolder.resume();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the fragment's own pause, the reverse of onResume, where
        // super runs first.
        presenterHolder.pause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterHolder.saveState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenterHolder.stop();
    }

    @Override
    public void onDestroyView() {
        // The holder drops the view before super tears it down, mirroring onViewCreated, where
        // binding comes last.
        presenterHolder.destroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The graph is released before the holder is destroyed, and both happen before
        // super.onDestroy.
        injector.release();

        presenterHolder.destroy(activity);
        super.onDestroy();
    }
    
    @Override
    public void a(Object object) {
        // Delegates to this fragment's Injector, whose graph is only set up once onCreate has run.
        injector.inject(object);
    }
    
    @Nullable
    @Override
    public ObjectGraph e_() {
        return injector.getGraph();
    }
    
    protected List<Object> getModules() {
        // Reads getActivity(), so it only works while attached; onCreate calls it after onAttach.
        // Subclasses can override it to add modules to the fragment's graph.
        return Arrays.asList((Object) new DefaultAndroidApplicationModule(getActivity().getApplication()),
                new DefaultAndroidActivityModule(getActivity()));
    }

    /**
     * Returns the view for which the actual presentation of the data of the presenter will be done.
     * 
     * @return the view.
     */
    public V asView() {
        //noinspection unchecked
        return (V) this;
    }
}
