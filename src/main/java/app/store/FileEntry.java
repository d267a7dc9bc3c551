/*
 * Immutable record of one file's int size and path string. Both are final fields set once by the
 * constructor and read by the two getters; the flags argument is not stored.
 */
package app.store;

/**
 * 单个文件
 */
public class FileEntry {

    /**
     * Held as an int, so the largest size this entry can record is 2147483647.
     */
    public final int size;
    public final String path;

    public FileEntry(int size, int flags, String path) {
        this.size = size;
        this.path = path;
    }

    /**
     * 得到文件的路径
     *
     * @return 文件的路径
     */
    public String getPath() {
        return path;
    }

    /**
     * 得到文件的大小
     *
     * @return 文件的大小
     */
    public int getSize() {
        return size;
    }
}
