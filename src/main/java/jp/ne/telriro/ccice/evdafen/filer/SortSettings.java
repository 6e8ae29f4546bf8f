/*
 * Describes one sort choice, a type and a direction, for MediaFileInfo lists, with a display label
 * and comparators built by the three-argument constructor. cmp1 holds the main key, and only
 * Number also sets cmp2. On serialization only index, type and order carry data. readObject
 * rebuilds the comparators by running the constructor again, which also needs AppContext.context
 * for the label text. The two-argument constructor sets just type and order, leaving label and
 * both comparators null.
 */
package jp.ne.telriro.ccice.evdafen.filer;


import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Comparator;

import jp.ne.telriro.ccice.evdafen.R;

import unnamed.AppContext;
import unnamed.MediaFileInfo;

public class SortSettings implements Serializable {
    public enum Type {
        None,
        Manual,
        Name,
        Number,
        Date,
        TrackNum
    }
    public enum Order {
        ASC, DESC
    }
    public int index;
    /**
     * Neither written nor restored, so it is null after deserialization.
     */
    public transient String label;
    public Type type;
    public Order order;
    public Comparator<MediaFileInfo> cmp1;
    public Comparator<MediaFileInfo> cmp2;
    public SortSettings(Type type, Order order) {
        this.type = type;
        this.order = order;
    }
    public SortSettings(int index, Type type, Order order) {
        this.index = index;

        StringBuilder sb = new StringBuilder();
        switch (type) {
            case None:
                //noinspection HardCodedStringLiteral
                sb.append("None");
                break;
            case Manual:
                //noinspection HardCodedStringLiteral
                sb.append("Manual");
                break;
            case Name:
                sb.append(AppContext.context.getString(R.string.name));
                break;
            case Number:
                sb.append(AppContext.context.getString(R.string.count));
                break;
            case Date:
                sb.append(AppContext.context.getString(R.string.date));
                break;
            case TrackNum:
                sb.append(AppContext.context.getString(R.string.playing_order));
                break;
            default:
                sb.append("Unknown");
        }
        // Name with ASC gives the name string, then " ( ", the ascending string and " )".
        sb.append(" ( ").append(order == Order.ASC ? AppContext.context.getString(R.string.ascending) : AppContext.context.getString(R.string.descending)).append(" )");
        label = sb.toString();

        this.type = type;
        this.order = order;
        switch (type) {
            case None:
            case Manual:
                break;
            case Name:
                // Compares lower-cased file names; a null fileName throws during sorting.
                cmp1 = Comparator.comparing(
                        (MediaFileInfo e) -> e.fileName.toLowerCase(),
                        order == Order.ASC ? Comparator.naturalOrder() : Comparator.reverseOrder());
                break;
            case Number:
                // The only case that sets cmp2: cmp1 compares the first part of getVersion and
                // cmp2 the second, each cast to Long, both reversed for DESC.
                cmp1 = Comparator.comparing(
                        (MediaFileInfo e) -> (Long) e.getVersion().getFirst(),
                        order == Order.ASC ? Comparator.naturalOrder() : Comparator.reverseOrder());
                cmp2 = Comparator.comparing(
                        (MediaFileInfo e) -> (Long) e.getVersion().getSecond(),
                        order == Order.ASC ? Comparator.naturalOrder() : Comparator.reverseOrder());
                break;
            case Date:
                // Orders by the file's last-modified time.
                cmp1 = Comparator.comparing(
                        (MediaFileInfo e) -> e.getFile().lastModified(),
                        order == Order.ASC ? Comparator.naturalOrder() : Comparator.reverseOrder());
                break;
            case TrackNum:
                cmp1 = Comparator.comparing(
                        (MediaFileInfo e) -> e.trackNumber,
                        order == Order.ASC ? Comparator.naturalOrder() : Comparator.reverseOrder());
                break;
            default:
                throw new RuntimeException("unkown sort type");
        }
    }

    /**
     * The comparators are written as null, so they are rebuilt on read rather than stored.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("index", index);
        fields.put("type", type);
        fields.put("order", order);
        fields.put("cmp1", null);
        fields.put("cmp2", null);
        out.writeFields();
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Restores index, type and order; cmp1 and cmp2 come back null until they are rebuilt
        // below.
        in.defaultReadObject();
        // With a null type both comparators stay null. Otherwise a fresh instance supplies them,
        // and its label is discarded.
        if (type != null) {
            SortSettings built = new SortSettings(index, type, order);
            cmp1 = built.cmp1;
            cmp2 = built.cmp2;
        }
    }
}
