/*
 * Builds statsd atoms 704, 703 and 762 with the platform StatsEvent builder and writes them
 * through StatsLog. Each field's meaning comes from its write position, so the order of the write
 * calls must not change. Some positions get constants instead of parameters. A boolean annotation
 * with id 1 attaches to the field written just before it. Each event is then built from a pooled
 * buffer and written.
 */
package unnamed;

import android.util.StatsEvent;
import android.util.StatsLog;

public abstract class StatsEventLogger {
    /**
     * Parameters are named by atom field number. The missing numbers 10, 11, 15, 16, 22, 23 and 29
     * to 32 are filled with constants in the body.
     */
    public static void logAtom704(long field1, int field2, int field3, int field4, int field5, int field6, long field7, int field8, int field9, int field12, int field13, int field14, int field17, int field18, int field19, int field20, int field21, int field24, int field25, int field26, String field27, int field28) {
        StatsEvent.Builder newBuilder = StatsEvent.newBuilder();
        newBuilder.setAtomId(704);
        newBuilder.writeLong(field1);
        newBuilder.writeInt(field2);
        newBuilder.writeInt(field3);
        newBuilder.writeInt(field4);
        newBuilder.writeInt(field5);
        newBuilder.writeInt(field6);
        newBuilder.writeLong(field7);
        newBuilder.writeInt(field8);
        newBuilder.writeInt(field9);
        // Fields 10 and 11 are always false.
        newBuilder.writeBoolean(false);
        newBuilder.writeBoolean(false);
        newBuilder.writeInt(field12);
        newBuilder.writeInt(field13);
        newBuilder.writeInt(field14);
        // Fields 15 and 16 are always -1.
        newBuilder.writeLong(-1);
        newBuilder.writeLong(-1);
        newBuilder.writeInt(field17);
        newBuilder.writeInt(field18);
        newBuilder.writeInt(field19);
        newBuilder.writeInt(field20);
        newBuilder.writeInt(field21);
        // This annotation applies to field 21, the last field written so far.
        newBuilder.addBooleanAnnotation((byte) 1, true);
        // Fields 22 and 23 are always 0.
        newBuilder.writeInt(0);
        newBuilder.writeInt(0);
        newBuilder.writeInt(field24);
        newBuilder.writeInt(field25);
        newBuilder.writeInt(field26);
        newBuilder.writeString(field27);
        newBuilder.writeInt(field28);
        // Fields 29 to 32, the last four, are always -1.
        newBuilder.writeLong(-1);
        newBuilder.writeLong(-1);
        newBuilder.writeLong(-1);
        newBuilder.writeLong(-1);
        newBuilder.usePooledBuffer();
        StatsLog.write(newBuilder.build());
    }

    /**
     * Parameters cover fields 1 to 37 except field 13, which is always written as 0 after field
     * 12.
     */
    public static void logAtom703(long field1, int field2, int field3, int field4, int field5, int field6, boolean field7, boolean field8, int field9, boolean field10, boolean field11, boolean field12, String field14, int field15, int field16, int field17, int field18, int field19, int field20, int field21, int field22, int field23, int field24, int field25, int field26, int field27, int field28, int field29, int field30, int field31, int field32, int field33, int field34, int field35, long field36, int field37) {
        StatsEvent.Builder newBuilder = StatsEvent.newBuilder();
        newBuilder.setAtomId(703);
        newBuilder.writeLong(field1);
        newBuilder.writeInt(field2);
        newBuilder.writeInt(field3);
        newBuilder.writeInt(field4);
        newBuilder.writeInt(field5);
        newBuilder.writeInt(field6);
        newBuilder.writeBoolean(field7);
        newBuilder.writeBoolean(field8);
        newBuilder.writeInt(field9);
        newBuilder.writeBoolean(field10);
        newBuilder.writeBoolean(field11);
        newBuilder.writeBoolean(field12);
        // Field 13 is fixed at 0.
        newBuilder.writeInt(0);
        newBuilder.writeString(field14);
        newBuilder.writeInt(field15);
        newBuilder.writeInt(field16);
        newBuilder.writeInt(field17);
        newBuilder.writeInt(field18);
        newBuilder.writeInt(field19);
        newBuilder.writeInt(field20);
        newBuilder.writeInt(field21);
        newBuilder.writeInt(field22);
        newBuilder.writeInt(field23);
        newBuilder.writeInt(field24);
        newBuilder.writeInt(field25);
        newBuilder.writeInt(field26);
        newBuilder.writeInt(field27);
        newBuilder.writeInt(field28);
        newBuilder.writeInt(field29);
        newBuilder.writeInt(field30);
        newBuilder.writeInt(field31);
        newBuilder.writeInt(field32);
        newBuilder.writeInt(field33);
        newBuilder.writeInt(field34);
        newBuilder.writeInt(field35);
        newBuilder.writeLong(field36);
        newBuilder.writeInt(field37);
        // Here the annotation applies to field 37, the final field.
        newBuilder.addBooleanAnnotation((byte) 1, true);
        newBuilder.usePooledBuffer();
        StatsLog.write(newBuilder.build());
    }

    /**
     * All 14 fields come from the parameters in order, and the annotation applies to field 14.
     */
    public static void logAtom762(long field1, int field2, int field3, int field4, int field5, int field6, int field7, int field8, int field9, int field10, int field11, int field12, int field13, int field14) {
        StatsEvent.Builder newBuilder = StatsEvent.newBuilder();
        newBuilder.setAtomId(762);
        newBuilder.writeLong(field1);
        newBuilder.writeInt(field2);
        newBuilder.writeInt(field3);
        newBuilder.writeInt(field4);
        newBuilder.writeInt(field5);
        newBuilder.writeInt(field6);
        newBuilder.writeInt(field7);
        newBuilder.writeInt(field8);
        newBuilder.writeInt(field9);
        newBuilder.writeInt(field10);
        newBuilder.writeInt(field11);
        newBuilder.writeInt(field12);
        newBuilder.writeInt(field13);
        newBuilder.writeInt(field14);
        newBuilder.addBooleanAnnotation((byte) 1, true);
        newBuilder.usePooledBuffer();
        StatsLog.write(newBuilder.build());
    }
}
