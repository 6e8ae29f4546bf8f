/*
 * TLS support that delegates per-socket work to a list of socket adapters, keeping only those that
 * report themselves supported at construction. For each socket, the first adapter that accepts it
 * configures protocols or reports the negotiated protocol. Certificate chain cleaning prefers the
 * platform's X509TrustManagerExtensions and otherwise falls back to a cleaner built from a trust
 * root index. Cleartext permission comes from the platform's network security policy.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class PlatformSocketTlsProvider extends TlsPlatform {
   /**
    * Requires both the PlatformCheck test and API level 29 or later.
    */
   public static final boolean isPlatformSupported = PlatformCheck.isSupported() && Build.VERSION.SDK_INT >= 29;
   public final ArrayList socketAdapters;

   public PlatformSocketTlsProvider() {
      // The native adapter is created only under the same condition as isPlatformSupported.
      // Otherwise its slot stays null and filterNotNull drops it.
      NativeSocketAdapter nativeAdapter = PlatformCheck.isSupported() && Build.VERSION.SDK_INT >= 29 ? new NativeSocketAdapter() : null;
      LazySocketAdapter firstLazy = new LazySocketAdapter(ConstructorAccessor.factory);
      LazySocketAdapter secondLazy = new LazySocketAdapter(FallbackAdapterFactory.factory);
      // Array order sets lookup priority: the native adapter first, then the three lazy ones.
      SslSocketAdapter[] candidates = new SslSocketAdapter[]{nativeAdapter, firstLazy, secondLazy, new LazySocketAdapter(ExtraAdapterFactory.factory)};
      ArrayList present = ArrayUtils2.filterNotNull(candidates);
      ArrayList supported = new ArrayList();
      int count = present.size();

      // Support is checked once, here; an adapter that fails this check is never consulted later.
      for(int i = 0; i < count; ++i) {
         Object adapter = present.get(i);
         if (((SslSocketAdapter)adapter).isSupported()) {
            supported.add(adapter);
         }
      }

      this.socketAdapters = supported;
   }

   @Override
   public final AlphaHelper buildChainCleaner(X509TrustManager trustManager) {
      Object cleaner = null;

      X509TrustManagerExtensions extensions;
      try {
         // The extensions constructor throws IllegalArgumentException for a trust manager it
         // cannot wrap, and that case falls through to the basic cleaner.
         extensions = new X509TrustManagerExtensions(trustManager);
      } catch (IllegalArgumentException e) {
         extensions = null;
      }

      if (extensions != null) {
         cleaner = new ExtensionsChainCleaner(trustManager, extensions);
      }

      if (cleaner == null) {
         cleaner = new BasicChainCleaner(this.buildTrustRootIndex(trustManager));
      }

      return (AlphaHelper)cleaner;
   }

   @Override
   public final void configureTlsExtensions(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException {
      ArrayList adapters = this.socketAdapters;
      int count = adapters.size();

      SslSocketAdapter match = null;
      for(int i = 0; i < count; ++i) {
         SslSocketAdapter candidate = (SslSocketAdapter)adapters.get(i);
         // Only the first adapter that accepts the socket is used. If none does, the socket is
         // left as it is.
         if (candidate.isSupportedSocket(socket)) {
            match = candidate;
            break;
         }
      }

      if (match != null) {
         match.configureProtocols(socket, hostname, protocols);
      }

   }

   @Override
   public final String getSelectedProtocol(SSLSocket socket) throws NoSuchMethodException {
      ArrayList adapters = this.socketAdapters;
      int count = adapters.size();

      String protocol;
      for(int i = 0; i < count; ++i) {
         SslSocketAdapter candidate = (SslSocketAdapter)adapters.get(i);
         // When the matching adapter returns null, the search ends with null and later adapters
         // are not tried.
         if (candidate.isSupportedSocket(socket)) {
            protocol = candidate.getSelectedProtocol(socket);
            if (protocol != null) {
               return protocol;
            }
            break;
         }
      }

      protocol = null;
      return protocol;
   }

   @Override
   public final boolean isCleartextTrafficPermitted(String hostname) {
      // Calling getClass on hostname throws NullPointerException for a null host before the policy
      // is queried.
      hostname.getClass();
      return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
   }
}
