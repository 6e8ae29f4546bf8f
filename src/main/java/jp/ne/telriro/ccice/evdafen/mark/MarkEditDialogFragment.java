/*
 * Shows a dialog where a time position is picked on wheels for hours, minutes, seconds and 10 ms
 * steps, and applies it by mode: MARK moves an existing mark live and commits or restores it on OK
 * or Cancel, CURRENT_POSITION seeks a paused player, and the loop modes set the A-B loop start or
 * end. onCreateDialog must run first, as it sets rootView, the wheel ranges and the
 * scrollDirections map that getSelectedPosition reads. One change listener serves every wheel: it
 * carries a wrap into the next larger visible wheel, records a pending ±1 for it while it
 * animates, then applies the summed position.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import binding.MarkEditViews;

import app.evdafen.controls.GenericTask;

import java.util.ArrayList;
import java.util.HashMap;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.player.EvdafenPlayer$MarkLoopMode;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kankan.wheel.widget.WheelView;

import marks.MarkButtonClickListener;
import marks.MarkSwitchListener;

import unnamed.AppContext;
import unnamed.FileUtils;
import unnamed.Prefs;

import unnamed.TimeFormatter;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import unnamed.WheelNumberAdapter;

@TargetApi(11)
public class MarkEditDialogFragment extends DialogFragment
{

	/**
	 * Typed views from bindViews; onCreateDialog reads the two mark buttons through it and finds
	 * the other views by id on rootView.
	 */
	public MarkEditViews views;
	/**
	 * The inflated layout. getSelectedPosition and setWheelPosition find the wheels through it, so
	 * they only work after onCreateDialog has stored it.
	 */
	public View rootView;
	public HashMap<WheelView, Integer> unitMap;
	/**
	 * Per-wheel correction of -1, 0 or +1, added to the wheel's item while a carried scroll is
	 * pending, so a position read mid-animation already counts the carry. The map is also the lock
	 * shared by the change listener and getSelectedPosition.
	 */
	public HashMap<WheelView, Integer> scrollDirections;
	/**
	 * True while setWheelPosition sets the wheels, so the change listener skips wrap carrying for
	 * those programmatic changes.
	 */
	public boolean updatingWheels;
	/**
	 * The int values travel in the arguments bundle; onCreateDialog maps them back by the same
	 * numbers and treats any other value as MARK.
	 */
	public enum Mode {
		MARK(0),
		CURRENT_POSITION(1),
		LOOP_START_POSITION(2),
		LOOP_END_POSITION(3);

		private int value;

		Mode(int value)
		{
			this.value = value;
		}

		public static int getValue(Mode type)
		{
			return type.value;
		}
	}

	/**
	 * Set in onCreateDialog from the arguments; the listeners read it to decide what a position
	 * change does.
	 */
	public Mode mode;

	/**
	 * The mark's position when the dialog opened. Cancel and an out-of-range OK put the mark back
	 * here, and OK compares against it to detect a move.
	 */
	public int originalPosition = 0;
	/**
	 * OK commits the mark when this is true, even if its position and tag are unchanged.
	 */
	public boolean changed;

	/**
	 * Packs the mark id, the start position under the key defaultProgress, and the mode's int into
	 * the fragment arguments, which onCreateDialog reads back. The position is only used outside
	 * MARK mode, where no stored mark is looked up.
	 */
	public static MarkEditDialogFragment newInstance(int markId, Mode mode, long defaultPosition)
	{
		MarkEditDialogFragment fragment = new MarkEditDialogFragment();
		Bundle args = new Bundle();
		args.putInt("markId", markId);
		args.putLong("defaultProgress", defaultPosition);
		args.putInt("mode", Mode.getValue(mode));
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Opens the editor in MARK mode for the given mark. position is passed on as the default
	 * position, which MARK mode does not read.
	 */
	public static void show(FragmentActivity manager, Mark mark, int position)
	{
		final int DELAY = 1000 * 0;
		final int MOVE_SEEKBAR_DELAY = 200;
		final FragmentActivity fm = manager;
		Mark mark2 = mark;
		long addToPosition = position;
		MarkEditDialogFragment.Mode markType = MarkEditDialogFragment.Mode.MARK;
		MarkEditDialogFragment dialog = MarkEditDialogFragment.newInstance(mark2.id, markType, (int) addToPosition);
		final MarkEditDialogFragment dialogToShow = dialog;
		// The task holding the activity and this dialog runs on the main thread after DELAY +
		// MOVE_SEEKBAR_DELAY = 0 + 200 = 200 ms.
		new Handler(Looper.getMainLooper()).postDelayed(new GenericTask(fm, dialogToShow, 1), DELAY + MOVE_SEEKBAR_DELAY);

		// The seek happens only while a main activity instance is active, and it gets the
		// controller through the application context.
		if (EvdafenPlayerMainActivity.activeInstance != null)
		{
			final Mark wheelMark = mark;
			// The player moves to the mark while the dialog is on its way.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					PlaybackController.getInstance(AppContext.context).seekTo(wheelMark.absolutePosition);
				}
			});
		}
	}
	
	/**
	 * Sums the wheels into milliseconds, adding each wheel's pending carry from scrollDirections;
	 * the tenths wheel counts 10 ms per item and takes no carry. Example: hours 1, minutes 2,
	 * seconds 3 and tenths item 45 give 3000 + (120000 + 3600000) + 450 = 3723450. The lock keeps
	 * it from reading scrollDirections while the change listener is rewriting it.
	 */
	public int getSelectedPosition()
	{
		synchronized (scrollDirections) {
			WheelView tenthsWheel = (WheelView) rootView.findViewById(R.id.tenths);
			WheelView secondsWheel = (WheelView) rootView.findViewById(R.id.seconds);
			WheelView minutesWheel = (WheelView) rootView.findViewById(R.id.minutes);
			WheelView hoursWheel = (WheelView) rootView.findViewById(R.id.hours);

			int hours = hoursWheel.getCurrentItem() + scrollDirections.get(hoursWheel);
			int minutes = minutesWheel.getCurrentItem() + scrollDirections.get(minutesWheel);
			int seconds = secondsWheel.getCurrentItem() + scrollDirections.get(secondsWheel);
			int ms = tenthsWheel.getCurrentItem() * 10;

			return seconds * 1000 + (minutes * 60 * 1000 + hours * 60 * 60 * 1000) + ms;
		}
	}
	
	/**
	 * Clamps the position to the track length. In the loop-start mode it then keeps it below the
	 * saved loop end (end 5000, position 5000 gives 4999); in the loop-end mode it keeps it above
	 * the loop start (start 2000, position 1500 gives 2001). Either way it then switches the
	 * player to AB_LOOP. In the other modes only the clamp runs and nothing reaches the player.
	 */
	public void applyLoopBoundary(int position)
	{
		EvdafenPlayer$MarkLoopMode mode = EvdafenPlayer$MarkLoopMode.AB_LOOP;
		PlaybackController player = PlaybackController.getInstance(this.getActivity());
		if (position > player.getDuration())
			position = player.getDuration();
		if (this.mode == Mode.LOOP_START_POSITION)
		{
			if (position >= player.savedAbEnd)
			{
				position = player.savedAbEnd - 1;
			}
			player.setLoopStart(position);
			player.setLoopMode(mode, true);
		}
		else if (this.mode == Mode.LOOP_END_POSITION)
		{
			if (position <= player.getLoopStart())
			{
				position = player.getLoopStart() + 1;
			}
			player.setLoopEndMark(position);
			player.setLoopMode(mode, true);
		}
	}

	// Looks up every view of the dialog layout and fails with the id of the first one missing.
	private static MarkEditViews bindViews(View rootView)
	{
		// Holds the id being checked, so after a break the message below names the view that was
		// missing.
		int id;
		// A failed lookup breaks out of this labeled block and skips the return, so the throw is
		// reached only when a view is absent.
		missingId:
		{
			id = R.id.cancel;
			Button cancelButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (cancelButton == null)
				break missingId;
			id = R.id.seekbutton;
			Button seekButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (seekButton == null)
				break missingId;
			id = R.id.se;
			Button saveAsMarkButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (saveAsMarkButton == null)
				break missingId;
			id = R.id.ok;
			Button okButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (okButton == null)
				break missingId;
			id = R.id.next;
			Button nextButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (nextButton == null)
				break missingId;
			id = R.id.prev;
			Button prevButton = (Button) FileUtils.findChildViewById(id, rootView);
			if (prevButton == null)
				break missingId;
			id = R.id.CheckBoxMultiLineTag;
			CheckBox multiLineCheckBox = (CheckBox) FileUtils.findChildViewById(id, rootView);
			if (multiLineCheckBox == null)
				break missingId;
			id = com.google.android.material.R.id.contentPanel;
			LinearLayout contentPanel = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (contentPanel == null)
				break missingId;
			id = R.id.tag;
			EditText tagEditText = (EditText) FileUtils.findChildViewById(id, rootView);
			if (tagEditText == null)
				break missingId;
			id = R.id.hours;
			WheelView hoursWheel = (WheelView) FileUtils.findChildViewById(id, rootView);
			if (hoursWheel == null)
				break missingId;
			id = R.id.markActionButton;
			ImageButton firstImageButton = (ImageButton) FileUtils.findChildViewById(id, rootView);
			if (firstImageButton == null)
				break missingId;
			id = R.id.markSecondaryButton;
			ImageButton secondImageButton = (ImageButton) FileUtils.findChildViewById(id, rootView);
			if (secondImageButton == null)
				break missingId;
			id = R.id.hoursColumn;
			LinearLayout firstLayout = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (firstLayout == null)
				break missingId;
			id = R.id.minutesColumn;
			LinearLayout secondLayout = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (secondLayout == null)
				break missingId;
			id = R.id.secondsColumn;
			LinearLayout thirdLayout = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (thirdLayout == null)
				break missingId;
			id = R.id.tenthsColumn;
			LinearLayout fourthLayout = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (fourthLayout == null)
				break missingId;
			id = R.id.wheelRow;
			LinearLayout fifthLayout = (LinearLayout) FileUtils.findChildViewById(id, rootView);
			if (fifthLayout == null)
				break missingId;
			id = R.id.minutes;
			WheelView minutesWheel = (WheelView) FileUtils.findChildViewById(id, rootView);
			if (minutesWheel == null)
				break missingId;
			id = R.id.tenths;
			WheelView tenthsWheel = (WheelView) FileUtils.findChildViewById(id, rootView);
			if (tenthsWheel == null)
				break missingId;
			id = R.id.seconds;
			WheelView secondsWheel = (WheelView) FileUtils.findChildViewById(id, rootView);
			if (secondsWheel == null)
				break missingId;
			id = R.id.scrollView;
			ScrollView scrollView = (ScrollView) FileUtils.findChildViewById(id, rootView);
			if (scrollView == null)
				break missingId;
			id = R.id.stateCheckbox;
			Switch stateSwitch = (Switch) FileUtils.findChildViewById(id, rootView);
			if (stateSwitch == null)
				break missingId;
			id = R.id.followingRangeCheckbox;
			Switch followingRangeSwitch = (Switch) FileUtils.findChildViewById(id, rootView);
			if (followingRangeSwitch == null)
				break missingId;
			id = R.id.action_bar;
			Toolbar toolbar = (Toolbar) FileUtils.findChildViewById(id, rootView);
			if (toolbar == null)
				break missingId;
			id = R.id.hoursLabel;
			TextView hoursLabel = (TextView) FileUtils.findChildViewById(id, rootView);
			if (hoursLabel == null)
				break missingId;
			id = R.id.minutesLabel;
			TextView minutesLabel = (TextView) FileUtils.findChildViewById(id, rootView);
			if (minutesLabel == null)
				break missingId;
			id = R.id.loopEndLabel;
			TextView loopEndLabel = (TextView) FileUtils.findChildViewById(id, rootView);
			if (loopEndLabel == null)
				break missingId;
			id = R.id.secondsLabel;
			TextView secondsLabel = (TextView) FileUtils.findChildViewById(id, rootView);
			if (secondsLabel == null)
				break missingId;

			// The root itself is cast to LinearLayout, so the layout's top element must be one.
			return new MarkEditViews((LinearLayout) rootView, cancelButton, seekButton, saveAsMarkButton, okButton,
					nextButton, prevButton, multiLineCheckBox, contentPanel, tagEditText, hoursWheel,
					firstImageButton, secondImageButton, firstLayout, secondLayout, thirdLayout, fourthLayout,
					fifthLayout, minutesWheel, tenthsWheel, secondsWheel, scrollView, stateSwitch,
					followingRangeSwitch, toolbar, hoursLabel, minutesLabel, loopEndLabel, secondsLabel);
		}
		String resourceName = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Inflated with no parent; bindViews throws before anything is wired if any expected view
        // is missing.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View rootView = inflater.inflate(R.layout.mark_edit_dialog, null, false);
        this.views = bindViews(rootView);

        this.rootView = rootView;
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.action_bar);

        // Both values come from newInstance; defaultPosition only seeds the temporary mark built
        // for the non-MARK modes.
        int markId = getArguments().getInt("markId");
		long defaultPosition = getArguments().getLong("defaultProgress");

		{
			int modeInt = getArguments().getInt("mode");
			switch (modeInt)
			{
			case 1:
				this.mode = Mode.CURRENT_POSITION;
				break;
			case 2:
				this.mode = Mode.LOOP_START_POSITION;
				break;
			case 3:
				this.mode = Mode.LOOP_END_POSITION;
				break;
			default:
				this.mode = Mode.MARK;
				break;
			}
		}

        final PlaybackController player = PlaybackController.getInstance(this.getActivity());
        // Without a player or a mark store, the base dialog is returned instead of this layout,
        // and the fields set further down, such as scrollDirections, stay unset.
        if (player == null) {
			return super.onCreateDialog(savedInstanceState);
		}

        final MarkStore markStore = player.markStore;
        if (markStore == null) {
			return super.onCreateDialog(savedInstanceState);
		}

		Button nextbtn = (Button) rootView.findViewById(R.id.next);
        Button prevbtn = (Button) rootView.findViewById(R.id.prev);

		nextbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The search starts 100 ms past the wheel position: wheels at 10000 ask for the
				// next mark after 10100.
				int MARK_SEARCH_OFFSET_MS = 100;

				PlaybackController currentPlayer = PlaybackController.getInstance(getActivity());
				Mark mark = currentPlayer.markStore.findNextAfter(getSelectedPosition() + MARK_SEARCH_OFFSET_MS, PlaybackController.isRememberPositionEnabled());
				if (mark != null)
					setWheelPosition(mark.absolutePosition);
				else
				{
					Toast toast = Toast.makeText(getActivity(), getString(R.string.mark_edit_no_next_mark), Toast.LENGTH_SHORT);
					toast.show();
				}
			}
        });
        // Unlike next, this searches from the exact wheel position and shows no message when
        // nothing is found.
        prevbtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Mark mark = PlaybackController.getInstance(getActivity()).markStore.findPreviousBeforePreferred(getSelectedPosition());
				if (mark != null)
					setWheelPosition(mark.absolutePosition);
			}
        });

		// Mark navigation is shown only in the two loop modes.
		if (this.mode == Mode.MARK || this.mode == Mode.CURRENT_POSITION)
		{
			nextbtn.setVisibility(View.GONE);
			prevbtn.setVisibility(View.GONE);
		}
        Mark mark = null;

		// MARK mode edits the stored mark whose id matches, found while holding the list's lock.
		// The code below reads its fields, so the id must exist in the store.
		switch (mode)
		{
		case MARK:
			{
				ArrayList<Mark> marks = markStore.marks;
				synchronized (marks)
				{
					for (Mark mark2 : marks)
					{
						if (mark2.id == markId)
						{
							mark = mark2;
							break;
						}
					}

				}

				break;
			}
		// Other modes build a temporary mark with id -1 at the default position, an empty tag and
		// relative position 0.
		default:
			final int defaultState = 1;
			final int defaultType = 2;
			final int defaultFollowingRangeState = 1;

			mark = new Mark(-1, (int) defaultPosition, 0, defaultType, "", defaultState, defaultFollowingRangeState);
			break;
		}

		final Mark currentMark = mark;
		final EditText markEditText = (EditText) this.rootView.findViewById(R.id.tag);
		final CheckBox markTagMultiLineCheckBox = (CheckBox) this.rootView.findViewById(R.id.CheckBoxMultiLineTag);
        final Switch stateCheckBox = (Switch) this.rootView.findViewById(R.id.stateCheckbox);
		final Switch followingRangeCheckBox = (Switch) this.rootView.findViewById(R.id.followingRangeCheckbox);

        // Only MARK mode edits the tag, the two switches and the extra buttons; the other modes
        // hide them.
        if (this.mode == Mode.MARK)
        {
            markEditText.setText(mark.tag);
            boolean MARK_TAG_MULTI_LINE_DEFAULT = false;
            boolean MARK_TAG_MULTI_LINE;
            // The multi-line choice is a preference that defaults to false. The tag field is
            // single-line whenever it is off, and the checkbox listener keeps the preference and
            // the field in step.
            MARK_TAG_MULTI_LINE = Prefs.getBoolean2("enableMarkTagMultiLine", MARK_TAG_MULTI_LINE_DEFAULT);
            markTagMultiLineCheckBox.setChecked(MARK_TAG_MULTI_LINE);
            markEditText.setSingleLine(!MARK_TAG_MULTI_LINE);

            markTagMultiLineCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					Prefs.setBoolean("enableMarkTagMultiLine", isChecked, true);
					markEditText.setSingleLine(!isChecked);
				}
			});

			// A stored state of 1 shows as checked; OK writes the switches back as 1 or 0.
			stateCheckBox.setChecked(mark.state == 1);

			stateCheckBox.setOnCheckedChangeListener(new MarkSwitchListener(this, 0));

			followingRangeCheckBox.setChecked(mark.followingRangeState == 1);

			followingRangeCheckBox.setOnCheckedChangeListener(new MarkSwitchListener(this, 1));

			this.views.markActionButton.setOnClickListener(new MarkButtonClickListener(this, 0));

			this.views.markSecondaryButton.setOnClickListener(new MarkButtonClickListener(this, 1));
        }
        else
        {
			markEditText.setVisibility(View.GONE);
			markTagMultiLineCheckBox.setVisibility(View.GONE);
			followingRangeCheckBox.setVisibility(View.GONE);
            stateCheckBox.setVisibility(View.GONE);
			this.views.markActionButton.setVisibility(View.GONE);
			this.views.markSecondaryButton.setVisibility(View.GONE);
        }

        // The hours wheel spans 0 to duration / 3600000 and is not cyclic; for example, a 5400000
        // ms track gives 0 to 1. For a track under an hour it is hidden, and INVISIBLE keeps its
        // space in the row.
        WheelView hoursWheel = (WheelView) rootView.findViewById(R.id.hours);
        int maxHours = player.getDuration() / 3600000;
        if (maxHours == 0)
        {
            hoursWheel.setVisibility(View.INVISIBLE);
	        rootView.findViewById(R.id.hoursLabel).setVisibility(View.INVISIBLE);
        }
        else
        {
            hoursWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, maxHours, "%.0f", 1));
            hoursWheel.setCyclic(false);
            hoursWheel.setCurrentItem(mark.absolutePosition / 3600000);
        }

        WheelView minutesWheel = (WheelView) rootView.findViewById(R.id.minutes);
        int maxMinutes = TimeFormatter.getMinutes(player.getDuration());
        // Under an hours wheel, the minutes wheel runs a full cyclic 0 to 59. Without one it stops
        // at the track's minutes and is not cyclic, or it is hidden when that value is 0.
        if (maxHours > 0)
        {
            minutesWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, 59, "%02.0f", 1));
            minutesWheel.setCyclic(true);
            int minutes = TimeFormatter.getMinutes(mark.absolutePosition);
            minutesWheel.setCurrentItem(minutes);
        }
        else if (maxMinutes == 0)
        {
            minutesWheel.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.minutesLabel).setVisibility(View.INVISIBLE);
        }
        else
        {
            minutesWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, maxMinutes, "%02.0f", 1));
            minutesWheel.setCyclic(false);
            int minutes = TimeFormatter.getMinutes(mark.absolutePosition);
            minutesWheel.setCurrentItem(minutes);
        }

        WheelView secondsWheel = (WheelView) rootView.findViewById(R.id.seconds);
        // This is the largest seconds value in the last minute: a 45500 ms track gives 45. It only
        // limits the wheel when no minutes or hours wheel is in use; otherwise the wheel runs a
        // full cyclic 0 to 59.
        int maxSeconds = (player.getDuration() / 1000) % 60;
        if (maxMinutes > 0 || maxHours > 0)
        {
            secondsWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, 59, "%02.0f", 1));
            secondsWheel.setCyclic(true);
			int seconds = (mark.absolutePosition / 1000) % 60;
			secondsWheel.setCurrentItem(seconds);
		} else if (maxSeconds == 0)
		{
			secondsWheel.setVisibility(View.INVISIBLE);
			rootView.findViewById(R.id.secondsLabel).setVisibility(View.INVISIBLE);
		} else
		{
			secondsWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, maxSeconds, "%02.0f", 1));
            secondsWheel.setCyclic(false);
			int seconds = (mark.absolutePosition / 1000) % 60;
			secondsWheel.setCurrentItem(seconds);
		}

		WheelView tenthsWheel = (WheelView) rootView.findViewById(R.id.tenths);
        // Each tenths item is 10 ms, and the label format appends a literal 0, so item 45 reads
        // 450. With any larger wheel in use it runs a full cyclic 0 to 99. For a track under a
        // second it stops at duration % 1000 / 10, so 750 ms gives 0 to 75.
        final int maxMS = player.getDuration() % 1000;
        if (maxSeconds > 0 || maxMinutes > 0 || maxHours > 0)
        {
            tenthsWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, 99, "%02.0f0", 1));
            tenthsWheel.setCyclic(true);
        }
        else
        {
            tenthsWheel.setViewAdapter(new WheelNumberAdapter(getActivity(), 0, maxMS / 10, "%2.0f0", 1));
        }
        // Example: a position of 3723456 gives 456 / 10 = 45, so the last 6 ms are dropped.
        int tens = (mark.absolutePosition % 1000) / 10;
        tenthsWheel.setCurrentItem(tens);

        // Maps each wheel to the next larger visible wheel, which receives its carry. Hours has no
        // entry, and neither does a wheel whose next wheel is hidden, so their wraps carry
        // nowhere.
        final HashMap<WheelView, WheelView> nextWheel = new HashMap<WheelView, WheelView>();
        if (secondsWheel.getVisibility() == View.VISIBLE)
        {
            nextWheel.put(tenthsWheel, secondsWheel);
        }
        if (minutesWheel.getVisibility() == View.VISIBLE)
        {
            nextWheel.put(secondsWheel, minutesWheel);
        }
        if (hoursWheel.getVisibility() == View.VISIBLE)
        {
            nextWheel.put(minutesWheel, hoursWheel);
        }

        unitMap = new HashMap<WheelView, Integer>();
        unitMap.put(tenthsWheel, 0);
        unitMap.put(secondsWheel, 1000);
        unitMap.put(minutesWheel, 60000);
        unitMap.put(hoursWheel, 3600000);

        // No carry is pending at the start.
        scrollDirections = new HashMap<WheelView, Integer>();
        scrollDirections.put(tenthsWheel, 0);
        scrollDirections.put(secondsWheel, 0);
        scrollDirections.put(minutesWheel, 0);
        scrollDirections.put(hoursWheel, 0);


        // Shared by all four wheels. A change from near the top of a wheel's range to near the
        // bottom (within 10 items of each end) counts as a forward wrap and scrolls the next wheel
        // by +1 over 200 ms; the reverse counts as a backward wrap and scrolls by -1. Example:
        // seconds going from 58 to 2, with max 59, meets 58 ≥ 49 and 2 ≤ 10, so minutes scroll
        // forward.
        OnWheelChangedListener listener = new OnWheelChangedListener()
        {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue)
            {
                synchronized (scrollDirections)
                {
                    // check if each wheel crossed 59->0 or 0->59
                    {
                        WheelNumberAdapter adapter = (WheelNumberAdapter) wheel.getViewAdapter();
                        int max = adapter.maxValue;
                        int min = adapter.minValue;
                        // next wheel after this wheel, can be null
                        WheelView nextWheel2 = nextWheel.get(wheel);

                        // Any change on this wheel, whether carried or made by the user, clears
                        // its own pending correction, since its current item now includes the
                        // move.
                        scrollDirections.put(wheel, 0);

                        if (!updatingWheels)
                        {
                            // check 59 -> 0
                            if (oldValue >= max - 10 && newValue <= min + 10)
                            {
                                if (nextWheel2 != null)
                                {
                                    int SCROLL_TIME = 200;
                                    nextWheel2.scroll(1, SCROLL_TIME);
                                    // The +1 is recorded unless the next wheel is idle at its
                                    // maximum, in which case no correction is added.
                                    if (nextWheel2.isScrollingPerformed()
                                            || ((WheelNumberAdapter) nextWheel2.getViewAdapter()).maxValue != nextWheel2
                                            .getCurrentItem())
                                    {
                                        scrollDirections.put(nextWheel2, 1);
                                    }
                                }
                            }
                            else if (oldValue <= min + 10 && newValue >= max - 10)
                            {
                                if (nextWheel2 != null)
                                {
                                    int SCROLL_TIME = 200;
                                    nextWheel2.scroll(-1, SCROLL_TIME);
                                    if (nextWheel2.isScrollingPerformed()
                                            || ((WheelNumberAdapter) nextWheel2.getViewAdapter()).minValue != nextWheel2
                                            .getCurrentItem())
                                    {
                                        scrollDirections.put(nextWheel2, -1);
                                    }
                                }
                            }
                        }
                    }

                }


                // The summed position is applied for the mode after the lock is released;
                // getSelectedPosition takes the lock again itself.
                int position = getSelectedPosition();
                switch (mode)
                {
					case LOOP_START_POSITION:
					case LOOP_END_POSITION:
						applyLoopBoundary(position);
						break;
					case CURRENT_POSITION:
						// While the player is playing, turning the wheels does not seek.
						if (!player.isPlaybackActive())
						{
							player.seekTo(position);
						}
						break;
					case MARK:
						// The stored mark follows the wheels live and keeps all its other fields;
						// OK or Cancel settles it later.
						markStore.updateMark(new Mark(currentMark.id, position, currentMark.relativePosition, currentMark.type, currentMark.tag, currentMark.state, currentMark.followingRangeState), false, true);
						break;
                }

            }
        };

        // The wheels were positioned before the listeners are attached, so their starting values
        // neither carry nor move a mark or the player.
        hoursWheel.addChangingListener(listener);
        minutesWheel.addChangingListener(listener);
        secondsWheel.addChangingListener(listener);
        tenthsWheel.addChangingListener(listener);

        // Tapping an item animates the wheel to it; only the hours and minutes wheels react to
        // taps.
        OnWheelClickedListener clickListener = new OnWheelClickedListener()
        {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex)
            {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hoursWheel.addClickingListener(clickListener);
        minutesWheel.addClickingListener(clickListener);
        OnWheelScrollListener scrollStateListener = new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
            }
        };
        hoursWheel.addScrollingListener(scrollStateListener);
        minutesWheel.addScrollingListener(scrollStateListener);

	    // Taken from the mark itself before any wheel has changed.
	    originalPosition = mark.absolutePosition;

        Button seekButton = (Button) rootView.findViewById(R.id.seekbutton);
        seekButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final PlaybackController player = PlaybackController.getInstance(getActivity());
                int position = getSelectedPosition();

                // An out-of-range position only shows a toast. Otherwise the mark is updated to
                // the wheel position and playback starts from there. In the loop-end mode it
                // starts 3000 ms earlier so the end can be heard approaching: an end at 65000
                // seeks to 62000.
                if (position > player.getDuration())
                {
                    showOutOfRangeToast(player.getDuration());
                }
                else
                {
                    markStore.updateMark(new Mark(currentMark.id, position, currentMark.relativePosition, currentMark.type, currentMark.tag, currentMark.state, currentMark.followingRangeState), false, true);

                    {
                        int seekPosition = position;
                        if (mode == Mode.LOOP_END_POSITION)
                        {
                            seekPosition -= 3000;
                        }
                        player.seekTo(seekPosition);
                        if (!player.isPlaybackActive())
                        {
                            player.startPlayback();
                        }
                    }
                }
            }
        });

		// Only the loop-end mode shows the loop-end label and relabels the seek button.
		if (this.mode == Mode.LOOP_END_POSITION)
		{
			seekButton.setText(R.string.mark_edit_seek_before_loop_end);
		} else
		{
			(this.rootView.findViewById(R.id.loopEndLabel)).setVisibility(View.INVISIBLE);
		}

        // The save-as-mark button gets the fragment, the store and the current mark; outside MARK
        // mode it is labelled as adding a mark.
        Button saveAsMarkButton = (Button) rootView.findViewById(R.id.se);
        saveAsMarkButton.setOnClickListener(new MarkEditDialogFragment$SaveAsMarkListener(this, markStore, currentMark));

        if (this.mode != Mode.MARK)
        {
            saveAsMarkButton.setText(R.string.mark_edit_add_mark);
        }

        // The dialog is built here with the AppCompat light dialog theme and the inflated layout,
        // not by the base class.
        Dialog dialog = new Dialog(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog);

		switch (this.mode)
		{
		case MARK:
			toolbar.setTitle(R.string.mark_edit_title);
			break;
		case CURRENT_POSITION:
			toolbar.setTitle(R.string.mark_edit_current_position);
			break;
		case LOOP_START_POSITION:
			toolbar.setTitle(R.string.mark_edit_loop_start);
			break;
		case LOOP_END_POSITION:
			toolbar.setTitle(R.string.mark_edit_loop_end);
			break;
		}

        Button okButton = (Button) rootView.findViewById(R.id.ok);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
				int position = getSelectedPosition();
                // An out-of-range choice is reported and replaced by the starting position, so OK
                // never stores a position past the track; the mark, which the wheels moved live,
                // goes back there.
                if (position > player.getDuration())
                {
					showOutOfRangeToast(player.getDuration());
                    position = originalPosition;
					markStore.updateMark(new Mark(currentMark.id, originalPosition, currentMark.relativePosition, currentMark.type, currentMark.tag, currentMark.state, currentMark.followingRangeState), false, true);
                }

                if (mode == Mode.MARK)
                {
					EditText markTagEditText = (EditText) rootView.findViewById(R.id.tag);
                    String markTag = markTagEditText.getText().toString();

                    // A commit needs a moved position, an edited tag or the changed flag. The mark
                    // is first put back at its original position with its old fields, then written
                    // with the chosen position, tag and switch states. That second call is the
                    // only updateMark in this dialog whose first flag is true.
                    if (position != originalPosition || !markTag.equals(currentMark.tag) || changed)
                    {
                        markStore.updateMark(new Mark(currentMark.id, originalPosition, currentMark.relativePosition, currentMark.type, currentMark.tag, currentMark.state, currentMark.followingRangeState), false, false);
						markStore.updateMark(new Mark(currentMark.id, position, currentMark.relativePosition, currentMark.type, markTagEditText.getText().toString(), stateCheckBox.isChecked() ? 1 : 0, followingRangeCheckBox.isChecked() ? 1 : 0), true, true);
                    }
                }
                // Outside MARK mode, OK only closes the dialog, because the wheels already applied
                // the position while they turned.
                dismiss();
            }
        });

        // Cancel exists only in MARK mode, where it moves the mark back to its original position
        // to undo the live changes.
        if (this.mode == Mode.MARK)
        {
            Button cancelButton = (Button) rootView.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
					markStore.updateMark(new Mark(currentMark.id, originalPosition, currentMark.relativePosition, currentMark.type, currentMark.tag, currentMark.state, currentMark.followingRangeState), false, true);
					dismiss();
                }
            });
        }
        else
        {
            rootView.findViewById(R.id.cancel).setVisibility(View.GONE);
        }

        dialog.setContentView(rootView);

        return dialog;
    }

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Jumps all four wheels to a position in milliseconds: 3723450 sets tenths 45, seconds 3 and
	 * hours 1, with minutes taken from TimeFormatter. Carrying is off meanwhile, but the change
	 * listener still runs for each wheel that changes and applies each intermediate position for
	 * the mode.
	 */
	public final void setWheelPosition(int value)
	{
		updatingWheels = true;

		WheelView tenthsWheel = (WheelView) rootView.findViewById(R.id.tenths);
		tenthsWheel.setCurrentItem(value % 1000 / 10);
		((WheelView) rootView.findViewById(R.id.seconds)).setCurrentItem(value / 1000 % 60);
		((WheelView) rootView.findViewById(R.id.minutes)).setCurrentItem(TimeFormatter.getMinutes(value));
		((WheelView) rootView.findViewById(R.id.hours)).setCurrentItem(value / 3600000);

		updatingWheels = false;
	}

	/**
	 * Builds the message from the out-of-range text, the duration formatted by TimeFormatter and a
	 * closing period, and shows it for the long toast duration.
	 */
	public void showOutOfRangeToast(int duration)
	{
		Toast toast = Toast.makeText(getActivity(), this.getActivity().getString(R.string.mark_edit_out_of_range) + TimeFormatter.formatTime(duration) + ".", Toast.LENGTH_LONG);
		toast.show();
	}

}
