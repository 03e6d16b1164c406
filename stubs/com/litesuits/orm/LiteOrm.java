/*
 * Stand-in for LiteOrm (not in a registry): the calls DBHelper makes, on Android's SQLite. A class
 * annotated @Table is a table of its @Column fields (String as TEXT, numbers as INTEGER, Date as
 * INTEGER milliseconds), keyed by its @PrimaryKey field; values are bound as parameters.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<String> created = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static LiteOrm newSingleInstance(Context context, String name) {
        return new LiteOrm(context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the row, replacing the one with the same primary key.
     */
    public long save(Object entity) {
        ContentValues values = new ContentValues();
        try {
            // Only fields marked @Column are stored here, whereas LiteOrm also stores unmarked
            // instance fields under their own names.
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                String column = field.getAnnotation(Column.class).value();
                if (value instanceof Date) {
                    values.put(column, ((Date) value).getTime());
                } else if (value instanceof Number) {
                    values.put(column, ((Number) value).longValue());
                } else {
                    values.put(column, value == null ? null : value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insertWithOnConflict(table(entity.getClass()), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> T queryById(String id, Class<T> type) {
        ArrayList<T> rows = read(type, db.query(table(type), null, primaryKey(type) + "=?", new String[]{id}, null, null, null));
        return rows.isEmpty() ? null : rows.get(0);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        return read(type, db.query(table(type), null, null, null, null, null, builder.getOrderBy()));
    }

    public int deleteAll(Class<?> type) {
        return db.delete(table(type), null, null);
    }

    /**
     * The table's name, after creating it if it is not there yet.
     */
    private String table(Class<?> type) {
        // A class without @Table fails here with a NullPointerException; LiteOrm names such a
        // table after the class instead.
        String name = type.getAnnotation(Table.class).value();
        if (!created.add(name)) {
            return name;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (Field field : columns(type)) {
            Class<?> fieldType = field.getType();
            boolean integer = fieldType == Date.class || fieldType.isPrimitive() || Number.class.isAssignableFrom(fieldType);
            sql.append(field.getAnnotation(Column.class).value()).append(integer ? " INTEGER" : " TEXT")
                    .append(field.isAnnotationPresent(PrimaryKey.class) ? " PRIMARY KEY" : "").append(',');
        }
        db.execSQL(sql.substring(0, sql.length() - 1) + ")");
        return name;
    }

    private static String primaryKey(Class<?> type) {
        for (Field field : columns(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getAnnotation(Column.class).value();
            }
        }
        throw new IllegalArgumentException(type + " has no @PrimaryKey");
    }

    private static ArrayList<Field> columns(Class<?> type) {
        ArrayList<Field> columns = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                field.setAccessible(true);
                columns.add(field);
            }
        }
        return columns;
    }

    private static <T> ArrayList<T> read(Class<T> type, Cursor cursor) {
        ArrayList<T> rows = new ArrayList<>();
        ArrayList<Field> columns = columns(type);
        try (Cursor c = cursor) {
            while (c.moveToNext()) {
                T row = newInstance(type);
                for (Field field : columns) {
                    int index = c.getColumnIndexOrThrow(field.getAnnotation(Column.class).value());
                    Class<?> fieldType = field.getType();
                    if (c.isNull(index)) {
                        continue;
                    } else if (fieldType == Date.class) {
                        field.set(row, new Date(c.getLong(index)));
                    } else if (fieldType == int.class || fieldType == Integer.class) {
                        field.set(row, c.getInt(index));
                    } else if (fieldType == long.class || fieldType == Long.class) {
                        field.set(row, c.getLong(index));
                    } else {
                        field.set(row, c.getString(index));
                    }
                }
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    /**
     * Entities need no empty constructor: the first one is called with default arguments, and
     * the columns are set afterwards.
     */
    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        constructor.setAccessible(true);
        Class<?>[] parameters = constructor.getParameterTypes();
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            arguments[i] = parameters[i].isPrimitive() ? Array.get(Array.newInstance(parameters[i], 1), 0) : null;
        }
        return type.cast(constructor.newInstance(arguments));
    }
}
