/*
 * Supplies and fills KioskIssuePreviewFragment instances for Dagger's runtime linker. The linker
 * first calls attach, which looks up one binding per injected field plus a members binding for the
 * base class PurpleKioskBaseFragment. getDependencies then reports all seven bindings so they are
 * linked before use. get creates a fragment with the no-argument constructor and passes it to
 * injectMembers, which assigns the six fields from their bindings and then has the base-class
 * binding fill the inherited members. attach must run before get or injectMembers, since the
 * binding fields stay null until then.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import com.raltalor.purple.android.commons.ConnectivityService;
import com.raltalor.purple.android.content.ContentManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.kiosk.KioskPurchasesManager;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injector for {@link KioskIssuePreviewFragment}
 */
public final class KioskIssuePreviewFragment$$InjectAdapter extends Binding<KioskIssuePreviewFragment> {

    /**
     * Each binding field is set in attach and read in injectMembers. Each is looked up by the
     * fully qualified type name of the matching fragment field.
     */
    private Binding<IssueContentManager> issueContentManagerAdapter;
    private Binding<KioskPurchasesManager> purchasesManagerAdapter;
    private Binding<KioskContext> kioskContextAdapter;
    private Binding<ConnectivityService> connectivityServiceAdapter;
    private Binding<ContentManager> contentManagerAdapter;
    private Binding<PurpleKioskManager> kioskManagerAdapter;
    private Binding<PurpleKioskBaseFragment> baseFragmentAdapter;

    public KioskIssuePreviewFragment$$InjectAdapter() {
        // The plain key is used when a fragment is requested. The "members/" key is used when only
        // the fields of an existing instance are injected. false marks the binding as not a
        // singleton, so each get returns a new fragment.
        super("com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment", "members/com.raltalor.purple.android.kiosk.purple.preview.KioskIssuePreviewFragment", false, KioskIssuePreviewFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        this.issueContentManagerAdapter = (Binding<IssueContentManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.IssueContentManager", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        this.purchasesManagerAdapter = (Binding<KioskPurchasesManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskPurchasesManager", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        this.kioskContextAdapter = (Binding<KioskContext>)linker.requestBinding("com.raltalor.purple.android.kiosk.KioskContext", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        this.connectivityServiceAdapter = (Binding<ConnectivityService>)linker.requestBinding("com.raltalor.purple.android.commons.ConnectivityService", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        this.contentManagerAdapter = (Binding<ContentManager>)linker.requestBinding("com.raltalor.purple.android.content.ContentManager", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        this.kioskManagerAdapter = (Binding<PurpleKioskManager>)linker.requestBinding("com.raltalor.purple.android.kiosk.purple.PurpleKioskManager", KioskIssuePreviewFragment.class, this.getClass().getClassLoader());
        // The base class is requested under its members key, so this binding injects inherited
        // fields into the same object rather than creating a PurpleKioskBaseFragment.
        this.baseFragmentAdapter = (Binding<PurpleKioskBaseFragment>)linker.requestBinding("members/com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment", KioskIssuePreviewFragment.class, this.getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven go into the members set because they are used only to fill fields, never to
        // build constructor arguments.
        injectMembersBindings.add(this.issueContentManagerAdapter);
        injectMembersBindings.add(this.purchasesManagerAdapter);
        injectMembersBindings.add(this.kioskContextAdapter);
        injectMembersBindings.add(this.connectivityServiceAdapter);
        injectMembersBindings.add(this.contentManagerAdapter);
        injectMembersBindings.add(this.kioskManagerAdapter);
        injectMembersBindings.add(this.baseFragmentAdapter);
    }

    @Override
    public KioskIssuePreviewFragment get() {
        KioskIssuePreviewFragment result = new KioskIssuePreviewFragment();
        // The fragment declares no constructor, so all dependencies arrive through field injection
        // right after creation.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(KioskIssuePreviewFragment object) {
        object.issueContentManager = this.issueContentManagerAdapter.get();
        object.purchasesManager = this.purchasesManagerAdapter.get();
        object.kioskContext = this.kioskContextAdapter.get();
        object.connectivityService = this.connectivityServiceAdapter.get();
        object.contentManager = this.contentManagerAdapter.get();
        object.kioskManager = this.kioskManagerAdapter.get();
        // Runs after the subclass fields are set, so the inherited fields of
        // PurpleKioskBaseFragment are filled on the same object.
        this.baseFragmentAdapter.injectMembers(object);
    }

}
