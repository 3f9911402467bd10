package cropping;

/**
 * Holds the listener that a crop image view calls when a pinch zoom ends.
 */
public final class CropPanel {

    public interface Listener {
        void invokeCrop();
    }
}
