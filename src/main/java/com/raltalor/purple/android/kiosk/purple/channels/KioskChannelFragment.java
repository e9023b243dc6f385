/*
 * Shows one channel's articles in a vertical staggered grid. newInstance stores the channel id and
 * both orientation configs in the arguments, and onViewCreated attaches the injected adapter.
 * After onActivityCreated registers the fragment with the kiosk manager, each onKioskChanged finds
 * the channel in the new shelf, picks the config for the current orientation, derives the column
 * count and scale, feeds the adapter and installs a fresh layout manager. The listener is dropped
 * in onViewDestroy, and placeholders follow the user-visible hint.
 */
package com.raltalor.purple.android.kiosk.purple.channels;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Preconditions;
import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purple.KioskChannelFragmentModule;
import com.raltalor.purple.android.kiosk.purple.KioskPublicationUtils;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskBaseFragment;
import com.raltalor.purple.android.kiosk.purple.PurpleKioskManager;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

import org.lucasr.twowayview.TwoWayLayoutManager;
import org.lucasr.twowayview.widget.StaggeredGridLayoutManager;
import org.lucasr.twowayview.widget.TwoWayView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KioskChannelFragment extends PurpleKioskBaseFragment implements KioskManager.Listener {

    private static final Logger LOG = LoggerFactory.getLogger(KioskChannelFragment.class);

    private static final String ARG_PUBLICATION_ID = "ARG_PUBLICATION_ID";

    private static final String ARG_CHANNEL_CONFIG_PORTRAIT = "ARG_CHANNEL_CONFIG_PORTRAIT";

    private static final String ARG_CHANNEL_CONFIG_LANDSCAPE = "ARG_CHANNEL_CONFIG_LANDSCAPE";

    public static final String ARGS_IS_FIRST_CHANNEL = "ARGS_IS_FIRST_CHANNEL";

    /**
     * The injected fields are package-private so that the inject adapter can assign them directly.
     */
    @Inject
    PurpleKioskManager kioskManager;

    @Inject
    ChannelArticlesAdapter articlesAdapter;

    private TwoWayView recyclerView;

    /**
     * The Pair is (portrait, landscape), matching ChannelConfig.parse. Both go into the arguments,
     * so a recreated fragment has them without another load.
     */
    public static KioskChannelFragment newInstance(final Publication2 channel, final Pair<ChannelConfig, ChannelConfig> channelConfig, final boolean isFirstChannel) {
        final KioskChannelFragment fragment = new KioskChannelFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PUBLICATION_ID, channel.getId());
        args.putParcelable(ARG_CHANNEL_CONFIG_PORTRAIT, channelConfig.first);
        args.putParcelable(ARG_CHANNEL_CONFIG_LANDSCAPE, channelConfig.second);
        args.putBoolean(ARGS_IS_FIRST_CHANNEL, isFirstChannel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutIds.fragment_channel, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (TwoWayView) ViewUtils.findView(view, AppResources.IdIds.recylcer_channel_articles);
        // The hint may have been set before the view existed, so the adapter's placeholder state
        // is synced here as well.
        articlesAdapter.setShowPlaceholders(getUserVisibleHint());
        recyclerView.setAdapter(articlesAdapter);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        kioskManager.addListener(this);
    }

    /**
     * Nothing extra is saved, because everything onKioskChanged reads comes from the arguments
     * bundle.
     */
    @Override
    protected void onSaveState(final Bundle outState) {
    }

    @Override
    protected void onViewDestroy() {
        // The listener is removed in the same step that clears recyclerView, because
        // onKioskChanged dereferences the view.
        kioskManager.removeListener(this);
        recyclerView = null;
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before injection, while articlesAdapter is still null.
        if (articlesAdapter != null) {
            articlesAdapter.setShowPlaceholders(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter's resources and detaches it from the list before the view is torn
        // down.
        if (articlesAdapter != null) {
            articlesAdapter.releaseResources();
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    protected List<Object> getModules() {
        // Adds a module bound to this fragment instance to the modules supplied by the parent.
        return MiscUtils.appendItems(super.getModules(), new KioskChannelFragmentModule(this));
    }

    /**
     * Only shelf changes matter to this fragment; sync, error, availability and category events
     * are ignored.
     */
    @Override
    public void onSyncStarted() {
    }

    @Override
    public void onSyncFinished() {
    }

    @Override
    public void onError(KioskManager.ErrorType type, Exception e, final Shelf shelf) {
    }

    @Override
    public void onKioskUnavailable() {
    }

    @Override
    public void onKioskChanged(@Nonnull final Shelf shelf) {
        // Orientation is read when each change arrives, so after a rotation the next shelf change
        // uses the other config.
        final Configuration config = getResources().getConfiguration();
        final boolean isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        final String arg = isLandscape ? ARG_CHANNEL_CONFIG_LANDSCAPE : ARG_CHANNEL_CONFIG_PORTRAIT;
        final Bundle args = getArguments();
        Publication2 publication = KioskPublicationUtils.findPublication(shelf, args.getString(ARG_PUBLICATION_ID));
        // checkNotNull throws NullPointerException if the arguments lack the config, for example
        // in a fragment not built through newInstance.
        final ChannelConfig channelConfig = Preconditions.checkNotNull(args.<ChannelConfig>getParcelable(arg));

        int spanCount = 1;
        // Example: screenWidthDp 800 and teaserWidth 256 give 800 / 256 = 3 columns. A screen
        // narrower than one teaser, such as 200 / 256 = 0, is raised to 1 column by Math.max.
        if (channelConfig.multiColumn) {
            spanCount = Math.max(1, config.screenWidthDp / channelConfig.teaserWidth);
            if (channelConfig.topTeaserSpanX > spanCount) {
            }
        }

        // Stretches teasers to fill the width. Example: 800 / (256 * 3) ≈ 1.04; a single-column
        // phone 360 dp wide gives 360 / 256 ≈ 1.41.
        final float widthScaleFactor = ((float) config.screenWidthDp) / (channelConfig.teaserWidth * spanCount);

        // If the channel is missing from the shelf, the adapter keeps its previous articles, but
        // the layout manager below is still replaced.
        if (publication != null) {
            articlesAdapter.setArticles(publication, channelConfig, widthScaleFactor, spanCount);
        }

        // A fresh layout manager is installed on each change so the grid uses spanCount columns
        // from the current config.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(TwoWayLayoutManager.Orientation.VERTICAL, spanCount, 1));
    }

    @Override
    public void onCategorySelectionNeeded() {
    }

    @Nullable
    @Override
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        return null;
    }
}
