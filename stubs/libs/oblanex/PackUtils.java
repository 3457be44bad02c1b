// Stand-in for Play Core asset delivery's byte helpers (R8-renamed; not on Maven Central): unsigned little-endian
// reads.
package oblanex;

public final class PackUtils {
    public static int readUInt16(byte[] bytes, int offset) {
        return (bytes[offset] & 0xFF) | (bytes[offset + 1] & 0xFF) << 8;
    }

    public static long readUInt32(byte[] bytes, int offset) {
        return (long) readUInt16(bytes, offset + 2) << 16 | readUInt16(bytes, offset);
    }
}
