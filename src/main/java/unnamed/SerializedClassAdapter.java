/*
 * Concrete PlayerWidgetUpdater that passes a class and a version unchanged to its superclass.
 */
package unnamed;

public final class SerializedClassAdapter extends PlayerWidgetUpdater {
    public SerializedClassAdapter(Class cls, int version) {
        super(cls, version);
    }
}
