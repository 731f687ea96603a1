/*
 * Stand-in for Luban's filter (Luban is not served here): which files are compressed.
 */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
