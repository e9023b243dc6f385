/*
 * Row view holder that fills one table-of-contents layout from a NavigationNode according to the
 * shared TocState. bind sets the page label, section and title text, decides whether the page-info
 * and thumbnail containers show, and starts an asynchronous thumbnail load when an icon URL
 * exists. The load runs ThumbnailLoader on the io scheduler, maps the result to a file URI with
 * FileUriMapper, and on the main thread hands it to ThumbnailSuccessAction or
 * ThumbnailErrorAction. Those helpers reach back into the package-visible thumbnail,
 * contentProvider and LOG members.
 */
package com.raltalor.purple.android.presenter.storytelling.toc;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.content.ContentProvider;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class TocViewHolder extends RecyclerView.ViewHolder {

    static final Logger LOG = LoggerFactory.getLogger(TocViewHolder.class);

    final ImageView thumbnail;

    private final TextView sectionView;

    private final TextView titleView;

    private final TextView pageNumberView;

    private final View thumbnailContainer;

    private final View pageInfoContainer;

    final ContentProvider contentProvider;

    private final TocState state;

    TocViewHolder(final View v, final ContentProvider contentProvider, final TocState state) {
        super(v);
        this.contentProvider = contentProvider;
        this.state = state;
        this.thumbnail = ViewUtils.findView(v, AppResources.IdIds.img_page_thumb);
        this.sectionView = ViewUtils.findView(v, AppResources.IdIds.txt_page_section);
        this.titleView = ViewUtils.findView(v, AppResources.IdIds.txt_page_title);
        this.pageNumberView = ViewUtils.findView(v, AppResources.IdIds.txt_page_number);
        this.thumbnailContainer = ViewUtils.findView(v, AppResources.IdIds.container_thumbnail);
        this.pageInfoContainer = ViewUtils.findView(v, AppResources.IdIds.container_page_info);
    }

    public void bind(final NavigationNode node) {
        boolean isPageNumberInfoAvailable = state.isShowPageNumber();
        if (isPageNumberInfoAvailable) {
            String pageNumber = node.getPageLabel();
            // A null or empty label is shown as empty text, and the view still stays visible.
            if (TextUtils.isEmpty(pageNumber)) {
                pageNumber = "";
            }
            pageNumberView.setText(pageNumber);
            pageNumberView.setVisibility(View.VISIBLE);
        } else {
            pageNumberView.setVisibility(View.GONE);
        }
        boolean isSectionInfoAvailable = state.isShowSectionInfo();
        // Section and title are localized separately, and each view hides on its own when its text
        // is empty.
        if (isSectionInfoAvailable) {
            final String sectionText = BundleLoader.localizedValue(node.getSections());
            setTextOrHide(sectionView, sectionText);
            final String titleText = BundleLoader.localizedValue(node.getTitles());
            setTextOrHide(titleView, titleText);
        } else {
            sectionView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
        boolean isThumbnailAvailable = state.isShowThumbnail();
        // Same condition TocAdapter uses for the large layouts, so only rows in a large layout
        // change the page-info container.
        boolean isLargeActive =
                state.getTocStyle() == TocStyle.LARGE && isThumbnailAvailable;
        if (isLargeActive) {
            // Availability is recomputed from the node's actual text; e.g. page numbers enabled
            // with an empty label count as unavailable, and when page number, section and title
            // are all empty or disabled the whole info box hides.
            isPageNumberInfoAvailable =
                    isPageNumberInfoAvailable && !TextUtils.isEmpty(node.getPageLabel());
            final boolean isSectionTextAvailable =
                    isSectionInfoAvailable && !TextUtils.isEmpty(BundleLoader.localizedValue(node
                            .getSections()));
            boolean isTitleInfoAvailable = isSectionInfoAvailable && !TextUtils
                    .isEmpty(BundleLoader.localizedValue(node.getTitles()));
            if (!isPageNumberInfoAvailable && !isSectionTextAvailable && !isTitleInfoAvailable) {
                pageInfoContainer.setVisibility(View.GONE);
            } else {
                pageInfoContainer.setVisibility(View.VISIBLE);
            }
        }
        final String iconUrl = node.getIconUrl();
        // A load starts only when thumbnails are enabled and the node has a non-empty icon URL.
        if (isThumbnailAvailable && !TextUtils.isEmpty(iconUrl)) {
            thumbnailContainer.setVisibility(View.VISIBLE);
            loadThumbnail(iconUrl);
        } else {
            // With no loadable icon the image is cleared; small layouts with thumbnails on keep an
            // empty container visible, while large layouts and disabled thumbnails hide it.
            final boolean isSmallActive = !isLargeActive && isThumbnailAvailable;
            thumbnail.setImageDrawable(null);
            thumbnailContainer.setVisibility(isSmallActive ? View.VISIBLE : View.GONE);
        }
    }

    private void loadThumbnail(final String url) {
        Observable.fromCallable(ThumbnailLoader.create(this, url))
                .map(FileUriMapper.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ThumbnailSuccessAction.create(this),
                        ThumbnailErrorAction.create(this));
    }

    /**
     * Null or empty text hides the view instead of leaving a blank line.
     */
    private void setTextOrHide(final TextView textView, final String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
