// Stand-in for the host platform: JSON serialization; hands on to fastjson.
package kd.bos.dataentity.serialization;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class SerializationUtils {

    /** A Map is read as a HashMap. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T fromJsonString(String json, Class<T> type) {
        Class<T> target = type == Map.class ? (Class) HashMap.class : type;
        return JSON.parseObject(json, target);
    }

    public static String toJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
