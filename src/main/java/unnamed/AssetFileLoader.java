package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executor;

/**
 * keyBytes is chosen once, by API level, when the object is built.
 */
public final class AssetFileLoader {

  public final ServiceProvider keyProvider;
  public final String assetPath;
  public final Executor executor;
  public final File file;
  public byte[] pendingBytes;
  public boolean loaded = false;
  @Nullable
  public final byte[] keyBytes;
  public AssetEntry[] entries;


  public final void submitTask(final int taskType, @Nullable final Serializable payload) {
    executor.execute(new LoadTask(this, taskType, payload, 3));
  }

  /**
   * Returns null rather than throwing when the asset can't be opened by file descriptor, which
   * openFd refuses for compressed assets. Other IOExceptions still propagate.
   */
  public final FileInputStream openAssetStream(AssetManager assets, String path) throws IOException {
    try {
      return assets.openFd(path).createInputStream();
    } catch (FileNotFoundException e) {
      String errorMessage = e.getMessage();
      if (errorMessage != null) {
        errorMessage.contains("compressed");
      }
      return null;
    }
  }

  public AssetFileLoader(
      AssetManager assets,
      Executor executor,
      ServiceProvider keyProvider,
      String assetPath,
      File file) {
    this.executor = executor;
    this.keyProvider = keyProvider;
    this.assetPath = assetPath;
    this.file = file;
    int sdkInt = Build.VERSION.SDK_INT;
    byte[] bytes = null;
    // Only API 24 to 34 get a table. Below 24 or above 34, keyBytes stays null. Levels 24-25,
    // 28-30 and 31-34 each share one table.
    if (sdkInt <= 34) {
      switch (sdkInt) {
        case 24:
        case 25:
          bytes = AlphaHelper.forApi24;
          break;
        case 26:
          bytes = AlphaHelper.forApi26;
          break;
        case 27:
          bytes = AlphaHelper.forApi27;
          break;
        case 28:
        case 29:
        case 30:
          bytes = AlphaHelper.forApi28;
          break;
        case 31:
        case 32:
        case 33:
        case 34:
          bytes = AlphaHelper.forApi31;
          break;
        default:
          break;
      }
    }
    this.keyBytes = bytes;
  }
}
