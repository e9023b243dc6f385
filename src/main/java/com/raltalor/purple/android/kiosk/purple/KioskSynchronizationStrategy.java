/*
 * Mirrors a Shelf into a local SQLite database: its promo content and its publications, each with
 * issues, subscriptions, properties and TOC settings, are upserted, and stored records are read
 * back and checked against the feed. synchronize returns a lazy Observable, and syncShelf runs
 * beforeSync, the database step through the repository's query, then afterSync, emitting a single
 * SyncResult or a wrapped error. The database step walks the tree parent before child, setting
 * each child's parent id before filling a ContentValues shared by all inserts. Child tables are
 * emptied for their parent id and refilled, while stored issues, publications, promo and preview
 * records are read through queryObservable and passed through Rx chains built from what was just
 * written. Subclasses supply the two abstract decision methods and may override the hooks and the
 * per-publication and per-issue steps.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Section;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;
import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckReturnValue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

/**
 * Base strategy for synchronization.
 * Synchronizes the given {@link Shelf} with the local database managed by the {@link KioskRepository}.
 */
public abstract class KioskSynchronizationStrategy {

    /**
     * Package-private, so code in this package can log under the same logger; syncShelf logs
     * start, finish and any failure with its stack trace.
     */
    static final Logger LOGGER = LoggerFactory.getLogger(KioskSynchronizationStrategy.class);

    /** the repository to store data in */
    protected final KioskRepository repository;

    /**
     * Create a new {@link KioskSynchronizationStrategy} which is wrapping a {@link KioskRepository}
     * to sync {@link Publication2} objects into the repository.
     *
     * @param repository the repository to store data in
     */
    protected KioskSynchronizationStrategy(final KioskRepository repository) {
        this.repository = repository;
    }

    /**
     * Start to synchronize the given root.
     * Hook method {@link #beforeSync()} is called before the synchronization,
     * {@link #afterSync()} after it has finished successfully.
     *
     * @param root the root object to be synchronized
     * @return the result of the synchronization
     */
    public Observable<SyncResult> synchronize(final Shelf root) {
        // Nothing runs until subscription: Observable.create invokes the emitter action once per
        // subscriber, so each subscribe starts a separate run, and BUFFER mode queues the emitted
        // result until the subscriber requests it.
        return Observable.create(SyncEmitterAction.create(this, root), Emitter.BackpressureMode.BUFFER);
    }

    /**
     * Emits exactly one SyncResult followed by completion, or only an error. The order is fixed:
     * beforeSync, then the database step, then afterSync; if afterSync throws, the result already
     * filled in is never emitted. Only RuntimeException is caught and wrapped in
     * KioskSynchronizationException, so an Error such as OutOfMemoryError is not turned into
     * onError.
     */
    static void syncShelf(final KioskSynchronizationStrategy strategy, final Shelf root, final Emitter<SyncResult> emitter) {
        try {
            LOGGER.debug("Kiosk synchronization started");
            final SyncResult result = new SyncResult();
            strategy.beforeSync();
            // syncContent blocks until the transaction has finished. An error emitted by the
            // transaction is logged there and rethrown, so afterSync is skipped and the
            // error reaches the subscriber.
            strategy.syncContent(root, result);
            strategy.afterSync();
            emitter.onNext(result);
            emitter.onCompleted();
            LOGGER.debug("Kiosk synchronization finished");
        } catch (final RuntimeException e) {
            LOGGER.error("Error: {}", e.getMessage(), e);
            emitter.onError(new KioskSynchronizationException(e));
        }
    }

    /**
     * Here we actually do the work: sync new objects, delete outdated ones
     *
     * @param root the root entity
     */
    private void syncContent(final Shelf root, final SyncResult result) {

        // save content synchronously
        repository.query(SyncStepFunc.create(this, root, result)).doOnError(LogSyncErrorAction.getInstance()).toBlocking().subscribe(ConsumeResultAction.getInstance());
    }

    /**
     * Body of the repository query; it returns null because its work is done on db and result. One
     * ContentValues is created per step and shared by every insert below, so each insertRow writes
     * whatever the preceding fillValues left in it. Promo content is handled before publications.
     */
    static Object syncStep(final KioskSynchronizationStrategy strategy, final Shelf root, final SyncResult result, final SQLiteDatabase db) {
        final ContentValues values = new ContentValues();
        final List<Publication2> publications = root.getPublications();
        strategy.syncPromoContent(db, root.getPromoContent(), values, result);
        strategy.syncPublications(result, db, values, publications);
        return null;
    }

    /**
     * With promo content in the feed, the stored promo records are read, narrowed by a filter
     * built from the new content and handed to the flatMap and subscriber before the new row is
     * upserted; without it, every stored promo record goes through the flatMap to a different
     * subscriber that also receives the result.
     */
    private void syncPromoContent(final SQLiteDatabase db, final PromoContent promoContent, final ContentValues values, final SyncResult result) {
        if (promoContent != null) {
            final Observable<PromoContent> existingPromoContent = queryObservable(QueryDatabaseCallable.create(db), PromoRecordFactory.getInstance());
            existingPromoContent.filter(ItemLinkFunc.create(promoContent))
                    .flatMap(DbOnlyLinkFunc.create(db))
                    .subscribe(DbLinkAction.create(db), SyncErrorAction.getInstance());

            // The parent row is upserted before its sections and tags, and each child gets the
            // promo content id set before its fillValues, so the id is among the values it writes.
            promoContent.fillValues(values);
            insertRow(db, "promo_contents", values);

            for (final Section section : promoContent.getSections()) {
                section.setPromoContentId(promoContent.getId());
                section.fillValues(values);
                insertRow(db, "content_bundles", values);
            }
            for (final Tag tag : promoContent.getTags()) {
                tag.setPromoContentId(promoContent.getId());
                tag.fillValues(values);
                insertRow(db, "assets", values);
            }
        } else {
            queryObservable(QueryDatabaseCallable.create(db), PromoRecordFactory.getInstance())
                    .flatMap(DbOnlyLinkFunc.create(db))
                    .subscribe(SyncBatchWriter.create(db, result), SyncErrorAction.getInstance());
        }
    }

    private void syncPublications(final SyncResult result, final SQLiteDatabase db, final ContentValues values, final List<Publication2> publications) {
        // Sized to the feed's publication count; it ends up holding the id of every publication
        // passed to syncPublication.
        final Set<String> existingIds = new HashSet<>(publications.size());
        for (final Publication2 publication : publications) {
            syncPublication(db, existingIds, publication, values, result);
        }
        // Runs only after the loop, when existingIds holds every publication id from the feed.
        removeStalePublications(db, existingIds, result);
    }

    /**
     * Overridable per-publication step. Adding the id to existingIds comes first and must be kept
     * by any override, since removeStalePublications filters the stored publications with that
     * set. The publication row is upserted before the child syncs, whose rows carry its id.
     */
    protected void syncPublication(final SQLiteDatabase db, final Set<String> existingIds, final Publication2 publication, final ContentValues values, final SyncResult result) {
        existingIds.add(publication.getId());

        publication.fillValues(values);
        insertRow(db, "publications", values);

        syncIssues(db, publication, values, result);
        syncPublicationSubscriptions(db, publication, values);
        syncPublicationProperties(db, publication, values);
        syncTocSettings(db, publication, values);
    }

    /**
     * Writes each issue of the publication while collecting their ids, then reads back every
     * stored issue of this publication and passes it through a filter built from those ids and one
     * built from this strategy, before the flatMap that works on db and result. Errors in that
     * chain go to SyncErrorAction rather than to the default onError.
     */
    private void syncIssues(final SQLiteDatabase db, final Publication2 publication, final ContentValues values, final SyncResult result) {
        final String publicationId = publication.getId();
        // Filled by syncIssue; for a publication with no issues it is still empty when the removal
        // query runs.
        final List<String> existingIssues = new ArrayList<>();

        for (final Issue issue : publication.getIssues()) {
            syncIssue(db, publication, existingIssues, issue, values, result);
        }

        // remove the stored issues of this publication which were not synchronized
        queryObservable(SyncIssueQuery.create(db, publicationId), Issue::new)
                .filter(PurchaseRecordFilter.create(existingIssues))
                .filter(PublicationStrategyFunc.create(this))
                .flatMap(SyncStrategyWithDbFunc.create(db, result))
                .subscribe(BatchApplyAction.create(result), SyncErrorAction.getInstance());
    }

    /**
     * Sync single {@link Issue} to the database.
     * This is a hook method for possible subclasses who want to adjust this method.
     *
     * @param db             to sync to
     * @param publication    the {@link Publication2} the {@link Issue} belongs to.
     * @param existingIssues collects the ids of the synchronized issues
     * @param issue          to sync into the database
     * @param values         reusable {@link SQLiteDatabase#insert(String, String, ContentValues)} object
     * @param result         the result of the synchronization
     */
    protected void syncIssue(final SQLiteDatabase db, final Publication2 publication, final List<String> existingIssues, final Issue issue, final ContentValues values, final SyncResult result) {
        // Overrides must keep recording the id, since the removal query in syncIssues filters with
        // this list. The publication id is set before fillValues so the issue row carries its
        // parent.
        existingIssues.add(issue.getId());
        issue.setPublicationId(publication.getId());

        issue.fillValues(values);
        insertRow(db, "issues", values);

        // The issue row is written first; its thumbnails, content bundles, assets and properties
        // are then replaced, and the preview issue comes last.
        syncIssueThumbnails(db, issue, values);
        syncIssueContentBundles(db, issue, values);
        syncIssueAssets(db, issue, values);
        syncIssueProperties(db, issue, values);
        syncPreviewIssue(db, issue, values, result);
    }

    /**
     * Same shape as syncPromoContent: with a preview in the feed, the stored preview records of
     * this issue are narrowed by a filter built from it before the flatMap and SaveIssueAction,
     * and then the preview with its sections and tags is upserted; with no preview, every stored
     * preview record of the issue goes through the same chain unfiltered.
     */
    private void syncPreviewIssue(final SQLiteDatabase db, final Issue issue, final ContentValues values, final SyncResult result) {
        final PreviewIssue previewIssue = issue.getPreviewIssue();

        if (previewIssue != null) {
            queryObservable(PurchaseRecordCallable.create(db, issue), PreviewIssue::new)
                    .filter(SyncRecordMapper.create(previewIssue))
                    .flatMap(IssueQueryFunc.create(db))
                    .subscribe(SaveIssueAction.create(db, issue, result), SyncErrorAction.getInstance());

            previewIssue.fillValues(values);
            insertRow(db, "preview_issues", values);

            for (final Section section : previewIssue.getSections()) {
                section.setPreviewIssueId(previewIssue.getId());
                section.fillValues(values);
                insertRow(db, "content_bundles", values);
            }
            for (final Tag tag : previewIssue.getTags()) {
                tag.setPreviewIssueId(previewIssue.getId());
                tag.fillValues(values);
                insertRow(db, "assets", values);
            }
        } else {
            queryObservable(PurchaseRecordCallable.create(db, issue), PreviewIssue::new)
                    .flatMap(IssueQueryFunc.create(db))
                    .subscribe(SaveIssueAction.create(db, issue, result), SyncErrorAction.getInstance());
        }
    }

    /**
     * Deletes every property row keyed to this issue and inserts the current ones, so properties
     * dropped from the feed disappear and an issue with no properties ends with none. Rows in the
     * same table keyed by subscription_id or publication_id are untouched.
     */
    private void syncIssueProperties(final SQLiteDatabase db, final Issue issue, final ContentValues values) {
        final String issueId = issue.getId();
        deleteRows(db, "properties", buildWhereClause("issue_id"), issueId);

        for (final Property property : issue.getProperties()) {
            property.setIssueId(issueId);
            property.fillValues(values);
            insertRow(db, "properties", values);
        }
    }

    /**
     * Same delete-then-insert as syncIssueProperties, for the asset rows keyed by issue_id.
     */
    private void syncIssueAssets(final SQLiteDatabase db, final Issue issue, final ContentValues values) {
        final String issueId = issue.getId();
        deleteRows(db, "assets", buildWhereClause("issue_id"), issueId);

        for (final Tag tag : issue.getTags()) {
            tag.setIssueId(issueId);
            tag.fillValues(values);
            insertRow(db, "assets", values);
        }
    }

    /**
     * Same delete-then-insert, for content bundle rows keyed by issue_id.
     */
    private void syncIssueContentBundles(final SQLiteDatabase db, final Issue issue, final ContentValues values) {
        final String issueId = issue.getId();
        deleteRows(db, "content_bundles", buildWhereClause("issue_id"), issueId);

        for (final Section section : issue.getSections()) {
            section.setIssueId(issueId);
            section.fillValues(values);
            insertRow(db, "content_bundles", values);
        }
    }

    /**
     * Same delete-then-insert, for thumbnail rows keyed by issue_id.
     */
    private void syncIssueThumbnails(final SQLiteDatabase db, final Issue issue, final ContentValues values) {
        final String issueId = issue.getId();
        deleteRows(db, "thumbnails", buildWhereClause("issue_id"), issueId);

        for (final Thumbnail thumbnail : issue.getThumbnails()) {
            thumbnail.setIssueId(issueId);
            thumbnail.fillValues(values);
            insertRow(db, "thumbnails", values);
        }
    }

    /**
     * Replaces the publication's subscriptions and, for each one inserted, its own property rows;
     * the subscription row is written before its properties.
     */
    private void syncPublicationSubscriptions(final SQLiteDatabase db, final Publication2 publication, final ContentValues values) {
        final String publicationId = publication.getId();
        deleteRows(db, "subscriptions", buildWhereClause("publication_id"), publicationId);

        for (final Subscription subscription : publication.getSubscriptions()) {
            subscription.setPublicationId(publicationId);
            subscription.fillValues(values);
            insertRow(db, "subscriptions", values);
            syncSubscriptionProperties(db, subscription, values);
        }
    }

    /**
     * Keyed by subscription_id, so only this subscription's properties are replaced.
     */
    private void syncSubscriptionProperties(final SQLiteDatabase db, final Subscription subscription, final ContentValues values) {
        final String subscriptionId = subscription.getId();
        deleteRows(db, "properties", buildWhereClause("subscription_id"), subscriptionId);

        for (final Property property : subscription.getProperties()) {
            property.setSubscriptionId(subscriptionId);
            property.fillValues(values);
            insertRow(db, "properties", values);
        }
    }

    private void syncPublicationProperties(final SQLiteDatabase db, final Publication2 publication, final ContentValues values) {
        final String publicationId = publication.getId();
        deleteRows(db, "properties", buildWhereClause("publication_id"), publicationId);

        for (final Property property : publication.getProperties()) {
            property.setPublicationId(publicationId);
            property.fillValues(values);
            insertRow(db, "properties", values);
        }
    }

    /**
     * Keeps one TOC settings row per publication: the old rows for its id are deleted and the
     * single one from the feed is inserted.
     */
    private void syncTocSettings(final SQLiteDatabase db, final Publication2 publication, final ContentValues values) {
        final String publicationId = publication.getId();
        deleteRows(db, "toc_settings", buildWhereClause("publication_id"), publicationId);

        final TocSettings tocSettings = publication.getTocSettings();
        tocSettings.setPublicationId(publicationId);
        tocSettings.fillValues(values);
        insertRow(db, "toc_settings", values);
    }

    protected abstract boolean shouldSyncPublication(final Publication2 publication);

    protected abstract boolean shouldSyncIssue(final Issue issue);

    /**
     * Reads all stored publications, keeps those passing the id-set filter and the strategy
     * filter, maps each through a flatMap given this strategy, db and result, and continues only
     * with pairs whose first element is empty; their second element goes to the last flatMap.
     * Being protected, it can be replaced by a subclass.
     */
    protected void removeStalePublications(final SQLiteDatabase db, final Set<String> existingIds, final SyncResult result) {
        queryObservable(() -> db.rawQuery(buildSelectQuery("publications"), null), Publication2::new)
                .filter(FilterByIdsFunc.create(existingIds))
                .filter(ProcessLinkFunc.create(this))
                .flatMap(StrategyLinkFunc.create(this, db, result))
                .filter(pair -> pair.first.isEmpty())
                .map(ExtractPairSecondFunc.getInstance())
                .flatMap(LinkQueryFunc.create(db))
                .subscribe(LinkActionConsumer.getInstance(), SyncErrorAction.getInstance());
    }

    /**
     * This method is called before the sync process starts.
     */
    protected void beforeSync() {
        // hook method
    }

    /**
     * This method is called after the sync process has finished successfully.
     */
    protected void afterSync() {
        // hook method
    }

    /**
     * The table name is formatted into the SQL text, not bound; buildSelectQuery("publications")
     * gives "SELECT * FROM publications".
     */
    @CheckReturnValue
    private static String buildSelectQuery(final String tableName) {
        return String.format("SELECT * FROM %s", tableName);
    }

    /**
     * Returns the varargs array itself, turning one id into the String[] that SQLiteDatabase
     * selection arguments need; toArgs("a") gives {"a"}.
     */
    @CheckReturnValue
    static String[] toArgs(final String... ids) {
        return ids;
    }

    /**
     * Only the value is a ? placeholder; buildSelectWhere("issues", "publication_id") gives
     * "SELECT * FROM issues WHERE publication_id = ?".
     */
    @CheckReturnValue
    static String buildSelectWhere(final String tableName, final String columnName) {
        return String.format("SELECT * FROM %s WHERE %s = ?", tableName, columnName);
    }

    /**
     * Pairs with one selection argument: buildWhereClause("issue_id") gives "issue_id = ?", which
     * deleteRows uses with the parent id.
     */
    @CheckReturnValue
    static String buildWhereClause(final String columnName) {
        return String.format("%s = ?", columnName);
    }

    /**
     * Reads all rows of the cursor created by {@code callable} and emits them mapped by {@code function}.
     */
    @CheckReturnValue
    static <T> Observable<T> queryObservable(final Func0<Cursor> callable, final Func1<ContentValues, T> function) {
        // defer and fromCallable delay the query until subscription and rerun it for each
        // subscriber; the whole cursor is read into a list before anything is emitted, so
        // downstream writes never run while the cursor is open.
        return Observable.defer(() -> Observable.fromCallable(() -> {
            Cursor cursor = null;
            final List<T> rows;
            try {
                cursor = callable.call();
                rows = new ArrayList<>(cursor.getCount());
                final ContentValues values = new ContentValues(cursor.getColumnCount());
                while (cursor.moveToNext()) {
                    // cursorRowToContentValues clears the map before copying a row, and the same
                    // instance goes to function for every row, so function must copy what it
                    // keeps; anything holding the map itself would see only the last row.
                    DatabaseUtils.cursorRowToContentValues(cursor, values);
                    rows.add(function.call(values));
                }
            } finally {
                // The cursor is closed even if the query or function throws; the exception then
                // reaches the subscriber as onError.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // flatMap(Observable::from) then emits the rows one by one; an empty cursor completes
            // without items.
            return rows;
        }).flatMap(Observable::from));
    }

    @CheckReturnValue
    static Observable<Integer> deleteRowsObservable(final SQLiteDatabase db, final String tableName, final String whereClause, final String... args) {
        return Observable.defer(RawQueryCallable.create(db, tableName, whereClause, args));
    }

    /**
     * Returns the number of rows deleted; zero when the parent had no children, which is not
     * treated as an error.
     */
    static int deleteRows(final SQLiteDatabase db, final String tableName, final String whereClause, final String... args) {
        return db.delete(tableName, whereClause, args);
    }

    static long insertRow(final SQLiteDatabase context, final String tableName, final ContentValues values) {
        // Every insert is an upsert: a row that clashes on its id is updated in place, so unchanged
        // entries can be inserted again on each sync. Replacing it would delete its child rows
        // (ON DELETE CASCADE), and issues dropped from the feed could no longer be found and removed.
        final long rowId = context.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // Returns the new rowid when the insert went in; on a conflict insertWithOnConflict
        // returns -1 and the result is instead the count of rows the update by id changed, widened
        // to long. Example: upserting id "x" that already exists gives -1, then the update WHERE
        // id = 'x' returns 1. values must therefore hold an "id".
        return rowId != -1 ? rowId : context.update(tableName, values, "id = ?", toArgs(values.getAsString("id")));
    }

    /**
     * Accumulates Publication documents during one run; syncShelf emits it once at the end.
     */
    public static class SyncResult {
        private final List<Publication> documents = new ArrayList<>();

        public void addDocument(final Publication download) {
            documents.add(download);
        }

        /**
         * Read-only view over the live list, so documents added later still show in it, while
         * callers cannot add or remove through it.
         */
        public List<Publication> getDocuments() {
            return Collections.unmodifiableList(documents);
        }
    }
}
