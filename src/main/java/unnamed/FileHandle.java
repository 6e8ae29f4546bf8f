/*
 * Wraps a RandomAccessFile and counts each FileReference or FilePosition handed out from it. The
 * lock guards only the closed flag and openCount, while the file itself is touched under the
 * object's monitor. close marks the handle closed at once but closes the file only when openCount
 * is zero. After that, openAt and size throw IllegalStateException, and so do acquire and flush
 * once they pass their read-only check.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {
    public final boolean readWrite;
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public int openCount;
    public boolean closed;

    public FileHandle(boolean z, RandomAccessFile raf) {
        this.readWrite = z;
        this.file = raf;
    }

    /**
     * Read-only handles go to Logger2.fail and get null. Otherwise the count rises under the lock
     * before the reference is built, and a closed handle throws instead.
     */
    public static FileReference acquire(FileHandle handle) {
        if (!handle.readWrite) {
            Logger2.fail("file handle is read-only");
            return null;
        }
        ReentrantLock reentrantLock = handle.lock;
        reentrantLock.lock();
        try {
            if (handle.closed) {
                throw new IllegalStateException("closed");
            }
            ++handle.openCount;
        } finally {
            reentrantLock.unlock();
        }
        return new FileReference(handle);
    }

    public final FilePosition openAt(long offset) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            ++this.openCount;
        } finally {
            reentrantLock.unlock();
        }
        return new FilePosition(this, offset);
    }

    @Override
    public final void close() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // A second close does nothing.
            if (this.closed) return;
            this.closed = true;
            // While references are still counted, the file is not closed here.
            if (this.openCount != 0) return;
        } finally {
            reentrantLock.unlock();
        }
        synchronized (this) {
            try {
                this.file.close();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public final void flush() {
        if (!this.readWrite) {
            Logger2.fail("file handle is read-only");
            return;
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) throw new IllegalStateException("closed");
        } finally {
            reentrantLock.unlock();
        }
        synchronized (this) {
            try {
                // Forces the descriptor's written data out to the storage device.
                this.file.getFD().sync();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public final long size() throws IOException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            reentrantLock.unlock();
        }
        synchronized (this) {
            return this.file.length();
        }
    }

    /**
     * T is inferred as RuntimeException at each call, so the checked IOException is rethrown
     * unchanged without a throws clause. The return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
