/*
 * Declares the operations of one HTTP exchange over an okhttp3 RealConnection. These cover writing
 * request headers and body, reading response headers and body, and cancelling.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.connection.RealConnection;

public interface HttpCodec {
    RequestBodySink createRequestBody(HttpRequestModel request, long contentLength);

    void cancel();

    long responseHeaderLength(HttpResponseModel response);

    StreamResponse readResponseHeaders(boolean expectContinue);

    RealConnection getConnection();

    TimedSource openResponse(HttpResponseModel response);

    void finishRequest();

    void noNewExchanges();

    void writeRequestHeaders(HttpRequestModel request) throws IOException;
}
