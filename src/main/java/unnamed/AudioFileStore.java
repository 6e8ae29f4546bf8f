/*
 * Holds per-file playback settings from the song_info table and, in other roles, decrypts hex
 * strings, lists the child documents of a tree Uri and forwards player preparation results to
 * posted runnables. In the path role, the constructor canonicalises the path into secondary and
 * calls relinkMovedFile. That method loads the file's row into payload through loadSongInfo or, if
 * there is none, adopts the row of a vanished file with the same size, duration and hash.
 * saveSongInfo then writes to that row, inserting one first when payload is still null.
 */
package unnamed;

import jp.ne.telriro.ccice.evdafen.BasePlayer;
import jp.ne.telriro.ccice.utils.MyAudioUtil;

import kotlin.collections.CollectionsKt;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import jp.ne.telriro.ccice.evdafen.player.PrepareError;
import jp.ne.telriro.ccice.evdafen.player.PlaybackController;

/**
 * Each constructor fills the three untyped slots with different objects and sets kind. Every
 * method casts the slots to the types its own constructor stored, so calling a method on an
 * instance built by another constructor fails with a ClassCastException. The library roles that
 * need SDK internals (kind 0's type-variable equality among them) are in
 * AudioFileStoreLibraryCases, out of the build.
 */
public final class AudioFileStore implements ViewCallback {
   /**
    * First slot: the database helper for the path role, the LinearLayout for kind 3, the
    * PlaybackController for onPrepared, the IV for decrypt, and the parent store for listed
    * children.
    */
   public Object primary;
   /**
    * Second slot: the current file path, the SeekBar for kind 3, the ProgressDialog for the player
    * callbacks, the SecretKeySpec for decrypt, and the Context for document listing.
    */
   public Object secondary;
   /**
    * Third slot: the loaded SongEntry or null, the TextView for kind 3, the Cipher for decrypt,
    * and the tree or document Uri for document listing.
    */
   public Object payload;
   // selects which role this instance plays in equals, hashCode and toString
   public int kind;

   /**
    * Builds the kind 3 role; the ScrollView argument is not stored.
    */
   public AudioFileStore(ScrollView view, LinearLayout layout, SeekBar seekBar, TextView textView) {
      this.kind = 3;
      this.primary = layout;
      this.secondary = seekBar;
      this.payload = textView;
   }

   @Override
   public void onPrepareFailed(PrepareError error) {
      ProgressDialog dialog = (ProgressDialog)this.secondary;
      AppContext.post(new SwitchRunnable(0, this, dialog));
   }

   @Override
   public void onPrepared(BasePlayer player) {
      PlaybackController controller = (PlaybackController)this.primary;
      ProgressDialog dialog = (ProgressDialog)this.secondary;
      AppContext.post(new DispatchRunnable2(12, this, controller, dialog));
   }

   /**
    * Decodes hex pairs to bytes, decrypts them with the stored cipher, key and IV, and strips
    * trailing zero bytes; null or empty input throws before the cipher is touched.
    */
   public byte[] decrypt(String hex) throws Exception {
      Cipher cipher = (Cipher)this.payload;
      if (hex == null || hex.length() == 0) {
         throw new Exception("Empty string");
      }

      try {
         // Mode 2 is Cipher.DECRYPT_MODE; the cipher is re-initialised on every call, so one
         // holder can decrypt repeatedly.
         cipher.init(2, (SecretKeySpec)this.secondary, (IvParameterSpec)this.primary);
         byte[] encrypted;
         if (hex.length() < 2) {
            encrypted = null;
         } else {
            // Each pair gives one byte, so "0aff" gives count 2 and the bytes 10 and -1; an odd
            // last character is ignored, and a non-hex pair makes parseInt throw.
            int count = hex.length() / 2;
            encrypted = new byte[count];
            for (int i = 0; i < count; i++) {
               int offset = i * 2;
               encrypted[i] = (byte) Integer.parseInt(hex.substring(offset, offset + 2), 16);
            }
         }

         final byte[] bytes = cipher.doFinal(encrypted);
         // strip trailing zero padding
         int end;
         // Walks back over zero bytes: for {65, 66, 0, 0}, end stops at 1, and zeros that were
         // real data at the end are dropped too.
         for (end = bytes.length - 1; end >= 0 && bytes[end] == 0; end--) {
         }

         if (end >= 0) {
            // Turns the index into a length, so end 1 becomes 2 and the copy is {65, 66}; all-zero
            // or empty output returns an empty array below.
            end++;
            byte[] trimmed = new byte[end];
            System.arraycopy(bytes, 0, trimmed, 0, end);
            return trimmed;
         }

         return new byte[0];
      } catch (Exception e) {
         // Every failure, from hex parsing, cipher setup or doFinal, surfaces as a plain Exception
         // whose message is "[decrypt] " followed by the original message.
         StringBuilder message = new StringBuilder("[decrypt] ");
         message.append(e.getMessage());
         throw new Exception(message.toString());
      }
   }

   /**
    * Picks the song_info row for this file from the rows whose filepath ends with its name, taking
    * the first whose stored file has the same modification time and length. A match sets payload
    * to the entry and secondary to the stored path.
    */
   public void loadSongInfo(File file) {
      Cursor cursor = ((EvdafenDbHelper)this.primary).getWritableDatabase().query("song_info", new String[]{"_id", "default_pitch", "default_speed", "filepath", "default_speed_is_valid", "default_pitch_is_valid", "last_position", "last_a_position", "last_b_position"}, "filepath LIKE ?", new String[]{"%" + file.getName()}, null, null, null);
      // Cleared first so that callers can test payload for null to learn that no row matched.
      this.payload = null;
      if (cursor.moveToFirst()) {
         int speedIndex = cursor.getColumnIndex("default_speed");
         int pitchIndex = cursor.getColumnIndex("default_pitch");
         int idIndex = cursor.getColumnIndex("_id");
         int speedValidIndex = cursor.getColumnIndex("default_speed_is_valid");
         int pitchValidIndex = cursor.getColumnIndex("default_pitch_is_valid");
         int pathIndex = cursor.getColumnIndex("filepath");
         int positionIndex = cursor.getColumnIndex("last_position");
         int aPositionIndex = cursor.getColumnIndex("last_a_position");
         int bPositionIndex = cursor.getColumnIndex("last_b_position");

         do {
            SongEntry entry = new SongEntry();
            entry.id = cursor.getLong(idIndex);
            entry.defaultPitch = cursor.getFloat(pitchIndex);
            entry.defaultSpeed = cursor.getDouble(speedIndex);
            entry.pitchValid = cursor.getInt(pitchValidIndex) > 0;
            entry.speedValid = cursor.getInt(speedValidIndex) > 0;
            entry.lastPosition = cursor.getInt(positionIndex);
            entry.lastAPosition = cursor.getInt(aPositionIndex);
            entry.lastBPosition = cursor.getInt(bPositionIndex);
            String path = cursor.getString(pathIndex);
            File stored = new File(path);
            // A stored path that no longer exists reports 0 for both time and length. It therefore
            // matches only a file that also reports 0, and a missing file only at the same path;
            // relinkMovedFile relies on this when it passes the old, missing path.
            if (stored.lastModified() == file.lastModified() && stored.length() == file.length() && (file.exists() || stored.getPath().equals(file.getPath()))) {
               this.payload = entry;
               this.secondary = path;
               break;
            }
         } while (cursor.moveToNext());
      }

      cursor.close();
   }

   /**
    * Updates the loaded row with the given values. With no row loaded, it first inserts one for
    * the path in secondary, with pitch and speed set to -1, and calls relinkMovedFile, whose
    * lookup then normally finds that row by its exact path.
    */
   public void saveSongInfo(ContentValues values) {
      SQLiteOpenHelper helper = (EvdafenDbHelper)this.primary;
      Integer unset = -1;
      if ((SongEntry)this.payload == null) {
         SQLiteDatabase db = helper.getWritableDatabase();
         db.beginTransaction();
         ContentValues insertValues = new ContentValues();
         String path = (String)this.secondary;
         insertValues.put("filepath", path);
         insertValues.put("default_pitch", unset);
         insertValues.put("default_speed", unset);
         db.insert("song_info", null, insertValues);
         db.setTransactionSuccessful();
         db.endTransaction();
         this.relinkMovedFile();
      }

      SQLiteDatabase db = helper.getWritableDatabase();
      db.beginTransaction();
      SongEntry entry = (SongEntry)this.payload;
      // If still no row is loaded, the transaction commits with no change.
      if (entry != null) {
         db.update("song_info", values, "_id=?", new String[]{"" + entry.id});
      }

      db.setTransactionSuccessful();
      db.endTransaction();
   }

   /**
    * Loads this path's row into payload, or moves a vanished file's row to this path; an empty
    * path or a directory leaves everything unchanged.
    */
   public void relinkMovedFile() {
      String path = (String)this.secondary;
      if (path.length() != 0) {
         File file = new File((String)this.secondary);
         if (!file.isDirectory()) {
            this.loadSongInfo(file);
            if ((SongEntry)this.payload == null) {
               String newPath = (String)this.secondary;
               File currentFile = new File(newPath);
               // The current file's duration and hash, which a vanished original must match along
               // with its size.
               SongInfo info = SongInfoBuilder.build(newPath, MyAudioUtil.getMediaInfo(AppContext.context, newPath));
               SQLiteDatabase db = EvdafenDbHelper.getInstance().getWritableDatabase();
               String[] columns = new String[]{"_id", "filesize", "duration", "filesize", "filepath", "hash"};
               String[] args = new String[]{"" + currentFile.length()};
               Cursor cursor = db.query("song_info", columns, "filesize =?", args, null, null, null);
               String oldPath;
               if (cursor.moveToFirst()) {
                  int durationIndex = cursor.getColumnIndex("duration");
                  int sizeIndex = cursor.getColumnIndex("filesize");
                  int idIndex = cursor.getColumnIndex("_id");
                  int pathIndex = cursor.getColumnIndex("filepath");
                  int hashIndex = cursor.getColumnIndex("hash");
                  ArrayList candidates = new ArrayList();

                  do {
                     cursor.getLong(idIndex);
                     cursor.getString(pathIndex);
                     long size = cursor.getLong(sizeIndex);
                     int duration = cursor.getInt(durationIndex);
                     String candidatePath = cursor.getString(pathIndex);
                     String hash = cursor.getString(hashIndex);
                     // a missing file with the same size, duration and hash is treated as the moved original
                     if (!(new File(candidatePath)).exists() && size == currentFile.length() && duration == info.duration && Objects.equals(hash, info.hash)) {
                        candidates.add(candidatePath);
                     }
                  } while (cursor.moveToNext());

                  // A single candidate is taken as it is. With several, the loop keeps the one
                  // with the smallest edit distance to the new path, and on a tie the earliest,
                  // since only a strictly smaller distance replaces it.
                  if (candidates.size() == 1) {
                     oldPath = (String)CollectionsKt.single(candidates);
                  } else if (candidates.size() > 1) {
                     // pick the candidate whose path is closest to the current one
                     Iterator iterator = candidates.iterator();
                     Object best;
                     if (!iterator.hasNext()) {
                        best = null;
                     } else {
                        best = iterator.next();
                        if (iterator.hasNext()) {
                           int bestDistance = FileUtils.editDistance(newPath, (String)best);
                           do {
                              Object next = iterator.next();
                              int distance = FileUtils.editDistance(newPath, (String)next);
                              if (bestDistance > distance) {
                                 best = next;
                                 bestDistance = distance;
                              }
                           } while (iterator.hasNext());
                        }
                     }

                     oldPath = (String)best;
                     if (oldPath == null) {
                        oldPath = "";
                     }
                  } else {
                     oldPath = "";
                  }
               } else {
                  oldPath = "";
               }

               cursor.close();

               // An empty oldPath means no moved original was found, which leaves payload null so
               // that a later saveSongInfo inserts a fresh row.
               if (oldPath.length() != 0) {
                  // Loads the old row, which loadSongInfo's missing-path rule allows, and rewrites
                  // its filepath; this also sets secondary to the old path.
                  this.loadSongInfo(new File(oldPath));
                  ContentValues values = new ContentValues();
                  values.put("filepath", newPath);
                  this.saveSongInfo(values);
                  // Restores the current path that loadSongInfo replaced.
                  this.secondary = newPath;
                  SQLiteDatabase markDb = EvdafenDbHelper.getInstance().getWritableDatabase();
                  markDb.beginTransaction();
                  ContentValues markValues = new ContentValues();
                  markValues.put("filepath", newPath);
                  // Marks saved under the old path follow the song to the new path.
                  markDb.update("mark_table", markValues, "filepath=?", new String[]{oldPath});
                  markDb.setTransactionSuccessful();
                  markDb.endTransaction();
               }
            }
         }
      }
   }

   /**
    * Lists the direct children of the tree Uri in payload through the ContentResolver of the
    * Context in secondary, returning one store per child document.
    */
   public AudioFileStore[] findChildDocuments() {
      Context context = (Context)this.secondary;
      ContentResolver resolver = context.getContentResolver();
      Uri treeUri = (Uri)this.payload;
      Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri, DocumentsContract.getDocumentId(treeUri));
      ArrayList list = new ArrayList();
      Cursor cursor = null;
      try {
         cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
         while (cursor.moveToNext()) {
            String documentId = cursor.getString(0);
            list.add(DocumentsContract.buildDocumentUriUsingTree((Uri)this.payload, documentId));
         }
      } catch (Exception e) {
         // Any failure, a null cursor included, is swallowed, so the result holds only the
         // children read before it and may be empty.
         e.toString();
      } finally {
         if (cursor != null) {
            try {
               CipherHolder.closeQuietly(cursor);
            } catch (RuntimeException e) {
               throw e;
            } catch (Exception e) {
            }
         }
      }

      Uri[] uris = (Uri[])list.toArray(new Uri[list.size()]);
      AudioFileStore[] children = new AudioFileStore[uris.length];

      for(int i = 0; i < uris.length; ++i) {
         // Each child keeps this store as primary, shares the Context and holds its own document
         // Uri.
         children[i] = new AudioFileStore(this, context, uris[i], 11, false);
      }

      return children;
   }

   /**
    * Argument order differs from field order: payload comes before primary and secondary.
    */
   public AudioFileStore(int kind, Object payload, Object primary, Object secondary) {
      this.kind = kind;
      this.payload = payload;
      this.primary = primary;
      this.secondary = secondary;
   }

   /**
    * Stores the slots in field order; the boolean is not stored.
    */
   public AudioFileStore(Object primary, Object secondary, Object payload, int kind, boolean unused) {
      this.kind = kind;
      this.primary = primary;
      this.secondary = secondary;
      this.payload = payload;
   }

   /**
    * Builds the kind 10 path role for one file; the Context argument is not stored.
    */
   public AudioFileStore(Context context, String filePath) {
      this.kind = 10;
      this.primary = EvdafenDbHelper.getInstance();
      File file = new File(filePath);

      try {
         // The canonical form lets different spellings of one file's path map to one stored path.
         this.secondary = file.getCanonicalPath();
      } catch (IOException e) {
         this.secondary = file.getAbsolutePath();
         e.printStackTrace();
      }

      // Loads or relinks the song_info row at once, so payload is ready for saveSongInfo.
      this.relinkMovedFile();
   }

   public AudioFileStore(int kind) {
      this.kind = kind;
   }

}
