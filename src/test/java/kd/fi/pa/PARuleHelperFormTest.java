/*
 * Drives PARuleHelper the way a form plug-in does, with a mocked view and data model, and checks
 * which forms it opens, what it writes back into the model, and which filters and combo items it
 * builds. The plug-in is an empty AbstractFormPlugin bound to the mock view, whose model reports
 * row 2 as the current row of entry. Dialog parameters are read back by capturing every showForm
 * call. The records that pickers and filters query are saved through TestData, using 2000s ids for
 * pickers and 2100s ids for model filters.
 */
package kd.fi.pa;

import static kd.fi.pa.TestData.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.OrmLocaleValue;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.filter.CommonFilterColumn;
import kd.bos.filter.SchemeFilterColumn;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.events.FilterContainerSearchClickArgs;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.fi.pa.helper.PARuleHelper;

/**
 * PARuleHelper as form plug-ins call it: pickers, dialogs, page cache and list filters.
 */
class PARuleHelperFormTest {

    /**
     * Unstubbed getters on this mock return null, and its setValue calls are only recorded for
     * verification, never applied.
     */
    private final IDataModel model = mock(IDataModel.class);

    private final IFormView view = mock(IFormView.class);

    /**
     * An empty anonymous subclass gives PARuleHelper a plug-in that reaches the mock model and
     * shows forms through the mock view.
     */
    private final AbstractFormPlugin plugin = new AbstractFormPlugin() {
    };

    @BeforeEach
    void setUp() {
        // Row 2 is reported as the current row of entry, so every row-bound read and write checked
        // in these tests targets index 2.
        when(view.getModel()).thenReturn(model);
        when(model.getEntryCurrentRowIndex("entry")).thenReturn(2);
        plugin.setView(view);
    }

    /**
     * Fails unless showForm ran exactly the given number of times, and returns each captured
     * parameter in call order.
     */
    private List<FormShowParameter> shown(int times) {
        ArgumentCaptor<FormShowParameter> captor = ArgumentCaptor.forClass(FormShowParameter.class);
        verify(view, times(times)).showForm(captor.capture());
        return captor.getAllValues();
    }

    /**
     * Expects exactly one opened form and casts it, so an opened form that is not a list fails
     * with ClassCastException.
     */
    private ListShowParameter shownList() {
        return (ListShowParameter) shown(1).get(0);
    }

    /**
     * Makes the current row an entry object with one field set, which the pickers read as the
     * preselected value and the fixed-value dialog as the chosen value.
     */
    private void currentRow(String field, String value) {
        when(model.getEntryRowEntity("entry", 2)).thenReturn(obj("entry", null, field, value));
    }

    @Test
    void baseDataPickerOpensItsEntityWithCallerAndGroupFilters() {
        // Customer 2002 is in group 2001 with status C, 2003 fails the caller's status filter, and
        // 2004 sits in another group, so only 2002 passes both filters.
        DynamicObject group = obj("bd_customergroup", 2001L);
        DynamicObject dim = dim(2000, "customer", "1", "bd_customer", group);
        save(obj("bd_customer", 2002L, "group", group, "status", "C"));
        save(obj("bd_customer", 2003L, "group", group, "status", "A"));
        save(obj("bd_customer", 2004L, "group", obj("bd_customergroup", 2005L), "status", "C"));
        PARuleHelper.processInteractiveDisplay(plugin, "bd_customer", null, dim, "entry", "dimensionid", "cb",
                new QFilter("status", "=", "C"), true, new Object[]{2002L});
        ListShowParameter shown = shownList();
        assertEquals("bos_listf7", shown.getFormId());
        assertEquals("bd_customer", shown.getBillFormId());
        // Resolving the list's first QFilter to ids yields only 2002, which shows that the
        // caller's filter and the dimension's group filter both apply. The selected rows come from
        // the passed array, and the close callback's action id is the field name dimensionid.
        assertEquals(Collections.singletonList(2002L), ids("bd_customer", shown.getListFilterParameter().getQFilters().get(0)));
        assertArrayEquals(new Object[]{2002L}, shown.getSelectedRows());
        assertEquals("dimensionid", shown.getCloseCallBack().getActionId());
    }

    @Test
    void assistantPickerOpensAssistantListByGroupNumber() {
        // A type 2 dimension opens the assistant data list for group number REGION, so 2011 passes
        // and 2013, in group OTHER, does not.
        DynamicObject dim = dim(2010, "region", "2", null, null);
        save(obj("bos_assistantdata_detail", 2011L, "group", obj("bos_assistantdatagroup", 2012L, "number", "REGION")));
        save(obj("bos_assistantdata_detail", 2013L, "group", obj("bos_assistantdatagroup", 2014L, "number", "OTHER")));
        // The row value 2011,2013 is split on commas into preselected rows that stay strings and
        // are not checked against the group.
        currentRow("dimensionid", "2011,2013");
        PARuleHelper.processInteractiveDisplay(plugin, null, "REGION", dim, "entry", "dimensionid");
        ListShowParameter shown = shownList();
        assertEquals("bos_listf7", shown.getFormId());
        assertEquals("bos_assistantdata_detail", shown.getBillFormId());
        assertEquals(Collections.singletonList(2011L), ids("bos_assistantdata_detail", shown.getListFilterParameter().getQFilters().get(0)));
        assertArrayEquals(new Object[]{"2011", "2013"}, shown.getSelectedRows());
    }

    @Test
    void fixedValuePickerOpensDimensionInfoWithTheRowValue() {
        // A type 3 dimension opens pa_dimensioninfo instead of a list, passing the row's current
        // value as choseEnum and the dimension id as a Long.
        currentRow("dimensionvalue", "online");
        PARuleHelper.processInteractiveDisplay(plugin, null, null, dim(2020, "channel", "3", null, null), "entry", "dimensionvalue");
        FormShowParameter shown = shown(1).get(0);
        assertEquals("pa_dimensioninfo", shown.getFormId());
        assertEquals("online", shown.getCustomParams().get("choseEnum"));
        assertEquals(2020L, shown.getCustomParams().get("dimensionId"));
        assertEquals("receiverdimensioninfo", shown.getCloseCallBack().getActionId());
    }

    @Test
    void otherOrMissingDimensionsOpenNothing() {
        // Nothing opens for type 5, for a null dimension, or for a base-data dimension record that
        // was never saved as pa_dimension.
        PARuleHelper.processInteractiveDisplay(plugin, "bd_x", null, dim(2030, "memo", "5", null, null), "entry", "f");
        PARuleHelper.processInteractiveDisplay(plugin, "bd_x", null, null, "entry", "f");
        PARuleHelper.processInteractiveDisplay(plugin, "bd_x", null, obj("pa_dimension_unsaved", 2031L, "dimensiontype", "1"), "entry", "f");
        verify(view, never()).showForm(any());
    }

    @Test
    void listViewPreselectsTheHeaderValueWhenCallBackIsTheEntry() {
        // When the callback id equals the entry name, both mapping here, the preselection is read
        // from the header field mapping plus maptype, which is 7. A null filter leaves the list
        // filter parameter unset.
        when(model.getValue("mappingmaptype")).thenReturn(7L);
        PARuleHelper.showF7ListView(plugin, "bos_listf7", "bd_material", "mapping", "mapping", "选择", null, false, null);
        ListShowParameter shown = shownList();
        assertArrayEquals(new Object[]{7L}, shown.getSelectedRows());
        assertEquals("选择", shown.getCaption());
        assertNull(shown.getListFilterParameter());
    }

    @Test
    void textAndFixedValueDialogs() {
        // openView splits the text on line breaks into the params array of pa_multitext. The
        // shorter openDimensionInfoView overload passes false for multi-select, and an empty
        // chosen value leaves choseEnum out entirely rather than sending an empty string.
        PARuleHelper.openView(plugin, "备注", "a\nb");
        PARuleHelper.openDimensionInfoView(plugin, "", 5L, "渠道", "cb", true);
        PARuleHelper.openDimensionInfoView(plugin, "x", 5L, "渠道", "cb");
        List<FormShowParameter> shown = shown(3);
        assertEquals("pa_multitext", shown.get(0).getFormId());
        assertArrayEquals(new String[]{"a", "b"}, (String[]) shown.get(0).getCustomParams().get("params"));
        assertEquals("otherCallBack", shown.get(0).getCloseCallBack().getActionId());
        assertEquals(true, shown.get(1).getCustomParams().get("ismultiselect"));
        assertFalse(shown.get(1).getCustomParams().containsKey("choseEnum"));
        assertEquals(false, shown.get(2).getCustomParams().get("ismultiselect"));
        assertEquals("x", shown.get(2).getCustomParams().get("choseEnum"));
        assertEquals("渠道", shown.get(2).getCaption());
    }

    /**
     * Builds the JSON answer that processDimensionInfoCloseBack parses, with id, title, value and
     * text keys.
     */
    private static String answer(String title, String value, String text) {
        Map<String, String> map = new HashMap<>();
        map.put("id", "1");
        map.put("title", title);
        map.put("value", value);
        map.put("text", text);
        return JSON.toJSONString(map);
    }

    @Test
    void closeBackWritesTheAnswerIntoTheCurrentRow() {
        // The title goes to the text field and the value to the value field, both in row 2, and
        // without a third field name no header-level, two-argument setValue happens.
        PARuleHelper.processDimensionInfoCloseBack(plugin, answer("线上", "online", "线上渠道"), "entry", "value", "valuetext");
        verify(model).setValue("valuetext", "线上", 2);
        verify(model).setValue("value", "online", 2);
        verify(model, never()).setValue(anyString(), any());
    }

    @Test
    void closeBackCutsLongTextsAndIgnoresAnEmptyAnswer() {
        // A 1100-character title is cut to 1024 characters for the row text field. With a third
        // field name, the 300-character text goes into that header field cut to 255 and is stored
        // in full in its _tag companion in row 2.
        String title = String.join("", Collections.nCopies(1100, "t"));
        String text = String.join("", Collections.nCopies(300, "x"));
        PARuleHelper.processDimensionInfoCloseBack(plugin, answer(title, "v", text), "entry", "value", "valuetext", "dimtext");
        verify(model).setValue("valuetext", title.substring(0, 1024), 2);
        verify(model).setValue("dimtext", text.substring(0, 255));
        verify(model).setValue("dimtext_tag", text, 2);
        // Clearing the recorded calls lets the empty-answer case prove that it leaves the model
        // untouched.
        clearInvocations(model);
        PARuleHelper.processDimensionInfoCloseBack(plugin, "", "entry", "value", "valuetext", "dimtext");
        verifyNoInteractions(model);
    }

    @Test
    void cacheKeepsOtherRulesAndRecordsThisOne() {
        // The sender tips live as JSON in the parent view's page cache under tips_sender, keyed by
        // rule number, and the existing R0 entry must survive while R1 is added with the localized
        // name as item1.
        IFormView parent = mock(IFormView.class);
        IPageCache cache = mock(IPageCache.class);
        when(view.getParentView()).thenReturn(parent);
        when(parent.getPageCache()).thenReturn(cache);
        when(cache.get("tips_sender")).thenReturn("{\"R0\":{\"item1\":\"旧规则\",\"item2\":1}}");
        when(model.getValue("name")).thenReturn(new OrmLocaleValue("规则一"));
        when(model.getValue("number")).thenReturn("R1");
        // With true as the flag, the new entry's item2 is expected to be 0.
        PARuleHelper.processCache(plugin, true);
        ArgumentCaptor<String> json = ArgumentCaptor.forClass(String.class);
        verify(cache).put(eq("tips_sender"), json.capture());
        JSONObject tips = JSON.parseObject(json.getValue());
        assertEquals("旧规则", tips.getJSONObject("R0").getString("item1"));
        assertEquals("规则一", tips.getJSONObject("R1").getString("item1"));
        assertEquals(0, tips.getJSONObject("R1").getIntValue("item2"));
    }

    /**
     * Resolves a filter to analysis model ids and keeps only this test's four models, so models
     * saved by other tests cannot change the result.
     */
    private static Set<Long> kept(QFilter filter) {
        Set<Long> ids = new HashSet<>(ids("pa_analysismodel", filter));
        ids.retainAll(Arrays.asList(2100L, 2110L, 2120L, 2130L));
        return ids;
    }

    private static Set<Long> set(Long... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    @Test
    void modelListFilters() {
        // All four models belong to system 2100. Model 2110's period-necessity dimension is a
        // date, 2120's period comes from pa_analysisperiod, and 2130's comes from bd_period
        // alongside a date dimension that is not required.
        standardModel(2100);
        model(2110, 2100, entry(dim(2111, "day", "4", null, null), "1", 1, "", ""));
        model(2120, 2100, entry(dim(2121, "anaperiod", "1", "pa_analysisperiod", null), "1", 1, "", ""));
        model(2130, 2100, entry(dim(2131, "period", "1", "bd_period", null), "1", 1, "", ""),
                entry(dim(2132, "day", "4", null, null), "", 2, "", ""));
        // The analysis period filter drops 2120, the period-only filter drops 2110 and 2120, the
        // date-time filter drops 2110, and the not-must filter for system 2100 drops 2110 and
        // 2130, the two models with a date dimension.
        assertEquals(set(2100L, 2110L, 2130L), kept(PARuleHelper.getAnalysisPeriodFilter()));
        assertEquals(set(2100L, 2130L), kept(PARuleHelper.getOnlyPeriodFilter()));
        assertEquals(set(2100L, 2120L, 2130L), kept(PARuleHelper.getDateTimeFilterInModel()));
        assertEquals(set(2100L, 2120L), kept(PARuleHelper.getDateTimeNotMustFilterInModel(2100L)));
    }

    /**
     * Builds one custom filter row in the shape the filter container passes, with FieldName mapped
     * to a one-element list.
     */
    private static Map<String, List<Object>> filterRow(String field) {
        return Collections.singletonMap("FieldName", Collections.singletonList(field));
    }

    @Test
    void searchingTheSystemDropsTheModelFilter() {
        // The rows list must be mutable, because the helper removes rows from it in place.
        List<Map<String, List<Object>>> rows = new ArrayList<>(Arrays.asList(filterRow("system"), filterRow("model")));
        FilterContainerSearchClickArgs args = new FilterContainerSearchClickArgs(Collections.singletonMap("customfilter", rows));
        // When the search's current field is model, both rows stay.
        PARuleHelper.processFilterItemSelectedByDefault(args, null, "model", "system", "model");
        assertEquals(2, rows.size());
        // When the current field is the system field, the row for the model field is removed and
        // only the system row remains.
        PARuleHelper.processFilterItemSelectedByDefault(args, null, "system", "system", "model");
        assertEquals(Collections.singletonList(filterRow("system")), rows);
    }

    private static List<String> values(List<ComboItem> items) {
        return items.stream().map(ComboItem::getValue).collect(Collectors.toList());
    }

    @Test
    void comboItemsOfAListFilter() {
        // Three systems are saved out of id order, and only B and C are enabled. The default call
        // is expected to return ids as strings in the order 2202 then 2201, the order of their
        // numbers B and C, with each caption holding the name under zh_CN.
        save(obj("pa_analysissystem", 2202L, "number", "B", "name", "系统B", "enable", "1"));
        save(obj("pa_analysissystem", 2201L, "number", "C", "name", "系统C", "enable", "1"));
        save(obj("pa_analysissystem", 2203L, "number", "A", "name", "系统A", "enable", "0"));
        QFilter enabled = new QFilter("enable", "=", "1");
        List<ComboItem> items = PARuleHelper.getComboItems("pa_analysissystem", enabled);
        assertEquals(Arrays.asList("2202", "2201"), values(items));
        assertEquals("系统B", items.get(0).getCaption().get("zh_CN"));
        // The overload with explicit fields and a name desc order puts 系统C's id 2201 first.
        assertEquals(Arrays.asList("2201", "2202"), values(PARuleHelper.getComboItems("pa_analysissystem", enabled, "id,name", "name desc")));
        // A filter that matches nothing gives an empty list, not null.
        assertTrue(PARuleHelper.getComboItems("pa_analysissystem", new QFilter("enable", "=", "9")).isEmpty());
        SchemeFilterColumn scheme = new SchemeFilterColumn();
        CommonFilterColumn common = new CommonFilterColumn();
        // setComboItems hands the same list instance to the column, as assertSame shows, and
        // accepts both scheme and common filter columns.
        PARuleHelper.setComboItems(scheme, items);
        PARuleHelper.setComboItems(common, PARuleHelper.getEmptyComboItems());
        assertSame(items, scheme.getComboItems());
        assertTrue(common.getComboItems().isEmpty());
    }
}
