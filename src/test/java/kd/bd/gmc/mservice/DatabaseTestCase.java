/*
 * Resets both databases before every test, first pointing drp back at its own in-memory database.
 * Subclasses get helpers to run a classpath script on a route and to read basedata rows as text.
 */
package kd.bd.gmc.mservice;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import org.junit.Before;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 每个测试前清空 drp 与基础资料库(H2 内存库)
 */
public abstract class DatabaseTestCase {

    protected static final DBRoute DRP = DBRoute.of("drp");

    @Before
    public void clearDatabases() {
        // Cleared before the drops because a test may aim drp at the basedata URL.
        System.clearProperty("db.url.drp");
        DB.execute(DRP, "DROP ALL OBJECTS");
        DB.execute(DBRoute.basedata, "DROP ALL OBJECTS");
    }

    protected static void runScript(DBRoute route, String resource) {
        DB.execute(route, "RUNSCRIPT FROM 'classpath:/" + resource + "'");
    }

    protected static List<String> rows(String sql) {
        return DB.query(DBRoute.basedata, sql, rs -> {
            List<String> rows = new ArrayList<>();
            while (rs.next()) {
                // Columns are joined with |, and String.valueOf turns SQL NULL into null, so a row
                // reads like 22|C01.01|null.
                StringJoiner row = new StringJoiner("|");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.add(String.valueOf(rs.getObject(i)));
                }
                rows.add(row.toString());
            }
            return rows;
        });
    }
}
