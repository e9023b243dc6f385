package com.raltalor.purple.android.app.purple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.raltalor.purple.android.app.purple.settings.SettingsActivity;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialConfig;
import com.raltalor.purple.android.kiosk.purple.tutorial.TutorialOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Job 12: the tutorial overlay shows its intro, then each step whose view exists, and ends.
 */
@RunWith(AppHost.Runner.class)
public class TutorialOverlayTest {

    private static final String CONFIG = "{\"phone\": {\"config\": {"
            + "\"intro\": {\"enabled\": true, \"title\": \"Welcome\", \"description\": \"A short tour\","
            + " \"labelFormat\": \"Tour\", \"buttonTitle\": \"Start\"},"
            + "\"header\": {\"enabled\": true, \"title\": \"Tour\", \"subtitle\": \"of the app\"},"
            + "\"views\": ["
            + "{\"enabled\": true, \"name\": \"toolbar\", \"title\": \"Toolbar\", \"description\": \"Up here\","
            + " \"labelFormat\": \"Step %d of %d\", \"buttonTitle\": \"Next\"},"
            + "{\"enabled\": false, \"name\": \"toolbar\"},"
            + "{\"enabled\": true, \"name\": \"no_such_view\", \"title\": \"Gone\", \"labelFormat\": \"%d/%d\","
            + " \"buttonTitle\": \"Next\"}]}}}";

    @Test
    public void overlayShowsTheIntroAndStepsThenEnds() throws Exception {
        final SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        final AtomicBoolean finished = new AtomicBoolean();
        final ShowcaseView showcase = new TutorialOverlay(activity, TutorialConfig.parseConfig(CONFIG, false),
                () -> finished.set(true)).show();
        AppHost.settle(2);
        final View decor = activity.getWindow().getDecorView();
        final Button button = decor.findViewById(android.R.id.button1);
        assertEquals("Start", button.getText().toString());
        assertNotNull(showcase.getParent());

        button.performClick();
        assertEquals("Next", button.getText().toString());
        assertEquals("Step 1 of 2", ((TextView) ((View) button.getParent()).findViewById(android.R.id.text1)).getText().toString());

        // the last step's view is missing, so it is skipped and the tour ends
        button.performClick();
        AppHost.settle(1);
        assertTrue(finished.get());
        assertNull(showcase.getParent());
        assertNull(decor.findViewById(android.R.id.button1));
        assertFalse(activity.isFinishing());
    }
}
