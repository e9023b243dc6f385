/*
 * Manages the SQLite file "kiosk.db" that holds the kiosk's catalogue: publications, issues,
 * preview issues, promo contents, subscriptions, assets, content bundles, properties, thumbnails
 * and table-of-contents settings. The Android helper base class checks the version stored in the
 * file against CURRENT_DATABASE_VERSION and then calls onCreate or onUpgrade. Both paths build
 * tables through createTables. onUpgrade runs a chain of schema steps that fall through from the
 * stored version up to 10, and throws if the version is still below 10 afterwards. Foreign-key
 * enforcement is switched on in onConfigure or onOpen, depending on the API level. queryFirst lets
 * callers run any query on the readable database and map only its first row.
 */
package com.raltalor.purple.android.kiosk.purple.database;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.functions.Func1;

/**
 * The framework calls onConfigure first, then onCreate or onUpgrade when needed, and onOpen last,
 * each time a database is opened through this helper.
 */
public class KioskDatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Used only to log a failed thumbnails rebuild during the step from version 9 in onUpgrade.
     */
    private static final Logger logger = LoggerFactory.getLogger(KioskDatabaseOpenHelper.class);

    /**
     * The schema version passed to the base class; raising it makes the framework call onUpgrade
     * with the stored version, which then needs a matching case.
     */
    private static final int CURRENT_DATABASE_VERSION = 10;

    public KioskDatabaseOpenHelper(final Context context) {
        // A null cursor factory makes the framework use its default cursors.
        super(context, "kiosk.db", null, CURRENT_DATABASE_VERSION);
    }

    /**
     * Runs after creation or upgrade has finished. On API 16 and later it only defers to the base
     * class, because onConfigure already enabled foreign keys.
     */
    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // onConfigure is not called before API 16, so foreign keys are enabled here instead
        if (!db.isReadOnly() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    /**
     * Enables foreign keys before onCreate or onUpgrade run, so the cascading deletes declared in
     * the schema work on writable databases from API 16 on.
     */
    @Override @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onConfigure(final SQLiteDatabase db) {
        super.onConfigure(db);
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // A new database gets the current layout directly, without running any upgrade step.
        createTables(db);
    }

    /**
     * oldVersion is reassigned inside the switch so the check after it can tell whether a
     * supported path was taken. A value outside 1 to 9 and below 10 hits default, stays unchanged
     * and leads to the IllegalStateException.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, final int newVersion) {
        // the cases fall through on purpose so that every later migration step runs as well
        switch(oldVersion) {
            // Version 1 is not migrated column by column: every data table is dropped and rebuilt
            // empty, so stored content is lost, and the break skips all later steps.
            case 1:
                db.execSQL(dropTableStatement("thumbnails"));
                db.execSQL(dropTableStatement("properties"));
                db.execSQL(dropTableStatement("content_bundles"));
                db.execSQL(dropTableStatement("assets"));
                db.execSQL(dropTableStatement("promo_contents"));
                db.execSQL(dropTableStatement("subscriptions"));
                db.execSQL(dropTableStatement("preview_issues"));
                db.execSQL(dropTableStatement("issues"));
                db.execSQL(dropTableStatement("publications"));
                // Rebuilds all tables; toc_settings was not dropped above but is created with IF
                // NOT EXISTS, so an existing one is left alone.
                createTables(db);
                // Marks the database as fully migrated so the version check after the switch
                // passes.
                oldVersion = 10;
                break;
            // Existing rows get NULL in each column added by ALTER TABLE ADD COLUMN unless a
            // DEFAULT is given.
            case 2:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s SMALLINT;",
                                "issues",
                                "locked")
                );
            case 3:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s VARCHAR;",
                                "issues",
                                "external_id")
                );
            case 4:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "issues",
                                "publication_date")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "preview_issues",
                                "publication_date")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "promo_contents",
                                "publication_date")
                );
                // The doubled percent sign survives String.format as %s for SQLite's strftime,
                // which yields seconds since the epoch. Multiplying by 1000 stores milliseconds,
                // so a pub_date that strftime turns into 90 gives 90000. The correlated subquery
                // matches each row to itself by id.
                db.execSQL(
                        String.format("UPDATE %1$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)", "issues")
                );
                db.execSQL(
                        String.format("UPDATE %1$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)", "preview_issues")
                );
                db.execSQL(
                        String.format("UPDATE %1$s SET publication_date = (SELECT strftime('%%s', pub_date)*1000 FROM %1$s AS i WHERE %1$s.id = i.id)", "promo_contents")
                );
            // Adds sort_index to five tables, then copies each row's old `index` value into it.
            // The name needs backticks because INDEX is an SQL keyword.
            case 5:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "issues",
                                "sort_index")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "preview_issues",
                                "sort_index")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "promo_contents",
                                "sort_index")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "subscriptions",
                                "sort_index")
                );
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER;",
                                "publications",
                                "sort_index")
                );
                db.execSQL(
                        String.format("UPDATE %s SET %s = `index`", "issues", "sort_index")
                );
                db.execSQL(
                        String.format("UPDATE %s SET %s = `index`", "preview_issues", "sort_index")
                );
                db.execSQL(
                        String.format("UPDATE %s SET %s = `index`", "promo_contents", "sort_index")
                );
                db.execSQL(
                        String.format("UPDATE %s SET %s = `index`", "subscriptions", "sort_index")
                );
                db.execSQL(
                        String.format("UPDATE %s SET %s = `index`", "publications", "sort_index")
                );
            // DEFAULT 0 gives every existing bundle a page count of 0 instead of NULL.
            case 6:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT 0;",
                                "content_bundles",
                                "number_of_pages")
                );
            case 7:
                db.execSQL(
                        String.format("ALTER TABLE %s ADD COLUMN %s TEXT;",
                                "issues",
                                "alias")
                );
            case 8:
                // publication_id is the primary key, so each publication has at most one
                // table-of-contents settings row.
                db.execSQL("CREATE TABLE IF NOT EXISTS toc_settings\n"
                        + "(\n"
                        + "    publication_id TEXT PRIMARY KEY,\n"
                        + "    page_labels_enabled INTEGER,\n"
                        + "    style TEXT,\n"
                        + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE "
                        + "DEFERRABLE INITIALLY DEFERRED\n"
                        + ");");
            case 9:
                // SQLite's ALTER TABLE cannot add a column that carries a foreign key constraint
                // here, so the table is rebuilt. The old table is renamed, the new one is created
                // and the rows are copied over.
                try {
                    // recreate the thumbnails table to add the publication_id column with its foreign key
                    db.execSQL("PRAGMA foreign_keys=OFF;");
                    // Foreign keys were switched off first so that renaming and dropping the
                    // referenced data does not trigger constraint actions.
                    db.execSQL(String.format("ALTER TABLE %s RENAME TO %s;", "thumbnails", "thumbnails_old"));
                    db.execSQL("CREATE TABLE IF NOT EXISTS thumbnails\n"
                            + "(\n"
                            + "    id TEXT PRIMARY KEY,\n"
                            + "    kind TEXT,\n"
                            + "    url TEXT,\n"
                            + "    issue_id TEXT,\n"
                            + "    publication_id TEXT,\n"
                            + "    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE "
                            + "CASCADE DEFERRABLE INITIALLY DEFERRED,\n"
                            + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE "
                            + "CASCADE DEFERRABLE INITIALLY DEFERRED\n"
                            + ");");
                    // Only the four old columns are copied, so every migrated thumbnail has a NULL
                    // publication_id.
                    db.execSQL("INSERT INTO thumbnails(`id`, `kind`, `url`, `issue_id`) "
                            + "SELECT `id`, `kind`, `url`, `issue_id` "
                            + "FROM thumbnails_old;");
                    // The copy is complete at this point, so the renamed table is no longer
                    // needed.
                    db.execSQL(dropTableStatement("thumbnails_old"));
                } catch (final SQLException e) {
                    // A failure is logged and rethrown unchecked, which aborts the upgrade instead
                    // of leaving a half-built thumbnails table in use.
                    logger.warn("Error: {}", e.getMessage(), e);
                    throw new RuntimeException(e);
                } finally {
                    // Runs on success and on failure, so enforcement is restored either way.
                    db.execSQL("PRAGMA foreign_keys=ON;");
                }
                // Marks the stepwise path, from any start between 2 and 9, as complete for the
                // check below.
                oldVersion = 10;
            // Reached directly when the stored version matches no case.
            default:
                break;
        }

        // For example, an unexpected stored version of 0 passes the switch unchanged, and 0 < 10
        // throws here.
        if (oldVersion < CURRENT_DATABASE_VERSION) {
            throw new IllegalStateException(
                    String.format("current version was not migrated. expected:%s got:%s", CURRENT_DATABASE_VERSION, oldVersion)
            );
        }
    }

    /**
     * The caller's function opens the cursor, and this method always closes it. Only the first row
     * is converted into ContentValues and passed to mapFunc. The result is null when the query
     * returns no rows, or when mapFunc itself returns null.
     */
    @Nullable
    public <T> T queryFirst(final Func1<SQLiteDatabase, Cursor> query, final Func1<ContentValues, T> mapFunc) {
        // Queries are run on the readable database. This helper does no writing.
        final SQLiteDatabase database = getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = query.call(database);
            // Sized to the column count because at most one row is copied into it.
            final ContentValues values = new ContentValues(cursor.getColumnCount());
            if (cursor.moveToFirst()) {
                // Copies every column of the current row into values, keyed by column name.
                DatabaseUtils.cursorRowToContentValues(cursor, values);
                return mapFunc.call(values);
            }
            return null;
        } finally {
            // The cursor is closed even if mapFunc throws. It stays null if query.call throws, so
            // nothing is closed in that case.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * IF EXISTS lets the version-1 reset run even when some of the tables were never created.
     */
    private static String dropTableStatement(final String table) {
        return String.format("DROP TABLE IF EXISTS %s", table);
    }

    /**
     * Every foreign key below is ON DELETE CASCADE and DEFERRABLE INITIALLY DEFERRED. Inside a
     * transaction, child rows may be written before their parent, and the check happens at commit.
     * Deleting a parent removes its children.
     */
    private void createTables(final SQLiteDatabase db) {

        // The root table: it has no foreign keys, and issues, subscriptions, properties,
        // thumbnails and toc_settings all point to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS publications\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    sort_index INTEGER,\n"
                + "    version INTEGER,\n"
                + "    current_issue_id TEXT,\n"
                + "    print_subscription_enabled INTEGER,\n"
                + "    free_consumable INTEGER,\n"
                + "    free_consumption_days INTEGER,\n"
                + "    display_description TEXT,\n"
                + "    display_name TEXT,\n"
                + "    name TEXT,\n"
                + "    locale TEXT,\n"
                + "    thumbnail_url TEXT\n"
                + ");");

        // Deleting a publication cascades to its issues, and from there to their preview issues,
        // assets, content bundles, properties and thumbnails.
        db.execSQL("CREATE TABLE IF NOT EXISTS issues\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    external_id TEXT,\n"
                + "    paid INTEGER,\n"
                + "    locked INTEGER,\n"
                + "    publication_id TEXT,\n"
                + "    sort_index INTEGER,\n"
                + "    version INTEGER,\n"
                + "    coming_soon INTEGER,\n"
                + "    content_length INTEGER,\n"
                + "    publication_date INTEGER,\n"
                + "    number_of_pages INTEGER,\n"
                + "    filtered_by_tags INTEGER,\n"
                + "    product_id TEXT,\n"
                + "    display_description TEXT,\n"
                + "    display_name TEXT,\n"
                + "    name TEXT,\n"
                + "    locale TEXT,\n"
                + "    thumbnail_url TEXT,\n"
                + "    alias TEXT,\n"
                + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE "
                + "DEFERRABLE INITIALLY DEFERRED\n"
                + ");");

        // Each preview issue hangs off one issue through issue_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS preview_issues\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    sort_index INTEGER,\n"
                + "    version INTEGER,\n"
                + "    coming_soon INTEGER,\n"
                + "    content_length INTEGER,\n"
                + "    publication_date INTEGER,\n"
                + "    number_of_pages INTEGER,\n"
                + "    filtered_by_tags INTEGER,\n"
                + "    product_id TEXT,\n"
                + "    display_description TEXT,\n"
                + "    display_name TEXT,\n"
                + "    name TEXT,\n"
                + "    locale TEXT,\n"
                + "    thumbnail_url TEXT,\n"
                + "    issue_id TEXT,\n"
                + "    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED\n"
                + ");");

        // Subscriptions belong to a publication and are removed with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS subscriptions\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    unlocks_all_content_during_period INTEGER,\n"
                + "    hidden INTEGER,\n"
                + "    sort_index INTEGER,\n"
                + "    period TEXT,\n"
                + "    publication_id TEXT,\n"
                + "    product_id TEXT,\n"
                + "    display_description TEXT,\n"
                + "    display_name TEXT,\n"
                + "    name TEXT,\n"
                + "    locale TEXT,\n"
                + "    thumbnail_url TEXT,\n"
                + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE "
                + "DEFERRABLE INITIALLY DEFERRED\n"
                + ");");

        // Unlike the other tables, this one has no IF NOT EXISTS and no foreign keys. It is only
        // ever a parent, through promo_content_id in assets and content_bundles.
        db.execSQL("CREATE TABLE promo_contents\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    sort_index INTEGER,\n"
                + "    version INTEGER,\n"
                + "    coming_soon INTEGER,\n"
                + "    content_length INTEGER,\n"
                + "    publication_date INTEGER,\n"
                + "    number_of_pages INTEGER,\n"
                + "    filtered_by_tags INTEGER,\n"
                + "    product_id TEXT,\n"
                + "    display_description TEXT,\n"
                + "    display_name TEXT,\n"
                + "    name TEXT,\n"
                + "    locale TEXT,\n"
                + "    thumbnail_url TEXT\n"
                + ");");

        // An asset row can point to an issue, a preview issue or a promo content. Deleting any one
        // of the rows it references deletes the asset.
        db.execSQL("CREATE TABLE IF NOT EXISTS assets\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    version INTEGER,\n"
                + "    url TEXT,\n"
                + "    content_length INTEGER,\n"
                + "    issue_id TEXT,\n"
                + "    preview_issue_id TEXT,\n"
                + "    promo_content_id TEXT,\n"
                + "    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE "
                + "INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE "
                + "INITIALLY DEFERRED\n"
                + ");");

        // Same three optional parents as assets, plus number_of_pages, which the step from version
        // 6 added to existing databases.
        db.execSQL("CREATE TABLE IF NOT EXISTS content_bundles\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    version INTEGER,\n"
                + "    url TEXT,\n"
                + "    content_length INTEGER,\n"
                + "    issue_id TEXT,\n"
                + "    preview_issue_id TEXT,\n"
                + "    promo_content_id TEXT,\n"
                + "    number_of_pages INTEGER,\n"
                + "    FOREIGN KEY (issue_id) "
                + "REFERENCES issues(id) ON DELETE "
                + "CASCADE DEFERRABLE INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (preview_issue_id) REFERENCES preview_issues(id) ON DELETE CASCADE DEFERRABLE "
                + "INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (promo_content_id) REFERENCES promo_contents(id) ON DELETE CASCADE DEFERRABLE "
                + "INITIALLY DEFERRED\n"
                + ");");

        // Name/value pairs that can belong to an issue, a publication or a subscription, and are
        // removed with whichever of them is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS properties\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    name TEXT,\n"
                + "    value TEXT,\n"
                + "    issue_id TEXT,\n"
                + "    publication_id TEXT,\n"
                + "    subscription_id TEXT,\n"
                + "    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE CASCADE DEFERRABLE"
                + " INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE CASCADE "
                + "DEFERRABLE INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (subscription_id) REFERENCES subscriptions(id) ON DELETE CASCADE DEFERRABLE"
                + " INITIALLY DEFERRED\n"
                + ");");

        // Same layout as the table that the step from version 9 rebuilds, so new and upgraded
        // databases agree on thumbnails.
        db.execSQL("CREATE TABLE IF NOT EXISTS thumbnails\n"
                + "(\n"
                + "    id TEXT PRIMARY KEY,\n"
                + "    kind TEXT,\n"
                + "    url TEXT,\n"
                + "    issue_id TEXT,\n"
                + "    publication_id TEXT,\n"
                + "    FOREIGN KEY (issue_id) REFERENCES issues(id) ON DELETE "
                + "CASCADE DEFERRABLE INITIALLY DEFERRED,\n"
                + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE "
                + "CASCADE DEFERRABLE INITIALLY DEFERRED\n"
                + ");");

        // Same definition as the step from version 8 creates. IF NOT EXISTS keeps the version-1
        // reset from failing, since that reset does not drop this table.
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS toc_settings\n"
                        + "(\n"
                        + "    publication_id TEXT PRIMARY KEY,\n"
                        + "    page_labels_enabled INTEGER,\n"
                        + "    style TEXT,\n"
                        + "    FOREIGN KEY (publication_id) REFERENCES publications(id) ON DELETE "
                        + "CASCADE DEFERRABLE INITIALLY DEFERRED\n"
                        + ");"
        );
    }
}
