// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): Field, a value field of a data point
// (callers' obfuscated constants: g steps, q distance, F calories).
package com.google.android.gms.fitness.data;

public class Field {
    public static final Field g = new Field("steps");
    public static final Field q = new Field("distance");
    public static final Field F = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
