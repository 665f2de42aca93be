/*
 * Builds business plans, business rules, share rules, models and periods with TestData, then
 * checks what the PARuleHelper statics return for them: step summaries and their switches,
 * share-rule ids, cross-org checks and the QFilters for orgs, accounts and periods. The saved data
 * is shared, so each test keeps to its own id range (3000s, 3100s, up to 3400s). Each QFilter is
 * checked by running it through TestData.ids against saved base data. Unknown ids are covered too:
 * the helper throws for some calls and gives an empty list or null for others.
 */
package kd.fi.pa;

import static kd.fi.pa.TestData.*;
import static kd.fi.pa.helper.PADimensionHelper.loadDimension;
import static kd.fi.pa.helper.PARuleHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.sql.Date;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.fi.pa.dto.BusinessStepSummaryItemDTO;
import kd.fi.pa.enums.DataReviewRuleTypeEnum;

/**
 * PARuleHelper as rule executors call it: step summaries, share rules and business-rule filters.
 */
class PARuleHelperRuleTest {

    /**
     * The rule argument is the property that holds the model, "cardderivationmodel" for type A or
     * "cardsharemodel" for type B, so each step type keeps its reference under its own field. The
     * row is built with no id.
     */
    private static DynamicObject step(String type, String rule, DynamicObject model, String name) {
        return obj("stepentry", null, "cardhandletype", type, rule, model, "cardstepname", name);
    }

    /**
     * Keeps the steps in the order given, and the tests rely on that order.
     */
    private static DynamicObject rule(long id, DynamicObject... steps) {
        DynamicObject rule = obj("pa_businessrule", id);
        rule.getDynamicObjectCollection("stepentry").addAll(Arrays.asList(steps));
        return save(rule);
    }

    /**
     * Adds one receive row per receiver dimension; callers add send rows to the returned object
     * afterwards.
     */
    private static DynamicObject shareRule(long id, DynamicObject model, DynamicObject... receivers) {
        DynamicObject rule = obj("pa_sharerulenew", id, "analysismodel", model);
        for (DynamicObject receiver : receivers) {
            rule.getDynamicObjectCollection("receiveentryentity").add(obj("receive", null, "receivedimension", receiver));
        }
        return save(rule);
    }

    /**
     * Switches is JSON of step id to summary flag, or null; rule rows follow the order of the
     * rules argument.
     */
    private static DynamicObject plan(long id, String switches, DynamicObject... rules) {
        DynamicObject plan = obj("pa_businessplan", id, "rulesummaryswitchdata_tag", switches);
        for (DynamicObject rule : rules) {
            plan.getDynamicObjectCollection("pa_businessplan_rule").add(obj("planrule", null, "rulenumber", rule));
        }
        return save(plan);
    }

    /** Rule 3030: derivation 3020, share 3010 (receives the org), share 3011; rule 3031: derivation 3021. */
    private static void rulesOfModel3000() {
        DynamicObject model = standardModel(3000);
        DynamicObject orgShare = shareRule(3010, model, dim(3001, "org", "1", "bos_org", null));
        DynamicObject accountShare = shareRule(3011, model, dim(3002, "account", "1", "bd_accountview", null));
        DynamicObject first = rule(3030, step("A", "cardderivationmodel", obj("pa_derivationrule", 3020L), "派生1"),
                step("B", "cardsharemodel", orgShare, "分摊1"), step("B", "cardsharemodel", accountShare, "分摊2"));
        DynamicObject last = rule(3031, step("A", "cardderivationmodel", obj("pa_derivationrule", 3021L), "派生2"));
        // Share step 3010 has no key in the switches, so its stored flag is missing rather than
        // false.
        plan(3040, "{\"3020\":false,\"3011\":false,\"3021\":false}", first, last);
    }

    @Test
    void stepSummarySwitchesOfARuleGroup() {
        rulesOfModel3000();
        // Items follow plan order and then step order. A derivation step's id is its derivation
        // rule, and a share step's id is its share rule.
        List<BusinessStepSummaryItemDTO> items = getRuleStepSummaryDTOByRuleGroupId(3040L);
        assertEquals(Arrays.asList(3020L, 3010L, 3011L, 3021L), items.stream().map(BusinessStepSummaryItemDTO::getStepId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(3030L, 3030L, 3030L, 3031L), items.stream().map(BusinessStepSummaryItemDTO::getBusinessRuleId).collect(Collectors.toList()));
        assertEquals(DataReviewRuleTypeEnum.SHARE, items.get(1).getRuleTypeEnum());
        assertEquals("派生2", items.get(3).getStepName());
        // stored switches are honoured but for the last step, which is forced on
        assertEquals(Arrays.asList(false, true, false, true), items.stream().map(BusinessStepSummaryItemDTO::getSummary).collect(Collectors.toList()));
        // the share step receiving the org and the last step are disabled
        assertEquals(Arrays.asList(true, false, true, false), items.stream().map(BusinessStepSummaryItemDTO::isRowEnable).collect(Collectors.toList()));
        Map<Long, Boolean> switches = new LinkedHashMap<>();
        switches.put(3020L, false);
        switches.put(3010L, true);
        switches.put(3011L, false);
        switches.put(3021L, true);
        // The map carries the same ids and flags as the summaries above, in the same order.
        assertEquals(switches, getRuleSummarySwitchItemsByRuleGroupId(3040L));
        // A plan with no rule rows gives an empty list.
        assertTrue(getRuleStepSummaryItems(null, plan(3041, null).getDynamicObjectCollection("pa_businessplan_rule")).isEmpty());
        // a step of neither type is listed without a step id
        DynamicObject untyped = rule(3032, step("", "cardderivationmodel", null, "其他"),
                step("A", "cardderivationmodel", obj("pa_derivationrule", 3022L), "派生3"));
        assertEquals(Arrays.asList(null, 3022L), getRuleStepSummaryItems(null, plan(3042, null, untyped)
                .getDynamicObjectCollection("pa_businessplan_rule")).stream().map(BusinessStepSummaryItemDTO::getStepId).collect(Collectors.toList()));
    }

    @Test
    void unknownGroupOrShareModelWithoutOrgFails() {
        // An unknown plan id throws, where it does not give an empty list.
        assertThrows(KDBizException.class, () -> getRuleStepSummaryDTOByRuleGroupId(-1L));
        DynamicObject account = dim(3101, "account", "1", "bd_accountview", null);
        // This model's only dimension is the account, so a share rule on it finds no org dimension
        // and the summary call throws.
        DynamicObject model = model(3100, 3100, entry(account, "2", 1, "", ""));
        plan(3130, "", rule(3120, step("B", "cardsharemodel", shareRule(3110, model, account), "分摊"),
                step("A", "cardderivationmodel", obj("pa_derivationrule", 3121L), "派生")));
        assertThrows(KDBizException.class, () -> getRuleStepSummaryDTOByRuleGroupId(3130L));
    }

    @Test
    void shareRulesOfABusinessRule() {
        rulesOfModel3000();
        // Only the two share steps of rule 3030 are listed, in step order; derivation 3020 is
        // skipped.
        assertEquals(Arrays.asList(3010L, 3011L), getAllocationRuleIdList(3030L));
        assertTrue(getAllocationRuleIdList(-1L).isEmpty());
        // 3010 receives the org dimension, 3011 only the account, and an unknown id is not
        // cross-org.
        assertTrue(isCrossOrgAllocation(3010L));
        assertFalse(isCrossOrgAllocation(3011L));
        assertFalse(isCrossOrgAllocation(-1L));
    }

    /**
     * Ids is a comma-separated list of base-data ids, and condition is the compare operator.
     */
    private static DynamicObject send(DynamicObject dim, String condition, String ids) {
        return obj("send", null, "senddimension", dim, "senddimtype", "1", "combofield", condition, "dimensionid", ids,
                "sendmatename", "bd_other");
    }

    @Test
    void shareRuleSendFilters() {
        DynamicObject model = standardModel(3200);
        DynamicObject org = loadDimension(3201L);
        DynamicObject account = loadDimension(3202L);
        DynamicObject rule = shareRule(3210, model);
        rule.getDynamicObjectCollection("sendentryentity").addAll(Arrays.asList(send(org, "in", "3211,3212"),
                send(org, "not in", "3212"), send(org, "=", "3213"), send(account, "in", "3221")));
        for (long id = 3211; id <= 3213; id++) {
            save(obj("bos_org", id));
        }
        save(obj("bd_accountview", 3221L));
        save(obj("bd_accountview", 3222L));
        // Of saved orgs 3211 to 3213, the three org send rows together keep only 3211. The account
        // row keeps 3221 and not 3222.
        assertEquals(Collections.singletonList(3211L), ids("bos_org", getAllocationRuleOrgFilter(3210L, 3200L)));
        assertEquals(Collections.singletonList(3221L), ids("bd_accountview", getAllocationRuleAccountFilter(3210L, 3200L)));
        shareRule(3230, model).getDynamicObjectCollection("sendentryentity").add(send(account, "in", "3221"));
        // Rule 3230 sends only the account, so no org filter is made.
        assertNull(getAllocationRuleOrgFilter(3230L, 3200L));
    }

    /**
     * Month must be 1 to 9, as it is appended after a fixed zero; 10 would give a text that
     * Date.valueOf rejects with IllegalArgumentException.
     */
    private static DynamicObject period(long id, DynamicObject type, DynamicObject group, int month) {
        return save(obj("bd_period", id, "periodtype", type, "group", group,
                "begindate", Date.valueOf("2026-0" + month + "-01"), "enddate", Date.valueOf("2026-0" + month + "-28")));
    }

    @Test
    void businessRulePeriodRange() {
        DynamicObject model = standardModel(3300);
        // Index 1 of dimension_entry is the period dimension, because standardModel enters org,
        // period, account and channel in that order, so this is group 3309.
        DynamicObject group = model.getDynamicObjectCollection("dimension_entry").get(1).getDynamicObject("dimension").getDynamicObject("group");
        // This period falls in the same month as the start period but has another period type and
        // no group, so the range must leave it out.
        period(3325, obj("bd_periodtype", 3311L), null, 2);
        DynamicObject monthly = obj("bd_periodtype", 3310L);
        period(3321, monthly, group, 1);
        DynamicObject start = period(3322, monthly, group, 2);
        DynamicObject end = period(3323, monthly, group, 3);
        period(3324, monthly, group, 4);
        save(obj("pa_businessrule", 3330L, "startperiod", start, "endperiod", end));
        // The range runs from the start period through the end period, limited to the monthly type
        // and the model's group. So 3321, 3324 and 3325 are excluded.
        assertEquals(Arrays.asList(3322L, 3323L), ids("bd_period", getBusinessRulePeriodFilter(3330L, 3300L)));
        // A rule that does not exist gives null, not an empty filter.
        assertNull(getBusinessRulePeriodFilter(-1L, 3300L));
    }

    @Test
    void businessRuleAccountFilter() {
        DynamicObject group = obj("pa_dimgroup", 3409L);
        // The account dimension of model 3400 belongs to group 3409, so the filter can only reach
        // accounts of that group.
        model(3400, 3400, entry(dim(3402, "account", "1", "bd_accountview", group), "2", 1, "number", ""));
        save(obj("bd_accountview", 3411L, "number", "1001", "group", group));
        save(obj("bd_accountview", 3412L, "number", "1002", "group", obj("pa_dimgroup", 3408L)));
        save(obj("bd_accountview", 3413L, "number", "1003", "group", group));
        save(obj("pa_businessrule", 3420L, "accountfilter_tag",
                "{\"filterRow\":[{\"fieldName\":\"account.number\",\"compareType\":\"in\",\"value\":[\"1001\",\"1002\"]}]}"));
        // Number 1001 is both in the saved filter and in group 3409. Number 1002 is in the filter
        // but in group 3408, and 1003 is in the group but not in the filter, so only 3411 is kept.
        assertEquals(Collections.singletonList(3411L), ids("bd_accountview", getBusinessRuleAccountFilter(3420L, 3400L)));
        // The same rule on an unknown model gives null.
        assertNull(getBusinessRuleAccountFilter(3420L, -1L));
        // a rule with no account filter gives none
        save(obj("pa_businessrule", 3421L));
        assertNull(getBusinessRuleAccountFilter(3421L, 3400L));
    }
}
