/*
 * Creates and migrates the app's SQLite schema through Android's SQLiteOpenHelper. getInstance
 * hands out one shared helper built on the application context. close drops that helper, so a
 * later call builds another. onUpgrade applies numbered steps cumulatively, each guarded by
 * oldVersion, and onCreate runs the matching statements on an empty database. The static helpers
 * are shared by both paths. Some CREATE steps print and swallow their exceptions, while the ALTER
 * and unguarded statements let them propagate to the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import jp.ne.telriro.ccice.evdafen.player.PlayerState;

/**
 * Opens the "evdafen_db" database at schema version 16. A fresh install runs onCreate, which
 * replays every step onUpgrade would apply, so both paths must end with the same schema.
 */
public final class EvdafenDbHelper extends SQLiteOpenHelper {

	/**
	 * Shared helper; null until the first getInstance call and again after close.
	 */
	public static EvdafenDbHelper instance = null;
	/**
	 * Read by onCreate to decide whether to run addMarkTable. Only getInstance sets it, to 16,
	 * right after construction, so a helper made with the public constructor keeps 0.
	 */
	public int version = 0;

	public EvdafenDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Builds the helper lazily on AppContext.context. SQLiteOpenHelper opens the database, and
	 * runs onCreate or onUpgrade, only when a database is first requested, and by then version is
	 * already 16.
	 */
	public static EvdafenDbHelper getInstance() {
		if (instance == null) {
			instance = new EvdafenDbHelper(AppContext.context,
					"evdafen_db", null, 16);
			instance.version = 16;
		}
		return instance;
	}

	/**
	 * Clears the shared reference before closing, so the next getInstance builds a new helper
	 * instead of returning this closed one.
	 */
	@Override
	public final synchronized void close() {
		instance = null;
		super.close();
	}

	/**
	 * Table and both indexes share one try block. If CREATE TABLE fails, for example because
	 * song_info already exists, the index statements are skipped and the exception is only
	 * printed.
	 */
	public static void createSongInfoTable(SQLiteDatabase db) {
		try {
			String sql_str =
					"CREATE TABLE song_info(" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					"filepath TEXT," +
					"artist TEXT," +
					"album TEXT," +
					"title TEXT," +
					"duration INTEGER," +
					"default_pitch REAL," +
					"default_speed REAL," +
					"default_pitch_is_valid INTEGER DEFAULT 0," +
					"default_speed_is_valid INTEGER DEFAULT 0," +
					"remove_from_list TEXT" +
					" );";
			db.execSQL(sql_str);
			db.execSQL("CREATE INDEX song_info_id_index ON song_info(_id);");
			db.execSQL("CREATE INDEX song_info_filepath_index ON song_info(filepath);");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The three song_history ALTERs sit outside any try, so a duplicate column aborts the method
	 * before any playlist table is made. Each CREATE block swallows its own failure, and the
	 * member index is built only if its table was created.
	 */
	public static void createPlaylistTables(SQLiteDatabase db) {
		db.execSQL("alter table song_history add column artist TEXT;");
		db.execSQL("alter table song_history add column album TEXT;");
		db.execSQL("alter table song_history add column duration TEXT;");
		try {
			db.execSQL(	"create table EVDAFEN_PLAYLIST_TABLE(" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
						"name TEXT," +
						"date_added INTEGER," +
						"date_modified INTEGER," +
						"removed INTEGER," +
						"playlist_member_count INTEGER," +
						"os_list_id INTEGER" +
						");");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			db.execSQL(	"create table EVDAFEN_PLAYLIST_MEMBER_TABLE(" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
						"album TEXT," +
						"artist TEXT," +
						"title TEXT," +
						"_data TEXT," +
						"play_order INTEGER ," +
						"track INTEGER," +
						"audio_id INTEGER," +
						"playlist_id INTEGER," +
						"duration INTEGER" +
						");");
			db.execSQL("CREATE INDEX evdafen_playlist_member_id ON EVDAFEN_PLAYLIST_MEMBER_TABLE(_id)");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes song_info first, then extends mark_table and song_history. Both of those tables must
	 * already exist, and any failing ALTER or CREATE INDEX here propagates to the caller.
	 */
	public static void addMarkTable(SQLiteDatabase db) {
		createSongInfoTable(db);
		db.execSQL("alter table mark_table add column song_id INTEGER;");
		db.execSQL("alter table mark_table add column mark_tag TEXT;");
		db.execSQL("alter table mark_table add column mark_description TEXT;");
		db.execSQL("CREATE INDEX mark_table_id_index ON mark_table(id)");
		db.execSQL("CREATE INDEX mark_table_song_id_index ON mark_table(song_id)");
		db.execSQL("CREATE INDEX mark_table_filepath_index ON mark_table(filepath)");

		db.execSQL("alter table song_history add column song_id INTEGER");
		db.execSQL("CREATE INDEX song_history_song_id_index ON song_history(song_id);");
		db.execSQL("CREATE INDEX song_history_id_index ON song_history(_id);");
		db.execSQL("CREATE INDEX song_history_last_used_index ON song_history(last_used);");
	}

	/**
	 * song_history is created already holding the columns the version 1 upgrade adds, so no step
	 * for that version appears here.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			db.execSQL("create table song_history(" +
					"_id INTEGER PRIMARY KEY ,"	+
					"filepath TEXT," +
					"last_used INTEGER," +
					"countnum INTEGER," +
					"list_source TEXT," +
					"list_type INTEGER," +
					"index_in_list INTEGER," +
					"title TEXT);");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			db.execSQL("create table mark_table(" +
					"id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					"filepath TEXT," +
					"mark_position INTEGER," +
					"marktype INTEGER );");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Mirrors the oldVersion <= 3 step and needs the mark_table and song_history created
		// above.
		if (version > 3) {
			addMarkTable(db);
		}

		// add list_id column to song_history.
		db.execSQL("alter table song_history add column list_id INTEGER;");

		// Mirrors the <= 5 step: the song_info made by addMarkTable is dropped and rebuilt, so it
		// exists before the column additions further down.
		db.execSQL("drop table song_info ; ");
		createSongInfoTable(db);

		try {
			String sql_str = "create table effector_parameter("
					+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
					+ "sort_order INTEGER,"
					+ "name TEXT,"
					+ "eq1 REAL,"
					+ "eq2 REAL,"
					+ "eq3 REAL,"
					+ "eq4 REAL,"
					+ "eq5 REAL,"
					+ "eq6 REAL,"
					+ "eq7 REAL,"
					+ "eq8 REAL,"
					+ "eq9 REAL,"
					+ "eq10 REAL,"
					+ "preamp REAL,"
					+ "lr_diff REAL,"
					+ "sys_vol INTEGER,"
					+ "lr_balance REAL"
					+");";
			db.execSQL(sql_str);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Presets go in right after effector_parameter exists, as in the <= 7 step.
		insertEqualizerPresets(db);

		try {
			db.execSQL("create table evdafen_library(" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					"file_dir TEXT," +
					"file_name TEXT);");
			db.execSQL("CREATE INDEX evdafen_library_file_dir_index ON evdafen_library(file_dir)");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			db.execSQL("create table favorite_dir(" +
					"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
					"name TEXT," +
					"path TEXT," +
					"index_in_fav INTEGER" +
					");"
				);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Needs the evdafen_library table created just above. NOT NULL DEFAULT 0 makes rows
		// without a value read 0.
		db.execSQL("alter table evdafen_library add column manually_added INTEGER NOT NULL DEFAULT 0;");

		// Alters song_history, so it must run after that table exists.
		createPlaylistTables(db);

		// The remaining statements follow the <= 12, <= 13, <= 14 and <= 15 upgrade steps, in that
		// order.
		db.execSQL("alter table song_info add column hash TEXT;");
		db.execSQL("alter table song_info add column filesize INTEGER;");
		db.execSQL("alter table song_info add column last_position INTEGER;");

		db.execSQL("alter table mark_table add column following_range_state INTEGER default 1;");
		db.execSQL("alter table mark_table add column state INTEGER default 1;");

		db.execSQL(	"create table ORDER_TABLE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"DIR TEXT," +
				"FILE_NAME TEXT," +
				"FILE_SIZE INTEGER," +
				"ORDER_ INTEGER);");
		db.execSQL("CREATE INDEX order_manager_dir ON ORDER_TABLE(DIR)");
		db.execSQL("CREATE INDEX order_manager_file_name ON ORDER_TABLE(FILE_NAME)");

		db.execSQL(	"create table SORT_MODE_TABLE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"DIR TEXT UNIQUE," +
				"SORT_TYPE_1 INTEGER," +
				"SORT_ORDER_1 INTEGER," +
				"SORT_TYPE_2 INTEGER," +
				"SORT_ORDER_2 INTEGER," +
				"SORT_TYPE_3 INTEGER," +
				"SORT_ORDER_3 INTEGER," +
				"SORT_TYPE_4 INTEGER," +
				"SORT_ORDER_4 INTEGER" +
				");");
		db.execSQL("CREATE INDEX sort_mode_dir ON SORT_MODE_TABLE(DIR)");

		db.execSQL("alter table song_info add column last_a_position INTEGER;");
		db.execSQL("alter table song_info add column last_b_position INTEGER;");
	}

	/**
	 * Writes one effector_parameter row for each entry of PlayerState.presets and keeps each
	 * preset's own id as _id. lr_diff, sys_vol and lr_balance are left NULL.
	 */
	public static void insertEqualizerPresets(SQLiteDatabase db) {
		ArrayList<PlayerState> eq_list = PlayerState.presets;
		for(PlayerState eq : eq_list) {
			long id = eq.id;
			int order = eq.sortOrder;
			String name = eq.name;
			double preamp = eq.preampGain;
			// eqBands needs at least ten values, mapped in order to eq1..eq10. A shorter array
			// throws ArrayIndexOutOfBoundsException and stops the loop partway.
			double[] eq_values = eq.eqBands;
			ContentValues value = new ContentValues();
			value.put("_id", id);
			value.put("sort_order", order);
			value.put("name", name);
			value.put("eq1",  eq_values[0]);
			value.put("eq2",  eq_values[1]);
			value.put("eq3",  eq_values[2]);
			value.put("eq4",  eq_values[3]);
			value.put("eq5",  eq_values[4]);
			value.put("eq6",  eq_values[5]);
			value.put("eq7",  eq_values[6]);
			value.put("eq8",  eq_values[7]);
			value.put("eq9",  eq_values[8]);
			value.put("eq10", eq_values[9]);
			value.put("preamp", preamp);
			// SQLiteDatabase.insert signals a failed row, such as a duplicate _id, by returning -1
			// rather than throwing, so the loop continues with the next preset.
			db.insert("effector_parameter", null, value);
		}
	}

	/**
	 * Blocks are not exclusive: every block whose bound is at least oldVersion runs, in ascending
	 * order. From oldVersion 13, for example, the <= 13, <= 14 and <= 15 blocks run, creating
	 * ORDER_TABLE, then SORT_MODE_TABLE, then the last_a and last_b columns. From oldVersion 1,
	 * every block runs.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Uses == rather than <=, so this block runs only when upgrading from version 1.
		if (oldVersion == 1) {
			db.execSQL("alter table song_history add column list_source TEXT");
			db.execSQL("alter table song_history add column list_type INTEGER");
			db.execSQL("alter table song_history add column index_in_list INTEGER");
			db.execSQL("alter table song_history add column title TEXT");
		}

		// The ALTERs on mark_table in the next step depend on the table created here.
		if (oldVersion <= 2) {
			try {
				db.execSQL("create table mark_table(" +
						"id INTEGER PRIMARY KEY AUTOINCREMENT ," +
						"filepath TEXT," +
						"mark_position INTEGER," +
						"marktype INTEGER );");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (oldVersion <= 3) {
			addMarkTable(db);
		}

		if (oldVersion <= 4) {
			// add list_id column to song_history.
			db.execSQL("alter table song_history add column list_id INTEGER;");
		}

		// Dropping song_info discards its rows before it is rebuilt with the current columns. The
		// DROP throws if the table is absent.
		if (oldVersion <= 5) {
			db.execSQL("drop table song_info ; ");
			createSongInfoTable(db);
		}

		if (oldVersion <= 6) {
			try {
				String sql_str = "create table effector_parameter("
						+ "_id INTEGER PRIMARY KEY AUTOINCREMENT ,"
						+ "sort_order INTEGER,"
						+ "name TEXT,"
						+ "eq1 REAL,"
						+ "eq2 REAL,"
						+ "eq3 REAL,"
						+ "eq4 REAL,"
						+ "eq5 REAL,"
						+ "eq6 REAL,"
						+ "eq7 REAL,"
						+ "eq8 REAL,"
						+ "eq9 REAL,"
						+ "eq10 REAL,"
						+ "preamp REAL,"
						+ "lr_diff REAL,"
						+ "sys_vol INTEGER,"
						+ "lr_balance REAL"
						+");";
				db.execSQL(sql_str);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Runs only after effector_parameter exists (the <= 6 step), because the inserts target
		// that table.
		if (oldVersion <= 7) {
			insertEqualizerPresets(db);
		}

		if (oldVersion <= 8) {
			try {
				db.execSQL("create table evdafen_library(" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
						"file_dir TEXT," +
						"file_name TEXT);");
				db.execSQL("CREATE INDEX evdafen_library_file_dir_index ON evdafen_library(file_dir)");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (oldVersion <= 9) {
			try {
				db.execSQL("create table favorite_dir(" +
						"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
						"name TEXT," +
						"path TEXT," +
						"index_in_fav INTEGER" +
						");"
					);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Depends on the evdafen_library table from the <= 8 step.
		if (oldVersion <= 10) {
			db.execSQL("alter table evdafen_library add column manually_added INTEGER NOT NULL DEFAULT 0;");
		}

		if (oldVersion <= 11) {
			createPlaylistTables(db);
		}

		// song_info gains these columns after its rebuild at step <= 5. The two new mark_table
		// columns read 1 for existing rows.
		if (oldVersion <= 12) {
			db.execSQL("alter table song_info add column hash TEXT;");
			db.execSQL("alter table song_info add column filesize INTEGER;");
			db.execSQL("alter table song_info add column last_position INTEGER;");
			db.execSQL("alter table mark_table add column following_range_state INTEGER default 1;");
			db.execSQL("alter table mark_table add column state INTEGER default 1;");
		}

		if (oldVersion <= 13) {
			db.execSQL(	"create table ORDER_TABLE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"DIR TEXT," +
				"FILE_NAME TEXT," +
				"FILE_SIZE INTEGER," +
				"ORDER_ INTEGER);");
			db.execSQL("CREATE INDEX order_manager_dir ON ORDER_TABLE(DIR)");
			db.execSQL("CREATE INDEX order_manager_file_name ON ORDER_TABLE(FILE_NAME)");
		}
		// The sort_mode_dir index is also created inside this block, together with its table.
		if (oldVersion <= 14) {
			db.execSQL(	"create table SORT_MODE_TABLE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
				"DIR TEXT UNIQUE," +
				"SORT_TYPE_1 INTEGER," +
				"SORT_ORDER_1 INTEGER," +
				"SORT_TYPE_2 INTEGER," +
				"SORT_ORDER_2 INTEGER," +
				"SORT_TYPE_3 INTEGER," +
				"SORT_ORDER_3 INTEGER," +
				"SORT_TYPE_4 INTEGER," +
				"SORT_ORDER_4 INTEGER" +
				");");
		db.execSQL("CREATE INDEX sort_mode_dir ON SORT_MODE_TABLE(DIR)");
		}
		// Final step; matches the last two ALTERs of onCreate.
		if (oldVersion <= 15) {
			db.execSQL("alter table song_info add column last_a_position INTEGER;");
			db.execSQL("alter table song_info add column last_b_position INTEGER;");
		}
	}
}
