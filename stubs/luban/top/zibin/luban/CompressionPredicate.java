// Stand-in for Luban (top.zibin.luban), not served: which paths get compressed.
package top.zibin.luban;

public interface CompressionPredicate {
    /** false: the file is handed back as it is. */
    boolean apply(String path);
}
