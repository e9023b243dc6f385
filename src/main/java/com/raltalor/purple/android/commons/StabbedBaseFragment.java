package com.raltalor.purple.android.commons;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.raltalor.purple.android.app.ActivityNavigator;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.commons.injection.Injector;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.FragmentUtils;

import dagger.ObjectGraph;

import de.psdev.stabbedandroid.b;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class should be used as a superclass wherever fragments using dependency injection are needed. It handles the
 * graph instantiation, extension and destruction for the subclasses.
 */
public abstract class StabbedBaseFragment extends Fragment
        implements FragmentBackStackListener.ActionBarConfigProvider, b {

    private static final Logger logger = LoggerFactory.getLogger(StabbedBaseFragment.class);

    private final Injector graphManager = new Injector();

    /**
     * Kept per fragment instance, so onFirstActivityCreated() runs once even when
     * onActivityCreated() repeats after the view is recreated.
     */
    private final AtomicBoolean firstActivityCreated = new AtomicBoolean();

    private final FragmentBackStackListener delegate = new FragmentBackStackListener(this, this);

    /**
     * Snapshot taken in onDestroyView(), while the views still exist. While set (until the view
     * is recreated), onSaveInstanceState() uses it instead of calling onSaveState() again.
     */
    private Bundle savedState;

    private boolean started;

    private boolean superCalled;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The graph is built and this fragment injected before super.onCreate(). Injected fields
        // are therefore set before any subclass code that follows its super call.
        final b application = findHost();
        final List<Object> modules = getModules();
        graphManager.initAndInject(application, modules, this);
        super.onCreate(savedInstanceState);
        delegate.register(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // the view exists again, so state is collected from it rather than from an old snapshot
        savedState = null;
        if (firstActivityCreated.compareAndSet(false, true)) {
            // Reset first, so a true left over from an earlier call cannot hide a missing super
            // call.
            superCalled = false;
            onFirstActivityCreated(savedInstanceState);
            // subclasses overriding onFirstActivityCreated() must call super
            if (!superCalled) {
                throw new IllegalStateException("onFirstActivityCreated: super not called");
            }
        }
    }

    public void onFirstActivityCreated(Bundle savedInstanceState) {
        // override this for initalizing contents in the fragment the first time the activity is created (only once).
        superCalled = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStarted() is true only between onStart() and onStop().
        started = true;
        delegate.refresh();
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        final int itemId = item.getItemId();
        // The home (Up) item is always consumed here and pops the fragment back stack.
        if (itemId == android.R.id.home) {
            navigateUp();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @Nonnull final String[] permissions,
                                           @Nonnull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // forward the permission result to all child fragments
        List<Fragment> childFragments = getChildFragmentManager().getFragments();
        // The support library may return null, or a list with null slots for removed fragments.
        if (childFragments != null) {
            for (Fragment fragment : childFragments) {
                if (fragment != null) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // On a configuration change nothing is snapshotted, and state is collected later in
        // onSaveInstanceState(). getActivity() must be non-null here.
        if (!getActivity().isChangingConfigurations()) {
            Bundle state = new Bundle();
            onSaveState(state);
            savedState = state;
        }
        // Called after onSaveState(), so subclasses can still read their views while saving.
        onViewDestroy();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (savedState != null) {
            state.putAll(savedState);
        } else {
            // state was not saved in onDestroyView(), collect it now
            Bundle bundle = new Bundle();
            onSaveState(bundle);
            state.putAll(bundle);
        }
    }

    @Override
    public void onDestroy() {
        graphManager.release();
        delegate.unregister();
        super.onDestroy();
    }

    /**
     * The parent fragment takes precedence over the activity. Returns null when neither is a b.
     */
    @Nullable
    protected b findHost() {
        final Fragment parentFragment = getParentFragment();
        final FragmentActivity activity = getActivity();
        return (parentFragment instanceof b) ? ((b) parentFragment)
                : ((activity instanceof b) ? ((b) activity) : null);
    }

    protected List<Object> getModules() {
        // override if needed
        return Collections.emptyList();
    }

    @Override
    public void a(Object scope) {
        graphManager.inject(scope);
    }

    @Override
    public ObjectGraph e_() {
        return graphManager.getGraph();
    }

    public void navigateUp() {
        FragmentUtils.popFragmentBackStack(this);
    }

    protected void setActivityTitle(final String title) {
        final AppCompatActivity activity = ActivityHelper.getAppCompatActivity(this);
        if (activity instanceof ActivityNavigator) {
            ((ActivityNavigator) activity).setToolbarTitle(title);
        }
    }

    protected boolean isStarted() {
        return started;
    }

    /**
     * Saves the state of the fragment into the given bundle.
     *
     * @param data the bundle to save the state into
     */
    protected abstract void onSaveState(Bundle data);

    /**
     * Gets called when the fragment view is destroyed, but the fragment itself not.
     */
    protected abstract void onViewDestroy();
}
