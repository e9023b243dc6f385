/*
 * Registers with Dagger 1 how KioskChannelFragmentModule supplies a ChannelArticlesAdapter.
 * getBindings contributes one ProvidesBinding under the adapter's class-name key. The linker then
 * calls attach to resolve that binding's four dependency bindings, and getDependencies reports
 * them for graph checks. Each get() pulls the four current values and passes them to the module's
 * providesChannelArticlesAdapter. attach must run before get, because the dependency fields stay
 * null until then.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelArticlesAdapter;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import de.psdev.asyncotto.EventBus;

import java.util.Set;

public final class KioskChannelFragmentModule$$ModuleAdapter extends ModuleAdapter<KioskChannelFragmentModule> {

    /**
     * Member-injection keys this module may inject. The "members/" prefix is Dagger 1's key form
     * for injecting the fields of an existing object, here the channel fragment.
     */
    private static final String[] injectableClassNames;

    private static final Class<?>[] includedClassNames;

    private static final Class<?>[] overrideClassNames;

    static {
        injectableClassNames = new String[]{"members/com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment"};
        includedClassNames = new Class<?>[0];
        overrideClassNames = new Class<?>[0];
    }

    public KioskChannelFragmentModule$$ModuleAdapter() {
        // Hands the module class, the single injectable key and the two empty class arrays to the
        // base, together with the flags false, true and false.
        super(KioskChannelFragmentModule.class, injectableClassNames, includedClassNames, false, overrideClassNames, true, false);
    }

    @Override
    public void getBindings(BindingsGroup binder, KioskChannelFragmentModule module) {
        // The key is the adapter's fully qualified class name, so an injection point of type
        // ChannelArticlesAdapter in this graph resolves to the binding below.
        binder.contributeProvidesBinding("com.raltalor.purple.android.kiosk.purple.channels.ChannelArticlesAdapter", new ProvidesChannelArticlesAdapterProvidesAdapter(module));
    }

    public static final class ProvidesChannelArticlesAdapterProvidesAdapter extends ProvidesBinding<ChannelArticlesAdapter>  {
        private final KioskChannelFragmentModule module;
        private Binding<PurpleManagerRequestUrlBuilder> requestUrlBuilderBinding;
        private Binding<EventBus> eventBusBinding;
        private Binding<AppResourcesManager> appResourcesManagerBinding;
        private Binding<ChannelPlaceholderDrawableManager> placeholderDrawableManagerBinding;

        public ProvidesChannelArticlesAdapterProvidesAdapter(KioskChannelFragmentModule module) {
            // The false argument marks the binding as not singleton, so every get() builds a new
            // adapter. The module class name and method name identify the providing method.
            super("com.raltalor.purple.android.kiosk.purple.channels.ChannelArticlesAdapter", false, "com.raltalor.purple.android.kiosk.purple.KioskChannelFragmentModule", "providesChannelArticlesAdapter");
            this.module = module;
            setLibrary(false);
        }
        
        @Override
        public void attach(Linker linker) {
            // Each lookup is keyed by class name and attributed to KioskChannelFragmentModule. The
            // four fields stay null until this runs.
            requestUrlBuilderBinding = (Binding<PurpleManagerRequestUrlBuilder>) linker.requestBinding("com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder", KioskChannelFragmentModule.class, getClass().getClassLoader());
            eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.psdev.asyncotto.EventBus", KioskChannelFragmentModule.class, getClass().getClassLoader());
            appResourcesManagerBinding = (Binding<AppResourcesManager>) linker.requestBinding("com.raltalor.purple.android.app.AppResourcesManager", KioskChannelFragmentModule.class, getClass().getClassLoader());
            placeholderDrawableManagerBinding = (Binding<ChannelPlaceholderDrawableManager>) linker.requestBinding("com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager", KioskChannelFragmentModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> dependencies, Set<Binding<?>> ignored) {
            // Listing all four lets the linker check that every argument of the provider method
            // can be satisfied.
            dependencies.add(requestUrlBuilderBinding);
            dependencies.add(eventBusBinding);
            dependencies.add(appResourcesManagerBinding);
            dependencies.add(placeholderDrawableManagerBinding);
        }

        @Override
        public ChannelArticlesAdapter get() {
            // Calls get() on each dependency at call time, so the values come from whatever those
            // bindings provide now. The argument order must match the module method's parameters.
            return module.providesChannelArticlesAdapter(requestUrlBuilderBinding.get(), eventBusBinding.get(), appResourcesManagerBinding.get(), placeholderDrawableManagerBinding.get());
        }
    }
}
