/*
 * On message 1, asks Google Play services for its availability status and shows the error
 * notification only when the user can resolve that status; other messages are ignored.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.internal.base.zau;

public final class ErrorNotificationHandler extends zau
{
  public final GoogleApiAvailability availability;
  public final Context context;
  
  public ErrorNotificationHandler(GoogleApiAvailability availability, Context context)
  {
    // Binds to the calling thread's looper, or to the main looper when the calling thread has
    // none.
    super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
    this.availability = availability;
    // Keeps the application context rather than the given one.
    this.context = context.getApplicationContext();
  }
  
  @Override
  public final void handleMessage(Message message)
  {
    if (message.what == 1)
    {
      GoogleApiAvailability availability = this.availability;
      Context appContext = this.context;
      int status = availability.isGooglePlayServicesAvailable(appContext);
      if (availability.isUserResolvableError(status)) {
        availability.showErrorNotification(appContext, status);
      }
    }
  }
}
