/*
 * Wraps another StreamSink, counting the bytes written and enforcing an expected length; -1 turns
 * the length checks off. Writes, flushes and closes pass through to the delegate. The first
 * IOException from the delegate goes to the exchange's onBodyComplete, and the exception that
 * returns is rethrown. Close runs once and also reports completion to the exchange, with a null
 * exception.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class ExchangeSink implements StreamSink
{
    /**
     * Set by the first call to handleReadFailure, including the call close makes on success, so
     * the exchange is notified at most once.
     */
    public boolean hasFailed;
    public final StreamSink delegate;
    public final SignalEncryptionKeyProvider exchange;
    public final long expectedLength;
    /**
     * Set before the length check, so a second close returns at once even if the first one threw.
     */
    public boolean isClosed;
    /**
     * Counts only bytes the delegate accepted, because it is incremented after delegate.write
     * returns.
     */
    public long bytesWritten;
    
    public ExchangeSink(final SignalEncryptionKeyProvider exchange, final StreamSink delegate, final long expectedLength) {
        this.exchange = exchange;
        this.delegate = delegate;
        this.expectedLength = expectedLength;
    }

    public final void closeDelegate() {
        delegate.close();
    }

    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    public final IOException handleReadFailure(final IOException e) {
        // After the first call, e is returned unchanged. The first call hands e to the exchange
        // with the flags false and true, and returns whatever the exchange produces.
        if (hasFailed) {
            return e;
        }
        hasFailed = true;
        return exchange.onBodyComplete(false, true, e);
    }
    
    @Override
    public void close() {
        try {
            if (isClosed) {
                return;
            }
            isClosed = true;
            // A known length that was not fully written makes close throw ProtocolException, for
            // example when 100 bytes are expected and 60 were written. This throw sits outside the
            // inner try, so the delegate is not closed and the exchange is not notified.
            if (expectedLength != -1L && bytesWritten != expectedLength) {
                throw new ProtocolException("unexpected end of stream");
            }
            try {
                // Lets the compiler accept the IOException handler below
                if (false) {
                    throw (IOException) null;
                }
                closeDelegate();
                // Reports normal completion to the exchange with a null exception, after the
                // delegate has closed without error.
                handleReadFailure(null);
                return;
            } catch (IOException e) {
                throw handleReadFailure(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void flushDelegate() {
        delegate.flush();
    }
    
    @Override
    public void flush() {
        try {
            try {
                if (false) {
                    throw (IOException) null;
                }
                flushDelegate();
                return;
            } catch (IOException e) {
                throw handleReadFailure(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public void write(final Buffer2 buffer2, final long n) {
        try {
            if (!isClosed) {
                // A write that would overshoot is rejected before the delegate sees it. With 10
                // expected, 8 written and n 5, the message reads "expected 10 bytes but received
                // 13".
                if (expectedLength != -1L && bytesWritten + n > expectedLength) {
                    throw new ProtocolException("expected " + expectedLength + " bytes but received " + (bytesWritten + n));
                }
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    delegate.write(buffer2, n);
                    bytesWritten += n;
                    return;
                } catch (IOException e) {
                    throw handleReadFailure(e);
                }
            }
            // Reached only when the sink is already closed.
            ProtoRegistryFunctions.throwIllegalStateMessage("closed");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + '(' + delegate + ')';
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
