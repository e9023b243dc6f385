package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.raltalor.purple.android.app.purple.kiosk.PurpleKioskActivity;
import com.raltalor.purple.android.kiosk.purple.KioskPromoFragment;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Promo teaser: the catalogue carries a promo (the stand-in's catalogue/promo.properties);
 * the kiosk downloads its package over Wi-Fi and shows its first page, drawn by the storytelling
 * engine, above the issues.
 */
@RunWith(AppHost.Runner.class)
@Config(qualifiers = "w1280dp-h800dp")
public class KioskPromoTest {

    @Test
    public void kioskShowsThePromoTeaserWithItsStorytellingPage() throws Exception {
        AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        assertTrue(awaitPromoText(kiosk), awaitPromoText(kiosk).contains("Spring in purple"));
        assertEquals(View.VISIBLE, kiosk.findViewById(R.id.container_promo).getVisibility());
        assertEquals(View.VISIBLE, promo(kiosk).getView().getVisibility());
    }

    /** Off Wi-Fi the promo waits, hidden; it is downloaded and shown once Wi-Fi comes up. */
    @Test
    public void promoWaitsForWifi() throws Exception {
        AppHost.setNetwork(ConnectivityManager.TYPE_MOBILE);
        final PurpleKioskActivity kiosk = AppHost.startKiosk().get();
        AppHost.settle(3);
        assertEquals(View.INVISIBLE, promo(kiosk).getView().getVisibility());
        assertEquals("", promoText(kiosk));

        AppHost.setNetwork(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(awaitPromoText(kiosk), awaitPromoText(kiosk).contains("Spring in purple"));
        assertEquals(View.VISIBLE, promo(kiosk).getView().getVisibility());
    }

    private static KioskPromoFragment promo(final PurpleKioskActivity kiosk) {
        final KioskPromoFragment promo = AppHost.find(kiosk.getSupportFragmentManager(), KioskPromoFragment.class);
        assertNotNull("the promo", promo);
        return promo;
    }

    /** The texts of the promo's storytelling page, "" while none is shown. */
    private static String promoText(final PurpleKioskActivity kiosk) {
        final StorytellingFragment page = AppHost.find(promo(kiosk).getChildFragmentManager(), StorytellingFragment.class);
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
