// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): Value, a data point's field value.
package com.google.android.gms.fitness.data;

public class Value {
    private Number value;

    public void setFloat(float v) {
        value = v;
    }

    void setInt(int v) {
        value = v;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
