package app.filter3;

/**
 * What a GL filter draws from: the texture of the current frame.
 */
public interface FilterTransform {
}
