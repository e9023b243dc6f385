/*
 * Supplies KioskCategoryChooserDialogFragment to a Dagger object graph. It resolves bindings for
 * the fragment's five injected fields and for the members of PurpleBaseDialogFragment, then
 * creates instances and fills those fields. The linker must call attach before get or
 * injectMembers, because the binding fields stay null until then. getDependencies reports all six
 * bindings as members-injection dependencies and none as constructor dependencies, because the
 * fragment is built with its no-argument constructor.
 */
package com.raltalor.purple.android.kiosk.purple.categories;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.commons.PurpleBaseDialogFragment;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import org.simpleframework.xml.Serializer;

/**
 * Dependency injector for {@link KioskCategoryChooserDialogFragment}.
 */
public final class KioskCategoryChooserDialogFragment$$InjectAdapter extends Binding<KioskCategoryChooserDialogFragment>
{
    private Binding<Serializer> serializer;
    private Binding<PersistentDataService> persistentDataService;
    private Binding<CategoriesManager> categoriesManager;
    private Binding<PurpleKioskManager> kioskManager;
    private Binding<ConnectivityService> connectivityService;
    private Binding<PurpleBaseDialogFragment> supertype;

    public KioskCategoryChooserDialogFragment$$InjectAdapter()
    {
        // The first key names the type this binding provides and the second its members-injection
        // key; false marks the binding as not a singleton, so each get call builds a new fragment.
        super("com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment", "members/com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment", false, KioskCategoryChooserDialogFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        serializer = (Binding<Serializer>)linker.requestBinding("org.simpleframework.xml.Serializer", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader());
        persistentDataService = (Binding<PersistentDataService>)linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader());
        categoriesManager = (Binding<CategoriesManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.categories.CategoriesManager", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader());
        kioskManager = (Binding<PurpleKioskManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader());
        connectivityService = (Binding<ConnectivityService>)linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader());
        // The supertype is requested by its members key with mustHaveInjections false and library
        // true, so the linker accepts a base class even if it has no injectable fields.
        supertype = (Binding<PurpleBaseDialogFragment>)linker.requestBinding("members/com.raltalor.purple.android.commons.PurpleBaseDialogFragment", KioskCategoryChooserDialogFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to retrieve bindings/providers for this type's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(serializer);
        injectMembersBindings.add(persistentDataService);
        injectMembersBindings.add(categoriesManager);
        injectMembersBindings.add(kioskManager);
        injectMembersBindings.add(connectivityService);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully-initialized instance of {@link KioskCategoryChooserDialogFragment}.
     */
    @Override
    public KioskCategoryChooserDialogFragment get()
    {
        // Builds the fragment with its public no-argument constructor and injects it before
        // returning, so get does not hand out an instance with unset fields.
        KioskCategoryChooserDialogFragment result = new KioskCategoryChooserDialogFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(KioskCategoryChooserDialogFragment object)
    {
        // The fragment fields are package-private and written directly, which works because this
        // class is in the fragment's package; the superclass members are injected after the
        // fragment's own fields.
        object.serializer = serializer.get();
        object.persistentDataService = persistentDataService.get();
        object.categoriesManager = categoriesManager.get();
        object.kioskManager = kioskManager.get();
        object.connectivityService = connectivityService.get();
        supertype.injectMembers(object);
    }
}
