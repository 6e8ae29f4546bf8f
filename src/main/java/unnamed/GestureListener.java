/*
 * One gesture listener shared by several widgets, where mode picks how target is cast and handled.
 * Mode 0 acts on flings over a drag-sort list. Mode 1 acts on long presses over a multi-handle
 * seek bar. Mode 2 records double-tap coordinates in a touch handler. Mode 3 drives a wheel
 * scroller from flings and swallows scrolls. Any gesture a mode does not handle falls through to
 * the default SimpleOnGestureListener behavior.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.mobeta.android.dslv.DragSortListView;

import jp.ne.telriro.ccice.evdafen.MultiSeekBar;
import jp.ne.telriro.ccice.evdafen.mark.MarkEditDialogFragment;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
   public final int mode;
   public final Object target;

   public GestureListener(int mode, Object target) {
      this.mode = mode;
      this.target = target;
   }

   public final boolean onDoubleTap(MotionEvent event) {
      switch(this.mode) {
      case 2:
         TouchHandler handler = (TouchHandler)this.target;
         // The tap position is stored into fields named velocityX and velocityY, and the handler's
         // state becomes 1. Returning true marks the tap as consumed.
         handler.velocityX = event.getX();
         handler.velocityY = event.getY();
         handler.state = 1;
         return true;
      default:
         return super.onDoubleTap(event);
      }
   }

   public final boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
      switch(this.mode) {
      case 0:
         SwipeDragController controller = (SwipeDragController)this.target;
         DragSortListView listView = controller.listView;
         if (controller.removeEnabled && controller.removing) {
            // A fifth of the list width. For a rightward fling, positionX must be above minus this
            // value; for a leftward fling, below it. With a width of 500 the threshold is 100: a
            // right fling at positionX -50 acts, but one at -150 does not.
            int threshold = listView.getWidth() / 5;
            // Only a mostly horizontal fling that is fast enough removes the item.
            if (velocityX * velocityX > velocityY * 2.0F * velocityY) {
               // Squared speeds avoid a square root. With vx 3000 and vy 2000, 9e6 exceeds 8e6, so
               // the fling counts as horizontal; with vy 2200, 9.68e6 fails.
               float flingSpeed = controller.flingSpeed;
               if (velocityX > flingSpeed) {
                  if (controller.positionX > -threshold) {
                     listView.f0 = true;
                     listView.v(velocityX, true);
                  }
               } else if (velocityX < -flingSpeed && controller.positionX < threshold) {
                  listView.f0 = true;
                  listView.v(velocityX, true);
               }
            }

            // The removing flag is cleared after every fling that found it set, whether or not
            // removal started, so a later fling acts only once it is set again.
            controller.removing = false;
         }
         // Returning false leaves the fling unconsumed.
         return false;
      case 3:
         WheelScroller wheel = (WheelScroller)this.target;
         wheel.lastScrollY = 0;
         // Only a vertical fling is run, with the y velocity negated and y bounds near the full
         // int range, so no bound stops it in practice.
         wheel.scroller.fling(0, 0, 0, (int)(-velocityY), 0, 0, -2147483647, Integer.MAX_VALUE);
         Handler handler = wheel.handler;
         // Pending messages 0 and 1 are dropped before a new message 0 is sent, leaving exactly
         // one message 0 queued.
         handler.removeMessages(0);
         handler.removeMessages(1);
         handler.sendEmptyMessage(0);
         return true;
      default:
         return super.onFling(down, up, velocityX, velocityY);
      }
   }

   public final void onLongPress(MotionEvent event) {
      switch(this.mode) {
      case 1:
         SeekBarTouchListener listener = (SeekBarTouchListener)this.target;
         MultiSeekBar seekBar = listener.seekBar;
         DimensionUtils.pxToDp(seekBar.context, listener.movedDistance);
         // The long press counts only if the finger moved less than 10 dp divided by the bar's
         // horizontal scale. At scale 2, for example, the limit is 5 dp.
         if (DimensionUtils.pxToDp(seekBar.context, listener.movedDistance) < 10.0F / seekBar.getScaleX()) {
            // Reference comparison picks the branch. The left handle sets the loop start from
            // startPosition; any other handle sets the loop end mark from startIndex.
            if (listener.startHandle == listener.leftHandle) {
               Provider2 provider = seekBar.provider;
               int position = listener.startPosition;
               ProviderWrapper wrapper = (ProviderWrapper)provider;
               wrapper.getClass();
               AppContext.ensureInitialized();
               Fragment fragment = wrapper.source;
               PlaybackController controller = PlaybackController.getInstance(fragment.getActivity());
               controller.setLoopStart(position);
               controller.seekToPosition(-1);
               androidx.fragment.app.p fragmentManager = fragment.getFragmentManager();
               fragmentManager.getClass();
               androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
               // Opens the mark editor in loop-start mode for the same position, under the tag
               // markdialog.
               MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_START_POSITION, position).show(transaction, "markdialog");
            } else {
               Provider2 provider = seekBar.provider;
               int index = listener.startIndex;
               ProviderWrapper wrapper = (ProviderWrapper)provider;
               wrapper.getClass();
               AppContext.ensureInitialized();
               Fragment fragment = wrapper.source;
               PlaybackController controller = PlaybackController.getInstance(fragment.getActivity());
               controller.setLoopEndMark(index);
               controller.seekToPosition(-1);
               androidx.fragment.app.p fragmentManager = fragment.getFragmentManager();
               fragmentManager.getClass();
               androidx.fragment.app.a transaction = new androidx.fragment.app.a(fragmentManager);
               // Opens the mark editor in loop-end mode for the same index, under the same tag.
               MarkEditDialogFragment.newInstance(-1, MarkEditDialogFragment.Mode.LOOP_END_POSITION, index).show(transaction, "markdialog");
            }
         }
         break;
      default:
         super.onLongPress(event);
      }

   }

   public final boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
      switch(this.mode) {
      case 3:
         // Mode 3 returns true for every scroll without acting on it, so scrolls are consumed and
         // the wheel moves only through flings.
         return true;
      default:
         return super.onScroll(down, move, distanceX, distanceY);
      }
   }
}
