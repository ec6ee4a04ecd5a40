package kd.bos.algo;

/**
 * Stand-in for the Kingdee platform's Row: one row of a DataSet.
 */
public class Row {

    private final Object[] values;

    public Row(Object[] values) {
        this.values = values;
    }

    public Integer getInteger(int index) {
        Object value = values[index];
        return value == null ? null : ((Number) value).intValue();
    }
}
