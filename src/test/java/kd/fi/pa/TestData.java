package kd.fi.pa;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * Test data saved into the host stand-in. Each test passes its own ids, as the data is shared.
 */
public final class TestData {

    /** An object of the entity with its id and the given name, value pairs. */
    public static DynamicObject obj(String entity, Object id, Object... pairs) {
        DynamicObject object = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        object.set("id", id);
        for (int i = 0; i < pairs.length; i += 2) {
            object.set((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    public static DynamicObject save(DynamicObject object) {
        SaveServiceHelper.save(new DynamicObject[]{object});
        return object;
    }

    /** A saved pa_dimension; source is the base-data entity number, group may be null. */
    public static DynamicObject dim(long id, String number, String type, String source, DynamicObject group) {
        return save(obj("pa_dimension", id, "number", number, "name", number + "N", "dimensiontype", type, "group", group,
                "dimensionsource", source == null ? null : obj("pa_dimensionsource", source, "number", source)));
    }

    public static DynamicObject entry(DynamicObject dim, String necessity, int seq, String tags, String names) {
        return obj("dimension_entry", null, "dimension", dim, "necessity_dim", necessity, "seq", seq,
                "field_number_tag", tags, "field_name", names);
    }

    /** A saved, enabled, new-version model of the system, with its entries and the measure "amount". */
    public static DynamicObject model(long id, long system, DynamicObject... entries) {
        DynamicObject model = obj("pa_analysismodel", id, "number", "M" + id, "name", "M" + id, "tablenumber", "T" + id,
                "version", "1", "status", "C", "enable", "1", "analysis_system", system);
        for (DynamicObject entry : entries) {
            model.getDynamicObjectCollection("dimension_entry").add(entry);
        }
        model.getDynamicObjectCollection("measure_entry").add(obj("measure_entry", null, "seq", 1,
                "measure", obj("pa_measure", id + 8, "number", "amount")));
        return save(model);
    }

    /**
     * Model id of system id: org (id+1, seq 1), period (id+3, seq 3, group id+9), account (id+2,
     * seq 2) and the fixed-value dimension channel (id+4, seq 4), entered in that order.
     */
    public static DynamicObject standardModel(long id) {
        return model(id, id,
                entry(dim(id + 1, "org", "1", "bos_org", null), "0", 1, "number,name", "FN"),
                entry(dim(id + 3, "period", "1", "bd_period", obj("pa_dimgroup", id + 9)), "1", 3, "number", "FN"),
                entry(dim(id + 2, "account", "1", "bd_accountview", null), "2", 2, "number", ""),
                entry(dim(id + 4, "channel", "3", null, null), "", 4, "", ""));
    }

    /** The ids of the entity that the filter keeps. */
    public static List<Long> ids(String entity, QFilter filter) {
        return QueryServiceHelper.query(entity, "id", filter.toArray()).stream().map(dy -> dy.getLong("id")).collect(Collectors.toList());
    }
}
