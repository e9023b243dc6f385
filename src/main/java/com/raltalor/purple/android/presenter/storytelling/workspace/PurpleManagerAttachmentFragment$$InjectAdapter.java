/*
 * Supplies PurpleManagerAttachmentFragment instances and their field injection to a Dagger 1
 * object graph. attach looks up two bindings: the ManagerBackendAPI binding and the members
 * binding of the PurpleManagerContentFragment superclass. getDependencies reports both as
 * members-injection dependencies. get builds a fragment, and injectMembers fills backendApi before
 * passing the object to the superclass binding. attach must run before get or injectMembers, since
 * both read the bindings it stores.
 */
package com.raltalor.purple.android.presenter.storytelling.workspace;

import com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleManagerAttachmentFragment$$InjectAdapter extends Binding<PurpleManagerAttachmentFragment> {
    private Binding<ManagerBackendAPI> backendApi;
    private Binding<PurpleManagerContentFragment> supertype;

    public PurpleManagerAttachmentFragment$$InjectAdapter() {
        // The false flag makes the binding non-singleton, so each get call yields a new fragment.
        super("com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerAttachmentFragment", "members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerAttachmentFragment", false, PurpleManagerAttachmentFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        this.backendApi = (Binding) linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", PurpleManagerAttachmentFragment.class, getClass().getClassLoader());
        // Requested by its members key, so only the superclass's field injection is asked for, not
        // its construction.
        this.supertype = (Binding) linker.requestBinding("members/com.raltalor.purple.android.presenter.storytelling.workspace.PurpleManagerContentFragment", PurpleManagerAttachmentFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.backendApi);
        injectMembersBindings.add(this.supertype);
    }

    @Override
    public PurpleManagerAttachmentFragment get() {
        PurpleManagerAttachmentFragment result = new PurpleManagerAttachmentFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PurpleManagerAttachmentFragment object) {
        object.backendApi = this.backendApi.get();
        this.supertype.injectMembers(object);
    }
}
