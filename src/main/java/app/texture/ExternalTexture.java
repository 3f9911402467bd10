package app.texture;

import app.filter3.FilterTransform;

/**
 * A frame held in an external OES texture (camera or video); BaseGlFilter binds textureId to
 * GL_TEXTURE_EXTERNAL_OES before drawing.
 */
public class ExternalTexture implements FilterTransform {
    public int textureId;
}
