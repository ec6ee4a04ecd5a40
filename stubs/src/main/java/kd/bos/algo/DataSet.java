package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the Kingdee platform's DataSet: the rows of a query, read at once.
 */
public class DataSet {

    private final Iterator<Row> rows;

    public DataSet(List<Row> rows) {
        this.rows = rows.iterator();
    }

    public boolean hasNext() {
        return rows.hasNext();
    }

    public Row next() {
        return rows.next();
    }

    public void close() {
    }
}
