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
        boolean isSame = DB.isUseTheSameDatabase(new String[]{DRP_ENTITY, BD_ENTITY});
        if( isSame ){
            return new UpgradeResult();
        }
        List<String> columnNameList = DB.getColumnNames(DBRoute.basedata, "T_MDR_ITEM_C");
        if( columnNameList.contains("FSUPPLERID") || columnNameList.contains("FISDELIVERY")
                || columnNameList.contains("FISINSTALL") ){
            return new UpgradeResult();
        }
        String tableName = "T_MDR_ITEM";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_S";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_C";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_L";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_ATTR";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_ATTRVALUE";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_BRANDS";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_MODEL";
        copyTableData(tableName);
        tableName = "T_MDR_ASSIST_ATTR";
        copyTableData(tableName);
        tableName = "T_MDR_ASSIST_ATTR_L";
        copyTableData(tableName);
        tableName = "T_MDR_ASSIST_VALUE";
        copyTableData(tableName);
        tableName = "T_MDR_ASSIST_VALUE_L";
        copyTableData(tableName);
        tableName = "T_MDR_ITEM_ATTRVALUES";
        copyTableData(tableName);
        tableName = "T_MDR_ITEMEXC";
        copyTableData(tableName);
        tableName = "T_MDR_ITEMUSEREG";
        copyTableData(tableName);
        tableName = "T_MDR_ITEMCLASSENTRY";
        copyTableData(tableName);
        tableName = "T_DPM_ITEMANDCOMBINATION";
        copyTableData(tableName);
        tableName = "T_DPM_ITEMANDCOMBINATION_L";
        copyTableData(tableName);
        return new UpgradeResult();
    }

    private void copyTableData(String tableName){
        if( !isExistTable(tableName) ){
            return;
        }
        String newTablename = tableName + "_SYS";
        StringBuilder sqlBuffer = new StringBuilder();
        DBRoute sysDBRoute = DBRoute.basedata;
        sqlBuffer.append("exec p_ModifyObjectName '', '").append(tableName).append("', '")
                .append(newTablename).append("', 'OBJECT','';");
        DB.execute(sysDBRoute, sqlBuffer.toString());
    }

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
