/*
 * When the drp and basedata databases differ, this renames a fixed list of item tables on the
 * basedata route by appending "_SYS", unless T_MDR_ITEM_C already has any of three checked
 * columns. afterExecuteSql makes both checks and then calls renameTable once per table name.
 * renameTable consults isExistTable first, so names missing from the basedata route are skipped.
 * Every path returns an empty UpgradeResult.
 */
package kd.bd.gmc.mservice;

import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.form.upgrade.AbstractUpgradePlugin;
import kd.bos.service.upgrade.UpgradeResult;

/**
 * drp与基础资料不在同一数据库时，将基础资料库中已存在的物料相关表重命名为"_SYS"后缀
 */

public class DropItemUpgradePlugin extends AbstractUpgradePlugin {

    @Override
    public UpgradeResult afterExecuteSql(String ver, String iteration, String dbKey, String sqlFileName){
        // If both entity keys share one database, the upgrade ends here and nothing is renamed.
        boolean isSame = DB.isUseTheSameDatabase(new String[]{DRP_ENTITY, BD_ENTITY});
        if( isSame ){
            return new UpgradeResult();
        }
        // Finding any one of the three columns on the basedata T_MDR_ITEM_C is enough to skip
        // every rename below.
        List<String> columnNameList = DB.getColumnNames(DBRoute.basedata, "T_MDR_ITEM_C");
        if( columnNameList.contains("FSUPPLERID") || columnNameList.contains("FISDELIVERY")
                || columnNameList.contains("FISINSTALL") ){
            return new UpgradeResult();
        }
        // Each call stands alone: a missing table is skipped and the remaining names are still
        // tried.
        renameTable("T_MDR_ITEM");
        renameTable("T_MDR_ITEM_S");
        renameTable("T_MDR_ITEM_C");
        renameTable("T_MDR_ITEM_L");
        renameTable("T_MDR_ITEM_ATTR");
        renameTable("T_MDR_ITEM_ATTRVALUE");
        renameTable("T_MDR_ITEM_BRANDS");
        renameTable("T_MDR_ITEM_MODEL");
        renameTable("T_MDR_ASSIST_ATTR");
        renameTable("T_MDR_ASSIST_ATTR_L");
        renameTable("T_MDR_ASSIST_VALUE");
        renameTable("T_MDR_ASSIST_VALUE_L");
        renameTable("T_MDR_ITEM_ATTRVALUES");
        renameTable("T_MDR_ITEMEXC");
        renameTable("T_MDR_ITEMUSEREG");
        renameTable("T_MDR_ITEMCLASSENTRY");
        renameTable("T_DPM_ITEMANDCOMBINATION");
        renameTable("T_DPM_ITEMANDCOMBINATION_L");
        return new UpgradeResult();
    }

    private void renameTable(String tableName){
        if( !isExistTable(tableName) ){
            return;
        }
        // For example, T_MDR_ITEM becomes T_MDR_ITEM_SYS; the rename runs through the
        // p_ModifyObjectName procedure on the basedata route.
        String newTablename = tableName + "_SYS";
        StringBuilder sqlBuffer = new StringBuilder();
        sqlBuffer.append("exec p_ModifyObjectName '', '").append(tableName).append("', '")
                .append(newTablename).append("', 'OBJECT','';");
        DB.execute(DBRoute.basedata, sqlBuffer.toString());
    }

    /**
     * Looks up the exact name in KSQL_USERTABLES on the basedata route; a matching row yields 1
     * and so true, while no row yields false.
     */
    private boolean isExistTable(String tableName){
        DataSet dataSet = DB.queryDataSet(DropItemUpgradePlugin.class.getName(),
                DBRoute.basedata,
                "SELECT 1 FROM KSQL_USERTABLES WHERE KSQL_TABNAME = '" + tableName + "'");
        if( dataSet.hasNext() ){
            int count = dataSet.next().getInteger(0);
            dataSet.close();
            if( count > 0 ){
                return true;
            }
        }
        return false;
    }

    private static final String DRP_ENTITY = "drp";
    private static final String BD_ENTITY = "basedata";

}
