/*
 * ORMLite-backed SQLite helper for bookmarks.db at schema version 22. A fresh install creates the
 * PurpleBookmark table. Foreign keys are switched on for writable connections: through onConfigure
 * on Jelly Bean and later, and through onOpen on older releases. onUpgrade migrates databases at
 * version 11, 12, 20 or 21 by falling through its cases in order. The version-20 step rebuilds the
 * bookmarks table from the entity and turns each bookmark's rows in the states table, which hold
 * serialized Bundles, into one MessagePack blob in its state column, using toEngineState and
 * serializeBookmarkState.
 */
package com.raltalor.purple.android.app.purple.bookmarks;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.raltalor.purple.android.commons.ui.MiscUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookmarksDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "bookmarks.db";

    /**
     * Must equal the value onUpgrade assigns at the end of case 21. Raising it without adding a
     * new case makes the check after the switch throw on every upgrade.
     */
    private static final int DB_VERSION = 22;

    /**
     * Issued before each table rebuild in onUpgrade. The matching ON statement runs in a finally
     * block, so a step that throws still leaves the connection with constraints enabled.
     */
    private static final String SQL_FOREIGN_KEYS_OFF = "PRAGMA foreign_keys=OFF;";

    private static final String SQL_FOREIGN_KEYS_ON = "PRAGMA foreign_keys=ON;";

    private static final Logger logger = LoggerFactory.getLogger(BookmarksDatabaseHelper.class);

    public BookmarksDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        if (!db.isReadOnly() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            db.execSQL("PRAGMA foreign_keys=ON;");
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // setForeignKeyConstraintsEnabled is only applied to writable connections; read-only ones
        // are left unchanged.
        if (!db.isReadOnly()) {
            db.setForeignKeyConstraintsEnabled(true);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Runs only when no database file exists yet. Existing files go through onUpgrade instead.
        createTables(connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // No case before 21 ends with break, so an old database runs every later step in sequence.
        // For example, oldVersion 12 runs the 12, 20 and 21 steps and ends at 22. A version with
        // no case, such as 15, reaches default, keeps its value and is rejected below.
        switch (oldVersion) {
            case 11:
                // Adds page_label, which the version-12 copy reads from the old table.
                database.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s TEXT;", "bookmarks", "page_label"));
            case 12:
                try {
                    database.execSQL(SQL_FOREIGN_KEYS_OFF);
                    // Old tables are renamed rather than dropped, and bookmarks_old and states_old
                    // stay in the file. The copy maps bookmarkId to id, issueId to content_id,
                    // issueName to content_name, title to section and subtitle to title. presenter
                    // has no source column, so it starts out null.
                    database.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old;");
                    database.execSQL("CREATE TABLE `bookmarks` (`content_id` VARCHAR , `content_name` VARCHAR , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `note` VARCHAR , `page` INTEGER , `page_label` VARCHAR , `presenter` VARCHAR , `section` VARCHAR , `thumbnail_path` VARCHAR , `title` VARCHAR );");
                    database.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`) SELECT `bookmarkId`, `issueId`, `issueName`, `title`, `subtitle`, `page`, `page_label`, `note`, `thumbnail` FROM bookmarks_old;");
                    database.execSQL("ALTER TABLE states RENAME TO states_old;");
                    // bookmark_id references bookmarks(id) with ON DELETE CASCADE. While foreign
                    // keys are enabled, deleting a bookmark also removes its states rows.
                    database.execSQL("CREATE TABLE `states` (`bookmark_id` bookmark_id INTEGER NOT NULL REFERENCES bookmarks(id) ON DELETE CASCADE , `id` INTEGER PRIMARY KEY AUTOINCREMENT , `state_name` VARCHAR NOT NULL , `state_value` VARCHAR NOT NULL );");
                    database.execSQL("INSERT INTO states(`id`, `state_name`, `state_value`, `bookmark_id`) SELECT `stateId`, `state_name`, `state_value`, `bookmarkId` FROM states_old;");
                } catch (SQLException e) {
                    // Only android.database.SQLException is caught here. It is logged and rethrown
                    // unchecked, which aborts the upgrade.
                    logger.warn("Error: {}", e.getMessage(), e);
                    throw new RuntimeException(e);
                } finally {
                    database.execSQL(SQL_FOREIGN_KEYS_ON);
                }
            case 20:
                try {
                    database.execSQL(SQL_FOREIGN_KEYS_OFF);
                    // Uses the name bookmarks_old2 because bookmarks_old may already exist from
                    // the version-12 step, and a rename to that name would fail. The new table
                    // comes from ORMLite's statements for PurpleBookmark, so it matches the
                    // current entity, including its state column.
                    database.execSQL("ALTER TABLE bookmarks RENAME TO bookmarks_old2;");
                    for (String statement : TableUtils.getCreateTableStatements(connectionSource, PurpleBookmark.class)) {
                        database.execSQL(statement);
                    }
                    database.execSQL("INSERT INTO bookmarks(`id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path`) SELECT `id`, `content_id`, `content_name`, `section`, `title`, `page`, `page_label`, `note`, `thumbnail_path` FROM bookmarks_old2;");
                    Cursor bookmarkCursor = null;
                    try {
                        // For each bookmark, its states rows are collected into a map from
                        // state_name to the deserialized Bundle. A later row with the same name
                        // replaces an earlier one.
                        bookmarkCursor = database.rawQuery("SELECT * FROM bookmarks", new String[]{});
                        while (bookmarkCursor.moveToNext()) {
                            String bookmarkId = bookmarkCursor.getString(bookmarkCursor.getColumnIndex("id"));
                            Cursor stateCursor = null;
                            try {
                                stateCursor = database.rawQuery("SELECT * FROM states WHERE `bookmark_id` = ?", new String[]{bookmarkId});
                                final Map<String, Bundle> oldState = new HashMap<>();
                                while (stateCursor.moveToNext()) {
                                    final String stateName = stateCursor.getString(stateCursor.getColumnIndex("state_name"));
                                    final String stateValue = stateCursor.getString(stateCursor.getColumnIndex("state_value"));
                                    oldState.put(stateName, MiscUtils.deserializeBundle(stateValue));
                                }
                                final Map<String, Object> newState = toEngineState(oldState);
                                final byte[] bytes = serializeBookmarkState(newState);
                                final ContentValues data = new ContentValues();
                                data.put("state", bytes);
                                // The debug message is logged only when exactly one row was
                                // updated. Any other count passes without a message.
                                if (database.update("bookmarks", data, "`id` = ?", new String[]{bookmarkId}) == 1) {
                                    logger.debug("Migrated bookmark with id {}", bookmarkId);
                                }
                            } catch (Exception e) {
                                // A failure here affects only this bookmark, which keeps no
                                // migrated state. The loop continues with the next bookmark.
                                logger.warn("Could not migrate state for bookmark with id {}", bookmarkId, e);
                            } finally {
                                if (stateCursor != null) {
                                    stateCursor.close();
                                }
                            }
                        }
                    } finally {
                        if (bookmarkCursor != null) {
                            bookmarkCursor.close();
                        }
                    }
                } catch (SQLException e) {
                    logger.warn("Error: {}", e.getMessage(), e);
                    throw new RuntimeException(e);
                } catch (java.sql.SQLException e) {
                    logger.warn("Error: {}", e.getMessage(), e);
                    throw new RuntimeException(e);
                } finally {
                    database.execSQL(SQL_FOREIGN_KEYS_ON);
                }
            case 21:
                // Renames stored presenter identifiers. Setting oldVersion to 22 is what lets the
                // check after the switch pass.
                database.execSQL("UPDATE bookmarks SET presenter = 'ChannelContentPresenter' WHERE presenter = 'ChannelPresenter'");
                database.execSQL("UPDATE bookmarks SET presenter = 'KioskContentPresenter' WHERE presenter = 'StorytellingPresenter'");
                oldVersion = 22;
                break;
            default:
                break;
        }
        // An old version whose chain did not pass through case 21 is still below 22 here, and the
        // upgrade fails instead of leaving the schema half-migrated.
        if (oldVersion < 22) {
            throw new IllegalStateException("current version was not migrated");
        }
    }

    /**
     * Uses create-if-not-exists, so a call when the table already exists does nothing. ORMLite's
     * checked exception is rethrown unchecked.
     */
    private void createTables(ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, PurpleBookmark.class);
        } catch (java.sql.SQLException e) {
            logger.error(e.getMessage(), e);
            throw new RuntimeException(e);
        }
    }


    /**
     * The pkState:Magazine bundle contributes only its currentPage, stored as STATE_CURRENT_PAGE.
     * Every other entry, with a _zoomer suffix removed, becomes a per-content map of the four
     * recognised keys under new names; other keys are dropped. Example:
     * {pkState:Magazine:{currentPage=4}, p3_zoomer:{customScale=2.0, relativeX=0.5},
     * p3:{currentScene=1}} gives {STATE_CURRENT_PAGE=4, STATE_ENGINE={p3={customScale=2.0,
     * scrollX=0.5, currentScene=1}}}.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> toEngineState(Map<String, Bundle> oldState) {
        final Map<String, Object> newState = new HashMap<>();
        final Map<String, Object> engineState = new HashMap<>();
        for (Map.Entry<String, Bundle> entry : oldState.entrySet()) {
            final String entryKey = entry.getKey();
            if ("pkState:Magazine".equals(entryKey)) {
                final Bundle bundle = entry.getValue();
                final Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    if ("pkState:Magazine:currentPage".equals(key)) {
                        newState.put("STATE_CURRENT_PAGE", bundle.getInt(key));
                    }
                }
            } else {
                final String contentName;
                if (entryKey.endsWith("_zoomer")) {
                    contentName = entryKey.substring(0, entryKey.length() - "_zoomer".length());
                } else {
                    contentName = entryKey;
                }
                final Bundle bundle = entry.getValue();
                // Entries for the same content, such as p3 and p3_zoomer, share one nested map and
                // merge into it. A bundle with no recognised keys still adds an empty map.
                final Map<String, Object> contentStateMap = getNestedMap(engineState, contentName);
                final Set<String> keySet = bundle.keySet();
                for (String key : keySet) {
                    final Object value = bundle.get(key);
                    if ("stState:StageView:currentScene".equals(key)) {
                        contentStateMap.put("currentScene", value);
                    } else if ("stState:Zoomer:customScale".equals(key)) {
                        contentStateMap.put("customScale", value);
                    } else if ("stState:Zoomer:relativeX".equals(key)) {
                        contentStateMap.put("scrollX", value);
                    } else if ("stState:Zoomer:relativeY".equals(key)) {
                        contentStateMap.put("scrollY", value);
                    }
                }
                engineState.put(contentName, contentStateMap);
            }
        }
        // STATE_ENGINE is written only when at least one non-magazine entry existed.
        if (!engineState.isEmpty()) {
            newState.put("STATE_ENGINE", engineState);
        }
        return newState;
    }

    @Nonnull
    @SuppressWarnings("unchecked")
    private Map<String, Object> getNestedMap(Map<String, Object> map, String key) {
        Map<String, Object> nestedMap;
        final Object nestedMapObject = map.get(key);
        if (nestedMapObject instanceof Map) {
            nestedMap = (Map<String, Object>) nestedMapObject;
        } else {
            nestedMap = new HashMap<>();
        }
        return nestedMap;
    }

    /**
     * Writes a flat MessagePack stream of name/value pairs with no map header. Strings stay
     * strings, Integers are packed as longs, and Maps become extension type 66 whose payload is
     * the nested encoding. A value of any other type is skipped together with its name.
     */
    private byte[] serializeBookmarkState(Map<String, Object> state) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final org.msgpack.core.MessagePacker packer = org.msgpack.core.MessagePack.newDefaultPacker(outputStream);
        final Set<Map.Entry<String, Object>> entries = state.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            final String name = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                packer.packString(name);
                packer.packString(String.valueOf(value));
            } else if (value instanceof Integer) {
                packer.packString(name);
                packer.packLong(((Integer) value).longValue());
            } else if (value instanceof Map) {
                packer.packString(name);
                final byte[] bytes = serializeNestedState((Map<String, Object>) value);
                packer.packExtensionTypeHeader((byte) 66, bytes.length);
                packer.writePayload(bytes);
            }
        }
        // The packer buffers its output, so it must be flushed before toByteArray or the array
        // would be incomplete.
        packer.flush();
        packer.close();
        return outputStream.toByteArray();
    }

    /**
     * Same pair layout as serializeBookmarkState, but it also accepts Long, Float, Double and
     * Boolean. It recurses for nested maps, so every level uses extension type 66. Unsupported
     * values are dropped along with their names.
     */
    private byte[] serializeNestedState(Map<String, Object> engineState) throws IOException {
        final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        final org.msgpack.core.MessagePacker packer = org.msgpack.core.MessagePack.newDefaultPacker(outputStream);
        final Set<Map.Entry<String, Object>> entries = engineState.entrySet();
        for (Map.Entry<String, Object> entry : entries) {
            final String name = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                packer.packString(name);
                packer.packLong(((Integer) value).longValue());
            } else if (value instanceof Long) {
                packer.packString(name);
                packer.packLong(((Long) value).longValue());
            } else if (value instanceof Float) {
                packer.packString(name);
                packer.packFloat(((Float) value).floatValue());
            } else if (value instanceof Double) {
                packer.packString(name);
                packer.packDouble(((Double) value).doubleValue());
            } else if (value instanceof String) {
                packer.packString(name);
                packer.packString((String) value);
            } else if (value instanceof Boolean) {
                packer.packString(name);
                packer.packBoolean(((Boolean) value).booleanValue());
            } else if (value instanceof Map) {
                packer.packString(name);
                final byte[] bytes = serializeNestedState((Map<String, Object>) value);
                packer.packExtensionTypeHeader((byte) 66, bytes.length);
                packer.writePayload(bytes);
            }
        }
        packer.flush();
        packer.close();
        return outputStream.toByteArray();
    }
}
