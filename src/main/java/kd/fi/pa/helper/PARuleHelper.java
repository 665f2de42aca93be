/*
 * Static helpers for the PA rule forms: they open selection dialogs, write the values those
 * dialogs return back into the model, and build query filters from analysis models, allocation
 * rules and business rules. processInteractiveDisplay reads a dimension's type and sends the work
 * to one of two dialog openers. One is openDimensionInfoView, for fixed enumerations. The other is
 * showF7ListView, for assistant or base data. Each dialog carries a CloseCallBack whose action id
 * is the caller's callBackId, and processDimensionInfoCloseBack later parses what the enumeration
 * dialog returns. The rule-step summary methods build one DTO per step in rule order, then run
 * updateRowEnableOfStepItems to decide which rows can still be toggled. The filter builders load
 * rule and model records from cache and return null when a needed record or dimension is absent.
 */
package kd.fi.pa.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.Tuple;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.exception.KDBizException;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.FilterColumn;
import kd.bos.filter.SchemeFilterColumn;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.lang.Lang;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.fi.pa.dto.BusinessStepSummaryItemDTO;
import kd.fi.pa.enums.DataReviewRuleTypeEnum;
import kd.fi.pa.enums.DimensionNecessityEnum;
import kd.fi.pa.enums.DimensionTypeEnum;
import kd.fi.pa.enums.FilterConditionEnum;
import kd.fi.pa.model.impl.PAAnalysisModelModel;
import kd.fi.pa.model.impl.PADimensionModel;
import kd.fi.pa.utils.ModelUtil;

/**
 * All members are static and share no mutable state; the two view constants are the list form ids
 * used when opening F7 dialogs.
 */
public class PARuleHelper {

    private static final Log logger = LogFactory.getLog(PARuleHelper.class);

    private static final String ALGO_KEY = PARuleHelper.class.getName();
    /**
     * Form id used as the list view for both base data and assistant data; showF7ListView swaps it
     * in for assistant lookups.
     */
    private static final String VIEW_LISTF7_BASEDATA = "bos_listf7";
    /**
     * Bill form id of assistant data; passing it as formId to showF7ListView triggers the special
     * assistant branch there.
     */
    private static final String VIEW_LISTF7_ASSISTANT = "bos_assistantdata_detail";

    /**
     * 录入界面 接收者各维度交互，选择维度的字段逻辑
     *
     * @param baseDataObj    基础资料字段
     * @param assistantObj   辅助资料字段
     * @param dimObject      维度对象
     * @param number         分录标识
     * @param callBackId     返回字段标志
     * @param enumCallBackId 枚举类回调ID
     * @param filter         附加过滤条件，取各字段的恒等式
     * @param isMultiSelect  是否允许多选
     * @param selectRows     默认初始选中项
     */
    public static void processInteractiveDisplay(AbstractFormPlugin plugIn, Object baseDataObj, Object assistantObj, Object dimObject, String number, String callBackId, String enumCallBackId, QFilter filter, boolean isMultiSelect, Object[] selectRows) {
        // return if Context value is empty
        IDataModel model = plugIn.getView().getModel();
        // The dimension arrives untyped; a null value means no dimension is chosen on the row, so
        // no dialog opens.
        DynamicObject dy = (DynamicObject) dimObject;
        if (dy == null) {
            return;
        }
        // return dimension type is other
        DimensionTypeEnum dimensionType = DimensionTypeEnum.getEnum(dy.getString("dimensiontype"));
        // OTHER dimensions have no selectable source, so nothing opens for them.
        if (DimensionTypeEnum.OTHER == dimensionType) {
            return;
        }
        // dimension of fixed value type
        if (DimensionTypeEnum.DENUMS == dimensionType) {
            // For enumeration dimensions the current row's callBackId field holds the values
            // already chosen, which go to the dialog as its preselected choice.
            DynamicObject entry = (DynamicObject) model
                    .getEntryRowEntity(number, model.getEntryCurrentRowIndex(number));
            String defaultValue = entry.getString(callBackId);
            // The enumeration dialog replies under enumCallBackId rather than callBackId, so the
            // plugin's close handler can tell the two kinds of lookup apart.
            PARuleHelper.openDimensionInfoView(plugIn, defaultValue, dy.getLong("id"), dy.getString("name"),
                    enumCallBackId);
            return;
        }
        // auxiliary data
        if (!ObjectUtils.isEmpty(assistantObj)) {
            // The assistant type string is used as the group number, so the list shows only items
            // of that assistant group.
            String assType = assistantObj.toString();
            QFilter assGroup = new QFilter("group.number", "=", assType);
            // A caller-supplied filter is kept and narrowed with AND; without one the group filter
            // stands alone.
            if (filter == null) {
                filter = assGroup;
            } else {
                filter = filter.and(assGroup);
            }
            // billFormId is given as assType, but the assistant branch in showF7ListView replaces
            // both form ids, so that value is not what the list opens.
            PARuleHelper.showF7ListView(plugIn, VIEW_LISTF7_ASSISTANT, assType, number, callBackId, null, filter,
                    isMultiSelect, selectRows);
            return;
        }
        // basic data
        if (ObjectUtils.isEmpty(baseDataObj) || ObjectUtils.isEmpty(dimObject)) {
            // Reached only when the dimension is neither enumeration nor assistant; a blank
            // base-data type ends the call without a dialog.
            return;
        }
        String bdType = baseDataObj.toString();
        Long dimId = dy.getLong("id");
        // The dimension is reloaded by id so that getDimensionTypeQFilter sees its full
        // configuration, not just the fields carried on the row.
        DynamicObject dimensionDy = PADimensionHelper.loadDimension(dimId);
        if (ObjectUtils.isEmpty(dimensionDy)) {
            return;
        }

        QFilter baseGroup = PADimensionHelper.getDimensionTypeQFilter(dimensionDy);
        // getDimensionTypeQFilter may return null; the null check on baseGroup keeps the caller's
        // filter unchanged in that case.
        if (filter == null) {
            filter = baseGroup;
        } else if (baseGroup != null) {
            filter = filter.and(baseGroup);
        }

        PARuleHelper.showF7ListView(plugIn, VIEW_LISTF7_BASEDATA, bdType, number, callBackId, null, filter, isMultiSelect, selectRows);
    }

    /**
     * Short form for single-select receiver lookups: enumeration replies come back under
     * "receiverdimensioninfo", and there is no extra filter and no preselection.
     */
    public static void processInteractiveDisplay(AbstractFormPlugin plugIn, Object baseDataObj, Object assistantObj, Object dimObj, String number, String callBackId) {

        // isMultiSelect false and selectRows null, so preselection comes from the model as
        // showF7ListView decides.
        PARuleHelper.processInteractiveDisplay(plugIn, baseDataObj, assistantObj, dimObj, number, callBackId, "receiverdimensioninfo", null, false, null);

    }

    /**
     * 以F7的方式打开列表界面
     *
     * @param plugIn        上下文 一般为界面
     * @param formId        表单ID
     * @param billFormId    表单单据ID
     * @param number
     * @param callBackId
     * @param caption
     * @param filter
     * @param isMultiSelect 是否多选
     * @param selectRows
     */
    public static void showF7ListView(AbstractFormPlugin plugIn, String formId, String billFormId, String number, String callBackId, String caption, QFilter filter, boolean isMultiSelect, Object[] selectRows) {
        IFormView view = plugIn.getView();
        IDataModel model = view.getModel();
        ListShowParameter fsp = new ListShowParameter();

        // The filter is wrapped as the list's only preset filter; with a null filter the list
        // opens unfiltered.
        if (filter != null) {
            fsp.setListFilterParameter(new ListFilterParameter(Collections.singletonList(filter), null));
        }
        // Preselection order: explicit selectRows win, otherwise a value read from the model, and
        // nothing when number is blank.
        if (!ObjectUtils.isEmpty(selectRows)) {
            fsp.setSelectedRows(selectRows);
        } else if (StringUtils.isNotBlank(number)) {
            // When number equals callBackId the value is read from the header field
            // "mappingmaptype" instead of an entry row.
            if (StringUtils.equals(callBackId, number)) {// 取全局变量
                fsp.setSelectedRows(new Object[]{model.getValue("mappingmaptype")});
            } else {// 取分录
                DynamicObject entry = (DynamicObject) model
                        .getEntryRowEntity(number, model.getEntryCurrentRowIndex(number));
                // The entry field stores ids joined by commas, so "101,102" becomes two
                // preselected rows; a blank field leaves nothing selected.
                String id = entry.getString(callBackId);
                if (StringUtils.isNotBlank(id)) {
                    fsp.setSelectedRows(id.split(","));
                }
            }
        }
        // 辅助资料一些特殊处理
        if (StringUtils.equals(VIEW_LISTF7_ASSISTANT, formId)) {
            fsp.setFormId(VIEW_LISTF7_BASEDATA);
            fsp.setBillFormId(VIEW_LISTF7_ASSISTANT);
            fsp.setUseOrgId(0L);
        } else {
            fsp.setFormId(formId);
            fsp.setBillFormId(billFormId);
        }
        // 弹出框显示方式.默认为模式显示
        fsp.getOpenStyle().setShowType(ShowType.Modal);
        // 弹出框架高、宽度
        StyleCss value = new StyleCss();
        // Fixed dialog size of 960 by 580 pixels, applied inline to the modal window.
        value.setHeight("580px");
        value.setWidth("960px");
        fsp.getOpenStyle().setInlineStyleCss(value);
        fsp.setF7ClickByFilter(true);
        if (StringUtils.isNotBlank(callBackId)) {
            // The caption is set only when callBackId is present; both callers inside this class
            // pass a null caption.
            fsp.setCaption(caption);// 界面标题
        }
        fsp.setHasRight(true);
        fsp.setLookUp(true);
        fsp.setMultiSelect(isMultiSelect);
        fsp.setShowUsed(true);
        fsp.setShowTitle(false);
        fsp.setShowQuickFilter(true);
        // Lookup mode with multi-select per caller; org isolation and permission checks are
        // switched on for the listed data.
        fsp.setIsolationOrg(true);
        // 关闭回调
        fsp.setCloseCallBack(new CloseCallBack(plugIn, callBackId));
        view.showForm(fsp);
    }

    /**
     * Opens the multi-line text dialog for free-text dimensions; the reply always arrives under
     * the fixed action id "otherCallBack".
     */
    public static void openView(AbstractFormPlugin plugIn, String dimensionName, String dimensionValue) {
        FormShowParameter param = new FormShowParameter();
        // 维度界面 按行打开文本类输入框
        param.setFormId("pa_multitext");
        param.setCaption(dimensionName);
        // 模式展示
        param.getOpenStyle().setShowType(ShowType.Modal);
        if (StringUtils.isNotBlank(dimensionValue)) {
            // Existing text is split on newlines so that each line becomes one entry in the
            // dialog, e.g. "a\nb" gives ["a","b"].
            param.setCustomParam("params", dimensionValue.split("\n"));
        }
        // 关闭回调对象
        param.setCloseCallBack(new CloseCallBack(plugIn, "otherCallBack"));
        // 打开界面
        plugIn.getView().showForm(param);
    }

    public static void openDimensionInfoView(AbstractFormPlugin plugIn, String dimensionValue, long dimensionId, String dimensionName, String callBackId) {

        // Single-select form of the enumeration dialog.
        PARuleHelper.openDimensionInfoView(plugIn, dimensionValue, dimensionId, dimensionName, callBackId, false);
    }

    /**
     * 打开固定值枚举界面
     *
     * @param plugIn
     * @param dimensionValue
     * @param dimensionId
     * @param dimensionName
     * @param callBackId
     */
    public static void openDimensionInfoView(AbstractFormPlugin plugIn, String dimensionValue, long dimensionId, String dimensionName, String callBackId, boolean isMultiSelect) {
        FormShowParameter param = new FormShowParameter();
        // Room for the three custom parameters the enumeration dialog reads: dimensionId,
        // ismultiselect and an optional choseEnum.
        Map<String, Object> customParams = new HashMap<>(4);
        customParams.put("dimensionId", dimensionId);
        // 多选标志
        customParams.put("ismultiselect", isMultiSelect);
        if (StringUtils.isNotBlank(dimensionValue)) {
            // choseEnum is sent only when a prior value exists, so a first-time open has no
            // preselection key at all.
            customParams.put("choseEnum", dimensionValue);
        }
        param.setFormId("pa_dimensioninfo");
        param.setCaption(dimensionName);
        // 模式展示
        param.getOpenStyle().setShowType(ShowType.Modal);
        param.setCustomParams(customParams);
        // 关闭回调对象
        param.setCloseCallBack(new CloseCallBack(plugIn, callBackId));
        // 打开界面
        plugIn.getView().showForm(param);
    }

    /**
     * 枚举值维度界面返回操作 targetdimensionvalueentryentity
     *
     * @param plugIn        上下文
     * @param result        接收返回的值
     * @param entry         分录标识
     * @param text          维度值tag字段，存放枚举类id
     * @param textE         维度值,存放枚举类文本
     */
    public static void processDimensionInfoCloseBack(AbstractFormPlugin plugIn, Object result, String entry, String text, String textE) {

        PARuleHelper.processDimensionInfoCloseBack(plugIn, result, entry, text, textE, null);
    }

    /**
     * 枚举值维度界面返回操作 targetdimensionvalueentryentity
     *
     * @param plugIn
     * @param result        接收返回的值
     * @param entry         分录标识
     * @param text          维度值tag字段，存放枚举类id
     * @param textE         维度值,存放枚举类文本
     * @param dimensionText 维度接收字段
     */
    public static void processDimensionInfoCloseBack(AbstractFormPlugin plugIn, Object result, String entry, String text, String textE, String dimensionText) {
        // 返回关闭的值为空
        if (ObjectUtils.isEmpty(result)) {
            return;
        }
        IDataModel model = plugIn.getView().getModel();
        // The result is a JSON object string whose keys id, title, value and text are read as
        // strings; title and value go to the row, text to the optional dimension field.
        HashMap<String, String> map = (HashMap) SerializationUtils.fromJsonString(result.toString(), Map.class);
        String id = map.get("id");
        String title = map.get("title");
        String value = map.get("value");
        String textTag = map.get("text");

        // All writes target the entry's current row, so the focused row must not change between
        // opening the dialog and its close callback.
        int i = model.getEntryCurrentRowIndex(entry);
        // title and value are cut to their first 1024 characters, e.g. a 1500-character title is
        // stored as its first 1024.
        model.setValue(textE, title.length() > 1024 ? title.substring(0, 1024) : title, i);
        model.setValue(text, value.length() > 1024 ? value.substring(0, 1024) : value, i);
        // The dimension field gets text cut to 255 characters, while its "_tag" companion keeps
        // the whole text.
        if (StringUtils.isNotBlank(dimensionText)) {
            model.setValue(dimensionText, textTag.length() > 255 ? textTag.substring(0, 255) : textTag);
            model.setValue(dimensionText + "_tag", textTag, i);
        }
    }

    /**
     * 整合消息缓存 以发起者和标识全名，存放分析系统名称
     *
     * @param plugIn 上下文
     * @param flag   是否放开编辑
     */
    public static void processCache(final AbstractFormPlugin plugIn, final boolean flag) {

        IFormView view = plugIn.getView();
        IDataModel model = view.getModel();
        // The name is taken in the current session language from the multilingual value, so the
        // cache records one language per write.
        String name = ((OrmLocaleValue) model.getValue("name")).get(Lang.get().toString());
        String number = model.getValue("number").toString();
        // 存进父页面缓存中，用于TIPS信息
        IPageCache pcache = view.getParentView().getPageCache();
        Map<String, Tuple<String, Integer>> map = new HashMap<>();
        // Existing entries are loaded first and then merged, so each sender number keeps one entry
        // and a repeat call replaces it.
        String content = pcache.get("tips_sender");
        if (StringUtils.isNotBlank(content)) {
            // Parsed as a raw HashMap, so entries read back are fastjson's generic objects rather
            // than typed Tuple values.
            map = JSON.parseObject(content, map.getClass());
        }
        // flag true stores 0 and false stores 1 beside the name under the sender's number.
        if (flag) {
            map.put(number, new Tuple<>(name, 0));
        } else {
            map.put(number, new Tuple<>(name, 1));
        }
        pcache.put("tips_sender", SerializationUtils.toJsonString(map));
    }

    /**
     * 获取期间维度过滤条件
     *
     * @return
     */
    public static QFilter getAnalysisPeriodFilter() {
        // Matches models having a period-necessity dimension of database or date type whose source
        // is not pa_analysisperiod.
        QFilter filter = new QFilter("dimension_entry.necessity_dim", "=",
                DimensionNecessityEnum.PERIOD.getCode());
        filter.and("dimension_entry.dimension.dimensiontype", "in",
                new String[]{DimensionTypeEnum.DATABASE.getCodeString(), DimensionTypeEnum.DATE.getCodeString()});
        filter.and(QFilter.of(" dimension_entry.dimension.dimensionsource != 'pa_analysisperiod'"));
        return filter;
    }

    /**
     * 获取期间维度的过滤条件（维度来源为bd_period）
     *
     * @return
     */
    public static QFilter getOnlyPeriodFilter() {
        // Narrower than getAnalysisPeriodFilter: only database-type period dimensions whose source
        // is bd_period.
        QFilter filter = new QFilter("dimension_entry.necessity_dim", "=",
                DimensionNecessityEnum.PERIOD.getCode());
        filter.and("dimension_entry.dimension.dimensiontype", "=",
                DimensionTypeEnum.DATABASE.getCodeString());
        filter.and(QFilter.of("dimension_entry.dimension.dimensionsource = 'bd_period'"));
        return filter;
    }

    /**
     * 排除时间维度
     *
     * @return
     */
    public static QFilter getDateTimeFilterInModel() {
        // Keeps period-necessity dimensions whose type is anything but date.
        QFilter filter = new QFilter("dimension_entry.necessity_dim", "=", DimensionNecessityEnum.PERIOD.getCode());
        filter.and("dimension_entry.dimension.dimensiontype", "!=", DimensionTypeEnum.DATE.getCodeString());
        return filter;
    }

    /**
     * 排除维度中含有时间维度的模型
     *
     * @param systemId 分析系统id
     * @return QFilter
     */
    public static QFilter getDateTimeNotMustFilterInModel(long systemId) {
        // Finds every analysis model that has at least one date-type dimension, limited to one
        // analysis system when systemId is not 0.
        QFilter filter = new QFilter("dimension_entry.dimension.dimensiontype", "=", DimensionTypeEnum.DATE.getCodeString());
        if (systemId != 0) {
            filter = filter.and("analysis_system", "=", systemId);
        }
        DynamicObjectCollection dys = QueryServiceHelper.query("pa_analysismodel", "id", new QFilter[]{filter});
        // The collected ids are turned into a "not in" filter, so the result selects the models
        // without a date dimension; an empty set excludes nothing.
        Set<Long> modelIds = dys.stream().map(dy -> dy.getLong("id")).collect(Collectors.toSet());
        return new QFilter("id", "not in", modelIds);
    }

    /**
     * 过滤条件筛选时，若为分析系统字段则移除分析模型的过滤值
     *
     * @param args         返回字段参数
     * @param pageCache    缓存
     * @param field        过滤字段
     * @param systemIdField 分析系统字段
     * @param modelIdField 分析模型字段
     */
    @SuppressWarnings("unchecked")
    public static void processFilterItemSelectedByDefault(FilterContainerSearchClickArgs args, IPageCache pageCache, String field, String systemIdField, String modelIdField) {
        // 当前字段不是分析系统字段，直接返回
        if (!StringUtils.equals(systemIdField, field)) {
            // Only a search on the analysis system field resets the model filter; other fields
            // leave the filter values untouched.
            return;
        }

        // Each custom filter entry maps keys such as "FieldName" to value lists; entries whose
        // first field name equals modelIdField are dropped in place.
        List<Map<String, List<Object>>> customfilter = (List<Map<String, List<Object>>>) args.getFilterValues().get("customfilter");
        if (!CollectionUtils.isEmpty(customfilter)) {
            // Editing the list inside args means the search that follows runs without the stale
            // model restriction.
            customfilter.removeIf(t -> t.get("FieldName").get(0).equals(modelIdField));
        }
    }

    /**
     * Returns a new mutable list each time, so callers may add items without affecting others.
     */
    public static List<ComboItem> getEmptyComboItems() {
        return new ArrayList<>(1);
    }

    /**
     * 列表字段过滤条件下拉框筛选值
     *
     * @param entityName 实体id
     * @param filter   过滤条件
     * @return List<ComboItem>
     */
    public static List<ComboItem> getComboItems(String entityName, QFilter filter) {
        // Default query reads id, name, number and enable, ordered by number; only name and id
        // feed the items.
        return PARuleHelper.getComboItems(entityName, filter, "id,name,number,enable", "number");
    }

    /**
     * 列表字段过滤条件下拉框筛选值
     *
     * @param entityName 实体id
     * @param filter   过滤条件
     * @param queryFields 查询字段
     * @param orderBy orderBy字段
     * @return List<ComboItem>
     */
    public static List<ComboItem> getComboItems(String entityName, QFilter filter, String queryFields, String orderBy) {
        // filter.toArray is called without a null check, so callers must pass a filter.
        DynamicObjectCollection dataCol = QueryServiceHelper.query(entityName, queryFields, filter.toArray(), orderBy);
        if (dataCol == null || dataCol.isEmpty()) {
            return getEmptyComboItems();
        }
        List<ComboItem> comboItems = new ArrayList<>(dataCol.size());
        for (DynamicObject obj : dataCol) {
            ComboItem item = new ComboItem();
            // Caption is the plain name and value is the id as text, e.g. id 42 named "East" gives
            // caption "East" and value "42".
            item.setCaption(new LocaleString(obj.getString("name")));
            item.setValue(String.valueOf(obj.getLong("id")));
            item.setItemVisible(true);
            comboItems.add(item);
        }
        return comboItems;
    }

    /**
     * Sets combo items on scheme or common filter columns; any other FilterColumn type is left as
     * it is.
     */
    public static void setComboItems(FilterColumn filterColumn, List<ComboItem> comboItemList) {
        if (filterColumn instanceof SchemeFilterColumn) {
            ((SchemeFilterColumn) filterColumn).setComboItems(comboItemList);
        } else if (filterColumn instanceof CommonFilterColumn) {
            ((CommonFilterColumn) filterColumn).setComboItems(comboItemList);
        }
    }

    /**
     * 通过规则组ID获取规则步骤摘要开关项集合
     *
     * @param ruleGroupId 规则组ID
     * @return Map[Long, Boolean] key-规则步骤ID, value-是否摘要
     */
    public static Map<Long, Boolean> getRuleSummarySwitchItemsByRuleGroupId(Long ruleGroupId) {
        // Step ids key the map in step order; if two steps share an id, the later summary flag
        // replaces the earlier one.
        List<BusinessStepSummaryItemDTO> ruleStepSummaryItemsByRuleGroupId = getRuleStepSummaryDTOByRuleGroupId(ruleGroupId);
        Map<Long, Boolean> ruleStepSummarySwitchItemsMap = new LinkedHashMap<>(ruleStepSummaryItemsByRuleGroupId.size());
        if (CollectionUtils.isEmpty(ruleStepSummaryItemsByRuleGroupId)) {
            return ruleStepSummarySwitchItemsMap;
        }
        for (BusinessStepSummaryItemDTO businessStepSummaryItemDTO : ruleStepSummaryItemsByRuleGroupId) {
            ruleStepSummarySwitchItemsMap.put(businessStepSummaryItemDTO.getStepId(), businessStepSummaryItemDTO.getSummary());
        }
        return ruleStepSummarySwitchItemsMap;
    }

    /**
     * 通过规则组ID获取规则步骤摘要信息项
     *
     * @param ruleGroupId 规则组ID
     * @return 规则步骤摘要信息项
     */
    public static List<BusinessStepSummaryItemDTO> getRuleStepSummaryDTOByRuleGroupId(Long ruleGroupId) {
        // Loaded from cache under pa_businessplan; a missing group is an error here, not an empty
        // result.
        DynamicObject ruleGroup = BusinessDataServiceHelper.loadSingleFromCache(ruleGroupId, "pa_businessplan");
        if (ruleGroup == null) {
            throw new KDBizException("current ruleGroup is unExist");
        }
        // Passes the saved on/off settings JSON together with the group's rule entries, so the
        // result merges saved choices with current steps.
        return getRuleStepSummaryItems(ruleGroup.getString("rulesummaryswitchdata_tag"), ruleGroup.getDynamicObjectCollection("pa_businessplan_rule"));
    }

    /**
     * 获取规则步骤摘要信息项
     *
     * @param ruleSummarySettingTag 规则摘要设定值JSON字符串
     * @param businessRules         业务规则集合
     * @return 规则步骤摘要信息项
     */
    public static List<BusinessStepSummaryItemDTO> getRuleStepSummaryItems(String ruleSummarySettingTag, DynamicObjectCollection businessRules) {
        // Saved settings map step id to flag; with no saved JSON every lookup falls back to the
        // default below.
        LinkedHashMap<Long, Boolean> stepSummaryHistorySettingMap = new LinkedHashMap<>(8);
        if (StringUtils.isNotBlank(ruleSummarySettingTag)) {
            stepSummaryHistorySettingMap = JSON.parseObject(ruleSummarySettingTag, new TypeReference<LinkedHashMap<Long, Boolean>>() {
            });
        }
        // Entries without a linked rule are skipped, so ruleIndex counts only rules that exist.
        List<DynamicObject> businessRulesInGroup = businessRules.stream().map(entry -> entry.getDynamicObject("rulenumber")).filter(Objects::nonNull).collect(Collectors.toList());

        int ruleIndex = 0;
        List<BusinessStepSummaryItemDTO> businessStepSummaryItemDTOS = new ArrayList<>(8);
        for (DynamicObject businessRule : businessRulesInGroup) {
            // stepIndex restarts for each rule; with ruleIndex it identifies the last step of the
            // last rule.
            DynamicObjectCollection stepEntry = businessRule.getDynamicObjectCollection("stepentry");
            int stepIndex = 0;
            for (DynamicObject step : stepEntry) {
                BusinessStepSummaryItemDTO businessStepSummaryItemDTO = new BusinessStepSummaryItemDTO();
                businessStepSummaryItemDTO.setBusinessRuleId(businessRule.getLong("id"));
                DataReviewRuleTypeEnum cardHandleType = DataReviewRuleTypeEnum.getEnumByCode(step
                        .getString("cardhandletype"));
                // The step id comes from the derivation or share model depending on the step type;
                // other types leave the id unset.
                if (cardHandleType != null) {
                    switch (cardHandleType) {
                        case DERIVATION:
                            businessStepSummaryItemDTO.setStepId(step.getDynamicObject("cardderivationmodel").getLong("id"));
                            break;
                        case SHARE:
                            businessStepSummaryItemDTO.setStepId(step.getDynamicObject("cardsharemodel").getLong("id"));
                            break;
                        default:
                            break;
                    }
                }
                businessStepSummaryItemDTO.setStepName(step.getString("cardstepname"));
                businessStepSummaryItemDTO.setRuleTypeEnum(cardHandleType);
                // The final step of the final rule is always summarized, e.g. with rules of 2 and
                // 3 steps the item at ruleIndex 1, stepIndex 2 is forced true.
                if (ruleIndex == businessRulesInGroup.size() - 1 && stepIndex == stepEntry.size() - 1) {
                    businessStepSummaryItemDTO.setSummary(Boolean.TRUE);
                } else {
                    // Other steps take their saved flag by step id, defaulting to true for steps
                    // with no saved setting.
                    businessStepSummaryItemDTO.setSummary(stepSummaryHistorySettingMap.getOrDefault(businessStepSummaryItemDTO.getStepId(), Boolean.TRUE));
                }
                businessStepSummaryItemDTOS.add(businessStepSummaryItemDTO);
                stepIndex++;
            }
            ruleIndex++;
        }
        // Row enablement is set after all items exist, because it needs to know which item is
        // last.
        updateRowEnableOfStepItems(businessStepSummaryItemDTOS);
        return businessStepSummaryItemDTOS;
    }

    /**
     * 更新规则步骤信息项行状态
     *
     * @param businessStepSummaryItemDTOS 规则步骤信息项
     */
    private static void updateRowEnableOfStepItems(List<BusinessStepSummaryItemDTO> businessStepSummaryItemDTOS) {
        // Only share steps are checked; their ids are loaded together in one cache call.
        Object[] shareStepIds = businessStepSummaryItemDTOS.stream()
                .filter(dto -> DataReviewRuleTypeEnum.SHARE == dto.getRuleTypeEnum())
                .map(BusinessStepSummaryItemDTO::getStepId).toArray();
        Map<Object, DynamicObject> shareStepDYs = BusinessDataServiceHelper.loadFromCache(shareStepIds, "pa_sharerulenew");
        List<Long> unEnableRowStepIds = new ArrayList<>();
        if (!CollectionUtils.isEmpty(shareStepDYs)) {
            for (DynamicObject shareStep : shareStepDYs.values()) {
                // The org dimension is the model's first entry with ORG necessity; a model without
                // one throws rather than guessing.
                Long orgDimensionId = shareStep.getDynamicObject("analysismodel").getDynamicObjectCollection("dimension_entry").stream()
                        .filter(entry -> DimensionNecessityEnum.ORG == DimensionNecessityEnum.getEnum(entry.getString("necessity_dim")))
                        .map(entry -> entry.getDynamicObject("dimension").getLong("id")).findFirst()
                        .orElseThrow(() -> new KDBizException("org necessary dimension is unExist"));
                // 判断步骤接收方是否包含组织维度，包含则禁用行
                boolean existOrgDimension = shareStep.getDynamicObjectCollection("receiveentryentity").stream()
                        .anyMatch(entry -> orgDimensionId == entry.getDynamicObject("receivedimension").getLong("id"));
                if (existOrgDimension) {
                    unEnableRowStepIds.add(shareStep.getLong("id"));
                }
            }
        }

        for (int i = 0; i < businessStepSummaryItemDTOS.size(); i++) {
            BusinessStepSummaryItemDTO businessStepSummaryItemDTO = businessStepSummaryItemDTOS.get(i);
            // The last item is always read-only, matching its forced true summary in
            // getRuleStepSummaryItems.
            if (i == businessStepSummaryItemDTOS.size() - 1) {
                // 存储开关必须为打开状态，故最后一行必须禁用
                businessStepSummaryItemDTO.setRowEnable(false);
            } else {
                // Other rows are disabled only when their step id was marked above.
                businessStepSummaryItemDTO.setRowEnable(!unEnableRowStepIds.contains(businessStepSummaryItemDTO.getStepId()));
            }
        }
    }

    /**
     * 是否跨组织分摊规则
     *
     * @param allocationRuleId 分摊规则id
     * @return boolean 是（true）/否（false）
     */
    public static boolean isCrossOrgAllocation(Long allocationRuleId) {
        // 获取分摊规则对象
        DynamicObject allocationRuleDy = BusinessDataServiceHelper.loadSingleFromCache(allocationRuleId,
                "pa_sharerulenew");
        // A missing rule or model yields false rather than an error.
        if (allocationRuleDy == null) {
            return false;
        }
        // 获取分析模型对象
        Long analysisModelId = allocationRuleDy.getLong("analysismodel_id");
        DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId,
                "pa_analysismodel");
        if (analysisModelDy == null) {
            return false;
        }
        // 获取模型中必录维度为组织的维度的编号
        String orgDimNumber = null;
        // 获取分析模型的维度分录
        DynamicObjectCollection dimensionDyCol = analysisModelDy
                .getDynamicObjectCollection("dimension_entry");
        // If several entries carry ORG necessity, the last one with a dimension sets orgDimNumber.
        for (DynamicObject dimensionEntryDy : dimensionDyCol) {
            String necessityDim = dimensionEntryDy.getString("necessity_dim");
            // Entries without a necessity code are ordinary dimensions and are skipped.
            if (necessityDim == null || necessityDim.isEmpty()) {
                continue;
            }
            if (DimensionNecessityEnum.ORG.getCode().equals(necessityDim)) {
                DynamicObject dimensionDy = dimensionEntryDy.getDynamicObject("dimension");
                if (dimensionDy == null) {
                    continue;
                }
                orgDimNumber = dimensionDy.getString("number");
            }
        }
        // 获取分摊分录
        DynamicObjectCollection receiveEntryDyCol = allocationRuleDy
                .getDynamicObjectCollection("receiveentryentity");
        // 获取分摊分录中所有的接收维度列表
        List<String> dimNumberList = receiveEntryDyCol.stream().map(entryDy -> {
            DynamicObject dimDy = entryDy.getDynamicObject("receivedimension");
            return dimDy != null ? dimDy.getString("number") : null;
        }).filter(Objects::nonNull).collect(Collectors.toList());
        // 若维度列表中包含组织维度则为跨组织分摊
        return dimNumberList.contains(orgDimNumber);
    }

    /**
     * 获取业务规则中分摊步骤所用的所有分摊规则
     *
     * @param businessRuleId 业务规则id
     * @return List<Long> 分摊规则id列表
     */
    public static List<Long> getAllocationRuleIdList(Long businessRuleId) {
        // 加载业务规则
        DynamicObject businessRuleDy = BusinessDataServiceHelper.loadSingleFromCache(businessRuleId, "pa_businessrule");
        // A missing business rule yields an empty list, not null.
        if (businessRuleDy == null) {
            return new ArrayList<>();
        }
        // 获取业务规则的步骤分录
        DynamicObjectCollection stepDyCol = businessRuleDy.getDynamicObjectCollection("stepentry");
        List<Long> idList = new ArrayList<>();
        for (DynamicObject stepDy : stepDyCol) {
            // 取类型为分摊的步骤
            String type = stepDy.getString("cardhandletype");
            // Only steps with handle type "B" contribute, which the comment marks as allocation;
            // their cardsharemodel ids are collected in step order and may repeat.
            if ("B".equals(type)) {
                // 若类型为分摊，获取分摊规则id
                idList.add(stepDy.getLong("cardsharemodel_id"));
            }
        }
        return idList;
    }

    /**
     * 获取分摊规则中的组织维度的过滤条件
     *
     * @param allocationRuleId 分摊规则id
     * @param analysisModelId  分析模型id
     * @return QFilter 组织维度的过滤条件
     */
    public static QFilter getAllocationRuleOrgFilter(Long allocationRuleId, Long analysisModelId) {
        // 加载分摊规则及分析模型
        DynamicObject allocationRuleDy = BusinessDataServiceHelper.loadSingleFromCache(allocationRuleId, "pa_sharerulenew");
        DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        // Either record missing gives null, which callers must treat as no org filter.
        if (allocationRuleDy == null || analysisModelDy == null) {
            return null;
        }
        // 获取模型中的组织维度编号
        String orgDimNumber = null;
        DynamicObjectCollection dimensionDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
        // As in isCrossOrgAllocation, the last ORG-necessity entry with a dimension decides the
        // org dimension number.
        for (DynamicObject dimensionEntryDy : dimensionDyCol) {
            String necessityDim = dimensionEntryDy.getString("necessity_dim");
            if (necessityDim == null || necessityDim.isEmpty()) {
                continue;
            }
            if (DimensionNecessityEnum.ORG.getCode().equals(necessityDim)) {
                DynamicObject dimensionDy = dimensionEntryDy.getDynamicObject("dimension");
                if (dimensionDy == null) {
                    continue;
                }
                orgDimNumber = dimensionDy.getString("number");
            }
        }
        if (orgDimNumber == null) {
            return null;
        }

        // 根据模型上的组织维度，找到分摊规则上相同的维度
        List<DynamicObject> orgDyList = new ArrayList<>();
        DynamicObjectCollection sendEntryDyCol = allocationRuleDy.getDynamicObjectCollection("sendentryentity");
        // Sender rows are matched to the model's org dimension by number; the rule may hold
        // several rows for it.
        for (DynamicObject sendDy : sendEntryDyCol) {
            String number = sendDy.getDynamicObject("senddimension").getString("number");
            if (StringUtils.equals(orgDimNumber, number)) {
                orgDyList.add(sendDy);
            }
        }
        if (orgDyList.isEmpty()) {
            return null;
        }
        // 获取组织维度过滤条件
        QFilter orgFilter = null;
        // The model is wrapped so each sender dimension can be looked up with its data type and
        // source.
        PAAnalysisModelModel paAnalysisModelModel = new PAAnalysisModelModel();
        paAnalysisModelModel.loadFromDynamicObject(analysisModelDy);
        for (DynamicObject orgDy : orgDyList) {
            String type = orgDy.getString("senddimtype");
            String sendCondition = orgDy.getString("combofield");
            String idStr = orgDy.getString("dimensionid");
            String valueStr = orgDy.getString("dimensionvalue");
            String text = orgDy.getString("dimensiontext_tag");
            String baseEntityId = orgDy.getString("sendmatename");
            PADimensionModel dimensionModel = paAnalysisModelModel.getDim(orgDy.getDynamicObject("senddimension").getPkValue());
            // For database dimensions the base entity comes from the model dimension's source,
            // overriding the name stored on the sender row.
            if (null != dimensionModel && dimensionModel.getDataType() == DimensionTypeEnum.DATABASE) {
                if (null != dimensionModel.getSource()) {
                    baseEntityId = dimensionModel.getSource().getNumber();
                }
            }
            String value = "";
            FilterConditionEnum conditionEnum = FilterConditionEnum.getFilterConditionEnum(sendCondition);
            // A value list is built only for IN and NOT_IN; other conditions get an empty value.
            if (conditionEnum == FilterConditionEnum.IN || conditionEnum == FilterConditionEnum.NOT_IN) {
                value = ModelUtil.getDimValue(type, text, idStr, valueStr);
            }
            // 获取分摊规则过滤条件
            QFilter dimQFilter = ModelUtil.getDimQFilter(type, "id", baseEntityId, sendCondition, value);
            if (orgFilter == null) {
                orgFilter = dimQFilter;
            } else {
                orgFilter.and(dimQFilter);
            }
        }
        return orgFilter;
    }

    /**
     * 获取分摊规则中的科目维度过滤条件
     *
     * @param allocationRuleId 分摊规则id
     * @param analysisModelId  分析模型id
     * @return QFilter 科目维度的过滤条件
     */
    public static QFilter getAllocationRuleAccountFilter(Long allocationRuleId, Long analysisModelId) {
        // 加载分摊规则及分析模型
        DynamicObject allocationRuleDy = BusinessDataServiceHelper.loadSingleFromCache(allocationRuleId, "pa_sharerulenew");
        DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        // Same flow as getAllocationRuleOrgFilter but for the ACCOUNT-necessity dimension.
        if (allocationRuleDy == null || analysisModelDy == null) {
            return null;
        }
        // 获取模型中的科目维度编号
        String accountDimNumber = null;
        DynamicObjectCollection dimensionDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
        // The last entry with ACCOUNT necessity and a dimension sets accountDimNumber.
        for (DynamicObject dimensionEntryDy : dimensionDyCol) {
            String necessityDim = dimensionEntryDy.getString("necessity_dim");
            if (necessityDim == null || necessityDim.isEmpty()) {
                continue;
            }
            if (DimensionNecessityEnum.ACCOUNT.getCode().equals(necessityDim)) {
                DynamicObject dimensionDy = dimensionEntryDy.getDynamicObject("dimension");
                if (dimensionDy == null) {
                    continue;
                }
                accountDimNumber = dimensionDy.getString("number");
            }
        }
        if (accountDimNumber == null) {
            return null;
        }
        // 根据模型上的科目维度，找到分摊规则上相同的维度
        List<DynamicObject> accountDyList = new ArrayList<>();
        DynamicObjectCollection sendEntryDyCol = allocationRuleDy.getDynamicObjectCollection("sendentryentity");
        // Sender rows are matched to the account dimension by number.
        for (DynamicObject sendDy : sendEntryDyCol) {
            String number = sendDy.getDynamicObject("senddimension").getString("number");
            if (StringUtils.equals(accountDimNumber, number)) {
                accountDyList.add(sendDy);
            }
        }
        if (accountDyList.isEmpty()) {
            return null;
        }
        // 获取科目维度过滤条件
        QFilter accountFilter = null;
        PAAnalysisModelModel paAnalysisModelModel = new PAAnalysisModelModel();
        paAnalysisModelModel.loadFromDynamicObject(analysisModelDy);
        for (DynamicObject accountDy : accountDyList) {
            String type = accountDy.getString("senddimtype");
            String sendCondition = accountDy.getString("combofield");
            String idStr = accountDy.getString("dimensionid");
            String valueStr = accountDy.getString("dimensionvalue");
            String text = accountDy.getString("dimensiontext_tag");
            String baseEntityId = accountDy.getString("sendmatename");
            PADimensionModel dimensionModel = paAnalysisModelModel.getDim(accountDy.getDynamicObject("senddimension").getPkValue());
            // Database dimensions take their base entity from the model dimension's source.
            if (null != dimensionModel && dimensionModel.getDataType() == DimensionTypeEnum.DATABASE) {
                if (null != dimensionModel.getSource()) {
                    baseEntityId = dimensionModel.getSource().getNumber();
                }
            }
            String value = "";
            FilterConditionEnum conditionEnum = FilterConditionEnum.getFilterConditionEnum(sendCondition);
            // Only IN and NOT_IN conditions carry a value list; others pass an empty value.
            if (conditionEnum == FilterConditionEnum.IN || conditionEnum == FilterConditionEnum.NOT_IN) {
                value = ModelUtil.getDimValue(type, text, idStr, valueStr);
            }
            // 获取分摊规则过滤条件
            QFilter dimQFilter = ModelUtil.getDimQFilter(type, "id", baseEntityId, sendCondition, value);
            if (accountFilter == null) {
                accountFilter = dimQFilter;
            } else {
                accountFilter.and(dimQFilter);
            }
        }
        return accountFilter;
    }

    /**
     * 获取规则套中的业务规则作用期间
     *
     * @param businessRuleId 业务规则id
     * @param analysisModelId  分析模型id
     * @return QFilter  作用期间过滤条件
     */
    public static QFilter getBusinessRulePeriodFilter(Long businessRuleId, Long analysisModelId) {
        // 加载业务规则
        DynamicObject businessRuleDy = BusinessDataServiceHelper.loadSingleFromCache(businessRuleId, "pa_businessrule");
        // Without the business rule no period range exists, so null is returned.
        if (businessRuleDy == null) {
            return null;
        }
        // 加载分析模型
        DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        // 获取分析模型中的期间维度
        QFilter periodTypeQFilter = PAExecutorHelper.getBaseQFilter(analysisModelDy, DimensionNecessityEnum.PERIOD.getCode());
        // 获取期间类型对象
        DynamicObject periodTypeDy = BusinessDataServiceHelper.loadSingleFromCache("bd_period", new QFilter[]{periodTypeQFilter});
        // 获取业务规则中起始期间id
        Long startPeriodId = businessRuleDy.getLong("startperiod_id");
        // Start and end periods are loaded by id so their begin and end dates can bound the range.
        QFilter startPeriodIdFilter = new QFilter("id", "=", startPeriodId);
        // 加载起始期间对象
        DynamicObject startPeriodDy = BusinessDataServiceHelper.loadSingleFromCache("bd_period", new QFilter[]{startPeriodIdFilter});
        // 获取业务规则中结束期间id
        Long endPeriodId = businessRuleDy.getLong("endperiod_id");
        QFilter endPeriodIdFilter = new QFilter("id", "=", endPeriodId);
        // 加载结束期间对象
        DynamicObject endPeriodDy = BusinessDataServiceHelper.loadSingleFromCache("bd_period", new QFilter[]{endPeriodIdFilter});
        // Any of the three period records missing gives null instead of a partial range.
        if (periodTypeDy == null || startPeriodDy == null || endPeriodDy == null) {
            return null;
        }
        // 获取期间类型id
        Object periodTypeId = periodTypeDy.getDynamicObject("periodtype").getPkValue();
        // 获取起始期间的起始日期及结束期间的结束日期
        Date startDate = startPeriodDy.getDate("begindate");
        Date endDate = endPeriodDy.getDate("enddate");
        // 生成期间范围过滤条件
        QFilter typeFilter = new QFilter("periodtype", "=", periodTypeId);
        // The range keeps periods of the same type that start on or after the start period's begin
        // date and end on or before the end period's end date, so with start P1 and end P3 both
        // ends are included.
        QFilter startDateFilter = new QFilter("begindate", ">=", startDate);
        QFilter endDateFilter = new QFilter("enddate", "<=", endDate);
        return typeFilter.and(startDateFilter).and(endDateFilter);
    }

    /**
     * 获取业务规则中的科目过滤条件
     *
     * @param businessRuleId 业务规则id
     * @param analysisModelId 分析模型
     * @return  QFilter 科目维度过滤条件
     */
    public static QFilter getBusinessRuleAccountFilter(Long businessRuleId, Long analysisModelId) {
        // Either record missing gives null.
        DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
        DynamicObject businessRuleDy = BusinessDataServiceHelper.loadSingleFromCache(businessRuleId, "pa_businessrule");
        if (analysisModelDy == null || businessRuleDy == null) {
            return null;
        }
        long accountDimId = 0L;
        // 获取分析模型的维度分录
        DynamicObjectCollection dimensionEntryDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
        // If several entries carry ACCOUNT necessity, the last one's dimension id is used; with
        // none the id stays 0.
        for (DynamicObject dimDy : dimensionEntryDyCol) {
            if (DimensionNecessityEnum.ACCOUNT.getCode().equals(dimDy.getString("necessity_dim"))) {
                accountDimId = dimDy.getLong("dimension_id");
            }
        }
        // 加载维度对象
        DynamicObject accountDimDy = PADimensionHelper.loadDimension(accountDimId);
        if (accountDimDy == null) {
            return null;
        }
        // 获取科目维度中基础资料实体标识
        String accountEntityName = accountDimDy.getDynamicObject("dimensionsource").getPkValue().toString();
        // 获取科目维度编号
        String accountDimNumber = accountDimDy.getString("number");
        // 获取业务规则中的科目过滤条件json字符串
        String accountFilterTag = businessRuleDy.getString("accountfilter_tag");
        // Saved conditions prefix fields with the dimension number, e.g. "ACC.number"; stripping
        // "ACC." makes them fields of the base entity itself.
        String filterJson = accountFilterTag == null ? null : accountFilterTag.replace(accountDimNumber + ".", "");
        // A rule without account conditions gives null.
        if (StringUtils.isEmpty(filterJson)) {
            return null;
        }
        // 生成科目过滤条件对象
        FilterCondition filterCondition = SerializationUtils.fromJsonString(filterJson, FilterCondition.class);
        // The condition is compiled against the base entity's metadata, so its field names must
        // exist on that entity.
        FilterBuilder filterBuilder = new FilterBuilder(EntityMetadataCache.getDataEntityType(accountEntityName), filterCondition);
        // 获取过滤条件
        filterBuilder.buildFilter(false);
        QFilter accountFilter = filterBuilder.getQFilter();
        // 基础资料维度类型过滤
        QFilter dimensionTypeQFilter = PADimensionHelper.getDimensionTypeQFilter(accountDimDy);
        // 拼接科目维度过滤
        return accountFilter.and(dimensionTypeQFilter);
    }
}
