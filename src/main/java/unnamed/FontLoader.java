/*
 * Loads a Typeface for a key. A cached typeface is returned if there is one. Otherwise the method
 * fetches the fonts and turns the fetch status and per-font codes into one result code. When that
 * code is 0 it builds the typeface and caches it. The static cache, executor, lock and dispatcher
 * are shared by all callers; of these, the method uses only the cache.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {
   public static final TypefaceCache typefaceCache = new TypefaceCache(16);
   public static final ThreadPoolExecutor executor;
   public static final Object lock;
   public static final k72 dispatcher;

   static {
       final FontThreadFactory fontThreadFactory = new FontThreadFactory(1);
       final LinkedBlockingDeque<Runnable> deque = new LinkedBlockingDeque<>();
       // No core threads and at most one worker, so queued tasks run one at a time on a thread
       // that ends after 10 s idle.
       executor = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS, deque, fontThreadFactory);
       executor.allowCoreThreadTimeOut(true);
       lock = new Object();
       dispatcher = new k72();
   }

   /**
    * Failure codes: -1 when fetchFonts throws NameNotFoundException, 1 for a null or empty font
    * list, -2 for fetch status 1, -3 for other statuses, for a negative per-font code or for a
    * failed build; a positive per-font code is returned as it is.
    */
   public static TypefaceResult loadTypeface(final String cacheKey, final Context context, final BrowserConfig browserConfig, final int style) {
       final TypefaceCache typefaceCache = FontLoader.typefaceCache;
       final Typeface typeface = (Typeface)typefaceCache.get(cacheKey);
       if (typeface != null) {
           return new TypefaceResult(typeface);
       }
       ListPosition fetchFonts;
       try {
           fetchFonts = ColorMath.fetchFonts(browserConfig, context);
       }
       catch (PackageManager.NameNotFoundException ex) {
           return new TypefaceResult(-1);
       }
       final FontFetchResult[] fonts = (FontFetchResult[])fetchFonts.fonts;
       final int status = fetchFonts.status;
       // 0 when the fonts can be used, otherwise the failure code
       int code = 1;
       // Trace: status 0 with codes [0, 3, -1] stops at 3 and returns 3; [0, -5] breaks out of
       // failed and gives -3; [0, 0] leaves 0; status 2 falls through to -3.
       resolved: {
           failed: {
               if (status == 0) {
                   if (fonts != null && fonts.length != 0) {
                       code = 0;
                       for (final FontFetchResult font : fonts) {
                           final int result = font.code;
                           if (result != 0) {
                               if (result < 0) {
                                   break failed;
                               }
                               code = result;
                               break;
                           }
                       }
                   }
                   break resolved;
               }
               if (status == 1) {
                   code = -2;
                   break resolved;
               }
           }
           code = -3;
       }
       if (code != 0) {
           return new TypefaceResult(code);
       }
       // Only a fully successful fetch gets here; a null typeface is reported as -3 and nothing is
       // cached.
       final Typeface created = TypefaceFactory.impl.createFromFonts(context, fonts, style);
       if (created != null) {
           typefaceCache.put(cacheKey, created);
           return new TypefaceResult(created);
       }
       return new TypefaceResult(-3);
   }
}
