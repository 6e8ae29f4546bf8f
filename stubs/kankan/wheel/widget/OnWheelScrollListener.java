/*
 * Stand-in for the kankan.wheel widget (android-wheel), which no registry serves. Told when the
 * wheel starts scrolling and when it has come to rest on an item.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
