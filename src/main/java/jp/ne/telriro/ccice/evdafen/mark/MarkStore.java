/*
 * Keeps the marks of one media file as a position-ordered list and mirrors them in the SQLite
 * table mark_table. The constructor loads the rows whose path ends with the file's name and whose
 * file still matches in size and modification time. Adds, edits and deletes change the list and
 * the table, record undo events, and notify the PlaybackController listeners. Query helpers find
 * marks around a position and split the list into ranges between consecutive marks. Access to the
 * list is synchronized on the list itself.
 */
package jp.ne.telriro.ccice.evdafen.mark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import jp.ne.telriro.ccice.evdafen.EvdafenPlayerMainActivity;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

import kotlin.collections.ArraysKt;
import unnamed.ChildTask;
import unnamed.EvdafenDbHelper;
import unnamed.FileUtils;
import unnamed.DequeAccumulator;
import unnamed.DequeFactory;
import unnamed.DequeMerger;
import unnamed.ItemBuffer;
import unnamed.MarkFilter;
import unnamed.MarkPredicate;
import unnamed.MarkSelectionListener;
import unnamed.NamedItemList;

public final class MarkStore {
	/**
	 * Ordered by absolutePosition, with a type-3 head mark at index 0 once ensureHeadMark or a
	 * persisted add has run; every read and write locks on this list.
	 */
	public final ArrayList marks; // mutable
	/**
	 * Canonical path, or the raw string when it is a URI; the constructor may switch it to another
	 * path with the same file name and the same length and modification time.
	 */
	public String filePath;
	public final Context context;
	/**
	 * Gates the undo events recorded by deleteChecked and addMark; callers switch it off around
	 * internal, derived changes.
	 */
	public boolean undoEnabled = true;
	public final ItemBuffer undoHistory;
	/**
	 * When true, notifyAdded, notifyRemoved and notifyChanged return at once, so list and table
	 * still change but no listener hears of it.
	 */
	public boolean suppressNotify;
	public Mark pendingMark; //non-null while a type-1 mark is held only in memory
	public final EvdafenDbHelper dbHelper;
	/**
	 * With validateLengthAndLastModified set, the loaded marks pass through dedupeMarks, which
	 * also deletes the dropped rows from the table.
	 */
	public MarkStore(Context context, String filePath, boolean validateLengthAndLastModified) {
		pendingMark = null;
		this.context = context;
		dbHelper = EvdafenDbHelper.getInstance();
		marks = new ArrayList();
		File file = new File(filePath);
		try {
			//filepath is usually canonical format, but only for uri ,it isn't 
			if (FileUtils.isUriString(filePath))
				this.filePath = filePath;
			else
				this.filePath = file.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// An empty path or a directory loads nothing, leaving marks empty and without a head mark.
		if (this.filePath.length() == 0) {
		} else if (new File(this.filePath).isDirectory()) {
		} else {
			File target = new File(this.filePath);
			SQLiteDatabase _db = dbHelper.getWritableDatabase();
			// The LIKE pattern matches any stored path that ends with the file name, so copies of
			// the file in other folders are found too; the sort groups rows by path, and within a
			// path by position.
			Cursor c = _db.query("mark_table", 
					new String[]{"mark_position", "marktype",
					"id", "mark_tag",
					"following_range_state", "filepath",
					"state", "following_range_state"}, 
					"filepath LIKE ?",
					new String[]{"%"+target.getName()}, null, null,
					"filepath ASC, mark_position ASC, marktype DESC");
			synchronized(marks) {marks.clear();}
			removePending();
			ArrayList namedMarks = new ArrayList();
			String currentFilePath = "";
			boolean flag = false;
			ArrayList temp = new ArrayList();
			if (c.moveToFirst()) {
				//check if obsolete or not ,and just get DB rows up
				int markPosition_col = c.getColumnIndex("mark_position");
				int ID_col = c.getColumnIndex("id");
				int tag_col = c.getColumnIndex("mark_tag");
				int followingRangeState_col = c.getColumnIndex("following_range_state");
				int state_col = c.getColumnIndex("state");
				int markType_col = c.getColumnIndex("marktype");
				int filepath_col = c.getColumnIndex("filepath");
				do {
					int ID = c.getInt(ID_col);
					int markPosition = c.getInt(markPosition_col);
					String filepath = c.getString(filepath_col);
					Mark m = new Mark(ID, markPosition, 0, c.getInt(markType_col), 
							c.getString(tag_col),
							c.getInt(state_col), 
							c.getInt(followingRangeState_col));
					{
						// Rows arrive grouped by path, so a path change closes the previous group;
						// a group is kept only when its file has the same modification time and
						// length as the target.
						if (!currentFilePath.equals(filepath)) {
							//other file's mark found,now perform subsequent process
							if (temp.size() != 0) {
								NamedItemList list = new NamedItemList();
								list.items = temp;
								list.name = currentFilePath;
								namedMarks.add(list);
							}
							temp = new ArrayList();
							File another = new File(filepath);
							if (another.lastModified() == target.lastModified()
									&&
									another.length() == target.length()) {
								flag = false;
							} else {
								flag = true;
							}
							currentFilePath = filepath;
						}
						if (!flag) {
							temp.add(m);
						}
					}
				} while (c.moveToNext());
			}
			if (temp.size() != 0) {
				NamedItemList list = new NamedItemList();
				list.items = temp;
				list.name = currentFilePath;
				namedMarks.add(list);
			}
			// The returned preferences object is not used.
			PreferenceManager.getDefaultSharedPreferences(context);
			if (namedMarks.size() != 0) {
				if (namedMarks.size() == 1) {
					synchronized (marks) {
						ArrayList list = validateLengthAndLastModified
								? dedupeMarks(((NamedItemList) namedMarks.get(0)).items)
								: ((NamedItemList) namedMarks.get(0)).items;
						for (Iterator itr = list.iterator(); itr.hasNext(); ) {
							marks.add((Mark)itr.next());
						}
						ensureHeadMark();
					}
				} else if (namedMarks.size() >= 2) {
					// several files match: take the one holding the newest mark id
					int largevalue = -1;
					NamedItemList newest = null;
					for (Iterator itr0 = namedMarks.iterator(); itr0.hasNext(); ) {
						NamedItemList l = (NamedItemList)itr0.next();
						for (Iterator itr = l.items.iterator(); itr.hasNext(); ) {
							Mark mark = (Mark)itr.next();
							if (largevalue < mark.id) {
								newest = l;
								largevalue = mark.id;
							}
						}
					}

					filePath = newest.name;
					ArrayList list = newest.items;
					if (validateLengthAndLastModified) {
						list = dedupeMarks(list);
					}
					synchronized(marks) {
						for (Iterator itr = list.iterator(); itr.hasNext(); ) {
							marks.add((Mark)itr.next());
						}
						ensureHeadMark();
					}
				}
			}
			c.close();
		}

		// The undo buffer is built on every path, including the empty and directory cases, and
		// reports to this store.
		ItemBuffer history = new ItemBuffer();
		history.closed = false;
		history.items = new ArrayList();
		history.listener = this;
		this.undoHistory = history;
	}
	/**
	 * Writes one row without touching any MarkStore list or undo history; the row id is left to
	 * the database.
	 */
	public static void insertMark(SQLiteDatabase db, String filepath, int markPosition, int markType, String tag, int state, int followingRangeState) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("filepath", filepath);
		initialValues.put("mark_position", markPosition);
		initialValues.put("marktype", markType);
		initialValues.put("mark_tag", tag);
		initialValues.put("state", state);
		initialValues.put("following_range_state", followingRangeState);
		db.insert("mark_table", null, initialValues);
	}
	/**
	 * Builds one MinMarksOfFile per distinct path, relying on queryMarks sorting by path; the file
	 * size is read from disk at call time, and an empty table gives an empty list.
	 */
	public static ArrayList getAllMinMarks() {
		Cursor c = queryMarks(null, null, null);
		ArrayList list = new ArrayList();
		int markPosition_col = c.getColumnIndex("mark_position");
		int ID_col = c.getColumnIndex("id");
		int tag_col = c.getColumnIndex("mark_tag");
		int state_col = c.getColumnIndex("state");
		int followingRangeStateCol = c.getColumnIndex("following_range_state");
		int markType_col = c.getColumnIndex("marktype");
		int filepath_col = c.getColumnIndex("filepath");
		String currentPath = "";
		ArrayList ret = new ArrayList();
		if (c.moveToFirst()) {
			do {
				int ID = c.getInt(ID_col);
				String filepath = c.getString(filepath_col);
				// The empty-string check keeps the first row from closing a group that holds
				// nothing.
				if (!currentPath.equals(filepath) && !currentPath.equals("")) {
					MinMarksOfFile mmof = new MinMarksOfFile();
					mmof.filepath = currentPath;
					mmof.fileSize = new File(mmof.filepath).length();
					mmof.marklist = list;
					ret.add(mmof);
					list = new ArrayList();
				}
				list.add(new MinMark(ID, c.getInt(markPosition_col), c.getString(tag_col),
						c.getInt(markType_col), c.getInt(state_col), c.getInt(followingRangeStateCol)));
				currentPath = filepath;
			} while (c.moveToNext());
			// The last group is closed after the loop, since no path change follows it.
			MinMarksOfFile mmof = new MinMarksOfFile();
			mmof.fileSize = new File(currentPath).length();
			mmof.filepath = currentPath;
			mmof.marklist = list;
			ret.add(mmof);
		}
		c.close();
		return ret;
	}
	/**
	 * Each value is wrapped as %value% for a substring match; a second value adds an OR on the
	 * same column, and a null column selects every row.
	 */
	public static Cursor queryMarks(String columnOfLike1, String columnValue1, String optionalColumnValue2) {
		SQLiteDatabase _db = EvdafenDbHelper.getInstance().getWritableDatabase();
		String selectQuery = columnOfLike1 == null ? null : columnOfLike1 + " LIKE ?";
		String[] selectValues = columnOfLike1 == null && columnValue1 == null ? null
				: new String[] {"%" + columnValue1 + "%"};
		if (optionalColumnValue2 != null) {
			selectQuery += " OR " + columnOfLike1 + " LIKE ?";
			selectValues = ArraysKt.plus(selectValues,
					new String[]{"%" + optionalColumnValue2 + "%"});
		}
		Cursor c = _db.query("mark_table", 
				new String[]{"mark_position", "marktype",
				"id", "mark_tag", "filepath",
				"state", "following_range_state"},
				selectQuery,
				selectValues, null, null,
				"filepath ASC, mark_position ASC ");
		return c;
	}

	/**
	 * Groups rows by filepath, so each returned row stands for one file and COUNT(id) gives its
	 * mark count; orColumn is used as the whole WHERE clause with orValues as its arguments.
	 */
	public static Cursor queryMarksWithCount(String orColumn, String[] orValues) {
		SQLiteDatabase _db = EvdafenDbHelper.getInstance().getWritableDatabase();
		Cursor c = _db.query("mark_table", 
				new String[]{"mark_position", "marktype",
				"id", "mark_tag", "filepath",
				"state", "following_range_state",
                "COUNT(id)"},
				orColumn == null ? null : orColumn,
						orColumn == null || orValues == null ? null : orValues,
								"filepath", null,
								"filepath ASC, mark_position ASC ");
		return c;
	}

	/**
	 * Reads the cursor's current row only; the caller must already have moved the cursor onto a
	 * row.
	 */
	public static RawMark readRawMark(Cursor c) {
		int markPosition_col = c.getColumnIndex("mark_position");
		int ID_col = c.getColumnIndex("id");
		int tag_col = c.getColumnIndex("mark_tag");
		int filepath_col = c.getColumnIndex("filepath");
		int state_col = c.getColumnIndex("state");
		int following_range_state_col = c.getColumnIndex("following_range_state");
		int mark_type_col = c.getColumnIndex("marktype");
		int ID = c.getInt(ID_col);
		int markPosition = c.getInt(markPosition_col);
		String tag = c.getString(tag_col);
		String filepath = c.getString(filepath_col);
		int markType = c.getInt(mark_type_col);
		int state = c.getInt(state_col);
		int followingRangeState = c.getInt(following_range_state_col);
		RawMark minMark = new RawMark(ID, markPosition, tag, filepath, markType, state,
				followingRangeState);
		return minMark;
	}
	/**
	 * Joins ranges where one ends exactly where the next starts: [0,100], [100,250], [300,400]
	 * becomes [0,250], [300,400]. Every range except the last must have a non-null end, because
	 * the end is dereferenced.
	 */
	public static ArrayList mergeAdjacentRanges(ArrayList input) {
		if (input.size() <= 1)
			return input;
		ArrayList marks = new ArrayList();
		MarkRange currentRange = (MarkRange)input.get(0);
		for (int i = 0; i < input.size() - 1; i++) {
			MarkRange nextRange = (MarkRange)input.get(i + 1);
			if (currentRange.end.absolutePosition == nextRange.start.absolutePosition) {
				currentRange = new MarkRange(currentRange.start, nextRange.end);
			} else {
				marks.add(currentRange);
				currentRange = nextRange;
			}
		}
		marks.add(currentRange);
		return marks;
	}
	/**
	 * Hands the removed marks to every registered ChildTask, posts them to bookmarkLive and lets
	 * the controller recompute its loop range.
	 */
	public final void notifyRemoved(ArrayList list) {
		if (suppressNotify)
			return ;
		PlaybackController pc = PlaybackController.getInstance(context);
		for (Iterator itr = pc.listeners.entrySet().iterator(); itr.hasNext(); ) {
			((ChildTask) ((Map.Entry) itr.next()).getValue()).onMarksRemoved(list);
		}
		pc.bookmarkLive.postValue(list);
		pc.updateLoopRangeAtCurrent();
	}
	/**
	 * Marks every mark, including the head and any pending type-1 mark, so deleteChecked clears
	 * the whole store.
	 */
	public final void checkAll() {
		for (Iterator itr = (marks).iterator(); itr.hasNext(); ) {
			((Mark) itr.next()).checked = true;
		}
		deleteChecked();
	}
	/**
	 * Type-1 marks have no row, so they only clear pendingMark; the others collect their ids into
	 * an "(id,id," list for a single DELETE.
	 */
	public final void deleteChecked() {
		StringBuffer s = new StringBuffer("(");
		boolean existingMarkDeleted = false;
		ArrayList removed = new ArrayList();
		synchronized (marks) {
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark mark = (Mark) itr.next();
				if (mark.checked) {
					if (mark.type == 1) {
						pendingMark = null;
					} else {
						s.append(mark.id);
						s.append(",");
						existingMarkDeleted = true;
					}
					itr.remove();
					removed.add(mark);
					// Each deleted mark is cloned into a type-1 UndoEvent, so later edits to the
					// removed object do not change the history.
					if (undoEnabled) {
						try {
							Mark copy = (Mark)mark.clone();
							UndoEvent event = new UndoEvent(1);
							event.mark = copy;
							undoHistory.insertItem(event);
						} catch (CloneNotSupportedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		// Table delete, listener notice and the single-mark fix-up run only when at least one
		// stored mark was removed; removing only the pending mark skips all three.
		if (existingMarkDeleted) {
			// Drops the trailing comma: "(3,7," becomes "(3,7)".
			s.deleteCharAt(s.length() - 1);
			s.append(")");
			SQLiteDatabase _db = dbHelper.getWritableDatabase();
			_db.beginTransaction();
			_db.delete("mark_table", "id IN" 
					+ s.toString(), null);
			_db.setTransactionSuccessful();
			_db.endTransaction();
			if (removed.size() != 0)
				notifyRemoved(removed);
			// a single remaining mark gets its following range enabled again
			if (marks.size() == 1) {
				Mark m = (Mark)marks.get(0);
				m.followingRangeState = 1;
				undoEnabled = false;
				updateMark(m, true, true);
				undoEnabled = true;
			}
		}
	}
	/**
	 * Keeps one mark per position and deletes the rest from the table. Type-3 marks away from
	 * position 0 are always dropped. Among marks at the same position, a tagged mark replaces the
	 * kept one, and a type-3 mark wins over an untagged one. Example: at 100, untagged id 4 then
	 * tagged id 7 keeps id 7 and deletes id 4.
	 */
	public final ArrayList dedupeMarks(ArrayList src) {
		HashMap<Integer, Mark> map = new HashMap();
		ArrayList<Mark> filtered = new ArrayList();
		for (Iterator itr = src.iterator(); itr.hasNext(); ) {
			Mark m = (Mark)itr.next();
			if (m.type == 3
					&& 0 != m.absolutePosition) {
				filtered.add(m);
				continue;
			}
			Mark memberm = map.get(m.absolutePosition);
			if (memberm == null) {
				map.put(m.absolutePosition, m);
				continue;
			}
			// The replaced mark is queued for deletion only when its tag is empty; a replaced
			// tagged mark leaves the map but keeps its row.
			if (!TextUtils.isEmpty(m.tag)) {
				map.put(m.absolutePosition, m);
				if (TextUtils.isEmpty(memberm.tag)) {
					filtered.add(memberm);
				}
				continue;
			}
			if (m.type == 3
					|| memberm.type == 3) {
				if (m.type == 3) {
					map.put(m.absolutePosition, m);
					filtered.add(memberm);
					continue;
				} else {
					map.put(memberm.absolutePosition, memberm);
					filtered.add(m);
					continue;
				}
			}
			//now, no tag ,in other case,
			filtered.add(m);
		}
		
		// The strings produced by MarkComparatorKeyMapper(0) are joined with commas and used as
		// the id list of the DELETE.
		String idStr = (String) filtered.stream().map(new MarkComparatorKeyMapper(0)).collect(Collectors.joining(","));
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		db.delete("mark_table", "id IN(" + idStr + ")", null);
		db.setTransactionSuccessful();
		db.endTransaction();

		// HashMap order is arbitrary, so the survivors are sorted again by the
		// MarkComparatorKeyMapper(1) key before they are returned.
		Collection<Mark> _xtemp = new ArrayList(map.values());
		ArrayList xtemp = new ArrayList((Collection) _xtemp.stream()
				.sorted(Comparator.comparing(new MarkComparatorKeyMapper(1)))
				.collect(Collectors.toList()));
		return xtemp;
	}
	/**
	 * Clears the checked flag on every other mark first, so earlier checks cannot widen the
	 * delete; the match is by id.
	 */
	public final void deleteOnly(Mark p) {
		synchronized (marks) {
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark m = (Mark) itr.next();
				if (p.id == m.id) {
					m.checked = true;
				} else {
					m.checked = false;
				}
			}
		}
		deleteChecked();
	}
	/**
	 * Checks the store's marks whose id appears in list and unchecks all others; marks in list
	 * that are not in the store are ignored.
	 */
	public final void deleteListed(ArrayList list) {
		for (int i = 0; i < marks.size(); i++) {
			Mark m = (Mark)marks.get(i);
			boolean innerFound = false;
			for (int j = 0; j < list.size(); j++) {
				Mark m2 = (Mark)list.get(j);
				if (m.id == m2.id) {
					innerFound = true;
					break;
				}
			}
			m.checked = innerFound;
		}
		deleteChecked();
	}
	/**
	 * Drops the in-memory type-1 mark, if any, and notifies listeners; no table row exists for it.
	 */
	public final void removePending() {
		if (pendingMark != null) {
			int tmp = pendingMark.absolutePosition;
			synchronized (marks) {
				marks.remove(pendingMark);
			}
			ArrayList list = new ArrayList();
			list.add(pendingMark);
			notifyRemoved(list);
			pendingMark = null;
		}
	}
	/**
	 * Type-3 marks away from position 0 are ignored. An unsaved head mark (type 3, negative id) is
	 * first saved through addMark with undo off. Any other mark with a negative id, such as the
	 * pending type-1 mark, returns here without changing anything.
	 */
	public final void updateMark(Mark newemark, boolean updateToDB, boolean notify) {
		if (newemark.type == 3
				&& 0 != newemark.absolutePosition) {
			return;
		}
		if (newemark.id < 0 && newemark.type == 3) {
			boolean undoEnabledTemp = undoEnabled;
			undoEnabled = false;
			synchronized (marks) {
				if (marks.size() > 0 && ((Mark)marks.get(0)).type == 3
						&& ((Mark)marks.get(0)).id < 0) {
					marks.remove(0);
				}
			}
			newemark = addMark(newemark.absolutePosition, newemark.type, newemark.tag, -1,
					newemark.state, newemark.followingRangeState);
			undoEnabled = undoEnabledTemp;
		}
		if (newemark.id < 0) {
			return;
		}
		if (updateToDB) {
			SQLiteDatabase _db = dbHelper.getWritableDatabase();
			_db.beginTransaction();
			MinMark oldMark = null;
			{
				// The old row is read inside the same transaction as the update, so the undo event
				// can store both the state before and the state after the update.
				Cursor c = _db.query("mark_table",
						new String[]{"mark_position", "marktype",
						"id", "mark_tag",
						"filepath", "state",
						"following_range_state"},
						"id=?",
						new String[]{newemark.id+""},
						null, null, null);
				if (c.moveToFirst()) {
					oldMark = readRawMark(c);
				}
				c.close();
			}
			ContentValues args = new ContentValues();
			args.put("mark_position", newemark.absolutePosition);
			args.put("marktype", newemark.type);
			args.put("mark_tag", newemark.tag);
			args.put("state", newemark.state);
			args.put("following_range_state", newemark.followingRangeState);
			_db.update("mark_table", args, "id=?",
					new String[]{newemark.id+""});
			_db.setTransactionSuccessful();
			_db.endTransaction();
			// The before/after pair is recorded whatever undoEnabled holds.
			try {
				Mark before = new Mark(oldMark.id, oldMark.pos, 0, oldMark.getType(),
						oldMark.tag, oldMark.getState(), oldMark.getFollowingRangeState());
				Mark after = (Mark)newemark.clone();
				MarkSelectionListener event = new MarkSelectionListener();
				event.startMark = before;
				event.endMark = after;
				undoHistory.insertItem(event);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		//replace mark in program
		Mark replacedMark = null;
		ArrayList list = new ArrayList();
		boolean positionChanged = false;
		boolean tagChanged = false;
		synchronized (marks) {
			for (int i = 0; i < marks.size(); i++) {
				Mark m = (Mark)marks.get(i);
				if (m.id == newemark.id) {
					positionChanged = (newemark.absolutePosition != m.absolutePosition);
					// Compares with newemark.tag.equals, so the new tag must be non-null.
					tagChanged = !newemark.tag.equals(m.tag);
					m.tag = newemark.tag;
					m.followingRangeState = newemark.followingRangeState;
					m.state = newemark.state;
					m.absolutePosition = newemark.absolutePosition;
					m.type = newemark.type;
					
					m.absolutePosition = newemark.absolutePosition;
					m.relativePosition = newemark.relativePosition;
					m.id = newemark.id;
					m.tag = newemark.tag;
					m.type = newemark.type;
					
					// Listeners receive newemark itself, not the list entry that was updated in
					// place.
					replacedMark = newemark;
					list.add(replacedMark);
					// Example: positions 0,100,200,300 with 100 moved to 250; removing it leaves
					// 0,200,300, it goes in before 300, giving 0,200,250,300.
					if (positionChanged) {
						// move the changed mark back into position order
						replacedMark = (Mark)marks.remove(i);
						boolean isadded = false;
						for (int j = 0; j < marks.size(); j++) {
							if (((Mark)marks.get(j)).absolutePosition > replacedMark.absolutePosition) {
								marks.add(j, replacedMark);
								isadded = true;
								break;
							}
						}
						if (!isadded)
							marks.add(marks.size(), replacedMark);
					}
					break;
				}
			}
		}
		// Listeners hear of the change only when the main activity instance exists and notify is
		// true.
		if (list.size() > 0 && EvdafenPlayerMainActivity.instance != null && notify)
			notifyChanged(list, positionChanged, tagChanged);
	}
	/**
	 * Changes only the given object's position and notifies; no row is written and the list is not
	 * re-sorted.
	 */
	public final void moveMark(Mark newemark, int newposition) {
		newemark.absolutePosition = newposition;
		ArrayList list = new ArrayList();
		list.add(newemark);
		notifyChanged(list, true, false);
	}
	/**
	 * Inserts an unsaved head mark (id -1, position 0, type 3, empty tag, state 1,
	 * followingRangeState 1) when the list is empty or its first mark is not type 3.
	 */
	public final void ensureHeadMark() {
		synchronized (marks) {
			if (marks.size() == 0
					|| (marks.size() > 0 && ((Mark)marks.get(0)).type != 3)) {
				marks.add(0, new Mark(-1, 0, 0,
						3, "", 1, 1));
			}
		}
	}

	/**
	 * Non-head marks go before the first mark with a strictly greater position, so a mark at an
	 * existing position lands after it: adding 150 to 0,100,200 gives index 2. Type 3 always goes
	 * to index 0.
	 */
	public final Mark addMark(int absolutePosition, int type, String tag, int id, int state,
				 int followingRangeState) {
		int currentNewIndex = marks.size();
		Mark targetadd = new Mark(id, absolutePosition, 0, type, tag, state,
				followingRangeState);
		synchronized (marks) {
			if (type == 3) {
				marks.add(0, targetadd);
			} else {
				int i;
				for (i = 0; i < marks.size(); i++) {
					if (((Mark)marks.get(i)).absolutePosition > targetadd.absolutePosition)
						break;
				}
				marks.add(i, targetadd);
			}
		}
		ArrayList list = new ArrayList();
		list.add(targetadd);
		// The type-1 mark is already in the list, so removePending removes only the previous
		// pending mark; the new one gets id -1 and no row.
		if (type == 1) {
			// type-1 marks are kept in memory only
			notifyAdded(list);
			removePending();
			targetadd.id = -1;
			pendingMark = targetadd;
			return targetadd;
		}
		// Adds and saves a head mark first when index 0 is not type 3; in that nested call index 0
		// is type 3 and this branch is skipped.
		if (marks.size() > 0 && ((Mark)marks.get(0)).type != 3) {
			boolean undoEnabledOrig = undoEnabled;
			undoEnabled = false;
			addMark(0, 3, "", -1, 1, 1);
			undoEnabled = undoEnabledOrig;
		}
		SQLiteDatabase _db = dbHelper.getWritableDatabase();
		_db.beginTransaction();
		ContentValues initialValues = new ContentValues();
		initialValues.put("filepath", this.filePath);
		initialValues.put("mark_position", targetadd.absolutePosition);
		initialValues.put("marktype", targetadd.type);
		initialValues.put("mark_tag", targetadd.tag);
		initialValues.put("state", targetadd.state);
		initialValues.put("following_range_state", targetadd.followingRangeState);
		// A non-negative id is written explicitly; otherwise the id comes from the insert result,
		// which SQLiteDatabase gives as -1 on failure.
		if (targetadd.id >= 0)
			initialValues.put("id", targetadd.id);
		targetadd.id = (int) _db.insert("mark_table", null, initialValues);
		
		if (undoEnabled) {
			try {
				Mark copy = (Mark)targetadd.clone();
				UndoEvent event = new UndoEvent(0);
				event.mark = copy;
				undoHistory.insertItem(event);
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
		}
		_db.setTransactionSuccessful();
		_db.endTransaction();
		
		// Adding a head mark raises no added event.
		if (type != 3)
			notifyAdded(list);
		return targetadd;
	}
	public final void addDefaultMark(int targetPosition, int type) {
		addMark(targetPosition, type, "", -1, 1, 1);
	}
	/**
	 * Marks at the same position overwrite one another, so the later one in list order is kept.
	 */
	public final HashMap marksByPosition() {
		HashMap<Integer, Mark> map = new HashMap();
		synchronized (marks) {
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark m = (Mark)itr.next();
				map.put(m.absolutePosition, m);
			}
		}
		return map;
	}
	public final ArrayList findMarks(MarkFilter filter) {
		synchronized (marks) {
			return (ArrayList)marks.stream().filter(new MarkPredicate(0, filter))
				.collect(Collectors.toList());
		}
	}
	/**
	 * Skips type-3 marks and stops at the first mark past position, relying on the list being
	 * sorted.
	 */
	public final Mark findMarkAt(int position) {
		synchronized (marks) {
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark m = (Mark)itr.next();
				if (m.type == 3)
					continue;
				if (m.absolutePosition == position)
					return m;
				if (m.absolutePosition > position)
					break;
			}
			return null;
		}
	}
	/**
	 * Scans every mark for the smallest position strictly after 'after'; on equal positions the
	 * first in list order wins. Example: after 150 among 100,200,300 gives 200, and null when none
	 * qualifies.
	 */
	public final Mark findNextAfter(int after, boolean ignoreMarkStock) {
		synchronized (marks) {
			Mark ret = null;
			int current = Integer.MAX_VALUE;
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark m = (Mark)itr.next();
				
				if (m.absolutePosition > after) {
					if (m.absolutePosition < current) {
						if (!ignoreMarkStock || m.type != 1) {
							ret = m;
							current = m.absolutePosition;
						}
					}
				}
			}
			return ret;
		}
	}
	/**
	 * The boolean preference, read through a key from context.getString, defaults to false.
	 */
	public final Mark findNextAfterPreferred(int after) {
		boolean ignoreMarkStock = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
				context.getString(2131886864), false);
		return findNextAfter(after, ignoreMarkStock);
	}
	/**
	 * Picks the largest position strictly below targetPosition; current starts at -1, so a mark at
	 * 0 can still qualify. Each flag excludes one type: 1, 2 or 3.
	 */
	public final Mark findPreviousBefore(boolean ignoreMarkStock, boolean ignoreMarkTop, boolean preciseMode, int targetPosition) {
		synchronized (marks) {
			Mark ret = null;
			int current = -1;
			for (Iterator itr = marks.iterator(); itr.hasNext(); ) {
				Mark m = (Mark)itr.next();
				if (m.absolutePosition < targetPosition && m.absolutePosition > current) {
					if ((ignoreMarkStock == false || m.type != 1)
							&& (!ignoreMarkTop || m.type != 2)
							&& (!preciseMode || m.type != 3))
					{
						ret = m;
						current = m.absolutePosition;
					}
				}
			}
			return ret;
		}
	}
	/**
	 * preciseMode is true here, so the type-3 head mark is never returned.
	 */
	public final Mark findPreviousBeforePreferred(int targetPositin) {
		boolean ignoreMarkStock = PreferenceManager.getDefaultSharedPreferences(this.context).getBoolean(
				context.getString(2131886864), false);
		return findPreviousBefore(ignoreMarkStock, false, true, targetPositin);
	}
	/**
	 * Returns the first mark in list order that MarkIdMatcher accepts, or null.
	 */
	public final Mark findFirstMarkById(int targetId) {
		synchronized (marks) {
			return (Mark)marks.stream().filter(new MarkIdMatcher(targetId, 2)).findFirst().orElse(null);
		}
	}
    public final Mark findFirstMarkByIdFiltered(int targetId, boolean ignoreMarkHead) {
    	synchronized (marks) {
    		return (Mark)marks.stream().filter(new MarkTypeMatcher(targetId, 2, ignoreMarkHead)).findFirst().orElse(null);
    	}
    }
	/**
	 * Takes the ranges from the first mark onward and splits them into groups. A range whose start
	 * has state 1 closes a non-empty group, and only ranges whose start has followingRangeState 1
	 * are kept. With sweep, touching ranges in each group are merged.
	 */
	public final ArrayList getFollowingRangeGroups(boolean sweep) {
		synchronized (marks) {
			ArrayList rangeList;
			synchronized (marks) {			
				rangeList = marks.size() > 0 ? getRangesAfter((Mark)marks.get(0)) : new ArrayList();
			}
			ArrayList groups = new ArrayList();
			ArrayList list = new ArrayList();
			for (Iterator itr0 = rangeList.iterator(); itr0.hasNext(); ) {
				MarkRange range = (MarkRange)itr0.next();
				// Example: starts at 0 (state 1), 100 (state 0), 200 (state 1, followingRangeState
				// 0) and 300 give the groups [0-100, 100-200] and [300-end].
				if (range.start.state == 1 && list.size() != 0) {
					groups.add(list);
					list = new ArrayList();
				}
				if (range.start.followingRangeState == 1) {
					list.add(range);
				}
			}
			if (list.size() != 0)
				groups.add(list);
			if (!sweep)
				return groups;
			ArrayList xlist = new ArrayList();
			for (Iterator itr = groups.iterator(); itr.hasNext(); ) {
				xlist.add(mergeAdjacentRanges((ArrayList)itr.next()));
			}
			return xlist;
		}
	}
	/**
	 * Gathers the marks into a Deque with the supplied factory, accumulator and merger, then
	 * returns the first element of that Deque that MarkIdMatcher accepts, or null.
	 */
	public final Mark findLastMark(int id) {
		synchronized (marks) {
			return (Mark)((Deque)marks.stream().collect(Collector.of(
					new DequeFactory(1), new DequeAccumulator(2), new DequeMerger(0)))).stream()
					.filter(new MarkIdMatcher(id, 0)).findFirst().orElse(null);
		}
	}
    public final Mark findLastMarkFiltered(int id, boolean ignoreMarkHead) {
    	synchronized (marks) {
    		return (Mark)((Deque)marks.stream().collect(Collector.of(
    				new DequeFactory(1), new DequeAccumulator(1), new DequeMerger(2)))).stream()
    			.filter(new MarkTypeMatcher(id, 1, ignoreMarkHead)).findFirst().orElse(null);
    	}
    }
    public final Mark findMarkByIdAlt(int id) {
    	synchronized (marks) {
    		return (Mark)marks.stream().filter(new MarkIdMatcher(id, 1)).findFirst().orElse(null);
    	}
    }
	/**
	 * The start index is the first one MarkRangeFilter accepts for the target's id; -1 gives an
	 * empty list.
	 */
	public final ArrayList getRangesAfter(Mark target) {
		ArrayList ret = new ArrayList();
		synchronized (marks) {
			int startIndex;
			{
				int xval = target.id;
				startIndex = 0;
				synchronized (marks) {
					startIndex = IntStream.range(0, marks.size())
							.filter(new MarkRangeFilter(this, xval)).findFirst().orElse(-1);
				}
			}
			if (startIndex >= 0) {
				int count = marks.size();
				ArrayList range = new ArrayList();
				// a trailing null stands for the end of the track
				for (int i = startIndex; i <= count; i++) {
					if (i == marks.size()) {
						range.add(null);
						break;
					}
					Mark m = (Mark)marks.get(i);
					if (m.type == 1)
						continue;
					range.add(m);
				}
				for (int i = 0; i < range.size() - 1; i++) {
					ret.add(new MarkRange((Mark)range.get(i), (Mark)range.get(i + 1)));
				}
			}
		}
		return ret;
	}
	/**
	 * Loads the destination store (its own existing marks are deduplicated), re-adds every mark
	 * here with a new id and state and followingRangeState set to 1, then deletes all marks of
	 * this store, so the marks move rather than copy.
	 */
	public final void copyMarksTo(File to) {
		MarkStore another = new MarkStore(context, to.getAbsolutePath(), true);
		String path = to.getAbsolutePath();
		File file = new File(path);
		try {
			//filepath is canonical format
			if (FileUtils.isUriString(path))
				another.filePath = path;
			else
				another.filePath = file.getCanonicalPath();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ArrayList list = marks;
		for (Iterator itr = list.iterator(); itr.hasNext(); ) {
			Mark m = (Mark)itr.next();
			another.addMark(m.absolutePosition, m.type, m.tag, -1, 1, 1);
		}
		checkAll();
	}
	/**
	 * Besides the listeners, posts the marks to shuffleLive and stores them with the current time
	 * as the controller's most recent marks.
	 */
	public final void notifyAdded(ArrayList addedMarks) {
		if (suppressNotify)
			return;
		PlaybackController pc = PlaybackController.getInstance(context);
		for (Iterator itr = pc.listeners.entrySet().iterator(); itr.hasNext(); ) {
			((ChildTask) ((Map.Entry) itr.next()).getValue()).onMarksAdded(addedMarks);
		}
		pc.shuffleLive.postValue(addedMarks);
		pc.recentMarks = addedMarks;
		pc.recentMarkTime = System.currentTimeMillis();
		pc.updateLoopRangeAtCurrent();
	}
	/**
	 * Listeners receive onMarksChanged with no arguments; the list and both flags are not passed
	 * on.
	 */
	public final void notifyChanged(ArrayList list, boolean isPositionChanged, boolean isTagChanged) {
		if (suppressNotify)
			return;
		PlaybackController pc = PlaybackController.getInstance(context);
		for (Iterator itr = pc.listeners.entrySet().iterator(); itr.hasNext(); ) {
			((ChildTask) ((Map.Entry) itr.next()).getValue()).onMarksChanged();
		}
		pc.updateLoopRangeAtCurrent();
	}

	/**
	 * The span from one mark to the next; end is null for the span that runs to the end of the file.
	 */
	public static final class MarkRange {
		public final Mark start;
		public final Mark end;

		public MarkRange(Mark start, Mark end) {
			this.start = start;
			this.end = end;
		}
	}
}
