/*
 * Saves and applies a chosen sort setting on a background thread. It stores the type and order as
 * defaults and puts the setting at the head of the directory's sort list. It then re-sorts the
 * fragment's songs, saves the list and the resulting order, and posts a runnable with the progress
 * dialog to the UI thread.
 */
package jp.ne.telriro.ccice.evdafen.filer;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.SwitchRunnable;
import unnamed.AppContext;
import unnamed.Prefs;

public final class SortSettingsSaveTask implements Runnable
{
	public final SortClickListener owner;
	public final ArrayList settingsList;
	public final int index;
	public final ProgressDialog progressDialog;

	public SortSettingsSaveTask(SortClickListener owner, ArrayList list, int index,
                                ProgressDialog progressDialog)
	{
		this.owner = owner;
		this.settingsList = list;
		this.index = index;
		this.progressDialog = progressDialog;
	}

	public void run()
	{
		SortSettings settings = (SortSettings) settingsList.get(index);
		// Enum ordinals are stored, so reordering the Type or Order constants changes what the
		// saved values mean.
		Prefs.setIntByKey(settings.type.ordinal(), "PREF_KEY_DEFAULT_SORT_SETTING_TYPE");
		Prefs.setIntByKey(settings.order.ordinal(), "PREF_KEY_DEFAULT_SORT_SETTING_ORDER");

		long startTime = System.currentTimeMillis();
        SongListFileFragment fragment = owner.fragment;
		FileOrderStore orderStore = fragment.orderCache;

		// put the chosen setting first, dropping entries of the same type and manual order; keep at most 4
		LinkedList sortSettings = orderStore.sortSettings;
		// Walking backwards keeps the indexes of unvisited entries stable while removing. Example:
		// [Name ASC, Manual, Date DESC] with Date ASC chosen loses Date DESC and Manual, and then
		// becomes [Date ASC, Name ASC].
		for (int i = sortSettings.size() - 1; i >= 0; i--)
		{
			SortSettings existing = (SortSettings) sortSettings.get(i);
			if (existing.type == settings.type || existing.type == SortSettings.Type.Manual)
			{
				sortSettings.remove(i);
			}
		}
		sortSettings.addFirst(settings);
		// One removal is enough when the list held at most 4 entries before this run.
		if (sortSettings.size() > 4)
		{
			sortSettings.removeLast();
		}

		orderStore.sortFilesInCurrentSettings(fragment.orderedSongs);
		orderStore.saveSortSettings(fragment.currentDir.getAbsolutePath(), orderStore.sortSettings);

		long elapsed = System.currentTimeMillis() - startTime;
		orderStore.saveOrder(fragment.currentDir, fragment.orderedSongs);
		// If sorting and saving the settings took over 1500 ms, the saved settings for this
		// directory are replaced by a single manual ascending entry. The order saved just before
		// is kept, and the in-memory list is left as it is.
		if (elapsed > 1500)
		{
			LinkedList lt = new LinkedList<SortSettings>();
			lt.add(new SortSettings(0, SortSettings.Type.Manual, SortSettings.Order.ASC));
			orderStore.saveSortSettings(fragment.currentDir.getAbsolutePath(), lt);
		}

		AppContext.runOnUiThread(new SwitchRunnable(8, owner, progressDialog));
	}
}
