package com.raltalor.purple.storytellingengine.android.widget;

import android.view.View;

import java.util.Map;

/**
 * A controller whose widget holds other widgets, each with a controller of its own.
 */
public interface GroupController {

    /**
     * Returns the controllers of the held widgets by widget id, in document order.
     */
    Map<String, AbstractWidgetController<? extends Widget, ? extends View>> getChildControllers();
}
