/*
 * Finds the group filter of the model dimension that has a given necessity code, scanning the
 * model's dimension entries and delegating to PADimensionHelper.
 */
package kd.fi.pa.helper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/**
 * 规则执行 helper
 */
public class PAExecutorHelper {

    /**
     * 分析模型中该必须性维度的分组过滤条件，无此维度时返回null
     *
     * @param model         分析模型
     * @param necessityCode 维度必须性编码
     */
    public static QFilter getBaseQFilter(DynamicObject model, String necessityCode) {
        // Entries are scanned in collection order and the first match wins, and because its filter
        // is null when the dimension has no group, a null result can mean either no such dimension
        // or no group.
        for (DynamicObject entry : model.getDynamicObjectCollection("dimension_entry")) {
            // The necessityCode argument is the receiver, so it must be non-null, while entries
            // with a null necessity are simply skipped.
            if (necessityCode.equals(entry.getString("necessity_dim"))) {
                return PADimensionHelper.getDimensionTypeQFilter(entry.getDynamicObject("dimension"));
            }
        }
        return null;
    }
}
