/*
 * Shows one navigation node in a list item: its thumbnail, page label and localized title. Taps
 * are reported to the callback as node selections. showNode cancels any earlier thumbnail load,
 * then builds the file in ThumbnailCallable on the io scheduler. The result passes through
 * FileMapFunc and is delivered to PageLoadAction on the main thread. clear cancels the load and
 * drops the node.
 */
package com.raltalor.purple.android.kiosk.purple.preview;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.R;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.view.ViewUtils;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

class PageThumbnailHolder extends IssuePreviewListBaseHolder implements View.OnClickListener {

    final ImageView thumbnailView;
    /**
     * ThumbnailCallable reads this on the io thread as the base folder for thumbnails;
     * setThumbnailFile assigns it.
     */
    File thumbnailFile;
    private final View pageInfoContainer;
    private final TextView titleView;
    private final TextView labelView;
    private @Nullable
    Subscription subscription;
    private NavigationNode navigationNode;

    @Override
    public void bind(Object model) {
        // The model must be a NavigationNode; anything else throws ClassCastException.
        showNode((NavigationNode) model);
    }

    public PageThumbnailHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        thumbnailView = (ImageView) ViewUtils.findView(itemView, R.id.img_page_thumb);
        pageInfoContainer = ViewUtils.findView(itemView, R.id.container_page_info);
        titleView = (TextView) ViewUtils.findView(itemView, R.id.txt_page_title);
        labelView = (TextView) ViewUtils.findView(itemView, R.id.txt_page_label);
    }

    public void showNode(NavigationNode node) {
        navigationNode = node;
        String iconUrl = node.getIconUrl();

        // Cancelling first keeps a recycled holder from receiving the previous node's thumbnail.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            Subscription subscribe = Observable.fromCallable(ThumbnailCallable.create(this, iconUrl))
                    .map(FileMapFunc.getInstance())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PageLoadAction.create(this), new Action1<Throwable>() {
                        // A failed load is swallowed, and the image view keeps whatever it showed
                        // before.
                        @Override
                        public void call(Throwable throwable) {
                            // The thumbnail is skipped when it cannot be loaded.
                        }
                    });
            subscription = subscribe;
        } else {
            // Without an icon URL, the image is cleared so no earlier node's thumbnail stays
            // visible.
            thumbnailView.setImageDrawable(null);
        }

        ViewUtils.setText(labelView, node.getPageLabel());
        ViewUtils.setText(titleView, BundleLoader.localizedValue(node.getTitles()));
        pageInfoContainer.setAlpha(1f);
    }

    @Override public void clear() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        navigationNode = null;
        super.clear();
    }

    @Override
    public void onClick(View v) {
        // Clicks before bind or after clear are ignored.
        if (callback != null && navigationNode != null) {
            callback.onNodeSelected(navigationNode);
        }
    }

    public void setThumbnailFile(File thumbnailFile) {
        this.thumbnailFile = thumbnailFile;
    }
}
