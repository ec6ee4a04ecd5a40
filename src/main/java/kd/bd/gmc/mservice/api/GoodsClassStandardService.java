/*
 * Declares goods-class-standard lookups returning DynamicObjectCollection, each overload adding
 * one option: a sort order, then a row limit, or instead an organization id.
 */
package kd.bd.gmc.mservice.api;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public interface GoodsClassStandardService {

    DynamicObjectCollection query(String selectFields, QFilter[] filters);

    DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys);

    DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys, int top);

    DynamicObjectCollection queryByCreateOrgId(String selectFields, QFilter[] filters, Long createOrgID);
}
