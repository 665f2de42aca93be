/*
 * Maps the dimension type codes 1 to 5 to base data, assistant data, fixed value, date and other,
 * which is the form in which dimension records store their type.
 */
package kd.fi.pa.enums;

import java.util.Arrays;

/**
 * 维度类型：基础资料，辅助资料，固定值，日期，其他
 */
public enum DimensionTypeEnum {
    DATABASE("1"),
    ASSISTANTDATA("2"),
    DENUMS("3"),
    DATE("4"),
    OTHER("5");

    private final String code;

    DimensionTypeEnum(String code) {
        this.code = code;
    }

    public String getCodeString() {
        return code;
    }

    /**
     * 未知编码返回null
     */
    public static DimensionTypeEnum getEnum(String code) {
        // A null code also returns null, because each constant's code is the receiver of equals.
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
