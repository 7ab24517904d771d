// Stand-in for MVVMFrame's InterceptorConfig: the interceptor settings the HttpModule reads (none are set in this app).
package com.king.frame.mvvmframe.http;

public class InterceptorConfig {

    public static class Builder {
        public InterceptorConfig build() {
            return new InterceptorConfig();
        }
    }
}
