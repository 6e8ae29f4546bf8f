/*
 * Shows the player's grid of control buttons and, when the "is_edit_mode" argument is true, an
 * editor around it with a palette of unplaced buttons, a detail pane for the selected button, drop
 * zones and auto-scrolling during drags. The layout lives in the buttons list in row-major order,
 * padded with DummyControlButton fillers to a multiple of columns, and is saved to Prefs as
 * serialized ControlButtonSpec entries. onCreateView fills the allButtons catalogue, then
 * loadButtons rebuilds buttons from Prefs, rebuildPalette derives the palette, and commitChanges
 * trims empty edge rows, redraws both grids and stamps the timestamps that onResume compares. Ids
 * for every button come from the shared nextId counter, which is how findButtonView locates a
 * button's view again.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.controls.ControlButtonSelectedListener;

import app.ui.widgets.EditableTouchListener;
import app.ui.widgets.EditableDragListener;
import app.ui.widgets.SwapItemsTask;
import app.ui.widgets.ViewSwapAnimation;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.ui.controller.ControlButtonSpec;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackSeekToTmpMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.BackTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.CommonSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.DummyControlButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardSeekButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ForwardTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkAddMinusButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.MarkLockButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.NextMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenButtonEditorButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenExplorerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.OpenListButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PlaybackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.PrevMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SeekToNextSilentButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.SpeedSettingDialogButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.TmpMarkToNormalMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToSpeedButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleFrsEnableButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleMarkEnableButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToPitchButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleBassBoostButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleEqualizerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopCountLimitButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleLoopSpeedupButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleReverbButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleShowWaveViewButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSilenceAtMarkButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSilenceBetweenTrackButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSilenceOnLoopButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleSleepTimerButton;
import jp.ne.telriro.ccice.evdafen.ui.controller.buttons.ToggleVocalRemoverButton;

import unnamed.AppContext;
import unnamed.ControlButtonFactory;
import unnamed.ControllerButton;
import unnamed.EvdafenActivity;
import unnamed.FileUtils;
import unnamed.MenuController;
import unnamed.Prefs;
import unnamed.ValuePickerDialog;

public class EditablePlayerControlFragment extends Fragment {
    /**
     * Grid column count, read from PREF_KEY_COL_NUM with 6 as default and changed by
     * setColumnCount or by the reset menu item.
     */
    public int columns;
    /**
     * Fixed at 6 in onCreate; columns * rows is the item limit checked before appending a button
     * or adding a row, and it is the row count given to each GridLayout.
     */
    public int rows;
    /**
     * The palette is padded to a multiple of this width and to at least three rows of it.
     */
    public int paletteColumns = 6;
    /**
     * Placed buttons in row-major order; because the size is kept a multiple of columns, the cell
     * at row r and column c is index r * columns + c.
     */
    public ArrayList<ControllerButton> buttons = new ArrayList<>();

    /**
     * The catalogue minus the buttons already placed, plus dummy padding; rebuilt from scratch by
     * rebuildPalette.
     */
    public ArrayList<ControllerButton> paletteButtons = new ArrayList<>();
    /**
     * One instance per available button type; createButton resolves a saved tag to a class by
     * matching it against these descriptions, so this list must be filled before loadButtons runs.
     */
    public ArrayList<ControllerButton> allButtons = new ArrayList<>();

    /**
     * buttonGrid exists in both layouts; paletteGrid is only looked up in edit mode and stays null
     * otherwise.
     */
    public GridLayout buttonGrid;
    public GridLayout paletteGrid;

    /**
     * Set only by selectedListener; the append and edit buttons both act on it.
     */
    public ControllerButton selectedButton;
    public TextView titleView;
    public TextView descriptionView;
    public TextView headerView;
    public TextView descriptionHeader;
    public ImageView placeholderIcon;
    public TextView hintView;

    /**
     * Holds a fresh preview view of the selected button, replaced on each selection.
     */
    public LinearLayout detailContainer;
    public ImageButton editButton;
    public ImageButton insertBeforeButton;
    public ImageButton insertAfterButton;
    public ImageButton appendButton;

    public View rootView;
    /**
     * The view being dragged; the drop handlers use it as the source of a swap.
     */
    public View draggedView;
    public View teleportItem;
    /**
     * Cleared by hideDropZones.
     */
    public boolean dropActive;
    /**
     * When non-null, ControlDragShadowBuilder uses it as the touch point of the drag shadow.
     */
    public Point dragShadowSize;
    /**
     * Two placeholder views made in edit mode; swapButtons puts them into the grid slots that the
     * two real views leave while they animate in the overlay.
     */
    public MenuController firstDummy;
    public MenuController secondDummy;
    /**
     * The highlighted cell view; populateGrid reads it to re-highlight the same index after
     * rebuilding a grid.
     */
    public MenuController selectedView;

    /**
     * Read from the fragment arguments; picks the layout, whether the options menu is inflated and
     * whether grid cells get touch and drag listeners.
     */
    public boolean editMode;

    /**
     * Time of this instance's last commitChanges.
     */
    public long lastUpdateTime = 0;

    /**
     * Non-null while an auto-scroll is running; the scroll methods return early instead of
     * starting a second timer.
     */
    public Timer verticalScrollTimer;
    public Timer horizontalScrollTimer;
    /**
     * Cast to ScrollView in autoScrollOnDrag; both scroll views are only looked up in edit mode.
     */
    public View scrollView;
    public View horizontalScroll;

    /**
     * Distance in pixels from a scroll view edge, 40dp, within which a drag starts auto-scrolling.
     */
    public int edgeMargin;

    /**
     * Shared by all instances: the time of the newest commitChanges anywhere, compared with
     * lastUpdateTime in onResume to decide whether to reload from Prefs.
     */
    public static long lastGlobalUpdate = 0;

    /**
     * Fills the detail pane for the chosen button and moves the highlight to its cell; dummy
     * buttons are ignored, so clicking an empty slot leaves the current selection in place.
     */
    public ControlButtonSelectedListener selectedListener = new ControlButtonSelectedListener() {
        @Override
        public void onControlButtonSelected(View v, ControllerButton button) {
            if (button instanceof DummyControlButton) {
                return;
            }
            // The preview comes from createButtonView, which also attaches this listener to it.
            detailContainer.removeAllViews();
            detailContainer.addView(createButtonView(button));

            titleView.setText(button.getLabel());

            final String description = button.getDescription();
            // A null or empty description hides the header with INVISIBLE, so the pane keeps its
            // layout space.
            if (description != null && description.length() != 0) {
                descriptionHeader.setVisibility(View.VISIBLE);
            } else {
                descriptionHeader.setVisibility(View.INVISIBLE);
            }
            descriptionView.setText(description);
            placeholderIcon.setVisibility(View.GONE);

            titleView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
            descriptionView.setVisibility(View.VISIBLE);

            // The edit button only appears for buttons whose isToPitch returns true.
            if (button.isToPitch()) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }

            appendButton.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);

            selectedButton = button;

            // The lookup is by buttonType, the id the button got from nextId, across both the main
            // grid and the palette.
            MenuController buttonView = findButtonView(EditablePlayerControlFragment.this, button.buttonType);
            final GridLayout[] grids = {buttonGrid, paletteGrid};
            // Every cell in both grids is deselected first so exactly one view ends up
            // highlighted.
            for (GridLayout grid : grids) {
                for (int i = 0; i < grid.getChildCount(); i++) {
                    grid.getChildAt(i).setSelected(false);
                }
            }
            buttonView.setSelected(true);
            selectedView = buttonView;
        }
    };


    /**
     * Counter for button ids, starting at 1; ids are only ever taken by incrementing it, so within
     * one fragment they do not repeat.
     */
    public int nextId = 1;
    /**
     * Returns the current id and advances the counter, for use from the anonymous listeners.
     */
    public static int nextId(EditablePlayerControlFragment fragment)
    {
        return fragment.nextId++;
    }

    /**
     * Finds the class by matching tag against allButtons, so allButtons must be filled before any
     * spec is loaded. The class needs a public (EvdafenActivity, int, int) constructor. The new
     * button's id comes from nextId; spec.id is not reused. Any reflection failure ends in a
     * RuntimeException.
     */
    public final ControllerButton createButton(ControlButtonSpec buttonSpec) {
        // Dummies are not in allButtons, so their tag is matched as a literal string; every other
        // tag is compared with catalogue descriptions, which is what saveButtons writes as the
        // tag.
        Class c = null;
        if (buttonSpec.tag.equals("DummyControlButton")) {
            c = DummyControlButton.class;
        } else {
            for (ControllerButton bt: allButtons) {
                if (bt.description.equals(buttonSpec.tag)) {
                    c = bt.getClass();
                    break;
                }
            }
        }
        try {
            Class[] parameterTypes = new Class[]{EvdafenActivity.class, int.class, int.class};

            // The arguments are the host activity, 1 and a fresh id, matching how the catalogue
            // and dummies are built.
            ControllerButton button = (ControllerButton)c.getConstructor(parameterTypes).newInstance(getActivity(), 1, nextId++);
            // Parameters are applied after construction, so a subclass must read them in
            // onPress.
            button.extras = buttonSpec.parameters;
            button.onPress();

            return button;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after one of the four reflection exceptions above was caught and logged.
        throw new RuntimeException("Failed To Create Button");
    }

    /**
     * Writes every entry of buttons, dummies included, as a spec of description, buttonType and
     * extras, so the padding and order survive a reload; the list is serialized into
     * pref_key_control_buttons.
     */
    public static void saveButtons(EditablePlayerControlFragment fragment) {
        ArrayList<ControlButtonSpec> serializableButtons = new ArrayList<>();
        for (ControllerButton button : fragment.buttons) {
            ControlButtonSpec spec = new ControlButtonSpec();
            spec.tag = button.description;
            spec.id = button.buttonType;
            spec.parameters = button.extras;
            serializableButtons.add(spec);
        }
        Prefs.setString("pref_key_control_buttons", (Prefs.serialize(serializableButtons)), true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called at all; the menu itself is only inflated in
        // edit mode.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // Without arguments editMode keeps its default of false and the plain player layout is
        // used.
        if (args != null) {
            editMode = args.getBoolean("is_edit_mode");
        }

        // Rows are fixed; only the column count is user-configurable.
        columns = Prefs.getIntByKey(6, "PREF_KEY_COL_NUM");
        rows = 6;

        // Computed once here and reused by every autoScrollOnDrag call.
        edgeMargin = (int)FileUtils.dpToPx(AppContext.context, 40.0f);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The layout-editing menu items exist only in edit mode, so onOptionsItemSelected never
        // sees them otherwise.
        if (editMode) {
            inflater.inflate(R.menu.player_control_panel, menu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Edit mode inflates the editor layout and wires the detail pane, palette, drop zones and
        // scroll areas; the plain layout only provides the grid.
        if (editMode) {
            rootView = inflater.inflate(R.layout.fragment_player_control_edit, container, false);
            paletteGrid = (GridLayout)rootView.findViewById(R.id.palette_grid);
            titleView = (TextView)rootView.findViewById(R.id.title);
            descriptionView = (TextView)rootView.findViewById(R.id.description);
            placeholderIcon = (ImageView)rootView.findViewById(R.id.placeholder_icon);
            detailContainer = (LinearLayout)rootView.findViewById(R.id.detail_container);
            headerView = (TextView)rootView.findViewById(R.id.header);
            descriptionHeader = (TextView)rootView.findViewById(R.id.description_header);
            hintView = (TextView)rootView.findViewById(R.id.hint_view);

            editButton = (ImageButton)rootView.findViewById(R.id.edit_button);
            insertBeforeButton = (ImageButton)rootView.findViewById(R.id.insert_before_button);
            insertAfterButton = (ImageButton)rootView.findViewById(R.id.insert_after_button);
            appendButton = (ImageButton)rootView.findViewById(R.id.append_button);

            final View viewScroll = rootView.findViewById(R.id.scrollView);
            scrollView = viewScroll;
            horizontalScroll = rootView.findViewById(R.id.horizontal_scroll);

            // The detail pane starts empty with only the hint showing, until selectedListener
            // fills it.
            titleView.setVisibility(View.INVISIBLE);
            headerView.setVisibility(View.INVISIBLE);
            descriptionView.setVisibility(View.INVISIBLE);
            descriptionHeader.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.VISIBLE);

            placeholderIcon.setImageResource(R.drawable.ic_touch_app);

            // The two placeholders used by swapButtons take two ids before the catalogue is built.
            firstDummy = createButtonView(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));
            secondDummy = createButtonView(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));

            // Appends a copy of the selected button right after the last real button in the grid,
            // then pads, trims, redraws and saves.
            appendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Find the last button that is not a dummy
                    int index;
                    // Example with 3 columns: [A,B,D,D,D,D] stops at index 1, so the new button
                    // goes to index 2.
                    for (index = buttons.size() - 1; index >= 0; --index) {
                        if (!(buttons.get(index) instanceof DummyControlButton)) {
                            break;
                        }
                    }
                    // When every entry is a dummy, or the list is empty, the new button is
                    // inserted at the very end instead.
                    if (index < 0) {
                        index = buttons.size() - 1;
                    }
                    // The index of the new cell is index + 1; with 6 columns and 6 rows, a last
                    // real button at index 35 means all 36 cells are used and the append is
                    // refused.
                    if (index + 1 >= columns * rows) {
                        Toast.makeText(AppContext.context, getString(R.string.dialog_max_item_reached, rows), Toast.LENGTH_LONG).show();
                        return;
                    }
                    ControlButtonSpec newButtonSpec = new ControlButtonSpec();
                    newButtonSpec.tag = selectedButton.description;

                    newButtonSpec.id = selectedButton.buttonType;

                    newButtonSpec.parameters = selectedButton.extras;
                    // The parameters are a HashMap clone, so the copy does not share the selected
                    // button's map; keys and values are Strings.
                    newButtonSpec.parameters = (HashMap<String, String>)(EditablePlayerControlFragment.this.selectedButton.extras.clone());
                    newButtonSpec.tag = selectedButton.description;

                    ControllerButton newButton = (ControllerButton) createButton(newButtonSpec);

                    int selButtonIndex = buttons.indexOf(selectedButton);
                    // Inserting shifts later entries right: [A,B,D,D,D,D] becomes [A,B,N,D,D,D,D],
                    // seven entries with 3 columns.
                    buttons.add(index + 1, newButton);
                    // Pads with dummies until the size is a multiple of columns: the seven entries
                    // above gain two dummies to make nine.
                    while(1 == 1) {
                        if (!(buttons.size() % columns == 0)) {
                            buttons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId(EditablePlayerControlFragment.this)));
                        } else {
                            break;
                        }
                    }

                    // commitChanges then trims the all-dummy edge rows, so the nine entries
                    // [A,B,N,D,D,D,D,D,D] end as [A,B,N] before being saved.
                    commitChanges();
                    saveButtons(EditablePlayerControlFragment.this);
                }
            });

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The callback saves the layout, refreshes the detail pane and rebinds the
                    // grid cell so it shows the button's new settings; when it runs is decided by
                    // setCallback.
                    selectedButton.setCallback(new Runnable() {
                        @Override
                        public void run() {
                            saveButtons(EditablePlayerControlFragment.this);
                            // Re-running the selection rebuilds the preview and the label and
                            // description texts.
                            selectedListener.onControlButtonSelected(v, selectedButton);

                            MenuController buttonView = findButtonView(EditablePlayerControlFragment.this, selectedButton.buttonType);
                            buttonView.bind(selectedButton, editMode);
                        }
                    });
                }
            });

            // Only drives auto-scroll; returning true for every event, including
            // ACTION_DRAG_STARTED, keeps the view receiving the rest of the drag.
            viewScroll.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_ENTERED:
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            break;
                        case DragEvent.ACTION_DROP:
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            autoScrollOnDrag(EditablePlayerControlFragment.this, v, event);
                            break;
                        case DragEvent.ACTION_DRAG_STARTED:
                            break;
                        case DragEvent.ACTION_DRAG_ENDED:
                            break;
                        default:
                            break;
                    }
                    return true;
                }
            });

            // Drops on either palette edge move the dragged button into the first dummy slot of
            // the palette; with no dummy slot left nothing happens.
            View.OnDragListener paletteDragListener = new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_ENTERED:
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            break;
                        case DragEvent.ACTION_DROP:
                            // Move the dragged button into the first free slot of the palette
                            int cursor = -1;
                            // The palette list index is used as a child index of paletteGrid,
                            // which relies on populateGrid adding one child per button in list
                            // order.
                            for(int i = 0; i < paletteButtons.size();i++) {
                                if (paletteButtons.get(i) instanceof DummyControlButton) {
                                    cursor = i;
                                    break;
                                }
                            }
                            if (cursor >= 0) {
                                swapButtons(EditablePlayerControlFragment.this, draggedView, paletteGrid.getChildAt(cursor));
                            }
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            autoScrollOnDrag(EditablePlayerControlFragment.this, v, event);
                            break;
                        case DragEvent.ACTION_DRAG_STARTED:
                            break;
                        case DragEvent.ACTION_DRAG_ENDED:
                            break;
                    }
                    return true;
                }
            };

            View paletteLeftEdge = rootView.findViewById(R.id.palette_container);
            View paletteRightEdge = rootView.findViewById(R.id.palette_container_dummy_right);

            paletteLeftEdge.setOnDragListener(paletteDragListener);
            paletteRightEdge.setOnDragListener(paletteDragListener);

            // This area only scrolls during a drag; drops on it do nothing.
            View bottomDropArea = rootView.findViewById(R.id.bottom_line);
            bottomDropArea.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_ENTERED:
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            break;
                        case DragEvent.ACTION_DROP:
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            autoScrollOnDrag(EditablePlayerControlFragment.this, v, event);
                            break;
                        case DragEvent.ACTION_DRAG_STARTED:
                            break;
                        case DragEvent.ACTION_DRAG_ENDED:
                            break;
                    }
                    return true;
                }
            });

            // Drop zones above and below the grid: a drop adds a row of dummies
            // and moves the dragged button into the first new slot.
            View.OnDragListener visibleDropAreaDragListener = new View.OnDragListener() {
                @Override
                public boolean onDrag(final View v, DragEvent event) {
                    final int action = event.getAction();
                    switch (action) {
                        case DragEvent.ACTION_DRAG_ENTERED:
                            // The zone is tinted while a drag is over it and reset when the drag
                            // leaves.
                            v.setBackgroundColor(getResources().getColor(R.color.drop_target_color));
                            break;
                        case DragEvent.ACTION_DRAG_EXITED:
                            v.setBackgroundColor(getResources().getColor(R.color.background_color));
                            break;
                        case DragEvent.ACTION_DRAG_LOCATION:
                            autoScrollOnDrag(EditablePlayerControlFragment.this, v, event);
                            break;
                        case DragEvent.ACTION_DROP:
                            // Both zones are hidden as soon as a drop lands on either.
                            insertBeforeButton.setVisibility(View.INVISIBLE);
                            insertAfterButton.setVisibility(View.INVISIBLE);

                            // The first dummy created below takes exactly this id, so it marks the
                            // slot the dragged button moves to: the top-left cell for the before
                            // zone, the first cell of the new last row otherwise.
                            int id = EditablePlayerControlFragment.this.nextId;

                            // A full grid refuses the new row; with 6 columns and 6 rows that is
                            // 36 entries.
                            if (buttons.size() == columns * rows) {
                                Toast.makeText(AppContext.context, getString(R.string.dialog_max_item_reached, rows), Toast.LENGTH_LONG).show();
                                return true;
                            }
                            // The before zone inserts dummy i at index i, building a new first row
                            // in order; the other zone appends a new last row.
                            for (int i = 0; i < columns; ++i) {
                                if (v.getId() == R.id.insert_before_button) {
                                    buttons.add(i, new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId(EditablePlayerControlFragment.this)));
                                } else {
                                    buttons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId(EditablePlayerControlFragment.this)));
                                }
                            }

                            // The dragged button's id is read before refreshGrids, because
                            // populateGrid replaces every cell view and draggedView is no longer
                            // in the grid afterwards.
                            final int draggedId = getButton(draggedView).buttonType;
                            refreshGrids();

                            // The swap runs 100 ms later on the rebuilt views, looked up by id;
                            // swapButtons reads on-screen positions, which new views only have
                            // once laid out.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    swapButtons(EditablePlayerControlFragment.this,
                                            findButtonView(EditablePlayerControlFragment.this, draggedId),
                                            findButtonView(EditablePlayerControlFragment.this, id)
                                    );
                                }
                            }, 1 * 100);

                            break;
                    }
                    return true;
                }
            };

            insertBeforeButton.setOnDragListener(visibleDropAreaDragListener);
            insertAfterButton.setOnDragListener(visibleDropAreaDragListener);

            // Both insert zones start hidden.
            insertBeforeButton.setVisibility(View.INVISIBLE);
            insertAfterButton.setVisibility(View.INVISIBLE);

        } else {
            // In the plain layout only buttonGrid is set; the palette, detail pane, drop zone and
            // scroll fields stay null.
            rootView = inflater.inflate(R.layout.fragment_player_control, container, false);
        }

        buttonGrid = (GridLayout)rootView.findViewById(R.id.button_grid);

        EvdafenActivity parent = (EvdafenActivity)getActivity();
        EvdafenActivity host_activity = parent;
        // Each button takes two consecutive ids
        allButtons = new ArrayList<ControllerButton>(Arrays.asList(
                new TmpMarkToNormalMarkButton(host_activity, nextId++, nextId++),
                new PrevMarkButton(host_activity, nextId++, nextId++),
                new MarkAddMinusButton(host_activity, nextId++, nextId++),
                new NextMarkButton(host_activity, nextId++, nextId++),
                new SpeedSettingDialogButton(host_activity, nextId++, nextId++),

                new OpenExplorerButton(host_activity, nextId++, nextId++),
                new BackTrackButton(host_activity, nextId++, nextId++),
                new BackSeekButton(host_activity, nextId++, nextId++),
                new PlaybackButton(host_activity, nextId++, nextId++),
                new ForwardSeekButton(host_activity, nextId++, nextId++),
                new ForwardTrackButton(host_activity, nextId++, nextId++),
                new OpenListButton(host_activity, nextId++, nextId++),
                new BackSeekToTmpMarkButton(host_activity, nextId++, nextId++),
                new MarkLockButton(host_activity, nextId++, nextId++),
                new ToSpeedButton(host_activity, nextId++, nextId++),
                new OpenButtonEditorButton(host_activity, nextId++, nextId++),
                new ToggleMarkEnableButton(host_activity, nextId++, nextId++),
                new ToggleFrsEnableButton(host_activity, nextId++, nextId++),
                new ToPitchButton(host_activity, nextId++, nextId++),
                new ToggleEqualizerButton(host_activity, nextId++, nextId++),
                new ToggleBassBoostButton(host_activity, nextId++, nextId++),
                new ToggleReverbButton(host_activity, nextId++, nextId++),
                new ToggleVocalRemoverButton(host_activity, nextId++, nextId++),
                new ToggleLoopCountLimitButton(host_activity, nextId++, nextId++),
                new ToggleLoopSpeedupButton(host_activity, nextId++, nextId++),
                new ToggleSilenceAtMarkButton(host_activity, nextId++, nextId++),
                new ToggleSilenceOnLoopButton(host_activity, nextId++, nextId++),
                new ToggleSilenceBetweenTrackButton(host_activity, nextId++, nextId++),
                new SeekToNextSilentButton(host_activity, nextId++, nextId++),
                new ToggleSleepTimerButton(host_activity, nextId++, nextId++),
                new ToggleShowWaveViewButton(host_activity, nextId++, nextId++)
        ));

        // Order matters: loadButtons needs allButtons to resolve tags, rebuildPalette needs
        // buttons to know what is placed, and commitChanges trims and draws both grids.
        loadButtons();
        rebuildPalette(null);

        commitChanges();
        return rootView;
    }

    /**
     * Empties the detail pane after a reset or prefab load; it also hides the placeholder and
     * hint, unlike the initial state. It needs the edit-mode views, which are null in the plain
     * layout.
     */
    public static void hideDetails(EditablePlayerControlFragment fragment) {
        fragment.titleView.setVisibility(View.INVISIBLE);
        fragment.descriptionView.setVisibility(View.INVISIBLE);
        fragment.placeholderIcon.setVisibility(View.INVISIBLE);
        fragment.headerView.setVisibility(View.INVISIBLE);
        fragment.descriptionHeader.setVisibility(View.INVISIBLE);
        fragment.hintView.setVisibility(View.INVISIBLE);

        fragment.editButton.setVisibility(View.INVISIBLE);
        fragment.appendButton.setVisibility(View.INVISIBLE);

        fragment.detailContainer.removeAllViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Button scale picker from 40 to 200, starting from the stored scale or 44; on confirm
            // the value is stored as a string and both grids are rebuilt, so new cell views are
            // created after the change.
            case R.id.menu_item_scale: {
                final ValuePickerDialog builder = new ValuePickerDialog(getActivity());
                builder.scale = 1;
                builder.minValue = 40;
                builder.maxValue = 200;
                builder.value = Integer.valueOf(Prefs.getString2(getString(R.string.scale_pref_key), "44"));
                builder.format = "%.0f";
                builder.title = AppContext.context.getString(R.string.button_scale_picker);
                builder.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Prefs.setString(getString(R.string.scale_pref_key), "" + builder.getValue(), true);
                        rebuildPalette(null);
                        commitChanges();
                        saveButtons(EditablePlayerControlFragment.this);
                    }
                };

                builder.createDialog().show();
                break;
            }
            // Column picker from 1 to 15; setColumnCount reshapes buttons before the palette is
            // rebuilt and the grid is redrawn and saved.
            case R.id.menu_item_set_columns:
            {
                final ValuePickerDialog builder = new ValuePickerDialog(getActivity());
                builder.scale = 1;
                builder.minValue = 1;
                builder.maxValue = 15;
                builder.value = columns;
                builder.format = "%.0f";
                builder.title = AppContext.context.getString(R.string.menu_set_item_number);
                builder.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setColumnCount(builder.getValue());
                        rebuildPalette(null);

                        commitChanges();
                        saveButtons(EditablePlayerControlFragment.this);

                        // 100 ms after the rebuild the horizontal scroll view is moved by one
                        // pixel.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                horizontalScroll.scrollBy(1, 0);
                            }

                        }, 1 * 100);

                    }
                };

                builder.createDialog().show();
                break;
            }
            // Reset stores 6 columns and an empty spec list; loadButtons then finds no specs and
            // falls back to the ControlButtonFactory defaults. saveButtons is not called, so the
            // stored list stays empty and the next load falls back to the defaults again.
            case R.id.menu_item_reset_buttons: {
                final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                alertDialogBuilder.setTitle(R.string.dialog_reset_buttons);

                alertDialogBuilder.setPositiveButton(R.string.yes_option, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                                                Prefs.setIntByKey(6, "PREF_KEY_COL_NUM");
                        Prefs.setString("pref_key_control_buttons", Prefs.serialize(new ArrayList<ControlButtonSpec>()), true);
                        columns = 6;
                        loadButtons();
                        rebuildPalette(null);
                        commitChanges();
                        hideDetails(EditablePlayerControlFragment.this);
                    }
                });
                alertDialogBuilder.setNegativeButton(R.string.no_option, null);
                alertDialogBuilder.show();
                break;
            }
            case R.id.menu_item_read_button_prefab: {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // The three preset choices map to which values 0, 1 and 2 below.
                builder.setItems(new String[] {getString(R.string.menu_default_buttons), getString(R.string.menu_speed_variation_buttons), getString(R.string.menu_seek_variation_buttons)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final EvdafenActivity cxt = (EvdafenActivity) getActivity();
                        // This also stores 6 in PREF_KEY_COL_NUM; the reshaped list is then
                        // replaced by the chosen preset.
                        setColumnCount(6);
                        switch (which) {
                            case 0: {
                                buttons = ControlButtonFactory.createButtons(cxt, nextId);
                                break;
                            }
                            case 1: {
                                // Speed preset: the factory defaults, then six ToSpeedButton
                                // entries with SPEED from 70 to 120 placed in front of them.
                                int nextGid = nextId;
                                ArrayList<ControllerButton> target = ControlButtonFactory.createButtons(cxt, nextGid);
                                // Skips the two ids the factory gives each default, as loadButtons
                                // also assumes, so the added buttons get fresh ids.
                                nextGid += 2 * target.size();

                                int[] units = new int[] { 70, 80, 90, 100, 110, 120 };

                                ArrayList<ControllerButton> newButtons = new ArrayList<ControllerButton>();
                                for (int i = 0; i < units.length; ++i) {
                                    int unit = units[i];
                                    ControllerButton button = null;

                                    button = new ToSpeedButton(cxt, nextGid++, nextGid++);
                                    HashMap<String, String> parameters = new HashMap<String, String>();
                                    final String seekUnitKey = "SPEED";
                                    String seekUnitValue = "" + unit;
                                    parameters.put(seekUnitKey, seekUnitValue);
                                    button.extras = parameters;
                                    button.onPress();
                                    newButtons.add(button);
                                }

                                // Prepending puts the six extra buttons in the first row, which is
                                // exactly six wide after setColumnCount(6).
                                target.addAll(0, newButtons);

                                buttons = target;
                                break;
                            }
                            case 2: {
                                int nextGid = nextId;
                                ArrayList<ControllerButton> target = ControlButtonFactory.createButtons(cxt, nextGid);
                                nextGid += 2 * target.size();

                                // Seek preset: the sign picks ForwardSeekButton or BackSeekButton,
                                // and SEEK_UNIT is the magnitude times 1000, so -5 becomes a
                                // BackSeekButton with "5000".
                                int[] units = new int[] { -10, -5, -2, 2, 5, 10 };

                                ArrayList<ControllerButton> newButtons = new ArrayList<ControllerButton>();
                                for (int i = 0; i < units.length; ++i) {
                                    int unit = units[i];
                                    CommonSeekButton button = null;
                                    if (unit > 0) {
                                        button = new ForwardSeekButton(cxt, nextGid++, nextGid++);
                                    } else {
                                        button = new BackSeekButton(cxt, nextGid++, nextGid++);
                                    }
                                    HashMap<String, String> parameters = new HashMap<String, String>();
                                    final String seekUnitKey = "SEEK_UNIT";
                                    String seekUnitValue = "" + Math.abs(unit * 1000);
                                    parameters.put(seekUnitKey, seekUnitValue);
                                    button.extras = parameters;
                                    button.onPress();
                                    newButtons.add(button);
                                }

                                target.addAll(0, newButtons);

                                buttons = target;
                                break;
                            }
                        }
                        // Each button in the preset used two ids; with N factory buttons plus six
                        // added ones nextId moves forward by 2 * (N + 6).
                        nextId += 2 * buttons.size();
                        rebuildPalette(null);
                        commitChanges();
                        saveButtons(EditablePlayerControlFragment.this);
                        hideDetails(EditablePlayerControlFragment.this);
                    }
                });
                builder.show();
                // Returns at once; the chosen preset is applied later in the dialog callback.
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        // Reached after the scale, column and reset cases break out of the switch.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // commitChanges stamps both timestamps equal, so this instance's own edits never trigger a
        // reload. Example: instance A commits at 1000 while B's last commit was 500; when B
        // resumes, 1000 > 500 and B reloads columns and layout from Prefs. Otherwise each button
        // in the grid and palette only refreshes.
        if (lastGlobalUpdate > lastUpdateTime) {
            setColumnCount(Prefs.getIntByKey(6, "PREF_KEY_COL_NUM"));
            loadButtons();
            rebuildPalette(null);

            commitChanges();
        } else {
            for (ArrayList<ControllerButton> buttons : new ArrayList[]{buttons, paletteButtons}) {
                for (ControllerButton button : buttons) {
                    button.refresh();
                }
            }
        }
    }

    public final void loadButtons() {
        ArrayList<ControlButtonSpec> buttonSpecs = null;
        {
            // The fallback is a serialized empty list, so a missing preference takes the same path
            // as an empty one and yields the defaults.
            String serializedString = Prefs.getString2("pref_key_control_buttons", Prefs.serialize(new ArrayList<ControlButtonSpec>()));
            // The stored string is Base64 with NO_WRAP, decoded back into Java serialization
            // bytes.
            byte[] serializedData = Base64.decode(serializedString.getBytes(), Base64.NO_WRAP);
            ObjectInputStream ois = null;
            ByteArrayInputStream bis = null;
            try {
                bis = new ByteArrayInputStream(serializedData);
                ois = new ObjectInputStream(bis);
                // On an IO or class error the exception is logged and buttonSpecs stays null,
                // which also leads to the defaults.
                buttonSpecs = (ArrayList<ControlButtonSpec>)ois.readObject();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed separately so a failure closing one still lets the other
                // close.
                try {
                    if (ois != null) {
                        ois.close();
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Null or empty specs rebuild the factory default layout.
        if (buttonSpecs == null || buttonSpecs.size() == 0) {
            buttons = ControlButtonFactory.createButtons(((EvdafenActivity) getActivity()), nextId);
            // The defaults take two ids each from nextId, so later buttons' ids stay unique.
            nextId += 2 * buttons.size();
        } else {
            // Saved specs are turned back into buttons one by one through createButton, each with
            // a fresh id.
            buttons = new ArrayList<ControllerButton>();
            for (ControlButtonSpec spec : buttonSpecs) {
                ControllerButton button = createButton(spec);
                buttons.add(button);
            }
        }

        // Pads to a full last row: 8 buttons with 6 columns gain 4 dummies to make 12.
        while (buttons.size() % columns != 0) {
            buttons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));
        }
    }

    /**
     * Every row except the last is full; the last holds the remainder. It divides by the
     * fragment's columns field. Example: 8 entries with 3 columns gives 3 rows, row 2 has 8 - 2 *
     * 3 = 2 cells and the others 3. An empty list gives 0.
     */
    public final int rowLength(int row, ArrayList<ControllerButton> buttons, int columns) {
        int total = buttons.size();

        int rows = rowCount(buttons);
        if (rows == 0) {
            return 0;
        }
        if (row == rows - 1) {
            return total - (rows - 1) * this.columns;
        } else {
            return this.columns;
        }
    }

    /**
     * Accepts the MenuController itself or a view up to two levels inside it. Anything deeper
     * fails the cast.
     */
    public final ControllerButton getButton(View v) {
        if (v instanceof MenuController) {
            return ((MenuController) v).getControlButton();
        } else if (v.getParent() instanceof MenuController) {
            return ((MenuController)v.getParent()).getControlButton();
        } else {
            return ((MenuController)v.getParent().getParent()).getControlButton();
        }
    }

    /**
     * Same walk up the parents as getButton, returning the MenuController itself instead of its
     * button.
     */
    public final MenuController getButtonView(View v)
    {
        if (v instanceof MenuController) {
            return ((MenuController)v);
        } else if (v.getParent() instanceof MenuController) {
            return ((MenuController)v.getParent());
        } else {
            return ((MenuController)v.getParent().getParent());
        }
    }

    /**
     * Searches the main grid, then the palette. Every grid child must be a MenuController.
     * Returns null when no view has the id.
     */
    public static MenuController findButtonView(EditablePlayerControlFragment fragment, int buttonId) {
        GridLayout[] grids = { fragment.buttonGrid, fragment.paletteGrid };
        for (GridLayout grid : grids) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                MenuController buttonView = (MenuController)grid.getChildAt(i);
                if (buttonView.getControlButton().buttonType == buttonId) {
                    return buttonView;
                }
            }
        }
        return null;
    }

    public void populateGrid(GridLayout grid, ArrayList<ControllerButton> buttons, int columns) {
        // The highlighted button's index is found in this list before the views are thrown away,
        // so the new view at that index is highlighted again; a selection from the other grid
        // gives -1 and nothing is highlighted here.
        int selectedIndex = -1;
        if (selectedView != null) {
            ControllerButton controlButton = getButton(selectedView);
            selectedIndex = buttons.indexOf(controlButton);
        }

        grid.removeAllViews();
        grid.setRowCount(rows);
        grid.setColumnCount(columns);
        for (int i = 0; i < buttons.size(); i++) {
            ControllerButton button = buttons.get(i);

            final MenuController buttonView = createButtonView(button);
            int childCount = grid.getChildCount();
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Cell position comes from the child count: with 6 columns the child added as number 7
            // goes to column 1 of row 1.
            lp.columnSpec = GridLayout.spec(childCount % grid.getColumnCount(), 1);
            lp.rowSpec = GridLayout.spec(childCount / grid.getColumnCount());
            lp.setGravity(Gravity.CENTER);
            buttonView.setLayoutParams(lp);

            grid.addView(buttonView, childCount);

            // Only edit mode makes cells draggable and drop targets.
            if (editMode) {
                buttonView.setOnTouchListener(new EditableTouchListener(this));
                buttonView.setOnDragListener(new EditableDragListener(this));
            }
        }

        if (selectedIndex >= 0) {
            grid.getChildAt(selectedIndex).setSelected(true);
        }
    }

    /**
     * The palette is redrawn only in edit mode, since paletteGrid is null in the plain layout.
     */
    public void refreshGrids() {
        populateGrid(buttonGrid, buttons, columns);
        if (editMode) {
            populateGrid(paletteGrid, paletteButtons, paletteColumns);
        }
    }

    /**
     * Removes the first and last rows while they hold only dummies. After a removal rows is
     * recomputed and i is set so the new first or last row is checked next. Only the edge rows are
     * looked at, so all-dummy rows in the middle stay. Example with 3 columns: [D,D,D,A,B,C,D,D,D]
     * loses row 0, then the new last row, and leaves [A,B,C]. An empty list skips the loop. Both
     * timestamps are stamped afterwards, so every other instance reloads on its next onResume.
     */
    public void commitChanges() {
        {
            EvdafenActivity cxt = (EvdafenActivity)getActivity();

            int columns = this.columns;
            ArrayList<ControllerButton> target = this.buttons;

            // Drop first and last rows that hold only dummies
            int i = 0;
            int rows = rowCount(target);
            while (i < rows) {
                if (i == 0 || i == rows - 1) {
                    int length = rowLength(i, target, columns);
                    boolean hasNonDummyControlButton = false;
                    for (int j = 0; j < length; j++) {
                        // Cell j of row i sits at index i * columns + j in the flat list.
                        if ((target.get(i * columns + j) instanceof DummyControlButton) == false) {
                            hasNonDummyControlButton = true;
                            break;
                        }
                    }
                    if (hasNonDummyControlButton == false) {
                        for (int j = 0; j < length; j++) {
                            target.remove(i * columns);
                        }
                        rows = rowCount(target);
                        i = (i == 0) ? -1 : rows - 2;
                    }
                }
                ++i;
            }
        }
        // The grids are redrawn after trimming so they match the shortened list.
        refreshGrids();
        lastUpdateTime = System.currentTimeMillis();
        lastGlobalUpdate = System.currentTimeMillis();
    }

    /**
     * Ceiling division by the columns field: 7 entries with 3 columns gives 3 rows, and an empty
     * list gives 0.
     */
    public final int rowCount(ArrayList<ControllerButton> buttons) {
        return (buttons.size() + this.columns - 1) / this.columns;
    }

    public void rebuildPalette(ControllerButton selectedButton) {
        // A shallow clone, so removing entries leaves allButtons intact while the button instances
        // themselves are shared.
        paletteButtons  = (ArrayList<ControllerButton>)(allButtons.clone());

        // The palette only offers buttons that are not placed yet
        for (ControllerButton button: buttons) {
            for (int i = 0; i < paletteButtons.size(); i++) {
                // Each placed button removes at most one palette entry with the same description.
                if (button.description.equals(paletteButtons.get(i).description)) {
                    paletteButtons.remove(i);
                    break;
                }
            }
        }
        // One full row of dummies is always added so the palette has free slots to drop into.
        int x = 0;
        while (x < paletteColumns) {
            paletteButtons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));
            ++x;
        }
        // Then the size is padded to a whole row and to at least three rows. Example: 21 unplaced
        // buttons plus 6 dummies is 27, padded to 30; with nothing unplaced, 6 dummies are padded
        // to 18.
        while (paletteButtons.size() % paletteColumns != 0) {
            paletteButtons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));
        }

        if (paletteButtons.size() < paletteColumns * 3) {
            while (paletteButtons.size() < paletteColumns * 3) {
                paletteButtons.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, nextId++));
            }
        }
    }

    /**
     * Rebuilds the list row by row, keeping the first min(old, new) cells of each row and filling
     * the rest with dummies; cells beyond the new width are dropped. With 3 columns going to 2,
     * [A,B,C,D,E,F] becomes [A,B,D,E]; going to 4 it becomes [A,B,C,x,D,E,F,x] with x a dummy.
     */
    public final void setColumnCount(int newColumns) {
        int columns = this.columns;

        ArrayList<ControllerButton> buttons = this.buttons;

        ArrayList<ControllerButton> newArray = new ArrayList<>();

        int row;
        int rows = rowCount(buttons);
        for (row = 0; row < rows; ++row) {
            // rowLength still uses the old column count here, because this.columns is updated only
            // after the loop.
            int currentColumns = rowLength(row, buttons, columns);
            int column = 0;

            for (; column < Math.min(currentColumns, newColumns); ++column) {
                newArray.add(buttons.get(row * columns + column));
            }

            while (column < newColumns) {
                newArray.add(new DummyControlButton(((EvdafenActivity) getActivity()), 1, this.nextId++));
                ++column;
            }
        }


        // The same list object is refilled in place, so every holder of this.buttons sees the new
        // shape.
        buttons.clear();
        buttons.addAll(newArray);

        this.columns = newColumns;
        Prefs.setIntByKey(newColumns, "PREF_KEY_COL_NUM");
    }

    /**
     * Starts a timer that every 3 ms scrolls by 1dp, negative when scrolling up; the scroll is
     * posted to the view because TimerTask runs on the timer's own thread. It keeps going until
     * autoScrollOnDrag or hideDropZones cancels it and nulls the field.
     */
    public final void scrollVertically(final boolean toUp) {
        if (verticalScrollTimer != null) {
            return;
        }
        verticalScrollTimer = new Timer();
        final int threshold = (int) FileUtils.dpToPx(AppContext.context, 1.0f);

        verticalScrollTimer.schedule(new TimerTask() {
                                         @Override
                                         public void run() {
                                             final int signedThreshold = toUp ? -threshold : threshold;
                                             scrollView.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     scrollView.scrollBy(0, signedThreshold);
                                                 }
                                             });
                                         }
                                     }
                , 0L, 3L);
    }

    /**
     * Same scheme as scrollVertically for the horizontal view; in the shown code only
     * autoScrollOnDrag cancels this timer.
     */
    public final void scrollHorizontally(final boolean toLeft) {
        if (horizontalScrollTimer != null) {
            return;
        }
        horizontalScrollTimer = new Timer();
        final int threshold = (int) FileUtils.dpToPx(AppContext.context, 1.0f);

        horizontalScrollTimer.schedule(new TimerTask() {
                                           @Override
                                           public void run() {
                                               final int signedThreshold = toLeft ? -threshold : threshold;
                                               horizontalScroll.post(new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       horizontalScroll.scrollBy(signedThreshold, 0);
                                                   }
                                               });
                                           }
                                       }
                , 0L, 3L);
    }

    public static void autoScrollOnDrag(EditablePlayerControlFragment fragment, View v, DragEvent event) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);

        // The event position is relative to v, so it is made absolute with v's screen location and
        // then relative to scrollView. Example: v at screen y 300 and event y 20 give 320; with
        // scrollView at y 280 the result is 40.
        int x = (int)(loc[0] + event.getX());
        int y = (int)(loc[1] + event.getY());

        fragment.scrollView.getLocationOnScreen(loc);
        x -= loc[0];
        y -= loc[1];

        int scrollX = fragment.horizontalScroll.getScrollX();

        // Scroll while the drag stays near an edge of the scroll view
        if (y < fragment.edgeMargin && fragment.scrollView.getScrollY() != 0) {
            fragment.scrollVertically(true);
        } else if (y > fragment.scrollView.getHeight() - fragment.edgeMargin && fragment.scrollView.getScrollY() != ((ScrollView)fragment.scrollView).getChildAt(0).getHeight() - fragment.scrollView.getHeight()) {
            fragment.scrollVertically(false);
        } else {
            // Leaving both edge bands stops vertical scrolling.
            if (fragment.verticalScrollTimer != null) {
                fragment.verticalScrollTimer.cancel();
                fragment.verticalScrollTimer = null;
            }
        }

        // The horizontal bands are measured against scrollView's width.
        boolean right = x > (fragment.scrollView.getWidth() - fragment.edgeMargin);
        boolean left = x < fragment.edgeMargin;

        if (left) {
            if (x < fragment.edgeMargin) {
                fragment.scrollHorizontally(true);
            }
        }  else if (right) {
            if (x > fragment.scrollView.getWidth() - fragment.edgeMargin) {
                fragment.scrollHorizontally(false);
            }
        } else {
            // Outside both horizontal bands the horizontal timer is cancelled.
            if (fragment.horizontalScrollTimer != null) {
                fragment.horizontalScrollTimer.cancel();
                fragment.horizontalScrollTimer = null;
            }
        }
    }

    /**
     * Resets both insert zones to hidden and untinted and stops vertical auto-scroll.
     */
    public static void hideDropZones(EditablePlayerControlFragment fragment) {
        fragment.insertBeforeButton.setVisibility(View.INVISIBLE);
        fragment.insertAfterButton.setVisibility(View.INVISIBLE);
        fragment.insertBeforeButton.setBackgroundColor(fragment.getResources().getColor(R.color.background_color));
        fragment.insertAfterButton.setBackgroundColor(fragment.getResources().getColor(R.color.background_color));
        fragment.dropActive = false;

        if (fragment.verticalScrollTimer != null) {
            fragment.verticalScrollTimer.cancel();
            fragment.verticalScrollTimer = null;
        }
    }

    /**
     * Each cell gets a new MenuController bound to the button in the current mode and wired to
     * selectedListener, then the button refreshes.
     */
    public MenuController createButtonView(ControllerButton button) {
        MenuController buttonView = new MenuController(getActivity());
        buttonView.bind(button, editMode);
        buttonView.setOnControlButtonSelectedListener(selectedListener);

        button.refresh();
        return buttonView;
    }

    public static void swapButtons(EditablePlayerControlFragment fragment, View v1, View v2) {
        final ControllerButton b1 = fragment.getButton(v1);
        final ControllerButton b2 = fragment.getButton(v2);

        // Swapping a button with itself does nothing.
        if (b1 == b2) {
            return;
        }

        // SwapItemsTask and ViewSwapAnimation carry out the rest of the swap.
        final SwapItemsTask swapTask = new SwapItemsTask(fragment, b1, b2);

        final FrameLayout teleportContainer = (FrameLayout)fragment.rootView.findViewById(R.id.teleport_container);
        MenuController view2 = fragment.getButtonView(v2);

        final View views[] = new View[]{fragment.getButtonView(v1), fragment.getButtonView(v2) };
        {
            final ArrayList<int[]> originalPositions = new ArrayList<>();
            final ArrayList<View> originalViews = new ArrayList<>();

            final MenuController[] dummies = new MenuController[]{fragment.firstDummy, fragment.secondDummy};

            // Put a dummy in each grid slot and move the real views into the overlay for the animation
            int k = 0;
            // For each of the two views: a placeholder takes its layout params and its grid slot
            // so the grid keeps its shape, and the real view moves into the overlay at the same
            // on-screen spot, given as margins relative to teleportContainer.
            for (int i = 0; i < views.length; i++) {
                View view = views[i];
                int[] curLoc = new int[2];
                int[] parentLoc = new int[2];
                view.getLocationOnScreen(curLoc);
                teleportContainer.getLocationOnScreen(parentLoc);

                // k runs in step with i, so the first view gets firstDummy and the second
                // secondDummy.
                View dummy = dummies[k];
                dummy.setLayoutParams(view.getLayoutParams());
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
                parent.addView(dummy);

                ViewGroup.MarginLayoutParams p = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: a view at screen (300, 500) in a container at (0, 200) gets margins
                // (300, 300).
                curLoc[0] -= parentLoc[0];
                curLoc[1] -= parentLoc[1];
                p.leftMargin = curLoc[0];
                p.topMargin = curLoc[1];

                view.setLayoutParams(p);
                teleportContainer.addView(view);

                originalPositions.add(curLoc);
                originalViews.add(view);

                k++;
            }

            // The animation gets the moved views, their starting offsets, the overlay and the swap
            // task, and runs 1 ms later from the main looper.
            new Handler().postDelayed(new ViewSwapAnimation(fragment, views, originalPositions, originalViews, teleportContainer, swapTask), 1);
        }
    }

    /**
     * Drag shadow the size of the dragged view, with the touch point taken from dragShadowSize
     * when that is set.
     */
    public class ControlDragShadowBuilder extends View.DragShadowBuilder {

        public ControlDragShadowBuilder(View v) {
            super(v);
        }

        @Override
        public void onDrawShadow(Canvas canvas) {
            int width, height;
            width = getView().getWidth();
            height = getView().getHeight();

            Paint transparentPaint = new Paint();
            // Colour 0 has zero alpha, so the rectangle adds nothing visible before the default
            // view drawing.
            transparentPaint.setColor(0x0);

            canvas.drawRect(new Rect(0, 0, width, height), transparentPaint);

            super.onDrawShadow(canvas);
        }

        @Override
        public void onProvideShadowMetrics(Point size, Point touch) {
            int width, height;
            width = getView().getWidth();
            height = getView().getHeight();

            // Each side is at least 1, since the framework rejects a shadow with zero width or
            // height.
            size.set(Math.max(1, width), Math.max(1, height));

            if (dragShadowSize != null) {
                // Without dragShadowSize the touch point is left as passed in.
                touch.set(Math.max(1, dragShadowSize.x), Math.max(1, dragShadowSize.y));
            }
        }

    }

}
