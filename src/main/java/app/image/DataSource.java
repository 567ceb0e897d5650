package app.image;

/**
 * Represents where a piece of data came from.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE,
    ;

    /**
     * Returns a new array on each call, in declaration order.
     */
    public static DataSource[] allValues() {
        return new DataSource[]{LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE};
    }
}
