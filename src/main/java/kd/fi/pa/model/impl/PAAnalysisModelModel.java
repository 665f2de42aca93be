/*
 * Indexes an analysis model's dimensions by primary key: loadFromDynamicObject wraps each entry's
 * dimension in a PADimensionModel, and getDim looks one up. The map starts empty, so getDim
 * returns null for every id until a load has run.
 */
package kd.fi.pa.model.impl;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 分析模型，按维度id持有其维度
 */
public class PAAnalysisModelModel {

    /**
     * Keys are the dimension pk value objects, so a lookup must use the same key type, such as a
     * Long rather than its string form.
     */
    private final Map<Object, PADimensionModel> dimMap = new HashMap<>();

    /**
     * 读取分析模型的维度分录
     *
     * @param model 分析模型
     */
    public void loadFromDynamicObject(DynamicObject model) {
        for (DynamicObject entry : model.getDynamicObjectCollection("dimension_entry")) {
            DynamicObject dimension = entry.getDynamicObject("dimension");
            // Entries without a dimension are skipped, a dimension that appears twice keeps its
            // later wrapper, and repeated loads add to the map rather than replacing it.
            if (dimension != null) {
                dimMap.put(dimension.getPkValue(), new PADimensionModel(dimension));
            }
        }
    }

    /**
     * 模型中无此维度时返回null
     */
    public PADimensionModel getDim(Object dimensionId) {
        return dimMap.get(dimensionId);
    }
}
