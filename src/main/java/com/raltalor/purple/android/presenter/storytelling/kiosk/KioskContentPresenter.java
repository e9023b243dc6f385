/*
 * Extends the storytelling presenter for kiosk use. It reports KIOSK as its mode and returns a
 * fixed title. It adds one metadata entry that holds the kiosk version strings, and it appends
 * KioskContentPresenterModule to the modules the parent supplies. Metadata and modules build on
 * the parent's result instead of replacing it.
 */
package com.raltalor.purple.android.presenter.storytelling.kiosk;

import android.app.Application;
import android.support.annotation.NonNull;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.presenter.storytelling.PresenterMode;
import com.raltalor.purple.android.presenter.storytelling.StorytellingContentPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A {@link StorytellingContentPresenter} implementation that overwrites the {@link PresenterMode}.
 */
public class KioskContentPresenter extends StorytellingContentPresenter {

    /**
     * Creates a new instance.
     *
     * @param application the {@link Application} object
     */
    public KioskContentPresenter(Application application) {
        super(application);
    }

    @Override
    public String getTitle() {
        return "KioskContentPresenter";
    }

    @Override
    public Map<String, String> getMetadata() {
        // Copies the parent's map, so the kiosk entry is added without writing into the map that
        // super returned.
        Map<String, String> metadata = new HashMap<>(super.getMetadata());
        // Yields "<version> (<scm version>)" from the two string resources; for example, "2.1" and
        // "abc" give "2.1 (abc)".
        String value = String.format("%s (%s)",
                application.getString(AppResources.string.kiosk_presenter_version),
                application.getString(AppResources.string.kiosk_presenter_scm_version));
        metadata.put("Presenter (Kiosk)", value);
        return metadata;
    }

    @Override
    protected PresenterMode getPresenterMode() {
        return PresenterMode.KIOSK;
    }

    @NonNull
    @Override
    protected List<Object> getModules() {
        // Keeps every module the parent returns and adds the kiosk module at the end.
        return MiscUtils.appendItems(super.getModules(), new KioskContentPresenterModule());
    }
}
