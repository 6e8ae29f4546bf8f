/*
 * A LinearLayout row that holds a DirectoryInfo plus two ImageViews and a TextView, reached
 * through getters and setters. The view fields start null and get values only from the setters or
 * direct assignment, so the getters return null until then. The image and text setters reject
 * null, while the DirectoryInfo setter accepts it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Objects;

public final class DirectoryItemView extends LinearLayout {

    public DirectoryInfo directoryInfo;

    public ImageView im;

    public ImageView ivArrow;

    public TextView tv;

    public final DirectoryInfo getDirectoryInfo() {
        return this.directoryInfo;
    }

    public final ImageView getIm() {
        return this.im;
    }

    public final ImageView getIvArrow() {
        return this.ivArrow;
    }

    public final TextView getTv() {
        return this.tv;
    }

    public final void setDirectoryInfo(DirectoryInfo directoryInfo) {
        this.directoryInfo = directoryInfo;
    }

    public final void setIm(ImageView imageView) {
        // The null check runs before the assignment, so a rejected call leaves the previous view
        // in place.
        Objects.requireNonNull(imageView);
        this.im = imageView;
    }

    public final void setIvArrow(ImageView imageView) {
        Objects.requireNonNull(imageView);
        this.ivArrow = imageView;
    }

    public final void setTv(TextView textView) {
        Objects.requireNonNull(textView);
        this.tv = textView;
    }

    /**
     * Only the three-argument constructor exists. It passes the attributes and default style
     * attribute straight to LinearLayout and leaves the child view fields unset.
     */
    public DirectoryItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
