package com.raltalor.purple.storytellingengine.android.widget.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingInstance;
import com.raltalor.purple.storytellingengine.android.util.ColorParser;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.AbstractGroupController;
import com.raltalor.purple.storytellingengine.android.widget.Widget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.action.BaseAction;

import javax.annotation.Nullable;

/**
 * Controller of a {@link PopupWidget}. The popup starts closed; a toggle action with its id opens
 * or closes it and a close-all action closes it, fading over the popup's durations.
 */
public class PopupController extends AbstractGroupController<PopupWidget, WidgetContainerView> {

    public PopupController(StorytellingInstance storytellingContext, PopupWidget widget, @Nullable AbstractWidgetController<? extends Widget, ? extends View> parentController) {
        super(storytellingContext, widget, parentController);
    }

    /**
     * Unless the stage may still be used, the open popup takes the touches within its frame.
     */
    @Override
    protected WidgetContainerView createContainerView(Context context) {
        final WidgetContainerView view = new WidgetContainerView(context);
        view.setBackgroundColor(ColorParser.parseColor(widget.getBackgroundColor()));
        view.setClickable(!widget.isEnableStageInteraction());
        view.setVisibility(View.GONE);
        return view;
    }

    /**
     * A fullscreen popup fills its scene.
     */
    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        if (widget.getFullscreenMode() != FullscreenMode.OFF) {
            return new WidgetContainerView.ContainerLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
        }
        return super.createLayoutParams();
    }

    /**
     * Every popup closes on a close-all action, so all of them report it handled.
     */
    @Override
    public boolean handlesAction(BaseAction action) {
        if (action instanceof TogglePopupAction && widget.getId().equals(((TogglePopupAction) action).getPopupId())) {
            if (isOpen()) {
                close();
            } else {
                open();
            }
            return true;
        } else if (action instanceof CloseAllPopupsAction) {
            if (isOpen()) {
                close();
            }
            return true;
        }
        return false;
    }

    private boolean isOpen() {
        return widgetView != null && widgetView.getVisibility() == View.VISIBLE;
    }

    private void open() {
        if (widgetView != null) {
            widgetView.animate().cancel();
            widgetView.setAlpha(0f);
            widgetView.setVisibility(View.VISIBLE);
            // The durations are in seconds: 0.3 becomes 300 ms.
            widgetView.animate().alpha(1f).setDuration((long) (widget.getFadeInDuration() * 1000));
        }
    }

    private void close() {
        final View view = widgetView;
        if (view != null) {
            view.animate().cancel();
            view.animate().alpha(0f).setDuration((long) (widget.getFadeOutDuration() * 1000))
                    .withEndAction(() -> view.setVisibility(View.GONE));
        }
    }
}
