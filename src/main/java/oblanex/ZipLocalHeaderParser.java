package oblanex;

import java.util.Arrays;

/**
 * Builds a zip local file header from chunks that may split it at any byte. State carries over
 * between calls until toResult completes a header and resets.
 */
public final class ZipLocalHeaderParser {
    public long compressedSize;
    public int compressionMethod;
    public long signature;
    public int entryEnd;
    public int nameLength;
    public byte [] buffer;
    public int bufferLength;
    public boolean invalidHeader;
    public String entryName;

    public ZipLocalHeaderParser() {
        // 4096 bytes is only a starting size; readHeader doubles it when the name plus extra field
        // need more.
        buffer = new byte[4096];
        reset();
    }

     /**
     * Copies bytes into the buffer until it holds {@code chunkLength} bytes.
     *
     * @return the number of bytes copied, 0 if the buffer was already filled, or -1 if it is
     *     still short.
     */
    public final int fillBuffer(int chunkLength, byte[] bytes, int off, int len) {
        if (bufferLength >= chunkLength) {
            return 0;
        }
        // Copies at most what is still missing, so bytes past chunkLength stay with the caller.
        int fillLength = Math.min(len, chunkLength - bufferLength);
        System.arraycopy(bytes, off, buffer, bufferLength, fillLength);
        bufferLength += fillLength;
        if (bufferLength < chunkLength) {
            return -1;
        }
        return fillLength;
    }

    /**
     * Reads the zip local header into the buffer, populating the header fields when the header
     * is read.
     *
     * @return the number of bytes read, or -1 if it did not read all the bytes.
     */
     public final int readHeader(byte[] bytes, int off, int len) {
        // 30 is the fixed part of a local header; the signature and field offsets 8, 18, 26 and 28
        // are read from it.
        int fillLength = fillBuffer(30, bytes, off, len);
        if (fillLength == -1) {
            return -1;
        }

        // Parses the fixed fields only once per header; a signature of -1 marks that they are not
        // read yet.
        if (signature == -1) {
            signature = PackUtils.readUInt32(buffer, 0);
            if (signature == 67324752) {
                invalidHeader = false;
                compressedSize = PackUtils.readUInt32(buffer, 18);
                compressionMethod = PackUtils.readUInt16(buffer, 8);
                nameLength = PackUtils.readUInt16(buffer, 26);
                int extraFieldLength = PackUtils.readUInt16(buffer, 28);
                // For example nameLength 10 and extra length 4 give entryEnd 44, the bytes to
                // buffer before the data.
                entryEnd = 30 + nameLength + extraFieldLength;
                // Grow the buffer in case any extended data requires it to be bigger
                if (buffer.length < entryEnd) {
                    while (buffer.length < entryEnd) {
                        // Doubling, e.g. 4096 to 8192, repeats until entryEnd fits, so fillBuffer
                        // never copies past the end.
                        buffer = Arrays.copyOf(buffer, buffer.length + buffer.length);
                    }
                }
            } else {
                // Bad ZipHeader
                invalidHeader = true;
            }
        }
        // For a bad header entryEnd stays 30, so this copies nothing and only the fixed part is
        // kept.
        int filledLength = fillBuffer(entryEnd, bytes, off + fillLength, len - fillLength);
        if (filledLength == -1) {
            return -1;
        }
        fillLength = fillLength + filledLength;

        if (!invalidHeader && entryName == null) {
            // Decoded with the platform default charset.
            entryName = new String(buffer, 30, nameLength);
        }
        return fillLength;
    }

    /**
     * Resets the parser.
     */
    public final void reset() {
        // Reset parser
        signature = -1;
        entryEnd = 30;
        bufferLength = 0;
        compressedSize = -1L;
        compressionMethod = -1;
        invalidHeader = false;
        nameLength = -1;
        entryName = null;
    }

    public final ZipEntryChunk toResult() {
        // A partial header is returned as a continuation chunk and is not reset, so the next
        // readHeader call goes on filling it.
        if (bufferLength < entryEnd) {
            // Need a continuation frame
            return new ZipEntryChunk(
                    entryName,
                    compressedSize,
                    compressionMethod,
                    true,
                    invalidHeader,
                    Arrays.copyOf(buffer, bufferLength));
        } else {
            ZipEntryChunk result =
                    new ZipEntryChunk(
                            entryName,
                            compressedSize,
                            compressionMethod,
                            false,
                            invalidHeader,
                            Arrays.copyOf(buffer, entryEnd));
            // Resets only after a full header, so the parser is ready for the next entry.
            reset();
            return result;
        }
    }
}
