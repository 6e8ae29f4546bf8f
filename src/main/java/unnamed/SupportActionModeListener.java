/*
 * Callbacks for the start and end of a support action mode, and for supplying one from a callback.
 */
package unnamed;

public interface SupportActionModeListener {
   void onSupportActionModeFinished(ActionMode2 mode);

   void onSupportActionModeStarted(ActionMode2 mode);

   ActionMode2 onWindowStartingSupportActionMode(ActionModeCallback2 callback);
}
