package kd.bos.service.upgrade;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Kingdee platform's UpgradeResult.
 */
public class UpgradeResult {

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("success", true);
        return map;
    }
}
