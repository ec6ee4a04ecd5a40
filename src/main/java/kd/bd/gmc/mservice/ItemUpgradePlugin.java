/*
 * Copies item brand and item class data, with their _L tables and the T_MDR_ITEM_BRANDS table,
 * from the drp database route into the same-named tables on the basedata route. afterExecuteSql
 * runs five copy methods in a fixed order. Each one first asks isExistData whether its basedata
 * table already holds rows and, if so, leaves that table alone, which keeps a repeated run from
 * inserting the same rows twice. Otherwise it reads every source row into a list of string maps,
 * rebuilds each row as parameters in the target column order and writes them with one batch
 * insert. Timestamps travel as text and are converted back through DateUtil.getDateTimeFormat,
 * with empty text becoming NULL.
 */
package kd.bd.gmc.mservice;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bd.gmc.common.util.DateUtil;
import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.ResultSetHandler;
import kd.bos.form.upgrade.AbstractUpgradePlugin;
import kd.bos.service.upgrade.UpgradeResult;

public class ItemUpgradePlugin extends AbstractUpgradePlugin {

    /**
     * The five copies share no state and each decides on its own whether to run, so one target
     * table that already holds rows does not stop the others.
     */
    @Override
    public UpgradeResult afterExecuteSql(String ver, String iteration, String dbKey, String sqlFileName) {
        insertDataItem_brand();
        insertDataItem_brand_L();
        insertDataItem_brands();
        insertData_itemClass();
        insertData_itemClass_l();
        return new UpgradeResult();
    }

    /**
     * Counts the rows of the named table on the basedata route; any count above zero gives true,
     * and an empty table (count 0) gives false, which lets the caller copy.
     */
    private boolean isExistData(String tableName) {
        DataSet dataSet = DB.queryDataSet(ItemUpgradePlugin.class.getName(), DBRoute.basedata, "SELECT COUNT(1) FROM " + tableName);
        if (dataSet.hasNext()) {
            int count = dataSet.next().getInteger(0);
            dataSet.close();
            if (count > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies T_MDR_ITEMBRAND from drp to basedata when the basedata table is empty, and fills
     * three columns that the source query does not read.
     */
    private void insertDataItem_brand() {
        String tableName = "T_MDR_ITEMBRAND";
        // A basedata table with even one row is skipped as a whole, so copied rows are never
        // merged into existing data.
        if (isExistData(tableName)) {
            return;
        }
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append(
            "SELECT FID,FNUMBER,FSTATUS,FCREATORID,FCREATETIME,FMODIFIERID,FMODIFYTIME,FENABLE,FDISABLERID,FDISABLEDATE,FMASTERID FROM T_MDR_ITEMBRAND ");
        // Reads every brand row from the drp route; each row becomes a map keyed by column name,
        // with ids and flags kept as strings as the driver returns them.
        List<Map<String, String>> dataList =
            DB.query(DBRoute.of(DRP_ENTITY), sqlBuffer.toString(), new ResultSetHandler<List<Map<String, String>>>() {
                @Override
                public List<Map<String, String>> handle(ResultSet rs) throws Exception {
                    // The handler copies the whole result set into memory, so the full table is
                    // held before any insert begins.
                    List<Map<String, String>> dataList = new ArrayList<>(32);
                    while (rs.next()) {
                        Map<String, String> dataMap = new HashMap<>(16);
                        dataMap.put("FID", rs.getString("FID"));
                        dataMap.put("FNUMBER", rs.getString("FNUMBER"));
                        dataMap.put("FSTATUS", rs.getString("FSTATUS"));
                        dataMap.put("FENABLE", rs.getString("FENABLE"));
                        dataMap.put("FCREATORID", rs.getString("FCREATORID"));
                        dataMap.put("FMODIFIERID", rs.getString("FMODIFIERID"));
                        dataMap.put("FDISABLERID", rs.getString("FDISABLERID"));
                        dataMap.put("FMASTERID", rs.getString("FMASTERID"));
                        // A null timestamp is stored as the empty string and any other as the
                        // Timestamp's toString text, so every map value is a String.
                        dataMap.put("FCREATETIME", String
                            .valueOf(rs.getTimestamp("FCREATETIME") == null ? "" : rs.getTimestamp("FCREATETIME")));
                        dataMap.put("FMODIFYTIME", String
                            .valueOf(rs.getTimestamp("FMODIFYTIME") == null ? "" : rs.getTimestamp("FMODIFYTIME")));
                        dataMap.put("FDISABLEDATE", String
                            .valueOf(rs.getTimestamp("FDISABLEDATE") == null ? "" : rs.getTimestamp("FDISABLEDATE")));
                        dataList.add(dataMap);
                    }
                    return dataList;
                }
            });
        // An empty drp table gives an empty list, so no insert is sent at all.
        if (dataList != null && dataList.size() > 0) {
            // The builder is cleared and reused for the insert statement once the query has run.
            sqlBuffer.setLength(0);
            sqlBuffer.append(
                "INSERT INTO T_MDR_ITEMBRAND(FID,FNUMBER,FSTATUS,FENABLE,FCREATORID,FMODIFIERID,FDISABLERID,FCREATETIME,FMODIFYTIME,FDISABLEDATE,FMASTERID,FCREATEORGID,FCTRLSTRATEGY,FORGID) ");
            // The fourteen placeholders match the fourteen columns above. Values below must be
            // added in exactly that column order, which differs from the SELECT order.
            sqlBuffer.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
            List<Object[]> paramsList = new ArrayList<>(32);
            List<Object> dataValueList;
            Object dateValue = null;
            for (Map<String, String> dataMap : dataList) {
                dataValueList = new ArrayList<>(32);
                dataValueList.add(dataMap.get("FID"));
                dataValueList.add(dataMap.get("FNUMBER"));
                dataValueList.add(dataMap.get("FSTATUS"));
                dataValueList.add(dataMap.get("FENABLE"));
                dataValueList.add(dataMap.get("FCREATORID"));
                dataValueList.add(dataMap.get("FMODIFIERID"));
                dataValueList.add(dataMap.get("FDISABLERID"));
                // dateValue is reset before each date column so a value from the previous column
                // or row cannot carry over; an empty string, the null-timestamp marker, leaves it
                // null and binds SQL NULL.
                dateValue = null;
                if (String.valueOf(dataMap.get("FCREATETIME")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FCREATETIME"));
                }
                dataValueList.add(dateValue);
                dateValue = null;
                if (String.valueOf(dataMap.get("FMODIFYTIME")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FMODIFYTIME"));
                }
                dataValueList.add(dateValue);
                dateValue = null;
                if (String.valueOf(dataMap.get("FDISABLEDATE")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FDISABLEDATE"));
                }
                dataValueList.add(dateValue);
                dataValueList.add(dataMap.get("FMASTERID"));
                // FCREATEORGID, FCTRLSTRATEGY and FORGID are not copied from the source; every row
                // gets these fixed values, in that order.
                dataValueList.add("100000");
                dataValueList.add("5");
                dataValueList.add("100000");
                paramsList.add(dataValueList.toArray());
            }
            // All rows go in a single batch on the basedata route.
            DB.executeBatch(DBRoute.basedata, sqlBuffer.toString(), paramsList);
        }
    }

    /**
     * Copies T_MDR_ITEMBRAND_L row for row when the basedata table is empty; all five columns pass
     * through as strings in the same order, with no conversion.
     */
    private void insertDataItem_brand_L() {
        String tableName = "T_MDR_ITEMBRAND_L";
        if (isExistData(tableName)) {
            return;
        }
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append("SELECT FPKID,FID,FLOCALEID,FNAME,FREMARK FROM T_MDR_ITEMBRAND_L ");
        List<Map<String, String>> dataList =
            DB.query(DBRoute.of(DRP_ENTITY), sqlBuffer.toString(), new ResultSetHandler<List<Map<String, String>>>() {
                @Override
                public List<Map<String, String>> handle(ResultSet rs) throws Exception {
                    List<Map<String, String>> dataList = new ArrayList<>(32);
                    while (rs.next()) {
                        Map<String, String> dataMap = new HashMap<>(8);
                        dataMap.put("FPKID", rs.getString("FPKID"));
                        dataMap.put("FID", rs.getString("FID"));
                        dataMap.put("FLOCALEID", rs.getString("FLOCALEID"));
                        dataMap.put("FNAME", rs.getString("FNAME"));
                        dataMap.put("FREMARK", rs.getString("FREMARK"));
                        dataList.add(dataMap);
                    }
                    return dataList;
                }
            });
        if (dataList != null && dataList.size() > 0) {
            sqlBuffer.setLength(0);
            sqlBuffer.append("INSERT INTO T_MDR_ITEMBRAND_L(FPKID,FID,FLOCALEID,FNAME,FREMARK) ");
            sqlBuffer.append("VALUES(?,?,?,?,?) ");
            List<Object[]> paramsList = new ArrayList<>(dataList.size());
            List<Object> dataValueList;
            // Each map becomes one five-element parameter array in insert column order.
            for (Map<String, String> dataMap : dataList) {
                dataValueList = new ArrayList<>(8);
                dataValueList.add(dataMap.get("FPKID"));
                dataValueList.add(dataMap.get("FID"));
                dataValueList.add(dataMap.get("FLOCALEID"));
                dataValueList.add(dataMap.get("FNAME"));
                dataValueList.add(dataMap.get("FREMARK"));
                paramsList.add(dataValueList.toArray());
            }
            DB.executeBatch(DBRoute.basedata, sqlBuffer.toString(), paramsList);
        }
    }

    /**
     * Copies the T_MDR_ITEM_BRANDS rows (FPKID, FID and FBASEDATAID) from drp when the basedata
     * table is empty; the values pass through as strings.
     */
    private void insertDataItem_brands() {
        String tableName = "T_MDR_ITEM_BRANDS";
        if (isExistData(tableName)) {
            return;
        }
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append("SELECT FPKID,FID,FBASEDATAID FROM T_MDR_ITEM_BRANDS ");
        List<Map<String, String>> dataList =
            DB.query(DBRoute.of(DRP_ENTITY), sqlBuffer.toString(), new ResultSetHandler<List<Map<String, String>>>() {
                @Override
                public List<Map<String, String>> handle(ResultSet rs) throws Exception {
                    List<Map<String, String>> dataList = new ArrayList<>(32);
                    while (rs.next()) {
                        Map<String, String> dataMap = new HashMap<>(4);
                        dataMap.put("FPKID", rs.getString("FPKID"));
                        dataMap.put("FID", rs.getString("FID"));
                        dataMap.put("FBASEDATAID", rs.getString("FBASEDATAID"));
                        dataList.add(dataMap);
                    }
                    return dataList;
                }
            });
        // Rows are written only when at least one was read, and the three values keep the read
        // order.
        if (dataList != null && dataList.size() > 0) {
            sqlBuffer.setLength(0);
            sqlBuffer.append("INSERT INTO T_MDR_ITEM_BRANDS(FPKID,FID,FBASEDATAID) ");
            sqlBuffer.append("VALUES(?,?,?) ");
            List<Object[]> paramsList = new ArrayList<>(32);
            List<Object> dataValueList;
            for (Map<String, String> dataMap : dataList) {
                dataValueList = new ArrayList<>(4);
                dataValueList.add(dataMap.get("FPKID"));
                dataValueList.add(dataMap.get("FID"));
                dataValueList.add(dataMap.get("FBASEDATAID"));
                paramsList.add(dataValueList.toArray());
            }
            DB.executeBatch(DBRoute.basedata, sqlBuffer.toString(), paramsList);
        }
    }

    /**
     * Copies T_MDR_ITEMCLASS from drp to basedata when the basedata table is empty, carrying
     * FLONGNUMBER, FLEVEL, FISLEAF and FPARENTID as strings and setting FSTANDARDID, which the
     * source query does not select.
     */
    private void insertData_itemClass() {
        String tableName = "T_MDR_ITEMCLASS";
        if (isExistData(tableName)) {
            return;
        }
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append(
            "SELECT FID,FNUMBER,FSTATUS,FCREATORID,FCREATETIME,FMODIFIERID,FMODIFYTIME,FENABLE,FLONGNUMBER,FLEVEL,FISLEAF,FPARENTID,FDISABLERID,FDISABLEDATE,FMASTERID,FEASNUMBER FROM T_MDR_ITEMCLASS ");
        // As with brands, the whole drp table is read into memory before the insert.
        List<Map<String, String>> dataList =
            DB.query(DBRoute.of(DRP_ENTITY), sqlBuffer.toString(), new ResultSetHandler<List<Map<String, String>>>() {
                @Override
                public List<Map<String, String>> handle(ResultSet rs) throws Exception {
                    List<Map<String, String>> dataList = new ArrayList<>(32);
                    while (rs.next()) {
                        Map<String, String> dataMap = new HashMap<>(32);
                        dataMap.put("FID", rs.getString("FID"));
                        dataMap.put("FNUMBER", rs.getString("FNUMBER"));
                        dataMap.put("FSTATUS", rs.getString("FSTATUS"));
                        dataMap.put("FCREATORID", rs.getString("FCREATORID"));
                        // Null timestamps become the empty string here too, and the insert loop
                        // turns that back into NULL.
                        dataMap.put("FCREATETIME", String
                            .valueOf(rs.getTimestamp("FCREATETIME") == null ? "" : rs.getTimestamp("FCREATETIME")));
                        dataMap.put("FMODIFIERID", rs.getString("FMODIFIERID"));
                        dataMap.put("FMODIFYTIME", String
                            .valueOf(rs.getTimestamp("FMODIFYTIME") == null ? "" : rs.getTimestamp("FMODIFYTIME")));
                        dataMap.put("FENABLE", rs.getString("FENABLE"));
                        dataMap.put("FLONGNUMBER", rs.getString("FLONGNUMBER"));
                        dataMap.put("FLEVEL", rs.getString("FLEVEL"));
                        dataMap.put("FISLEAF", rs.getString("FISLEAF"));
                        dataMap.put("FPARENTID", rs.getString("FPARENTID"));
                        dataMap.put("FDISABLERID", rs.getString("FDISABLERID"));
                        dataMap.put("FDISABLEDATE", String
                            .valueOf(rs.getTimestamp("FDISABLEDATE") == null ? "" : rs.getTimestamp("FDISABLEDATE")));
                        dataMap.put("FMASTERID", rs.getString("FMASTERID"));
                        dataMap.put("FEASNUMBER", rs.getString("FEASNUMBER"));
                        dataMap.put("FSTANDARDID", "1");
                        dataList.add(dataMap);
                    }
                    return dataList;
                }
            });
        if (dataList != null && dataList.size() > 0) {
            sqlBuffer.setLength(0);
            sqlBuffer.append(
                "INSERT INTO T_MDR_ITEMCLASS(FID,FNUMBER,FSTATUS,FCREATORID,FCREATETIME,FMODIFIERID,FMODIFYTIME,FENABLE,FLONGNUMBER,FLEVEL,FISLEAF,FPARENTID,FDISABLERID,FDISABLEDATE,FMASTERID,FEASNUMBER,FSTANDARDID) ");
            // Seventeen placeholders match seventeen columns. Unlike the brand copy, the SELECT
            // and INSERT orders match, so values are added in read order with FSTANDARDID last.
            sqlBuffer.append("VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ");
            List<Object[]> paramsList = new ArrayList<>(32);
            List<Object> dataValueList;
            Object dateValue = null;
            for (Map<String, String> dataMap : dataList) {
                dataValueList = new ArrayList<>(32);
                dataValueList.add(dataMap.get("FID"));
                dataValueList.add(dataMap.get("FNUMBER"));
                dataValueList.add(dataMap.get("FSTATUS"));
                dataValueList.add(dataMap.get("FCREATORID"));
                // Each date column is reset and converted as in the brand copy: empty text binds
                // NULL, and other text goes through DateUtil.getDateTimeFormat.
                dateValue = null;
                if (String.valueOf(dataMap.get("FCREATETIME")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FCREATETIME"));
                }
                dataValueList.add(dateValue);
                dataValueList.add(dataMap.get("FMODIFIERID"));
                dateValue = null;
                if (String.valueOf(dataMap.get("FMODIFYTIME")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FMODIFYTIME"));
                }
                dataValueList.add(dateValue);
                dataValueList.add(dataMap.get("FENABLE"));
                dataValueList.add(dataMap.get("FLONGNUMBER"));
                dataValueList.add(dataMap.get("FLEVEL"));
                dataValueList.add(dataMap.get("FISLEAF"));
                dataValueList.add(dataMap.get("FPARENTID"));
                dataValueList.add(dataMap.get("FDISABLERID"));
                dateValue = null;
                if (String.valueOf(dataMap.get("FDISABLEDATE")).trim().length() > 0) {
                    dateValue = DateUtil.getDateTimeFormat(dataMap.get("FDISABLEDATE"));
                }
                dataValueList.add(dateValue);
                dataValueList.add(dataMap.get("FMASTERID"));
                dataValueList.add(dataMap.get("FEASNUMBER"));
                // FSTANDARDID is bound as the Integer 1 for every row, not as text.
                dataValueList.add(1);
                paramsList.add(dataValueList.toArray());
            }
            // One batch insert on the basedata route writes all rows.
            DB.executeBatch(DBRoute.basedata, sqlBuffer.toString(), paramsList);
        }
    }

    /**
     * Copies T_MDR_ITEMCLASS_L when the basedata table is empty; FPKID, FID, FLOCALEID, FNAME and
     * FFULLNAME pass through unchanged as strings.
     */
    private void insertData_itemClass_l() {
        String tableName = "T_MDR_ITEMCLASS_L";
        if (isExistData(tableName)) {
            return;
        }
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append("SELECT FPKID,FID,FLOCALEID,FNAME,FFULLNAME FROM T_MDR_ITEMCLASS_L ");
        List<Map<String, String>> dataList =
            DB.query(DBRoute.of(DRP_ENTITY), sqlBuffer.toString(), new ResultSetHandler<List<Map<String, String>>>() {
                @Override
                public List<Map<String, String>> handle(ResultSet rs) throws Exception {
                    List<Map<String, String>> dataList = new ArrayList<>(32);
                    while (rs.next()) {
                        Map<String, String> dataMap = new HashMap<>(8);
                        dataMap.put("FPKID", rs.getString("FPKID"));
                        dataMap.put("FID", rs.getString("FID"));
                        dataMap.put("FLOCALEID", rs.getString("FLOCALEID"));
                        dataMap.put("FNAME", rs.getString("FNAME"));
                        dataMap.put("FFULLNAME", rs.getString("FFULLNAME"));
                        dataList.add(dataMap);
                    }
                    return dataList;
                }
            });
        // No rows read means no insert; otherwise each map yields a five-value array in insert
        // order.
        if (dataList != null && dataList.size() > 0) {
            sqlBuffer.setLength(0);
            sqlBuffer.append("INSERT INTO T_MDR_ITEMCLASS_L(FPKID,FID,FLOCALEID,FNAME,FFULLNAME) ");
            sqlBuffer.append("VALUES(?,?,?,?,?) ");
            List<Object[]> paramsList = new ArrayList<>(32);
            List<Object> dataValueList;
            for (Map<String, String> dataMap : dataList) {
                dataValueList = new ArrayList<>(8);
                dataValueList.add(dataMap.get("FPKID"));
                dataValueList.add(dataMap.get("FID"));
                dataValueList.add(dataMap.get("FLOCALEID"));
                dataValueList.add(dataMap.get("FNAME"));
                dataValueList.add(dataMap.get("FFULLNAME"));
                paramsList.add(dataValueList.toArray());
            }
            DB.executeBatch(DBRoute.basedata, sqlBuffer.toString(), paramsList);
        }
    }

    /**
     * Route key for the source reads, passed to DBRoute.of; every write uses DBRoute.basedata
     * instead.
     */
    private static final String DRP_ENTITY = "drp";
}
