// Stand-in for the host platform: turns a saved filter into a QFilter.
package kd.bos.entity.filter;

import kd.bos.entity.EntityType;
import kd.bos.orm.query.QFilter;

public class FilterBuilder {

    private final FilterCondition condition;

    private QFilter qFilter;

    public FilterBuilder(EntityType type, FilterCondition condition) {
        this.condition = condition;
    }

    /** All rows joined with and; "in" and "not in" take the row's values, the others its first. The flag changes nothing here. */
    public void buildFilter(boolean flag) {
        qFilter = null;
        for (FilterCondition.FilterRow row : condition.getFilterRow()) {
            boolean many = row.getCompareType().endsWith("in");
            QFilter filter = new QFilter(row.getFieldName(), row.getCompareType(), many ? row.getValue() : row.getValue().get(0));
            qFilter = qFilter == null ? filter : qFilter.and(filter);
        }
    }

    public QFilter getQFilter() {
        return qFilter;
    }
}
