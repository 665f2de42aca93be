/*
 * Reads a dimension record once into an immutable view that holds its type enum, taken from the
 * dimensiontype code, and its source entity number when a source is set.
 */
package kd.fi.pa.model.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.fi.pa.enums.DimensionTypeEnum;

/**
 * 分析模型中的维度
 */
public class PADimensionModel {

    private final DimensionTypeEnum dataType;

    private final PADimensionSourceModel source;

    public PADimensionModel(DynamicObject dimension) {
        // An unknown or empty type code leaves dataType null.
        this.dataType = DimensionTypeEnum.getEnum(dimension.getString("dimensiontype"));
        DynamicObject sourceDy = dimension.getDynamicObject("dimensionsource");
        // Only the source's number is kept, so callers must check getSource for null before
        // reading the number.
        this.source = sourceDy == null ? null : new PADimensionSourceModel(sourceDy.getString("number"));
    }

    public DimensionTypeEnum getDataType() {
        return dataType;
    }

    /**
     * 维度来源，无来源时返回null
     */
    public PADimensionSourceModel getSource() {
        return source;
    }
}
