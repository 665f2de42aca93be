/*
 * Loads dimension records by id through the business data cache and turns a dimension's group into
 * a filter on the group field of its base data.
 */
package kd.fi.pa.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * 维度 helper
 */
public class PADimensionHelper {

    /**
     * 加载维度，不存在时返回null
     */
    public static DynamicObject loadDimension(Long id) {
        return BusinessDataServiceHelper.loadSingleFromCache(id, "pa_dimension");
    }

    /**
     * 基础资料维度的分组过滤条件，维度无分组时返回null
     */
    public static QFilter getDimensionTypeQFilter(DynamicObject dimension) {
        DynamicObject group = dimension.getDynamicObject("group");
        // The filter compares against the group's primary key; for example, group 2001 gives group
        // = 2001, which keeps only base data in that group.
        return group == null ? null : new QFilter("group", "=", group.getPkValue());
    }
}
