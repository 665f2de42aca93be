// Stand-in for the host platform: a filter on property paths, with the filters and-ed to it.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class QFilter {

    private static final Pattern EXPRESSION = Pattern.compile("\\s*(\\S+)\\s*(!=|>=|<=|=)\\s*'([^']*)'\\s*");

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Parses "path op 'text'". */
    public static QFilter of(String expression) {
        Matcher matcher = EXPRESSION.matcher(expression);
        if (!matcher.matches()) {
            throw new IllegalArgumentException(expression);
        }
        return new QFilter(matcher.group(1), matcher.group(2), matcher.group(3));
    }

    /** Adds the filter to this one and returns this; null leaves it as it is. */
    public QFilter and(QFilter filter) {
        if (filter != null) {
            ands.add(filter);
        }
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The paths of this filter and of those and-ed to it. */
    public List<String> getProperties() {
        List<String> paths = new ArrayList<>();
        paths.add(property);
        ands.forEach(filter -> paths.addAll(filter.getProperties()));
        return paths;
    }

    /** Whether the values that the paths read hold this filter and all those and-ed to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean test(Function<String, Object> fields) {
        Object left = fields.apply(property);
        boolean matched;
        switch (cp) {
            case "=":
                matched = String.valueOf(left).equals(String.valueOf(value));
                break;
            case "!=":
                matched = !String.valueOf(left).equals(String.valueOf(value));
                break;
            case "in":
                matched = texts().contains(String.valueOf(left));
                break;
            case "not in":
                matched = !texts().contains(String.valueOf(left));
                break;
            case ">=":
                matched = left != null && ((Comparable) left).compareTo(value) >= 0;
                break;
            case "<=":
                matched = left != null && ((Comparable) left).compareTo(value) <= 0;
                break;
            default:
                throw new UnsupportedOperationException(cp);
        }
        return matched && ands.stream().allMatch(filter -> filter.test(fields));
    }

    private List<String> texts() {
        Collection<?> values = value instanceof Collection ? (Collection<?>) value
                : value instanceof Object[] ? Arrays.asList((Object[]) value) : Collections.singletonList(value);
        return values.stream().map(String::valueOf).collect(Collectors.toList());
    }
}
