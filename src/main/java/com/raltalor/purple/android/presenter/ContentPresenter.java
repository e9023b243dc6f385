package com.raltalor.purple.android.presenter;

import android.app.Application;
import android.content.res.Resources;
import android.support.annotation.RawRes;

import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notice;

import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A presenter shows content of a kind with its own {@link BasePresenterFragment}. The
 * {@link PresenterManager} creates each configured presenter with the {@link Application} and
 * initializes it once.
 */
public abstract class ContentPresenter {

    private static final Logger log = LoggerFactory.getLogger(ContentPresenter.class);

    protected final Application application;

    protected ContentPresenter(final Application application) {
        this.application = application;
    }

    /**
     * Prepares the presenter for use.
     *
     * @param application the application
     */
    public void initialize(final Application application) {
        // nothing to prepare here
    }

    /**
     * Releases what the presenter holds.
     */
    public void release() {
        // nothing to release here
    }

    /**
     * @return the title, which names the presenter in the configuration
     */
    public abstract String getTitle();

    /**
     * @return version information, keyed by the component it describes
     */
    public abstract Map<String, String> getMetadata();

    /**
     * @return the licence notices of the libraries the presenter uses
     */
    public abstract Collection<Notice> getNotices();

    /**
     * @return the class of the fragment that shows the content
     */
    public abstract Class<? extends BasePresenterFragment> getFragmentClass();

    /**
     * Reads licence notices from a raw XML resource. A resource that cannot be read gives no
     * notices.
     *
     * @param resources  the resources
     * @param resourceId the raw resource
     * @return the notices
     */
    protected static Collection<Notice> loadNotices(final Resources resources, @RawRes final int resourceId) {
        Collection<Notice> notices;
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            notices = NoticesXmlParser.parse(inputStream).getNotices();
        } catch (Exception e) {
            log.error("Error loading notices: {}", e, e);
            notices = Collections.emptyList();
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
        return notices;
    }
}
