package kd.bos.service.upgrade;

import java.util.Map;

/**
 * Stand-in for the Kingdee platform's IUpgradeService.
 */
public interface IUpgradeService {

    Map<String, Object> afterExecuteSql(String ver, String iteration, String dbKey, String sqlFileName);
}
