// Stand-in for the host platform: the type of an entity, its name and the property names set on its objects.
package kd.bos.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class EntityType {

    private final String name;

    /** Property name to itself; DynamicObject.set adds each name it is given. */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public EntityType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
