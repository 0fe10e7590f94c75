/*
 * A java.io.File that also carries a byte count and an offset, both read and set through plain
 * accessors. Each constructor passes its arguments straight to File, and both extra fields stay
 * zero until set.
 */
package cn.telsarel.extension.sdk.network.bean;

import java.io.File;
import java.net.URI;

public class FileExt extends File {

    private long byteCount;
    private long offset;

    public FileExt(File dir, String name) {
        super(dir, name);
    }

    public FileExt(String path) {
        super(path);
    }

    public FileExt(String dirPath, String name) {
        super(dirPath, name);
    }

    public FileExt(URI uri) {
        super(uri);
    }

    public long getByteCount() {
        return byteCount;
    }

    public long getOffset() {
        return offset;
    }

    public void setByteCount(long byteCount) {
        this.byteCount = byteCount;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }
}
