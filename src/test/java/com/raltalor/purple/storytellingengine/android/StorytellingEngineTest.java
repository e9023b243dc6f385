/*
 * Drives a StorytellingInstance over the sample pages and checks its life cycle through the
 * callbacks it fires, the way actions reach scenes, popups or the app, and the saving and
 * restoring of page state. load builds a config whose Recorder writes each callback as a short
 * label into events, and whose action listener collects into actionsForTheApp the actions handed
 * to the app. It then waits until two labels arrive: loading plus ready or error. Because the
 * engine works off the main thread, each settle sleeps real time and then runs the paused main
 * looper, so results posted back to it are handled.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetLayout;
import com.raltalor.purple.storytellingengine.android.provider.FileContentProvider;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.StringAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.CloseAllPopupsAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToPreviousSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The engine's rules: its states and their callbacks, actions reaching their targets, and the
 * state of a page saved and restored; on the sample content.
 */
@RunWith(RobolectricTestRunner.class)
public class StorytellingEngineTest {

    /**
     * Labels written by Recorder in the order the callbacks arrive; the assertions compare their
     * joined string.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Actions the engine passes to the app's action listener, kept in arrival order.
     */
    private final List<BaseAction> actionsForTheApp = new ArrayList<>();

    private Activity activity;

    @Before
    public void createActivity() {
        // The activity is set up fully, since load makes the engine's view its content view.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call opens a session under its own id, reading from the sample folder with the default
     * layout.
     */
    private StorytellingInstance load(final String id, final String file, final StateBundle state) throws InterruptedException {
        final StorytellingConfig config = new StorytellingConfig.Builder()
                .id(id)
                .setContentProvider(new FileContentProvider(SampleContentHost.SAMPLE.getAbsolutePath()))
                .setLayoutStrategy(new DefaultWidgetLayout())
                .callbacks(new Recorder())
                .actionListener(actionsForTheApp::add)
                .build();
        final StorytellingInstance engine = StorytellingEngine.getInstance(activity).getOrCreateSession(config);
        // The engine's view goes into the activity before loading, so views looked up by tag exist
        // in a live hierarchy.
        activity.setContentView(engine.getStorytellingView());
        engine.load(file, state);
        // Waits at most 100 settles (about five seconds) for the first two labels; it returns at
        // that limit even without them, and the caller's assertions then fail.
        for (int i = 0; i < 100 && events.size() < 2; i++) {
            settle();
        }
        return engine;
    }

    private static void settle() throws InterruptedException {
        // The sleep gives background threads real time, and idling the looper runs what they
        // posted to the main thread.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    private static String scene(final StorytellingInstance engine) {
        return engine.getStage().getCurrentScene().getId();
    }

    private static void run(final StorytellingInstance engine, final BaseAction action) throws InterruptedException {
        // The action goes through the stage's queue, and one settle then lets it run before the
        // caller asserts.
        engine.getStage().queueAction(action);
        settle();
    }

    @Test
    public void callbacksFollowTheStatesOfThePage() throws Exception {
        final StorytellingInstance engine = load("states", "page1.xml", null);
        // A good load ends in ready, with no stage or scene label yet.
        assertEquals("[loading page1.xml, ready]", events.toString());
        assertTrue(engine.isAttached());
        engine.reset();
        engine.close();
        // reset and close in this state add no labels, so the list keeps its two entries.
        assertEquals("resuming or pausing a page that is not running does nothing", 2, events.size());
        engine.initialize();
        assertTrue(engine.isLoading());
        engine.close();
        assertTrue(engine.isReady());
        engine.reset();
        engine.pause();
        assertTrue(engine.isAttached());
        engine.resume();
        assertTrue(engine.isDestroyed());
        // The whole sequence, in order; each label is the one Recorder writes for that callback.
        assertEquals("[loading page1.xml, ready, stage page1, scene scene1, running, paused, running, stopped, detached]", events.toString());
    }

    @Test
    public void aPageThatCannotBeReadReportsAnError() throws Exception {
        final StorytellingInstance engine = load("missing", "missing.xml", null);
        // An unreadable page gives error in place of ready, and the engine does not count as
        // attached.
        assertEquals("[loading missing.xml, error missing.xml]", events.toString());
        assertFalse(engine.isAttached());
    }

    @Test
    public void jumpsPopupsAndOtherActionsReachTheirTargets() throws Exception {
        final StorytellingInstance engine = load("actions", "page1.xml", null);
        engine.initialize();
        final JumpToNextSceneAction next = new JumpToNextSceneAction();
        run(engine, next);
        assertEquals("scene2", scene(engine));
        run(engine, next);
        // Without loop, a jump forward on the last scene keeps scene2.
        assertEquals("the last scene stays without loop", "scene2", scene(engine));
        next.setLoop(true);
        run(engine, next);
        // The same action with loop set wraps from the last scene to scene1.
        assertEquals("scene1", scene(engine));
        run(engine, new JumpToPreviousSceneAction());
        // A jump back on the first scene keeps scene1; the test sets no loop for it.
        assertEquals("scene1", scene(engine));

        final View popup = engine.getStorytellingView().findViewWithTag("info");
        final TogglePopupAction toggle = new TogglePopupAction();
        toggle.setPopupId("info");
        run(engine, toggle);
        assertEquals(View.VISIBLE, popup.getVisibility());
        run(engine, new CloseAllPopupsAction());
        // Ten more settles (about half a second) run before the popup's visibility is checked
        // after it closes.
        for (int i = 0; i < 10; i++) {
            settle();
        }
        assertEquals(View.GONE, popup.getVisibility());

        // what no widget handles goes to the app
        final JumpToSceneAction elsewhere = new JumpToSceneAction();
        elsewhere.setSceneId("no-such-scene");
        run(engine, elsewhere);
        assertEquals(1, actionsForTheApp.size());
        // The identity check shows the app gets the very object that was queued, not a copy.
        assertTrue(actionsForTheApp.get(0) == elsewhere);
    }

    @Test
    public void aJumpToAnotherPageGoesToTheApp() throws Exception {
        final StorytellingInstance engine = load("page", "page2.xml", null);
        engine.getStorytellingView().findViewWithTag("toFirstPage").performClick();
        // There is no settle after the click: the test expects the app to have the action by the
        // time performClick returns.
        assertEquals("page1", ((StringAction) actionsForTheApp.get(0)).getText());
    }

    @Test
    public void theSavedStateShowsTheSameSceneAgain() throws Exception {
        final StorytellingInstance engine = load("save", "page1.xml", null);
        final JumpToSceneAction jump = new JumpToSceneAction();
        jump.setSceneId("scene2");
        run(engine, jump);
        // Round-trips the page state through bytes, the form a saved state would be stored in.
        final StateBundle saved = StateBundle.fromBytes(engine.getCurrentPage().toBytes());
        engine.resume();
        // Clearing the labels makes the second load wait for that session's own loading and ready.
        events.clear();

        final StorytellingInstance restored = load("restore", "page1.xml", saved);
        assertTrue(restored.isAttached());
        assertEquals("scene2", scene(restored));
        // The text lives in scene2's view, so its parent being visible shows the restored scene is
        // displayed.
        assertEquals(View.VISIBLE, ((View) restored.getStorytellingView().findViewWithTag("scene2Text").getParent()).getVisibility());
    }

    @Test
    public void aSavedStateWithAnEmptyValueIsReadBack() throws Exception {
        // a scene without an id is saved as the current scene with no value
        final StateBundle state = new StateBundle();
        // The key is stored with a null value; the round trip must keep the key present.
        state.putString("currentScene", null);
        state.putLong("page", 2L);
        final StateBundle read = StateBundle.fromBytes(state.toBytes());
        assertTrue(read.containsKey("currentScene"));
        // The default 0 would show a missing key; reading back 2 shows the long survived beside
        // the null.
        assertEquals(2L, read.getLong("page", 0L));
    }

    /**
     * Maps each callback to the label the assertions expect; any change here changes the expected
     * strings.
     */
    private final class Recorder implements Callbacks {

        @Override
        public void onLoadingStarted(final String resourceName, final StorytellingInstance storytellingInstance) {
            events.add("loading " + resourceName);
        }

        @Override
        public void onEngineReady(final StorytellingInstance storytellingInstance) {
            events.add("ready");
        }

        @Override
        public void onEngineError(final String resourceName, final Exception e) {
            events.add("error " + resourceName);
        }

        @Override
        public void onEngineAttached(final StorytellingInstance storytellingInstance) {
            events.add("running");
        }

        @Override
        public void onStageEvent(final Stage stage) {
            events.add("stage " + stage.getId());
        }

        @Override
        public void onSceneEvent(final Scene scene) {
            events.add("scene " + scene.getId());
        }

        @Override
        public void onEngineStarted(final StorytellingInstance storytellingInstance) {
            events.add("paused");
        }

        @Override
        public void onEngineStopped(final StorytellingInstance storytellingInstance) {
            events.add("stopped");
        }

        @Override
        public void onEngineDetached(final StorytellingInstance storytellingInstance) {
            events.add("detached");
        }
    }
}
