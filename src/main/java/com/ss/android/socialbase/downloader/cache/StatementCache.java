/*
 * Lazily compiles and keeps four SQLiteStatements for one table, each built by CallBuilder from
 * the table name and the column lists given at construction. Each accessor compiles its statement
 * on first use and returns that same statement afterwards, so callers share one compiled statement
 * per kind.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.util.CallBuilder;

public class StatementCache {
    private final SQLiteDatabase database;
    private SQLiteStatement cachedNamed;
    private SQLiteStatement cachedQuery;
    private final String[] selectionColumns;
    private final String[] columnNames;
    private final String tableName;
    private SQLiteStatement cachedInsert;
    private SQLiteStatement cachedCall;

    /**
     * The database must stay open while statements are cached; this class never closes the
     * statements it keeps.
     */
    public StatementCache(SQLiteDatabase database, String tableName, String[] columnNames, String[] selectionColumns) {
        this.database = database;
        this.tableName = tableName;
        this.columnNames = columnNames;
        this.selectionColumns = selectionColumns;
    }

    public SQLiteStatement namedStatement() {
        if (cachedNamed == null) {
            // The SQL is built from a decrypt_string constant plus the table and column names.
            String sql = CallBuilder.buildNamedCall(decrypt_string.decrypt(new int[]{1353, 0, 7, 26, 12, 27, 29, 105, 0, 7, 29, 6, 105}), tableName, columnNames);
            SQLiteStatement statement = database.compileStatement(sql);
            // Compiled outside the lock and published inside it. If two threads race, the one that
            // lost closes its own copy at the next check, so only one statement per kind stays
            // open.
            synchronized (this) {
                if (cachedNamed == null) {
                    cachedNamed = statement;
                }
            }
            if (cachedNamed != statement) {
                statement.close();
            }
        }
        return cachedNamed;
    }

    public SQLiteStatement callStatement() {
        if (cachedCall == null) {
            // Uses only selectionColumns, while namedStatement uses only columnNames and the
            // insert and query statements use both.
            String sql = CallBuilder.buildCall(tableName, selectionColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (cachedCall == null) {
                    cachedCall = statement;
                }
            }
            if (cachedCall != statement) {
                statement.close();
            }
        }
        return cachedCall;
    }

    public SQLiteStatement insertStatement() {
        if (cachedInsert == null) {
            String sql = CallBuilder.buildInsertCall(tableName, columnNames, selectionColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (cachedInsert == null) {
                    cachedInsert = statement;
                }
            }
            if (cachedInsert != statement) {
                statement.close();
            }
        }
        return cachedInsert;
    }

    public SQLiteStatement queryStatement() {
        if (cachedQuery == null) {
            String sql = CallBuilder.buildQuery(tableName, columnNames, selectionColumns);
            SQLiteStatement statement = database.compileStatement(sql);
            synchronized (this) {
                if (cachedQuery == null) {
                    cachedQuery = statement;
                }
            }
            if (cachedQuery != statement) {
                statement.close();
            }
        }
        return cachedQuery;
    }
}
