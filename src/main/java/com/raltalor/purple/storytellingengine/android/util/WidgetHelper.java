package com.raltalor.purple.storytellingengine.android.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.raltalor.purple.storytellingengine.android.layout.DefaultPlugin;
import com.raltalor.purple.storytellingengine.android.layout.DefaultWidgetLayout;
import com.raltalor.purple.storytellingengine.android.layout.FitContainerLayout;
import com.raltalor.purple.storytellingengine.android.layout.LayoutStrategy;
import com.raltalor.purple.storytellingengine.android.layout.MagazineLayout;
import com.raltalor.purple.storytellingengine.android.layout.PdfLayout;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.ActionTrigger;
import com.raltalor.purple.storytellingengine.android.widget.Container;
import com.raltalor.purple.storytellingengine.android.widget.GroupController;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.StageHost;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.scene.Scene;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneController;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Contains utility methods for operations on widgets and their controllers.
 */
public final class WidgetHelper {

    /**
     * private Constructor
     */
    private WidgetHelper() {
    }

    /**
     * Creates an instance of the layout strategy used for the passed type of widget.
     *
     * @param type the type of the widget
     * @return the layout strategy
     */
    public static LayoutStrategy createLayout(@NonNull String type) {
        // Matching is case-insensitive. Any other type, including null or an empty string, gets a
        // DefaultWidgetLayout, because equalsIgnoreCase(null) is false.
        if ("magazine".equalsIgnoreCase(type)) {
            return new MagazineLayout();
        } else if ("fit_container".equalsIgnoreCase(type)) {
            return new FitContainerLayout();
        } else if ("pdf".equalsIgnoreCase(type)) {
            return new PdfLayout();
        } else if ("fit_inside".equalsIgnoreCase(type)) {
            return new DefaultPlugin();
        }
        return new DefaultWidgetLayout();
    }

    /**
     * Returns the passed scene and every Scene ancestor, with the outermost scene at the head.
     * Each push adds to the front. For scene C inside B inside A, pop() yields A, then B, then C.
     * Non-scene ancestors are skipped.
     */
    public static Deque<Scene> ancestorScenes(Scene scene) {
        Widget current = scene;
        Deque<Scene> sceneStack = new ArrayDeque<>();
        sceneStack.push(scene);
        while (current.getParent() != null) {
            current = current.getParent();
            if (current instanceof Scene) {
                sceneStack.push((Scene) current);
            }

        }
        return sceneStack;
    }

    /**
     * Collects stage controllers that are direct children of the scene controller, plus those one
     * level inside a PopupController. Stages nested any deeper are not found. Order follows the
     * iteration order of the child maps.
     */
    public static List<StageController> stageControllersOf(SceneController sceneController) {
        List<StageController> result = new ArrayList<>();
        Collection<AbstractWidgetController<? extends Widget, ? extends View>> controllers = sceneController.getChildControllers().values();
        for (AbstractWidgetController<? extends Widget, ? extends View> widgetController : controllers) {
            if (widgetController instanceof PopupController) {
                PopupController popupController = (PopupController) widgetController;
                Map<String, AbstractWidgetController<? extends Widget, ? extends View>> embeddedControllers = popupController.getChildControllers();
                if (!embeddedControllers.isEmpty()) {
                    for (AbstractWidgetController<? extends Widget, ? extends View> embeddedController : embeddedControllers.values()) {
                        if (embeddedController instanceof StageController) {
                            result.add((StageController) embeddedController);
                        }
                    }
                }
            } else if (widgetController instanceof StageController) {
                StageController stageController = ((StageController) widgetController);
                result.add(stageController);
            }
        }
        return result;
    }

    /**
     * Find the widget root stage host.
     *
     * @param widget the widget
     * @return the stage host
     */
    public static StageHost findStageRoot(Widget widget) {
        // Walks to the topmost widget. A tree whose root is not a Stage throws
        // IllegalStateException. A Stage with no parent returns its own host.
        Widget current = widget;
        while (current.getParent() != null) {
            current = current.getParent();
        }
        if (!(current instanceof Stage)) {
            throw new IllegalStateException("Root widget is not a STStage");
        }
        Stage stage = (Stage) current;
        return stage.getMetadata();
    }

    /**
     * Finds a controller related to a specific widget name.
     *
     * @param controller the root abstract widget controller
     * @param name       the widget name
     * @return the matching widget controller or null
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static AbstractWidgetController<? extends Widget, ? extends View> findControllerByName(AbstractWidgetController<? extends Widget, ? extends View> controller, String name) {

        // Depth-first and pre-order, so the first match in traversal order wins when names repeat.
        // Widgets without a name are skipped. Only GroupController
        // and StageController are descended into; all other controllers are leaves.
        if (controller.getWidget().getName() != null && controller.getWidget().getName().equals(name)) {
            return controller;
        }

        if (controller instanceof GroupController) {
            GroupController groupController = (GroupController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : groupController.getChildControllers().values()) {
                AbstractWidgetController<? extends Widget, ? extends View> widgetController = findControllerByName(childController, name);
                if (widgetController != null) {
                    return widgetController;
                }
            }
        } else if (controller instanceof StageController) {
            StageController stageController = (StageController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : stageController.getSceneControllers().values()) {
                AbstractWidgetController<? extends Widget, ? extends View> widgetController = findControllerByName(childController, name);
                if (widgetController != null) {
                    return widgetController;
                }
            }
        }

        return null;
    }

    /**
     * Collects a List of all widget controllers related to a specific widget name
     *
     * @param controller  the root abstract widget controller
     * @param name        the widget name
     * @param controllers the controller List to fill
     * @return the list of widget controllers with the specific name
     */
    @SuppressWarnings("unchecked")
    public static List<AbstractWidgetController<? extends Widget, ? extends View>> collectControllersByName(AbstractWidgetController<? extends Widget, ? extends View> controller, String name, List controllers) {

        // Compares the widget name, which may be null. Matches are appended to the caller's list,
        // parents before descendants, and that same list is returned.
        if (name.equals(controller.getWidget().getName())) {
            controllers.add(controller);
        }

        if (controller instanceof GroupController) {
            GroupController groupController = (GroupController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : groupController.getChildControllers().values()) {
                collectControllersByName(childController, name, controllers);
            }
        } else if (controller instanceof StageController) {
            StageController stageController = (StageController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : stageController.getSceneControllers().values()) {
                collectControllersByName(childController, name, controllers);
            }
        }


        return controllers;
    }

    /**
     * Collects a List of all widget controllers related to a specific widget key
     *
     * @param controller  the root abstract widget controller
     * @param key         the key
     * @param controllers the controller list to fill
     * @return the list of controllers with the specific key
     */
    @SuppressWarnings("unchecked")
    public static List<AbstractWidgetController<? extends Widget, ? extends View>> collectControllersByKey(AbstractWidgetController<? extends Widget, ? extends View> controller, String key, List controllers) {

        // Compares the widget's type key, which must be non-null. Matches are appended to the
        // caller's list in pre-order, and that same list is returned.
        if (controller.getWidget().getType().equals(key)) {
            controllers.add(controller);
        }

        if (controller instanceof GroupController) {
            GroupController groupController = (GroupController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : groupController.getChildControllers().values()) {
                collectControllersByKey(childController, key, controllers);
            }
        } else if (controller instanceof StageController) {
            StageController stageController = (StageController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : stageController.getSceneControllers().values()) {
                collectControllersByKey(childController, key, controllers);
            }
        }

        return controllers;
    }

    /**
     * Finds a widget by its name.
     *
     * @param widget the root abstract widget
     * @param name   the name
     * @return the widget with the specific name.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Widget findWidgetByName(Widget widget, String name) {
        // The name must be non-null, but a widget's own name may be null. Only Stage scenes and
        // Scene children are searched. Children of any other widget kind are never reached, and
        // the first pre-order match wins.
        if (name.equals(widget.getName())) {
            return widget;
        }

        if (widget instanceof Stage) {
            Stage stage = (Stage) widget;
            for (Scene child : stage.getScenes()) {
                Widget retval = findWidgetByName(child, name);
                if (retval != null) {
                    return retval;
                }
            }
        }
        if (widget instanceof Scene) {
            Scene scene = (Scene) widget;
            for (STWidget child : scene.getChildren()) {
                Widget retval = findWidgetByName(child, name);
                if (retval != null) {
                    return retval;
                }
            }
        }

        return null;
    }

    /**
     * Finds a widget by its key.
     *
     * @param widget the root abstract widget
     * @param key    the key
     * @return the widget with the specific key.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public static Widget findWidgetByKey(Widget widget, String key) {

        // The key must be non-null, but a widget's own key may be null. Only Stage scenes and
        // Scene children are searched, and the first pre-order match wins.
        if (key.equals(widget.getAlias())) {
            return widget;
        }

        if (widget instanceof Stage) {
            Stage stage = (Stage) widget;
            for (Scene child : stage.getScenes()) {
                Widget retval = findWidgetByKey(child, key);
                if (retval != null) {
                    return retval;
                }
            }
        }
        if (widget instanceof Scene) {
            Scene scene = (Scene) widget;
            for (STWidget child : scene.getChildren()) {
                Widget retval = findWidgetByKey(child, key);
                if (retval != null) {
                    return retval;
                }
            }
        }

        return null;
    }

    /**
     * Finds the nearest ancestor scene of the passed widget.
     *
     * @param widget the abstract widget
     * @return the parent scene or null
     */
    @Nullable
    public static Scene findParentScene(Widget widget) {
        // Starts at the parent, so a Scene passed in never returns itself.
        Widget parent = widget.getParent();
        while (parent != null) {
            if (parent instanceof Scene) {
                return (Scene) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Returns all parent ZoomablePagingScrollViews for the passed view.
     *
     * @param child The view to search zoomable scroll views for.
     * @return A list of view groups of type ZoomablePagingScrollView that are parents of the passed view.
     */
    public static List<ZoomablePagingScrollView> getZoomableParents(View child) {
        // Nearest ancestor first. Every ZoomablePagingScrollView up to the view root is included,
        // not only the closest one.
        List<ZoomablePagingScrollView> parents = new ArrayList<>();
        ViewParent parent = child.getParent();
        while (parent != null) {
            if (parent instanceof ZoomablePagingScrollView) {
                parents.add((ZoomablePagingScrollView) parent);
            }
            parent = parent.getParent();
        }
        return parents;
    }

    /**
     * Returns all parent ViewGroups of the passed type View for the passed view.
     *
     * @param child The view to search parents for.
     * @return A list of view groups of the passed type View that are parents of the passed view.
     */
    public static <T extends View> List<T> findParentsOfType(View child, Class<T> typeClass) {
        List<T> parents = new ArrayList<>();
        ViewParent parent = child.getParent();
        while (parent != null) {
            // isAssignableFrom also accepts subclasses of typeClass, and this check makes the
            // unchecked cast below sound. Results are ordered nearest first.
            if (typeClass.isAssignableFrom(parent.getClass())) {
                parents.add((T) parent);
            }
            parent = parent.getParent();
        }
        return parents;
    }

    /**
     * Returns a list of child controllers for the passed controller. For group controllers this would include all embedded
     * child controllers and for a stage controller it would include the controllers for all scenes.
     *
     * @param controller The controller to collect all child controllers for.
     * @return A list of child controllers for the passed controller.
     */
    public static List<AbstractWidgetController<? extends Widget, ? extends View>> childControllers(AbstractWidgetController<? extends Widget, ? extends View> controller) {
        // Only direct children; this does not recurse. Any controller that is neither a group nor
        // a stage yields an empty list.
        List<AbstractWidgetController<? extends Widget, ? extends View>> childControllers = new ArrayList<>();
        if (controller instanceof GroupController) {
            GroupController groupController = (GroupController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : groupController.getChildControllers().values()) {
                childControllers.add(childController);
            }
        } else if (controller instanceof StageController) {
            StageController stageController = (StageController) controller;
            for (AbstractWidgetController<? extends Widget, ? extends View> childController : stageController.getSceneControllers().values()) {
                childControllers.add(childController);
            }
        }
        return childControllers;
    }

    @Nullable
    public static ActionTrigger findItemByName(Widget widget, String itemName) {
        // Returns the first trigger whose name equals itemName, which must be non-null.
        List<ActionTrigger> itemPanels = widget.getActionTriggers();
        for (int i = 0, size = itemPanels.size(); i < size; i++) {
            ActionTrigger ActionTrigger = itemPanels.get(i);
            if (itemName.equals(ActionTrigger.getType())) {
                return ActionTrigger;
            }
        }
        return null;
    }

    /**
     * Pre-order: the widget itself comes first if it matches, then matches from Container children
     * or Stage scenes. Subclasses of clazz match too.
     */
    public static <T> List<T> collectDescendantsOfType(@Nonnull Widget widget, @Nonnull Class<T> clazz) {
        List<T> result = new ArrayList<>(30);
        if (clazz.isAssignableFrom(widget.getClass())) {
            result.add((T) widget);
        }

        if (widget instanceof Container) {
            final List<STWidget> children = ((Container) widget).getChildren();
            for (int ii = 0, count = children.size(); ii < count; ++ii) {
                result.addAll(collectDescendantsOfType(children.get(ii), clazz));
            }
        } else if (widget instanceof Stage) {
            final List<Scene> scenes = ((Stage) widget).getScenes();
            for (int ii = 0, count = scenes.size(); ii < count; ++ii) {
                result.addAll(collectDescendantsOfType(scenes.get(ii), clazz));
            }
        }
        return result;
    }

    /**
     * Widgets are collected before the loop, so removals made here do not disturb the iteration.
     * The stage is changed in place and then returned.
     */
    public static Stage reparentPdfWidgets(Stage stage) {
        final List<PdfWidget> pdfWidgets = collectDescendantsOfType(stage, PdfWidget.class);
        for (int count = pdfWidgets.size(), ii = 0; ii < count; ++ii) {
            final PdfWidget pdfWidget = pdfWidgets.get(ii);
            final String parentName = pdfWidget.getThumbnailWidgetId();
            // TextUtils.isEmpty treats both null and "" as no parent name.
            if (pdfWidget.isGenerateThumbnail() && !TextUtils.isEmpty(parentName)) {
                // The named widget is looked up anywhere in the stage and taken out of its
                // container. A name that matches nothing gives null, which fails the instanceof
                // check and is skipped.
                Widget possibleParent = findWidgetByName(stage, parentName);
                // STStage is not a STWidget, so if we found a stage, we shouldn't try to
                // reparent it
                if (possibleParent instanceof STWidget) {
                    final Widget grandParent = possibleParent.getParent();
                    if (grandParent instanceof Container) {
                        Container grandParentContainer = (Container) grandParent;
                        grandParentContainer.removeChild((STWidget) possibleParent);
                    } else {
                        // A found widget whose parent is null or not a Container ends the whole
                        // pass with this exception.
                        throw new IllegalStateException("Widget has an invalid parent " + grandParent);
                    }
                }
            }
        }
        return stage;
    }
}
