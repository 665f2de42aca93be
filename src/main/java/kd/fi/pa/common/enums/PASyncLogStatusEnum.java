/*
 * Lists the three states a rule execution log can record: running, success and failure.
 */
package kd.fi.pa.common.enums;

/**
 * 规则执行状态
 */
public enum PASyncLogStatusEnum {
    RUNNING,
    SUCCESS,
    FAILURE
}
