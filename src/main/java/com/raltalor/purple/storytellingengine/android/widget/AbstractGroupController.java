package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StateBundle;
import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.WidgetControllerFactory;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nullable;

/**
 * Base of the controllers of {@link Container}s: it creates the controllers of the container's
 * widgets, puts their views into its own view and takes them through the same states as itself.
 *
 * @param <W> the type of the container
 * @param <V> the type of the container's view
 */
public abstract class AbstractGroupController<W extends Container, V extends WidgetContainerView> extends AbstractWidgetController<W, V>
        implements GroupController {

    /** The child controllers by widget id, in document order. */
    private final Map<String, AbstractWidgetController<? extends Widget, ? extends View>> childControllers = new LinkedHashMap<>();

    protected AbstractGroupController(StorytellingInstance storytellingContext, W widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
        final WidgetControllerFactory factory = storytellingContext.getConfig().getWidgetControllerFactory();
        for (STWidget child : widget.getChildren()) {
            // A widget without a registered controller gets no view.
            final AbstractWidgetController<STWidget, ? extends View> controller = factory.createController(storytellingContext, child, this);
            if (controller != null) {
                childControllers.put(child.getId(), controller);
            }
        }
    }

    @Override
    public Map<String, AbstractWidgetController<? extends Widget, ? extends View>> getChildControllers() {
        return Collections.unmodifiableMap(childControllers);
    }

    protected abstract V createContainerView(Context context);

    /**
     * The child views are added in the order of their widgets' z, so a higher z lies above; equal
     * z keeps the document order.
     */
    @Override
    protected V createView(ViewGroup parent) {
        final V view = createContainerView(storytellingContext.getEngine().getContext());
        final List<AbstractWidgetController<? extends Widget, ? extends View>> children = new ArrayList<>(childControllers.values());
        Collections.sort(children, (first, second) -> Integer.compare(first.getWidget().getZ(), second.getWidget().getZ()));
        for (AbstractWidgetController<? extends Widget, ? extends View> child : children) {
            final View childView = child.attachTo(view);
            view.addView(childView);
            setupTap(child, childView);
        }
        return view;
    }

    /**
     * A "tap" event of a child runs its actions and its animations when the child's view is
     * clicked.
     */
    private void setupTap(final AbstractWidgetController<? extends Widget, ? extends View> child, View childView) {
        for (final ActionTrigger trigger : child.getWidget().getActionTriggers()) {
            if ("tap".equals(trigger.getType())) {
                childView.setOnClickListener(v -> {
                    child.runTriggers(trigger);
                    final AnimationController animation = child.getAction("tap");
                    if (animation != null) {
                        animation.play();
                    }
                });
            }
        }
    }

    /**
     * The state passed in is the parent's; this container's own state is the entry under its
     * widget id, and each child reads its entry from that. The callback runs once every child
     * has loaded.
     */
    @Override
    protected void loadContent(@Nullable StateBundle state, Callback2 callback) {
        final StateBundle ownState = state != null ? state.getState(widget.getId()) : null;
        final Collection<AbstractWidgetController<? extends Widget, ? extends View>> children = childControllers.values();
        if (children.isEmpty()) {
            callback.run();
            return;
        }
        final AtomicInteger pending = new AtomicInteger(children.size());
        for (AbstractWidgetController<? extends Widget, ? extends View> child : children) {
            child.loadAsync(ownState, new LoadListener() {
                @Override
                protected void onLoaded() {
                    if (pending.decrementAndGet() == 0) {
                        callback.run();
                    }
                }
            });
        }
    }

    @Override
    protected void unloadContent() {
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.unload();
        }
    }

    @Override
    public void onSaveState(StateBundle bundle) {
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.saveState(bundle);
        }
    }

    /**
     * Starting runs each child's "enter" animations from the beginning.
     */
    @Override
    public void start() {
        super.start();
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.start();
            child.getEnterAction().play();
        }
    }

    @Override
    public void pause() {
        super.pause();
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.pause();
            child.getEnterAction().pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.resume();
            child.getEnterAction().resume();
        }
    }

    /**
     * Going back to ready rewinds each child's "enter" animations, so the next start plays them
     * again.
     */
    @Override
    public void markReady() {
        super.markReady();
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.markReady();
            child.getEnterAction().reset();
        }
    }

    @Override
    public void destroy() {
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.destroy();
        }
        super.destroy();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        if (widgetView != null) {
            widgetView.setScale(scale);
        }
        for (AbstractWidgetController<? extends Widget, ? extends View> child : childControllers.values()) {
            child.setScale(scale);
        }
    }
}
