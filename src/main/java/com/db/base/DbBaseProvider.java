/*
 * Routes content-provider calls to per-table handlers, picking the handler from the first URI path
 * segment, which is read as a fully qualified class name, created by reflection and cached. Each
 * insert, delete, query and update finds the handler, calls CarDataUtils.initDb, gets the one
 * shared SQLiteDatabase, lets the handler prepare its table and then delegates to it. After
 * delegating, the write paths notify observers of the request URI, and query registers its cursor
 * on that URI. Subclasses supply the database name, directory, version and table names. The cached
 * database is reopened when its file is missing or its path no longer matches directory plus name,
 * and batches run inside one transaction on it.
 */
package com.db.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.db.car.contentprovider.CarDataUtils;
import com.db.sql.DbOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class DbBaseProvider extends ContentProvider {

    /**
     * Single database shared by all operations; opened lazily by getDatabase and replaced when
     * isDatabaseValid fails.
     */
    private SQLiteDatabase database = null;

    protected abstract String getDbName();

    protected abstract String getDbDirectory();

    protected abstract int getDbVersion();

    protected abstract String getContentAuthority();

    protected abstract void createTables();

    /**
     * Created on the first getDatabase call and replaced by isDatabaseValid whenever its check
     * fails.
     */
    private ProviderDbHelper helper;

    /**
     * Each name is passed to createHandler during onUpgrade, so entries must be fully qualified
     * class names of TableHandler implementations.
     */
    protected abstract ArrayList<String> getTableNames();

    /**
     * 创建处理器的map
     */
    private HashMap<String, TableHandler> handlers;

    /**
     * Only creates the empty handler cache before the subclass hook runs; handlers are not
     * registered here but created on demand by findHandler. Returning true reports the provider as
     * loaded.
     */
    @Override
    public final boolean onCreate() {
        if (handlers == null) {
            handlers = new HashMap<String, TableHandler>();
        }
        createTables();
        return true;
    }

    /**
     * Returns the type reported by the handler for the given URI.
     *
     * @param uri the URI to query.
     * @return the type, or {@code null} if there is no handler.
     */
    @Override
    public final String getType(Uri uri) {
        TableHandler handler = getHandler(uri);
        return (handler == null) ? null : handler.getType();
    }

    /**
     * Inserts a new row through the handler for the URI and notifies observers.
     *
     * @param uri    The content:// URI of the insertion request.
     * @param values A set of column_name/value pairs to add to the database.
     * @return The URI for the newly inserted item, or {@code null} if there is no handler.
     */
    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        String path = uri.getPath();
        TableHandler handler = getHandler(uri);
        if (handler == null) {
            return null;
        }
        CarDataUtils.initDb();
        // 获取数据库
        SQLiteDatabase db = getDatabase(false);
        // 表需要做的一些准备性工作
        handler.prepareTable(db, uri);
        // 插入数据后，notifyChange
        Uri nu = ContentUris.withAppendedId(uri, handler.insert(db, uri, values));
        getContext().getContentResolver().notifyChange(uri, null);
        return nu;
    }

    /**
     * Deletes rows through the handler for the URI and notifies observers.
     *
     * @param uri           The full URI of the request.
     * @param selection     An optional restriction to apply to rows when deleting.
     * @param selectionArgs Values bound to the ?s in selection.
     * @return The number of rows affected, or 0 if there is no handler.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        String path = uri.getPath();
        TableHandler handler = getHandler(uri);
        if (handler == null) {
            return 0;
        }
        CarDataUtils.initDb();
        // 获取数据库
        SQLiteDatabase db = getDatabase(false);
        // 表需要做的一些准备性工作
        handler.prepareTable(db, uri);
        // 删除数据后notifyChange
        int count = handler.delete(db, uri, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Asks for a readable database, though the flag only matters when nothing is cached yet.
     * Registering the cursor on the request URI lets its observers hear the notifyChange calls
     * made by insert, delete and update.
     */
    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath();
        TableHandler handler = getHandler(uri);
        if (handler == null) {

            return null;
        }
        CarDataUtils.initDb();
        SQLiteDatabase db = getDatabase(true);
        handler.prepareTable(db, uri);
        Cursor c = handler.query(db, uri, projection, selection, selectionArgs, sortOrder);
        // A null cursor from the handler is passed straight back to the caller.
        if (c != null) {
            c.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return c;
    }

    /**
     * Same sequence as delete: returns the handler's row count and notifies on the request URI
     * even when that count is 0.
     */
    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String path = uri.getPath();
        TableHandler handler = getHandler(uri);
        if (handler == null) {
            return 0;
        }
        CarDataUtils.initDb();
        SQLiteDatabase db = getDatabase(false);
        handler.prepareTable(db, uri);
        int count = handler.update(db, uri, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * super.applyBatch sends each operation through this provider's insert, update or delete,
     * which reuse the cached database while it stays valid, so all of them share this transaction.
     * If any operation throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * whole batch back.
     */
    @Override
    public final ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws OperationApplicationException {
        // 获取数据库
        SQLiteDatabase db = getDatabase(false);
        db.beginTransaction();
        try {
            ContentProviderResult[] rv = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return rv;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The readonly flag picks the readable or writable open only when nothing is cached; after
     * that, readers and writers get the same object. Validity is checked on every call, so if the
     * file was deleted the old handle is closed and a fresh one is opened. Returns null only when
     * the helper returns null.
     */
    private final SQLiteDatabase getDatabase(boolean readonly) {
        SQLiteDatabase db = null;
        if (helper == null) {
            helper = new ProviderDbHelper(getContext());
        }
        // 打开数据库
        if (database == null) {
            if (readonly) {
                database = helper.getReadableDb();
            } else {
                database = helper.getWritableDb();
            }
        }
        if (database != null) {
            // 数据库文件失效时重新打开
            if (!isDatabaseValid(getContext(), database)) {
                if (database.isOpen()) {
                    database.close();
                }
                database = null;
                if (readonly) {
                    database = helper.getReadableDb();
                } else {
                    database = helper.getWritableDb();
                }
            }
            db = database;
        }
        return db;
    }

    /**
     * check database path is OK?
     *
     * @param context
     * @param database
     * @return
     */
    private boolean isDatabaseValid(Context context, SQLiteDatabase database) {
        String path = database.getPath();
        // The directory and name are joined with no separator, so the directory must end in one,
        // e.g. "/data/db/" + "car.db" matches "/data/db/car.db".
        String uri = getDbDirectory() + getDbName();
        File dbFile = new File(path);
        if (dbFile.exists() && uri.equals(path)) {
            return true;
        } else {
            // Closes the old helper only when it reports opened, then replaces it so the caller
            // reopens through a new instance.
            if (helper != null && helper.opened) {
                helper.closeDb();
            }
            helper = null;
            helper = new ProviderDbHelper(context);
            return false;
        }
    }

    /**
     * Returns null for a null URI, a path not starting with "/", a path that is just "/", or a
     * path with no second slash, e.g. "/com.x.FooHandler".
     */
    public final TableHandler getHandler(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            int pathLength = path.length();
            // Always 0 here, because the path is known to start with "/".
            int firstColon = path.indexOf("/");
            // 位于最后一位
            if (firstColon == pathLength - 1) {
                return null;
            }
            int secondColon = path.indexOf("/", firstColon + 1);
            if (secondColon < 0) {
                return null;
            }
            // E.g. "/com.x.FooHandler/items/3" yields className "com.x.FooHandler".
            String className = path.substring(firstColon + 1, secondColon);
            return findHandler(className);
        }
        return null;
    }

    /**
     * Returns the cached handler for the name, otherwise creates one by reflection and caches it
     * only if creation succeeded, so a name that fails is retried on every call.
     */
    private TableHandler findHandler(String className) {
        if (TextUtils.isEmpty(className) || handlers == null) {
            return null;
        }
        TableHandler handler = null;
        if (handlers != null) {
            for (String name : handlers.keySet()) {
                if (name.equals(className)) {
                    handler = handlers.get(name);
                    return handler;
                }
            }
        } else {
            handlers = new HashMap<String, TableHandler>();
        }
        if (handler == null) {
            handler = createHandler(className);
            if (handler != null) {
                handlers.put(className, handler);
            }
        }
        return handler;
    }

    /**
     * 按类名反射创建表处理器。
     */
    private TableHandler createHandler(String className) {
        TableHandler handler = null;
        try {
            // Loads the class without initializing it, rejects any class that does not implement
            // TableHandler, and needs an accessible no-argument constructor. The three caught
            // exceptions are printed and lead to a null result.
            Class<?> handlerClass = Class.forName(className, false, DbBaseProvider.class.getClassLoader());
            if (!TableHandler.class.isAssignableFrom(handlerClass)) {
                return null;
            }
            handler = handlerClass.asSubclass(TableHandler.class).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return handler;
    }

    /**
     * Its onCreate creates no tables. onUpgrade builds a fresh handler for each name from
     * getTableNames, separate from the cached ones, and lets it migrate, silently skipping names
     * that fail to load.
     */
    private class ProviderDbHelper extends DbOpenHelper {

        public ProviderDbHelper(Context context) {
            super(context, getDbName(), null, getDbVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            ArrayList<String> names = getTableNames();
            if (names != null) {
                for (int i = 0; i < names.size(); i++) {
                    String name = names.get(i);
                    TableHandler handler = createHandler(name);
                    if (handler != null) {
                        handler.onUpgrade(db, oldVersion, newVersion);
                    }
                }
            }
        }

        /**
         * Forwards to the provider's getDbDirectory, the same value isDatabaseValid compares the
         * open path against.
         */
        @Override
        public String getDbDirectory() {
            return DbBaseProvider.this.getDbDirectory();
        }
    }
}
