// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataType, the kinds of fitness data the
// app names (steps, distance and calories, and their aggregates).
package com.google.android.gms.fitness.data;

public class DataType {
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", "activity");
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", "location");
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", "activity");
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta.aggregate", "activity");
    public static final DataType AGGREGATE_CALORIES_EXPENDED = new DataType("com.google.calories.expended.aggregate", "activity");
    public static final DataType AGGREGATE_DISTANCE_DELTA = new DataType("com.google.distance.delta.aggregate", "location");

    private final String name;
    private final String area;

    private DataType(String name, String area) {
        this.name = name;
        this.area = area;
    }

    /** The OAuth scope for reading or writing this kind of data. */
    public String scope(boolean write) {
        return "https://www.googleapis.com/auth/fitness." + area + (write ? ".write" : ".read");
    }

    @Override
    public String toString() {
        return name;
    }
}
