/*
 * Declares how PictureInPictureModeConsumer listeners for picture-in-picture mode changes are
 * added and removed.
 */
package unnamed;

public interface PictureInPictureListenerRegistry {
    void addOnPictureInPictureModeChangedListener(PictureInPictureModeConsumer listener);

    void removeOnPictureInPictureModeChangedListener(PictureInPictureModeConsumer listener);
}
