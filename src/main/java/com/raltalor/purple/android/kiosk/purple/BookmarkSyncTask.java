/*
 * Adds bookmark handling to the permissive sync strategy. During sync, shouldSyncIssue lets an
 * issue through only when no bookmark exists for its unique id, or when it is a channel issue.
 * After the base sync, afterSync walks every bookmark. A bookmark whose publication row still
 * exists is left alone. Any other bookmark is looked up as an issue or preview issue through
 * buildSelectQuery, then either gets that item's unique id as its content name or is deleted. The
 * static helpers return cursors for single-row lookups by id, using SQL built by buildSelectWhere.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raltalor.purple.android.app.bookmarks.Bookmark;
import com.raltalor.purple.android.app.bookmarks.BookmarkManager;
import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.database.KioskDatabaseOpenHelper;
import com.raltalor.purple.android.kiosk.purple.model.ContentIds;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookmarkSyncTask extends PermissiveSynchronizationStrategy {

    private static final Logger log = LoggerFactory.getLogger(BookmarkSyncTask.class);

    private final KioskDatabaseOpenHelper openHelper;
    private final BookmarkManager bookmarkManager;

    public BookmarkSyncTask(KioskRepository repository, KioskDatabaseOpenHelper openHelper, BookmarkManager bookmarkManager) {
        super(repository);
        this.openHelper = openHelper;
        this.bookmarkManager = bookmarkManager;
    }

    @Override
    protected boolean shouldSyncIssue(Issue publication) {
        // A null list and an empty list both count as "not bookmarked".
        List<? extends Bookmark> bookmarks = bookmarkManager.findBookmarks(publication.getUniqueId());
        boolean publicationNotBookmarked = bookmarks == null || bookmarks.isEmpty();
        boolean isChannelIssue = KioskPublicationUtils.isChannelIssueOf(publication);
        // A bookmarked issue is skipped unless it is a channel issue, which is always synced.
        return publicationNotBookmarked || isChannelIssue;
    }

    @Override
    protected void afterSync() {
        // The base class's post-sync work runs before the bookmark pass.
        super.afterSync();
        // Collects every emitted bookmark into one list and blocks the calling thread until it
        // arrives. The raw cast only changes the list's element type.
        List<Bookmark> bookmarks = (List<Bookmark>) (List) bookmarkManager.observeBookmarks().toList().toBlocking().first();
        for (Bookmark bookmark : bookmarks) {
            try {
                String contentId = bookmark.getContentId();
                String publicationUseId = ContentIds.getPublicationId(contentId);
                String issueUseId = ContentIds.getIssueId(contentId);
                Publication2 publication = (Publication2) openHelper.queryFirst(DbQueryByStringFunc.create(publicationUseId), ContentValuesToListFunc.getInstance());
                // For example, if the publication id is non-empty and that publication is found,
                // the bookmark stays untouched. An empty id or a missing publication falls through
                // to the issue lookup.
                if (!TextUtils.isEmpty(publicationUseId) && publication != null) continue;
                Publication result = buildSelectQuery(issueUseId);
                // A found item renames the bookmark. No match, or a lookup error turned into null,
                // removes the bookmark.
                if (result != null) {
                    bookmark.setContentName(result.getUniqueId());
                    bookmarkManager.updateBookmark(bookmark);
                }else{
                    bookmarkManager.deleteBookmark(bookmark);
                }
            } catch (Exception e) {
                // Catching per bookmark lets one failing bookmark be logged without stopping the
                // rest of the loop.
                log.error("Error: {}", e.getMessage(), e);
            }
        }
    }

    /**
     * Tries the issues lookup first and falls back to preview issues, attaching the parent issue
     * to a found preview. Returns null when neither matches. The result is cast unchecked to
     * whatever type the caller expects.
     */
    private <T extends Publication> T buildSelectQuery(String uniqueId) {
        Publication result = null;
        try {
            Issue issue = (Issue) openHelper.queryFirst(LoadDatabaseFunction.create(uniqueId), ContentValuesToIssueFunction.getInstance());
            if (issue == null) {
                PreviewIssue previewIssue = (PreviewIssue) openHelper.queryFirst(DatabaseKeyMapper.create(uniqueId), ContentValuesMapper.instance());
                result = previewIssue;
                if (previewIssue != null) {
                    previewIssue.setIssue((Issue) openHelper.queryFirst(IssueDatabaseFunc.create(previewIssue), ContentValuesToIssueFunction.getInstance()));
                }
            } else {
                result = issue;
            }
        } catch (Exception e) {
            log.warn("Error: {}", e.getMessage(), e);
            // Exceptions become null here, so afterSync treats a failed lookup the same as a
            // missing item and deletes the bookmark.
            result = null;
        }
        return (T) result;
    }

    // Cursor queries used by the lookups in buildSelectQuery and afterSync
    static Cursor queryPublicationById(String id, SQLiteDatabase database) {
        // The id is bound as the single ? argument rather than written into the SQL text.
        return database.rawQuery(buildSelectWhere("publications", "id"), new String[]{id});
    }

    static Cursor queryIssueById(String id, SQLiteDatabase database) {
        return database.rawQuery(buildSelectWhere("issues", "id"), new String[]{id});
    }

    static Cursor queryPreviewIssueById(String id, SQLiteDatabase database) {
        return database.rawQuery(buildSelectWhere("preview_issues", "id"), new String[]{id});
    }

    static Cursor queryIssueOfPreviewIssue(PreviewIssue previewIssue, SQLiteDatabase database) {
        return database.rawQuery(buildSelectWhere("issues", "id"), new String[]{previewIssue.getIssueId()});
    }

    /**
     * Table and key are formatted straight into the statement, and only the value stays a
     * placeholder. For example, ("issues", "id") gives "SELECT * FROM issues WHERE id = ?".
     */
    static String buildSelectWhere(String table, String key) {
        return String.format(
                "SELECT * FROM %s WHERE %s = ?"
                , table
                , key
        );
    }
}
