// Stand-in for SQLCipher's SQLiteOpenHelper: SQLCipher's native library is built for Android
// devices only and cannot load on the JVM. DatabaseHelper_new opens its database itself through
// SQLiteDatabase.openOrCreateDatabase, so this base only takes the helper's settings.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public abstract class SQLiteOpenHelper {

    public SQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public synchronized void close() {
    }
}
