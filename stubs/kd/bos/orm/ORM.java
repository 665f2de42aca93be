// Stand-in for the host platform: the data store, held in memory, with queries that evaluate their filters.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityType;
import kd.bos.orm.query.QFilter;

public class ORM {

    /** Entity number to its objects, by pk, in saved order. */
    private static final Map<String, Map<String, DynamicObject>> DATA = new HashMap<>();

    public static ORM create() {
        return new ORM();
    }

    /** Keeps each object under its entity by its "id"; an id saved again replaces the object. */
    public synchronized void save(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            DATA.computeIfAbsent(object.getDynamicObjectType().getName(), k -> new LinkedHashMap<>())
                    .put(String.valueOf(object.getPkValue()), object);
        }
    }

    /** Each saved object with a matching row once, ordered by one field ("id desc"). */
    public synchronized DynamicObject[] load(String entity, QFilter[] filters, String orderBy) {
        List<Match> rows = match(entity, Collections.emptyList(), filters, orderBy);
        return rows.stream().map(row -> row.main).distinct().toArray(DynamicObject[]::new);
    }

    public int count(String algoKey, String entity, QFilter[] filters) {
        return load(entity, filters, null).length;
    }

    /**
     * One object a matching row, with the selected fields as written; a field that reaches a
     * reference reads its pk. The type of each holds the selected fields that the entity knows.
     */
    public synchronized DynamicObjectCollection query(String entity, String selectFields, QFilter[] filters, String orderBy) {
        List<String> fields = new ArrayList<>();
        for (String field : selectFields.split(",")) {
            fields.add(field.trim());
        }
        Set<String> known = new HashSet<>();
        DATA.getOrDefault(entity, Collections.emptyMap()).values()
                .forEach(object -> known.addAll(object.getDynamicObjectType().getProperties().keySet()));
        DynamicObjectCollection result = new DynamicObjectCollection();
        for (Match row : match(entity, fields, filters, orderBy)) {
            DynamicObject object = new DynamicObject(new EntityType(entity));
            for (String field : fields) {
                if (known.contains(field.split("\\.")[0])) {
                    object.set(field, row.read(field));
                }
            }
            result.add(object);
        }
        return result;
    }

    /**
     * The rows of the entity, one per main object or, where a field or filter names an entry,
     * one per entry row, as a join gives them; all filters hold on the same row.
     */
    private List<Match> match(String entity, List<String> fields, QFilter[] filters, String orderBy) {
        List<QFilter> filterList = new ArrayList<>();
        List<String> paths = new ArrayList<>(fields);
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            if (filter != null) {
                filterList.add(filter);
                paths.addAll(filter.getProperties());
            }
        }
        String[] order = orderBy == null || orderBy.trim().isEmpty() ? null : orderBy.trim().split("\\s+");
        if (order != null) {
            paths.add(order[0]);
        }
        List<Match> rows = new ArrayList<>();
        for (DynamicObject main : DATA.getOrDefault(entity, Collections.emptyMap()).values()) {
            String entry = paths.stream().map(path -> path.split("\\.")[0])
                    .filter(head -> main.get(head) instanceof DynamicObjectCollection).findFirst().orElse(null);
            List<DynamicObject> entryRows = entry == null || main.getDynamicObjectCollection(entry).isEmpty()
                    ? Collections.singletonList(null) : main.getDynamicObjectCollection(entry);
            for (DynamicObject entryRow : entryRows) {
                Match row = new Match(main, entry, entryRow);
                if (filterList.stream().allMatch(filter -> filter.test(row::read))) {
                    rows.add(row);
                }
            }
        }
        if (order != null) {
            Comparator<Match> comparator = Comparator.comparing(row -> row.read(order[0]), ORM::compare);
            rows.sort(order.length > 1 && "desc".equalsIgnoreCase(order[1]) ? comparator.reversed() : comparator);
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.getClass() == b.getClass() && a instanceof Comparable ? ((Comparable) a).compareTo(b)
                : String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** A main object, with the row of the one entry that the query names. */
    private static class Match {

        private final DynamicObject main;

        private final String entry;

        private final DynamicObject entryRow;

        Match(DynamicObject main, String entry, DynamicObject entryRow) {
            this.main = main;
            this.entry = entry;
            this.entryRow = entryRow;
        }

        /** Walks "a.b.c" through references and the entry; a path ending on a reference reads its pk. */
        Object read(String path) {
            Object value = main;
            String[] parts = path.split("\\.");
            for (int i = 0; i < parts.length; i++) {
                if (!(value instanceof DynamicObject)) {
                    return null;
                }
                value = i == 0 && Objects.equals(parts[0], entry) ? entryRow : ((DynamicObject) value).get(parts[i]);
            }
            return value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value;
        }
    }
}
