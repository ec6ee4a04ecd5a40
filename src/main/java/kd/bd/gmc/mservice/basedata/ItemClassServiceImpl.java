package kd.bd.gmc.mservice.basedata;

import kd.bd.gmc.mservice.api.ItemClassService;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

/**
 * Thin wrapper over QueryServiceHelper for "mdr_item_class"; no org filter is added, so results
 * depend only on the caller's filters.
 */
public class ItemClassServiceImpl implements ItemClassService {
    /**
     * 根据过滤条件查询物料分类信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters) {
        return QueryServiceHelper.query("mdr_item_class", selectFields, filters);
    }

    /**
     * 根据过滤条件查询物料分类信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param orderBys     排序字段
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys) {
        return QueryServiceHelper.query("mdr_item_class", selectFields, filters, orderBys);
    }

    /**
     * 根据过滤条件查询物料分类信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param orderBys     排序字段
     * @param top          需要返回的行数
     */
    @Override
    public DynamicObjectCollection query(String selectFields, QFilter[] filters, String orderBys, int top) {
        // top is passed straight through as the row limit; zero or negative values are not checked
        // here.
        return QueryServiceHelper.query("mdr_item_class", selectFields, filters, orderBys, top);
    }
}
