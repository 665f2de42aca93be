// Stand-in for the host platform: a form's data model, handed in by the host.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;

public interface IDataModel {

    DynamicObject getEntryRowEntity(String entryKey, int row);

    int getEntryCurrentRowIndex(String entryKey);

    Object getValue(String name);

    void setValue(String name, Object value);

    void setValue(String name, Object value, int row);
}
