package kd.bos.service.upgrade;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Kingdee platform's UpgradeResult.
 */
public class UpgradeResult {

    private boolean success = true;

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("success", success);
        return map;
    }
}
