// Stand-in for ActiveAndroid (served by no registry): opens the app's SQLite database, in which
// each @Table class gets its table when first used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
        Model.createdTables.clear();
    }

    static SQLiteDatabase getDatabase() {
        return database;
    }
}
