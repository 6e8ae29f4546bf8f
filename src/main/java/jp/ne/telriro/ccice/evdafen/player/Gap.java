/*
 * Reads up to the first 2000 bytes of a file and searches them, as ASCII text, for an encoder
 * delay and padding. An iTunSMPB tag holding hex fields is tried first. Failing that, a Xing or
 * Info header followed by a LAME or Lavf tag is tried, where three bytes pack both values. Returns
 * a Gap holding the values and their source, or null if reading fails or neither tag yields
 * values.
 */
package jp.ne.telriro.ccice.evdafen.player;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Gap
{
  public Source source;
  public int encoderDelay = -1;
  public int encoderPadding = -1;

  public enum Source
  {
    iTuneSMPB, Xing;
  }

  /**
   * Builds a big-endian unsigned number; e.g. {0x01, 0x02, 0x03} gives 66051. An empty array
   * throws.
   */
  public static int bytesToInt(byte[] paramArrayOfByte)
  {
    int i = paramArrayOfByte[0] & 0xFF;
    for (int j = 1; j < paramArrayOfByte.length; j++)
    {
      i = (i << 8) + (paramArrayOfByte[j] & 0xFF);
    }
    return i;
  }

  public static Gap parse(String paramString)
  {
    byte[] arrayOfByte = new byte[2000];
    int read;
    try (FileInputStream stream = new FileInputStream(paramString))
    {
      // A single read may return fewer bytes than the file holds.
      read = stream.read(arrayOfByte);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      return null;
    }
    // read is -1 for an empty file.
    if (read < 0)
    {
      System.out.print("*1");
      return null;
    }
    if (read < 2000)
      arrayOfByte = Arrays.copyOfRange(arrayOfByte, 0, read);

    String str1;
    try
    {
      // ASCII decoding keeps one char per byte, so string indexes match the byte offsets used with
      // arrayOfByte below.
      str1 = new String(arrayOfByte, "ascii");
    }
    catch (UnsupportedEncodingException localUnsupportedEncodingException)
    {
      localUnsupportedEncodingException.printStackTrace();
      return null;
    }

    // iTunes gapless info: hex encoder delay, padding and sample count
    int position = str1.indexOf("iTunSMPB");
    boolean itunesFound = false;
    int delay = 0;
    int padding = 0;
    if (position != -1)
    {
      try
      {
        // If "data" appears within 30 chars of the tag, the hex text begins 34 chars after it,
        // otherwise 19.
        if (str1.substring(position, position + 30).indexOf("data") > 0)
          position += 25;
        else
          position += 10;
        position += 9;
        // Each field is 8 hex digits plus a separator, hence steps of 9; e.g. "00000840" decodes
        // to 2112.
        delay = Integer.decode("0x" + str1.substring(position, position + 8)).intValue();
        position += 9;
        padding = Integer.decode("0x" + str1.substring(position, position + 8)).intValue();
        position += 9;
        Integer.decode("0x" + str1.substring(position, position + 16)).intValue();
        itunesFound = true;
      }
      catch (StringIndexOutOfBoundsException localStringIndexOutOfBoundsException)
      {
        localStringIndexOutOfBoundsException.printStackTrace();
      }
      catch (NumberFormatException localNumberFormatException)
      {
        localNumberFormatException.printStackTrace();
      }
    }
    if (itunesFound)
    {
      Gap localGap1 = new Gap();
      localGap1.encoderDelay = delay;
      localGap1.encoderPadding = padding;
      localGap1.source = Source.iTuneSMPB;
      // For names ending in .mp3, delay becomes 1058 and padding drops by 529; e.g. 1000 becomes
      // 471.
      if (paramString.endsWith(".mp3"))
      {
        localGap1.encoderDelay = 1058;
        localGap1.encoderPadding -= 529;
      }
      return localGap1;
    }

    // Xing/Info header followed by a LAME (or Lavf) tag holding 12-bit delay and padding
    int xingPosition = str1.indexOf("Xing");
    if (xingPosition == -1)
      xingPosition = str1.indexOf("Info");
    boolean xingFound = false;
    int xingDelay = 0;
    int xingPadding = 0;
    if (xingPosition != -1)
    {
      // Moves past the four-character tag and the four bytes after it.
      xingPosition += 8;
      try
      {
        bytesToInt(Arrays.copyOfRange(arrayOfByte, xingPosition, xingPosition + 4));
        int lamePosition = str1.indexOf("LAME");
        if (lamePosition == -1)
          lamePosition = str1.indexOf("Lavf");
        if (lamePosition != -1)
        {
          lamePosition += 21;
          int value = bytesToInt(Arrays.copyOfRange(arrayOfByte, lamePosition, lamePosition + 3));
          // Three bytes hold two 12-bit values; e.g. 0x2403C0 gives delay 576 and padding 960.
          xingDelay = value >> 12;
          xingPadding = value & 0xFFF;
          xingFound = true;
        }
      }
      catch (ArrayIndexOutOfBoundsException localArrayIndexOutOfBoundsException)
      {
        FirebaseCrashlytics.getInstance().log("Failed to read gap data");
      }
    }
    if (xingFound)
    {
      Gap localGap2 = new Gap();
      localGap2.encoderDelay = xingDelay;
      localGap2.encoderPadding = xingPadding;
      localGap2.source = Source.Xing;
      return localGap2;
    }
    return null;
  }
}
