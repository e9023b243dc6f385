/*
 * Channel variant of the storytelling content presenter. It reports CHANNEL as its mode, adds a
 * channel presenter version entry to the inherited metadata and appends its own Dagger module to
 * the inherited module list. The constructor only forwards the application, whose string resources
 * getMetadata reads.
 */
package com.raltalor.purple.android.presenter.storytelling.channels;

import android.app.Application;
import android.support.annotation.NonNull;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelContentPresenter extends StorytellingContentPresenter {

    private static final Logger logger = LoggerFactory.getLogger(ChannelContentPresenter.class);

    /**
     * Constructs an instance with the {@link Application} of the App.
     *
     * @param application instance of the {@link Application} of the App
     */
    public ChannelContentPresenter(final Application application) {
        super(application);
    }

    @Override
    public String getTitle() {
        // A fixed title made of the class name, not a localized resource.
        return "ChannelContentPresenter";
    }

    @Override
    public Map<String, String> getMetadata() {
        // The parent's metadata is copied into a new map before the entry is added, so the
        // parent's map is never changed and may be immutable; the entry's value has the form
        // "version (scm version)" and overwrites any entry the parent has under the same key.
        final Map<String, String> metadata = new HashMap<>(super.getMetadata());
        metadata.put("Presenter (Channels)", String.format("%s (%s)",
                application.getString(AppResources.StringIds.channel_presenter_version),
                application.getString(AppResources.StringIds.channel_presenter_scm_version)
        ));
        return metadata;
    }

    @Override
    protected PresenterMode getPresenterMode() {
        return PresenterMode.CHANNEL;
    }

    @NonNull
    @Override
    protected List<Object> getModules() {
        // Appends instead of replacing, so every module from the parent stays in the list.
        return MiscUtils.appendItems(super.getModules(), new ChannelContentPresenterModule());
    }
}
