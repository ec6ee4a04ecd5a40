package kd.bos.form.upgrade;

import kd.bos.service.upgrade.UpgradeResult;

/**
 * Stand-in for the Kingdee platform's AbstractUpgradePlugin: the host calls
 * afterExecuteSql once it has run an app's SQL scripts.
 */
public abstract class AbstractUpgradePlugin {

    public UpgradeResult afterExecuteSql(String ver, String iteration, String dbKey, String sqlFileName) {
        return new UpgradeResult();
    }
}
