// Stand-in for the GL image-filter engine: the base of its filters; no filter changes any pixels.
package imagefilters;

public class ImageFilter {
}
