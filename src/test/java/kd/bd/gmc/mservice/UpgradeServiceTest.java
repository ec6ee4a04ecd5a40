/*
 * Checks both upgrade plugins against H2 scripts. The item upgrade must copy drp brand and class
 * data into basedata only once, and must leave alone a target table that already holds rows. The
 * drop upgrade must rename the three old item tables with a _SYS suffix, unless drp and basedata
 * share a database or T_MDR_ITEM_C already has FISINSTALL.
 */
package kd.bd.gmc.mservice;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

public class UpgradeServiceTest extends DatabaseTestCase {

    /**
     * Returns one table name per row, sorted, so the result compares directly with a list.
     */
    private static final String BASE_TABLES = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = 'PUBLIC' AND TABLE_TYPE = 'BASE TABLE' ORDER BY TABLE_NAME";

    private static final List<String> OLD_TABLES = Arrays.asList("T_MDR_ITEM", "T_MDR_ITEM_BRANDS", "T_MDR_ITEM_C");

    private static void upgradeItems() {
        assertEquals(true, new ItemUpgradeServiceImpl().afterExecuteSql("1.0", null, "basedata", null).get("success"));
    }

    private static void dropItems() {
        new DropItemUpgradeServiceImpl().afterExecuteSql("1.0", null, "basedata", null);
    }

    @Test
    public void itemUpgradeCopiesDrpDataOnce() {
        runScript(DRP, "drp.sql");
        runScript(DBRoute.basedata, "sql/basedata.sql");
        upgradeItems();
        // Called twice, so the expectations below also prove that a second run adds no rows.
        upgradeItems();
        // Brand 11 expects null modify and disable times. Both rows expect create org and org
        // 100000, with control strategy 5.
        assertEquals(Arrays.asList("11|B02|2024-03-05 10:20:30.0|null|null|100000|5|100000",
                "12|B01|2024-01-02 08:00:00.0|2024-02-03 09:30:00.0|2024-02-03 09:30:00.0|100000|5|100000"),
                rows("SELECT FID, FNUMBER, FCREATETIME, FMODIFYTIME, FDISABLEDATE, FCREATEORGID, FCTRLSTRATEGY, FORGID"
                        + " FROM T_MDR_ITEMBRAND ORDER BY FID"));
        assertEquals(Arrays.asList("b11en|Huawei", "b11zh|华为", "b12zh|小米"),
                rows("SELECT FPKID, FNAME FROM T_MDR_ITEMBRAND_L ORDER BY FPKID"));
        assertEquals(Arrays.asList("31|901|11", "32|902|12"), rows("SELECT * FROM T_MDR_ITEM_BRANDS ORDER BY FPKID"));
        // Class 22 sits under 21. Its long number is therefore expected as the parent's number, a
        // dot and its own (C01.C01.01), and its full name joins both names with an underscore.
        assertEquals(Arrays.asList("21|C01|2024-01-02 08:00:00.0|C01|0|1", "22|C01.01|null|C01.C01.01|21|1"),
                rows("SELECT FID, FNUMBER, FCREATETIME, FLONGNUMBER, FPARENTID, FSTANDARDID FROM T_MDR_ITEMCLASS ORDER BY FID"));
        assertEquals(Arrays.asList("c21zh|电子", "c22zh|电子_手机"),
                rows("SELECT FPKID, FFULLNAME FROM T_MDR_ITEMCLASS_L ORDER BY FPKID"));
    }

    @Test
    public void itemUpgradeLeavesTableWithRowsAlone() {
        runScript(DRP, "drp.sql");
        runScript(DBRoute.basedata, "sql/basedata.sql");
        // One existing brand row is expected to make the upgrade skip only T_MDR_ITEMBRAND. Its
        // language rows and the class rows are still copied.
        DB.execute(DBRoute.basedata, "INSERT INTO T_MDR_ITEMBRAND (FID, FNUMBER) VALUES (1, 'OWN')");
        upgradeItems();
        assertEquals(Arrays.asList("1|OWN"), rows("SELECT FID, FNUMBER FROM T_MDR_ITEMBRAND"));
        assertEquals(Arrays.asList("3"), rows("SELECT COUNT(1) FROM T_MDR_ITEMBRAND_L"));
        assertEquals(Arrays.asList("2"), rows("SELECT COUNT(1) FROM T_MDR_ITEMCLASS"));
    }

    @Test
    public void dropItemUpgradeRenamesExistingItemTables() {
        // drp keeps its default URL here, so the two routes differ and the renames are expected.
        runScript(DBRoute.basedata, "basedata-old.sql");
        dropItems();
        assertEquals(Arrays.asList("T_MDR_ITEM_BRANDS_SYS", "T_MDR_ITEM_C_SYS", "T_MDR_ITEM_SYS"), rows(BASE_TABLES));
        assertEquals(Arrays.asList("41|801|99"), rows("SELECT * FROM T_MDR_ITEM_BRANDS_SYS"));
    }

    @Test
    public void dropItemUpgradeRenamesNothingOnTheSameDatabase() {
        runScript(DBRoute.basedata, "basedata-old.sql");
        // This is exactly basedata's default URL, so the two routes compare equal. The property is
        // cleared again before the next test.
        System.setProperty("db.url.drp", "jdbc:h2:mem:basedata;DB_CLOSE_DELAY=-1");
        dropItems();
        assertEquals(OLD_TABLES, rows(BASE_TABLES));
    }

    @Test
    public void dropItemUpgradeRenamesNothingWhenDrpColumnsArePresent() {
        runScript(DBRoute.basedata, "basedata-old.sql");
        // Adding FISINSTALL to the old class table is expected to stop every rename.
        DB.execute(DBRoute.basedata, "ALTER TABLE T_MDR_ITEM_C ADD COLUMN FISINSTALL CHAR(1)");
        dropItems();
        assertEquals(OLD_TABLES, rows(BASE_TABLES));
    }
}
