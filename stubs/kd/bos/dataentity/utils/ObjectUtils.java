// Stand-in for the host platform: object checks.
package kd.bos.dataentity.utils;

import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    /** Null, or an empty text, array, collection or map. */
    public static boolean isEmpty(Object object) {
        return object == null
                || object instanceof CharSequence && ((CharSequence) object).length() == 0
                || object instanceof Object[] && ((Object[]) object).length == 0
                || object instanceof Collection && ((Collection<?>) object).isEmpty()
                || object instanceof Map && ((Map<?, ?>) object).isEmpty();
    }
}
