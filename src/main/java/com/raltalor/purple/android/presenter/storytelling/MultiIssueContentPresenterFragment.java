/*
 * Shows a list of publications as pages of a ViewPager, each page being a loader fragment built by
 * the injected factory, and acts as the view its presenter drives through onMultiIssuesLoaded,
 * showProgress, hideProgress, showEmpty and showError. The pager adapter is created once in
 * onCreate and outlives each view, while the pager and progress bar exist only between setupView
 * and clearViews, so every method that reads them needs a live view. Overlay fragments are pushed
 * onto the child back stack under the name "EXTERNAL_FRAGMENT". Back stack changes then update the
 * menu selection, the action bar config and whether the current page counts as visible.
 */
package com.raltalor.purple.android.presenter.storytelling;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.raltalor.purple.android.app.FragmentBackStackListener;
import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.menu.AppMenuManager;
import com.raltalor.purple.android.app.purple.AppResources;
import com.raltalor.purple.android.app.purple.PageIndicator;
import com.raltalor.purple.android.commons.mvp.Presenter;
import com.raltalor.purple.android.commons.ui.ActivityHelper;
import com.raltalor.purple.android.commons.ui.MiscUtils;
import com.raltalor.purple.android.commons.view.ViewUtils;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.presenter.storytelling.position.PageIndex;

import de.psdev.asyncotto.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presenter fragment that displays a list of {@link Issue}s using a {@link ViewPager}.
 */
public class MultiIssueContentPresenterFragment extends
        StabbedStorytellingContentPresenterFragment implements FragmentManager.OnBackStackChangedListener,
        ViewPager.OnPageChangeListener, PageIndicator, MultiIssueContentView {

    private static final Logger logger = LoggerFactory.getLogger(MultiIssueContentPresenterFragment.class);

    /**
     * Injected as a Provider, so every getPresenter call asks it again, and whether that yields a
     * new presenter depends on how the binding is scoped.
     */
    @Inject
    Provider<MultiIssueContentPresenterPresenter> presenterProvider;

    @Inject
    StorytellingFragmentFactory fragmentFactory;

    @Inject
    AppMenuManager appMenuManager;

    @Inject
    PresenterMode presenterMode;

    @Inject
    @Named("StorytellingPresenterEventBus")
    EventBus eventBus;

    @Nullable
    private ViewPager pager;

    @Nullable
    private ProgressBar progressBar;

    /**
     * Created in onCreate rather than in setupView, so it and its publication list survive when
     * the view is destroyed and rebuilt.
     */
    private IssuePagerAdapter pagerAdapter;

    @NonNull
    @Override
    public Presenter getPresenter() {
        // Delegates to createPresenter, so this goes through the provider on every call instead of
        // caching a presenter.
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Uses the child fragment manager, so the page fragments are nested inside this fragment
        // and restored with it.
        pagerAdapter = new IssuePagerAdapter(getChildFragmentManager(), fragmentFactory);
        // Paired with the removal in onDestroy, so the listener is registered exactly as long as
        // this fragment exists.
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        return inflater.inflate(AppResources.layout.fragment_multi_issue_presenter, container, false);
    }

    @Override
    protected void setupView(final View v, @Nullable final Bundle savedInstanceState) {
        super.setupView(v, savedInstanceState);
        pager = (ViewPager) ViewUtils.findView(v, AppResources.id.pager_issues);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(this);
        progressBar = (ProgressBar) ViewUtils.findView(v, AppResources.id.progress_issue_loading);

        // Only KIOSK and CHANNEL set a background; any other mode leaves the layout's own
        // background.
        switch (presenterMode) {
            case KIOSK: {
                v.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.color.presenter_background_color));
                break;
            }
            case CHANNEL: {
                v.setBackgroundColor(ContextCompat.getColor(getContext(), AppResources.color.kiosk_channel_article_pager_background_color));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMenu();
    }

    @Override
    public void onDestroy() {
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        super.onDestroy();
    }

    @Override
    protected List<Object> getModules() {
        // Appends this fragment's module to the parent's list so the object graph that injects it
        // also has the MultiIssueContentPresenterModule bindings.
        return MiscUtils.appendItems(super.getModules(),
                new MultiIssueContentPresenterModule(getActivity(), getPresenterActivity()));
    }

    @NonNull
    public MultiIssueContentPresenterPresenter createPresenter() {
        return presenterProvider.get();
    }

    @Override
    protected void onFirstActivityCreated(final Bundle savedInstanceState) {
        // overridable
    }

    @Override
    protected void clearViews() {
        // The null check covers calls made when setupView never ran or clearViews has already
        // cleared the pager.
        if (pager != null) {
            pager.removeOnPageChangeListener(this);
            pager = null;
        }
        progressBar = null;
    }

    @Override
    public void onChildFragment(final Fragment fragment) {
        // Dialog fragments are shown as dialogs tagged with their simple class name. Other
        // fragments replace the overlay container's content and go on the back stack as
        // "EXTERNAL_FRAGMENT", which closeExternalFragment pops and getConfig and
        // onBackStackChanged count.
        if (fragment instanceof DialogFragment) {
            final DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
        } else {
            final FragmentManager fm = getChildFragmentManager();
            fm.beginTransaction().replace(AppResources.id.container_overlay_fragment, fragment).addToBackStack("EXTERNAL_FRAGMENT").commit();
        }
    }

    @Override
    public Map<String, String> getTrackingParams() {
        Map<String, String> result = new HashMap<>();
        // The pager's current item indexes the adapter's publication list, so this needs a live
        // view and at least one loaded publication.
        int pageIndex = pager.getCurrentItem();
        Publication publication = pagerAdapter.getIssues().get(pageIndex);
        // The name comes from an Issue directly or from the Issue wrapped in a PreviewIssue; other
        // Publication types add no name.
        if (publication instanceof Issue) {
            result.put("PUBLICATION_NAME", ((Issue) publication).getPublication().getName());
        } else if (publication instanceof PreviewIssue) {
            result.put("PUBLICATION_NAME", ((PreviewIssue) publication).getIssue().getPublication().getName());
        }

        // These sharing properties are added after the name, so a PUBLICATION_NAME key among them
        // replaces the one set above.
        Fragment primaryFragment = pagerAdapter.getPrimaryFragment();
        if (primaryFragment instanceof BaseContentLoaderFragment) {
            final BaseContentLoaderFragment startFragment = (BaseContentLoaderFragment) primaryFragment;
            result.putAll(startFragment.getSharingProperties());
        }

        return result;
    }

    @Override
    @Nullable
    public FragmentBackStackListener.ActionBarConfig getConfig() {
        FragmentBackStackListener.ActionBarConfig config = null;
        // A config is produced only while no overlay entry is on the child back stack; with any
        // entry, or for a mode other than KIOSK or CHANNEL, this returns null.
        if (getChildFragmentManager().getBackStackEntryCount() <= 0) {

            if (presenterMode == PresenterMode.KIOSK) {
                // In KIOSK mode the second argument comes from a resource flag and the seventh is
                // always its negation.
                boolean visible = getResources().getBoolean(AppResources.bool.app_overlay_actionbar);
                config = new FragmentBackStackListener.ActionBarConfig(
                        true,
                        visible,
                        false,
                        null,
                        false,
                        false,
                        !visible,
                        false
                );
            } else if (presenterMode == PresenterMode.CHANNEL) {
                // CHANNEL mode fixes the overlay flag at false, so the seventh argument is true.
                // It also differs from KIOSK in passing true as the fifth argument.
                boolean overlayVisible = false;
                config = new FragmentBackStackListener.ActionBarConfig(
                        true,
                        overlayVisible,
                        false,
                        null,
                        true,
                        false,
                        !overlayVisible,
                        false
                );
            }
        }
        return config;
    }

    @Override
    public void onMultiIssuesLoaded(List<Publication> publications) {
        // Replaces the adapter's whole list, so each load shows exactly the publications passed
        // here.
        pagerAdapter.setIssues(publications);
    }

    @Override
    public void showProgress() {
        // progressBar is set only between setupView and clearViews, so these calls need a live
        // view.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void closeExternalFragment() {
        // Skips the pop when the back stack is empty. An IllegalStateException from popping, for
        // example after the state has been saved, is swallowed.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            try {
                // With POP_BACK_STACK_INCLUSIVE and every overlay pushed under the same name, all
                // consecutive "EXTERNAL_FRAGMENT" entries are popped at once, not only the top
                // one.
                getChildFragmentManager().popBackStackImmediate("EXTERNAL_FRAGMENT", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } catch (IllegalStateException e) {
                // ignored
            }
        }
    }

    @Override
    public void showError() {
        // Presents the current issue by closing whatever external fragment covers it.
        closeExternalFragment();
    }

    @Override
    public void showEmpty() {
        logger.error("No issue found to display, exiting presenter");
        // An empty result ends the hosting activity rather than showing an empty pager.
        getActivity().finish();
    }

    @Override
    public void onBackStackChanged() {
        updateMenu();
        int backstackCount = getChildFragmentManager().getBackStackEntryCount();
        // The current page counts as user-visible and shows its menu only when the back stack is
        // empty. For example, one pushed overlay gives a count of 1, so both are set to false
        // until it is popped.
        Fragment primaryFragment = this.pagerAdapter.getPrimaryFragment();
        if (primaryFragment != null) {
            boolean topFragment = backstackCount == 0;
            primaryFragment.setUserVisibleHint(topFragment);
            primaryFragment.setMenuVisibility(topFragment);
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Only bookmark intents are handled; any other intent is ignored.
        if (intent.hasExtra("EXTRA_BOOKMARK")) {
            final Bookmark bmark = intent.getParcelableExtra("EXTRA_BOOKMARK");
            final String contentId = bmark.getContentId();
            getPresenterContext().openPageWithBookmark(contentId, -1, bmark.getPresenter(), bmark.getContentName(), bmark);
        }
    }

    /**
     * FragmentStatePagerAdapter drops page fragments that leave the pager's range and saves their
     * state, so getItem may be called again for the same position.
     */
    private static class IssuePagerAdapter extends FragmentStatePagerAdapter {

        private final List<Publication> issues;

        private final StorytellingFragmentFactory fragmentFactory;

        @Nullable
        private Fragment primaryFragment;

        IssuePagerAdapter(FragmentManager fm, StorytellingFragmentFactory fragmentFactory) {
            super(fm);
            this.fragmentFactory = fragmentFactory;
            this.issues = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            // Asks the factory for a new loader fragment each time the pager needs one for this
            // position.
            Publication publication = issues.get(position);
            return fragmentFactory.createLoaderFragment(publication);
        }

        @Override
        public int getCount() {
            return issues.size();
        }

        /**
         * Records whatever the pager reports as its current page, which getTrackingParams and
         * onBackStackChanged read.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            if (object instanceof Fragment) {
                primaryFragment = (Fragment) object;
            } else {
                primaryFragment = null;
            }
        }

        /**
         * Copies into the adapter's own list, so later changes to the caller's list don't reach
         * the pager, then notifies the pager so it reads the new count.
         */
        public void setIssues(List<Publication> issues) {
            this.issues.clear();
            this.issues.addAll(issues);
            notifyDataSetChanged();
        }

        public List<Publication> getIssues() {
            // A read-only view of the live list, so it reflects any later setIssues call.
            return Collections.unmodifiableList(issues);
        }

        /**
         * @return The current primary {@link Fragment} of this pager or null if the pager has no primary fragment or it is not a {@link Fragment}.
         */
        @Nullable
        public Fragment getPrimaryFragment() {
            return primaryFragment;
        }
    }

    /**
     * Selects the menu item for the current mode only when no fragment occupies the overlay
     * container and a menu manager was injected.
     */
    private void updateMenu() {
        AppMenuManager menuManager = appMenuManager;
        final Fragment overlayFragment = getChildFragmentManager().findFragmentById(AppResources.id.container_overlay_fragment);
        if (menuManager != null && overlayFragment == null) {
            switch (presenterMode) {
                case KIOSK: {
                    menuManager.selectItem("purple://kiosk/open");
                    break;
                }
                case CHANNEL: {
                    menuManager.selectItem("purple://kiosk/feed/open");
                    break;
                }
            }
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        // not required
    }

    @Override
    public void onPageSelected(final int position) {
        // Invalidates the options menu so it is rebuilt for the newly selected page.
        ActivityHelper.getAppCompatActivity(this).supportInvalidateOptionsMenu();
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        // not required
    }

    @Override
    public void postPageChange(int position) {
        // Posts the page index on the named storytelling bus for its subscribers.
        eventBus.post(new PageIndex(position));
    }

    /**
     * Will return the issueId of the current selected issue in this viewpager
     */
    @Override
    public String getCurrentIssueId() {
        // Reads the pager's current item from the adapter's list, so this needs a live view and a
        // loaded, non-empty list.
        final List<Publication> list = pagerAdapter.getIssues();
        final int position = pager.getCurrentItem();
        return list.get(position).getId();
    }
}
