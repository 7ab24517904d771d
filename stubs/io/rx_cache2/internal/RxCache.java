// Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache): turns a provider interface (methods taking a loader
// Observable, a DynamicKey and an EvictDynamicKey, returning Observable<Reply<T>>) into a cache kept in memory and as
// JSON files in the persistence directory, each entry fresh for its method's @LifeCache.
package io.rx_cache2.internal;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;

public final class RxCache {
    private final File cacheDirectory;
    private final boolean useExpiredDataIfLoaderNotAvailable;
    private final Gson gson = new Gson();
    private final Map<String, Entry> memory = new ConcurrentHashMap<>();

    private RxCache(File cacheDirectory, boolean useExpiredDataIfLoaderNotAvailable) {
        this.cacheDirectory = cacheDirectory;
        this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
        cacheDirectory.mkdirs();
    }

    public static class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        /** When the loader fails, answer with an expired entry if there is one. */
        public Builder useExpiredDataIfLoaderNotAvailable(boolean value) {
            useExpiredDataIfLoaderNotAvailable = value;
            return this;
        }

        public RxCache persistence(File cacheDirectory) {
            return new RxCache(cacheDirectory, useExpiredDataIfLoaderNotAvailable);
        }
    }

    private static final class Entry {
        final long savedAt;
        final Object data;

        Entry(long savedAt, Object data) {
            this.savedAt = savedAt;
            this.data = data;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, (proxy, method, args) ->
                method.getDeclaringClass() == Object.class ? method.invoke(this, args) : call(method, args));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Observable<Reply> call(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object dynamicKey = "";
        boolean evict = false;
        for (Object arg : args) {
            if (arg instanceof Observable) loader = (Observable<Object>) arg;
            else if (arg instanceof DynamicKey) dynamicKey = ((DynamicKey) arg).getDynamicKey();
            else if (arg instanceof EvictDynamicKey) evict = ((EvictDynamicKey) arg).evict();
        }
        String key = (method.getName() + "$" + dynamicKey).replaceAll("[^A-Za-z0-9_$.-]", "_");
        LifeCache life = method.getAnnotation(LifeCache.class);
        long lifeMillis = life == null ? 0 : life.timeUnit().toMillis(life.duration());
        // Observable<Reply<T>> -> T
        Type replyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        Type dataType = ((ParameterizedType) replyType).getActualTypeArguments()[0];
        Observable<Object> source = loader;
        boolean drop = evict;
        return Observable.defer(() -> {
            if (drop) evict(key);
            Entry cached = read(key, dataType);
            if (cached != null && (lifeMillis == 0 || System.currentTimeMillis() - cached.savedAt < lifeMillis)) {
                return Observable.just(new Reply(cached.data));
            }
            return source.map(data -> {
                write(key, new Entry(System.currentTimeMillis(), data));
                return new Reply(data);
            }).onErrorResumeNext((Throwable error) -> useExpiredDataIfLoaderNotAvailable && cached != null
                    ? Observable.just(new Reply(cached.data)) : Observable.error(error));
        });
    }

    private File file(String key) {
        return new File(cacheDirectory, key + ".json");
    }

    private void evict(String key) {
        memory.remove(key);
        file(key).delete();
    }

    private Entry read(String key, Type dataType) {
        Entry entry = memory.get(key);
        if (entry != null || !file(key).exists()) return entry;
        try (Reader reader = new FileReader(file(key))) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            entry = new Entry(json.get("savedAt").getAsLong(), gson.fromJson(json.get("data"), dataType));
            memory.put(key, entry);
            return entry;
        } catch (Exception e) {
            file(key).delete();
            return null;
        }
    }

    private void write(String key, Entry entry) {
        memory.put(key, entry);
        JsonObject json = new JsonObject();
        json.addProperty("savedAt", entry.savedAt);
        json.add("data", gson.toJsonTree(entry.data));
        try (Writer writer = new FileWriter(file(key))) {
            writer.write(json.toString());
        } catch (Exception ignored) {
            // the entry stays in memory
        }
    }
}
