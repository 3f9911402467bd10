package blur;

/**
 * Where a blurred layer is drawn (x, y) and the radius it is blurred with.
 */
public class BlurSettings {
    public int x;
    public int y;
    public int radius;
}
