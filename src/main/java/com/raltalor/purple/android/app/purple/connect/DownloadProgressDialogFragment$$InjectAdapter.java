/*
 * Dagger binding for DownloadProgressDialogFragment. attach must run first: it requests the
 * ContentManager binding and the binding for the superclass members. injectFields then sets
 * contentManager and passes the object to the superclass binding, and newInstance creates a
 * fragment before injecting it. getDependencies reports both bindings as members-injection
 * dependencies.
 */
package com.raltalor.purple.android.app.purple.connect;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.content.ContentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DownloadProgressDialogFragment$$InjectAdapter extends Binding {
    private Binding<ContentManager> contentManagerBinding;
    private Binding<PurpleBaseDialogFragment> supertypeBinding;

    public DownloadProgressDialogFragment$$InjectAdapter() {
        // The false argument marks the binding as non-singleton, so each get builds a new
        // fragment.
        super("com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment", "members/com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment", false, DownloadProgressDialogFragment.class);
    }

    @Override
    public Object get() {
        return newInstance();
    }

    @Override
    public void injectMembers(Object object) {
        injectFields((DownloadProgressDialogFragment) object);
    }

    @Override
    public void attach(Linker linker) {
        this.contentManagerBinding = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", DownloadProgressDialogFragment.class, getClass().getClassLoader());
        // mustHaveInjections is false, so a superclass that has no injectable members is still
        // accepted.
        this.supertypeBinding = (Binding<PurpleBaseDialogFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", DownloadProgressDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set getBindings, Set injectMembersBindings) {
        injectMembersBindings.add(this.contentManagerBinding);
        injectMembersBindings.add(this.supertypeBinding);
    }

    public DownloadProgressDialogFragment newInstance() {
        DownloadProgressDialogFragment result = new DownloadProgressDialogFragment();
        injectFields(result);
        return result;
    }

    public void injectFields(DownloadProgressDialogFragment object) {
        // Assigned directly because the field is package-private in the same package.
        object.contentManager = this.contentManagerBinding.get();
        this.supertypeBinding.injectMembers(object);
    }
}
