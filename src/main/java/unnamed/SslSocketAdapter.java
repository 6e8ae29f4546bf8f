/*
 * Abstracts SSLSocket protocol handling: whether an implementation and a given socket are
 * supported, reading the selected protocol, and configuring protocols for a hostname.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SslSocketAdapter {

    boolean isSupported();
    boolean isSupportedSocket(SSLSocket socket);
    String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException;
    void configureProtocols(SSLSocket socket, String hostname, List supportedProtocols)
            throws IOException, NoSuchMethodException;

}
