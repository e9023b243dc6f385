/*
 * Gives the layout strategy that scales the authored stage by the smaller of its two screen ratios
 * and centres each widget, leaving the parsed stage as it is.
 */
package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Layout "fit_inside": the whole stage is scaled to fit inside the screen, keeping its aspect
 * ratio, and centred.
 */
public class DefaultPlugin implements LayoutStrategy {

    @Override
    public void layoutStage(Stage stage) {
    }

    @Override
    public float getScale(Context context, int stageWidth, int stageHeight, int screenWidth, int screenHeight, int actualStageWidth, int actualStageHeight) {
        // The smaller ratio keeps both sides on screen: a 1024x768 stage on 1920x1080 gets
        // min(1.875, 1.40625) = 1.40625, so it is 1440 wide and leaves side bars; the content size
        // is not used.
        return Math.min(screenWidth / (float) stageWidth, screenHeight / (float) stageHeight);
    }

    @Override
    public int getGravity(AbstractWidgetController<? extends Widget, ? extends View> widgetController) {
        return Gravity.CENTER;
    }
}
