/*
 * URL stream handler factory that offers no handler for any protocol; returning null makes
 * java.net.URL use its default handler lookup instead.
 */
package unnamed;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

 public final class NullUrlStreamHandlerFactory implements URLStreamHandlerFactory {
       public NullUrlStreamHandlerFactory() {
          super();
       }

      public final URLStreamHandler createURLStreamHandler(String protocol) {
          return null;
       }
 }
