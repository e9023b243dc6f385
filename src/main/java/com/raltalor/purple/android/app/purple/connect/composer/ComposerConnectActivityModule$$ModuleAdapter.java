/*
 * Registers the bindings that ComposerConnectActivityModule provides with the Dagger 1 graph. The
 * adapter declares which classes the module may inject and which modules it includes, and
 * getBindings contributes one ProvidesBinding per provider method. The serializer binding depends
 * on the date-format string. Its attach resolves that binding, getDependencies reports it, and get
 * passes the resolved pattern to the module's factory method, so attach must run before get.
 */
package com.raltalor.purple.android.app.purple.connect.composer;

import com.raltalor.purple.android.commons.DefaultAndroidActivityModule;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import org.simpleframework.xml.Serializer;

public final class ComposerConnectActivityModule$$ModuleAdapter extends ModuleAdapter<ComposerConnectActivityModule> {
    /**
     * These are the members keys of the four classes the module may inject, matching the injects
     * list on the module's annotation.
     */
    private static final String[] injectsClasses =
            new String[] {"members/com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity",
                    "members/com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment",
                    "members/com.raltalor.purple.android.app.purple.connect.composer.ComposerNoConnectionFragment",
                    "members/com.raltalor.purple.android.app.purple.connect.DownloadProgressDialogFragment", };

    private static final Class<?>[] includesNone = new Class<?>[0];

    private static final Class<?>[] includesClasses =
            new Class<?>[] {DefaultAndroidActivityModule.class, };

    public ComposerConnectActivityModule$$ModuleAdapter() {
        // The arguments follow ModuleAdapter's order: injectable types, then static injections
        // (none, given by includesNone), then overrides false, included modules, complete true and
        // library false.
        super(ComposerConnectActivityModule.class, injectsClasses, includesNone,
                false, includesClasses, true,
                false);
    }

    @Override
    public void getBindings(BindingsGroup bindings, ComposerConnectActivityModule module) {
        // Each key combines the qualifier annotation with the type. These bindings therefore
        // satisfy only requests carrying the same qualifier; an unqualified String or Serializer
        // request does not match them.
        bindings.contributeProvidesBinding("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String",
            new ProvideKioskDateFormatPatternProvidesAdapter(module));
        bindings.contributeProvidesBinding("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer",
            new SimpleXmlSerializerProvidesAdapter(module));
    }

    @Override
    public ComposerConnectActivityModule newModule() {
        return new ComposerConnectActivityModule();
    }

    /**
     * Provides binding using the related module's method as factory.
     *
     * @see ComposerConnectActivityModule#provideSimpleXmlSerializer
     */
    public static final class SimpleXmlSerializerProvidesAdapter extends ProvidesBinding<Serializer>  {

        private Binding<String> patternBinding;
        private final ComposerConnectActivityModule module;

        public SimpleXmlSerializerProvidesAdapter(ComposerConnectActivityModule module) {
            // true marks the binding as a singleton, matching @Singleton on the factory method, so
            // the graph builds the serializer once and reuses it.
            super("@com.raltalor.purple.android.commons.Kiosk()/org.simpleframework.xml.Serializer",
                    true,
                    "com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivityModule",
                    "simpleXmlSerializer");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public void attach(Linker linker) {
            patternBinding = (Binding<String>) linker.requestBinding("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String", ComposerConnectActivityModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> entries, Set<Binding<?>> entriesEager) {
            // The pattern binding goes into the first set because it feeds get, not members
            // injection.
            entries.add(patternBinding);
        }

        @Override
        public Serializer get() {
            return module.provideSimpleXmlSerializer(patternBinding.get());
        }
    }
    /**
     * Provides binding using the related module's method as factory.
     *
     * @see ComposerConnectActivityModule#provideKioskDateFormatPattern
     */
    public static final class ProvideKioskDateFormatPatternProvidesAdapter extends ProvidesBinding<String>  {

        private final ComposerConnectActivityModule module;

        public ProvideKioskDateFormatPatternProvidesAdapter(ComposerConnectActivityModule module) {
            // false means no caching, so every get call asks the module for the pattern again.
            super("@javax.inject.Named(value=KIOSK_DATE_FORMAT)/java.lang.String",
                    false,
                    "com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivityModule",
                    "provideKioskDateFormatPattern");
            this.module = module;
            setLibrary(false);
        }

        @Override
        public String get() {
            return module.provideKioskDateFormatPattern();
        }
    }
}
