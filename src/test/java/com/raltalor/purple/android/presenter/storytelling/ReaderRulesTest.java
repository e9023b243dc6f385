/*
 * Tests IssuePagerPresenter alone. It is built with a configuration and a dynamic proxy as its
 * view, and every other collaborator is null. The proxy appends each view call to shown as the
 * method name followed by its arguments, so a test checks the exact sequence of what the presenter
 * asked the view to do. Tests drive the presenter through handleActionUrl and the jump methods,
 * and clear shown between phases.
 */
package com.raltalor.purple.android.presenter.storytelling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.raltalor.purple.android.commons.bundle.BundleLoader;
import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.storytelling.toc.TocState;
import com.raltalor.purple.storytellingengine.android.SampleContentHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reader's rules for page indexes, in-issue jumps and the table of contents: IssuePagerPresenter
 * on the sample issue's bundle, with a view that records what it is asked to show.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderRulesTest {

    /** The view's calls: method name and the page alias or element it was given. */
    private final List<String> shown = new ArrayList<>();

    private IssuePagerPresenter presenter(final ContentBundle bundle, final boolean tocEnabled, final boolean pageLabelsEnabled) {
        // The issue id purple-magazine/2016-01 and alias january are what the issue URLs in the
        // tests match or miss. The TOC and page-label flags are the test's parameters, and
        // TocStyle takes its first constant.
        final IssuePagerPresenter presenter = new IssuePagerPresenter(new IssuePagerConfiguration("purple-magazine/2016-01",
                "January 2016", 1, "january", bundle, true, true, true, null, tocEnabled, false, TocStyle.values()[0], pageLabelsEnabled),
                null, null, null, null, null, null, null, null, PresenterMode.KIOSK, null);
        // The proxy returns false for boolean methods and null otherwise. A view method returning
        // another primitive type would fail when null is unboxed, so the tested paths must not
        // call one.
        presenter.view = (IssuePagerView) Proxy.newProxyInstance(IssuePagerView.class.getClassLoader(), new Class<?>[]{IssuePagerView.class},
                (proxy, method, args) -> {
                    String call = method.getName();
                    // A method with no arguments gets a null args array, which is treated as
                    // empty.
                    for (Object arg : args == null ? new Object[0] : args) {
                        // Content arguments are recorded by alias and JumpTarget arguments by URL,
                        // for example "openContentAt page-two page2Text".
                        call += " " + (arg instanceof Content ? ((Content) arg).getAlias()
                                : arg instanceof JumpTarget ? ((JumpTarget) arg).getUrl() : String.valueOf(arg));
                    }
                    shown.add(call);
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        return presenter;
    }

    private boolean handle(final IssuePagerPresenter presenter, final String url) {
        return presenter.handleActionUrl(Uri.parse(url));
    }

    @Test
    public void pagesAreFoundByAliasIndexAndId() {
        final IssuePagerPresenter presenter = presenter(SampleContentHost.bundle(), true, true);
        assertTrue(handle(presenter, "purple://content/page/alias/page-two/open"));
        assertTrue(handle(presenter, "purple://content/page/index/0/open"));
        // an unknown alias or index is taken, and nothing moves
        assertTrue(handle(presenter, "purple://content/page/alias/nowhere/open"));
        assertTrue(handle(presenter, "purple://content/page/index/7/open"));
        // from the TOC (page id) and from page scripts (page index)
        presenter.jumpToPageId("page2");
        presenter.jumpToPageId("page9");
        presenter.jumpToPageIndex(0);
        presenter.jumpToPageIndex(-1);
        // Only four moves show up: alias page-two, index 0 (cover), page id page2 (page-two) and
        // index 0 again. The unknown alias, index 7, page9 and index -1 are accepted or ignored
        // without any view call.
        assertEquals(java.util.Arrays.asList("showContent page-two", "showContent cover", "showContent page-two",
                "showContent cover"), shown);

        // without a bundle a page URL is left to other handlers
        assertFalse(handle(presenter(null, true, true), "purple://content/page/alias/page-two/open"));
    }

    @Test
    public void jumpsToAnElementOnlyWithinThisIssue() {
        final IssuePagerPresenter presenter = presenter(SampleContentHost.bundle(), true, true);
        assertTrue(handle(presenter, "purple://kiosk/issue/2016-01/page/page2/open#page2Text"));
        assertTrue(handle(presenter, "purple://kiosk/issue/alias/january/page/alias/cover/open#body"));
        // With current for both the issue and the page, the presenter stays on the page and only
        // scrolls to the element, anchored TOP_CENTER.
        assertTrue(handle(presenter, "purple://kiosk/issue/current/page/current/open#headline"));
        // the issue alone: its first page
        assertTrue(handle(presenter, "purple://kiosk/issue/2016-01/open#body"));
        assertEquals(java.util.Arrays.asList("openContentAt page-two page2Text", "openContentAt cover body",
                "jumpToElement headline TOP_CENTER", "openContentAt cover body"), shown);

        shown.clear();
        // These are rejected: another issue id, another alias, current with no page, and an
        // unknown page. Rejected URLs also make no view call, as the empty check proves.
        assertFalse(handle(presenter, "purple://kiosk/issue/2016-02/page/page2/open#page2Text"));
        assertFalse(handle(presenter, "purple://kiosk/issue/alias/february/page/alias/cover/open#body"));
        assertFalse(handle(presenter, "purple://kiosk/issue/current/open#body"));
        assertFalse(handle(presenter, "purple://kiosk/issue/current/page/page9/open#body"));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void tocIsOfferedForMoreThanOnePageWhenEnabled() {
        final ContentBundle bundle = SampleContentHost.bundle();
        // createViewConfiguration returns a pair, and its second member is the TOC state.
        TocState toc = presenter(bundle, true, true).createViewConfiguration(bundle).second;
        assertTrue(toc.isShowCover());
        assertTrue(toc.isShowPageNumber());
        assertTrue(toc.isShowSectionInfo());
        // Turning off page labels removes the page numbers, and turning off the TOC removes the
        // cover from the TOC.
        assertFalse(presenter(bundle, true, false).createViewConfiguration(bundle).second.isShowPageNumber());
        assertFalse(presenter(bundle, false, true).createViewConfiguration(bundle).second.isShowCover());
        final IssuePagerPresenter presenter = presenter(bundle, true, true);
        assertTrue(handle(presenter, "purple://content/toc/open"));
        assertEquals(Collections.singletonList("openToc"), shown);

        // a single page has no TOC: the action is taken, and nothing opens
        final Navigation navigation = BundleLoader.findNavigation(bundle);
        // This cuts the shared bundle's navigation to its first node in place, so every presenter
        // built afterwards sees a one-page issue.
        navigation.setNavigationNodes(navigation.getNavigationNodes().subList(0, 1));
        shown.clear();
        toc = presenter(bundle, true, true).createViewConfiguration(bundle).second;
        assertFalse(toc.isShowCover());
        assertTrue(handle(presenter(bundle, true, true), "purple://content/toc/open"));
        assertTrue(shown.isEmpty());
    }
}
