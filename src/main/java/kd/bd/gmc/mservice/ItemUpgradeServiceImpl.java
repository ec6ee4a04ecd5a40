/*
 * Exposes ItemUpgradePlugin as an IUpgradeService: each afterExecuteSql call goes to one shared
 * plugin instance, and its UpgradeResult is returned as a map.
 */
package kd.bd.gmc.mservice;

import java.util.Map;

import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class ItemUpgradeServiceImpl implements IUpgradeService {

    @Override
    public Map<String, Object> afterExecuteSql(String ver, String iteration, String dbKey, String sqlFileName) {
        UpgradeResult result = plugin.afterExecuteSql(ver, iteration, dbKey, sqlFileName);
        return result.toMap();
    }

    private ItemUpgradePlugin plugin = new ItemUpgradePlugin();
}
