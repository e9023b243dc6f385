/*
 * Builds the controller for a widget by looking up the controller class registered for the
 * widget's exact runtime class and invoking its constructor reflectively. That constructor must be
 * public and take the instance, the widget's own class and an AbstractWidgetController parent, in
 * that order. Ten built-in pairs are registered when the factory is constructed, and register adds
 * or replaces pairs afterward.
 */
package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageController;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioController;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoController;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfController;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleController;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectangleWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.text.TextFrame;
import com.raltalor.purple.storytellingengine.android.widget.text.TextWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidgetController;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WidgetControllerFactory {

    private static final Logger LOG = LoggerFactory.getLogger(WidgetControllerFactory.class);

    /**
     * Keyed by exact widget class. Lookup uses getClass, so a subclass of a registered widget
     * finds no entry unless it is registered itself.
     */
    private final Map<Class<? extends Widget>, Class<? extends AbstractWidgetController<? extends Widget, ? extends View>>> controllerTypes;

    public WidgetControllerFactory() {
        controllerTypes = new HashMap<>();
        registerDefaults();
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <W extends Widget> AbstractWidgetController<W, ? extends View> createController(StorytellingInstance storytellingEngine, W widget, AbstractWidgetController<? extends Widget, ? extends View> parent) {
        Class<W> widgetClass = (Class<W>) widget.getClass();
        Class<? extends AbstractWidgetController<? extends Widget, ? extends View>> widgetControllerClass = controllerTypes.get(widgetClass);

        if (widgetControllerClass != null) {
            try {
                // getConstructor matches only public constructors and compares parameter types
                // exactly. The second parameter must therefore be declared as the widget's
                // concrete class, and a constructor taking a superclass of it is not found.
                Constructor<AbstractWidgetController> constructor = (Constructor) widgetControllerClass
                        .getConstructor(StorytellingInstance.class, widget.getClass(), AbstractWidgetController.class);
                // parent may be null, as it is for the top-level stage.
                AbstractWidgetController<W, ? extends View> widgetController = (AbstractWidgetController<W, ? extends View>)
                        constructor.newInstance(storytellingEngine, widget, parent);
                // Added to the instance before returning, so getWidgetController can find it by
                // widget id.
                storytellingEngine.addWidgetController(widgetController);
                return widgetController;
            } catch (Exception e) {
                // Any failure is logged and ends in a null return. This covers a missing
                // constructor, an exception thrown inside the constructor, and an exception from
                // addWidgetController.
                LOG.error("Failed to instantiate controller for widget {}: {}", widget, e.getMessage());
            }
        }
        // Also reached when no controller class is registered for the widget's class.
        return null;
    }

    /**
     * A later call for the same widget class replaces the earlier controller class, so callers can
     * override a default mapping.
     */
    public <W extends Widget, V extends View> void register(Class<W> widget, Class<? extends AbstractWidgetController<W, V>> controller) {
        controllerTypes.put(widget, controller);
    }

    private void registerDefaults() {
        register(Stage.class, StageController.class);
        register(Scene.class, SceneController.class);
        register(RectangleWidget.class, RectangleController.class);
        register(PopupWidget.class, PopupController.class);
        register(ImageWidget.class, ImageController.class);
        register(TextFrame.class, TextWidgetController.class);
        register(WebViewWidget.class, WebViewWidgetController.class);
        register(AudioWidget.class, AudioController.class);
        register(VideoWidget.class, VideoController.class);
        register(PdfWidget.class, PdfController.class);
    }
}
