// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataSet, the points of one data source.
// Obfuscated names (the callers'): t(source) create, u() new point, p(point) add.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public static DataSet t(DataSource dataSource) {
        return new DataSet(dataSource);
    }

    public DataPoint u() {
        return new DataPoint(dataSource);
    }

    public void p(DataPoint point) {
        points.add(point);
    }

    public List<DataPoint> getDataPoints() {
        return points;
    }
}
