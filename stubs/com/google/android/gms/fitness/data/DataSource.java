// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataSource, where a data set comes from.
package com.google.android.gms.fitness.data;

import android.content.Context;

public class DataSource {
    private final DataType dataType;
    private final String packageName;
    private final String streamName;
    private final int type;

    private DataSource(Builder builder) {
        dataType = builder.dataType;
        packageName = builder.packageName;
        streamName = builder.streamName;
        type = builder.type;
    }

    public DataType getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return "DataSource{" + dataType + ", " + packageName + ", " + streamName + ", type " + type + '}';
    }

    public static class Builder {
        private DataType dataType;
        private String packageName;
        private String streamName;
        private int type;

        public Builder setAppPackageName(Context context) {
            packageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            // Builds even without a data type; the real build() throws IllegalStateException then.
            return new DataSource(this);
        }
    }
}
