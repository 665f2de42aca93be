/*
 * Static lookups over analysis model records of entity "pa_analysismodel", turning their
 * dimension_entry and measure_entry rows into arrays, id sets, maps and ordered field-name sets.
 * Some methods run QueryServiceHelper flat queries, where each result row pairs the model with one
 * entry row. Others load the whole model object, some through the platform cache, and walk its
 * entry collections in Java. The field-set methods sort entries by "seq" so callers get columns in
 * a stable order, and getModelFieldSet joins the dimension and measure sets in that order. The
 * class keeps no mutable state.
 */
package kd.fi.pa.helper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.fi.pa.common.constant.PACommonConstans;
import kd.fi.pa.enums.DimensionNecessityEnum;
import kd.fi.pa.enums.DimensionTypeEnum;
import kd.fi.pa.enums.ModelVersionEnum;

/**
 *  分析模型 helper
 */
public class PAAnalysisModelHelper {

	private static final Log logger = LogFactory.getLog(PAAnalysisModelHelper.class);

	/**
	 * Algorithm key passed to the ORM count in countModelSum; it is simply this class's fully
	 * qualified name.
	 */
	private static final String ALGO_KEY = PAAnalysisModelHelper.class.getName();

	/**
	 * 由分析模型ID，查询维度集合和度量集合
	 *
	 * @param id
	 *            分析模型ID
	 * @return 维度集合和度量集合
	 */
	public static Map<String, DynamicObject[]> queryDimensionAndMeasureById(Object id) {
		// The full model is loaded with its entry collections, and each array is sized from its
		// collection and filled in iteration order, so index k of dimList holds the dimension of
		// the k-th dimension entry.
		DynamicObject analysisModel = BusinessDataServiceHelper.loadSingle(id, EntityMetadataCache.getDataEntityType("pa_analysismodel"));
		DynamicObjectCollection dimensionCols = analysisModel.getDynamicObjectCollection("dimension_entry");
		DynamicObject[] dimList = new DynamicObject[dimensionCols.size()];
		int i = 0;
		for (DynamicObject entry : dimensionCols) {
			dimList[i] = entry.getDynamicObject("dimension");
			i++;
		}
		DynamicObjectCollection measureCols = analysisModel.getDynamicObjectCollection("measure_entry");
		DynamicObject[] measureList = new DynamicObject[measureCols.size()];
		i = 0;
		for (DynamicObject entry : measureCols) {
			measureList[i] = entry.getDynamicObject("measure");
			i++;
		}
		// Callers must read the two arrays back under the keys "dimensionmapentry" and
		// "measuremapentry"; the capacity of 2 fits exactly these keys.
		Map<String, DynamicObject[]> map = new HashMap<>(2);
		map.put("dimensionmapentry", dimList);
		map.put("measuremapentry", measureList);
		return map;
	}
	
	public static DynamicObject loadAnalysisModel(Object id) {
		return BusinessDataServiceHelper.loadSingle(id,"pa_analysismodel");
	}

    public static DynamicObject loadAnalysisModelFromCache(Object id) {
        return BusinessDataServiceHelper.loadSingleFromCache(id, "pa_analysismodel");
    }
	
	public static String queryTableNumber(Object id) {
		// Only the tablenumber column is read; null is returned when no model row matches the id.
		DynamicObject model = QueryServiceHelper.queryOne("pa_analysismodel", "tablenumber", new QFilter[]{new QFilter("id", "=", id)});
		if(null != model) {
			return model.getString("tablenumber");
		}
		return null;
	}
	
	public static boolean isExist( Object id) {
		if(id == null) {
			return false;
		}
		String tableNumber = queryTableNumber(id);
		// True only when the model has a non-empty table number and the entity name built from its
		// lower-cased form passes MetadataDao.checkNumber; Locale.ENGLISH keeps the case mapping
		// independent of the default locale, e.g. "I" always becomes "i".
		return null != tableNumber && !StringUtils.isEmpty(tableNumber) && MetadataDao.checkNumber(PACommonConstans.buildEntityName(tableNumber.toLowerCase(Locale.ENGLISH)));
	}

	public static List<Object> queryNonDateNecDimAnalysisModelIdsBySysTemId(Object systemId) {
		List<Object> result = new ArrayList<>(10);
		// The four filters are combined with AND, and the two dimension_entry conditions apply to
		// entry rows, so a model matches through an entry that has the period necessity code and a
		// dimension type other than DATE.
		QFilter systemFilter = new QFilter("analysis_system", "=", systemId);
		QFilter dimFilter = new QFilter("dimension_entry.necessity_dim", "=", DimensionNecessityEnum.PERIOD.getCode());
		QFilter dimTypeFilter = new QFilter("dimension_entry.dimension.dimensiontype", "!=", DimensionTypeEnum.DATE.getCodeString());
		// This excludes only models whose tablenumber equals a single space.
		QFilter tableNumberFilter = new QFilter("tablenumber", "!=", " ");
		try (DataSet dataSet = QueryServiceHelper.queryDataSet("queryAnalysisModelIdsBySysTemId", "pa_analysismodel", "id",
				new QFilter[]{systemFilter, dimFilter, dimTypeFilter, tableNumberFilter}, null)) {
			if (dataSet != null) {
				// Ids are appended in row order and repeated ids are not removed, since the result
				// is a plain list.
				for (Row row : dataSet) {
					result.add(row.get("id"));
				}
			}
		}
		return result;
	}

	public static DynamicObjectCollection queryModelByAnaSystem(Object... anaSystemIds){
		// The varargs ids go into one "in" filter; each returned row carries id, name and
		// analysis_system, in no requested order.
		return QueryServiceHelper.query("pa_analysismodel", "id,name,analysis_system", new QFilter("analysis_system", "in", anaSystemIds).toArray(),null);
	}

	/**
	 * 批量获取机构维和时间维
	 */
	public static Map<Long, Map<Long, String>> queryOrgAndPeriodDimension(Long[] modelIds) {
		// Builds model id to (dimension id to necessity code) from entry rows that carry the org
		// or period code. Example: model 10 with org dimension 100 and period dimension 200 gives
		// {10: {100: org code, 200: period code}}. Models without such entries get no key.
		QFilter modelFilter = new QFilter("id", "in", modelIds);
		QFilter necessityFilter = new QFilter("dimension_entry.necessity_dim","in",new String[]{DimensionNecessityEnum.ORG.getCode(),DimensionNecessityEnum.PERIOD.getCode()});
		Map<Long, Map<Long, String>> dataMap = new HashMap<>(modelIds.length);
		try (DataSet dataSet = QueryServiceHelper.queryDataSet("queryOrgAndPeriodDimension", "pa_analysismodel", "id,dimension_entry.dimension,dimension_entry.necessity_dim", new QFilter[]{modelFilter,necessityFilter}, null)) {
			if (dataSet != null) {
				for (Row row : dataSet) {
					Long modelId = row.getLong("id");
					// Get-or-create the inner map; if one model lists the same dimension twice,
					// the later row's necessity code overwrites the earlier one.
					Map<Long, String> dimMap = dataMap.get(modelId);
					if(dimMap==null){
						dimMap = new HashMap<>(2);
						dataMap.put(modelId,dimMap);
					}
					dimMap.put(row.getLong("dimension_entry.dimension"),row.getString("dimension_entry.necessity_dim"));
				}
			}
		}
		return dataMap;
	}

	/**
	 * 查询分析模型的必须维度id集合
	 *
	 * @param modelId 分析模型id
	 * @return 机构维，时间维,科目维度
	 * */
	public static Set<Long> queryModelNecessityDimension(Long modelId){
		Set<Long> necessityDimensionSet = new HashSet<>(3);
		// A null id yields an empty set without querying.
		if (modelId == null){
			return necessityDimensionSet;
		}
		try (DataSet dataSet = QueryServiceHelper.queryDataSet("PAAnalysisModelHelper.queryModelNecessityDimension", "pa_analysismodel", "dimension_entry.dimension,dimension_entry.necessity_dim", new QFilter[]{new QFilter("id", "=", modelId)}, null)) {
			if (dataSet != null) {
				for (Row row : dataSet) {
					String necessity = row.getString("dimension_entry.necessity_dim");
					// Entries for which getEnum returns null are skipped, so the set holds only
					// dimensions whose necessity code is recognized by DimensionNecessityEnum.
					if (DimensionNecessityEnum.getEnum(necessity) != null) {
						necessityDimensionSet.add(row.getLong("dimension_entry.dimension"));
					}
				}
			}
		}
		return necessityDimensionSet;
	}


	/**
	 * 查询机构维度
	 *
	 * @param modelId 分析模型id
	 * @return 机构维度dy
	 * */
	public static DynamicObject queryModelNecessityOrgDimension(Long modelId){
		// queryOne returns one flat row or null when the model has no org entry; dimension values
		// come back as columns named like "dimension_entry.dimension.number", not as a nested
		// dimension object.
		QFilter idFilter = new QFilter("id","=",modelId);
		QFilter dimFilter = new QFilter("dimension_entry.necessity_dim","=", DimensionNecessityEnum.ORG.getCode());
		return QueryServiceHelper.queryOne("pa_analysismodel",
				"id,dimension_entry.dimension.id,dimension_entry.dimension.number,dimension_entry.dimension.dimensiontype,dimension_entry.dimension.dimensionsource,dimension_entry.dimension.group",
				new QFilter[]{idFilter,dimFilter});
	}

	/**
	 * 查询时间维度
	 *
	 * @param modelId 分析模型id
	 * @return 时间维度dy
	 * */
	public static DynamicObject queryModelNecessityTimeDimension(Long modelId){
		// Same flat query shape as the org lookup, filtered on the period necessity code instead.
		QFilter idFilter = new QFilter("id","=",modelId);
		QFilter dimFilter = new QFilter("dimension_entry.necessity_dim","=", DimensionNecessityEnum.PERIOD.getCode());
		return QueryServiceHelper.queryOne("pa_analysismodel",
				"id,dimension_entry.dimension.id,dimension_entry.dimension.number,dimension_entry.dimension.dimensiontype,dimension_entry.dimension.dimensionsource,dimension_entry.dimension.group",
				new QFilter[]{idFilter,dimFilter});
	}


	/**
	 * 查询科目维度
	 *
	 * @param modelId 分析模型id
	 * @return 科目维度dy
	 * */
	public static DynamicObject queryModelNecessityAccountDimension(Long modelId){
		// Same flat query shape again, filtered on the account necessity code.
		QFilter idFilter = new QFilter("id","=",modelId);
		QFilter dimFilter = new QFilter("dimension_entry.necessity_dim","=", DimensionNecessityEnum.ACCOUNT.getCode());
		return QueryServiceHelper.queryOne("pa_analysismodel",
				"id,dimension_entry.dimension.id,dimension_entry.dimension.number,dimension_entry.dimension.dimensiontype,dimension_entry.dimension.dimensionsource,dimension_entry.dimension.group",
				new QFilter[]{idFilter,dimFilter});
	}

	/**
	 * 查询分析模型是新的还是旧的
	 *
	 * */
	public static boolean isModelNewVersion(Long analysisModelId){
		QFilter filter = new QFilter("id", "=", analysisModelId);
		DynamicObject analysisModel = QueryServiceHelper.queryOne("pa_analysismodel", "version,tablenumber", filter.toArray());
		// A missing model or an empty tablenumber both count as not new.
		if (analysisModel == null){
			return false;
		}
		String tableNumber = analysisModel.getString("tablenumber");
		if (StringUtils.isEmpty(tableNumber)){
			return false;
		}
		// The property check guards reading "version" from the query result; the value is turned
		// into text via String.valueOf before comparing with the new-version code, and the detail
		// entity built from the table number must also exist.
		return analysisModel.getDynamicObjectType().getProperties().get("version") != null && ModelVersionEnum.new_version.getCodeStr().equals(String.valueOf((Object) analysisModel.get("version"))) &&
				MetadataDao.checkNumber(PACommonConstans.buildDetailEntityName(tableNumber));
	}

	public static boolean isModelNewVersionIgnoreTableNumber(Long analysisModelId){
		QFilter filter = new QFilter("id", "=", analysisModelId);
		DynamicObject analysisModel = QueryServiceHelper.queryOne("pa_analysismodel", "version,tablenumber", filter.toArray());
		if (analysisModel == null){
			return false;
		}
		String tableNumber = analysisModel.getString("tablenumber");
		// Unlike isModelNewVersion, an empty tablenumber returns true here without checking
		// version or the detail entity.
		if (StringUtils.isEmpty(tableNumber)){
			return true;
		}
		return analysisModel.getDynamicObjectType().getProperties().get("version") != null && ModelVersionEnum.new_version.getCodeStr().equals(String.valueOf((Object) analysisModel.get("version"))) &&
				MetadataDao.checkNumber(PACommonConstans.buildDetailEntityName(tableNumber));
	}

	public static Object[][] queryModelSumPage(String[][] columnsCopy, String entityNumber, String fields, QFilter[] qFilters, int pageIndex, int pageLength){
		// A pageLength of -1 loads every matching row; any other value loads one page starting at
		// pageIndex. Both paths sort by id descending.
		DynamicObject[] resultDys = pageLength == -1 ? BusinessDataServiceHelper.load(entityNumber, fields, qFilters, "id desc") : BusinessDataServiceHelper.load(entityNumber, fields, qFilters, "id desc", pageIndex, pageLength);
		if (resultDys != null && resultDys.length > 0) {
			// Each output row has one cell per column pair, read from the field named by the
			// pair's second element. Example: columnsCopy {{"a","amount"},{"b","org"}} gives
			// data[i] = {amount, org} of the i-th loaded object.
			Object[][] data = new Object[resultDys.length][columnsCopy.length];
			int i = 0;
			for (DynamicObject dyo : resultDys) {
				for (int j = 0; j < columnsCopy.length; j++) {
					data[i][j] = dyo.get(columnsCopy[j][1]);
				}
				i++;
			}
			return data;
		}
		// A null or empty load yields a zero-length array rather than null.
		return new Object[0][];
	}

	public static int countModelSum(String entityNumber, QFilter[] qFilters){
		// Counts all rows of entityNumber that match the filters, independent of any page bounds.
		return ORM.create().count(ALGO_KEY, entityNumber, qFilters);
	}

	/**
	 * 包含了时间维和科目维都已配置的已启用分析模型id
	 *
	 * */
	public static List<Long> getSummaryQueryModelIdList(){
		// Candidate models are loaded from cache with status "C", enable "1", the new-version
		// code, and tablenumber not equal to a single space.
		QFilter statusFilter = new QFilter("status", "=", "C");
		QFilter enableFilter = new QFilter("enable", "=", "1");
		QFilter versionFilter = new QFilter("version", "=", ModelVersionEnum.new_version.getCodeStr());
		QFilter tableNumberFilter = new QFilter("tablenumber", "!=", " ");
		Map<Object, DynamicObject> dyMap = BusinessDataServiceHelper.loadFromCache("pa_analysismodel", new QFilter[]{statusFilter,enableFilter,versionFilter,tableNumberFilter});
		List<Long> idList = new ArrayList<>();
		for (DynamicObject dy : dyMap.values()) {
			int count = 0;
			DynamicObjectCollection dimensionDyCol = dy.getDynamicObjectCollection("dimension_entry");
			for (DynamicObject entryDy : dimensionDyCol) {
				String necessityDim = entryDy.getString("necessity_dim");
				// Entries without a necessity code are skipped; so are entries whose dimension has
				// no dimension source.
				if (necessityDim == null || necessityDim.isEmpty()){
					continue;
				}
				DynamicObject dimensionDy = entryDy.getDynamicObject("dimension");
				DynamicObject dimensionSource = (DynamicObject) dimensionDy.get("dimensionsource");
				if (dimensionSource == null) {
					continue;
				}
				// A period entry scores only if its source number is "bd_period", and an account
				// entry only if its source is "bd_accountview".
				if (DimensionNecessityEnum.PERIOD.getCode().equals(necessityDim)){
					String periodNumber = dimensionSource.getString("number");
					if ("bd_period".equals(periodNumber)) {
						count ++;
					}
				}
				if (DimensionNecessityEnum.ACCOUNT.getCode().equals(necessityDim)){
					String accountNumber = dimensionSource.getString("number");
					if ("bd_accountview".equals(accountNumber)) {
						count ++;
					}
				}
			}
			// Exactly 2 is required. Example: one qualifying period entry plus one qualifying
			// account entry gives 2 and the id is kept; only the period entry gives 1 and the
			// model is skipped; two qualifying period entries plus one account entry give 3 and it
			// is also skipped.
			if (count == 2){
				idList.add(dy.getLong("id"));
			}
		}
		return idList;
	}

	/**
	 * 按照规定顺序获取分析模型字段集合
	 *
	 * @param analysisModelId 分析模型id
	 * @return 字段名列表，顺序为：维度.字段(维度类型为基础资料和辅助资料)列，度量列
	 */
	public static Set<String> getModelFieldSet(Long analysisModelId){
		// Dimension fields come first, then measure fields; the LinkedHashSet keeps that order,
		// and a name present in both appears once, at its dimension position. Each helper loads
		// the model from cache on its own.
		Set<String> dimFieldSet = getDimFieldSet(analysisModelId);
		Set<String> meaFieldSet = getMeaFieldSet(analysisModelId);
		Set<String> fieldSet = new LinkedHashSet<>(dimFieldSet.size() + meaFieldSet.size());
		fieldSet.addAll(dimFieldSet);
		fieldSet.addAll(meaFieldSet);
		return fieldSet;
	}


	/**
	 * 按照规定顺序获取分析模型维度字段集合
	 *
	 * @param analysisModelId 分析模型id
	 * @return 字段名列表，顺序为：维度.字段(维度类型为基础资料和辅助资料)列
	 */
	public static Set<String> getDimFieldSet(Long analysisModelId){
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		// A model that cannot be loaded yields an empty, unordered set.
		if (analysisModelDy == null){
			return new HashSet<>();
		}
		Set<String> dimFieldList = new LinkedHashSet<>();
		DynamicObjectCollection dimDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
		// Entries are sorted by "seq" so that column order follows the configured sequence, not
		// the collection order.
		List<DynamicObject> dimDyList = dimDyCol.stream().sorted(Comparator.comparingInt(dy -> dy.getInt("seq"))).collect(Collectors.toList());
		for (DynamicObject entryDy : dimDyList) {
			DynamicObject dimDy = entryDy.getDynamicObject("dimension");
			String fieldNumberStr = entryDy.getString("field_number_tag");
			String number = dimDy.getString("number");
			String type = dimDy.getString("dimensiontype");
			DimensionTypeEnum dimensionTypeEnum = DimensionTypeEnum.getEnum(type);
			// Base-data and assistant-data dimensions contribute "number.field" for each
			// comma-separated item of field_number_tag, and nothing if the tag is empty; every
			// other type contributes its bare number. Example: "org" with tag "number,name" gives
			// "org.number" and "org.name", while a date dimension "period" gives "period".
			if (DimensionTypeEnum.DATABASE == dimensionTypeEnum || DimensionTypeEnum.ASSISTANTDATA == dimensionTypeEnum){
				if (StringUtils.isNotEmpty(fieldNumberStr)){
					String[] fieldNumbers = fieldNumberStr.split(",");
					for (String fieldNumber : fieldNumbers) {
						dimFieldList.add(number + "." + fieldNumber);
					}
				}
			}else {
				dimFieldList.add(number);
			}
		}
		return dimFieldList;
	}


	public static Set<String> getDimPkFieldSet(Set<String> dimFieldSet){
		Set<String> dimIdSet = new HashSet<>();
		// Each dotted name maps to the part before its first dot plus ".id", and names without a
		// dot are dropped. Example: {"org.number","org.name","period"} becomes {"org.id"}, since
		// the set merges duplicates.
		for (String field : dimFieldSet) {
			if (field.contains(".")){
				String[] strings = field.split("\\.");
				// A field of just "." splits into an empty array, so this guard avoids an index
				// error.
				if (strings.length > 0){
					dimIdSet.add(strings[0] + ".id");
				}
			}
		}
		return dimIdSet;
	}

	/**
	 * 按照规定顺序获取分析模型维度字段集合，包含fieldName列表和fieldNumber列表
	 *
	 * @param analysisModelId 分析模型id
	 * @return Map<fieldNumber列表, fieldName列表>， 顺序为：维度.字段(维度类型为基础资料和辅助资料)列
	 */
	public static Map<String, String> getDimFieldMap(Long analysisModelId){
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		if (analysisModelDy == null){
			return new HashMap<>();
		}
		// Keys match getDimFieldSet's names in the same seq order, and values are the matching
		// "dimension name.field name" labels.
		Map<String, String> dimFieldMap = new LinkedHashMap<>();
		DynamicObjectCollection dimDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
		List<DynamicObject> dimDyList = dimDyCol.stream().sorted(Comparator.comparingInt(dy -> dy.getInt("seq"))).collect(Collectors.toList());
		for (DynamicObject entryDy : dimDyList) {
			DynamicObject dimDy = entryDy.getDynamicObject("dimension");
			String fieldNumberStr = entryDy.getString("field_number_tag");
			String fieldNameStr = entryDy.getString("field_name");
			String number = dimDy.getString("number");
			String name = dimDy.getString("name");
			String type = dimDy.getString("dimensiontype");
			DimensionTypeEnum dimensionTypeEnum = DimensionTypeEnum.getEnum(type);
			if (DimensionTypeEnum.DATABASE == dimensionTypeEnum || DimensionTypeEnum.ASSISTANTDATA == dimensionTypeEnum){
				// Both field_number_tag and field_name must be non-empty, otherwise the dimension
				// adds nothing.
				if (StringUtils.isNotEmpty(fieldNumberStr) && StringUtils.isNotEmpty(fieldNameStr)){
					String[] fieldNumbers = fieldNumberStr.split(",");
					String[] fieldNames = fieldNameStr.split(",");
					// Items are paired by position, and extra items in the longer list are
					// ignored. Example: numbers "number,name,code" with names "No,Name" give two
					// entries.
					int length = Math.min(fieldNumbers.length, fieldNames.length);
					for (int i = 0; i < length; i++) {
						String fieldNumber = fieldNumbers[i];
						String fieldName = fieldNames[i];
						dimFieldMap.put(number + "." + fieldNumber, name + "." + fieldName);
					}
				}
			}else {
				dimFieldMap.put(number, name);
			}
		}
		return dimFieldMap;
	}


	/**
	 * 按照规定顺序获取分析模型维度字段集合，包含field和dimension
	 *
	 * @param analysisModelId 分析模型id
	 * @return Map<维度.字段, dimension dy>， 顺序为：维度.字段(维度类型为基础资料和辅助资料)列
	 */
	public static Map<String, DynamicObject> getDimFieldDyMap(Long analysisModelId){
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		if (analysisModelDy == null){
			return new HashMap<>();
		}
		// Keys are the same seq-ordered names as in getDimFieldSet; all keys of one dimension
		// share the same dimension object as their value.
		Map<String, DynamicObject> dimFieldDyMap = new LinkedHashMap<>();
		DynamicObjectCollection dimDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
		List<DynamicObject> dimDyList = dimDyCol.stream().sorted(Comparator.comparingInt(dy -> dy.getInt("seq"))).collect(Collectors.toList());
		for (DynamicObject entryDy : dimDyList) {
			DynamicObject dimDy = entryDy.getDynamicObject("dimension");
			String fieldNumberStr = entryDy.getString("field_number_tag");
			String number = dimDy.getString("number");
			String type = dimDy.getString("dimensiontype");
			DimensionTypeEnum dimensionTypeEnum = DimensionTypeEnum.getEnum(type);
			if (DimensionTypeEnum.DATABASE == dimensionTypeEnum || DimensionTypeEnum.ASSISTANTDATA == dimensionTypeEnum){
				if (StringUtils.isNotEmpty(fieldNumberStr)){
					String[] fieldNumbers = fieldNumberStr.split(",");
					for (String fieldNumber : fieldNumbers) {
						dimFieldDyMap.put(number + "." + fieldNumber, dimDy);
					}
				}
			}else {
				dimFieldDyMap.put(number, dimDy);
			}
		}
		return dimFieldDyMap;
	}


	/**
	 * 获取分析模型的非必须维度number列表
	 *
	 * @param analysisModelId 分析模型id
	 * @return 非必须维度number集合
	 */
	public static Set<String> getNoNecDimNumberList(Long analysisModelId){
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		if (analysisModelDy == null){
			return new HashSet<>();
		}
		DynamicObjectCollection dimDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
		// Entries with an empty necessity code count as non-necessary; their "dimension_id" values
		// are loaded from "pa_dimension" through the cache, and the result is an unordered set of
		// dimension numbers.
		List<Long> noNecDimList = dimDyCol.stream().filter(dy -> {
			String necessityDim = dy.getString("necessity_dim");
			return StringUtils.isEmpty(necessityDim);
		}).map(dy -> dy.getLong("dimension_id")).collect(Collectors.toList());
		QFilter idFilter = new QFilter("id", "in", noNecDimList);
		Map<Object, DynamicObject> dimDyMap = BusinessDataServiceHelper.loadFromCache("pa_dimension", new QFilter[]{idFilter});
		return dimDyMap.values().stream().map(dy -> dy.getString("number")).collect(Collectors.toSet());
	}

	/**
	 * 按照规定顺序获取分析模型度量字段集合
	 *
	 * @param analysisModelId 分析模型id
	 * @return 字段名列表，顺序为：度量列
	 */
	public static Set<String> getMeaFieldSet(Long analysisModelId){
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		if (analysisModelDy == null){
			return new HashSet<>();
		}
		DynamicObjectCollection meaDyCol = analysisModelDy.getDynamicObjectCollection("measure_entry");
		// Measures follow "seq" order, and a measure number repeated across entries appears only
		// once.
		List<DynamicObject> meaDyList = meaDyCol.stream().sorted(Comparator.comparingInt(dy -> dy.getInt("seq"))).collect(Collectors.toList());
		Set<String> meaFieldSet = new LinkedHashSet<>(meaDyList.size());
		for(DynamicObject entryDy : meaDyList){
			DynamicObject meaDy = entryDy.getDynamicObject("measure");
			String number = meaDy.getString("number");
			meaFieldSet.add(number);
		}
		return meaFieldSet;
	}


	/**
	 * 获取分析模型某个特殊维度的字段集合
	 *
	 * @param analysisModelId 分析模型id
	 * @param dimensionTypeEnum 特殊维度
	 * @return 该类型维度的number集合
	 */
	public static Set<String> getSpecialFieldSet(Long analysisModelId, DimensionTypeEnum dimensionTypeEnum){
		// A null type returns an empty set without loading the model.
		if (dimensionTypeEnum == null){
			return new HashSet<>();
		}
		DynamicObject analysisModelDy = BusinessDataServiceHelper.loadSingleFromCache(analysisModelId, "pa_analysismodel");
		if (analysisModelDy == null){
			return new HashSet<>();
		}
		DynamicObjectCollection dimDyCol = analysisModelDy.getDynamicObjectCollection("dimension_entry");
		// Matching compares the type's code string with each dimension's dimensiontype. The result
		// holds dimension numbers from "pa_dimension", unordered, not "number.field" names.
		List<Long> dateDimList = dimDyCol.stream().filter(dy -> {
			DynamicObject dimDy = dy.getDynamicObject("dimension");
			String dimensionType = dimDy.getString("dimensiontype");
			return dimensionTypeEnum.getCodeString().equals(dimensionType);
		}).map(dy -> dy.getLong("dimension_id")).collect(Collectors.toList());
		QFilter idFilter = new QFilter("id", "in", dateDimList);
		Map<Object, DynamicObject> dimDyMap = BusinessDataServiceHelper.loadFromCache("pa_dimension", new QFilter[]{idFilter});
		return dimDyMap.values().stream().map(dy -> dy.getString("number")).collect(Collectors.toSet());
	}
}
