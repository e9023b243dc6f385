/*
 * Builds a Stage object tree from a stage XML stream. The constructor reads the whole stream into
 * a DOM Document, then parseRoot walks it recursively from the root element: a stage yields
 * scenes, transitions and meta data, a scene yields widgets and signal inputs, and event,
 * activate, deactivate and marker-event elements yield action lists through parseAction.
 * Attributes are applied in layers: applyCommonAttribute sets shared Widget fields,
 * applyWidgetAttribute sets STWidget rotation, pivot and tangibility, and each widget type then
 * reads its own names. Callers use only the static parse, which runs the constructor, parseRoot
 * and getRootStage in that order on a fresh instance. Malformed numbers or missing required
 * attributes raise unchecked exceptions, which are not wrapped in ParseException2.
 */
package com.raltalor.purple.storytellingengine.android;

import android.text.TextUtils;
import android.util.Pair;

import com.raltalor.purple.storytellingengine.android.widget.ActionTrigger;
import com.raltalor.purple.storytellingengine.android.widget.ActivatableWidget;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;
import com.raltalor.purple.storytellingengine.android.widget.action.DataAction;
import com.raltalor.purple.storytellingengine.android.widget.action.FlagAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;
import com.raltalor.purple.storytellingengine.android.widget.action.StringAction;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationParams;
import com.raltalor.purple.storytellingengine.android.widget.animation.FrameBounds;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioAction;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.video.StartBehavior;
import com.raltalor.purple.storytellingengine.android.widget.media.video.StopBehavior;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.CloseAllPopupsAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.FullscreenMode;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToPreviousSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.jump.JumpToSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.ColorFadeTransitionModel;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.CrossFadeTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.ParallaxTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SwitchTransitionModel;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionModel;
import com.raltalor.purple.storytellingengine.android.widget.state.ElementState;
import com.raltalor.purple.storytellingengine.android.widget.text.STMarkerEvent;
import com.raltalor.purple.storytellingengine.android.widget.text.TextAnnotation;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class StageXmlParser {

    /**
     * Class-wide slf4j logger. It receives a warning for each rejected signal input and an error
     * for each HTML serialization failure.
     */
    private static final Logger logger = LoggerFactory.getLogger(StageXmlParser.class);

    /**
     * DOM tree built once in the constructor. Every parse method reads nodes from this tree, and
     * none of them change it; all output goes into new widget objects.
     */
    private final Document document;

    /**
     * Consulted only for elements named custom. Whatever it returns goes through the same
     * attribute, child, activation and parent handling as built-in widgets, and a null return
     * drops the element.
     */
    private final CustomWidgetFactory callback;

    /**
     * Taken from the instance at construction. The parser adds a WARN message from the Parser
     * source here for each signal input whose isValid check fails, in addition to the slf4j
     * warning.
     */
    private final StorytellingLog storytellingLog;

    /**
     * Null until parseRoot runs. The static parse reads it right after that call.
     */
    private Stage rootStage;

    /**
     * Does all XML reading up front, so a document that cannot be loaded never produces a parser
     * object. The three checked failures are wrapped in ParseException2 and rethrown to the caller
     * of parse.
     */
    private StageXmlParser(final StorytellingInstance instance, final InputStream inputStream, final CustomWidgetFactory callback) throws ParseException2 {
        this.storytellingLog = instance.getLog();
        this.callback = callback;
        try {
            // A new factory per parser, so the feature changes below affect only this instance and
            // no shared configuration.
            final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // stage documents do not need external entities
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                // Parameter entities are turned off separately from general entities, because each
                // feature covers only its own entity kind.
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
                // the parser does not support these features
            }
            // The builder is created only after the features are set, because it takes the
            // factory's configuration at the moment of creation.
            final DocumentBuilder documentBuilder = factory.newDocumentBuilder();
            // Reads and parses the whole stream into memory. Malformed XML surfaces as
            // SAXException and read failures as IOException, and both are rewrapped below.
            this.document = documentBuilder.parse(inputStream);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            throw new ParseException2(e);
        }
    }

    /**
     * Uses the root element of the document, which is expected to be the stage element itself.
     */
    private void parseRoot() {
        Node firstChild = this.document.getDocumentElement();
        // The root element's tag is never compared, so whatever it is called, it is parsed as a
        // stage.
        this.rootStage = parseStage(firstChild);
    }

    /**
     * Reads the stage's own attributes first, then makes one pass over its element children. A
     * stage built here as a nested widget gets its parent set later by parseWidgets. The root
     * stage keeps no parent.
     */
    private Stage parseStage(final Node stageNode) {
        Stage stage = new Stage();
        applyStageAttributes(stage, stageNode);
        NodeList stageNodes = stageNode.getChildNodes();
        for (int i = 0, n = stageNodes.getLength(); i < n; i++) {
            final Node childNode = stageNodes.item(i);
            // Only element children count here. Whitespace text and comments between elements fail
            // this type check and are skipped.
            if (Node.ELEMENT_NODE == childNode.getNodeType()) {
                final String attributeName = childNode.getNodeName();
                // Runs for every element child before the name dispatch, so event and style
                // children are attached to the stage here. They then fall through the branches
                // below because none of those names match.
                applyWidgetChild(stage, childNode);
                if ("scene".equals(attributeName)) {
                    Scene scene = parseScene(childNode);
                    // Each scene is linked back to its stage before it is added, in document
                    // order.
                    scene.setParent(stage);
                    stage.addScene(scene);
                } else if (attributeName.contains("Transition")) {
                    TransitionModel transitionModel = parseTransition(childNode);
                    stage.addTransition(transitionModel);
                } else if ("meta".equals(attributeName)) {
                    applyMetaAttributes(stage, childNode);
                }
            }
        }
        return stage;
    }

    /**
     * Common Widget attributes are tried first. Only names that applyCommonAttribute does not
     * claim reach the stage-specific checks, so this pass never applies STWidget attributes such
     * as rotationZ or alpha.
     */
    private void applyStageAttributes(final Stage stage, final Node stageNode) {
        NamedNodeMap attributes = stageNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(stage, name, value);
            if (!widgetHandled) {
                if ("scrollingOptions".equals(name)) {
                    stage.setScrollingOptions(ScrollingOptions.parse(value));
                } else if ("allowsMagnification".equals(name)) {
                    stage.setAllowsMagnification(parseBoolean(value));
                } else if ("minZoomFactor".equals(name)) {
                    stage.setMinZoomFactor(parseFloat(value));
                } else if ("maxZoomFactor".equals(name)) {
                    stage.setMaxZoomFactor(parseFloat(value));
                } else if ("contentsPositionX".equals(name)) {
                    // Contents positions go through parseInt, which parses a float and truncates
                    // it, so 12.9 becomes 12.
                    stage.setContentsPositionX(parseInt(value));
                } else if ("contentsPositionY".equals(name)) {
                    stage.setContentsPositionY(parseInt(value));
                } else if ("loopScenes".equals(name)) {
                    stage.setLoopScenes(parseBoolean(value));
                }
            }
        }
    }

    /**
     * Only version and creator are read, and other attributes on meta are ignored. If the stage
     * has a second meta element, its values overwrite the first's one attribute at a time.
     */
    private void applyMetaAttributes(final Stage stage, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            if ("version".equals(name)) {
                stage.getMetadata().setVersion(value);
            } else if ("creator".equals(name)) {
                stage.getMetadata().setCreator(value);
            }
        }
    }

    /**
     * Builds a scene in four passes over the same node: attributes, event and style children,
     * widget children, and signal inputs. Each pass scans all children on its own, so the XML may
     * mix these kinds in any order. Only the order within one kind is kept.
     */
    private Scene parseScene(final Node sceneNode) {
        Scene scene = new Scene();
        applySceneAttributes(scene, sceneNode);
        applyWidgetChildren(scene, sceneNode);
        // The scene is passed as parent, so every widget found here gets the scene as its parent.
        List<STWidget> stWidgets = parseWidgets(sceneNode, scene);
        scene.setWidgets(stWidgets);
        NodeList childNodes = sceneNode.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            Node childNode = childNodes.item(i);
            String nodeName = childNode.getNodeName();
            if ("signalInput".equals(nodeName)) {
                SignalInput signalInput = parseSignalInput(childNode);
                // Invalid inputs are reported and left out, so the scene holds only those that
                // passed isValid.
                if (signalInput.isValid()) {
                    scene.addSignalInput(signalInput);
                } else {
                    logger.warn("Invalid signal input: {}", signalInput);
                    storytellingLog.addMessage(
                            StorytellingLog.LogMessage.builder("Parser").message("Invalid signal input: %s", signalInput).level(StorytellingLog.LogMessage.LogLevel.WARN).build());
                }
            }
        }
        return scene;
    }

    /**
     * Creates the SignalInput with its defaults and fills in only the attributes present on the
     * node.
     */
    private SignalInput parseSignalInput(final Node signalInputNode) {
        SignalInput signalInput = new SignalInput();
        applySignalInputAttributes(signalInput, signalInputNode);
        return signalInput;
    }

    /**
     * Uses separate if statements rather than an else chain. XML forbids duplicate attribute names
     * on one element, so each field is set at most once either way.
     */
    private void applySignalInputAttributes(final SignalInput signalInput, final Node signalInputNode) {
        NamedNodeMap attributes = signalInputNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            if ("outputRef".equals(name)) {
                signalInput.setOutputRef(value);
            }
            if ("property".equals(name)) {
                signalInput.setProperty(value);
            }
            if ("formula".equals(name)) {
                // An absent or empty formula is skipped, leaving the formula and referenced ids at
                // their SignalInput defaults.
                if (!TextUtils.isEmpty(value)) {
                    applyFormula(signalInput, value);
                }
            }
        }
    }

    /**
     * Stores the formula with every double-brace pair removed and records each id that was wrapped
     * in braces. For example, {{a}} + {{b}} * {{a}} is stored as a + b * a, and the referenced ids
     * become the set {a, b}, because the set drops the repeated a.
     */
    private void applyFormula(final SignalInput signalInput, final String formula) {
        signalInput.setFormula(formula.replace("{{", "").replace("}}", ""));
        // The reluctant .*? stops each match at the first closing pair, so {{a}}{{b}} yields a and
        // b instead of one match spanning a}}{{b.
        Pattern pattern = Pattern.compile("\\{\\{(.*?)\\}\\}");
        Matcher matcher = pattern.matcher(formula);
        Set<String> widgetIds = new HashSet<String>();
        while (matcher.find()) {
            widgetIds.add(matcher.group(1));
        }
        signalInput.setReferencedIds(widgetIds);
    }

    /**
     * Turns each child element whose name is a known widget tag into a widget and keeps document
     * order. Text nodes, comments and unknown tags produce no widget and are skipped without a
     * warning.
     */
    private List<STWidget> parseWidgets(final Node sourceNode, final Widget parentWidget) {
        final NodeList childNodes = sourceNode.getChildNodes();
        int numberOfNodes = childNodes.getLength();
        // The child-node count is an upper bound on the number of widgets, because text nodes and
        // unknown tags add nothing.
        final List<STWidget> widgets = new ArrayList<STWidget>(numberOfNodes);
        for (int i = 0; i < numberOfNodes; i++) {
            Node childNode = childNodes.item(i);
            String nodeName = childNode.getNodeName();
            STWidget stWidget = null;
            if ("stage".equals(nodeName)) {
                stWidget = parseStage(childNode);
            } else if ("image".equals(nodeName)) {
                stWidget = parseImage(childNode);
            } else if ("rect".equals(nodeName)) {
                stWidget = parseRectangle(childNode);
            } else if ("textFrame".equals(nodeName)) {
                stWidget = parseTextFrame(childNode);
            } else if ("video".equals(nodeName)) {
                stWidget = parseVideo(childNode);
            } else if ("audio".equals(nodeName)) {
                stWidget = parseAudio(childNode);
            } else if ("webView".equals(nodeName)) {
                stWidget = parseWebView(childNode);
            } else if ("popup".equals(nodeName)) {
                stWidget = parsePopup(childNode);
            } else if ("pdf".equals(nodeName)) {
                stWidget = parsePdf(childNode);
            } else if ("custom".equals(nodeName)) {
                // The factory gets the raw DOM node and may read anything from it. Its result is
                // still post-processed below like any built-in widget.
                stWidget = callback.createWidget(childNode);
            }
            if (null != stWidget) {
                // Runs after the type-specific parser, so common and STWidget attributes reach
                // every widget type here, including popups, stages and rectangles, whose own
                // parsers do not read them. For images, media, web views and PDFs these attributes
                // are applied a second time with the same values.
                applyWidgetAttributes(stWidget, childNode);
                // Attaches event triggers and any style element found among the widget's direct
                // children.
                applyWidgetChildren(stWidget, childNode);
                if (stWidget instanceof ActivatableWidget) {
                    // Only widgets implementing ActivatableWidget get activate and deactivate
                    // lists, and they read them from the same child nodes.
                    applyActivatableChildren((ActivatableWidget) stWidget, childNode);
                }
                // The parent is set last, after every attribute and child pass has filled the
                // widget.
                stWidget.setParent(parentWidget);
                widgets.add(stWidget);
            }
        }
        return widgets;
    }

    /**
     * Video shares the media attribute and signal input handling with audio. A second pass over
     * the same attribute map then reads the video-only names.
     */
    private VideoWidget parseVideo(final Node source) {
        VideoWidget videoWidget = new VideoWidget();
        applyMediaAttributes(videoWidget, source);
        applyMediaSignalInputs(videoWidget, source);
        applyVideoAttributes(videoWidget, source);
        return videoWidget;
    }

    /**
     * Audio has no attributes of its own beyond the shared media ones.
     */
    private AudioWidget parseAudio(final Node source) {
        AudioWidget audioWidget = new AudioWidget();
        applyMediaAttributes(audioWidget, source);
        applyMediaSignalInputs(audioWidget, source);
        return audioWidget;
    }

    /**
     * The || short-circuits, so applyWidgetAttribute runs only for names that the common handler
     * did not take. The media-specific checks run only when neither handler claimed the name.
     */
    private void applyMediaAttributes(final MediaWidget mediaWidget, final Node source) {
        NamedNodeMap namedNodeMap = source.getAttributes();
        for (int i = 0, n = namedNodeMap.getLength(); i < n; i++) {
            Node item = namedNodeMap.item(i);
            String name = item.getNodeName();
            String value = item.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(mediaWidget, name, value);
            boolean stWidgetHandled = widgetHandled || applyWidgetAttribute(mediaWidget, name, value);
            if (!stWidgetHandled) {
                if ("contentURL".equals(name)) {
                    mediaWidget.setContentUrl(value);
                } else if ("showControls".equals(name)) {
                    mediaWidget.setShowControls(parseBoolean(value));
                } else if ("loop".equals(name)) {
                    mediaWidget.setLoop(parseBoolean(value));
                } else if ("startDelay".equals(name)) {
                    // startDelay stays fractional, so 1.5 is stored as 1.5.
                    mediaWidget.setStartDelay(parseFloat(value));
                } else if ("autoplay".equals(name)) {
                    mediaWidget.setAutoplay(parseBoolean(value));
                }
            }
        }
    }

    /**
     * Same validity filter and dual logging as for scene signal inputs, but the accepted inputs
     * are added to the media widget.
     */
    private void applyMediaSignalInputs(final MediaWidget mediaWidget, final Node source) {
        NodeList childNodes = source.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            Node childNode = childNodes.item(i);
            String nodeName = childNode.getNodeName();
            if ("signalInput".equals(nodeName)) {
                SignalInput signalInput = parseSignalInput(childNode);
                if (signalInput.isValid()) {
                    mediaWidget.addSignalInput(signalInput);
                } else {
                    logger.warn("Invalid signal input: {}", signalInput);
                    storytellingLog.addMessage(
                            StorytellingLog.LogMessage.builder("Parser").message("Invalid signal input: %s", signalInput).level(StorytellingLog.LogMessage.LogLevel.WARN).build());
                }
            }
        }
    }

    /**
     * Reads only the four video names and ignores everything else, since common and media
     * attributes were handled before this pass.
     */
    private void applyVideoAttributes(final VideoWidget videoWidget, final Node source) {
        NamedNodeMap namedNodeMap = source.getAttributes();
        for (int i = 0, n = namedNodeMap.getLength(); i < n; i++) {
            Node item = namedNodeMap.item(i);
            String name = item.getNodeName();
            String value = item.getNodeValue();
            if ("startBehavior".equals(name)) {
                videoWidget.setStartBehavior(StartBehavior.fromValue(value));
            }
            if ("stopBehavior".equals(name)) {
                videoWidget.setStopBehavior(StopBehavior.fromValue(value));
            }
            if ("allowWindowModeToggle".equals(name)) {
                videoWidget.setAllowWindowModeToggle(parseBoolean(value));
            }
            if ("playbackMatchesVisibility".equals(name)) {
                videoWidget.setPlaybackMatchesVisibility(parseBoolean(value));
            }
        }
    }

    /**
     * Web views get only the layered attribute pass and read no child elements here.
     */
    private WebViewWidget parseWebView(final Node source) {
        WebViewWidget webViewWidget = new WebViewWidget();
        applyWebViewAttributes(webViewWidget, source);
        return webViewWidget;
    }

    private void applyWebViewAttributes(final WebViewWidget webViewWidget, final Node source) {
        NamedNodeMap namedNodeMap = source.getAttributes();
        for (int i = 0, n = namedNodeMap.getLength(); i < n; i++) {
            Node item = namedNodeMap.item(i);
            String name = item.getNodeName();
            String value = item.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(webViewWidget, name, value);
            boolean stWidgetHandled = widgetHandled || applyWidgetAttribute(webViewWidget, name, value);
            if (!stWidgetHandled) {
                applyWebViewAttribute(webViewWidget, name, value);
            }
        }
    }

    /**
     * Returns true when the name is one of the four web-view attributes it sets, and false
     * otherwise.
     */
    private boolean applyWebViewAttribute(final WebViewWidget webViewWidget, final String name, final String value) {
        boolean handled = false;
        if ("contentURL".equals(name)) {
            webViewWidget.setContentUrl(value);
            handled = true;
        } else if ("scaleContentToFit".equals(name)) {
            webViewWidget.setScaleContentToFit(parseBoolean(value));
            handled = true;
        } else if ("responsiveContent".equals(name)) {
            webViewWidget.setResponsiveContent(parseBoolean(value));
            handled = true;
        } else if ("preloadingEnabled".equals(name)) {
            webViewWidget.setPreloadingEnabled(parseBoolean(value));
            handled = true;
        }
        return handled;
    }

    /**
     * Scenes get only the common Widget attributes plus duration. No STWidget attribute is read
     * for a scene.
     */
    private void applySceneAttributes(final Scene scene, final Node sceneNode) {
        NamedNodeMap attributes = sceneNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            boolean stWidgetHandled = applyCommonAttribute(scene, name, value);
            if (!stWidgetHandled) {
                if ("duration".equals(name)) {
                    // Duration is parsed as a float, so fractional values such as 2.5 are kept.
                    scene.setDuration(parseFloat(value));
                }
            }
        }
    }


    /**
     * Images read their URL plus the layered common and STWidget attributes.
     */
    private ImageWidget parseImage(final Node source) {
        ImageWidget imageWidget = new ImageWidget();
        applyImageAttributes(imageWidget, source);
        return imageWidget;
    }

    private void applyImageAttributes(final ImageWidget imageWidget, final Node source) {
        NamedNodeMap namedNodeMap = source.getAttributes();
        for (int i = 0, n = namedNodeMap.getLength(); i < n; i++) {
            Node item = namedNodeMap.item(i);
            String name = item.getNodeName();
            String value = item.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(imageWidget, name, value);
            boolean stWidgetHandled = widgetHandled || applyWidgetAttribute(imageWidget, name, value);
            if (!stWidgetHandled) {
                if ("imageURL".equals(name)) {
                    imageWidget.setImageUrl(value);
                }
            }
        }
    }

    /**
     * Only direct children named activate or deactivate matter. If either name appears twice, the
     * later list replaces the earlier one, because the setter runs once per occurrence.
     */
    private void applyActivatableChildren(final ActivatableWidget source, final Node eventNode) {
        NodeList childNodes = eventNode.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            Node childNode = childNodes.item(i);
            applyActivatableChild(source, childNode);
        }
    }

    private void applyActivatableChild(final ActivatableWidget source, final Node node) {
        final String nodeName = node.getNodeName();
        if ("activate".equals(nodeName)) {
            final NodeList actions = node.getChildNodes();
            source.setActivateActions(parseActions(actions));
        } else if ("deactivate".equals(nodeName)) {
            final NodeList actions = node.getChildNodes();
            source.setDeactivateActions(parseActions(actions));
        }
    }

    /**
     * Text nodes are filtered out here. Comment nodes still reach parseAction, whose name checks
     * never match a name beginning with a hash sign, so they return null and are dropped.
     */
    private List<BaseAction> parseActions(final NodeList actions) {
        final List<BaseAction> baseActions = new ArrayList<BaseAction>();
        for (int i = 0, n = actions.getLength(); i < n; i++) {
            final Node childNode = actions.item(i);
            if (childNode.getNodeType() != Node.TEXT_NODE) {
                final BaseAction baseAction = parseAction(childNode);
                if (null != baseAction) {
                    baseActions.add(baseAction);
                }
            }
        }
        return baseActions;
    }

    /**
     * A rectangle has no attributes of its own. Its position, size and rotation come entirely from
     * the generic pass in parseWidgets.
     */
    private RectangleWidget parseRectangle(final Node rectNode) {
        return new RectangleWidget();
    }

    /**
     * Only the popup-specific attributes are read here. The id, position and size are applied
     * later, when parseWidgets processes the returned popup.
     */
    private PopupWidget parsePopup(final Node popupNode) {
        PopupWidget popupWidget = new PopupWidget();
        NamedNodeMap attributes = popupNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String attributeName = attribute.getNodeName();
            final String attributeValue = attribute.getNodeValue();
            if ("fadeInDuration".equals(attributeName)) {
                popupWidget.setFadeInDuration(parseFloat(attributeValue));
            }
            if ("fadeOutDuration".equals(attributeName)) {
                popupWidget.setFadeOutDuration(parseFloat(attributeValue));
            }
            if ("backgroundColor".equals(attributeName)) {
                popupWidget.setBackgroundColor(attributeValue);
            }
            if ("enableStageInteraction".equals(attributeName)) {
                popupWidget.setEnableStageInteraction(parseBoolean(attributeValue));
            }
            if ("fullscreenMode".equals(attributeName)) {
                popupWidget.setFullscreenMode(FullscreenMode.parse(attributeValue));
            }
        }
        // Set after the attribute loop. parseWidgets applies the common attributes to the returned
        // popup afterwards, so a z or viewPosition attribute on the popup element still replaces
        // this value.
        popupWidget.setZ(1000);  // high z so the popup lies above the other widgets
        // Child widgets are parsed with the popup as their parent, through the same dispatcher
        // that scenes use.
        final List<STWidget> widgets = parseWidgets(popupNode, popupWidget);
        popupWidget.setWidgets(widgets);
        final FullscreenMode fullscreenMode = popupWidget.getFullscreenMode();
        // Any fullscreen mode other than OFF resets the rotation of each direct child to zero.
        // Deeper descendants keep their rotation.
        if (fullscreenMode != FullscreenMode.OFF) {
            final List<STWidget> inlineWidgets = popupWidget.getChildren();
            for (int i = 0, n = inlineWidgets.size(); i < n; i++) {
                final STWidget widget = inlineWidgets.get(i);
                widget.setRotation(0.0F);
            }
        }
        final List<STWidget> inlineWidgets = popupWidget.getChildren();
        // Only FILL_TO_WIDTH with at least one child wraps the content in a stage. An empty popup
        // skips the wrapping entirely.
        if ((fullscreenMode == FullscreenMode.FILL_TO_WIDTH) && !inlineWidgets.isEmpty()) {
            final STWidget firstInlineWidget = inlineWidgets.get(0);

            Stage stage;

            // When the first child is already a stage, it is used as is. Any further children stay
            // next to it in the popup's list.
            if (firstInlineWidget instanceof Stage) {
                // use Stage as the outer Stage
                stage = (Stage) firstInlineWidget;
            } else {
                // create a Stage
                stage = new Stage();
                // The wrapper gets one scene that will hold all of the popup's children.
                final Scene scene = new Scene();
                stage.addScene(scene);
                stage.setParent(popupWidget);
                // The wrapper takes its four size values from the first child only. For example, a
                // first child 300 wide and 200 high gives a 300 by 200 stage, whatever the sizes
                // of the other children.
                stage.setWidth(firstInlineWidget.getWidth());
                stage.setContentsWidth(firstInlineWidget.getContentsWidth());
                stage.setHeight(firstInlineWidget.getHeight());
                stage.setContentsHeight(firstInlineWidget.getContentsHeight());

                stage.setId(popupWidget.getId() + "_popup_wrapper_stage");
                stage.addTransition(new SwitchTransitionModel());
                scene.setWidgets(inlineWidgets);
                scene.setParent(stage);
                scene.setId(popupWidget.getId() + "_popup_wrapper_scene");
                // The first child moves to the wrapper's origin. The other children keep their
                // coordinates, which are now relative to the wrapper scene.
                firstInlineWidget.setX(0);
                firstInlineWidget.setY(0);
                // The popup then holds only the wrapper, in a fixed one-element list that cannot
                // be modified.
                popupWidget.setWidgets(Collections.<STWidget>singletonList(stage));
            }

            // The scroll direction is always forced to X_Y. The paging and hide flags are carried
            // over from existing options, or all set to false when the stage had none.
            final ScrollingOptions scrollingOptions = stage.getScrollingOptions();
            if (scrollingOptions != null) {
                stage.setScrollingOptions(new ScrollingOptions(ScrollingOptions.ScrollingDirection.X_Y, scrollingOptions.isPagingEnabled(), scrollingOptions.isHideX(), scrollingOptions.isHideY()));
            } else {
                stage.setScrollingOptions(new ScrollingOptions(ScrollingOptions.ScrollingDirection.X_Y, false, false, false));
            }
        }


        return popupWidget;
    }

    /**
     * Builds the text frame from its attributes and one pass over its children, taking HTML text,
     * markers and scrolling outputs. Markers and annotations keep document order.
     */
    private TextFrame parseTextFrame(final Node textFrameNode) {
        TextFrame textFrame = new TextFrame();
        applyTextFrameAttributes(textFrame, textFrameNode);
        NodeList childNodes = textFrameNode.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            Node childNode = childNodes.item(i);
            String name = childNode.getNodeName();
            // Any span, p or name containing "textContent" has its children serialized to HTML.
            // Each match calls setText again, so with several such children the last one wins.
            if ("span".equals(name) || "p".equals(name) || name.contains("textContent")) {
                // The trim removes the leading and trailing whitespace that the indenting
                // transformer adds around the serialized markup.
                String html = serializeChildren(childNode).trim();
                textFrame.setText(html);
            } else if ("marker".equals(name)) {
                TextMarker marker = parseMarker(childNode);
                textFrame.addMarker(marker);
            } else if ("textScrollingOutput".equals(name)) {
                TextAnnotation textAnnotation = parseTextScrollingOutput(childNode);
                textFrame.addAnnotation(textAnnotation);
            }
        }
        return textFrame;
    }

    /**
     * Common attributes come first. scrollingOptions is considered only when the common handler
     * did not claim the name.
     */
    private void applyTextFrameAttributes(final TextFrame textFrame, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();

            final boolean widgetHandled = applyCommonAttribute(textFrame, name, value);
            if (!widgetHandled) {
                if ("scrollingOptions".equals(name)) {
                    textFrame.setScrollingOptions(ScrollingOptions.parse(value));
                }
            }
            // A separate chain that runs whatever applyCommonAttribute returned. None of its three
            // names is a common attribute, so no attribute is applied twice.
            if ("hyphenationEnabled".equals(name)) {
                textFrame.setHyphenated(Boolean.parseBoolean(value));
            } else if ("fadeOut".equals(name)) {
                textFrame.setVerticalFadingEdge(parseBoolean(value));
            } else if ("markerTriggerOffset".equals(name)) {
                textFrame.setLineSpacing(parseFloat(value));
            }
        }
    }

    /**
     * A marker takes its id from the name attribute. Each child named event becomes a marker
     * event, added in document order.
     */
    private TextMarker parseMarker(final Node markerNode) {
        TextMarker textMarker = new TextMarker();
        applyMarkerAttributes(textMarker, markerNode);
        NodeList childNodes = markerNode.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            Node childNode = childNodes.item(i);
            String nodeName = childNode.getNodeName();
            if ("event".equals(nodeName)) {
                STMarkerEvent event = parseMarkerEvent(childNode);
                textMarker.addEvent(event);
            }
        }
        return textMarker;
    }

    private void applyMarkerAttributes(final TextMarker marker, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            if ("name".equals(name)) {
                marker.setId(value);
            }
        }
    }

    /**
     * Every child of the event element goes through parseActions, so only recognized action tags
     * become actions.
     */
    private STMarkerEvent parseMarkerEvent(final Node node) {
        STMarkerEvent stMarkerEvent = new STMarkerEvent();
        applyMarkerEventAttributes(stMarkerEvent, node);
        NodeList actions = node.getChildNodes();
        stMarkerEvent.setActions(parseActions(actions));
        return stMarkerEvent;
    }

    private void applyMarkerEventAttributes(final STMarkerEvent stMarkerEvent, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            if ("name".equals(name)) {
                // Maps the name attribute to a MarkerEventType by whatever rule fromValue applies.
                // Other attributes are ignored.
                stMarkerEvent.setType(STMarkerEvent.MarkerEventType.fromValue(value));
            }
        }
    }

    /**
     * A scrolling output becomes an annotation holding an id and the names of its start and end
     * markers, and it has no children.
     */
    private TextAnnotation parseTextScrollingOutput(final Node node) {
        TextAnnotation textAnnotation = new TextAnnotation();
        applyTextScrollingOutputAttributes(textAnnotation, node);
        return textAnnotation;
    }

    private void applyTextScrollingOutputAttributes(final TextAnnotation textAnnotation, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            if ("id".equals(name)) {
                textAnnotation.setId(value);
            } else if ("startMarker".equals(name)) {
                textAnnotation.setStartMarker(value);
            } else if ("endMarker".equals(name)) {
                textAnnotation.setEndMarker(value);
            }
        }
    }

    private PdfWidget parsePdf(final Node pdfNode) {
        PdfWidget pdfWidget = new PdfWidget();
        applyPdfAttributes(pdfWidget, pdfNode);
        return pdfWidget;
    }

    /**
     * Same layering as the other widget types: common attributes, then STWidget attributes, then
     * the PDF-only names.
     */
    private void applyPdfAttributes(final PdfWidget pdfWidget, final Node pdfNode) {
        NamedNodeMap attributes = pdfNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(pdfWidget, name, value);
            boolean stWidgetHandled = widgetHandled || applyWidgetAttribute(pdfWidget, name, value);
            if (!stWidgetHandled) {
                if ("contentURL".equals(name)) {
                    pdfWidget.setContentUrl(value);
                } else if ("generateThumbnail".equals(name)) {
                    pdfWidget.setGenerateThumbnail(parseBoolean(value));
                } else if ("thumbnailWidgetId".equals(name)) {
                    pdfWidget.setThumbnailWidgetId(value);
                }
            }
        }
    }

    /**
     * Serializes each child of the node and appends the output into one writer, so the result is
     * the node's inner markup in document order, text nodes included. The node's own tag is not
     * written.
     */
    private String serializeChildren(final Node node) {
        StringWriter stringWriter = new StringWriter();
        try {
            // One transformer is reused for all children of this node. A new one is created on the
            // next call.
            Transformer transformer = createTransformer();
            NodeList childNodes = node.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node childNode = childNodes.item(i);
                transformer.transform(new DOMSource(childNode), new StreamResult(stringWriter));
            }
        } catch (TransformerException e) {
            logger.error(e.getMessage(), e);
        }
        return stringWriter.toString();
    }

    /**
     * Builds a fresh transformer configured to write indented HTML in UTF-8 without an XML
     * declaration, so the text frame receives markup and not an XML document.
     */
    private Transformer createTransformer() throws TransformerConfigurationException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty(OutputKeys.METHOD, "html");
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        return transformer;
    }

    /**
     * Maps the transition element name to a model. fadeThroughColorTransition needs fadeInTime,
     * fadeOutTime and color, crossFadeTransition needs duration and offset, and parallaxTransition
     * needs duration. A missing required attribute makes getNamedItem return null, and the
     * getNodeValue call then throws NullPointerException.
     */
    private TransitionModel parseTransition(final Node source) {
        final String name = source.getNodeName();
        TransitionModel model = null;
        if ("switchTransition".equals(name)) {
            model = new SwitchTransitionModel();
        } else if ("fadeThroughColorTransition".equals(name)) {
            final ColorFadeTransitionModel colorFadeTransitionModel = new ColorFadeTransitionModel();
            model = colorFadeTransitionModel;
            colorFadeTransitionModel.setFadeInDuration(parseFloat(source.getAttributes().getNamedItem("fadeInTime").getNodeValue()));
            colorFadeTransitionModel.setFadeOutDuration(parseFloat(source.getAttributes().getNamedItem("fadeOutTime").getNodeValue()));
            colorFadeTransitionModel.setColor(source.getAttributes().getNamedItem("color").getNodeValue());
        } else if ("crossFadeTransition".equals(name)) {
            final CrossFadeTransition crossFadeTransition = new CrossFadeTransition();
            model = crossFadeTransition;
            crossFadeTransition.setDuration(parseFloat(source.getAttributes().getNamedItem("duration").getNodeValue()));
            crossFadeTransition.setOffset(parseFloat(source.getAttributes().getNamedItem("offset").getNodeValue()));
        } else if ("parallaxTransition".equals(name)) {
            final ParallaxTransition parallaxTransition = new ParallaxTransition();
            model = parallaxTransition;
            parallaxTransition.setDuration(parseFloat(source.getAttributes().getNamedItem("duration").getNodeValue()));
        }
        if (model != null) {
            // Every recognized transition also needs a trigger attribute, which is stored as its
            // type. Unrecognized names return null before this lookup.
            model.setType(source.getAttributes().getNamedItem("trigger").getNodeValue());
        }
        return model;
    }

    /**
     * Used for scenes and for any widget node, despite the parameter name. Every direct child is
     * offered to applyWidgetChild.
     */
    private void applyWidgetChildren(final Widget widget, final Node sceneNode) {
        NodeList childNodes = sceneNode.getChildNodes();
        final int numberOfChildren = childNodes.getLength();
        for (int i = 0; i < numberOfChildren; i++) {
            final Node item = childNodes.item(i);
            applyWidgetChild(widget, item);
        }
    }

    private void applyWidgetChild(final Widget widget, final Node item) {
        final String nodeName = item.getNodeName();
        // Triggers are appended, so several event children give several triggers. A style child
        // replaces any style set before it.
        if ("event".equals(nodeName)) {
            ActionTrigger trigger = parseEvent(item);
            widget.getActionTriggers().add(trigger);
        } else if ("style".equals(nodeName)) {
            ElementState style = parseStyle(item);
            widget.setStyle(style);
        }
    }

    /**
     * Shared by widget style children and keyframe style children, so both build ElementState in
     * the same way.
     */
    private ElementState parseStyle(final Node styleNode) {
        ElementState elementState = new ElementState();
        applyStyleAttributes(elementState, styleNode);
        return elementState;
    }

    /**
     * Each recognized attribute goes to the ElementState setter named in its branch, and unknown
     * names are ignored. The integer-valued ones go through parseInt and are truncated, so 4.8
     * becomes 4.
     */
    private void applyStyleAttributes(final ElementState elementState, final Node styleNode) {
        final NamedNodeMap attributes = styleNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if ("backgroundColor".equals(name)) {
                elementState.setElementId(value);
            } else if ("borderColor".equals(name)) {
                elementState.setElementName(value);
            } else if ("borderRadius".equals(name)) {
                elementState.setWidth(parseInt(value));
            } else if ("borderWidth".equals(name)) {
                elementState.setLeft(parseInt(value));
            } else if ("padding".equals(name)) {
                elementState.setHeight(parseInt(value));
            } else if ("paddingTop".equals(name)) {
                elementState.setMarginTop(parseInt(value));
            } else if ("paddingRight".equals(name)) {
                elementState.setMarginRight(parseInt(value));
            } else if ("paddingBottom".equals(name)) {
                elementState.setMarginBottom(parseInt(value));
            } else if ("paddingLeft".equals(name)) {
                elementState.setMarginLeft(parseInt(value));
            }
        }
        final NodeList childNodes = styleNode.getChildNodes();
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            final Node child = childNodes.item(i);
            // Only element children named shadow are read. With several shadow elements, values
            // from later ones overwrite the same fields.
            if (child.getNodeType() == Node.ELEMENT_NODE && "shadow".equals(child.getNodeName())) {
                final NamedNodeMap shadowAttributes = child.getAttributes();
                for (int j = 0, m = shadowAttributes.getLength(); j < m; j++) {
                    final Node attribute = shadowAttributes.item(j);
                    final String name = attribute.getNodeName();
                    final String value = attribute.getNodeValue();
                    if ("shadowEnabled".equals(name)) {
                        elementState.setVisible(parseBoolean(value));
                    } else if ("shadowColor".equals(name)) {
                        elementState.setUrl(value);
                    } else if ("shadowOffsetX".equals(name)) {
                        elementState.setScale(parseFloat(value));
                    } else if ("shadowOffsetY".equals(name)) {
                        elementState.setRotation(parseFloat(value));
                    } else if ("shadowOpacity".equals(name)) {
                        elementState.setAlpha(parseFloat(value));
                    } else if ("shadowRadius".equals(name)) {
                        elementState.setPivotX(parseFloat(value));
                    }

                }
            }
        }
    }

    /**
     * Unlike parseActions, this loop does not filter text nodes. A text node's name never matches
     * an action tag, so parseAction returns null and the node is dropped.
     */
    private ActionTrigger parseEvent(final Node eventNode) {
        ActionTrigger trigger = new ActionTrigger();
        applyEventAttributes(trigger, eventNode);
        NodeList childNodes = eventNode.getChildNodes();
        int n = childNodes.getLength();
        final List<BaseAction> actions = new ArrayList<BaseAction>(n);
        for (int i = 0; i < n; i++) {
            Node node = childNodes.item(i);
            BaseAction action = parseAction(node);
            if (action != null) {
                actions.add(action);
            }
        }
        trigger.setActions(actions);
        return trigger;
    }

    private void applyEventAttributes(final ActionTrigger actionTrigger, final Node node) {
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            Node attribute = attributes.item(i);
            String name = attribute.getNodeName();
            String value = attribute.getNodeValue();
            // Only the type attribute is read, and the string is stored unchanged.
            if (name.equals("type")) {
                actionTrigger.setType(value);
            }
        }
    }

    /**
     * Dispatches on the element name to one parser per action kind. Any other name, including text
     * and comment nodes, returns null, and every caller drops null results.
     */
    private BaseAction parseAction(final Node actionNode) {
        BaseAction baseAction = null;

        final String nodeName = actionNode.getNodeName();
        if ("keyFrameAnimation".equals(nodeName)) {
            baseAction = parseKeyFrameAnimation(actionNode);
        } else if ("open".equals(nodeName)) {
            baseAction = parseOpenAction(actionNode);
        } else if ("openWebUrl".equals(nodeName)) {
            baseAction = parseOpenWebUrl(actionNode);
        } else if ("openFile".equals(nodeName)) {
            baseAction = parseOpenFile(actionNode);
        } else if ("openActionUrl".equals(nodeName)) {
            baseAction = parseOpenActionUrl(actionNode);
        } else if ("jumpToScene".equals(nodeName)) {
            baseAction = parseJumpToScene(actionNode);
        } else if ("jumpToNextScene".equals(nodeName)) {
            baseAction = parseJumpToNextScene(actionNode);
        } else if ("jumpToPreviousScene".equals(nodeName)) {
            baseAction = parseJumpToPreviousScene(actionNode);
        } else if ("jumpToPage".equals(nodeName)) {
            baseAction = parseJumpToPage(actionNode);
        } else if ("togglePopup".equals(nodeName)) {
            baseAction = parseTogglePopup(actionNode);
        } else if ("closeAllPopups".equals(nodeName)) {
            baseAction = parseCloseAllPopups(actionNode);
        } else if ("playAudio".equals(nodeName)) {
            // audio action types: 1 play, 2 stop, 3 pause, 4 rewind
            baseAction = parseAudioAction(actionNode, 1);
        } else if ("stopAudio".equals(nodeName)) {
            baseAction = parseAudioAction(actionNode, 2);
        } else if ("pauseAudio".equals(nodeName)) {
            baseAction = parseAudioAction(actionNode, 3);
        } else if ("rewindAudio".equals(nodeName)) {
            baseAction = parseAudioAction(actionNode, 4);
        } else if ("scriptAction".equals(nodeName)) {
            baseAction = parseScriptAction(actionNode);
        }
        return baseAction;
    }

    /**
     * Reads the animation's attributes, then treats the element's children as keyframes.
     */
    private AnimationAction parseKeyFrameAnimation(final Node animationNode) {
        final AnimationAction animationAction = new AnimationAction();
        applyKeyFrameAnimationAttributes(animationAction, animationNode);
        final NodeList childNodes = animationNode.getChildNodes();
        final List<AnimationParams> keyFrames = parseKeyFrames(childNodes);
        animationAction.setKeyframes(keyFrames);
        return animationAction;
    }

    private void applyKeyFrameAnimationAttributes(final AnimationAction animationAction, final Node node) {
        final NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if (name.equals("duration")) {
                // Duration is the only value parsed as a double. Keyframe values use float.
                animationAction.setDuration(parseDouble(value));
            } else if (name.equals("timingFunction")) {
                animationAction.setTitle(value);
            } else if (name.equals("loop")) {
                animationAction.setTag(value);
            }
        }
    }

    /**
     * Every child that is not a text node becomes a keyframe, whatever its element name, in
     * document order.
     */
    private List<AnimationParams> parseKeyFrames(final NodeList childNodes) {
        final int numberOfItems = childNodes.getLength();
        final List<AnimationParams> keyFrames = new ArrayList<AnimationParams>(numberOfItems);
        for (int i = 0; i < numberOfItems; i++) {
            final Node item = childNodes.item(i);
            if (item.getNodeType() != Node.TEXT_NODE) {
                final AnimationParams animationParams = new AnimationParams();
                applyKeyFrameAttributes(animationParams, childNodes.item(i));
                applyKeyFrameChildren(animationParams, item.getChildNodes());
                keyFrames.add(animationParams);
            }
        }
        return keyFrames;
    }

    private void applyKeyFrameAttributes(final AnimationParams animationAction, final Node source) {
        final NamedNodeMap attributes = source.getAttributes();
        // getAttributes returns null for nodes that are not elements, such as comments, which pass
        // the text-node filter in parseKeyFrames. Such a node yields a keyframe with no attribute
        // values set.
        if (attributes != null) {
            for (int i = 0, n = attributes.getLength(); i < n; i++) {
                final Node attribute = attributes.item(i);
                final String name = attribute.getNodeName();
                final String value = attribute.getNodeValue();
                applyKeyFrameAttribute(animationAction, name, value);
            }
        }
    }

    /**
     * Returns true when the name was keyTime or timingFunction. keyTime is parsed as a float.
     */
    private boolean applyKeyFrameAttribute(final AnimationParams animationAction, final String name, final String value) {
        boolean handled = false;
        if ("keyTime".equals(name)) {
            animationAction.setRotation(parseFloat(value));
            handled = true;
        } else if ("timingFunction".equals(name)) {
            animationAction.setName(value);
            handled = true;
        }
        return handled;
    }

    /**
     * A keyframe can carry alpha, transform, anchor point and style children. If one kind appears
     * twice, the later element overwrites the earlier value.
     */
    private void applyKeyFrameChildren(final AnimationParams animationParams, final NodeList childNodes) {
        for (int i = 0, n = childNodes.getLength(); i < n; i++) {
            final Node child = childNodes.item(i);
            final String nodeName = child.getNodeName();
            if ("alpha".equals(nodeName)) {
                final float alpha = parseAlpha(child);
                animationParams.setAlpha(alpha);
            } else if ("transform".equals(nodeName)) {
                final FrameBounds frameBounds = parseTransform(child);
                animationParams.setBounds(frameBounds);
            }  else if ("anchorPoint".equals(nodeName) || "rotationCenter".equals(nodeName)) {
                final Pair<Float, Float> anchorPoint = parseAnchorPoint(child);
                animationParams.setPivotX(anchorPoint.first);
                animationParams.setPivotY(anchorPoint.second);
            } else if ("style".equals(nodeName)) {
                final ElementState style = parseStyle(child);
                animationParams.setInterpolator(style);
            }
        }
    }

    /**
     * The value attribute is required. Without it, getNamedItem returns null and a
     * NullPointerException follows.
     */
    private float parseAlpha(final Node alphaNode) {
        return parseFloat(alphaNode.getAttributes().getNamedItem("value").getNodeValue());
    }

    /**
     * All seven attributes are required. rotateX, rotateY, rotateZ, scaleX and scaleY are kept as
     * floats, while translateX and translateY are truncated through parseInt, so 10.6 becomes 10.
     */
    private FrameBounds parseTransform(final Node transformNode) {
        FrameBounds frameBounds = new FrameBounds();
        final NamedNodeMap attributes = transformNode.getAttributes();
        frameBounds.setX(parseFloat(attributes.getNamedItem("rotateX").getNodeValue()));
        frameBounds.setY(parseFloat(attributes.getNamedItem("rotateY").getNodeValue()));
        frameBounds.setRotation(parseFloat(attributes.getNamedItem("rotateZ").getNodeValue()));
        frameBounds.setScaleX(parseFloat(attributes.getNamedItem("scaleX").getNodeValue()));
        frameBounds.setScaleY(parseFloat(attributes.getNamedItem("scaleY").getNodeValue()));
        frameBounds.setStartFrame(parseInt(attributes.getNamedItem("translateX").getNodeValue()));
        frameBounds.setEndFrame(parseInt(attributes.getNamedItem("translateY").getNodeValue()));
        return frameBounds;
    }

    /**
     * Both x and y are required. The floats are boxed into an Android Pair and unboxed again by
     * the caller.
     */
    private Pair<Float, Float> parseAnchorPoint(final Node anchorPointNode) {
        final float x = parseFloat(anchorPointNode.getAttributes().getNamedItem("x").getNodeValue());
        final float y = parseFloat(anchorPointNode.getAttributes().getNamedItem("y").getNodeValue());
        return new Pair<Float, Float>(x, y);
    }

    /**
     * Each attribute is optional, and an absent one leaves the FlagAction default. openExternally
     * and immersiveMode are true only for the text true in any case.
     */
    private FlagAction parseOpenAction(final Node openActionNode) {
        final FlagAction flagAction = new FlagAction();
        final NamedNodeMap attributes = openActionNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if ("URL".equals(name)) {
                flagAction.setText(value);
            }
            if ("openExternally".equals(name)) {
                flagAction.setPrimary(parseBoolean(value));
            }
            if ("immersiveMode".equals(name)) {
                flagAction.setSecondary(parseBoolean(value));
            }
        }
        return flagAction;
    }

    /**
     * All attributes are optional. target and mode go through their enums' parse methods, and the
     * two show flags through parseBoolean.
     */
    private STOpenWebUrlAction parseOpenWebUrl(final Node openActionNode) {
        final STOpenWebUrlAction openWebUrlAction = new STOpenWebUrlAction();
        final NamedNodeMap attributes = openActionNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if ("URL".equals(name)) {
                openWebUrlAction.setUrl(value);
            }
            if ("target".equals(name)) {
                openWebUrlAction.setTarget(STOpenWebUrlAction.Target.parse(value));
            }
            if ("mode".equals(name)) {
                openWebUrlAction.setMode(STOpenWebUrlAction.Mode.parse(value));
            }
            if ("showNavigation".equals(name)) {
                openWebUrlAction.setConfirmRequired(parseBoolean(value));
            }
            if ("showTitleBar".equals(name)) {
                openWebUrlAction.setAnimated(parseBoolean(value));
            }
        }
        return openWebUrlAction;
    }

    /**
     * Same optional-attribute pattern as parseOpenWebUrl, without a target attribute.
     */
    private STOpenFileAction parseOpenFile(final Node openActionNode) {
        final STOpenFileAction stOpenFileAction = new STOpenFileAction();
        final NamedNodeMap attributes = openActionNode.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if ("URL".equals(name)) {
                stOpenFileAction.setPath(value);
            }
            if ("mode".equals(name)) {
                stOpenFileAction.setOpenMode(STOpenFileAction.Mode.parse(value));
            }
            if ("showNavigation".equals(name)) {
                stOpenFileAction.setSticky(parseBoolean(value));
            }
            if ("showTitleBar".equals(name)) {
                stOpenFileAction.setVisible(parseBoolean(value));
            }
        }
        return stOpenFileAction;
    }

    /**
     * Only the URL attribute is read, and it is stored as the action's text.
     */
    private TextAction parseOpenActionUrl(final Node node) {
        final TextAction action = new TextAction();
        final NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            if ("URL".equals(name)) {
                action.setText(value);
            }
        }
        return action;
    }

    /**
     * sceneID is required. Without it, getNamedItem returns null and the parse fails with a
     * NullPointerException.
     */
    private JumpToSceneAction parseJumpToScene(final Node node) {
        JumpToSceneAction action = new JumpToSceneAction();
        action.setSceneId(node.getAttributes().getNamedItem("sceneID").getNodeValue());
        return action;
    }

    /**
     * Both stageID and loop are optional. When they are absent, the JumpToNextSceneAction defaults
     * apply.
     */
    private JumpToNextSceneAction parseJumpToNextScene(final Node node) {
        JumpToNextSceneAction result = new JumpToNextSceneAction();
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            if ("stageID".equals(name)) {
                result.setStageId(attribute.getNodeValue());
            }
            if ("loop".equals(name)) {
                result.setLoop(parseBoolean(attribute.getNodeValue()));
            }
        }
        return result;
    }

    /**
     * Same optional stageID and loop handling as parseJumpToNextScene.
     */
    private JumpToPreviousSceneAction parseJumpToPreviousScene(final Node node) {
        JumpToPreviousSceneAction result = new JumpToPreviousSceneAction();
        NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            if ("stageID".equals(name)) {
                result.setStageId(attribute.getNodeValue());
            }
            if ("loop".equals(name)) {
                result.setLoop(parseBoolean(attribute.getNodeValue()));
            }
        }
        return result;
    }

    /**
     * pageID is required. Its value is stored as the text of a StringAction.
     */
    private BaseAction parseJumpToPage(final Node node) {
        final StringAction action = new StringAction();
        action.setText(node.getAttributes().getNamedItem("pageID").getNodeValue());
        return action;
    }

    /**
     * popupID is required. The popup is referenced only by this id string.
     */
    private TogglePopupAction parseTogglePopup(final Node node) {
        TogglePopupAction action = new TogglePopupAction();
        action.setPopupId(node.getAttributes().getNamedItem("popupID").getNodeValue());
        return action;
    }

    private CloseAllPopupsAction parseCloseAllPopups(final Node node) {
        return new CloseAllPopupsAction();
    }

    /**
     * audioID is required, for all four audio actions. The numeric type comes from the branch in
     * parseAction that called this method.
     */
    private BaseAction parseAudioAction(final Node node, final int actionType) {
        final Node idNode = node.getAttributes().getNamedItem("audioID");
        final String audioID = idNode.getNodeValue();
        final AudioAction action = new AudioAction();
        action.setActionType(actionType);
        action.setAudioId(audioID);
        return action;
    }

    /**
     * jsFunction is required. Its value is stored unchanged as the action's data.
     */
    private DataAction parseScriptAction(final Node node) {
        final DataAction action = new DataAction();
        action.setData(node.getAttributes().getNamedItem("jsFunction").getNodeValue());
        return action;
    }

    /**
     * Common attributes are tried first. STWidget attributes are considered only when the name was
     * not common and the widget is an STWidget.
     */
    private void applyWidgetAttributes(final Widget widget, final Node node) {
        final NamedNodeMap attributes = node.getAttributes();
        for (int i = 0, len = attributes.getLength(); i < len; i++) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();
            boolean widgetHandled = applyCommonAttribute(widget, name, value);
            if (!widgetHandled && widget instanceof STWidget) {
                applyWidgetAttribute((STWidget) widget, name, value);
            }
        }
    }

    private boolean applyCommonAttribute(final Widget widget, final String name, final String value) {
        // Starts as handled and is reset only in the final else, so the result is true exactly
        // when one of the listed names matched.
        boolean handled = true;
        if ("id".equals(name)) {
            widget.setId(value);
        } else if ("alias".equals(name)) {
            widget.setAlias(value);
        } else if ("x".equals(name)) {
            widget.setX(parseInt(value));
        } else if ("y".equals(name)) {
            widget.setY(parseInt(value));
        } else if ("z".equals(name) || "viewPosition".equals(name)) {
            widget.setZ(parseInt(value));
        } else if ("name".equals(name)) {
            widget.setName(value);
        } else if ("height".equals(name)) {
            widget.setHeight(parseInt(value));
        } else if ("width".equals(name)) {
            widget.setWidth(parseInt(value));
        } else if ("contentsHeight".equals(name)) {
            widget.setContentsHeight(parseInt(value));
        } else if ("contentsWidth".equals(name)) {
            widget.setContentsWidth(parseInt(value));
        } else if ("layoutMode".equals(name)) {
            widget.setLayoutMode(LayoutMode.parse(value));
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Sets rotation, pivot, tangibility and alpha on an STWidget. rotationZ maps to the plain
     * rotation setter.
     */
    private boolean applyWidgetAttribute(final STWidget stWidget, final String name, final String value) {
        boolean handled = false;
        if ("rotationX".equals(name)) {
            stWidget.setRotationX(parseFloat(value));
            handled = true;
        } else if ("rotationY".equals(name)) {
            stWidget.setRotationY(parseFloat(value));
            handled = true;
        } else if ("rotationZ".equals(name)) {
            stWidget.setRotation(parseFloat(value));
            handled = true;
        } else if ("rotationCenterX".equals(name)) {
            stWidget.setPivotX(parseFloat(value));
            handled = true;
        } else if ("rotationCenterY".equals(name)) {
            stWidget.setPivotY(parseFloat(value));
            handled = true;
        } else if ("tangibilityOptions".equals(name)) {
            stWidget.setTangibility(STWidget.TangibilityType.fromValue(value));
            handled = true;
        } else if ("alpha".equals(name)) {
            stWidget.setAlpha(parseFloat(value));
        }
        return handled;
    }

    /**
     * Parses as a float and truncates toward zero, so 12.9 becomes 12 and -3.9 becomes -3.
     * Non-numeric text throws NumberFormatException.
     */
    private int parseInt(final String string) {
        return (int) Float.parseFloat(string);
    }

    private float parseFloat(final String string) {
        return Float.parseFloat(string);
    }

    private double parseDouble(final String string) {
        return Double.parseDouble(string);
    }

    /**
     * True only for the text true, in any letter case. Any other text, and null, gives false.
     */
    private boolean parseBoolean(final String string) {
        return Boolean.parseBoolean(string);
    }

    /**
     * Returns null if parseRoot has not run.
     */
    public Stage getRootStage() {
        return rootStage;
    }

    /**
     * The only entry point. A fresh parser is built for every call, so no state is carried between
     * documents. Returns the Stage built from the document's root element.
     */
    public static Stage parse(StorytellingInstance instance, InputStream inputStream, CustomWidgetFactory callback) throws ParseException2 {
        // The constructor parses the XML, and parseRoot must run before getRootStage returns a
        // stage.
        StageXmlParser stageXmlParser = new StageXmlParser(instance, inputStream, callback);
        stageXmlParser.parseRoot();
        return stageXmlParser.getRootStage();
    }

}
