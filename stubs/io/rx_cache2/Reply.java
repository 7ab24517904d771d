// Stand-in for RxCache 2 (io.rx_cache2): Reply, the data a provider method returns, from the cache or the loader.
package io.rx_cache2;

public class Reply<T> {
    private final T data;

    public Reply(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
