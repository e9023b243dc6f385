/*
 * Builds PurpleSingleIssueKioskFragment instances and injects their fields for the Dagger 1 object
 * graph. attach must run first, because it looks up the two bindings that the other methods use.
 * injectFragment fills the repository field and then passes the fragment to the base fragment's
 * member injection. get and createInstance build a new fragment on every call, and getDependencies
 * reports both looked-up bindings as dependencies.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.database.KioskRepository;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleSingleIssueKioskFragment$$InjectAdapter extends Binding {
    private Binding<KioskRepository> repositoryBinding;
    private Binding<PurpleBaseKioskFragment> baseBinding;

    public PurpleSingleIssueKioskFragment$$InjectAdapter() {
        // Registers under both the provide key and the "members/" key of the fragment, and the
        // third argument false keeps it from being marked as a singleton.
        super("com.raltalor.purple.android.kiosk.purple.PurpleSingleIssueKioskFragment", "members/com.raltalor.purple.android.kiosk.purple.PurpleSingleIssueKioskFragment", false, PurpleSingleIssueKioskFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        repositoryBinding = (Binding<KioskRepository>) linker.requestBinding("com.raltalor.purple.android.kiosk.database.KioskRepository", PurpleSingleIssueKioskFragment.class, getClass().getClassLoader());
        baseBinding = (Binding<PurpleBaseKioskFragment>) linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleBaseKioskFragment", PurpleSingleIssueKioskFragment.class, getClass().getClassLoader(), false, true);
    }

    public void injectFragment(PurpleSingleIssueKioskFragment object) {
        // The own field is set first, and then the base class binding injects the inherited
        // members into the same object.
        object.repository = repositoryBinding.get();
        baseBinding.injectMembers(object);
    }

    @Override
    public Object get() {
        return createInstance();
    }

    @Override
    public void getDependencies(Set set, Set set2) {
        // Only the second set is filled, so both bindings count as injected-member dependencies.
        set2.add(repositoryBinding);
        set2.add(baseBinding);
    }

    @Override
    public void injectMembers(Object object) {
        injectFragment((PurpleSingleIssueKioskFragment) object);
    }

    public PurpleSingleIssueKioskFragment createInstance() {
        PurpleSingleIssueKioskFragment result = new PurpleSingleIssueKioskFragment();
        injectFragment(result);
        return result;
    }
}
