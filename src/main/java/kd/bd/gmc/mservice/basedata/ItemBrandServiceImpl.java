package kd.bd.gmc.mservice.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bd.gmc.mservice.api.ItemBrandService;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

/**
 * Same query pattern as the other services, bound to "mdr_item_brand" throughout.
 */
public class ItemBrandServiceImpl implements ItemBrandService {
    /**
     * 根据过滤条件查询品牌信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters) {
        return QueryServiceHelper.query("mdr_item_brand", selectFields, filters);
    }

    /**
     * 根据过滤条件查询品牌信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param orderBys     排序字段
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys) {
        return QueryServiceHelper.query("mdr_item_brand", selectFields, filters, orderBys);
    }

    /**
     * 根据过滤条件查询品牌信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param orderBys     排序字段
     * @param top          需要返回的行数
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys, int top) {
        return QueryServiceHelper.query("mdr_item_brand", selectFields, filters, orderBys, top);
    }

    /**
     * 根据创建组织和过滤条件查询品牌信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param createOrgID  创建组织ID，不大于0时返回null
     */
    @Override
    public DynamicObjectCollection queryByCreateOrgId(String selectFields, QFilter[] filters, Long createOrgID) {
        // IDs of 0 or less skip the query entirely; a null ID fails on unboxing.
        if (createOrgID > 0) {
            // e.g. 3 caller filters give capacity 4, so the list never has to grow.
            int size = filters == null ? 1 : filters.length + 1;
            List<QFilter> qFilterList = new ArrayList<>(size);
            if (filters != null) {
                for (QFilter qFilter : filters) {
                    qFilterList.add(qFilter);
                }
            }
            // Must use the same entity number as the query below.
            QFilter authorizedFilter = BaseDataServiceHelper.getBaseDataFilter("mdr_item_brand", createOrgID);
            qFilterList.add(authorizedFilter);
            return QueryServiceHelper.query("mdr_item_brand", selectFields, qFilterList.toArray(new QFilter[qFilterList.size()]));
        }
        // Callers must check for null; no empty collection is returned on this path.
        return null;
    }
}
