package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;

import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectActivity;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerConnectFragment;
import com.raltalor.purple.android.app.purple.connect.composer.ComposerNoConnectionFragment;
import com.raltalor.purple.android.app.purple.connect.composer.bonjour.BonjourAndroidServiceImpl;
import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.app.purple.presenter.PurplePresenterActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.categories.KioskCategoryChooserDialogFragment;
import com.raltalor.purple.android.presenter.storytelling.IssuePagerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 16 (Composer Connect): the side menu's action URL opens the connect screen, which finds the
 * stand-in server's Composer over multicast DNS (data/composer), loads its kiosk, downloads the
 * sample issue and opens it in the presenter as preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class ComposerConnectTest {

    @Before
    public void bindServices() {
        System.setProperty("net.mdns.interface", "127.0.0.1");
        IssueDownloadTest.bindDownloadService();
        bindBonjourService();
        setWifi(true);
    }

    static void setWifi(final boolean wifi) {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void reset() throws Exception {
        final java.lang.reflect.Field instance = AndroidContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Robolectric starts no bound service by itself: as the system does with the service of the
     * manifest, the Bonjour service is created and its binder handed to whoever binds it.
     */
    static void bindBonjourService() {
        final android.app.Application app = RuntimeEnvironment.getApplication();
        final Intent intent = BonjourAndroidServiceImpl.createIntent(app);
        final BonjourAndroidServiceImpl service = Robolectric.buildService(BonjourAndroidServiceImpl.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }

    /**
     * Starts the kiosk as a user does: launcher, splash, kiosk, and the first category of its
     * chooser.
     */
    static ActivityController<PurpleKioskActivity> startKiosk() throws Exception {
        AppHost.launch(null);
        final ActivityController<PurpleKioskActivity> kiosk = Robolectric.buildActivity(PurpleKioskActivity.class, AppHost.waitForNextActivity(10)).setup();
        AppHost.settle(1);
        final Dialog chooser = ((DialogFragment) kiosk.get().getSupportFragmentManager().findFragmentByTag("kioskFragment")
                .getChildFragmentManager().findFragmentByTag(KioskCategoryChooserDialogFragment.TAG)).getDialog();
        chooser.findViewById(R.id.btn_select_category).performClick();
        AppHost.settle(3);
        return kiosk;
    }

    @Test
    public void listsTheComposerAndOpensItsIssueAsPreview() throws Exception {
        final ActivityController<PurpleKioskActivity> kiosk = startKiosk();
        kiosk.get().getKioskContext().getActionUrlManager().handleActionUrl("purple://app/composer/connect/open");
        final Intent next = AppHost.waitForNextActivity(5);
        assertEquals(ComposerConnectActivity.class.getName(), next.getComponent().getClassName());
        kiosk.pause();
        final ActivityController<ComposerConnectActivity> connectController = Robolectric.buildActivity(ComposerConnectActivity.class, next).setup();
        final ComposerConnectActivity connect = connectController.get();

        final ListView list = ManagerConnectTest.await(() -> (ListView) connect.findViewById(R.id.list_composer),
                composers -> composers.getAdapter() != null && composers.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Stand-in Composer", list.getAdapter().getItem(0).toString());

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        final Intent presenter = AppHost.waitForNextActivity(30);
        assertNotNull("presenter started", presenter);
        assertEquals(PurplePresenterActivity.class.getName(), presenter.getComponent().getClassName());
        assertEquals(ComposerConnectFragment.composerConnectSourceKey, presenter.getStringExtra("EXTRA_CONTENT_ID"));
        assertTrue(presenter.getBooleanExtra("EXTRA_PREVIEW_CONTENT", false));
        connectController.pause();
        final PurplePresenterActivity reader = Robolectric.buildActivity(PurplePresenterActivity.class, presenter).setup().get();
        final IssuePagerFragment pages = ManagerConnectTest.await(() -> ManagerConnectTest.find(reader.getSupportFragmentManager(), IssuePagerFragment.class),
                fragment -> fragment.getView() != null && fragment.getCurrentContent() != null);
        assertEquals("cover", pages.getCurrentContent().getAlias());
        assertEquals(ComposerConnectFragment.composerConnectSourceKey, pages.getArguments().getString(IssuePagerFragment.ARG_CONTENT_ID));
        assertEquals(3, pages.getArguments().getInt(IssuePagerFragment.ARG_CONTENT_VERSION));
    }

    /**
     * The Composer is looked for on the Wi-Fi only: without it the screen says so, and its retry
     * brings the list once the Wi-Fi is there.
     */
    @Test
    public void withoutWifiTheScreenAsksForItAndRetries() throws Exception {
        setWifi(false);
        final ComposerConnectActivity connect = Robolectric.buildActivity(ComposerConnectActivity.class,
                ComposerConnectActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.settle(1);
        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposerNoConnectionFragment);

        setWifi(true);
        connect.findViewById(R.id.try_again_button).performClick();
        AppHost.settle(1);
        assertTrue(connect.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ComposerConnectFragment);
    }
}
