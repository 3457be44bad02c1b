/*
 * Reads a sequence of files as one continuous stream, opening each file only when the previous one
 * is used up. The constructor opens the first file; an empty enumeration leaves no current stream,
 * so every read returns -1 at once.
 */
package oblanex;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Objects;

/** InputStream that combines one or more files into one {@code InputStream} */
public final class FileSequenceInputStream extends InputStream {
    public InputStream currentStream;
    public final Enumeration<File> files;

    public FileSequenceInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        openNextFile();
    }

    @Override
    public final void close() throws IOException {
        // Only the currently open file is closed; files not yet reached stay unopened, and setting
        // the field to null makes later reads return -1.
        super.close();
        if (currentStream != null) {
            currentStream.close();
            currentStream = null;
        }
    }

    /**
     * Closes the current file before advancing, so at most one file is open at a time; calling it
     * from outside skips whatever is left of the current file.
     */
    public final void openNextFile() throws IOException {
        if (currentStream != null) {
            currentStream.close();
        }
        currentStream = files.hasMoreElements() ? new FileInputStream(files.nextElement()) : null;
    }

    @Override
    public final int read() throws IOException {
        // Loops so that empty files are skipped: a -1 from one file moves on to the next rather
        // than ending the stream.
        while (true) {
            if (currentStream == null) {
                return -1;
            }
            int b = currentStream.read();
            if (b != -1) {
                return b;
            }
            openNextFile();
        }
    }

    @Override
    public final int read(byte[] bytes, int off, int len) throws IOException {
        // At the end of all files this returns -1 before argument checks, so a null array then
        // gives -1 instead of NullPointerException.
        if (currentStream == null) {
            return -1;
        }
        Objects.requireNonNull(bytes);
        if (off < 0 || len < 0 || len > bytes.length - off) {
            throw new IndexOutOfBoundsException();
        }
        if (len == 0) {
            return 0;
        }
        while (true) {
            int result = currentStream.read(bytes, off, len);
            // Any positive count is returned at once, even if fewer than len bytes, so one call
            // never spans two files; a result of 0 or -1 advances to the next file.
            if (result > 0) {
                return result;
            }
            openNextFile();
            if (currentStream == null) {
                return -1;
            }
        }
    }
}
