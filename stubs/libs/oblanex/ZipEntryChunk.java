// Stand-in for Play Core asset delivery's zip entry chunk (R8-renamed; not on Maven Central): one parsed local header.
package oblanex;

public final class ZipEntryChunk {
    public final String fileName;
    public final long compressedSize;
    public final int compressionMethod;
    public final boolean isContinuation;
    public final boolean isInvalid;
    public final byte[] headerBytes;

    public ZipEntryChunk(String fileName, long compressedSize, int compressionMethod, boolean isContinuation,
                         boolean isInvalid, byte[] headerBytes) {
        this.fileName = fileName;
        this.compressedSize = compressedSize;
        this.compressionMethod = compressionMethod;
        this.isContinuation = isContinuation;
        this.isInvalid = isInvalid;
        this.headerBytes = headerBytes;
    }
}
