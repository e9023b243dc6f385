package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.kiosk.KioskContext;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment}.
 */
@SuppressWarnings( {
    "unchecked", "rawtypes"
})
public final class DeleteIssueDialogFragment$$InjectAdapter extends Binding<DeleteIssueDialogFragment> {

    // Binding that fills the @Inject fields of DeleteIssueDialogFragment and then those of its
    // superclass.
    private Binding<PurpleKioskManager> kioskManagerBinding;

    private Binding<KioskContext> kioskContextBinding;

    private Binding<PurpleBaseDialogFragment> fragmentBinding;

    /**
     * Creates a new binding to {@code com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment}.
     */
    public DeleteIssueDialogFragment$$InjectAdapter() {
        super("com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.DeleteIssueDialogFragment", false, DeleteIssueDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time by requesting them from the
     * {@link Linker}.
     * This method can be called at any time before the first call to {@link #get()}.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // attach must run before get or injectMembers; until then every binding is null.
        kioskManagerBinding = (Binding<PurpleKioskManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", DeleteIssueDialogFragment.class, getClass().getClassLoader());
        kioskContextBinding = (Binding<KioskContext>) linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", DeleteIssueDialogFragment.class, getClass().getClassLoader());
        // Requests members injection for the superclass so that its own injected fields are filled
        // too.
        fragmentBinding = (Binding<PurpleBaseDialogFragment>) linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", DeleteIssueDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set injectBindings, Set injectMembersBindings) {
        // All three are listed as members-injection dependencies for cycle detection.
        injectMembersBindings.add(kioskManagerBinding);
        injectMembersBindings.add(kioskContextBinding);
        injectMembersBindings.add(fragmentBinding);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override public DeleteIssueDialogFragment get() {
        // Builds the fragment with its no-arg constructor, then fills its fields.
        DeleteIssueDialogFragment result = new DeleteIssueDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override public void injectMembers(DeleteIssueDialogFragment object) {
        // Own fields are set first, then the superclass binding injects the fields it declares.
        object.kioskManager = kioskManagerBinding.get();
        object.kioskContext = kioskContextBinding.get();
        fragmentBinding.injectMembers(object);
    }

}
