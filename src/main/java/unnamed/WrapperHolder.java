/*
 * Bundles two static helpers that create and verify a Room schema for a work queue with instance
 * methods that each act on the single object the holder wraps. The wrapped objects are a view
 * overlay, a result array for player callbacks, a file or descriptor to open as a channel, a
 * folder-listing fragment, a view for keyboard and focus work, a reflective field and an activity
 * for an about menu. The constructor that is called fixes kind and target, and every later method
 * casts target, so the constructor must match the methods that will be used. createTables and
 * validateSchema share no state with instances, but they must describe exactly the same tables.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewOverlay;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.internal.ViewOverlayImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.evdafen.R;
import jp.ne.telriro.ccice.evdafen.filer.SongListFileFragment;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;



/**
 * One class serves many roles. kind picks the role and target holds the object that role works on;
 * each method casts target to the type it needs, so calling a method meant for another kind fails
 * with ClassCastException. The library roles (datastore, profileinstaller, guava, webkit, Play
 * services, fragment and wheel internals) are in WrapperHolderLibraryCases, out of the build.
 */
public class WrapperHolder
	implements
	ViewCallback,
	StringListener,
	MenuItemClickListener,
	ViewOverlayImpl
{
	public static WrapperHolder instance;
	/**
	 * Set only by the constructors; kind 17 leaves it null, so hideKeyboard and focusView return
	 * early on such a holder, while methods that cast and then use target throw
	 * NullPointerException.
	 */
	public Object target;
	/**
	 * Final, so a holder never changes role after construction; after the constructors,
	 * openChannel is the only method that branches on it.
	 */
	public final int kind;

	public WrapperHolder(int kind) {
		this.kind = kind;
		// Kind 17 leaves target null; every other kind starts with an empty LinkedHashSet, which
		// keeps insertion order and drops duplicates.
		switch(kind) {
			case 17: break;
			default: target = new LinkedHashSet<Object>(); break;
		}
	}

	/**
	 * Stores target without checking it, so the caller must pair kind with a matching object, for
	 * example a File with kind 18 for openChannel, or an Integer array with at least one slot for
	 * the prepare callbacks.
	 */
	public WrapperHolder(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}
	

	public WrapperHolder(Field function) {
		kind = 7;
		target = function;
		// Turning off access checks here lets setFieldValue write fields that are not public;
		// without this, Field.set throws IllegalAccessException for them.
		function.setAccessible(true);
	}
	
	public WrapperHolder(WindowInsetsController controller) {
		kind = 9;
		// The controller is built with kind 8 and no view, then given the insets controller, so
		// this holder wraps the insets controller rather than a view.
		target = new SoftInputController(8, null);
		((SoftInputController)target).windowInsetsController = controller;
	}

	public WrapperHolder(int kind, View view) {
		this.kind = kind;
		switch(kind) {
			// Kind 20 keeps the view's overlay so that add and remove reach ViewOverlay directly;
			// drawables added to the overlay are drawn above the view's own content.
			case 20: target = view.getOverlay(); break;
			default: {
				// On API 30 and later the view goes into a SoftInputController; below that, a
				// nested kind-8 holder keeps the view itself as its target, which is the type
				// hideKeyboard and focusView cast to.
				if (Build.VERSION.SDK_INT >= 30) {
					SoftInputController controller = new SoftInputController(8, view);
					controller.view = view;
					target = controller;
				} else {
					target = new WrapperHolder(8, (Object) view);
				}
				break;
			}
		}
	}
	
	/**
	 * Runs the statements in order; IF NOT EXISTS lets a repeat call leave existing tables and
	 * indexes untouched. Dependency names WorkSpec before WorkSpec is created, and SQLite accepts
	 * this because a foreign key is resolved when rows change, not when the table is created.
	 */
	public static void createTables(SupportSQLiteDatabase database) {
		database.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
		   // WorkSpec is the parent table: each child's work_spec_id, and Dependency's
		   // prerequisite_id, refers to its id with cascading update and delete, so when foreign
		   // keys are enforced, deleting a WorkSpec row also removes its dependent rows.
		   database.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
		   database.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
		   database.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		   database.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		   database.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
		   database.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
		   // Preference has no foreign key, and long_value may be NULL.
		   database.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
		   database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		   // INSERT OR REPLACE overwrites the row with id 42 instead of failing on the primary
		   // key, so after any call the table holds exactly the hash written here for that id.
		   database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
	}

	/**
	 * Checks each table against the shape createTables builds and returns on the first mismatch,
	 * so later tables are not read. The fourth TableInfo.Column argument is the column's place in the
	 * PRIMARY KEY clause: 1 and 2 for composite keys, 0 outside the key. Any edit to createTables
	 * needs the matching edit here.
	 */
	public static RoomOpenHelper.ValidationResult validateSchema(SupportSQLiteDatabase database) {
		final HashMap<String, TableInfo.Column> _columnsDependency = new HashMap<String, TableInfo.Column>(2);
		  // Arguments are name, type, not-null flag, position in the primary key, default value
		  // (null here, as createTables gives no DEFAULT), and a last argument that is 1 on every
		  // column here.
		  _columnsDependency.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		  _columnsDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysDependency = new HashSet<TableInfo.ForeignKey>(2);
		  _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		  _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
		  final HashSet<TableInfo.Index> _indicesDependency = new HashSet<TableInfo.Index>(2);
		  _indicesDependency.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
		  _indicesDependency.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
		  final TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
		  // TableInfo.read loads the live columns, foreign keys and indices of the table, and
		  // equals compares all of them, so an extra index, a dropped foreign key or a changed
		  // nullability each fails validation.
		  final TableInfo _existingDependency = TableInfo.read(database, "Dependency");
		  if (! _infoDependency.equals(_existingDependency)) {
		      // The message names the table and prints the expected description followed by the
		      // one read from the database, so a mismatch can be diagnosed from the text alone.
		      return new RoomOpenHelper.ValidationResult(false, 
		              "Dependency(androidx.work.impl.model.Dependency).\n"
		                      + " Expected:\n" + _infoDependency + "\n"
		                      + " Found:\n" + _existingDependency);
		  }
		  final HashMap<String, TableInfo.Column> _columnsWorkSpec = new HashMap<String, TableInfo.Column>(25);
		  _columnsWorkSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
		  _columnsWorkSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
		  // The false flag matches the missing NOT NULL in createTables; in WorkSpec, only
		  // input_merger_class_name, required_network_type and content_uri_triggers may hold NULL.
		  _columnsWorkSpec.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
		  _columnsWorkSpec.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
		  _columnsWorkSpec.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
		  _columnsWorkSpec.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
		  _columnsWorkSpec.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
		  _columnsWorkSpec.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
		  // Empty because WorkSpec is referenced by other tables but declares no foreign key of
		  // its own.
		  final HashSet<TableInfo.ForeignKey> _foreignKeysWorkSpec = new HashSet<TableInfo.ForeignKey>(0);
		  final HashSet<TableInfo.Index> _indicesWorkSpec = new HashSet<TableInfo.Index>(2);
		  _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
		  _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
		  final TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
		  final TableInfo _existingWorkSpec = TableInfo.read(database, "WorkSpec");
		  if (! _infoWorkSpec.equals(_existingWorkSpec)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "WorkSpec(androidx.work.impl.model.WorkSpec).\n"
		                      + " Expected:\n" + _infoWorkSpec + "\n"
		                      + " Found:\n" + _existingWorkSpec);
		  }
		  final HashMap<String, TableInfo.Column> _columnsWorkTag = new HashMap<String, TableInfo.Column>(2);
		  _columnsWorkTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
		  _columnsWorkTag.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysWorkTag = new HashSet<TableInfo.ForeignKey>(1);
		  _foreignKeysWorkTag.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		  final HashSet<TableInfo.Index> _indicesWorkTag = new HashSet<TableInfo.Index>(1);
		  _indicesWorkTag.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
		  final TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
		  final TableInfo _existingWorkTag = TableInfo.read(database, "WorkTag");
		  if (! _infoWorkTag.equals(_existingWorkTag)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "WorkTag(androidx.work.impl.model.WorkTag).\n"
		                      + " Expected:\n" + _infoWorkTag + "\n"
		                      + " Found:\n" + _existingWorkTag);
		  }
		  final HashMap<String, TableInfo.Column> _columnsSystemIdInfo = new HashMap<String, TableInfo.Column>(2);
		  _columnsSystemIdInfo.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		  _columnsSystemIdInfo.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysSystemIdInfo = new HashSet<TableInfo.ForeignKey>(1);
		  _foreignKeysSystemIdInfo.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		  // createTables builds no index on SystemIdInfo, so the expected set is empty, and any
		  // index added to that table later makes validation fail.
		  final HashSet<TableInfo.Index> _indicesSystemIdInfo = new HashSet<TableInfo.Index>(0);
		  final TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
		  final TableInfo _existingSystemIdInfo = TableInfo.read(database, "SystemIdInfo");
		  if (! _infoSystemIdInfo.equals(_existingSystemIdInfo)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n"
		                      + " Expected:\n" + _infoSystemIdInfo + "\n"
		                      + " Found:\n" + _existingSystemIdInfo);
		  }
		  final HashMap<String, TableInfo.Column> _columnsWorkName = new HashMap<String, TableInfo.Column>(2);
		  _columnsWorkName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
		  _columnsWorkName.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysWorkName = new HashSet<TableInfo.ForeignKey>(1);
		  _foreignKeysWorkName.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		  final HashSet<TableInfo.Index> _indicesWorkName = new HashSet<TableInfo.Index>(1);
		  _indicesWorkName.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
		  final TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
		  final TableInfo _existingWorkName = TableInfo.read(database, "WorkName");
		  if (! _infoWorkName.equals(_existingWorkName)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "WorkName(androidx.work.impl.model.WorkName).\n"
		                      + " Expected:\n" + _infoWorkName + "\n"
		                      + " Found:\n" + _existingWorkName);
		  }
		  final HashMap<String, TableInfo.Column> _columnsWorkProgress = new HashMap<String, TableInfo.Column>(2);
		  _columnsWorkProgress.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
		  _columnsWorkProgress.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysWorkProgress = new HashSet<TableInfo.ForeignKey>(1);
		  _foreignKeysWorkProgress.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
		  final HashSet<TableInfo.Index> _indicesWorkProgress = new HashSet<TableInfo.Index>(0);
		  final TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
		  final TableInfo _existingWorkProgress = TableInfo.read(database, "WorkProgress");
		  if (! _infoWorkProgress.equals(_existingWorkProgress)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "WorkProgress(androidx.work.impl.model.WorkProgress).\n"
		                      + " Expected:\n" + _infoWorkProgress + "\n"
		                      + " Found:\n" + _existingWorkProgress);
		  }
		  final HashMap<String, TableInfo.Column> _columnsPreference = new HashMap<String, TableInfo.Column>(2);
		  _columnsPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
		  // The false flag matches long_value, which is the only column in createTables for
		  // Preference without NOT NULL.
		  _columnsPreference.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
		  final HashSet<TableInfo.ForeignKey> _foreignKeysPreference = new HashSet<TableInfo.ForeignKey>(0);
		  final HashSet<TableInfo.Index> _indicesPreference = new HashSet<TableInfo.Index>(0);
		  final TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
		  final TableInfo _existingPreference = TableInfo.read(database, "Preference");
		  if (! _infoPreference.equals(_existingPreference)) {
		      return new RoomOpenHelper.ValidationResult(false, 
		              "Preference(androidx.work.impl.model.Preference).\n"
		                      + " Expected:\n" + _infoPreference + "\n"
		                      + " Found:\n" + _existingPreference);
		  }
		  // Reached only when all seven tables match; a valid result carries no message.
		  return new RoomOpenHelper.ValidationResult(true, null);
	}

	/**
	 * Forwards to the overlay stored by the kind-20 view constructor; the drawable stays drawn
	 * over the view until remove is called with the same drawable.
	 */
	@Override
	public void add(Drawable passedArgument) {
		((ViewOverlay)target).add(passedArgument);
	}

	/**
	 * Slot 0 of the wrapped Integer array becomes 1 here and 0 in onPrepareFailed, so whoever
	 * holds the array can read the outcome after either callback; the player and error arguments
	 * are not read.
	 */
	@Override
	public void onPrepared(BasePlayer passedArgument) {
		((Integer[])target)[0] = 1;
	}

	@Override
	public void onPrepareFailed(PrepareError passedArgument) {
		((Integer[])target)[0] = 0;
	}

	/**
	 * Two branches: above 0.8 the input is dropped and the result is the adapter's item count
	 * divided by 0.001, about a thousand times the count (count 5 gives about 5000); at 0.8 or
	 * below it is the input times ten (0.5 gives 5.0).
	 */
	public float scaleValue(float _value) {
		if (_value > 0.8F) {
			return ((AlbumOrPlaylistSongFragment) target).adapter.getCount() / 0.001F;
		} else {
			return _value * 10.0F;
		}
	}

	public FileChannel openChannel() throws IOException {
		// Kind 18 reads target as a File; every other kind reads it as a ParcelFileDescriptor.
		switch(kind){
			case 18:
			// Opens the file for reading; if the file is missing, FileInputStream throws
			// FileNotFoundException, which leaves the method as the declared IOException.
			return new FileInputStream((File)target).getChannel();
			default: {
				ParcelFileDescriptor parcelFileDescriptor = ((ParcelFileDescriptor)target);
				// getStatSize returns -1 when the descriptor is not a regular file or its size is
				// unknown, as with a pipe or socket; the descriptor is closed before the error so
				// it is not left open.
				if (parcelFileDescriptor.getStatSize() == -1) {
                    parcelFileDescriptor.close();
                    ProtoRegistryFunctions.throwIllegalArgument("Not a file: " + parcelFileDescriptor);
                    // Reached only if throwIllegalArgument returns, in which case the caller
                    // receives null.
                    return null;
                } else {
                    // AutoCloseInputStream takes ownership of the descriptor and closes it when
                    // the stream closes; closing the returned channel closes that stream, so the
                    // caller closes the channel rather than the descriptor.
                    return new ParcelFileDescriptor.AutoCloseInputStream((ParcelFileDescriptor)target).getChannel();
                }
			}
		}
	}

	@Override
	public void onEvent(String passedArgument) {
    	// target is the listing fragment, and passedArgument is the name typed for the new entry.
    	final SongListFileFragment instance = (SongListFileFragment)target;
        // The name is appended after a slash to the absolute path of the current folder; for
        // example, /music and Live give /music/Live.
        File newFile = new File(instance.currentDir.getAbsolutePath() + "/" + passedArgument);
        // exists is checked first, so ensureDirectory runs only for a new name; the listing
        // reloads only when that call reports success, and both an existing entry and a failed
        // create show the entry_exists toast.
        if (!newFile.exists() && FileUtils.ensureDirectory(newFile)) {
            instance.loadDirectory(instance.currentDir, newFile, false);
        } else {
        	Toast.makeText(instance.getActivity(), R.string.entry_exists, Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * Uses the view's window token; a view that is not attached has a null token, and then no
	 * keyboard is hidden. Flag 0 requests no special hide behavior.
	 */
	public void hideKeyboard() {
		final View root = (View)target;
		if (root == null) return;
		InputMethodManager imm = (InputMethodManager)root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);    
		imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
	}

	/**
	 * Writes through the Field given to the Field constructor; a value of the wrong type, or an
	 * instance of a class without that field, makes Field.set throw IllegalArgumentException,
	 * which is not caught here.
	 */
	public void setFieldValue(Serializable instance, Object passedArgument) {
		try {
			((Field)target).set(instance, passedArgument);
		} catch (IllegalAccessException e) {
			// IllegalAccessException is passed on to throwAssertion instead of being declared, so
			// callers need no checked-exception handling.
			ProtoRegistryFunctions.throwAssertion(e);
		}
	}

	/**
	 * Chooses the view to act on: an editor, or any view drawn in the layout editor, takes focus
	 * itself; any other view defers to whatever already holds focus under its root; and the
	 * content frame is the last fallback.
	 */
	public void
		focusView
	()
	{
		final View instance = (View)target;
		if (instance == null) return;
        View focusedView = instance;
        if (instance.isInEditMode() || instance.onCheckIsTextEditor()) {
            instance.requestFocus();
        } else {
            focusedView = instance.getRootView().findFocus();
        }
        // Only the else branch can leave this null, when nothing under the root holds focus.
        if (focusedView == null) {
            focusedView = instance.getRootView().findViewById(android.R.id.content);
        }
        // Skips windows that are not in front; post queues ViewActionRunnable with action 1 on the
        // chosen view, so it runs after the current event finishes instead of during it.
        if (focusedView != null && focusedView.hasWindowFocus()) {
            focusedView.post(new ViewActionRunnable(1, focusedView));
        }
	}

	@Override
	public boolean onMenuItemClick(MenuItem passedArgument) {
		// Any other item returns false so the menu can pass it on to other handling; only the
		// about item is consumed.
		if (passedArgument.getItemId() != R.id.menu_about) return false;
		// target must be the Activity that shows the menu, because the dialog is built on it.
		AlertDialogBuilder builder = new AlertDialogBuilder((Activity)target);
		builder.setTitle(R.string.menu_about);
		builder.setMessage(R.string.dialog_about);
		builder.setPositiveButton(R.string.ok, null);
		builder.show();
		return true;
	}

	/**
	 * Counterpart of add on the same overlay, with the same cast, so it also needs the kind-20
	 * view constructor.
	 */
	@Override
	public void remove(Drawable passedArgument) {
		((ViewOverlay)target).remove(passedArgument);
	}

}
