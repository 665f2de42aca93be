/*
 * Holds the log record of one rule run as a mutable, serializable bean. It repeats the rule and
 * task fields of ExecutionLogEntryDTO, where the owning business rule id is named
 * belongBusinessRuleId rather than businessRuleId. It adds a row id, a link to the parent
 * execution log, an execution status, an execution time, a duration and a remark. The
 * eighteen-argument constructor fills everything except id and remark, which are set afterwards
 * through setters, and toString renders the state as text.
 */
package kd.fi.pa.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import kd.fi.pa.common.enums.PASyncLogStatusEnum;

public class RuleExecutionLogDTO implements Serializable {

    /**
     * Keep this fixed, because changing it makes instances serialized earlier fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 5910108441608532089L;
    /**
     * Neither constructor assigns this, so it stays null until setId is called.
     */
    private Long id;
    private Long executionLogId; // 引用 ExecutionLogDTO 的 ID
    private String stepName; // 执行步骤名称
    private String ruleType; // 规则类型
    private Long ruleId; // 规则id
    private Long businessRuleId; // 所属业务规则的id
    /**
     * Its accessors are isSummary() and setSummary(), so JavaBean introspection exposes the
     * property as summary, not isSummary.
     */
    private boolean isSummary; // 是否是汇总数据
    private PASyncLogStatusEnum executionStatus; // 规则执行状态
    /**
     * Date is mutable, and the reference is stored and returned without copying, so later changes
     * to the Date that was passed in or returned also change this log's time.
     */
    private Date executionTime; // 执行时间
    /**
     * This is a boxed Long and is null when never supplied, so unboxing it to long in that state
     * throws NullPointerException.
     */
    private Long detailTime; // 执行耗时
    private String remark; // 规则执行备注

    /**
     * In declaration order this comes after remark, but it is the seventh constructor argument,
     * right after isSummary.
     */
    private BigDecimal sendRate;// 数据下发比例

    /**
     * This is a primitive, so a log whose task fields were never set reads 0 here, the same as an
     * explicit index of 0, while the task strings in both groups read null.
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
     * Leaves all twenty fields at their defaults: null for object fields, false for the summary
     * flag and 0 for both task indexes.
     */
    public RuleExecutionLogDTO() {
    }

    // 构造方法
    public RuleExecutionLogDTO(
            final Long executionLogId,
            final String stepName,
            final String ruleType,
            final Long ruleId,
            final Long businessRuleId,
            final boolean isSummary,
            final BigDecimal sendRate,
            final PASyncLogStatusEnum executionStatus,
            final Date executionTime,
            final Long detailTime,
            final int ruleTaskIndex,
            final String ruleTaskUUID,
            final String ruleTaskName,
            final String registerRuleSubTaskResult,
            final int sumCalTaskIndex,
            final String sumCalTaskUUID,
            final String sumCalTaskName,
            final String registerSumCalSubTaskResult
    ) {
        // The arguments are positional, and many share a type: executionLogId, ruleId,
        // businessRuleId and detailTime are all Long, and eight parameters are String. Swapping
        // two of them still compiles but stores values in the wrong fields, so check the order
        // against the parameter list when adding a field.
        this.executionLogId = executionLogId;
        this.stepName = stepName;
        this.ruleType = ruleType;
        this.ruleId = ruleId;
        this.businessRuleId = businessRuleId;
        this.isSummary = isSummary;
        this.sendRate = sendRate;
        this.executionStatus = executionStatus;
        this.executionTime = executionTime;
        this.detailTime = detailTime;
        this.ruleTaskIndex = ruleTaskIndex;
        this.ruleTaskUUID = ruleTaskUUID;
        this.ruleTaskName = ruleTaskName;
        this.registerRuleSubTaskResult = registerRuleSubTaskResult;
        this.sumCalTaskIndex = sumCalTaskIndex;
        this.sumCalTaskUUID = sumCalTaskUUID;
        this.sumCalTaskName = sumCalTaskName;
        this.registerSumCalSubTaskResult = registerSumCalSubTaskResult;
    }

    // Getter 和 Setter 方法
    public Long getId() {
        return this.id;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public Long getExecutionLogId() {
        return this.executionLogId;
    }

    public void setExecutionLogId(final Long executionLogId) {
        this.executionLogId = executionLogId;
    }

    public String getStepName() {
        return this.stepName;
    }

    public void setStepName(final String stepName) {
        this.stepName = stepName;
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

    public Long getBusinessRuleId() {
        return this.businessRuleId;
    }

    public void setBusinessRuleId(final Long businessRuleId) {
        this.businessRuleId = businessRuleId;
    }

    public boolean isSummary() {
        return this.isSummary;
    }

    public void setSummary(final boolean summary) {
        this.isSummary = summary;
    }

    public PASyncLogStatusEnum getExecutionStatus() {
        return this.executionStatus;
    }

    public void setExecutionStatus(final PASyncLogStatusEnum executionStatus) {
        this.executionStatus = executionStatus;
    }

    public Date getExecutionTime() {
        return this.executionTime;
    }

    public void setExecutionTime(final Date executionTime) {
        this.executionTime = executionTime;
    }

    public Long getDetailTime() {
        return this.detailTime;
    }

    public void setDetailTime(final Long detailTime) {
        this.detailTime = detailTime;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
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

    // toString 方法
    @Override
    public String toString() {
        // Builds the text by plain concatenation. String fields are wrapped in single quotes,
        // while numbers, the flag, the enum and the Date appear bare through their own toString,
        // and any null prints as null. For example, a log with id 5 and no step name starts
        // RuleExecutionLogDTO{id=5, executionLogId=null, stepName='null'.
        return "RuleExecutionLogDTO{" +
                "id=" + this.id +
                ", executionLogId=" + this.executionLogId +
                ", stepName='" + this.stepName + '\'' +
                ", ruleType='" + this.ruleType + '\'' +
                ", ruleId=" + this.ruleId +
                ", businessRuleId=" + this.businessRuleId +
                ", isSummary=" + this.isSummary +
                ", executionStatus=" + this.executionStatus +
                ", executionTime=" + this.executionTime +
                ", detailTime=" + this.detailTime +
                ", remark='" + this.remark + '\'' +
                ", ruleTaskIndex=" + this.ruleTaskIndex +
                ", ruleTaskUUID='" + this.ruleTaskUUID + '\'' +
                ", ruleTaskName='" + this.ruleTaskName + '\'' +
                ", registerRuleSubTaskResult='" + this.registerRuleSubTaskResult + '\'' +
                ", sumCalTaskIndex=" + this.sumCalTaskIndex +
                ", sumCalTaskUUID='" + this.sumCalTaskUUID + '\'' +
                ", sumCalTaskName='" + this.sumCalTaskName + '\'' +
                ", registerSumCalSubTaskResult='" + this.registerSumCalSubTaskResult + '\'' +
                '}';
    }
}
