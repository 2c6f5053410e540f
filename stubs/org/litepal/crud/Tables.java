// Stand-in for the LitePal library (org.litepal), written from the app's callers.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Maps a stored class to its table: the table is the lower-case simple class name, with one
 * column per non-static, non-transient field of a simple type or List<String>, plus the row id column.
 */
public final class Tables {

    /**
     * The key column is _id in this stub; LitePal names its primary key column id.
     */
    public static final String ID = "_id";

    private static SQLiteDatabase checkedDb;
    private static final Set<Class<?>> checked = new HashSet<Class<?>>();

    private Tables() {
    }

    private static String name(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.US);
    }

    /**
     * Creates the table of the class if it is missing and adds a column for each field that has
     * none yet. Returns the table name.
     */
    public static synchronized String ensure(SQLiteDatabase db, Class<?> type) {
        String table = name(type);
        if (db != checkedDb) {
            checkedDb = db;
            checked.clear();
        }
        if (checked.contains(type)) {
            return table;
        }
        // Missing columns are added on the first use of each class against each database here,
        // with no version check; LitePal changes tables only when the version in litepal.xml goes
        // up, and it then also drops the columns of removed fields.
        db.execSQL("create table if not exists " + table + " (" + ID + " integer primary key autoincrement)");
        Set<String> existing = new HashSet<String>();
        Cursor cursor = db.rawQuery("pragma table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(cursor.getColumnIndex("name")).toLowerCase(Locale.US));
            }
        } finally {
            cursor.close();
        }
        for (Field field : fields(type)) {
            if (!existing.contains(field.getName().toLowerCase(Locale.US))) {
                db.execSQL("alter table " + table + " add column " + field.getName() + " " + sqlType(field.getType()));
            }
        }
        checked.add(type);
        return table;
    }

    static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        Set<String> names = new HashSet<String>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                Column column = field.getAnnotation(Column.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (column != null && column.ignore()) || sqlType(field.getType()) == null
                        || (field.getType() == List.class && !isStringList(field))
                        || !names.add(field.getName().toLowerCase(Locale.US))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /** A List<String> field is kept as one text column holding a JSON array. */
    private static boolean isStringList(Field field) {
        Type type = field.getGenericType();
        return type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == String.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == List.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "real";
        }
        // Other field types, such as Date, short, char or byte[], get no column and are skipped in
        // this stub, though LitePal stores them.
        return null;
    }

    static ContentValues values(Object object) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(object.getClass())) {
                Object value = field.get(object);
                String key = field.getName();
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof List) {
                    values.put(key, new JSONArray((List<?>) value).toString());
                } else if (value instanceof Integer || value instanceof Long) {
                    values.put(key, ((Number) value).longValue());
                } else {
                    values.put(key, ((Number) value).doubleValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /**
     * Builds one object of the class from each row of the cursor, then closes it.
     */
    public static <T> List<T> read(Cursor cursor, Class<T> type) {
        List<T> list = new ArrayList<T>();
        try {
            // A class without a no-argument constructor cannot be loaded in this stub and the read
            // fails with a RuntimeException; LitePal can also build objects through a constructor
            // that takes arguments.
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                T object = constructor.newInstance();
                for (Field field : fields) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (i >= 0) {
                        setField(object, field, cursor, i);
                    }
                }
                int id = cursor.getColumnIndex(ID);
                if (id >= 0 && object instanceof LitePalSupport) {
                    ((LitePalSupport) object).baseObjId = cursor.getLong(id);
                }
                list.add(object);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("cannot load " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return list;
    }

    private static void setField(Object object, Field field, Cursor cursor, int i) throws IllegalAccessException {
        Class<?> t = field.getType();
        if (cursor.isNull(i)) {
            if (!t.isPrimitive()) {
                field.set(object, null);
            }
        } else if (t == String.class) {
            field.set(object, cursor.getString(i));
        } else if (t == List.class) {
            List<String> list = new ArrayList<String>();
            try {
                JSONArray array = new JSONArray(cursor.getString(i));
                for (int k = 0; k < array.length(); k++) {
                    list.add(array.getString(k));
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            field.set(object, list);
        } else if (t == int.class || t == Integer.class) {
            field.set(object, cursor.getInt(i));
        } else if (t == long.class || t == Long.class) {
            field.set(object, cursor.getLong(i));
        } else if (t == double.class || t == Double.class) {
            field.set(object, cursor.getDouble(i));
        } else if (t == float.class || t == Float.class) {
            field.set(object, cursor.getFloat(i));
        } else if (cursor.getType(i) == Cursor.FIELD_TYPE_STRING) {
            // A boolean written as text by raw SQL reads back as "true" or "false".
            field.set(object, Boolean.parseBoolean(cursor.getString(i)) || "1".equals(cursor.getString(i)));
        } else {
            field.set(object, cursor.getLong(i) != 0);
        }
    }
}
