/*
 * Loads records of the "bd_item_info" entity through BusinessDataServiceHelper.load, using either
 * the caller's filters with optional ordering or, in queryByCreateOrgId, those filters plus one
 * the platform builds for a creating organization. The methods share no state, and each call goes
 * straight through to the platform helper.
 */
package kd.bd.gmc.mservice.basedata;

import java.util.ArrayList;
import java.util.List;

import kd.bd.gmc.mservice.api.BdItemInfoService;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;

public class BdItemInfoServiceImpl implements BdItemInfoService {
    /**
     * 根据过滤条件查询物料信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     */
    @Override
    public DynamicObject[] query(String selectFields, QFilter[] filters) {
        return BusinessDataServiceHelper.load("bd_item_info", selectFields, filters);
    }

    /**
     * 根据过滤条件查询物料信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param orderBys     排序字段
     */
    @Override
    public DynamicObject[] query(String selectFields, QFilter[] filters, String orderBys) {
        return BusinessDataServiceHelper.load("bd_item_info", selectFields, filters, orderBys);
    }

    /**
     * 根据创建组织和过滤条件查询物料信息
     *
     * @param selectFields 查询字段集合 字段集合格式为String ，字段间用，分隔符分开。
     * @param filters      查询过滤条件对象
     * @param createOrgID  创建组织ID，不大于0时返回null
     */
    @Override
    public DynamicObject[] queryByCreateOrgId(String selectFields, QFilter[] filters, Long createOrgID) {
        // createOrgID is unboxed here, so a null id throws NullPointerException instead of
        // reaching the null return.
        if (createOrgID > 0) {
            // There is one slot per caller filter plus one for the organization filter: two
            // filters give a capacity of 3, and null filters give 1.
            int size = filters == null ? 1 : filters.length + 1;
            List<QFilter> qFilterList = new ArrayList<>(size);
            if (filters != null) {
                for (QFilter qFilter : filters) {
                    qFilterList.add(qFilter);
                }
            }
            QFilter authorizedFilter = BaseDataServiceHelper.getBaseDataFilter("bd_item_info", createOrgID);
            // The organization filter goes last, after every caller filter, and all of them are
            // passed together to load.
            qFilterList.add(authorizedFilter);
            return BusinessDataServiceHelper.load("bd_item_info", selectFields, qFilterList.toArray(new QFilter[qFilterList.size()]));
        }
        // An id of zero or below skips the query and returns null rather than an empty array.
        return null;
    }
}
