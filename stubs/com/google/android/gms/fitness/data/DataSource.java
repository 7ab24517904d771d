// Stand-in for Play Services Fitness (com.google.android.gms.fitness.data): DataSource, where a data set comes from.
// Builder's obfuscated names (the callers'): b(Context) app package, d(type), e(stream name), f(source type), a() build.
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

        public Builder b(Context context) {
            packageName = context.getPackageName();
            return this;
        }

        public Builder d(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder e(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder f(int type) {
            this.type = type;
            return this;
        }

        public DataSource a() {
            return new DataSource(this);
        }
    }
}
