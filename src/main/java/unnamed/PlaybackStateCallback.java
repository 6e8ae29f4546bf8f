/*
 * Callback interface with start, bind, pause, resume and stop hooks; onBind receives a
 * Transition2.
 */
package unnamed;

public interface PlaybackStateCallback {
   void onStart();

   void onBind(Transition2 service);

   void onPause();

   void onResume();

   void onStop();
}
