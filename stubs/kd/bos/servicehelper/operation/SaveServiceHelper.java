// Stand-in for the host platform: saves objects into the in-memory ORM.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;

public class SaveServiceHelper {

    public static void save(DynamicObject[] objects) {
        ORM.create().save(objects);
    }
}
