/*
 * Holds the single version code 1 that marks an analysis model as new-version.
 */
package kd.fi.pa.enums;

/**
 * 分析模型版本
 */
public enum ModelVersionEnum {
    new_version("1");

    private final String code;

    ModelVersionEnum(String code) {
        this.code = code;
    }

    public String getCodeStr() {
        return code;
    }
}
