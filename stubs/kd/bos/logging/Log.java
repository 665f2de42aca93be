// Stand-in for the host platform: a logger; the library calls none of its members.
package kd.bos.logging;

public interface Log {
}
