/*
 * Runnable that disconnects the client held in owner's field a, giving a reason that names the
 * client's class and says it was signed out.
 */
package unnamed;

import com.google.android.gms.common.api.internal.zabq;

public final class ZabqDisconnectTask implements Runnable {
   public final com.google.android.gms.common.api.internal.g owner;

   public ZabqDisconnectTask(com.google.android.gms.common.api.internal.g owner) {
      this.owner = owner;
   }

   public final void run() {
      zabq client = this.owner.a;
      // The message is the runtime class name of the object zae returns, followed by the fixed
      // sign-out text.
      zabq.zae(client).disconnect(zabq.zae(client).getClass().getName().concat(" disconnecting because it was signed out."));
   }
}
