/*
 * Copies audio tags from one file to another through a native tag library, using values held in
 * Java. The constructor creates the native instance and finalize releases it when the object is
 * garbage-collected. setTagValues must run before rewriteTag, which reads the source file natively
 * and then writes the stored values to the destination.
 */
package jp.ne.telriro.ccice.evdafen.player;

public class TagReaderWriter {

    /**
     * An inner class, so each AudioTag belongs to a TagReaderWriter; setTagValues creates them.
     */
    public class AudioTag {
        public String artist = null;
        public String album = null;
        public String title = null;
        public String genre = null;
        /**
         * -1 marks an unset year or track; the constructor always overwrites these defaults.
         */
        public int year = -1;
        public int track = -1;
        public AudioTag(String artist, String album, String title, String genre, int year, int track) {

            this.artist = artist;
            this.album = album;
            this.title = title;
            this.genre = genre;
            this.year = year;
            this.track = track;

            toString();
        }
        @Override
        public String toString(){
            StringBuilder sb = new StringBuilder();
            sb.append("AudioTag{");
            sb.append("artist='");
            sb.append(artist);
            sb.append('\'');
            sb.append(", album='");
            sb.append(album);
            sb.append('\'');
            sb.append(", title='");
            sb.append(title);
            sb.append('\'');
            sb.append(", genre='");
            sb.append(genre);
            sb.append('\'');
            sb.append(", year=");
            sb.append(year);
            sb.append(", track=");
            sb.append(track);
            sb.append('}');
            return sb.toString();
        }
    }

    static {
        System.loadLibrary("tagrw-jni");
        System.loadLibrary("tag");
        System.loadLibrary("tagutils");
    }

    /**
     * No Java code here assigns this field.
     */
    public long mPointerToNativeTagReaderWriter;
    public AudioTag tag;

    private native void naCreateInstance();
    private native void naWriteTag(String dst, String artist, String album, String title, String genre, int year, int track);
    private native void naReadTag(String src);

    private native void naReleaseInstance();

    public TagReaderWriter() {
        naCreateInstance();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            naReleaseInstance();
        } finally {
            super.finalize();
        }
    }

    public void setTagValues(String artist, String album, String title, String genre, int year, int track){
        // Replaces any earlier tag, so only the most recent values reach rewriteTag.
        tag = new AudioTag(artist, album, title, genre, year, track);
    }

    public void rewriteTag(String srcPath, String dstPath) {
        naReadTag(srcPath);
        // tag is null until setTagValues has been called, so calling rewriteTag first throws
        // NullPointerException here, after the source has already been read.
        naWriteTag(dstPath, tag.artist, tag.album, tag.title, tag.genre, tag.year, tag.track);
    }
}
