// Stand-in for the host platform: a column of a list filter.
package kd.bos.filter;

public class FilterColumn {
}
