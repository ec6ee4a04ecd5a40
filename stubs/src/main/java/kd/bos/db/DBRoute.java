package kd.bos.db;

/**
 * Stand-in for the Kingdee platform's DBRoute: names the database of a route key.
 */
public class DBRoute {

    public static final DBRoute basedata = of("basedata");

    private final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }

    public String getRouteKey() {
        return routeKey;
    }
}
