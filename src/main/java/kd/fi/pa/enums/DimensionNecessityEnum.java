/*
 * Maps the necessity codes 0, 1 and 2 to the organization, period and account dimensions that a
 * model must have.
 */
package kd.fi.pa.enums;

import java.util.Arrays;

/**
 * 维度必须性：机构维，时间维，科目维
 */
public enum DimensionNecessityEnum {
    ORG("0"),
    PERIOD("1"),
    ACCOUNT("2");

    private final String code;

    DimensionNecessityEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * 空或未知编码返回null
     */
    public static DimensionNecessityEnum getEnum(String code) {
        // The constant's code is the receiver of equals, so a null argument matches nothing and
        // returns null.
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
