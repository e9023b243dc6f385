/*
 * Supplies a layout strategy that changes nothing: stages are left as they are, every widget keeps
 * a scale of 1 whatever the stage and screen sizes, and widgets are anchored to the top-start
 * corner.
 */
package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

public class DefaultWidgetLayout implements LayoutStrategy {

    @Override
    public void layoutStage(Stage stage) {
    }

    @Override
    public float getScale(Context context, int stageWidth, int stageHeight, int screenWidth, int screenHeight, int actualStageWidth, int actualStageHeight) {
        return 1f;
    }

    @Override
    public int getGravity(AbstractWidgetController<? extends Widget, ? extends View> widgetController) {
        // START rather than LEFT, so the anchor moves to the right edge in right-to-left layouts.
        return Gravity.TOP | Gravity.START;
    }
}
