package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.layout.LayoutStrategy;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;

/**
 * The view of a stage, holding the views of its scenes. The view of the root stage fills the
 * storytelling view: it takes the stage's scale from the config's layout strategy and places the
 * scaled stage within itself by the strategy's gravity.
 */
@SuppressLint("ViewConstructor")
public class StageView extends WidgetContainerView {

    private final StageController controller;

    public StageView(Context context, StageController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (controller.getParentController() == null) {
            final Stage stage = controller.getWidget();
            final LayoutStrategy layoutStrategy = controller.getContext().getConfig().getLayoutStrategy();
            final float scale = layoutStrategy.getScale(getContext(), stage.getWidth(), stage.getHeight(),
                    MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec),
                    stage.getContentsWidth(), stage.getContentsHeight());
            if (scale != controller.getScale()) {
                controller.setScale(scale);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void getContentBounds(int width, int height, Rect outBounds) {
        if (controller.getParentController() == null) {
            final Stage stage = controller.getWidget();
            final float scale = controller.getScale();
            final int gravity = controller.getContext().getConfig().getLayoutStrategy().getGravity(controller);
            Gravity.apply(gravity, (int) (stage.getWidth() * scale), (int) (stage.getHeight() * scale),
                    new Rect(0, 0, width, height), outBounds, getLayoutDirection());
        } else {
            super.getContentBounds(width, height, outBounds);
        }
    }

    /**
     * Layout params in pixels, for views laid over the whole stage such as the color of a
     * transition.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
