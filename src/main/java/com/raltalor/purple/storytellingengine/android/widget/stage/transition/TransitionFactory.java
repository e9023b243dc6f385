/*
 * Maps each transition model class to the transition class that animates it, and builds
 * transitions from models by reflection. The constructor registers four default pairs, and
 * registerTransition can add or replace mappings afterwards.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TransitionFactory {

    private final Map<Class<? extends TransitionModel>, Class<? extends AbstractTransition<? extends TransitionModel>>> transitionClasses = new HashMap<>(4);

    public TransitionFactory() {
        registerDefaults();
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends AbstractTransition<? extends TransitionModel>> T createTransition(final TransitionModel model) {
        // The lookup uses the model's exact runtime class, so an instance of a subclass of a
        // registered model finds no mapping and yields null.
        final Class<? extends AbstractTransition<? extends TransitionModel>> transitionClazz = this.transitionClasses.get(model.getClass());
        if (transitionClazz != null) {
            try {
                // Needs a public constructor whose single parameter type is exactly the model's
                // class; any reflection failure is logged and yields null, as does an unregistered
                // model.
                final Constructor constructor = transitionClazz.getConstructor(model.getClass());
                return (T) constructor.newInstance(model);
            } catch (final Exception e) {
                logger.error("Failed to instantiate transition for model {}: {}", model, e.getMessage());
            }
        }
        return null;
    }

    public void registerTransition(final Class<? extends TransitionModel> modelClazz,
                                   final Class<? extends AbstractTransition<? extends TransitionModel>> transitionClazz) {
        // Registering the same model class again replaces the earlier transition class.
        this.transitionClasses.put(modelClazz, transitionClazz);
    }

    private void registerDefaults() {
        registerTransition(SwitchTransitionModel.class, SwitchTransition.class);
        registerTransition(CrossFadeTransition.class, FadeTransition.class);
        registerTransition(ColorFadeTransitionModel.class, ColorFadeTransition.class);
        registerTransition(ParallaxTransition.class, SlideTransition.class);
    }

    private static final Logger logger = LoggerFactory.getLogger(TransitionFactory.class);
}
