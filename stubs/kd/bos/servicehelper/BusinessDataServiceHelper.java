// Stand-in for the host platform: loads saved objects; hands on to the in-memory ORM.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityType;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static DynamicObject loadSingle(Object pk, EntityType type) {
        return loadSingle(pk, type.getName());
    }

    /** Null for an unknown id. */
    public static DynamicObject loadSingle(Object pk, String entityName) {
        return loadSingleFromCache(entityName, new QFilter("id", "=", pk).toArray());
    }

    public static DynamicObject loadSingleFromCache(Object pk, String entityName) {
        return loadSingle(pk, entityName);
    }

    /** The first matching object, or null. */
    public static DynamicObject loadSingleFromCache(String entityName, QFilter[] filters) {
        DynamicObject[] objects = ORM.create().load(entityName, filters, null);
        return objects.length == 0 ? null : objects[0];
    }

    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy) {
        return ORM.create().load(entityName, filters, orderBy);
    }

    /** One page of the matching objects; pages count from 0. */
    public static DynamicObject[] load(String entityName, String selectProperties, QFilter[] filters, String orderBy, int pageIndex, int pageSize) {
        return Arrays.stream(load(entityName, selectProperties, filters, orderBy))
                .skip((long) pageIndex * pageSize).limit(pageSize).toArray(DynamicObject[]::new);
    }

    /** The matching objects by pk, in saved order. */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, QFilter[] filters) {
        Map<Object, DynamicObject> map = new LinkedHashMap<>();
        for (DynamicObject object : ORM.create().load(entityName, filters, null)) {
            map.put(object.getPkValue(), object);
        }
        return map;
    }

    public static Map<Object, DynamicObject> loadFromCache(Object[] pks, String entityName) {
        return loadFromCache(entityName, new QFilter("id", "in", pks).toArray());
    }
}
