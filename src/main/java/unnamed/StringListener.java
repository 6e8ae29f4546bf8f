/*
 * Single-method callback that receives one String value per event.
 */
package unnamed;

public interface StringListener {
    void onEvent(String value);
}
