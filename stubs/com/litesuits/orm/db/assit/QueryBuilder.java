/*
 * Stand-in for LiteOrm's QueryBuilder (not in a registry): all rows of a table, in an order.
 */
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {
    private final Class<T> type;
    private String orderBy;

    public QueryBuilder(Class<T> type) {
        this.type = type;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = column + " DESC";
        return this;
    }

    public Class<T> getQueryClass() {
        return type;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
