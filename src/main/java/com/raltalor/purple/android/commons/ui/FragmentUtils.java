/*
 * Fragment helpers: popping the back stack of the manager that owns a fragment, clearing a whole
 * back stack, replacing a container's fragment and checking visibility up the parent chain.
 */
package com.raltalor.purple.android.commons.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    public static void popFragmentBackStack(final Fragment pFragment) {
        final Fragment parentFragment = pFragment.getParentFragment();
        final boolean hasParent = parentFragment != null;
        final FragmentManager fragmentManager;
        // A nested fragment's back stack lives in its parent's child manager, not in the
        // activity's manager.
        if (hasParent) {
            fragmentManager = parentFragment.getChildFragmentManager();
        } else {
            fragmentManager = pFragment.getActivity().getSupportFragmentManager();
        }
        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStack();
        }
    }

    public static void popAllBackStack(final FragmentManager pFragmentManager) {
        // popBackStack only queues a pop, so the count stays the same during the loop and one pop
        // is queued per entry; executePendingTransactions then runs them all at once.
        for (int i = 0; i < pFragmentManager.getBackStackEntryCount(); i++) {
            pFragmentManager.popBackStack();
        }
        pFragmentManager.executePendingTransactions();
    }

    public static void replaceFragment(final FragmentManager pFragmentManager, final int pContainerId,
            final Fragment pFragment, final boolean pAddToBackStack) {
        final FragmentTransaction transaction = pFragmentManager.beginTransaction();
        transaction.replace(pContainerId, pFragment);
        if (pAddToBackStack) {
            // The back stack entry is named after the fragment's simple class name.
            transaction.addToBackStack(pFragment.getClass().getSimpleName());
        }
        transaction.commit();
    }

    public static boolean isUserVisibleInHierarchy(final Fragment pFragment) {
        Fragment current = pFragment;
        boolean inHierarchyVisible = true;
        while (current != null) {
            // One ancestor with a false user-visible hint hides the whole subtree, so the walk
            // stops at the first such fragment.
            if (!current.getUserVisibleHint()) {
                inHierarchyVisible = false;
                break;
            }
            current = current.getParentFragment();
        }
        return inHierarchyVisible;
    }
}
