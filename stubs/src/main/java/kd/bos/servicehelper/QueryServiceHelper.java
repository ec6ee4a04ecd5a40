/*
 * In this stub filters are ANDed as "property cp ?", orderBys goes in as written, and a negative
 * top adds no LIMIT. Row keys are the trimmed select fields, so "id, number" gives id and number.
 */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

/**
 * Stand-in for the Kingdee platform's QueryServiceHelper: reads an entity from the relation
 * of the same name on the basedata route, its fields being that relation's columns.
 */
public class QueryServiceHelper {

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        return query(entityName, selectFields, filters, null);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
            String orderBys) {
        return query(entityName, selectFields, filters, orderBys, -1);
    }

    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters,
            String orderBys, int top) {
        StringBuilder sql = new StringBuilder("SELECT ").append(selectFields).append(" FROM ").append(entityName);
        List<Object> params = new ArrayList<>();
        if (filters != null) {
            for (QFilter filter : filters) {
                sql.append(params.isEmpty() ? " WHERE " : " AND ").append(filter.getProperty()).append(' ')
                        .append(filter.getCP()).append(" ?");
                params.add(filter.getValue());
            }
        }
        if (orderBys != null) {
            sql.append(" ORDER BY ").append(orderBys);
        }
        if (top >= 0) {
            sql.append(" LIMIT ").append(top);
        }
        String[] fields = selectFields.split(",");
        return DB.query(DBRoute.basedata, sql.toString(), params.toArray(), rs -> {
            DynamicObjectCollection rows = new DynamicObjectCollection();
            while (rs.next()) {
                DynamicObject row = new DynamicObject();
                for (int i = 0; i < fields.length; i++) {
                    row.set(fields[i].trim(), rs.getObject(i + 1));
                }
                rows.add(row);
            }
            return rows;
        });
    }
}
