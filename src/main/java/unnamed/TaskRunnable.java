package unnamed;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.SpeedControlFragment;
import jp.ne.telriro.ccice.evdafen.filer.FileActionModeCallback;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.ui.SimpleProcessingActivity;

/**
 * Runs the action chosen by taskId; target must have the type that case casts to, or
 * ClassCastException follows. The library kinds of the merged class (1, 5 to 9, 17, 18, 20 to 26
 * and the default) are in TaskRunnableLibraryCases, out of the build; here they do nothing. The
 * button kinds 15 and 16 are in their buttons (ControllerButton.refreshGrid). The first commit's
 * other class of this name (TaskRunnable.2) is TaskRunnableLibraryCases.Second.
 */
public final class TaskRunnable implements Runnable
{
  public final int taskId;
  public final Object target;

  public TaskRunnable(int paramTaskId, Object paramTarget)
  {
    this.taskId = paramTaskId;
    this.target = paramTarget;
  }

  @Override
  public final void run()
  {
    Object target = this.target;
    switch (this.taskId)
    {
    case 0: 
      ((PendingAction)target).invoke();
      return;
    case 2: 
      ((SpeedControlFragment)((DispatchTask)target).target).refreshWheel();
      return;
    case 3: 
    {
      MultiSeekBar seekBar = (MultiSeekBar)target;
      seekBar.refreshOverlays();
      return;
    }
    case 4: 
      ((MultiSeekBarFragment)((DispatchTask)target).target).seekBar.refreshOverlays();
      return;
    case 10: 
    {
      SilenceDetectDialog dialog = (SilenceDetectDialog)target;
      AlertDialogBuilder builder = new AlertDialogBuilder(dialog.requireActivity());
      builder.setTitle(2131886456);
      builder.setMessage(2131886766);
      builder.setPositiveButton(2131886774, null);
      builder.show();
      // Busy state is cleared only after the dialog is shown.
      dialog.setBusy(false);
      return;
    }
    case 11: 
    {
      BooleanListener listener = (BooleanListener)target;
      listener.onChanged(true);
      return;
    }
    case 12: 
      ((SimpleProcessingActivity)((ExportClickListener)target).host).finish();
      return;
    case 13: 
    {
      FileActionModeCallback callback = (FileActionModeCallback)target;
      SongListFileFragment.openInFileExplorer(callback.activity, callback.fragment.currentDir.getAbsolutePath());
      return;
    }
    case 14: 
    {
      ObjectAnimator animator = ObjectAnimator.ofFloat(((SoundQualityDialog)target).findViewById(2131297302), "alpha", new float[] { 1.0F, 0.0F });
      animator.setDuration(250L);
      animator.setInterpolator(new DecelerateInterpolator(2.0F));
      // Two repeats make three fades, 750 ms in all; the default restart mode snaps alpha back to
      // 1 each time.
      animator.setRepeatCount(2);
      animator.start();
      return;
    }
    case 19: 
      // Rethrows the stored exception on whichever thread runs this.
      throw ((RuntimeException)target);
    default:
      return;
    }
  }
}
