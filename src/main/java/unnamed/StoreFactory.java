package unnamed;

/**
 * Each store holds values of dataClass, converted between T and byte arrays.
 */
public interface StoreFactory {

    <T> DataStore<T> createStore(String name, Class<T> dataClass, CacheConfig cacheConfig, Serializer<T, byte[]> serializer);
}
