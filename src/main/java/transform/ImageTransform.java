package transform;

/**
 * Holds the listener that a crop image view tells about its transforms.
 */
public final class ImageTransform {

    /** Every callback has an empty default, so a listener overrides only what it needs. */
    public interface TransformListener {
        /** The image has been placed under the crop window. */
        default void onLoadComplete() {
        }

        /** The image's angle changed; angle in degrees. */
        default void onRotate(float angle) {
        }

        /** The image's scale changed. */
        default void onScale(float scale) {
        }
    }
}
