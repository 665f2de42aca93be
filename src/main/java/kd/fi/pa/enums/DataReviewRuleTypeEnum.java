/*
 * Maps the step type codes A and B to the derivation and share step types.
 */
package kd.fi.pa.enums;

import java.util.Arrays;

/**
 * 业务规则步骤类型：派生，分摊
 */
public enum DataReviewRuleTypeEnum {
    DERIVATION("A"),
    SHARE("B");

    private final String code;

    DataReviewRuleTypeEnum(String code) {
        this.code = code;
    }

    public static DataReviewRuleTypeEnum getEnumByCode(String code) {
        // Does a linear search over both constants, so an unknown or null code yields null instead
        // of throwing.
        return Arrays.stream(values()).filter(value -> value.code.equals(code)).findFirst().orElse(null);
    }
}
