/*
 * Marker interface that adds nothing to BaseListener.
 */
package unnamed;

public interface ProgressListener extends BaseListener {
}
