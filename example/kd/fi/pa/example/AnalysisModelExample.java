/*
 * Builds analysis model 100 in memory with four dimension entries and one measure entry, saves
 * each dimension and then the model through SaveServiceHelper, and prints what four
 * PAAnalysisModelHelper queries return for that id. Each row of the dimensions table becomes a
 * dimension source, a dimension and a model entry in one loop pass. The detail entity for table
 * number PM01 is looked up through EntityMetadataCache before the queries run, because the version
 * check reports a new-version model only once that entity is known.
 */
package kd.fi.pa.example;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.fi.pa.helper.PAAnalysisModelHelper;

/**
 * Saves a small analysis model into the host stand-in and prints what a few helper calls return.
 */
public class AnalysisModelExample {

    public static void main(String[] args) {
        DynamicObject model = object("pa_analysismodel", 100L);
        model.set("number", "PM01");
        model.set("tablenumber", "PM01");
        model.set("version", "1");
        // The necessity column uses the DimensionNecessityEnum codes 0, 1 and 2 for organization,
        // period and account, and the empty code leaves customer as a dimension the model does not
        // require.
        String[][] dimensions = {
                // number, dimension type, source entity, necessity, field tags
                {"org", "1", "bos_org", "0", "number,name"},
                {"period", "1", "bd_period", "1", "number"},
                {"account", "1", "bd_accountview", "2", "number"},
                {"customer", "1", "bd_customer", "", "number,name"}};
        for (int i = 0; i < dimensions.length; i++) {
            String[] dim = dimensions[i];
            // The source entity number doubles as the source's id, so object() receives a String
            // id here and Long ids elsewhere.
            DynamicObject source = object("pa_dimensionsource", dim[2]);
            source.set("number", dim[2]);
            // Ids are offset by the loop index to keep records distinct; for example, the third
            // row (i = 2) gets dimension 202, entry 302 and seq 3.
            DynamicObject dimension = object("pa_dimension", 200L + i);
            dimension.set("number", dim[0]);
            dimension.set("dimensiontype", dim[1]);
            dimension.set("dimensionsource", source);
            DynamicObject entry = object("dimension_entry", 300L + i);
            entry.set("seq", i + 1);
            entry.set("dimension", dimension);
            entry.set("necessity_dim", dim[3]);
            entry.set("field_number_tag", dim[4]);
            model.getDynamicObjectCollection("dimension_entry").add(entry);
            // Each dimension is saved as its own record as well as being referenced from its
            // entry.
            SaveServiceHelper.save(new DynamicObject[]{dimension});
        }
        DynamicObject measure = object("pa_measure", 400L);
        measure.set("number", "amount");
        DynamicObject measureEntry = object("measure_entry", 401L);
        measureEntry.set("seq", 1);
        measureEntry.set("measure", measure);
        model.getDynamicObjectCollection("measure_entry").add(measureEntry);
        // The model is saved only after both entry collections are filled, so the stored record
        // carries all four dimensions and the measure.
        SaveServiceHelper.save(new DynamicObject[]{model});
        // The model's detail table, as the host's metadata would hold it.
        EntityMetadataCache.getDataEntityType("pa_pm01_detail");

        System.out.println("getModelFieldSet:              " + PAAnalysisModelHelper.getModelFieldSet(100L));
        System.out.println("queryModelNecessityDimension:  " + PAAnalysisModelHelper.queryModelNecessityDimension(100L));
        System.out.println("queryTableNumber:              " + PAAnalysisModelHelper.queryTableNumber(100L));
        System.out.println("isModelNewVersion:             " + PAAnalysisModelHelper.isModelNewVersion(100L));
    }

    /**
     * Creates an empty object of the named entity type and sets only its id, leaving every other
     * field for the caller to fill.
     */
    private static DynamicObject object(String entity, Object id) {
        DynamicObject object = new DynamicObject(EntityMetadataCache.getDataEntityType(entity));
        object.set("id", id);
        return object;
    }
}
