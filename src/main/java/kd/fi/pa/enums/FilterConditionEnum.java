/*
 * Lists the two sender filter conditions, whose codes ModelUtil.getDimQFilter passes unchanged as
 * the QFilter operator.
 */
package kd.fi.pa.enums;

import java.util.Arrays;

/**
 * 分摊规则发送方的过滤条件，编码即QFilter的比较符
 */
public enum FilterConditionEnum {
    IN("in"),
    NOT_IN("not in");

    private final String code;

    FilterConditionEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 其他编码返回null
     */
    public static FilterConditionEnum getFilterConditionEnum(String code) {
        // Matching is exact and case-sensitive, so IN or notin returns null.
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
