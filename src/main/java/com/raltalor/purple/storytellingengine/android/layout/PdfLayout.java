package com.raltalor.purple.storytellingengine.android.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.util.WidgetHelper;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.stage.Stage;

/**
 * Layout "pdf": the stage's PDF widgets are reparented (see
 * {@link WidgetHelper#reparentPdfWidgets(Stage)}), and the page, at the size of its content, is
 * scaled to fit inside the screen and centred.
 */
public class PdfLayout implements LayoutStrategy {

    @Override
    public void layoutStage(Stage stage) {
        WidgetHelper.reparentPdfWidgets(stage);
    }

    @Override
    public float getScale(Context context, int stageWidth, int stageHeight, int screenWidth, int screenHeight, int actualStageWidth, int actualStageHeight) {
        return Math.min(screenWidth / (float) actualStageWidth, screenHeight / (float) actualStageHeight);
    }

    @Override
    public int getGravity(AbstractWidgetController<? extends Widget, ? extends View> widgetController) {
        return Gravity.CENTER;
    }
}
