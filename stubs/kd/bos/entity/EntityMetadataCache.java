// Stand-in for the host platform: the registry of entity types, by entity number.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EntityMetadataCache {

    private static final Map<String, EntityType> TYPES = new ConcurrentHashMap<>();

    /** Gives the entity's type, registering it on first use. */
    public static EntityType getDataEntityType(String number) {
        return TYPES.computeIfAbsent(number, EntityType::new);
    }

    /** Whether a type of this number has been registered. */
    public static boolean isRegistered(String number) {
        return TYPES.containsKey(number);
    }
}
