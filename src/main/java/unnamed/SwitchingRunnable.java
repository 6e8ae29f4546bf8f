package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import jp.ne.telriro.ccice.evdafen.TutorialFragment;
import jp.ne.telriro.ccice.evdafen.filer.SelectedSongInfos;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

/**
 * action chooses how target is cast and what runs. Any Throwable is rethrown unchanged through
 * sneakyThrow, so checked exceptions leave run() without being wrapped. The library kinds (0, 3,
 * 4, 6, 8 to 10, 12 to 20 and unlisted) are in SwitchingRunnableLibraryCases, out of the build; here
 * they do nothing.
 */
public final class SwitchingRunnable implements Runnable {
   public final int action;
   public final Object target;

   public SwitchingRunnable(int action, Object target) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void run() {
      try {
         switch (action) {
            case 1:
               ((Runnable) ((DeferredTask) ((SwitchingRunnable) target).target).target).run();
               return;
            case 2: {
               DeferredTask request = (DeferredTask) target;
               // The completion callback is a new action-1 runnable wrapping this one, so
               // the task's target runs when the files are copied.
               PlayListDatabase.startCopyTask((Activity) request.primary, ((SelectedSongInfos) request.secondary).fileList,
                       request.timestamp, (String) request.text, new SwitchingRunnable(1, this));
               return;
            }
            case 5:
               ((Toolbar) target).showOverflowMenu();
               return;
            case 7: {
               TutorialFragment fragment = ((FocusWaiter) target).fragment;
               // Advances only while the fragment is visible, so a delayed run after the fragment
               // has left does nothing.
               if (fragment.isVisible()) {
                  fragment.showCurrentStep();
               }
               return;
            }
            case 11: {
               View view = (View) target;
               ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 1);
               return;
            }
         }
      } catch (Throwable thrown) {
         // sneakyThrow itself throws, so this outer throw never runs. It only lets run() end
         // without a return.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * T is inferred as RuntimeException and the cast is unchecked, so the original throwable is
    * thrown as is.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
