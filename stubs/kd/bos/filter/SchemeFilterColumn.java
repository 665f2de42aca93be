// Stand-in for the host platform: a filter-scheme column, with combo items.
package kd.bos.filter;

public class SchemeFilterColumn extends CommonFilterColumn {
}
