package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The explorer's backup listing: folders and files of the given extensions, whatever their case. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionFileFilterTest {
    @Test
    public void listsFoldersAndMatchingFilesOnly() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "backups");
        new File(dir, "sub").mkdirs();
        for (String name : new String[] {"a.apbak", "B.APBAK", "c.m3u8", "d.txt", "apbak"}) {
            new File(dir, name).createNewFile();
        }
        File[] listed = dir.listFiles(new ExtensionFileFilter(new String[] {".apbak", ".m3u8"}));
        Set<String> names = new TreeSet<>();
        for (File f : listed) {
            names.add(f.getName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("B.APBAK", "a.apbak", "c.m3u8", "sub")), names);
    }
}
