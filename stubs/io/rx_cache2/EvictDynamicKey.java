// Stand-in for RxCache 2 (io.rx_cache2): EvictDynamicKey, true drops the entry for the call's DynamicKey before loading.
package io.rx_cache2;

public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
