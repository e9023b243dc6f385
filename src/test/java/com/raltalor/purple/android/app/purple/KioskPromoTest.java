package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.content.manager.AndroidContentManager;
import com.raltalor.purple.android.kiosk.purple.KioskPromoFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Job 6 (promo teaser): the catalogue carries a promo (the stand-in's catalogue/promo.properties);
 * the kiosk downloads its package over Wi-Fi and shows its first page, drawn by the storytelling
 * engine, above the issues.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class KioskPromoTest {

    static {
        // as in ReaderTest: cssparser uses its own parser inside Robolectric's sandbox
        System.setProperty("org.w3c.css.sac.parser", "robolectric.sandbox.DefaultParser");
    }

    @After
    public void resetContentManager() throws Exception {
        final java.lang.reflect.Field instance = AndroidContentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void kioskShowsThePromoTeaserWithItsStorytellingPage() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        IssueDownloadTest.bindDownloadService();
        final PurpleKioskActivity kiosk = ReaderTest.startKiosk().get();
        assertTrue(awaitPromoText(kiosk), awaitPromoText(kiosk).contains("Spring in purple"));
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.container_promo).getVisibility());
        assertEquals(View.VISIBLE, promo(kiosk).getView().getVisibility());
    }

    /** Off Wi-Fi the promo waits, hidden; it is downloaded and shown once Wi-Fi comes up. */
    @Test
    public void promoWaitsForWifi() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        IssueDownloadTest.bindDownloadService();
        final PurpleKioskActivity kiosk = ReaderTest.startKiosk().get();
        AppHost.settle(3);
        assertEquals(View.INVISIBLE, promo(kiosk).getView().getVisibility());
        assertEquals("", promoText(kiosk));

        network(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(awaitPromoText(kiosk), awaitPromoText(kiosk).contains("Spring in purple"));
        assertEquals(View.VISIBLE, promo(kiosk).getView().getVisibility());
    }

    private static void network(final int type) {
        final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static KioskPromoFragment promo(final PurpleKioskActivity kiosk) {
        final KioskPromoFragment promo = ReaderTest.find(kiosk.getSupportFragmentManager(), KioskPromoFragment.class);
        assertNotNull("the promo", promo);
        return promo;
    }

    /** The texts of the promo's storytelling page, "" while none is shown. */
    private static String promoText(final PurpleKioskActivity kiosk) {
        final StorytellingFragment page = ReaderTest.find(promo(kiosk).getChildFragmentManager(), StorytellingFragment.class);
        return page == null ? "" : ReaderTest.texts(page.getView());
    }

    /** The texts of the promo's page once it is shown, waiting up to 20 seconds for its download. */
    private static String awaitPromoText(final PurpleKioskActivity kiosk) throws InterruptedException {
        for (int i = 0; i < 20 && promoText(kiosk).isEmpty(); i++) {
            AppHost.settle(1);
        }
        return promoText(kiosk);
    }
}
