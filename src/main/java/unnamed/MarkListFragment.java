/*
 * Lists marks in a multi-choice ListView, keeps the highlighted row in step with the playback
 * position, and offers import, export-all and silence-detection menu actions. It takes the shared
 * PlaybackController and registers playerListener with it while resumed, removing it in onPause
 * under the same key. A listener added late misses earlier player events, so both onViewCreated
 * and onResume replay the player's current track and play state into it. A file picked through the
 * activity result with request code 222 leads to a confirmation dialog before its marks are used.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Objects;

import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.mark.Mark;
import jp.ne.telriro.ccice.evdafen.mark.MinMarksOfFile;

public class MarkListFragment extends Fragment {
    public jp.ne.telriro.ccice.evdafen.player.PlaybackController player;
    public ActionMode actionMode;
    public boolean selectionActive;

    public final MultiChoiceModeCallback choiceListener = new MultiChoiceModeCallback(this, 2);
    public final DispatchTask playerListener = new DispatchTask(8, this);
    public ListView listView;
    public MarkListHost adapter;
    /**
     * Handed to MarkListHost when the view is created; it starts out empty.
     */
    public ArrayList<Mark> marks = new ArrayList<>();

    /**
     * Does nothing once the fragment is detached, since getActivity() then returns null; otherwise
     * MarkListAction kind 0 runs on the UI thread, so this can be called from any thread.
     */
    public final void refreshList() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new MarkListAction(this, 0));
        }
    }

    /**
     * Highlights the mark found for a playback position, or clears the highlight with -1 when none
     * is found. Example: pos 5000 is looked up as 5001; if that gives a type 1 mark at 4800, a
     * second lookup at 4799 decides the result, and a null from it also clears the selection.
     */
    public final void selectMark(int pos) {
        // Before onCreateView has run there is no adapter to update.
        if (adapter == null) {
            return;
        }

        final Mark mark = player.markStore.findPreviousBeforePreferred(pos + 1);
        if (mark == null) {
            adapter.selectMark(-1);
            return;
        }

        Mark m = mark;

        // a mark of type 1 is replaced by the mark just before it
        if (m.type == 1) {
            m = player.markStore.findPreviousBeforePreferred(mark.getPosition() - 1);
        }

        if (m != null) {
            adapter.selectMark(m.getId());
        } else {
            adapter.selectMark(-1);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
        View view = inflater.inflate(2131492982, null);
        setHasOptionsMenu(true);

        listView = view.findViewById(R.id.markListView);
        listView.setEmptyView(view.findViewById(R.id.empty_text));
        listView.setOnItemClickListener(new ItemClickRouter(4, this));

        adapter = new MarkListHost(this, getActivity(), marks);
        listView.setAdapter(adapter);

        // In modal multiple-choice mode a long press starts an action mode, and its callbacks go
        // to choiceListener.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(choiceListener);

        // The GetContent launcher's result is delivered to CompositeCallback.
        filePicker = registerForActivityResult(
                new ActivityResultContracts.GetContent(),
                new CompositeCallback(this));

        return view;
    }

    public ActivityResultLauncher<String> filePicker;

    @Override
    public final void onResume() {
        super.onResume();
        // onViewCreated normally sets player before this runs; fetching it here keeps onResume
        // working if it has not.
        if(player == null){
            player = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(getActivity());
        }
        // Highlights a row only when the player is ready and both the mark store and the adapter
        // exist.
        if (player.isReady) {
            if (player.markStore != null && adapter != null) {
                selectMark(player.getCurrentPosition());
            }
        }

        // This key has to match the one passed to removeListener in onPause.
        player.registerListener("MarkListViewFragment", playerListener);

        // Replays the current track and, while playing, the play event, so the newly registered
        // listener starts from the player's present state.
        if(player.isReady){
            playerListener.onTrackChanged(player);
            if(player.isPlaybackActive()){
                playerListener.onPlay();
            }
        }
    }

    @Override
    public final void onPause() {
        player.removeListener("MarkListViewFragment");
        super.onPause();
    }

    private static final int MENU_IMPORT_ALL = 201;
    private static final int MENU_EXPORT_ALL = 202;
    private static final int MENU_DETECT_SILENCE = 203;

    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // All three items are in group 0 with order 1 and stay in the overflow menu;
        // onOptionsItemSelected matches them by the id constants above.
        MenuItem importItem =
                menu.add(0, MENU_IMPORT_ALL, 1, getString(2131886581));
        importItem.setIcon(2131230949);
        importItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        MenuItem exportAllItem =
                menu.add(0, MENU_EXPORT_ALL, 1, getString(2131886527));
        exportAllItem.setIcon(2131230940);
        exportAllItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        // Silence detection turns the playing file's silences into marks; nothing else opens its dialog.
        menu.add(0, MENU_DETECT_SILENCE, 1, getString(R.string.title_silence_detection)).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        super.onCreateOptionsMenu(menu, inflater);
    }

    private static final int FILE_PICKER_REQUEST_CODE = 222;

    /**
     * Asks for confirmation before acting on mmof: the positive button passes mmof and the player
     * to DialogClickHandler kind 10, and the negative button has no listener, so it only dismisses
     * the dialog.
     */
    private void showOverwrite(MinMarksOfFile mmof, jp.ne.telriro.ccice.evdafen.player.PlaybackController playerLocal) {
        AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(getActivity());
        dialog.setTitle(2131886404);
        dialog.setMessage(2131886335);
        dialog.setPositiveButton(2131886774, new DialogClickHandler(10, mmof, playerLocal, false));
        dialog.setNegativeButton(2131886094, null);
        dialog.show();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Import and export-all differ only in the MarkListAction kind, 1 or 2, handed to the
            // guide dialog; they share the title, the message and the key string.
            case MENU_IMPORT_ALL: {
                MarkListAction showMarkImport = new MarkListAction(this, 1);
                new GuideDialog(getActivity(),
                        getString(2131886245),
                        getString(2131886122),
                        "Import_Export_for_all_files_menu_guide_is_shown",
                        showMarkImport).show();
                break;
            }
            case MENU_EXPORT_ALL: {
                MarkListAction showMarkExportAll = new MarkListAction(this, 2);
                new GuideDialog(getActivity(),
                        getString(2131886245),
                        getString(2131886122),
                        "Import_Export_for_all_files_menu_guide_is_shown",
                        showMarkExportAll).show();
                break;
            }
            case MENU_DETECT_SILENCE:
                new SilenceDetectDialog().show(getParentFragmentManager(), "SilenceDetectDialog");
                break;
        }
        // Every item, handled or not, still returns the base class result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Fetches the player even if onResume already set it, and also stores it on the fragment
        // held as playerListener's target.
        player = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(getActivity());

        ((MarkListFragment) playerListener.target).player = player;

        // Same replay as in onResume, with the current position also sent as a seek event.
        if(player.isReady){
            playerListener.onTrackChanged(player);
            playerListener.onSeek(player.getCurrentPosition());
            if(player.isPlaybackActive()){
                playerListener.onPlay();
            }
        } else {
            Objects.toString(player);
        }

        // Host activities that implement FragmentHost are told when the view is ready.
        if( getActivity() instanceof FragmentHost){
            ((FragmentHost)getActivity()).registerFragment(this);
        }

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 222 is handled here; any other code goes straight to the base class.
        if (resultCode == Activity.RESULT_CANCELED && requestCode == FILE_PICKER_REQUEST_CODE) {
            this.filePicker.launch("*/*");
        } else if (resultCode == Activity.RESULT_OK && requestCode == FILE_PICKER_REQUEST_CODE) {
            // The result holds a list of MinMarksOfFile under RESULT_MARK_INFO_REQUEST; only the
            // first entry is used, so the list must not be empty.
            ArrayList<MinMarksOfFile> mmofList =
                    (ArrayList<MinMarksOfFile>) data.getExtras().getSerializable("RESULT_MARK_INFO_REQUEST");
            MinMarksOfFile mmof = mmofList.get(0);
            String filepath = mmof.filepath;
            jp.ne.telriro.ccice.evdafen.player.PlaybackController playerLocal = jp.ne.telriro.ccice.evdafen.player.PlaybackController.getInstance(getActivity());

            // With no current path the method returns here, and the base class is not called.
            if (playerLocal.currentPath == null) {
                return;
            }
            showOverwrite(mmof, playerLocal);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
