/*
 * Runs the drop upgrade, the basedata script and the item upgrade once each, then reads every
 * base-data entity back through its query service and prints one line per row. The upgrade results
 * are printed as returned. Every query selects id, number and name with no filter, sorted by
 * number.
 */
package kd.bd.gmc.mservice.example;

import java.util.Arrays;
import java.util.List;

import kd.bd.gmc.mservice.DropItemUpgradeServiceImpl;
import kd.bd.gmc.mservice.ItemUpgradeServiceImpl;
import kd.bd.gmc.mservice.basedata.BdItemInfoServiceImpl;
import kd.bd.gmc.mservice.basedata.GoodsClassStandardServiceImpl;
import kd.bd.gmc.mservice.basedata.ItemBrandServiceImpl;
import kd.bd.gmc.mservice.basedata.ItemClassServiceImpl;
import kd.bd.gmc.mservice.basedata.ItemTypeServiceImpl;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 按平台的顺序升级基础资料库(-Ddb.url.drp, -Ddb.url.basedata)，再打印各查询服务返回的数据
 */
public class Example {

    public static void main(String[] args) {
        System.out.println(new DropItemUpgradeServiceImpl().afterExecuteSql(VER, null, BD_ENTITY, SQL_FILE));
        // The script runs after the drop upgrade and before the item upgrade. This matches the
        // platform, which calls afterExecuteSql once an app's scripts have run.
        DB.execute(DBRoute.basedata, "RUNSCRIPT FROM 'classpath:/" + SQL_FILE + "'");
        System.out.println(new ItemUpgradeServiceImpl().afterExecuteSql(VER, null, BD_ENTITY, SQL_FILE));
        print("mdr_item_brand", new ItemBrandServiceImpl().query(FIELDS, null, ORDER_BY));
        print("mdr_item_class", new ItemClassServiceImpl().query(FIELDS, null, ORDER_BY));
        print("bd_goodsclassstandard", new GoodsClassStandardServiceImpl().query(FIELDS, null, ORDER_BY));
        print("bd_itemtype", new ItemTypeServiceImpl().query(FIELDS, null, ORDER_BY));
        // The item-info service returns an array rather than a collection, so the result is
        // wrapped as a list for print.
        print("bd_item_info", Arrays.asList(new BdItemInfoServiceImpl().query(FIELDS, null, ORDER_BY)));
    }

    /**
     * Reads the fields by the names id, number and name, so FIELDS has to select those three.
     */
    private static void print(String entity, List<DynamicObject> rows) {
        for (DynamicObject row : rows) {
            System.out.println(entity + ": " + row.get("id") + " " + row.get("number") + " " + row.get("name"));
        }
    }

    private static final String VER = "1.0";
    private static final String BD_ENTITY = "basedata";
    private static final String SQL_FILE = "sql/basedata.sql";
    private static final String FIELDS = "id, number, name";
    private static final String ORDER_BY = "number";
}
