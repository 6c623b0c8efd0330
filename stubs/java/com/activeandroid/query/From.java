// Stand-in for ActiveAndroid's From (ActiveAndroid is served by no registry): builds the SQL of a
// select or a delete, with the where values bound as parameters; a null limit means no limit.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> table;
    private final boolean delete;
    private String where;
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private Integer limit;

    From(Class<? extends Model> table, boolean delete) {
        this.table = table;
        this.delete = delete;
    }

    public From where(String clause, Object... values) {
        where = clause;
        for (Object value : values) {
            args.add(String.valueOf(value));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(Integer limit) {
        this.limit = limit;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        String filter = (where != null ? " WHERE " + where : "");
        if (delete) {
            Model.database(table).execSQL("DELETE FROM " + Model.tableName(table) + filter, args.toArray());
            return null;
        }
        List<String> values = new ArrayList<>(args);
        String sql = "SELECT * FROM " + Model.tableName(table) + filter
                + (orderBy != null ? " ORDER BY " + orderBy : "");
        if (limit != null) {
            sql += " LIMIT ?";
            values.add(String.valueOf(limit));
        }
        return (List<T>) Model.query(table, sql, values.toArray(new String[0]));
    }
}
