/*
 * Feeds a RecyclerView with a publication's issues as channel articles, sorted by
 * IssueIndexComparator, where the first entry gets a top-article holder and the rest get the
 * regular article holder. setArticles replaces the issue list, records the display mode, scale and
 * column count, and rebuilds a parallel list of view types. The adapter sizes and types its rows
 * from that view-type list and binds each holder from the issue list at the same position. Holders
 * are built with whatever display mode, scale and column count are current when they are created,
 * so setArticles should run before rows are laid out.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.raltalor.purple.android.app.AppResourcesManager;
import com.raltalor.purple.android.app.purple.PurpleManagerRequestUrlBuilder;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.kiosk.purple.IssueIndexComparator;
import com.raltalor.purple.android.kiosk.purple.channels.viewholders.ArticleInfoViewHolder;
import com.raltalor.purple.android.kiosk.purple.channels.viewholders.BaseArticleViewHolder;
import com.raltalor.purple.android.kiosk.purple.channels.viewholders.TopArticleViewHolder;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;

import de.psdev.asyncotto.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChannelArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Logger LOGGER = LoggerFactory.getLogger(ChannelArticlesAdapter.class);

    /**
     * Integer constants are compared with equals against the int view type, which autoboxes it, so
     * the check is by value.
     */
    protected static final Integer VIEW_TYPE_FIRST_ITEM = 1;

    protected static final Integer VIEW_TYPE_ITEM = 2;

    private final PurpleManagerRequestUrlBuilder requestUrlBuilder;

    private final EventBus eventBus;

    private final AppResourcesManager resourcesManager;

    private final boolean useTestIds;

    private final ChannelPlaceholderDrawableManager placeholderDrawableManager;

    /**
     * Kept index-aligned with viewTypes; both are cleared and refilled together in setArticles.
     */
    private final List<Issue> articles;

    private final ArrayList<Integer> viewTypes = new ArrayList<>(100);

    private ChannelConfig displayMode;

    private float articleScale;

    private int columns;

    public ChannelArticlesAdapter(PurpleManagerRequestUrlBuilder requestUrlBuilder, EventBus eventBus, AppResourcesManager resourcesManager, ChannelPlaceholderDrawableManager placeholderDrawableManager, boolean useTestIds) {
        this.requestUrlBuilder = requestUrlBuilder;
        this.eventBus = eventBus;
        this.resourcesManager = resourcesManager;
        this.placeholderDrawableManager = placeholderDrawableManager;
        this.useTestIds = useTestIds;
        this.articles = new ArrayList<>();
        // Item ids are row positions (see getItemId).
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final BaseArticleViewHolder viewHolder;
        // The test id is set only on the top-article view, so tests can find the first article.
        if (VIEW_TYPE_FIRST_ITEM.equals(viewType)) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.list_item_channel_article, parent, false);
            if (useTestIds) {
                view.setId(AppResources.IdIds.any_channel_article);
            }
            // Display mode, scale and columns are read from the fields now; holders created
            // earlier keep the values they were built with.
            viewHolder = new TopArticleViewHolder(view, requestUrlBuilder, eventBus, resourcesManager, displayMode, articleScale, columns, placeholderDrawableManager);
        } else if (VIEW_TYPE_ITEM.equals(viewType)) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutIds.list_item_channel_article, parent, false);
            viewHolder = new ArticleInfoViewHolder(view, requestUrlBuilder, eventBus, resourcesManager, displayMode, articleScale, columns, placeholderDrawableManager);
        } else {
            throw new RuntimeException("Invalid viewType");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the issue at the same index, which holds because viewTypes has one entry per
        // issue.
        if (holder instanceof BaseArticleViewHolder) {
            ((BaseArticleViewHolder) holder).bind(articles.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // Counts viewTypes rather than articles; the two sizes are equal after setArticles.
        return viewTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseArticleViewHolder) {
            ((BaseArticleViewHolder) holder).recycleThumbnail();
        }
    }

    public void setArticles(@Nonnull Publication2 publication, ChannelConfig displayMode, float articleScale, int columns) {
        // Copies the issues and sorts the copy, leaving the publication's own list in its given
        // order.
        final List<Issue> issues = Lists.newArrayList(publication.getIssues());
        Collections.sort(issues, IssueIndexComparator.INSTANCE);
        this.displayMode = displayMode;
        this.articleScale = articleScale;
        this.columns = columns;
        articles.clear();
        articles.addAll(issues);
        // Cleared first because fillViewTypes only appends.
        viewTypes.clear();
        fillViewTypes(viewTypes, articles);
        notifyDataSetChanged();
    }

    /**
     * The first item is shown as the top article, all following items use the regular layout.
     */
    protected void fillViewTypes(List<Integer> viewTypes, List<Issue> items) {
        if (!items.isEmpty()) {
            viewTypes.add(VIEW_TYPE_FIRST_ITEM);
        }
        final int count = items.size();
        for (int i = 1; i < count; i++) {
            viewTypes.add(VIEW_TYPE_ITEM);
        }
    }

    public void setShowPlaceholders(boolean showPlaceholders) {
    }

    public void releaseResources() {
    }
}
