/*
 * Swaps scenes at once without animation: the source is hidden and the target shown, with start
 * and end fired around the swap within the same call. Since nothing keeps running after
 * doTransition returns, cancel has nothing to stop and never fires a cancel event. Neither the
 * direction nor the model's settings are read.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SwitchTransition extends AbstractTransition<SwitchTransitionModel> {

    public SwitchTransition(final SwitchTransitionModel model) {
        super(model);
    }

    @Override
    protected void doTransition(final StageView stageView, @Nonnull final SceneView fromView, @Nonnull final SceneView toView) {
        fireStartEvent();
        fromView.setVisibility(View.INVISIBLE);
        toView.setVisibility(View.VISIBLE);
        fireEndEvent();
    }

    @Override
    public void cancel() {
        // nothing to do
    }

    private static final Logger logger = LoggerFactory.getLogger(SwitchTransition.class);
}
