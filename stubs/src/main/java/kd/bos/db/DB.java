/*
 * In this stub each call opens and closes its own JDBC connection from the route's URL, and SQL
 * errors come back as IllegalStateException. isUseTheSameDatabase only compares URL strings. Only
 * the KSQL_USERTABLES table source and p_ModifyObjectName renames are rewritten; the renames
 * become ALTER TABLE … RENAME TO, and any other KSQL reaches H2 unchanged.
 */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

/**
 * Stand-in for the Kingdee platform's DB: runs SQL over JDBC on the database of a route,
 * the URL in the system property db.url.&lt;routeKey&gt; (an in-memory H2 database by default).
 * Of the platform's SQL dialect (KSQL) only the forms this project uses are translated.
 */
public class DB {

    private static final String USER_TABLES = "(SELECT TABLE_NAME KSQL_TABNAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = SCHEMA() AND TABLE_TYPE = 'BASE TABLE') KSQL_USERTABLES";

    private static final String MODIFY_OBJECT_NAME =
            "(?i)exec\\s+p_ModifyObjectName\\s+'[^']*',\\s*'([^']+)',\\s*'([^']+)',\\s*'OBJECT',\\s*''\\s*;?";

    public static boolean isUseTheSameDatabase(String[] routeKeys) {
        for (String routeKey : routeKeys) {
            if (!url(routeKey).equals(url(routeKeys[0]))) {
                return false;
            }
        }
        return true;
    }

    public static List<String> getColumnNames(DBRoute route, String tableName) {
        List<String> columnNames = new ArrayList<>();
        try (Connection con = connect(route);
                ResultSet rs = con.getMetaData().getColumns(null, con.getSchema(), tableName, null)) {
            while (rs.next()) {
                columnNames.add(rs.getString("COLUMN_NAME"));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        return columnNames;
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        return new DataSet(query(route, sql, null, rs -> {
            List<Row> rows = new ArrayList<>();
            int columnCount = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] values = new Object[columnCount];
                for (int i = 0; i < columnCount; i++) {
                    values[i] = rs.getObject(i + 1);
                }
                rows.add(new Row(values));
            }
            return rows;
        }));
    }

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> rsh) {
        return query(route, sql, null, rsh);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> rsh) {
        try (Connection con = connect(route); PreparedStatement ps = con.prepareStatement(ksql(sql))) {
            setParams(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                return rsh.handle(rs);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void execute(DBRoute route, String sql) {
        try (Connection con = connect(route); Statement st = con.createStatement()) {
            st.execute(ksql(sql));
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
        try (Connection con = connect(route); PreparedStatement ps = con.prepareStatement(ksql(sql))) {
            for (Object[] params : paramsList) {
                setParams(ps, params);
                ps.addBatch();
            }
            return ps.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setParams(PreparedStatement ps, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            ps.setObject(i + 1, params[i]);
        }
    }

    private static String ksql(String sql) {
        return sql.replace("KSQL_USERTABLES", USER_TABLES).replaceAll(MODIFY_OBJECT_NAME, "ALTER TABLE $1 RENAME TO $2");
    }

    private static Connection connect(DBRoute route) throws SQLException {
        return DriverManager.getConnection(url(route.getRouteKey()));
    }

    private static String url(String routeKey) {
        return System.getProperty("db.url." + routeKey, "jdbc:h2:mem:" + routeKey + ";DB_CLOSE_DELAY=-1");
    }
}
