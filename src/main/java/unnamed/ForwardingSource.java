package unnamed;

import java.io.IOException;

/**
 * A source that reads from a {@link SourceConnection} and detaches the connection's timeout
 * once the connection has finished reading.
 */
public abstract class ForwardingSource implements TimedSource {

	public final SourceConnection connection;
	public final TimeoutSource delegate;
	public boolean closed;

	public ForwardingSource(SourceConnection connection) {
		this.connection = connection;
		// Wraps the connection source's timeout so that it can later be swapped out.
		this.delegate = new TimeoutSource(connection.source.timeout());
	}

	@Override
	public final Timeout timeout() {
		return delegate;
	}

	@Override
	public long read(Buffer2 sink, long byteCount) {
		try {
			try {
				// Lets the compiler accept the IOException handler below.
				if (false) {
					throw (IOException) null;
				}
				// Any IOException marks the carrier failed and detaches the timeout before it
				// propagates.
				return connection.source.read(sink, byteCount);
			} catch (IOException e) {
				connection.carrier.markFailed();
				closeConnection();
				throw e;
			}
		} catch (Throwable e) {
			throw sneakyRethrow(e);
		}
	}

	public final void closeConnection() {
		SourceConnection conn = this.connection;
		int state = conn.state;
		// State 6 is the detached end state, so repeat calls do nothing. Only state 5 may detach,
		// and any other state throws.
		if (!(state == 6)) {
			if (state == 5) {
				Timeout previous = delegate.inner;
				// Swapped to NONE first so the delegate stops forwarding, then the old timeout's
				// deadline and timeout are cleared.
				delegate.inner = Timeout.NONE;
				previous.clearDeadline();
				previous.clearTimeout();
				conn.state = 6;
			} else {
				ProtoRegistryFunctions.throwIllegalStateMessage(ColorMath.withPrefix(state, "state: "));
			}
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
