/*
 * Writes a Buffer2's bytes to a target chosen by kind at construction. Kind 0 wraps another
 * TimeoutSink and runs each write, flush and close between timeout.enter() and exit(), turning an
 * elapsed timeout into the exception from toTimeoutException. Kind 1 copies bytes into an
 * OutputStream, calling throwIfReached before each chunk and handing emptied segments to
 * SegmentRecycler. Checked exceptions leave through sneakyThrow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A sink that either forwards to another sink while a timeout is entered, or writes directly to an
 * {@link OutputStream}.
 */
public final class TimeoutSink implements StreamSink {
    public final TimedOutSocketCloser timeout;
    public final Object target;

    /**
     * 0 when target is a TimeoutSink, 1 when it is an OutputStream; every switch treats any value
     * other than 0 as the stream case.
     */
    public final int kind;

    public TimeoutSink(TimedOutSocketCloser timeout, TimeoutSink target) {
        this.kind = 0;
        this.timeout = timeout;
        this.target = target;
    }

    public TimeoutSink(OutputStream out, TimedOutSocketCloser timeout) {
        this.kind = 1;
        this.target = out;
        this.timeout = timeout;
    }

    @Override
    public void write(Buffer2 source, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    // Validates byteCount against source.size before any byte moves.
                    ByteUtils.checkBounds(source.size, 0, byteCount);

                    // Each pass restarts at source.head, so it relies on the target's write
                    // consuming the bytes it was given.
                    while (byteCount > 0) {
                        // Count how many bytes to write (at most 64 KiB). This loop guarantees we split on a segment boundary.
                        long toWrite = 0;
                        // With 8192-byte segments and byteCount 100000, eight segments reach 65536
                        // and end the loop, so 65536 bytes go out. The next pass sums five
                        // segments to 40960, which is capped at the remaining 34464.
                        for (BufferSegment s = source.head; toWrite < 65536L; s = s.next) {
                            toWrite += (s.limit - s.pos);
                            if (toWrite >= byteCount) {
                                toWrite = byteCount;
                                break;
                            }
                        }

                        // Emit one write. Only this section is subject to the timeout.
                        boolean throwOnTimeout = false;
                        timeout.enter();
                        try {
                            ((TimeoutSink) this.target).write(source, toWrite);
                            byteCount -= toWrite;
                            // Set only after a successful write, so the finally block reports a
                            // timeout for a write that completed late, while a failed write keeps
                            // its own exception.
                            throwOnTimeout = true;
                        } catch (Exception e) {
                            // Non-IO exceptions pass through unchanged; an IOException is replaced
                            // by toTimeoutException(e) only when exit() reports the timeout
                            // elapsed.
                            if (!(e instanceof IOException)) {
                                throw e;
                            }
                            throw timeout.exit() ?
                                    timeout.toTimeoutException((IOException) e) : e;
                        } finally {
                            boolean timedOut = timeout.exit();
                            if (timedOut && throwOnTimeout) {
                                throw timeout.toTimeoutException(null);
                            }
                        }
                    }
                    break;

                default:
                    ByteUtils.checkBounds(source.size, 0, byteCount);
                    while (byteCount > 0) {
                        // Checked before each chunk, so a reached timeout stops the copy between
                        // chunks, never inside an OutputStream write.
                        timeout.throwIfReached();
                        final BufferSegment head = source.head;
                        // At most the head segment's readable bytes go out per pass. For example,
                        // byteCount 10000 over a head with 8192 readable bytes writes 8192, then
                        // 1808 from the next segment.
                        final int toCopy = (int) Math.min(byteCount, head.limit - head.pos);
                        ((OutputStream) this.target).write(head.data, head.pos, toCopy);

                        // pos, byteCount and source.size move together, so the buffer stays
                        // consistent if a later write throws.
                        head.pos += toCopy;
                        byteCount -= toCopy;
                        source.size -= toCopy;

                        // A fully read head is unlinked and recycled; a partly read segment stays
                        // as the head.
                        if (head.pos == head.limit) {
                            source.head = head.pop();
                            SegmentRecycler.recycle(head);
                        }
                    }
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void flush() {
        try {
            switch (this.kind) {
                case 0:
                    // Uses the same enter/exit wrapping as write, so both a late success and a
                    // timed-out IOException surface as timeout exceptions; close does the same.
                    boolean throwOnTimeout = false;
                    timeout.enter();
                    try {
                        ((TimeoutSink) this.target).flush();
                        throwOnTimeout = true;
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        throw timeout.exit() ?
                                timeout.toTimeoutException((IOException) e) : e;
                    } finally {
                        boolean timedOut = timeout.exit();
                        if (timedOut && throwOnTimeout) {
                            throw timeout.toTimeoutException(null);
                        }
                    }
                    break;

                // Kind 1 flushes, and below closes, the stream directly with no timeout check.
                default:
                    ((OutputStream) this.target).flush();
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public void close() {
        try {
            switch (this.kind) {
                case 0:
                    boolean throwOnTimeout = false;
                    timeout.enter();
                    try {
                        ((TimeoutSink) this.target).close();
                        throwOnTimeout = true;
                    } catch (Exception e) {
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                        throw timeout.exit() ?
                                timeout.toTimeoutException((IOException) e) : e;
                    } finally {
                        boolean timedOut = timeout.exit();
                        if (timedOut && throwOnTimeout) {
                            throw timeout.toTimeoutException(null);
                        }
                    }
                    break;

                default:
                    ((OutputStream) this.target).close();
                    break;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public Timeout timeout() {
        switch (this.kind) {
            case 0:
                return this.timeout;

            default:
                return this.timeout;
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.sink(" + (TimeoutSink) this.target + ")";

            default:
                return "sink(" + (OutputStream) this.target + ")";
        }
    }

    // Rethrows checked exceptions without declaring them, as the sink interface does not declare any.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
