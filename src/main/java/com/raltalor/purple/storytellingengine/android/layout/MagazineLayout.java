package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Layout "magazine": the stage is scaled to the width of the screen and hangs from the top, so a
 * page taller than the screen is read by scrolling down.
 */
public class MagazineLayout implements LayoutStrategy {

    @Override
    public void layoutStage(Stage stage) {
    }

    @Override
    public float getScale(Context context, int stageWidth, int stageHeight, int screenWidth, int screenHeight, int actualStageWidth, int actualStageHeight) {
        return screenWidth / (float) stageWidth;
    }

    @Override
    public int getGravity(AbstractWidgetController<? extends Widget, ? extends View> widgetController) {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
