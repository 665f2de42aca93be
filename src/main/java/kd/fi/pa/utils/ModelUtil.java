/*
 * Turns dimension settings into values and query filters, choosing by type code: base data and
 * assistant data work with ids, fixed values with their value, and every other type with text.
 */
package kd.fi.pa.utils;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.bos.util.StringUtils;
import kd.fi.pa.enums.DimensionTypeEnum;
import kd.fi.pa.enums.FilterConditionEnum;

public class ModelUtil {

    /**
     * 按维度类型取维度值：基础资料及辅助资料取id，固定值取值，其他取文本
     */
    public static String getDimValue(String type, String text, String idStr, String valueStr) {
        // An unknown type code gives a null enum and falls through to the text; for example, type
        // 3 returns valueStr, while type 5 or 9 returns text.
        DimensionTypeEnum typeEnum = DimensionTypeEnum.getEnum(type);
        if (DimensionTypeEnum.DATABASE == typeEnum || DimensionTypeEnum.ASSISTANTDATA == typeEnum) {
            return idStr;
        }
        return DimensionTypeEnum.DENUMS == typeEnum ? valueStr : text;
    }

    /**
     * 生成维度过滤条件：仅包含及不包含，值以逗号分隔，基础资料及辅助资料按Long型id过滤；
     * 其他条件或值为空时返回null
     */
    public static QFilter getDimQFilter(String type, String fieldName, String baseEntityId, String condition, String value) {
        FilterConditionEnum conditionEnum = FilterConditionEnum.getFilterConditionEnum(condition);
        // The method returns before touching value, so an unsupported condition never reaches the
        // parsing step.
        if (conditionEnum == null || StringUtils.isEmpty(value)) {
            return null;
        }
        DimensionTypeEnum typeEnum = DimensionTypeEnum.getEnum(type);
        // Base data and assistant data are stored by id, so their items are parsed to Long, while
        // other types compare as strings.
        boolean byId = DimensionTypeEnum.DATABASE == typeEnum || DimensionTypeEnum.ASSISTANTDATA == typeEnum;
        List<Object> values = new ArrayList<>();
        // Each comma-separated item is trimmed, so type 1 with condition in and value " 5, 7"
        // gives a filter for the field in [5, 7]. For id types, an empty or non-numeric item, such
        // as the middle one in 1,,2, makes Long.valueOf throw NumberFormatException.
        for (String item : value.split(",")) {
            values.add(byId ? (Object) Long.valueOf(item.trim()) : item.trim());
        }
        return new QFilter(fieldName, conditionEnum.getCode(), values);
    }
}
