/*
 * Runs the sample issue in SampleContentHost on a 768 by 1024 dp screen and checks the whole page:
 * StorytellingFragment draws page1.xml, its widgets become tagged views placed by their frames,
 * buttons open and close the popup, the page script of the next button moves to scene2, and
 * recreating the activity keeps that scene. Two further tests exercise the script engine: a global
 * script calling the API right after init, and an alert that must let its script thread go once
 * cancelled. runningEngine and settle poll the fragment and the main looper, since the engine and
 * script work on other threads.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragment;
import com.raltalor.purple.scriptingengine.android.ScriptAPI;
import com.raltalor.purple.scriptingengine.android.ScriptEngineImpl;
import com.raltalor.purple.storytellingengine.android.graphics.ColorBorderDrawable;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The page: a page of the sample issue drawn by StorytellingFragment, with its widgets as
 * views laid out by their frames; a page script's action jumps to another scene, and the scene
 * shown is kept when the activity is recreated.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w768dp-h1024dp-mdpi")
public class StorytellingJobTest {

    /**
     * Tag under which the fragment is added, so runningEngine can find it again after the activity
     * is recreated.
     */
    private static final String FRAGMENT_TAG = "page";

    @Test
    public void pageIsDrawnAndItsScriptJumpsToTheSecondScene() throws Exception {
        final Content firstPage = SampleContentHost.bundle().getIndex().getContents().get(0);
        // The first content entry of the sample bundle must point at page1.xml, the page the
        // assertions below describe.
        assertEquals("page1.xml", firstPage.getTargetUrl());

        final ActivityController<SampleContentHost> host = Robolectric.buildActivity(SampleContentHost.class).setup();
        final StorytellingFragment.Arguments arguments = new StorytellingFragment.Arguments().withContent(firstPage);
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, StorytellingFragment.newInstance(arguments), FRAGMENT_TAG).commitNow();
        StorytellingInstance engine = runningEngine(host);

        // the widgets of the first scene are views, laid out by their frames at the stage's scale
        final View root = engine.getStorytellingView();
        final float scale = engine.getStage().getScale();
        final ImageView cover = (ImageView) root.findViewWithTag("cover");
        // The cover spans the full width of 768 and is drawn from a bitmap.
        assertFrame(cover, 0, 0, 768, 480, scale);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        final View band = root.findViewWithTag("band");
        assertFrame(band, 0, 480, 768, 112, scale);
        assertTrue(band.getBackground() instanceof ColorBorderDrawable);
        final StorytellingTextView headline = (StorytellingTextView) root.findViewWithTag("headline");
        assertFrame(headline, 32, 500, 704, 72, scale);
        assertEquals("The Sample Issue", headline.getText().toString().trim());
        // The headline's text carries colour spans; the first of them must be white.
        final ForegroundColorSpan[] colors = ((Spanned) headline.getText()).getSpans(0, headline.getText().length(), ForegroundColorSpan.class);
        assertEquals(Color.WHITE, colors[0].getForegroundColor());
        final WebView web = (WebView) root.findViewWithTag("web");
        // The web view's last URL must end in the sample issue's web index page.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("sample-issue/web/index.html"));

        // the popup opens and closes through the actions of its buttons
        final View popup = root.findViewWithTag("info");
        assertEquals(View.GONE, popup.getVisibility());
        root.findViewWithTag("infoButton").performClick();
        // A full second of settling lets the toggle run on the engine and reach the view.
        settle(1);
        assertEquals(View.VISIBLE, popup.getVisibility());
        root.findViewWithTag("closeButton").performClick();
        settle(1);
        assertEquals(View.GONE, popup.getVisibility());

        // the page script of the next button fires a jump to the second scene
        host.get().scriptEngine.setCurrentStorytellingEngine(engine);
        root.findViewWithTag("nextButton").performClick();
        // Polls in 100 ms steps, at most 50 (about five seconds), until the scene changes.
        for (int i = 0; i < 50 && !"scene2".equals(engine.getStage().getCurrentScene().getId()); i++) {
            settle(0);
        }
        assertEquals("scene2", engine.getStage().getCurrentScene().getId());
        // One more second lets the scene's view be shown before its visibility is checked.
        settle(1);
        assertEquals(View.VISIBLE, ((View) root.findViewWithTag("scene2Text").getParent()).getVisibility());

        // the scene shown is saved with the activity and restored
        host.recreate();
        engine = runningEngine(host);
        assertEquals("scene2", engine.getStage().getCurrentScene().getId());
    }

    @Test
    public void globalScriptLoadedRightAfterInitCallsTheApi() throws Exception {
        // The name given here is also the name of the preferences file that the state is read from
        // below.
        final ScriptEngineImpl scriptEngine = new ScriptEngineImpl(RuntimeEnvironment.getApplication(), "api-at-load");
        scriptEngine.init();
        // The script runs right after init, so this checks that the API works at once.
        scriptEngine.loadGlobalScript("ste.setState('loaded', 'yes');");
        final SharedPreferences state = RuntimeEnvironment.getApplication().getSharedPreferences("api-at-load", Context.MODE_PRIVATE);
        // Waits in 100 ms steps, at most 50 times, for the key to appear.
        for (int i = 0; i < 50 && !state.contains("loaded"); i++) {
            settle(0);
        }
        // The engine is destroyed before the assertion, so it is released even when the assertion
        // fails.
        scriptEngine.destroy();
        assertEquals("yes", state.getString("loaded", null));
    }

    @Test
    public void alertDismissedWithBackReleasesTheScript() throws Exception {
        final ActivityController<SampleContentHost> host = Robolectric.buildActivity(SampleContentHost.class).setup();
        final ScriptAPI api = new ScriptAPI(host.get(), host.get().getSharedPreferences("alert", Context.MODE_PRIVATE));
        // alert blocks the thread calling it, so it runs off the main thread, which must stay free
        // to show the dialog.
        final Thread script = new Thread(() -> api.alert("Title", "Message"));
        script.start();
        settle(1);
        // cancel is what the back key does to the dialog; the thread should then return.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        settle(1);
        script.join(2000);
        // released is read before the interrupt, so the interrupt cannot be what freed the thread.
        final boolean released = !script.isAlive();
        script.interrupt();
        assertTrue(released);
    }

    private static StorytellingInstance runningEngine(final ActivityController<SampleContentHost> host) throws InterruptedException {
        // Checks up to 100 times, about ten seconds, for the fragment's engine to report loading,
        // then settles one second more before returning it.
        for (int i = 0; i < 100; i++) {
            final StorytellingFragment fragment = (StorytellingFragment) host.get().getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
            final StorytellingInstance engine = fragment.getEngine();
            if (engine != null && engine.isLoading()) {
                settle(1);
                return engine;
            }
            settle(0);
        }
        throw new AssertionError("the page did not start");
    }

    /**
     * The view's place within its scene is the widget's frame times the stage's scale.
     */
    private static void assertFrame(final View view, final int x, final int y, final int width, final int height, final float scale) {
        // Each product is cut to an int, as in the layout: at a scale of 1.5, y 500 gives 750 and
        // height 72 gives 108.
        assertEquals((int) (x * scale), view.getLeft());
        assertEquals((int) (y * scale), view.getTop());
        assertEquals((int) (width * scale), view.getWidth());
        assertEquals((int) (height * scale), view.getHeight());
    }

    private static void settle(final int seconds) throws InterruptedException {
        // One step is 100 ms of sleep plus 100 ms of looper time; settle(0) still takes one step,
        // settle(1) ten.
        for (int i = 0; i < Math.max(1, seconds * 10); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
