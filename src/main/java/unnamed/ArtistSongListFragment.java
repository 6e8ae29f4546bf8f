/*
 * Shows artist entries from the audio library in a multi-select ListView and handles results from
 * activities it launched. onCreateView inflates the layout, stores it in rootView and then calls
 * initViews. initViews builds the adapter over an empty songs list, starts a DelayedAction thread
 * with the fragment and library, and sets up the list's choice mode and click handler.
 * getActionMode returns the actionMode field.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.filer.ArtistListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.filer.CommonSongListAdapter;
import jp.ne.telriro.ccice.evdafen.playlist.PlayListDatabase;

public class ArtistSongListFragment extends BaseFragment {
    public String name;

    public ArtistListAdapter adapter;
    public ArrayList songs;
    public ActionMode actionMode;
    public ListView listView;
    public View rootView;

    public boolean loaded;

    @Override
    public final ActionMode getActionMode()
    {
        return actionMode;
    }

    @Override
    public final void initViews()
    {
        // Setup runs only once per instance, and only after onCreateView has set rootView. Calls
        // made earlier or later return without doing anything.
        if(loaded)
            return;
        if(rootView == null)
            return;
        loaded = true;
        final AudioLibrary library = AudioLibrary.getInstance(getActivity().getApplicationContext());
        songs = new ArrayList();
        ArtistListAdapter ladapter = new ArtistListAdapter(getActivity(), songs);
        ladapter.iconType = CommonSongListAdapter.IconType.Artist;
        adapter = ladapter;
        // The DelayedAction work runs on its own thread and gets this fragment and the library, so
        // it does not run on the calling thread.
        new Thread(new DelayedAction(5, this, library)).start();
        listView = (ListView)rootView.findViewById(0x7f090320);
        listView.setAdapter(adapter);
        // Modal multiple-choice mode starts an action mode when items are selected. The callback
        // gets this fragment, whose actionMode field getActionMode returns.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new MultiChoiceModeCallback(this, 1));

        listView.setOnItemClickListener(new ItemClickHandler(1, this, library));
        FileUtils.configurePadding(listView);
    }

    @Override
    public final void onActivityResult(int i, int j, Intent intent)
    {
        // -1 is Activity.RESULT_OK. Any other result code goes straight to the superclass call.
        if(j == -1){
            if(i == 1){
                // Request code 1: the extras give the target playlist id and name and the songs to
                // copy. startCopyTask also gets a DelayedTaskRunnable holding this fragment and
                // the same name and id.
                long l = intent.getExtras().getLong("list_id");
                String s = intent.getExtras().getString("playlist_name");
                PlayListDatabase.startCopyTask(getActivity(), (ArrayList)intent.getExtras().getSerializable("SONG_ARRAY_TO_ADD"), l, s, new DelayedTaskRunnable(this, s, l, 1));
            }else
            if(i == 3)
            {
                // Request code 3: the result intent is passed unchanged to the hosting activity,
                // which then finishes.
                getActivity().setResult(-1, intent);
                getActivity().finish();
            }
        }
        super.onActivityResult(i, j, intent);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        onCreate(bundle);
        rootView = layoutinflater.inflate(0x7f0c00e1, viewgroup, false);
        // initViews needs rootView, so it must run after the inflated view has been assigned.
        initViews();
        return rootView;
    }
}
