/*
 * A ReadWriteLock backed by a single ReentrantReadWriteLock. Each call wraps the read or the write
 * lock in a new ForwardingLock that also receives this object.
 */
package unnamed;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class WrappedReadWriteLock implements ReadWriteLock {
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    @Override
    public final Lock readLock() {
        return new ForwardingLock(((ReadWriteLock)lock).readLock(), this);
    }

    @Override
    public final Lock writeLock() {
        return new ForwardingLock(((ReadWriteLock)lock).writeLock(), this);
    }
}
