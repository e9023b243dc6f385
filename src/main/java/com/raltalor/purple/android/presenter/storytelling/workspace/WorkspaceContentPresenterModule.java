package com.raltalor.purple.android.presenter.storytelling.workspace;

import android.support.v4.app.Fragment;

import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactory;
import com.raltalor.purple.android.presenter.storytelling.StorytellingFragmentFactoryImpl;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The module of the {@link WorkspaceContentPresenter}. It overrides the fragment factory of the
 * storytelling presenter, so the pages of a workspace preview are shown by the
 * {@link WorkspacePresenterFragment}.
 */
@Module(injects = WorkspaceContentPresenter.class, overrides = true, library = true)
public class WorkspaceContentPresenterModule {

    @Provides
    @Singleton
    public StorytellingFragmentFactory provideStorytellingFragmentFactory() {
        return new StorytellingFragmentFactoryImpl() {
            @Override
            public Fragment createContentFragment(String html, int pageCount, String token, String entitlementId,
                                                  ContentBundle bundle, boolean showTags, TocStyle tocStyle,
                                                  boolean legacyWebViewEnabled) {
                // The same arguments as the issue pager of the other presenters.
                final Fragment fragment = new WorkspacePresenterFragment();
                fragment.setArguments(super.createContentFragment(html, pageCount, token, entitlementId, bundle, showTags,
                        tocStyle, legacyWebViewEnabled).getArguments());
                return fragment;
            }
        };
    }
}
