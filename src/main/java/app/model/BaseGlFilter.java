/*
 * A base for OpenGL ES 2.0 image filters: it compiles a vertex and fragment shader pair and draws
 * one full-screen textured quad with them. initProgram fills the shader's sampler placeholder
 * according to the texture target and creates the program and vertex buffer through the shared
 * GlProgramHelper. drawFrame always renders from an external OES texture, rebuilding the program
 * when the stored target differs, then sets the matrix and ratio uniforms and hands off to
 * drawTexturedQuad. Attribute and uniform locations are cached by name until releaseGlResources
 * deletes the GL objects. loadThumbnail decodes the shared ImageSource picture once and reuses it
 * for every filter's preview.
 */
package app.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.drarerix.live.filter.cat.face.inter.beaut.fragment.ImageSource;
import com.drarerix.live.filter.cat.face.inter.beaut.fragment.GlProgramHelper;

import java.util.HashMap;
import java.util.Objects;

import app.editor.AppContextHolder;
import app.editor2.BitmapUtils;
import app.filter3.FilterTransform;
import app.gallery.EditorTools;
import app.image.UriBitmapDecoder;
import app.texture.ExternalTexture;
import sweet.snap.face.camera.art.R;

public abstract class BaseGlFilter extends EditorTools implements EditorTools.ImageFilter {
    /**
     * Shared helper that compiles shaders, links programs and creates vertex buffers for every
     * filter.
     */
    public final GlProgramHelper shaderCache = GlProgramHelper.Holder.INSTANCE;
    /**
     * -1 means no program has been built for any target; release resets it so the next drawFrame
     * rebuilds.
     */
    public int textureTarget = -1;
    public int program;
    public int vertexShader;
    public int fragmentShader;
    public int vertexBuffer;
    public boolean initialized = false;
    /**
     * Holds both attribute and uniform locations keyed by name; they belong to the current
     * program, so releaseGlResources clears them.
     */
    public final HashMap<String, Integer> attribLocations = new HashMap<>();
    /**
     * Four vertices of five floats each (x, y, z, s, t), a 20-byte stride, ordered as a triangle
     * strip covering clip space -1..1 with texture t = 1 at the top edge.
     */
    public static final float[] QUAD_VERTICES = {
            -1.0f,  1.0f, 0.0f, 0.0f, 1.0f,
            1.0f,  1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 0.0f
    };

    public final String vertexSource;
    public final String fragmentSource;

    public BaseGlFilter(@StringRes int nameResId, @DrawableRes int iconResId, String vertexSource, String fragmentSource) {
        super(nameResId, iconResId);
        this.vertexSource = vertexSource;
        this.fragmentSource = fragmentSource;
    }


    /**
     * Needs a current GL context; when a program already exists its GL objects are deleted first
     * so a target switch does not leak them.
     */
    public synchronized void initProgram(int textureTarget) {
        this.textureTarget = textureTarget;

        if (initialized) {
            releaseGlResources();
        }

        String injectedFragmentSource;
        if (textureTarget == GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
            // Inject EXTERNAL_OES extension
            String extension = "";
            // The directive is prepended so it comes before any shader code, and it is left out
            // when the source already carries it, so it is never declared twice.
            if (!this.fragmentSource.contains("#extension GL_OES_EGL_image_external : require")) {
                extension = "#extension GL_OES_EGL_image_external : require\n";
            }
            // String.replace swaps every occurrence of the placeholder, so each sampler
            // declaration gets the same type.
            injectedFragmentSource = extension + this.fragmentSource.replace("#*SAMPLER_TYPE*#", "samplerExternalOES");
        } else {
            // Standard 2D texture
            injectedFragmentSource = this.fragmentSource.replace("#*SAMPLER_TYPE*#", "sampler2D");
        }

        vertexShader = shaderCache.loadShader(vertexSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = shaderCache.loadShader(injectedFragmentSource, GLES20.GL_FRAGMENT_SHADER);
        // The program links the two shaders just compiled, so both must be loaded before this
        // call.
        program = shaderCache.createProgram(vertexShader, fragmentShader);
        vertexBuffer = shaderCache.createVertexBuffer(QUAD_VERTICES);

        initialized = true;
    }

    @Override
    public synchronized void drawFrame(@NonNull FilterTransform transform, float[] mvpMatrix, float[] stMatrix, float aspectRatioX) {

        int currentTextureTarget = textureTarget;
        Objects.requireNonNull(transform);

        int requiredTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;

        // The first call (target -1), a call after release, or a program built for GL_TEXTURE_2D
        // all lead to a rebuild for the external target here.
        if (currentTextureTarget != requiredTextureTarget) {

            initProgram(requiredTextureTarget);
        }
        GLES20.glUseProgram(program);
        // Each uniform name must exist in the shaders, otherwise getLocation throws.
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0);
        GLES20.glUniform1f(getLocation("uCRatio"), aspectRatioX);
        drawTexturedQuad(transform);
    }

    /**
     * Hook that runs with the program in use and the texture bound, just before the draw call, so
     * subclasses can set their own uniforms.
     */
    public void onDrawExtra() {
    }

    /**
     * Expects the program already in use; the transform must be an ExternalTexture, otherwise the
     * cast throws ClassCastException.
     */
    public final void drawTexturedQuad(@NonNull FilterTransform transform) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        GLES20.glEnableVertexAttribArray(getLocation("aPosition"));
        // Position takes 3 floats from byte 0 of each 20-byte vertex; texture coordinates take 2
        // floats from byte 12.
        GLES20.glVertexAttribPointer(getLocation("aPosition"), 3, GLES20.GL_FLOAT, false,
                5 * 4, 0);
        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"));
        GLES20.glVertexAttribPointer(getLocation("aTextureCoord"), 2, GLES20.GL_FLOAT, false,
                5 * 4, 3 * 4);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ((ExternalTexture) transform).textureId);
        // Sampler unit 0 matches the GL_TEXTURE0 unit activated above.
        GLES20.glUniform1i(getLocation("sTexture"), 0);
        onDrawExtra();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"));
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Looks up an attribute first and falls back to a uniform; a name found as neither throws, and
     * only found locations are cached.
     */
    public final int getLocation(String name) {
        Integer cached = attribLocations.get(name);
        if (cached != null) return cached;

        int loc = GLES20.glGetAttribLocation(program, name);
        if (loc == -1) {
            loc = GLES20.glGetUniformLocation(program, name);
        }
        if (loc == -1) {
            throw new IllegalStateException("Could not get attrib or uniform location for " + name);
        }
        attribLocations.put(name, loc);
        return loc;
    }

    @Override public int getLayoutResId() {
        return R.layout.im_list_item_filter;
    }

    @Override public boolean isEnabled() {
        return true;
    }

    /**
     * True only for subclasses that also implement the empty BitmapFilterMarker interface.
     */
    @Override public boolean isMarkerFilter() {
        return this instanceof BitmapFilterMarker;
    }

    @Override public Bitmap processBitmap(Bitmap bitmap) {
        return bitmap;
    }

    @Nullable @Override public Bitmap applyWithIntensity(Bitmap bitmap, float intensity) {
        return null;
    }

    /**
     * Resetting the target as well as deleting GL objects makes the next drawFrame call
     * initProgram again.
     */
    @Override public synchronized void release() {
        if (!initialized) {
            return;
        }
        textureTarget = -1;
        releaseGlResources();
    }

    /**
     * The initialized guard makes a second call a no-op, so release and initProgram can both call
     * this safely.
     */
    public synchronized void releaseGlResources() {
        if (!initialized) {
            return;
        }
        GLES20.glDeleteProgram(program);
        program = 0;
        GLES20.glDeleteShader(vertexShader);
        vertexShader = 0;
        GLES20.glDeleteShader(fragmentShader);
        fragmentShader = 0;
        int[] bufs = {vertexBuffer};
        GLES20.glDeleteBuffers(1, bufs, 0);
        vertexBuffer = 0;
        attribLocations.clear();
        initialized = false;
    }

    @Override
    public boolean isAnimated() {
        return false;
    }

    @Override
    public Bitmap loadThumbnail(int index) {
        Resources res = AppContextHolder.getResources();
        Context context = AppContextHolder.getContext();
        // 56dp in pixels, e.g. density 3.0 gives 168.
        int targetSize = (int) (56f * res.getDisplayMetrics().density);

        Bitmap thumbnail;
        // Decodes only when a path is set and nothing is cached yet; the result stays in the
        // static ImageSource field, shared by all filters.
        if (ImageSource.sourcePath != null && ImageSource.sourceImage == null) {
            if(ImageSource.isFile){
                ImageSource.sourceImage = BitmapUtils.decodeSampled(ImageSource.sourcePath, targetSize, true, true);
            }else {
                ImageSource.sourceImage = UriBitmapDecoder.decodeSampled(context, Uri.parse(ImageSource.sourcePath), ImageSource.orientation, targetSize);
            }
            if (ImageSource.sourceImage != null) {
                int width = ImageSource.sourceImage.getWidth();
                // A width of at least 16 is rounded down to a multiple of 16 and the height keeps
                // the aspect ratio. For example, 170x120 becomes 160x113.
                if (width >= 16) {
                    width -= width % 16;
                }
                // A width under 16 is kept, so the height equals the original and the bitmap is
                // rescaled to its own size.
                int height = Math.round((float) width / ImageSource.sourceImage.getWidth() * ImageSource.sourceImage.getHeight());
                ImageSource.sourceImage = Bitmap.createScaledBitmap(ImageSource.sourceImage, width, height, true);
            }
        }
        thumbnail = ImageSource.sourceImage;
        // Falls back to the bundled filter icon when no source is set or decoding failed.
        if (thumbnail == null) {
            thumbnail = BitmapUtils.decodeResource(res, R.drawable.image_filter_ic);
        }

        return thumbnail;
    }


    public interface BitmapFilterMarker {
    }
}
