// Stand-in for OkGo (not served): bytes moved so far of an upload or download.
package com.lzy.okgo.model;

public class Progress {
    public long currentSize;
    public long totalSize;
    /** From 0 to 1; 0 while the total size is unknown. */
    public float fraction;

    public Progress(long currentSize, long totalSize) {
        this.currentSize = currentSize;
        this.totalSize = totalSize;
        this.fraction = totalSize > 0 ? (float) currentSize / totalSize : 0;
    }
}
