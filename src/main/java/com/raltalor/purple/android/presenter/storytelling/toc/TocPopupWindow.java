/*
 * Popup window that shows a content bundle's table of contents and navigates to the chosen entry.
 * The constructor builds the window and its list, finds the bundle's Navigation, picks the node to
 * highlight and the node to scroll to from the current page, hands both to a TocAdapter and sizes
 * the window. Row clicks come back through onNodeClick, which resolves the node's target URL to a
 * Content, posts a StringAction with its id on the event bus and dismisses the popup. updateAnchor
 * moves and resizes a popup that is already showing.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.ui.ColorUtils2;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.storytellingengine.android.widget.action.StringAction;

import de.psdev.asyncotto.EventBus;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TocPopupWindow extends PopupWindow implements View.OnClickListener,
        TocAdapter.OnNodeClickListener {

    private static final Logger LOG = LoggerFactory.getLogger(TocPopupWindow.class);

    private final RecyclerView recyclerView;

    private final LinearLayoutManager layoutManager;

    private final ImageButton closeButton;

    private final TocState state;

    private final TocAdapter adapter;

    private final ContentBundle contentBundle;

    /**
     * Height cap used on tablets, set from the default size here and again in updateAnchor.
     */
    private int maxHeight;

    private final Context context;

    private final EventBus eventBus;

    public TocPopupWindow(final Context context, final ContentBundle contentBundle,
                          final ContentProvider contentProvider, final EventBus eventBus,
                          final TocState state, final Content currentContent,
                          final Size defaultSize) {
        super(context);
        this.context = context;
        this.contentBundle = contentBundle;
        this.eventBus = eventBus;
        this.state = state;
        // Outside-touchable and focusable, together with the background set below, let an outside
        // touch or the back key close the popup.
        setAnimationStyle(android.R.style.Animation_Dialog);
        setOutsideTouchable(true);
        setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Elevation exists only from Lollipop on; 24 dp is converted to pixels for the device
            // density.
            setElevation(MiscUtils.dpToPx(context, 24.0F));
        }
        // A non-null background is what lets PopupWindow react to outside touches; a transparent
        // one leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        final View content = LayoutInflater.from(context)
                .inflate(AppResources.LayoutIds.popup_presenter_storytelling_toc, null);
        setContentView(content);

        recyclerView = ViewUtils.findView(content, AppResources.IdIds.list_toc);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new TocDividerDecoration(context));

        closeButton = ViewUtils.findView(content, AppResources.IdIds.btn_close_popup);
        // The close icon is replaced by a copy tinted with the btn_popup_close color list.
        closeButton.setImageDrawable(ColorUtils2
                .tintDrawableWithColorList(context, closeButton.getDrawable(),
                        AppResources.ColorIds.btn_popup_close));
        closeButton.setOnClickListener(this);

        // The popup itself is the adapter's node-click listener, so row clicks arrive in
        // onNodeClick.
        this.adapter = new TocAdapter(contentProvider, context, this.state, this);

        final Navigation navigation = BundleLoader.findNavigation(contentBundle);
        // With no navigation or an empty node list, no adapter is attached and the window keeps
        // its WRAP_CONTENT sizes.
        if (navigation != null && !navigation.getNavigationNodes().isEmpty()) {
            final int currentPageIndex =
                    currentContent != null ? currentContent.getPageIndex() : -1;

            // Search for the node that is highlighted (the current node)
            // and the node that needs to be scrolled to.
            int currentNodeIndex = -1;
            int scrollToIndex = 0;

            // We need to find the last node whose index is not larger than currentPageIndex.
            // If no such node exists then take the first node.
            final List<NavigationNode> nodes = navigation.getNavigationNodes();
            final int numberOfNodes = nodes.size();
            // The loop stops at the first node whose index exceeds the page, so it assumes nodes
            // are sorted by index. Example: indexes 0, 3, 7 and page 5 highlight nothing and
            // scroll to node 1; with page 3, node 1 is both highlighted and scrolled to.
            for (int i = 0; i < numberOfNodes; i++) {
                final NavigationNode navigationNode = nodes.get(i);
                final int index = navigationNode.getIndex();
                if (index > currentPageIndex) {
                    break;
                }
                if (index == currentPageIndex) {
                    // currentContent == null -> currentPageIndex == -1 -> no node matches the index
                    // -> no node is highlighted
                    currentNodeIndex = i;
                }
                scrollToIndex = i;
            }

            adapter.setNavigation(navigation, currentNodeIndex);

            // The adapter is attached only after its data and selection are set.
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            final int width = defaultSize.getWidth();
            final int height;

            // On tablets the content is measured against the full display with AT_MOST specs, and
            // the height is the smaller of that and the default height; e.g. measured 900 with
            // default 600 gives 600, measured 400 gives 400.
            if (MiscUtils.isTablet(context)) {
                // Limit the popup height to the default height
                maxHeight = defaultSize.getHeight();
                final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                final int heightSpec = metrics.heightPixels;
                final int widthSpec = metrics.widthPixels;
                // Below KitKat the inflated root, which has no parent, is given layout params
                // before measure is called.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    content.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
                }
                content.measure(
                        View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST));
                height = Math.min(maxHeight, content.getMeasuredHeight());
            } else {
                // On phones the default height is used without measuring.
                height = defaultSize.getHeight();
            }

            // In the constructor the width always comes from the default size, tablet or not.
            setHeight(height);
            setWidth(width);

            // scroll to the last node at or before the current page
            layoutManager.scrollToPositionWithOffset(scrollToIndex, 0);
        }

        // Registers the content view with the debug ViewServer under a fixed name; dismiss removes
        // it again.
        com.android.debug.hv.ViewServer.get(context).addWindow(getContentView(), "TocPopupWindow");
    }

    @Override
    public void dismiss() {
        // The close listener is cleared after the window has closed, dropping the button's
        // reference to this popup.
        super.dismiss();
        closeButton.setOnClickListener(null);
        com.android.debug.hv.ViewServer.get(getContentView().getContext()).removeWindow(getContentView());
    }

    @Override
    public void onNodeClick(final int position) {
        // The clicked node's target URL is looked up in the bundle's index; a missing URL, a null
        // bundle or no matching content leaves the popup open and does nothing.
        final String targetUrl = adapter.getNode(position).getTargetUrl();
        if (targetUrl != null && contentBundle != null) {
            final Content content = contentBundle.getIndex().findContentByTargetUrl(targetUrl);
            if (content != null) {
                // The popup does not navigate itself: whatever handles StringAction on the bus
                // receives the content id.
                eventBus.post(new StringAction(content.getId()));
                dismiss();
            }
        }
    }

    @Override
    public void onClick(final View view) {
        // Only the close button is registered here, and the id check keeps any other view from
        // closing the popup.
        if (view.getId() == AppResources.IdIds.btn_close_popup) {
            dismiss();
        }
    }

    /**
     * Moves a showing popup to the given offset. On tablets it measures again with the current
     * display metrics and passes -1 as width, which PopupWindow.update takes as keeping the
     * current width; phones get the default size.
     */
    public void updateAnchor(final Offset anchor, final Size defaultSize) {
        final int width;
        final int height;

        if (MiscUtils.isTablet(context)) {
            maxHeight = defaultSize.getHeight();
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            final int heightSpec = metrics.heightPixels;
            final int widthSpec = metrics.widthPixels;
            final View content = getContentView();
            content.measure(
                    View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.AT_MOST));
            width = -1;
            height = Math.min(maxHeight, content.getMeasuredHeight());
        } else {
            width = defaultSize.getWidth();
            height = defaultSize.getHeight();
        }

        update(anchor.getOffsetX(), anchor.getOffsetY(), width, height);
    }

    /**
     * Immutable width and height in pixels, used as the popup's default size through setWidth and
     * setHeight.
     */
    public static class Size {

        private final int width;

        private final int height;

        public Size(final int width, final int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * Immutable x and y position passed to PopupWindow.update when the popup is re-anchored.
     */
    public static class Offset {

        private final int offsetX;

        private final int offsetY;

        public Offset(final int offsetX, final int offsetY) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }
    }
}
