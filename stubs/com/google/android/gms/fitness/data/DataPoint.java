// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataPoint, one value over a time span.
// Obfuscated names (the callers'): I(start, end, unit) time span, F(field) the value, H(int)/G(float) set the value.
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

    public DataPoint I(long start, long end, TimeUnit unit) {
        startNanos = unit.toNanos(start);
        endNanos = unit.toNanos(end);
        return this;
    }

    public Value F(Field field) {
        return value;
    }

    public DataPoint H(int v) {
        value.setInt(v);
        return this;
    }

    public DataPoint G(float v) {
        value.C(v);
        return this;
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataSource.getDataType() + " " + value + " [" + startNanos + ", " + endNanos + "]}";
    }
}
