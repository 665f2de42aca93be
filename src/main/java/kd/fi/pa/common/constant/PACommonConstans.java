/*
 * Builds an analysis model's entity identifiers from its table number: the data entity adds a pa_
 * prefix, and the detail entity also lowercases the number and appends _detail.
 */
package kd.fi.pa.common.constant;

import java.util.Locale;

public class PACommonConstans {

    /**
     * 分析模型数据表的实体标识
     */
    public static String buildEntityName(String tableNumber) {
        return "pa_" + tableNumber;
    }

    /**
     * 分析模型明细表的实体标识，表编码转为小写
     */
    public static String buildDetailEntityName(String tableNumber) {
        // Locale.ENGLISH keeps lowercasing independent of the default locale; for example, PM01
        // becomes pa_pm01_detail.
        return buildEntityName(tableNumber.toLowerCase(Locale.ENGLISH)) + "_detail";
    }
}
