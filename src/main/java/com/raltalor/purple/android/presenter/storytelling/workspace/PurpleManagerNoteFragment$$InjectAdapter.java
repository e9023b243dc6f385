/*
 * Supplies PurpleManagerNoteFragment instances to a Dagger 1 object graph. attach resolves the
 * ManagerBackendAPI binding and the superclass's members binding, and getDependencies lists both
 * as members-injection dependencies. get creates a new non-singleton fragment and runs
 * injectMembers on it, which sets backendApi and then lets the PurpleManagerContentFragment
 * binding inject the inherited fields. Both get and injectMembers need attach to have run.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleManagerNoteFragment$$InjectAdapter extends Binding<PurpleManagerNoteFragment> {
    private Binding<ManagerBackendAPI> backendApi;
    private Binding<PurpleManagerContentFragment> supertype;

    public PurpleManagerNoteFragment$$InjectAdapter() {
        super("com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerNoteFragment", "members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerNoteFragment", false, PurpleManagerNoteFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.backendApi = (Binding) linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", PurpleManagerNoteFragment.class, getClass().getClassLoader());
        // The members key asks only for the superclass's field injection, not for a way to
        // construct it.
        this.supertype = (Binding) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerContentFragment", PurpleManagerNoteFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.backendApi);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public PurpleManagerNoteFragment get() {
        PurpleManagerNoteFragment result = new PurpleManagerNoteFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PurpleManagerNoteFragment object) {
        object.backendApi = this.backendApi.get();
        this.supertype.injectMembers(object);
    }
}
