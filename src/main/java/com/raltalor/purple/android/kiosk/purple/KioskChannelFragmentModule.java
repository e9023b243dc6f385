/*
 * Dagger 1 module, added onto PurpleKioskModule's graph, that builds the ChannelArticlesAdapter
 * for one KioskChannelFragment. It holds that fragment so the provider can read the fragment's
 * arguments.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelArticlesAdapter;
import com.raltalor.purple.android.kiosk.purple.channels.ChannelPlaceholderDrawableManager;
import com.raltalor.purple.android.kiosk.purple.channels.KioskChannelFragment;

import dagger.Module;
import dagger.Provides;

import de.psdev.asyncotto.EventBus;

@Module(addsTo = PurpleKioskModule.class,
        injects = KioskChannelFragment.class)
public class KioskChannelFragmentModule {
    private final KioskChannelFragment fragment;

    public KioskChannelFragmentModule(final KioskChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public ChannelArticlesAdapter providesChannelArticlesAdapter(
            final PurpleManagerRequestUrlBuilder requestUrlBuilder,
            final EventBus eventBus,
            final AppResourcesManager appResourcesManager,
            final ChannelPlaceholderDrawableManager channelPlaceholderDrawableManager) {
        // Reads the flag from the fragment's arguments when the adapter is provided. A missing key
        // yields false, while a fragment with no arguments bundle throws a NullPointerException
        // here.
        boolean firstChannel = fragment.getArguments().getBoolean("ARGS_IS_FIRST_CHANNEL");
        return new ChannelArticlesAdapter(requestUrlBuilder, eventBus, appResourcesManager,
                channelPlaceholderDrawableManager, firstChannel);
    }
}
