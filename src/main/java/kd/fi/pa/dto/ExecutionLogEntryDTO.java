/*
 * Carries the log data of one rule as a mutable, serializable bean. It records which rule ran
 * (type, id, step name and owning business rule id), whether the data is summary data, and the
 * send rate. It also holds two parallel groups of task bookkeeping, one for the rule task and one
 * for the sum-cal task, each with an index, a UUID, a name and a register result string. The class
 * only holds values and does no validation or computation; each field is set through the
 * six-argument constructor or through its setter.
 */
package kd.fi.pa.dto;

import java.io.Serializable;
import java.math.BigDecimal;

public class ExecutionLogEntryDTO implements Serializable{

    /**
     * Keep this fixed: changing it makes instances serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1761609213580129847L;
    private String ruleType;
    private Long ruleId;
    private String stepName;
    private Long belongBusinessRuleId;
    /**
     * Although the field is named isSummary, its accessors are isSummary() and setSummary(), so
     * JavaBean introspection exposes the property as summary.
     */
    private boolean isSummary;
    /**
     * Stored exactly as passed, with no scale, rounding or range applied, and it may be null.
     */
    private BigDecimal sendRate;

    /**
     * This is a primitive, so an entry whose task fields were never set reads 0 here, the same as
     * an explicit index of 0, while the task strings in both groups read null.
     */
    private int ruleTaskIndex;
    private String ruleTaskUUID;
    private String ruleTaskName;
    private String registerRuleSubTaskResult;

    private int sumCalTaskIndex;
    private String sumCalTaskUUID;
    private String sumCalTaskName;
    private String registerSumCalSubTaskResult;

    /**
     * Fills only the rule identity fields, the summary flag and the send rate; both task groups
     * keep their defaults until their setters are called.
     */
    public ExecutionLogEntryDTO(final String ruleType, final Long ruleId, final String stepName,
            final Long belongBusinessRuleId,
            final boolean isSummary,
            final BigDecimal sendRate) {
        this.ruleType = ruleType;
        this.ruleId = ruleId;
        this.stepName = stepName;
        this.belongBusinessRuleId = belongBusinessRuleId;
        this.isSummary = isSummary;
        this.sendRate = sendRate;
    }

    /**
     * Leaves every field at its default: null for object fields, false for the summary flag and 0
     * for both task indexes.
     */
    public ExecutionLogEntryDTO() {
    }

    public String getRuleType() {
        return this.ruleType;
    }

    public void setRuleType(final String ruleType) {
        this.ruleType = ruleType;
    }

    public Long getRuleId() {
        return this.ruleId;
    }

    public void setRuleId(final Long ruleId) {
        this.ruleId = ruleId;
    }

    public String getStepName() {
        return this.stepName;
    }

    public void setStepName(final String stepName) {
        this.stepName = stepName;
    }

    public Long getBelongBusinessRuleId() {
        return this.belongBusinessRuleId;
    }

    public void setBelongBusinessRuleId(final Long belongBusinessRuleId) {
        this.belongBusinessRuleId = belongBusinessRuleId;
    }

    public boolean isSummary() {
        return this.isSummary;
    }

    public void setSummary(final boolean summary) {
        this.isSummary = summary;
    }

    public BigDecimal getSendRate() {
        return this.sendRate;
    }

    public void setSendRate(final BigDecimal sendRate) {
        this.sendRate = sendRate;
    }

    public int getRuleTaskIndex() {
        return this.ruleTaskIndex;
    }

    public void setRuleTaskIndex(final int ruleTaskIndex) {
        this.ruleTaskIndex = ruleTaskIndex;
    }

    public String getRuleTaskUUID() {
        return this.ruleTaskUUID;
    }

    public void setRuleTaskUUID(final String ruleTaskUUID) {
        this.ruleTaskUUID = ruleTaskUUID;
    }

    public String getRuleTaskName() {
        return this.ruleTaskName;
    }

    public void setRuleTaskName(final String ruleTaskName) {
        this.ruleTaskName = ruleTaskName;
    }

    public String getRegisterRuleSubTaskResult() {
        return this.registerRuleSubTaskResult;
    }

    public void setRegisterRuleSubTaskResult(final String registerRuleSubTaskResult) {
        this.registerRuleSubTaskResult = registerRuleSubTaskResult;
    }

    public int getSumCalTaskIndex() {
        return this.sumCalTaskIndex;
    }

    public void setSumCalTaskIndex(final int sumCalTaskIndex) {
        this.sumCalTaskIndex = sumCalTaskIndex;
    }

    public String getSumCalTaskUUID() {
        return this.sumCalTaskUUID;
    }

    public void setSumCalTaskUUID(final String sumCalTaskUUID) {
        this.sumCalTaskUUID = sumCalTaskUUID;
    }

    public String getSumCalTaskName() {
        return this.sumCalTaskName;
    }

    public void setSumCalTaskName(final String sumCalTaskName) {
        this.sumCalTaskName = sumCalTaskName;
    }

    public String getRegisterSumCalSubTaskResult() {
        return this.registerSumCalSubTaskResult;
    }

    public void setRegisterSumCalSubTaskResult(final String registerSumCalSubTaskResult) {
        this.registerSumCalSubTaskResult = registerSumCalSubTaskResult;
    }
}
