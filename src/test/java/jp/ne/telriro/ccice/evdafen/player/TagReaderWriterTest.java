package jp.ne.telriro.ccice.evdafen.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The export's tag copy through the native engine (TagLib): the source's tags end up in the exported file. */
@RunWith(RobolectricTestRunner.class)
public class TagReaderWriterTest {

    /** A short silent 8 kHz mono WAV; with a title and artist, they go in a RIFF INFO list. */
    private static File wav(String name, String title, String artist) throws Exception {
        byte[] info = new byte[0];
        if (title != null) {
            ByteBuffer l = ByteBuffer.allocate(40).order(ByteOrder.LITTLE_ENDIAN);
            l.put("LIST".getBytes()).putInt(32).put("INFO".getBytes());
            l.put("INAM".getBytes()).putInt(6).put((title + "\0").getBytes());
            l.put("IART".getBytes()).putInt(6).put((artist + "\0").getBytes());
            info = l.array();
        }
        ByteBuffer b = ByteBuffer.allocate(44 + 1600 + info.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 1600 + info.length).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(1600).put(new byte[1600]).put(info);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test
    public void rewriteTagCopiesTheSourceTagsIntoTheDestination() throws Exception {
        File source = wav("source.wav", "Song1", "Band1");
        File exported = wav("exported.wav", null, null);
        new TagReaderWriter().rewriteTag(source.getPath(), exported.getPath());

        TagReaderWriter reader = new TagReaderWriter();
        reader.rewriteTag(exported.getPath(), wav("other.wav", null, null).getPath());
        assertEquals("Song1", reader.tag.title);
        assertEquals("Band1", reader.tag.artist);
        assertNull(reader.tag.album);
        assertEquals(-1, reader.tag.year);
    }

    @Test
    public void anUnreadableSourceGivesAnUnsetTagInsteadOfNone() throws Exception {
        TagReaderWriter trw = new TagReaderWriter();
        trw.rewriteTag(new File("/nonexistent/a.mp3").getPath(), wav("dest.wav", null, null).getPath());
        assertNull(trw.tag.title);
        assertEquals(-1, trw.tag.track);
    }
}
