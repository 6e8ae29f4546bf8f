/*
 * Supplies one of two values from the analytics object on demand: kind 0 returns zza().zzG(), and
 * any other kind returns zza().zzH().
 */
package unnamed;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.concurrent.Callable;

public final class AnalyticsCallable implements Callable {
   public final int kind;
   public final FirebaseAnalytics analytics;

   public AnalyticsCallable(FirebaseAnalytics analytics, int kind) {
      this.kind = kind;
      this.analytics = analytics;
   }

   @Override
   public final Object call() {
      switch(this.kind) {
      case 0:
         return this.analytics.zza().zzG();
      default:
         return this.analytics.zza().zzH();
      }
   }
}
