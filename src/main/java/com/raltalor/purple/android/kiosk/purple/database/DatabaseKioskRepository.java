/*
 * Reads kiosk entities from SQLite as RxJava observables and assembles them into nested object
 * graphs. Each get* reader pairs a cursor query function with a row mapper through queryObjects,
 * and the static query* methods build the parameterized SQL that those function objects run.
 * Parent rows are expanded with flatMap: getFullPublication, getFullIssue, getFullPreviewIssue and
 * getFullSubscription zip a parent's child lists, and the fill* methods set those lists on the
 * parent and return it. Static bridges such as loadFullIssue let the small function classes in
 * this package reach the private expansion methods.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raltalor.purple.android.kiosk.database.KioskRepository;
import com.raltalor.purple.android.kiosk.purple.model.entity.Issue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PreviewIssue;
import com.raltalor.purple.android.kiosk.purple.model.entity.PromoContent;
import com.raltalor.purple.android.kiosk.purple.model.entity.Property;
import com.raltalor.purple.android.kiosk.purple.model.entity.Publication2;
import com.raltalor.purple.android.kiosk.purple.model.entity.Section;
import com.raltalor.purple.android.kiosk.purple.model.entity.Shelf;
import com.raltalor.purple.android.kiosk.purple.model.entity.Subscription;
import com.raltalor.purple.android.kiosk.purple.model.entity.Tag;
import com.raltalor.purple.android.kiosk.purple.model.entity.Thumbnail;
import com.raltalor.purple.android.kiosk.purple.model.entity.TocSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nonnull;

import rx.Observable;
import rx.Scheduler;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reads run on a two-thread pool. Writes submitted through query run on one thread, so
 * those transactions never overlap and run in submission order.
 */
public class DatabaseKioskRepository implements KioskRepository {

    /**
     * Package-visible so the static helpers can open databases from it: queryList uses the
     * readable database and callInTransaction the writable one.
     */
    final KioskDatabaseOpenHelper openHelper;

    /**
     * Two threads, so up to two queryObjects reads can run at once, for example the sibling lists
     * zipped in getFullPublication.
     */
    private final Scheduler readScheduler;

    private final Scheduler writeScheduler;

    public DatabaseKioskRepository(KioskDatabaseOpenHelper openHelper) {
        this.openHelper = openHelper;
        // Each repository instance creates its own pools, so two instances would not share one
        // write thread and their transactions could overlap.
        readScheduler = Schedulers.from(Executors.newFixedThreadPool(2));
        // A single thread serializes every transaction submitted through query.
        writeScheduler = Schedulers.from(Executors.newSingleThreadExecutor());
    }

    /**
     * The publication list and the first promo content are zipped into one result by the
     * ListWithDownloadMerger function. merge subscribes to both publication streams at once, and
     * both run on the read pool, so non-channel and channel publications may interleave in the
     * list. toList always emits one list, even an empty one. defaultIfEmpty(null) lets the zip
     * still fire when there is no promo row: three publications and no promo give one result with
     * a null promo.
     */
    static Observable<Shelf> loadShelf(DatabaseKioskRepository repository) {
        return Observable.zip(
                Observable.merge(repository.getPublications(), repository.getChannelPublications()).toList(),
                repository.getPromoContents().defaultIfEmpty(null).take(1),
                ListWithDownloadMerger.getInstance());
    }

    @Override
    public Observable<Shelf> getShelves() {
        // defer builds the read for each subscription separately, so every subscriber reruns the
        // queries instead of sharing one result.
        return Observable.defer(DeferredDatabaseRead.create(this))
                .subscribeOn(readScheduler);
    }

    // An empty database yields no shelf at all
    static Shelf createShelf(List<Publication2> publications, PromoContent promoContent) {
        Shelf shelf;
        // A promo with no publications still gives a shelf with an empty list. Publications with a
        // null promo give a shelf whose promo is null.
        if (publications.isEmpty() && promoContent == null) {
            shelf = null;
        } else {
            shelf = new Shelf();
            shelf.setPublications(publications);
            shelf.setPromoContent(promoContent);
        }
        return shelf;
    }

    static Cursor queryNonChannelPublications(SQLiteDatabase database) {
        // Keeps every publication that has no property row named channel with value 'true',
        // ordered by sort_index. queryChannelPublications uses the same test, so between them the
        // two queries split publications on it.
        return database.rawQuery("SELECT p.*\nFROM publications AS p\nWHERE p.id NOT IN (\n  SELECT prop.publication_id\n  FROM properties AS prop\n  WHERE prop.name = 'channel' AND prop.value = 'true'\n)\nORDER BY sort_index",
                null);
    }

    @Override
    public Observable<Publication2> getPublications() {
        // Each row becomes a Publication2 that FullPublicationLoader expands with its issues,
        // subscriptions, properties, thumbnails and toc settings. flatMap merges these expansions,
        // so publications may come out in a different order than the rows.
        return queryObjects(DatabaseSetup.getInstance(), ValuesToArticleRecord.getInstance())
                .flatMap(FullPublicationLoader.create(this));
    }

    static Cursor queryChannelPublications(SQLiteDatabase database) {
        // The inner join returns one row per matching property row, so a publication with two
        // channel='true' properties comes back twice. No ORDER BY is given.
        return database.rawQuery("SELECT p.*\nFROM publications AS p INNER JOIN properties AS prop ON p.id = prop.publication_id\nWHERE prop.name = 'channel' AND prop.value = 'true'",
                null);
    }

    public Observable<Publication2> getChannelPublications() {
        // Each mapped row is expanded by the flatMap function. As in getPublications, the expanded
        // items may leave in a different order than the rows.
        return queryObjects(DatabaseQuery.getInstance(), ValuesToArticle.getInstance())
                .flatMap(ArticleDatabaseWriter.create(this));
    }

    static Cursor querySubscriptions(SQLiteDatabase database) {
        // Unfiltered: every subscription row, with no ordering.
        return database.rawQuery(selectAllFrom("subscriptions"), null);
    }

    @Override
    public Observable<Subscription> getSubscriptions() {
        return queryObjects(DatabaseLoader.getInstance(), ValuesToBookmark.getInstance())
                .flatMap(BookmarkDatabaseWriter.create(this));
    }

    public Observable<Subscription> getPublicationSubscriptions(Publication2 publication) {
        return queryObjects(ArticleDatabaseRead.create(publication), ValuesToBookmarkAlt.getInstance())
                .flatMap(BookmarkDeleter.create(this));
    }

    static Cursor queryPublicationSubscriptions(Publication2 publication, SQLiteDatabase database) {
        // Binds the publication id as the single ? argument: SELECT * FROM subscriptions WHERE
        // publication_id = ? with the arguments {id}.
        return database.rawQuery(selectWhereEquals("subscriptions", "publication_id"), toArray(publication.getId()));
    }

    public Observable<Issue> getPublicationIssues(Publication2 publication) {
        return queryObjects(ArticleRemover.create(publication), ValuesToPage.getInstance())
                .flatMap(PageDatabaseWriter.create(this));
    }

    static Cursor queryPublicationIssues(Publication2 publication, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("issues", "publication_id"), toArray(publication.getId()));
    }

    public Observable<PreviewIssue> getPreviewIssue(Issue issue) {
        // take(1) keeps only the first matching row, so an issue yields at most one preview issue
        // before the flatMap step expands it.
        return queryObjects(PageDatabaseRead.create(issue), ValuesToSection.getInstance())
                .take(1)
                .flatMap(SectionDatabaseWriter.create(this));
    }

    static Cursor queryPreviewIssue(Issue issue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("preview_issues", "issue_id"), toArray(issue.getIssueId()));
    }

    static Cursor queryPromoContents(SQLiteDatabase database) {
        return database.rawQuery(selectAllFrom("promo_contents"), null);
    }

    public Observable<PromoContent> getPromoContents() {
        // take(1) keeps only the first promo content emitted, and later rows are dropped before
        // expansion.
        return queryObjects(DatabaseTeardown.getInstance(), ValuesToDownload.getInstance())
                .take(1)
                .flatMap(DownloadDatabaseWriter.create(this));
    }

    /**
     * toList makes each side emit exactly one list, so the combiner from DownloadCombiner.create
     * runs once per promo content unless a read fails.
     */
    static Observable<PromoContent> loadFullPromoContent(DatabaseKioskRepository repository, PromoContent promoContent) {
        return Observable.zip(
                repository.getPromoContentAssets(promoContent).toList(),
                repository.getPromoContentBundles(promoContent).toList(),
                DownloadCombiner.create(promoContent));
    }

    /**
     * Mutates and returns the same instance rather than building a new one.
     */
    static PromoContent fillPromoContent(PromoContent promoContent, List<Tag> assets, List<Section> contentBundles) {
        promoContent.setTags(assets);
        promoContent.setSections(contentBundles);
        return promoContent;
    }

    public Observable<Thumbnail> getIssueThumbnails(Issue issue) {
        // There is no expansion step: thumbnails are emitted exactly as mapped.
        return queryObjects(PageRemover.create(issue), ValuesToTag.getInstance());
    }

    static Cursor queryIssueThumbnails(Issue issue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("thumbnails", "issue_id"), toArray(issue.getIssueId()));
    }

    public Observable<Thumbnail> getPublicationThumbnails(Publication2 publication) {
        return queryObjects(TagDatabaseRead.create(publication), ValuesToTagList.getInstance());
    }

    static Cursor queryPublicationThumbnails(Publication2 publication, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("thumbnails", "publication_id"), toArray(publication.getId()));
    }

    public Observable<TocSettings> getTocSettings(Publication2 publication) {
        // defaultIfEmpty makes sure the zip in getFullPublication always gets a TocSettings.
        // Without it, a publication with no toc_settings row would produce nothing and drop out of
        // the publication list. The default object is created once for each call of this method.
        return queryObjects(ArticleLoader.create(publication), ValuesToSetting.getInstance())
                .defaultIfEmpty(new TocSettings());
    }

    static Cursor queryTocSettings(Publication2 publication, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("toc_settings", "publication_id"), toArray(publication.getId()));
    }

    public Observable<Property> getIssueProperties(Issue issue) {
        return queryObjects(PageLoader.create(issue), ValuesToFolder.getInstance());
    }

    static Cursor queryIssueProperties(Issue issue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("properties", "issue_id"), toArray(issue.getIssueId()));
    }

    public Observable<Property> getPublicationProperties(Publication2 publication) {
        return queryObjects(FolderLoader.create(publication), PropertyRowMapper.getInstance());
    }

    static Cursor queryPublicationProperties(Publication2 publication, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("properties", "publication_id"), toArray(publication.getId()));
    }

    public Observable<Property> getSubscriptionProperties(Subscription publication) {
        return queryObjects(SubscriptionPropertiesQuery.create(publication), SubscriptionPropertyRowMapper.getInstance());
    }

    static Cursor querySubscriptionProperties(Subscription subscription, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("properties", "subscription_id"), toArray(subscription.getId()));
    }

    public Observable<Tag> getIssueAssets(Issue issue) {
        return queryObjects(IssueAssetsQuery.create(issue), IssueAssetRowMapper.getInstance());
    }

    static Cursor queryIssueAssets(Issue issue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("assets", "issue_id"), toArray(issue.getIssueId()));
    }

    public Observable<Tag> getPreviewIssueAssets(PreviewIssue previewIssue) {
        return queryObjects(PreviewIssueAssetsQuery.create(previewIssue), PreviewIssueAssetRowMapper.getInstance());
    }

    static Cursor queryPreviewIssueAssets(PreviewIssue previewIssue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("assets", "preview_issue_id"), toArray(previewIssue.getId()));
    }

    public Observable<Tag> getPromoContentAssets(PromoContent promoContent) {
        return queryObjects(PromoContentAssetsQuery.create(promoContent), PromoContentAssetRowMapper.getInstance());
    }

    static Cursor queryPromoContentAssets(PromoContent promoContent, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("assets", "promo_content_id"), toArray(promoContent.getId()));
    }

    public Observable<Section> getIssueContentBundles(Issue issue) {
        return queryObjects(IssueContentBundlesQuery.create(issue), IssueContentBundleRowMapper.getInstance());
    }

    static Cursor queryIssueContentBundles(Issue issue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("content_bundles", "issue_id"), toArray(issue.getIssueId()));
    }

    public Observable<Section> getPreviewIssueContentBundles(PreviewIssue previewIssue) {
        return queryObjects(PreviewIssueContentBundlesQuery.create(previewIssue), PreviewIssueContentBundleRowMapper.getInstance());
    }

    static Cursor queryPreviewIssueContentBundles(PreviewIssue previewIssue, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("content_bundles", "preview_issue_id"), toArray(previewIssue.getId()));
    }

    public Observable<Section> getPromoContentBundles(PromoContent promoContent) {
        return queryObjects(PromoContentBundlesQuery.create(promoContent), ValuesToIssue.getInstance());
    }

    static Cursor queryPromoContentBundles(PromoContent promoContent, SQLiteDatabase database) {
        return database.rawQuery(selectWhereEquals("content_bundles", "promo_content_id"), toArray(promoContent.getId()));
    }

    static <T> Observable<T> deferTransaction(DatabaseKioskRepository repository, Func1<SQLiteDatabase, T> queryMapper) {
        // fromCallable runs the callable at subscription and emits its single result. This
        // observable adds no scheduler of its own.
        return Observable.fromCallable(DeferredReadWithMapper.create(repository, queryMapper));
    }

    @Override
    public <T> Observable<T> query(Func1<SQLiteDatabase, T> queryMapper) {
        // subscribeOn puts the deferred work on the single write thread. Each subscription submits
        // a new run.
        return Observable.defer(DeferredDatabaseCall.create(this, queryMapper))
                .subscribeOn(writeScheduler);
    }

    /**
     * setTransactionSuccessful is reached only when the mapper returns normally. If the mapper
     * throws, endTransaction in the finally block rolls the work back, and the exception
     * propagates to the subscriber. Either way the transaction is never left open.
     */
    static <T> T callInTransaction(DatabaseKioskRepository repository, Func1<SQLiteDatabase, T> queryMapper)
            throws Exception {
        SQLiteDatabase writableDatabase = repository.openHelper.getWritableDatabase();
        writableDatabase.beginTransaction();
        T result;
        try {
            result = queryMapper.call(writableDatabase);
            writableDatabase.setTransactionSuccessful();
        } finally {
            writableDatabase.endTransaction();
        }
        return result;
    }

    static <T> Observable<T> deferQuery(DatabaseKioskRepository repository, Func1<SQLiteDatabase, Cursor> cursorQuery,
            Func1<ContentValues, T> mapper) {
        // The callable's whole result is produced at subscription and then flattened through
        // ListToObservable. No scheduler is applied here.
        return Observable.fromCallable(DeferredWriteWithMapper.create(repository, cursorQuery, mapper))
                .flatMap(ListToObservable.getInstance());
    }

    private <T> Observable<T> queryObjects(Func1<SQLiteDatabase, Cursor> cursorQuery,
            Func1<ContentValues, T> mapper) {
        // Every reader passes through here. defer delays building the read until subscription, and
        // subscribeOn moves it to the two-thread read pool. Nothing is cached, so each
        // subscription queries the database again.
        return Observable.defer(DeferredDatabaseCallWithMapper.create(this, cursorQuery, mapper))
                .subscribeOn(readScheduler);
    }

    // Maps every row of the query result, reusing one ContentValues instance
    static <T> List<T> queryList(DatabaseKioskRepository repository, Func1<SQLiteDatabase, Cursor> cursorQuery,
            Func1<ContentValues, T> mapper) throws Exception {
        SQLiteDatabase readableDatabase = repository.openHelper.getReadableDatabase();
        Cursor cursor = null;
        List<T> list;
        try {
            cursor = cursorQuery.call(readableDatabase);
            // The list is sized from the row count, and the values from the column count. An empty
            // result gives an empty list, and the loop body never runs.
            list = new ArrayList<>(cursor.getCount());
            ContentValues values = new ContentValues(cursor.getColumnCount());
            while (cursor.moveToNext()) {
                // The same values object is refilled for each row, so a mapper that keeps a
                // reference to it would see it change on the next row.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                list.add(mapper.call(values));
            }
        } finally {
            // cursor stays null if cursorQuery throws, so only an opened cursor is closed. A
            // mapper exception still closes the cursor before it propagates.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Nonnull
    private Observable<Publication2> getFullPublication(final Publication2 p) {
        // toList makes each child read emit exactly one list, empty when there are no rows, and
        // getTocSettings always emits one value. So the zip fires once and hands the five results
        // to the IssueCombiner function. Any failing child read fails the whole publication.
        return Observable.zip(
                getPublicationIssues(p).toList(),
                getPublicationSubscriptions(p).toList(),
                getPublicationProperties(p).toList(),
                getPublicationThumbnails(p).toList(),
                getTocSettings(p),
                IssueCombiner.create(p));
    }

    /**
     * Sets all five child collections on the given publication and returns it. The parameter order
     * matches the zip sources in getFullPublication.
     */
    static Publication2 fillPublication(Publication2 publication, List<Issue> issues, List<Subscription> subscriptions,
            List<Property> properties, List<Thumbnail> thumbnails, TocSettings tocSettings) {
        publication.setIssues(issues);
        publication.setSubscriptions(subscriptions);
        publication.setProperties(properties);
        publication.setThumbnails(thumbnails);
        publication.setTocSettings(tocSettings);
        return publication;
    }

    @Nonnull
    private Observable<Issue> getFullIssue(final Issue issue) {
        // getPreviewIssue emits at most one item. defaultIfEmpty(null) lets an issue without a
        // preview still be emitted, with a null preview.
        return Observable.zip(
                getIssueProperties(issue).toList(),
                getIssueThumbnails(issue).toList(),
                getIssueContentBundles(issue).toList(),
                getIssueAssets(issue).toList(),
                getPreviewIssue(issue).defaultIfEmpty(null),
                PageCombiner.create(issue));
    }

    static Issue fillIssue(Issue issue, List<Property> properties, List<Thumbnail> thumbnails,
            List<Section> contentBundles, List<Tag> assets, PreviewIssue previewIssue) {
        issue.setProperties(properties);
        issue.setThumbnails(thumbnails);
        issue.setSections(contentBundles);
        issue.setTags(assets);
        issue.setPreviewIssue(previewIssue);
        return issue;
    }

    @Nonnull
    private Observable<PreviewIssue> getFullPreviewIssue(final PreviewIssue previewIssue) {
        // Both lists always emit exactly once, so the SectionCombiner function runs once per
        // preview issue.
        return Observable.zip(
                getPreviewIssueContentBundles(previewIssue).toList(),
                getPreviewIssueAssets(previewIssue).toList(),
                SectionCombiner.create(previewIssue));
    }

    static PreviewIssue fillPreviewIssue(PreviewIssue previewIssue, List<Section> contentBundles, List<Tag> assets) {
        previewIssue.setSections(contentBundles);
        previewIssue.setTags(assets);
        return previewIssue;
    }

    @Nonnull
    private Observable<Subscription> getFullSubscription(final Subscription subscription) {
        // toList gathers all properties into one list, even when there are none, and the flatMap
        // function attaches that list to the subscription.
        return getSubscriptionProperties(subscription)
                .toList()
                .flatMap(BookmarkListLoader.create(subscription));
    }

    /**
     * Wraps the mutated subscription in just so it can be returned from a flatMap.
     */
    static Observable<Subscription> fillSubscription(Subscription subscription, List<Property> properties) {
        subscription.setProperties(properties);
        return Observable.just(subscription);
    }

    @CheckReturnValue
    private static String selectAllFrom(final String tableName) {
        // The table name is formatted into the SQL text, not bound as an argument, so only
        // constant names may be passed.
        return String.format("SELECT * FROM %s", tableName);
    }

    @CheckReturnValue
    private static String[] toArray(final String... values) {
        // Varargs already hands back an array, so one id yields a one-element array that matches
        // the single ? placeholder.
        return values;
    }

    @CheckReturnValue
    private static String selectWhereEquals(final String tableName, final String columnName) {
        // Example: selectWhereEquals("thumbnails", "issue_id") gives SELECT * FROM thumbnails
        // WHERE issue_id = ?. The value itself is bound separately as a selection argument.
        return String.format("SELECT * FROM %s WHERE %s = ?", tableName, columnName);
    }

    /**
     * Static bridges like this let function classes in the package, such as FullPublicationLoader,
     * reach the private getFull* methods.
     */
    static Observable<Issue> loadFullIssue(DatabaseKioskRepository repository, Issue issue) {
        return repository.getFullIssue(issue);
    }

    static Observable<PreviewIssue> loadFullPreviewIssue(DatabaseKioskRepository repository, PreviewIssue previewIssue) {
        return repository.getFullPreviewIssue(previewIssue);
    }

    static Observable<Publication2> loadFullNonChannelPublication(DatabaseKioskRepository repository,
            Publication2 publication) {
        return repository.getFullPublication(publication);
    }

    static Observable<Subscription> loadFullSubscription(DatabaseKioskRepository repository, Subscription subscription) {
        return repository.getFullSubscription(subscription);
    }

    /**
     * Same expansion as loadFullNonChannelPublication: both kinds of publication load the same
     * child tables.
     */
    static Observable<Publication2> loadFullChannelPublication(DatabaseKioskRepository repository,
            Publication2 publication) {
        return repository.getFullPublication(publication);
    }

    /**
     * Same as loadFullSubscription, so subscriptions read per publication are expanded exactly
     * like the full list.
     */
    static Observable<Subscription> loadFullPublicationSubscription(DatabaseKioskRepository repository,
            Subscription subscription) {
        return repository.getFullSubscription(subscription);
    }
}
