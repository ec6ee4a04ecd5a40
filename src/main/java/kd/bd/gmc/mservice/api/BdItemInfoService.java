/*
 * Declares item-info lookups that return plain DynamicObject arrays from select fields and
 * filters, plus either a sort order or an organization id.
 */
package kd.bd.gmc.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface BdItemInfoService {

    DynamicObject[] query(String selectFields, QFilter[] filters);

    DynamicObject[] query(String selectFields, QFilter[] filters, String orderBys);

    DynamicObject[] queryByCreateOrgId(String selectFields, QFilter[] filters, Long createOrgID);
}
