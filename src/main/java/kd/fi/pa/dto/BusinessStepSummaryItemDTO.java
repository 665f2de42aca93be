/*
 * Carries one step of a business rule for a step summary: the owning rule id, the derivation or
 * share rule the step uses, the step's name and type, whether it is summarised, and whether its
 * row may be edited. It is a plain serializable bean with getters and setters and no other logic.
 */
package kd.fi.pa.dto;

import java.io.Serializable;

import kd.fi.pa.enums.DataReviewRuleTypeEnum;

/**
 * 规则步骤摘要信息项
 */
public class BusinessStepSummaryItemDTO implements Serializable {

    /**
     * A fixed serial version keeps serialized copies readable across builds as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 2047355165702386115L;

    private Long businessRuleId; // 所属业务规则id
    private Long stepId; // 步骤所用派生或分摊规则id
    private String stepName; // 步骤名称
    private DataReviewRuleTypeEnum ruleTypeEnum; // 步骤类型
    /**
     * The boxed Boolean can be null when never set, unlike rowEnable, which defaults to false.
     */
    private Boolean summary; // 是否摘要
    private boolean rowEnable; // 行是否可编辑

    public Long getBusinessRuleId() {
        return this.businessRuleId;
    }

    public void setBusinessRuleId(final Long businessRuleId) {
        this.businessRuleId = businessRuleId;
    }

    public Long getStepId() {
        return this.stepId;
    }

    public void setStepId(final Long stepId) {
        this.stepId = stepId;
    }

    public String getStepName() {
        return this.stepName;
    }

    public void setStepName(final String stepName) {
        this.stepName = stepName;
    }

    public DataReviewRuleTypeEnum getRuleTypeEnum() {
        return this.ruleTypeEnum;
    }

    public void setRuleTypeEnum(final DataReviewRuleTypeEnum ruleTypeEnum) {
        this.ruleTypeEnum = ruleTypeEnum;
    }

    public Boolean getSummary() {
        return this.summary;
    }

    public void setSummary(final Boolean summary) {
        this.summary = summary;
    }

    public boolean isRowEnable() {
        return this.rowEnable;
    }

    public void setRowEnable(final boolean rowEnable) {
        this.rowEnable = rowEnable;
    }
}
