/*
 * Dagger 1 binding that creates PurpleManagerIssueVersionsFragment and fills its six injected
 * fields. The linker calls attach first, which resolves one binding per field plus a members
 * binding for PurpleAppBaseFragment. getDependencies then reports those bindings to the graph, and
 * get and injectMembers read values from them. get and injectMembers depend on attach having run,
 * because until then every binding field is null.
 */
package com.raltalor.purple.android.app.purple.connect.manager;

import com.raltalor.purple.android.app.purple.PurpleAppBaseFragment;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.config.AppConfigurationManager;
import com.raltalor.purple.android.commons.persistence.PersistentDataService;
import com.raltalor.purple.android.content.ContentManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class PurpleManagerIssueVersionsFragment$$InjectAdapter extends Binding<PurpleManagerIssueVersionsFragment> {

    /**
     * One binding per injected field of the fragment. attach fills them and injectMembers reads
     * them.
     */
    private Binding<ManagerBackendAPI> backendApiBinding;
    private Binding<ManagerPreviewKioskAPI> kioskApiBinding;
    private Binding<PersistentDataService> dataServiceBinding;
    private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilderBinding;
    private Binding<AppConfigurationManager> configurationManagerBinding;
    private Binding<ContentManager> contentManagerBinding;
    /**
     * Members binding of the superclass. It is used only to inject the fields that
     * PurpleAppBaseFragment declares, never to create an instance.
     */
    private Binding<PurpleAppBaseFragment> superBinding;

    public PurpleManagerIssueVersionsFragment$$InjectAdapter() {
        // Passes the provide key, the members key with its members/ prefix, false for the
        // singleton flag so that each get builds a new fragment, and the fragment class as the
        // object that requires the binding.
        super("com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssueVersionsFragment", "members/com.raltalor.purple.android.app.purple.connect.manager.PurpleManagerIssueVersionsFragment", false, PurpleManagerIssueVersionsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key is a fully qualified type name and must match the key under which a module
        // provides that type. requestBinding receives the fragment class as requester and this
        // adapter's class loader.
        backendApiBinding = (Binding<ManagerBackendAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerBackendAPI", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        kioskApiBinding = (Binding<ManagerPreviewKioskAPI>) linker.requestBinding("com.raltalor.purple.android.app.purple.connect.manager.ManagerPreviewKioskAPI", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        dataServiceBinding = (Binding<PersistentDataService>) linker.requestBinding("com.raltalor.purple.android.commons.persistence.PersistentDataService", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        requestUrlBuilderBinding = (Binding<PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        configurationManagerBinding = (Binding<AppConfigurationManager>) linker.requestBinding("com.raltalor.purple.android.app.purple.config.AppConfigurationManager", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        contentManagerBinding = (Binding<ContentManager>) linker.requestBinding("com.raltalor.purple.android.content.ContentManager", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader());
        // The members/ key asks for the superclass's field injector rather than a provider. The
        // two trailing flags are passed only for this superclass request.
        superBinding = (Binding<PurpleAppBaseFragment>) linker.requestBinding("members/com.raltalor.purple.android.app.purple.PurpleAppBaseFragment", PurpleManagerIssueVersionsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Every binding goes into injectMembersBindings and none into getBindings, because the
        // fragment is built with its no-argument constructor and only its fields need values.
        injectMembersBindings.add(backendApiBinding);
        injectMembersBindings.add(kioskApiBinding);
        injectMembersBindings.add(dataServiceBinding);
        injectMembersBindings.add(requestUrlBuilderBinding);
        injectMembersBindings.add(configurationManagerBinding);
        injectMembersBindings.add(contentManagerBinding);
        injectMembersBindings.add(superBinding);
    }

    @Override
    public PurpleManagerIssueVersionsFragment get() {
        // Uses the no-argument constructor, so no arguments bundle is set here; this path only
        // creates the fragment and injects it.
        PurpleManagerIssueVersionsFragment result = new PurpleManagerIssueVersionsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PurpleManagerIssueVersionsFragment object) {
        // Assigns the package-private fields directly, which requires this adapter to live in the
        // fragment's package.
        object.backendApi = backendApiBinding.get();
        object.kioskApi = kioskApiBinding.get();
        object.dataService = dataServiceBinding.get();
        object.requestUrlBuilder = requestUrlBuilderBinding.get();
        object.configurationManager = configurationManagerBinding.get();
        object.contentManager = contentManagerBinding.get();
        // Runs after the fragment's own fields are assigned and fills the fields that
        // PurpleAppBaseFragment declares.
        superBinding.injectMembers(object);
    }

}
