/*
 * Exercises PAAnalysisModelHelper's static queries against models built with TestData. Each test
 * uses its own id range, such as 1000, 1100 and 1200, so records saved by one test do not collide
 * with another's. In standardModel(n), model n has number Mn and table number Tn, its
 * organization, account and period dimensions carry ids n+1, n+2 and n+3, and channel is a
 * dimension the model does not require. A table counts as existing once its entity has been looked
 * up through EntityMetadataCache.
 */
package kd.fi.pa;

import static kd.fi.pa.TestData.*;
import static kd.fi.pa.helper.PAAnalysisModelHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.orm.query.QFilter;
import kd.fi.pa.enums.DimensionTypeEnum;

class PAAnalysisModelHelperTest {

    @Test
    void loadsModelWithDimensionsAndMeasures() {
        // queryDimensionAndMeasureById returns arrays under the keys dimensionmapentry and
        // measuremapentry, and the dimension array follows the asserted order.
        standardModel(1000);
        assertEquals("M1000", loadAnalysisModel(1000L).getString("number"));
        assertEquals("M1000", loadAnalysisModelFromCache(1000L).getString("number"));
        Map<String, DynamicObject[]> lists = queryDimensionAndMeasureById(1000L);
        assertEquals(Arrays.asList("org", "period", "account", "channel"),
                Arrays.stream(lists.get("dimensionmapentry")).map(d -> d.getString("number")).collect(Collectors.toList()));
        assertEquals("amount", lists.get("measuremapentry")[0].getString("number"));
    }

    @Test
    void tableNumberAndItsEntity() {
        standardModel(1100);
        assertEquals("T1100", queryTableNumber(1100L));
        // An unknown model id gives a null table number rather than an exception.
        assertNull(queryTableNumber(-1L));
        // isExist follows the metadata of pa_ plus the lowercased table number: it is false until
        // pa_t1100 is looked up, true afterwards, and false for a null id.
        assertFalse(isExist(1100L));
        EntityMetadataCache.getDataEntityType("pa_t1100");
        assertTrue(isExist(1100L));
        assertFalse(isExist(null));
    }

    @Test
    void modelsOfAnalysisSystem() {
        standardModel(1200);
        // Model 1210 belongs to analysis system 1200, and its period-necessity dimension is a date
        // (type 4), so the system query lists it but the non-date necessity query drops it.
        model(1210, 1200, entry(dim(1211, "day", "4", null, null), "1", 1, "", ""));
        assertEquals(new HashSet<>(Arrays.asList(1200L, 1210L)),
                queryModelByAnaSystem(1200L).stream().map(d -> d.getLong("id")).collect(Collectors.toSet()));
        assertEquals(Collections.singletonList(1200L), queryNonDateNecDimAnalysisModelIdsBySysTemId(1200L));
    }

    @Test
    void necessityDimensions() {
        standardModel(1300);
        // Only organization (code 0) and period (code 1) necessity dimensions are mapped, keyed
        // first by model id and then by dimension id, so account dimension 1302 is absent and the
        // inner map holds two entries.
        Map<Long, Map<Long, String>> orgAndPeriod = queryOrgAndPeriodDimension(new Long[]{1300L});
        assertEquals(1, orgAndPeriod.size());
        assertEquals("0", orgAndPeriod.get(1300L).get(1301L));
        assertEquals("1", orgAndPeriod.get(1300L).get(1303L));
        assertEquals(2, orgAndPeriod.get(1300L).size());
        assertEquals(new HashSet<>(Arrays.asList(1301L, 1302L, 1303L)), queryModelNecessityDimension(1300L));
        // A null model id yields an empty set, not an exception.
        assertTrue(queryModelNecessityDimension(null).isEmpty());
        // Each single-necessity lookup returns a row whose fields are read by dotted paths through
        // dimension_entry.dimension.
        assertEquals(1301L, queryModelNecessityOrgDimension(1300L).getLong("dimension_entry.dimension.id"));
        assertEquals("bd_period", queryModelNecessityTimeDimension(1300L).getString("dimension_entry.dimension.dimensionsource"));
        assertEquals("account", queryModelNecessityAccountDimension(1300L).getString("dimension_entry.dimension.number"));
    }

    @Test
    void modelVersion() {
        standardModel(1400);
        // Model 1400 is new-version only after pa_t1400_detail is known, while model 1410 has that
        // entity but version 0 and is still not new-version.
        assertFalse(isModelNewVersion(1400L), "no detail entity yet");
        EntityMetadataCache.getDataEntityType("pa_t1400_detail");
        assertTrue(isModelNewVersion(1400L));
        assertTrue(isModelNewVersionIgnoreTableNumber(1400L));
        DynamicObject old = standardModel(1410);
        old.set("version", "0");
        EntityMetadataCache.getDataEntityType("pa_t1410_detail");
        assertFalse(isModelNewVersion(1410L));
    }

    @Test
    void modelWithoutTableNumberIsOldUnlessTableNumberIgnored() {
        // With an empty table number, no detail entity can be named, so only the variant that
        // ignores the table number reports new version, even though no detail entity was looked up
        // for 1420.
        standardModel(1420).set("tablenumber", "");
        assertFalse(isModelNewVersion(1420L));
        assertTrue(isModelNewVersionIgnoreTableNumber(1420L));
    }

    @Test
    void summaryPagesAndCount() {
        // Saves three rows with amounts 10, 20 and 30, and the expected order puts the highest
        // amount first, so page 0 of size 2 holds O3 and O2 and page 1 holds O1.
        for (long id = 1; id <= 3; id++) {
            save(obj("pa_t1500", id, "org", "O" + id, "amount", id * 10));
        }
        String[][] columns = {{"金额", "amount"}, {"组织", "org"}};
        // Each row's values follow the order of the columns array, amount then org, not the order
        // of the select field string.
        Object[][] page = queryModelSumPage(columns, "pa_t1500", "org,amount", null, 0, 2);
        assertArrayEquals(new Object[][]{{30L, "O3"}, {20L, "O2"}}, page);
        assertArrayEquals(new Object[]{10L, "O1"}, queryModelSumPage(columns, "pa_t1500", "org,amount", null, 1, 2)[0]);
        // A page size of -1 returns every row, and an entity with no saved rows gives an empty
        // array.
        assertEquals(3, queryModelSumPage(columns, "pa_t1500", "org,amount", null, 0, -1).length);
        assertEquals(0, queryModelSumPage(columns, "pa_t1501", "org,amount", null, 0, -1).length);
        // The count applies the filter, so amounts 20 and 30 meet the condition amount >= 20 and
        // the count is 2.
        assertEquals(2, countModelSum("pa_t1500", new QFilter("amount", ">=", 20L).toArray()));
    }

    @Test
    void summaryModelsNeedPeriodAndAccountFromTheirBaseData() {
        // Only 1600 qualifies: 1610 takes its period from pa_analysisperiod, 1620 has a bd_period
        // period but no account dimension, and 1630 is disabled.
        standardModel(1600);
        model(1610, 1610, entry(dim(1611, "period", "1", "pa_analysisperiod", null), "1", 1, "", ""),
                entry(dim(1612, "account", "1", "bd_accountview", null), "2", 2, "", ""));
        model(1620, 1620, entry(dim(1621, "period", "1", "bd_period", null), "1", 1, "", ""));
        standardModel(1630).set("enable", "0");
        assertTrue(getSummaryQueryModelIdList().contains(1600L));
        assertFalse(getSummaryQueryModelIdList().contains(1610L));
        assertFalse(getSummaryQueryModelIdList().contains(1620L));
        assertFalse(getSummaryQueryModelIdList().contains(1630L));
    }

    @Test
    void orderedFieldLists() {
        // Dimension fields come before the measure, and each base-data dimension expands into
        // number.tag paths from its field tags, while channel, which is not base data, stays a
        // bare number. getDimPkFieldSet maps only the base-data fields to their .id paths, and an
        // unknown model gives an empty set.
        standardModel(1700);
        assertEquals(Arrays.asList("org.number", "org.name", "account.number", "period.number", "channel", "amount"),
                Arrays.asList(getModelFieldSet(1700L).toArray()));
        assertEquals(Arrays.asList("org.number", "org.name", "account.number", "period.number", "channel"),
                Arrays.asList(getDimFieldSet(1700L).toArray()));
        assertEquals(new HashSet<>(Arrays.asList("org.id", "account.id", "period.id")), getDimPkFieldSet(getDimFieldSet(1700L)));
        assertEquals(Arrays.asList("amount"), Arrays.asList(getMeaFieldSet(1700L).toArray()));
        assertEquals(getDimFieldSet(1700L), getDimFieldDyMap(1700L).keySet());
        // The value for each field key is the dimension record itself, so period.number maps to
        // dimension 1703.
        assertEquals(1703L, getDimFieldDyMap(1700L).get("period.number").getLong("id"));
        assertTrue(getModelFieldSet(-1L).isEmpty());
    }

    @Test
    void dimFieldMapKeepsNumbersThatHaveAName() {
        standardModel(1710);
        // The map keeps insertion order and leaves out org.name and account.number, so only the
        // three fields that have a name get an entry.
        Map<String, String> map = getDimFieldMap(1710L);
        assertEquals(Arrays.asList("org.number", "period.number", "channel"), Arrays.asList(map.keySet().toArray()));
        assertEquals("orgN.FN", map.get("org.number"));
        assertEquals("channelN", map.get("channel"));
    }

    @Test
    void dimensionNumbersByKind() {
        standardModel(1800);
        // Channel is the only dimension without a necessity code, getSpecialFieldSet picks
        // dimension numbers by type, and a null type matches none.
        assertEquals(Collections.singleton("channel"), getNoNecDimNumberList(1800L));
        assertEquals(new HashSet<>(Arrays.asList("org", "period", "account")), getSpecialFieldSet(1800L, DimensionTypeEnum.DATABASE));
        assertTrue(getSpecialFieldSet(1800L, DimensionTypeEnum.DATE).isEmpty());
        assertTrue(getSpecialFieldSet(1800L, null).isEmpty());
    }
}
