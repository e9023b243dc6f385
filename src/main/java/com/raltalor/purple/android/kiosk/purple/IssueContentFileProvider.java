/*
 * Provides file content for one issue, rooted at the file the content manager returns for the
 * captured issue id and index.
 */
package com.raltalor.purple.android.kiosk.purple;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.storytellingengine.android.provider.FileContentProvider;

import java.io.File;

public class IssueContentFileProvider extends FileContentProvider {

    private final IssueContentManager contentManager;

    private final String issueId;

    private final int index;

    public IssueContentFileProvider(IssueContentManager contentManager, String issueId, int index) {
        super(null);
        this.contentManager = contentManager;
        this.issueId = issueId;
        this.index = index;
    }

    @Override
    protected File getRootDirectory() {
        // The manager is asked again on every call rather than once, so the root is never cached
        // here.
        return contentManager.getContentFile(issueId, index);
    }
}
