/*
 * Checks the five base-data query services on data built in platform order: drp and basedata
 * scripts, the item upgrade, then items.sql. Each test compares the returned rows' number and
 * name, in order. The cases cover an equality filter, a sort, a row limit and, where offered, the
 * organization lookup.
 */
package kd.bd.gmc.mservice.basedata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import kd.bd.gmc.mservice.DatabaseTestCase;
import kd.bd.gmc.mservice.ItemUpgradeServiceImpl;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class QueryServiceTest extends DatabaseTestCase {

    private static final String FIELDS = "id, number, name";

    @Before
    public void fillBasedata() {
        runScript(DRP, "drp.sql");
        runScript(DBRoute.basedata, "sql/basedata.sql");
        new ItemUpgradeServiceImpl().afterExecuteSql("1.0", null, "basedata", null);
        runScript(DBRoute.basedata, "items.sql");
    }

    /**
     * Formats each object as its number and name separated by a space; an absent field prints as
     * null.
     */
    private static List<String> numbersAndNames(Iterable<DynamicObject> objects) {
        List<String> rows = new ArrayList<>();
        for (DynamicObject object : objects) {
            rows.add(object.get("number") + " " + object.get("name"));
        }
        return rows;
    }

    private static QFilter[] filter(String property, Object value) {
        return new QFilter[]{new QFilter(property, "=", value)};
    }

    @Test
    public void itemBrandQuery() {
        ItemBrandServiceImpl service = new ItemBrandServiceImpl();
        // Only B02 is expected as enabled. B02 also has an English name row, yet the expected name
        // is the Chinese one.
        assertEquals(Arrays.asList("B02 华为"), numbersAndNames(service.query(FIELDS, filter("enable", "1"))));
        assertEquals(Arrays.asList("B01 小米", "B02 华为"), numbersAndNames(service.query(FIELDS, null, "number")));
        // A descending sort with top 1 keeps only the highest number.
        assertEquals(Arrays.asList("B02 华为"), numbersAndNames(service.query(FIELDS, null, "number desc", 1)));
        assertEquals(Arrays.asList("B02 华为"), numbersAndNames(service.queryByCreateOrgId(FIELDS, filter("number", "B02"), 100000L)));
        // An organization with no brands is expected to give an empty collection, while org id 0
        // is expected to give null, so callers must tell the two apart.
        assertEquals(0, service.queryByCreateOrgId(FIELDS, null, 200000L).size());
        assertNull(service.queryByCreateOrgId(FIELDS, null, 0L));
    }

    @Test
    public void goodsClassStandardQuery() {
        GoodsClassStandardServiceImpl service = new GoodsClassStandardServiceImpl();
        // A direct createorg filter on 200000 and queryByCreateOrgId with 200000 are both expected
        // to return only S03.
        assertEquals(Arrays.asList("S03 门店分类"), numbersAndNames(service.query(FIELDS, filter("createorg", 200000L))));
        assertEquals(Arrays.asList("S03 门店分类", "S02 物料基本分类", "S01 商品分类"),
                numbersAndNames(service.query(FIELDS, null, "number desc")));
        // top 2 after an ascending sort keeps the first two numbers.
        assertEquals(Arrays.asList("S01 商品分类", "S02 物料基本分类"), numbersAndNames(service.query(FIELDS, null, "number", 2)));
        assertEquals(Arrays.asList("S03 门店分类"), numbersAndNames(service.queryByCreateOrgId(FIELDS, null, 200000L)));
        // A negative org id is expected to give null, as 0 does for brands and items.
        assertNull(service.queryByCreateOrgId(FIELDS, null, -1L));
    }

    @Test
    public void itemInfoQuery() {
        BdItemInfoServiceImpl service = new BdItemInfoServiceImpl();
        // Item-info results are arrays, so each one is wrapped with Arrays.asList.
        assertEquals(Arrays.asList("I01 平板"), numbersAndNames(Arrays.asList(service.query(FIELDS, filter("number", "I01")))));
        assertEquals(Arrays.asList("I01 平板", "I02 手机", "I03 耳机"),
                numbersAndNames(Arrays.asList(service.query(FIELDS, null, "number"))));
        assertEquals(Arrays.asList("I03 耳机"), numbersAndNames(Arrays.asList(service.queryByCreateOrgId(FIELDS, null, 200000L))));
        assertNull(service.queryByCreateOrgId(FIELDS, null, 0L));
    }

    @Test
    public void itemClassQuery() {
        ItemClassServiceImpl service = new ItemClassServiceImpl();
        // Filtering on parent 21 is expected to give only its child C01.01.
        assertEquals(Arrays.asList("C01.01 手机"), numbersAndNames(service.query(FIELDS, filter("parent", 21L))));
        assertEquals(Arrays.asList("C01.01 手机", "C01 电子"), numbersAndNames(service.query(FIELDS, null, "number desc")));
        // Both classes belong to standard 1, so it is the limit of 1 after an ascending sort that
        // leaves only C01.
        assertEquals(Arrays.asList("C01 电子"), numbersAndNames(service.query(FIELDS, filter("standard", 1L), "number", 1)));
    }

    @Test
    public void itemTypeQuery() {
        ItemTypeServiceImpl service = new ItemTypeServiceImpl();
        assertEquals(Arrays.asList("T03 虚拟"), numbersAndNames(service.query(FIELDS, filter("number", "T03"))));
        // With no filter all three types come back; top 1 then keeps T01.
        assertEquals(Arrays.asList("T01 实物", "T02 服务", "T03 虚拟"), numbersAndNames(service.query(FIELDS, null, "number")));
        assertEquals(Arrays.asList("T01 实物"), numbersAndNames(service.query(FIELDS, null, "number", 1)));
    }
}
