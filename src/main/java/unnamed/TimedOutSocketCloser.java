/*
 * Closes the wrapped socket when the watchdog times out, which makes any blocked read or write on
 * it fail, and builds SocketTimeoutExceptions for callers.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

/**
 * Closes the socket when a timeout occurs.
 */
public final class TimedOutSocketCloser extends WatchdogTimeout {
  public final Socket socket;

  public TimedOutSocketCloser(Socket socket) {
    this.socket = socket;
  }

  @Override public final void timedOut() {
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (Exception e) {
      AppLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // An AssertionError is logged and swallowed only if it has a cause and its message contains
      // "getsockname failed"; any other is rethrown.
      if (e.getCause() == null) throw e;
      String message = e.getMessage();
      if (!(message != null ? StringExtensions.contains(message, "getsockname failed", false) : false)) throw e;
      AppLog.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    }
  }

  public final IOException toTimeoutException(IOException cause) {
    SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
    // With a null cause the result is a bare SocketTimeoutException("timeout").
    if (cause != null) socketTimeoutException.initCause(cause);
    return socketTimeoutException;
  }
}
