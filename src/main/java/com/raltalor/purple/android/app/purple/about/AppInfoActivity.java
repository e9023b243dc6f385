/*
 * Screen that shows a made-with line, version information for the kiosk and its content
 * presenters, and a list of license notices. Notices are gathered off the main thread by
 * NoticesLoader calling collectLicenses, then NoticesDisplayAction hands them to the
 * LicenseAdapter, and NoticesErrorAction logs load failures. Tapping a notice emits it from the
 * adapter's click stream. LicensePairMapper then reads the full license text on the io scheduler,
 * and LicenseDialogAction shows it on the main thread. Views are looked up in onContentChanged,
 * which setContentView triggers, so the adapter must exist before setContentView. Both
 * subscriptions are released in onDestroy.
 */
package com.raltalor.purple.android.app.purple.about;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.RawRes;
import android.support.v4.text.util.LinkifyCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PurpleBaseActivity;
import com.raltalor.purple.android.app.purple.VersionInfo;
import com.raltalor.purple.android.commons.ui.LinkUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskContext;
import com.raltalor.purple.android.presenter.ContentPresenter;
import com.raltalor.purple.android.presenter.PresenterManager;

import de.psdev.licensesdialog.NoticesXmlParser;
import de.psdev.licensesdialog.model.Notice;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppInfoActivity extends PurpleBaseActivity {

    /**
     * Package-visible so NoticesErrorAction can log through it.
     */
    static final Logger LOG = LoggerFactory.getLogger(AppInfoActivity.class);

    /**
     * Supplies the presenters whose versions and notices are shown. It must be injected before
     * onCreate reaches its lifecycle branch.
     */
    @Inject
    PresenterManager presenterManager;

    @Inject
    KioskContext kioskContext;

    private TextView madeWithPurpleView;

    private TextView versionsView;

    private RecyclerView noticesView;

    /**
     * Package-visible because NoticesDisplayAction writes the loaded notices into it.
     */
    LicenseAdapter adapter;

    /**
     * Null before loading starts and again after onDestroy releases it.
     */
    @Nullable
    private Subscription noticesSubscription;

    @Nullable
    private Subscription licenseClickSubscription;

    public static Intent createIntent(Context context) {
        return new Intent(context, AppInfoActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyScreenOrientation();
        // When skipLifecycle is set, no adapter, content view or subscription is created here.
        if (!skipLifecycle) {
            // Created before setContentView, because setContentView triggers onContentChanged,
            // which gives this adapter to the RecyclerView and subscribes to its clicks.
            adapter = new LicenseAdapter(this);

            setContentView(AppResources.LayoutIds.activity_app_info);

            final List<ContentPresenter> presenters = presenterManager.getPresenters();
            // versionsView is already assigned at this point, since onContentChanged ran during
            // setContentView.
            final CharSequence versions = VersionInfo.getVersionInfo(this, kioskContext, presenters, Collections.emptyList());
            versionsView.setText(versions);

            // Drops any earlier load so only one loader delivers to the adapter.
            if (noticesSubscription != null) {
                noticesSubscription.unsubscribe();
                noticesSubscription = null;
            }
            // collectLicenses reads raw resources on the computation scheduler, and the resulting
            // list reaches the adapter on the main thread.
            noticesSubscription = Observable.fromCallable(NoticesLoader.of(this))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NoticesDisplayAction.of(this), NoticesErrorAction.of());
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        madeWithPurpleView = ViewUtils.findView(this, AppResources.IdIds.txt_made_with_purple);
        // The current year is formatted into the string. Web URLs in the text then become link
        // spans, LinkUtils replaces those spans, and LinkMovementMethod makes the links tappable.
        SpannableString madeWithPurpleText = new SpannableString(getString(AppResources.StringIds.made_with_purple, new GregorianCalendar().get(Calendar.YEAR)));
        LinkifyCompat.addLinks(madeWithPurpleText, Linkify.WEB_URLS);
        LinkUtils.replaceUrlSpans(this, madeWithPurpleText);
        madeWithPurpleView.setText(madeWithPurpleText);
        madeWithPurpleView.setMovementMethod(new LinkMovementMethod());

        versionsView = ViewUtils.findView(this, AppResources.IdIds.txt_versions);

        noticesView = ViewUtils.findView(this, AppResources.IdIds.recycler_notices);
        noticesView.setHasFixedSize(true);
        noticesView.setLayoutManager(new LinearLayoutManager(this));
        noticesView.setScrollbarFadingEnabled(true);
        noticesView.setAdapter(adapter);

        final ActionBar actionBar = getSupportActionBar();
        // Up navigation and the toolbar title are set only when a support action bar exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            setToolbarTitleRes(AppResources.StringIds.app_info);
        }

        // The notice and its full text are paired on the io scheduler, away from the main thread,
        // before the dialog is shown on the main thread.
        licenseClickSubscription = adapter.licenseClicks()
                .observeOn(Schedulers.io())
                .flatMap(LicensePairMapper.of(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LicenseDialogAction.of(this));
    }

    @Override
    protected void onDestroy() {
        // Both subscriptions are released before super.onDestroy, so no late result reaches the
        // adapter or opens a dialog for this activity.
        if (licenseClickSubscription != null) {
            licenseClickSubscription.unsubscribe();
            licenseClickSubscription = null;
        }
        if (noticesSubscription != null) {
            noticesSubscription.unsubscribe();
            noticesSubscription = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a name-sorted list of notices from four raw XML resources, then from each presenter,
     * then from the kiosk. Notices are keyed by name, so a later source replaces an earlier one
     * with the same name; for example, a kiosk notice named like a base notice wins. Runs off the
     * main thread through NoticesLoader.
     */
    @Nullable
    List<Notice> collectLicenses(Resources resources) {
        final Map<String, Notice> licenses = new HashMap<>();
        // collect app base licenses
        Collection<Notice> read;
        read = readLicenses(resources, AppResources.RawIds.licenses_app_base);
        for (Notice license : read) {
            licenses.put(license.getName(), license);
        }
        // collect app purple licenses
        read = readLicenses(resources, AppResources.RawIds.licenses_app_purple);
        for (Notice license : read) {
            licenses.put(license.getName(), license);
        }
        // collect purple commons licenses
        read = readLicenses(resources, AppResources.RawIds.licenses_purple_commons);
        for (Notice license : read) {
            licenses.put(license.getName(), license);
        }
        // collect content manager licenses
        read = readLicenses(resources, AppResources.RawIds.licenses_content_manager);
        for (Notice license : read) {
            licenses.put(license.getName(), license);
        }
        // collect presenter licenses
        List<ContentPresenter> presenters = presenterManager.getPresenters();
        for (ContentPresenter presenter : presenters) {
            for (Notice license : presenter.getNotices()) {
                licenses.put(license.getName(), license);
            }
        }
        // collect kiosk licenses
        for (Notice license : kioskContext.getNotices()) {
            licenses.put(license.getName(), license);
        }
        // sort collected licenses by name and create final list
        List<Notice> licensesList = new ArrayList<>(licenses.values());
        // Ordering ignores case, so "apache" sorts before "Zlib" even though uppercase letters
        // come first in plain string order.
        Collections.sort(licensesList, (first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        return licensesList;
    }

    /**
     * Parses one raw XML notice resource. Any failure, such as a missing resource or malformed
     * XML, is logged and yields an empty collection, so one bad file does not stop the others from
     * loading.
     */
    private static Collection<Notice> readLicenses(Resources resources, @RawRes int resourceId) {
        Collection<Notice> licenses;
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            licenses = NoticesXmlParser.parse(inputStream).getNotices();
        } catch (Exception e) {
            licenses = Collections.emptyList();
            LOG.error("Error loading notices: {}", e, e);
        } finally {
            // Runs on every path, including when opening failed and the stream is still null.
            IOUtils.closeQuietly(inputStream);
        }
        return licenses;
    }

}
