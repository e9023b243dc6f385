package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Decides how a stage is fitted to the screen: it may adjust the parsed stage, it gives the scale
 * of the stage's widgets, and it gives the gravity of a widget within its parent.
 */
public interface LayoutStrategy {

    /**
     * Adjusts the parsed stage before its controllers are created.
     */
    void layoutStage(Stage stage);

    /**
     * Returns the factor by which the stage, authored at stageWidth x stageHeight with content of
     * actualStageWidth x actualStageHeight, is scaled on a screen of screenWidth x screenHeight.
     */
    float getScale(Context context, int stageWidth, int stageHeight, int screenWidth, int screenHeight, int actualStageWidth, int actualStageHeight);

    /**
     * Returns the {@link android.view.Gravity} of the widget's view within its parent.
     */
    int getGravity(AbstractWidgetController<? extends Widget, ? extends View> widgetController);
}
