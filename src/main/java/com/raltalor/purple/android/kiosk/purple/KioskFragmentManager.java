package com.raltalor.purple.android.kiosk.purple;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.transition.TransitionInflater;
import android.view.View;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swaps fragments in the activity's single content container.
 */
public class KioskFragmentManager {
    private static final Logger LOG = LoggerFactory.getLogger(KioskFragmentManager.class);

    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;

    public KioskFragmentManager(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    public void showFragment(final Fragment newFragment, final boolean addToBackStack) {
        showFragmentWithSharedElements(newFragment, addToBackStack, Collections.<View>emptyList());
    }

    /**
     * Shared elements are only used from Lollipop upward, and the list is ignored on older
     * versions.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showFragmentWithSharedElements(final Fragment newFragment, final boolean addToBackStack, final List<View> sharedViews) {
        showFragmentInContainer(newFragment, addToBackStack, sharedViews, getContainerId());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void showFragmentInContainer(final Fragment newFragment,
                                        final boolean addToBackStack,
                                        final List<View> sharedViews,
                                        final int containerResId) {

        final FragmentActivity activity = this.activity;
        final FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Shared element transitions need Lollipop APIs. Older devices fall back to plain fade
        // animations in both directions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            newFragment.setSharedElementEnterTransition(TransitionInflater
                    .from(activity)
                    .inflateTransition(AppResources.TransitionResourceIds.change_image_transform));
            // The enter transition waits until the exit has finished, so a shared image is not
            // drawn twice.
            newFragment.setAllowEnterTransitionOverlap(false);
            //noinspection AndroidLintNewApi - checked above
            for (final View view : sharedViews) {
                transaction.addSharedElement(view, view.getTransitionName());
            }
        } else {
            transaction.setCustomAnimations(android.R.anim.fade_in,
                    android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }


        transaction.replace(containerResId, newFragment);
        // A back stack entry is added only when addToBackStack is true, named after the
        // fragment's simple class name.
        if (addToBackStack) {
            transaction.addToBackStack(newFragment.getClass().getSimpleName());
        }
        // commit() runs asynchronously and throws if called after the activity saved its state.
        transaction.commit();
        //The options menu should be displayed again
        this.activity.supportInvalidateOptionsMenu();
    }

    /**
     * This method replaces the current fragment by the new given one if
     * the classes are different or the bundles do not equal each other.
     * Ensure to pass the arguments in a {@link Bundle} to the fragment before using this method.
     *
     * @param newFragment the fragment to show
     */
    public void replaceFragmentIfChanged(final Fragment newFragment, final boolean addToBackStack) {
        // get current fragment
        final Fragment currentFragment = fragmentManager.findFragmentById(getContainerId());

        // determine if there is currently a fragment in place
        final boolean outdatedFragmentExists = currentFragment != null;

        // Stays false when the container is empty. That case is handled separately by
        // outdatedFragmentExists.
        boolean isNewFragment = false;

        if (outdatedFragmentExists) {
            // check if the class of the current fragment and the new fragment differs
            isNewFragment = !com.google.common.base.Objects.equal(currentFragment.getClass(), newFragment.getClass());
        }

        // Null is passed for comparison when no fragment is present.
        final Bundle outdatedArguments = outdatedFragmentExists ? currentFragment.getArguments() : null;
        final Bundle newArguments = newFragment.getArguments();
        final boolean bundlesEqual = MiscUtils.bundlesEqual(outdatedArguments, newArguments);

        // Shows the new fragment if the container is empty, the class differs, or the arguments
        // differ. Otherwise the same screen is already displayed.
        if (!outdatedFragmentExists || isNewFragment || !bundlesEqual) {
            showFragment(newFragment, addToBackStack);
        } else {
            LOG.debug("Not replacing current fragment");
        }
    }

    /**
     * Every method except showFragmentInContainer targets this container.
     */
    public int getContainerId() {
        return AppResources.IdResourceIds.container_fragment;
    }
}
