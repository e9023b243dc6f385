/*
 * Checks how StageXmlParser turns stage XML into a Stage: scenes and widgets in document order,
 * links to parents, popups holding their own widgets, the actions of events, how numbers are read,
 * which elements are skipped, a logged signal input, the wrapping of a fill-to-width popup and the
 * error for malformed input. Every test parses through the two parse helpers, which hand the
 * parser the session created before each test, so the signal input's message lands in that
 * session's log. Widget lists are compared as one string of type:id entries, so one assertion
 * checks both kind and order.
 */
package com.raltalor.purple.storytellingengine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.raltalor.purple.storytellingengine.android.widget.ActionTrigger;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.DataAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The parser's rules: stage XML becomes a stage of scenes and widgets.
 */
@RunWith(RobolectricTestRunner.class)
public class StageXmlParserTest {

    /**
     * Session the parser builds widgets for, created fresh before each test; the signal input test
     * reads its log.
     */
    private StorytellingInstance instance;

    @Before
    public void createInstance() {
        // The activity is built without setup, since the test only passes it to
        // StorytellingEngine.getInstance.
        final Activity activity = Robolectric.buildActivity(Activity.class).get();
        instance = StorytellingEngine.getInstance(activity).getOrCreateSession(new StorytellingConfig.Builder().id("parser").build());
    }

    /**
     * Every parse goes through this overload with a new CustomWidgetFactory, so no factory state
     * carries over between calls.
     */
    private Stage parse(final InputStream stream) throws ParseException2 {
        return StageXmlParser.parse(instance, stream, new CustomWidgetFactory());
    }

    private Stage parse(final String xml) throws ParseException2 {
        // Encodes the markup as UTF-8 bytes, so the inline tests take the same stream path as the
        // sample file.
        return parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    private static List<String> types(final List<STWidget> widgets) {
        final List<String> types = new ArrayList<>();
        for (final STWidget widget : widgets) {
            // Each entry is type and id joined by a colon, e.g. "image:cover", so the joined list
            // shows widget kinds in order.
            types.add(widget.getType() + ":" + widget.getId());
        }
        return types;
    }

    @Test
    public void elementsBecomeScenesWidgetsAndActionsInDocumentOrder() throws Exception {
        // Reads the sample page from the SampleContentHost.SAMPLE folder on disk, the same file
        // the engine tests load.
        final Stage stage = parse(new FileInputStream(new File(SampleContentHost.SAMPLE, "page1.xml")));
        assertEquals(2, stage.getScenes().size());
        final Scene first = stage.getScenes().get(0);
        assertEquals("[image:cover, rect:band, textFrame:headline, textFrame:body, webView:web, image:infoButton, image:nextButton, popup:info]",
                types(first.getChildren()).toString());
        assertEquals("scene2", stage.getScenes().get(1).getId());
        // Parent links run both ways: the scene points at the stage and its first widget points at
        // the scene.
        assertTrue(first.getParent() == stage && first.getChildren().get(0).getParent() == first);

        // a popup lies above the other widgets and holds its own widgets
        final PopupWidget popup = (PopupWidget) first.getChildren().get(7);
        // The popup is the eighth and last child (index 7); the test expects a z of 1000 for it.
        assertEquals(1000, popup.getZ());
        assertEquals("[rect:infoFrame, textFrame:infoText, image:closeButton]", types(popup.getChildren()).toString());

        // the text of a text frame is the HTML inside its textContent element
        assertEquals("<p class=\"title\">The Sample Issue</p>", ((TextFrame) first.getChildren().get(2)).getText());

        // events carry their actions
        final ActionTrigger toggle = first.getChildren().get(5).getActionTriggers().get(0);
        assertEquals("tap", toggle.getType());
        assertEquals("info", ((TogglePopupAction) toggle.getActions().get(0)).getPopupId());
        // nextButton at index 6 carries a DataAction with its data string, and the second child of
        // scene2 jumps back to scene1.
        assertEquals("showSecondScene", ((DataAction) first.getChildren().get(6).getActionTriggers().get(0).getActions().get(0)).getData());
        assertEquals("scene1", ((JumpToSceneAction) stage.getScenes().get(1).getChildren().get(1).getActionTriggers().get(0).getActions().get(0)).getSceneId());
    }

    @Test
    public void numbersAreTruncatedAndUnknownElementsAreSkipped() throws Exception {
        final Stage stage = parse("<stage id=\"s\"><scene id=\"a\">"
                + "<rect id=\"r\" x=\"12.7\" y=\"-3.9\" width=\"1e2\" height=\"10\"/><unknown id=\"u\"/>"
                + "<event type=\"tap\"><notAnAction/><jumpToNextScene loop=\"TRUE\"/></event>"
                + "</scene></stage>");
        final Scene scene = stage.getScenes().get(0);
        final STWidget rect = scene.getChildren().get(0);
        // Only the rect is left: the unknown element gives no widget.
        assertEquals(1, scene.getChildren().size());
        // Numbers are cut toward zero, not rounded or floored: 12.7 gives 12, -3.9 gives -3 (a
        // floor would give -4), and 1e2 reads as 100.
        assertEquals("12 -3 100 10", rect.getX() + " " + rect.getY() + " " + rect.getWidth() + " " + rect.getHeight());
        final List<?> actions = scene.getActionTriggers().get(0).getActions();
        // notAnAction is dropped, leaving only the jump, and loop="TRUE" in capitals still reads
        // as true.
        assertEquals(1, actions.size());
        assertTrue(((JumpToNextSceneAction) actions.get(0)).isLoop());
    }

    @Test
    public void anInvalidSignalInputIsDroppedAndLoggedWithItsFormula() throws Exception {
        // The returned stage is not checked; the test only looks at the first message in the
        // session log.
        parse("<stage id=\"s\"><scene id=\"a\"><signalInput outputRef=\"o\" formula=\"{{a}} * 2 + {{b}}\"/></scene></stage>");
        final String message = instance.getLog().getMessages().get(0).getMessage();
        // The logged formula has the {{ }} braces stripped from its references, and those ids are
        // listed in order; the message doubles as the assertion text, so a failure shows it.
        assertTrue(message, message.contains("formula='a * 2 + b'") && message.contains("referencedIds=[a, b]"));
    }

    @Test
    public void aPopupFillingTheWidthWrapsItsWidgetsInAScrollingStage() throws Exception {
        final Stage stage = parse("<stage id=\"s\"><scene id=\"a\"><popup id=\"p\" fullscreenMode=\"fill_to_width\">"
                + "<image id=\"i\" x=\"40\" y=\"50\" width=\"300\" height=\"200\" rotationZ=\"30\" imageURL=\"x.png\"/>"
                + "<rect id=\"r\" x=\"10\" y=\"20\" width=\"5\" height=\"5\"/>"
                + "</popup></scene></stage>");
        final PopupWidget popup = (PopupWidget) stage.getScenes().get(0).getChildren().get(0);
        final Stage wrapper = (Stage) popup.getChildren().get(0);
        // The wrapper takes the image's own 300 by 200, not the 340 by 250 the image reaches from
        // its x and y.
        assertEquals("300 200", wrapper.getWidth() + " " + wrapper.getHeight());
        // The wrapper scrolls both ways.
        assertEquals(ScrollingOptions.ScrollingDirection.X_Y, wrapper.getScrollingOptions().getDirection());
        final List<STWidget> widgets = wrapper.getScenes().get(0).getChildren();
        assertEquals("[image:i, rect:r]", types(widgets).toString());
        // The image's x and y become 0 and its rotation of 30 becomes 0.0, a float value.
        assertEquals("0 0 0.0", widgets.get(0).getX() + " " + widgets.get(0).getY() + " " + widgets.get(0).getRotation());
        // The rect keeps the 10,20 from its XML.
        assertEquals("10 20", widgets.get(1).getX() + " " + widgets.get(1).getY());
    }

    @Test
    public void aCommentBeforeTheStageElementIsSkipped() throws Exception {
        // An XML declaration and a comment come before the stage element.
        final Stage stage = parse("<?xml version=\"1.0\"?>\n<!-- exported -->\n<stage id=\"s\"><scene id=\"a\"/></stage>");
        assertEquals("s", stage.getId());
        assertEquals("a", stage.getScenes().get(0).getId());
    }

    @Test
    public void anEventOfATextFrameIsAddedOnce() throws Exception {
        final Stage stage = parse("<stage id=\"s\"><scene id=\"a\"><textFrame id=\"t\">"
                + "<textContent><p>Tap</p></textContent><event type=\"tap\"><togglePopup popupID=\"p\"/></event>"
                + "</textFrame></scene></stage>");
        // The text frame also holds textContent, yet its single event yields exactly one trigger.
        assertEquals(1, stage.getScenes().get(0).getChildren().get(0).getActionTriggers().size());
    }

    @Test(expected = ParseException2.class)
    public void malformedXmlIsAParseError() throws Exception {
        // The scene element is never closed before </stage>.
        parse("<stage id=\"s\"><scene></stage>");
    }
}
