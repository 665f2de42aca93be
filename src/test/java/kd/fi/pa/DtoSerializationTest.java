/*
 * Checks that the two log DTOs keep their fields through Java serialization by writing each one to
 * bytes and reading a new object back. The run log is compared through its toString, and the entry
 * is compared through its getters, including the values set after construction.
 */
package kd.fi.pa;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.jupiter.api.Test;

import kd.fi.pa.common.enums.PASyncLogStatusEnum;
import kd.fi.pa.dto.ExecutionLogEntryDTO;
import kd.fi.pa.dto.RuleExecutionLogDTO;

class DtoSerializationTest {

    @SuppressWarnings("unchecked")
    private static <T> T roundTrip(T object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }

    @Test
    void logRecordsKeepWhatTheyAreGivenThroughSerialization() throws Exception {
        RuleExecutionLogDTO log = new RuleExecutionLogDTO(1L, "分摊", "B", 2L, 3L, true, new BigDecimal("0.5"),
                PASyncLogStatusEnum.SUCCESS, new Date(1700000000000L), 40L, 1, "u1", "task", "ok", 2, "u2", "sum", "done");
        log.setId(9L);
        log.setRemark("备注");
        RuleExecutionLogDTO logCopy = roundTrip(log);
        // Equal toString output before and after shows that every printed field survived,
        // including the id and remark set after construction, while the contains check pins how
        // the step name and rule type are printed.
        assertEquals(log.toString(), logCopy.toString());
        assertTrue(logCopy.toString().contains("stepName='分摊', ruleType='B'"));
        // BigDecimal.equals also compares scale, so the rate must come back as exactly 0.5, not
        // 0.50.
        assertEquals(new BigDecimal("0.5"), logCopy.getSendRate());

        ExecutionLogEntryDTO entry = new ExecutionLogEntryDTO("A", 2L, "派生", 3L, true, BigDecimal.ONE);
        entry.setRuleTaskIndex(4);
        entry.setSumCalTaskUUID("u");
        ExecutionLogEntryDTO entryCopy = roundTrip(entry);
        assertEquals("A", entryCopy.getRuleType());
        assertEquals("派生", entryCopy.getStepName());
        assertEquals(3L, entryCopy.getBelongBusinessRuleId());
        assertTrue(entryCopy.isSummary());
        assertEquals(BigDecimal.ONE, entryCopy.getSendRate());
        assertEquals(4, entryCopy.getRuleTaskIndex());
        assertEquals("u", entryCopy.getSumCalTaskUUID());
    }
}
