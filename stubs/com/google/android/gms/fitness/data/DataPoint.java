// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataPoint, one value over a time span.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public class DataPoint {
    private final DataSource dataSource;
    private final Value value = new Value();
    private long startNanos;
    private long endNanos;

    DataPoint(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public DataPoint setTimeInterval(long start, long end, TimeUnit unit) {
        startNanos = unit.toNanos(start);
        endNanos = unit.toNanos(end);
        return this;
    }

    /**
     * Ignores the field: this stub keeps one value, while the real DataPoint keeps one per field.
     */
    public Value getValue(Field field) {
        return value;
    }

    public DataPoint setIntValues(int v) {
        value.setInt(v);
        return this;
    }

    public DataPoint setFloatValues(float v) {
        value.setFloat(v);
        return this;
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataSource.getDataType() + " " + value + " [" + startNanos + ", " + endNanos + "]}";
    }
}
