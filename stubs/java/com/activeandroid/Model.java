// Stand-in for ActiveAndroid's Model (served by no registry): a row of its class's table on
// Android's SQLite, the @Column fields stored and read back, keyed by the @Table id column.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores Integer fields in INTEGER columns and every other non-null field as the text of its
 * toString, and reads each non-Integer field back as a String, unlike ActiveAndroid, which keeps
 * Long, Boolean, Double and other field types in columns of their own kind.
 */
public abstract class Model {
    static final Set<Class<?>> createdTables = new HashSet<>();

    private Long mId;

    /**
     * save returns nothing here, whereas ActiveAndroid's save returns the row id.
     */
    public final void save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(getClass())) {
                Object value = field.get(this);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Integer) {
                    values.put(field.getName(), (Integer) value);
                } else {
                    values.put(field.getName(), value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = database(getClass());
        if (mId == null) {
            mId = db.insert(tableName(getClass()), null, values);
        } else {
            db.update(tableName(getClass()), values, idName(getClass()) + " = ?", new String[]{mId.toString()});
        }
    }

    public static <T extends Model> T load(Class<T> type, long id) {
        List<T> rows = query(type, "SELECT * FROM " + tableName(type) + " WHERE " + idName(type) + " = ?",
                new String[]{String.valueOf(id)});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Runs a SELECT on the table of type and turns each row into an object of it. */
    public static <T extends Model> List<T> query(Class<T> type, String sql, String[] args) {
        List<T> result = new ArrayList<>();
        Cursor cursor = database(type).rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                T row = type.getDeclaredConstructor().newInstance();
                ((Model) row).mId = cursor.getLong(cursor.getColumnIndexOrThrow(idName(type)));
                for (Field field : columns(type)) {
                    int index = cursor.getColumnIndexOrThrow(field.getName());
                    if (cursor.isNull(index)) {
                        field.set(row, null);
                    } else if (field.getType() == Integer.class) {
                        field.set(row, cursor.getInt(index));
                    } else {
                        field.set(row, cursor.getString(index));
                    }
                }
                result.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The database, with the table of type created in it if it is not there yet. */
    public static SQLiteDatabase database(Class<?> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (createdTables) {
            if (createdTables.add(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
                        .append(" (").append(idName(type)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(type)) {
                    sql.append(", ").append(field.getName())
                            .append(field.getType() == Integer.class ? " INTEGER" : " TEXT");
                }
                db.execSQL(sql.append(")").toString());
            }
        }
        return db;
    }

    public static String tableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static String idName(Class<?> type) {
        return type.getAnnotation(Table.class).id();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
