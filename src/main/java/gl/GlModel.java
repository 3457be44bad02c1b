/*
 * Uploads a bitmap into a GL texture and draws it as a textured quad through a shader program that
 * all instances share. Call init() once on the GL thread, after the context exists and before any
 * draw. The constructor also needs a current context, because it creates the texture. draw() then
 * binds the program, the vertex buffer and the texture, and sets the matrix uniform on every call.
 * release() frees only this model's texture.
 */
package gl;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * One bitmap as a textured quad, 2 units high and as wide as the bitmap's aspect, centred on the
 * origin of the z = 0 plane, drawn with the given MVP matrix.
 */
public class GlModel {
    /**
     * Shared by every instance and set only by init(). Until init() runs it is 0, so draw() would
     * use no program. Compile and link results are never checked, so a shader error shows up only
     * as nothing being drawn.
     */
    public static int program;
    public final int[] texture = new int[1];
    public final FloatBuffer vertices;

    public static void init() {
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, "uniform mat4 m;attribute vec4 p;attribute vec2 t;"
                + "varying vec2 v;void main(){gl_Position=m*p;v=t;}"));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;uniform sampler2D s;"
                + "varying vec2 v;void main(){gl_FragColor=texture2D(s,v);}"));
        GLES20.glLinkProgram(program);
    }

    public static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public GlModel(Bitmap bitmap) {
        // Half-width in height units, because the quad spans y from -1 to 1. For example, a
        // 1080x1920 bitmap gives w = 0.5625, so x runs from -0.5625 to 0.5625.
        float w = (float) bitmap.getWidth() / bitmap.getHeight();
        // The camera looks along +z, so screen right is -x: u runs from 1 at -w to 0 at +w.
        float[] data = {-w, 1, 0, 1, 0, -w, -1, 0, 1, 1, w, 1, 0, 0, 0, w, -1, 0, 0, 1};
        // Each vertex is five floats (x, y, z, u, v), so the buffer holds 20 floats, or 80 bytes.
        // glVertexAttribPointer reads client memory, which needs a direct buffer in native byte
        // order. The vertex order (top-left, bottom-left, top-right, bottom-right) forms the strip
        // of two triangles used in draw().
        vertices = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertices.put(data).position(0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The upload has to come before the recycle on the next line. After that the bitmap is
        // unusable, so callers must not touch it again once they pass it in.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
    }

    public void draw(float[] mvp) {
        GLES20.glUseProgram(program);
        // Locations are looked up on every draw rather than cached, so any program linked by
        // init() works.
        int p = GLES20.glGetAttribLocation(program, "p"), t = GLES20.glGetAttribLocation(program, "t");
        vertices.position(0);
        // The stride is 20 bytes, one whole vertex. Moving the position to 3 before the second
        // pointer makes the texture coordinates start at the first u, so each attribute reads its
        // own slice of the same interleaved buffer.
        GLES20.glVertexAttribPointer(p, 3, GLES20.GL_FLOAT, false, 20, vertices);
        vertices.position(3);
        GLES20.glVertexAttribPointer(t, 2, GLES20.GL_FLOAT, false, 20, vertices);
        GLES20.glEnableVertexAttribArray(p);
        GLES20.glEnableVertexAttribArray(t);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "m"), 1, false, mvp, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Points the sampler at texture unit 0, the unit activated and bound just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "s"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * The shared program stays alive, so other models can still draw after this one is released.
     */
    public void release() {
        GLES20.glDeleteTextures(1, texture, 0);
    }
}
