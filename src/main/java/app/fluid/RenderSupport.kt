/*
 * Supplies the GL ES 3 plumbing the touch-effect passes share, plus the spray palette name check.
 * linkProgram compiles a fragment shader against the quad vertex shader and returns the program
 * id, throwing IllegalStateException with the driver log on a compile or link failure. drawQuad
 * then covers the viewport with one triangle strip. createTarget builds an offscreen texture and
 * framebuffer and leaves that framebuffer bound, so each caller must rebind its own before
 * drawing. Every GL call here needs a current context on the calling thread.
 */
package app.fluid

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/** Shared pieces of the touch effects' drawing: spray palette names and the GL ES 3 plumbing. */
object RenderSupport {
    /** The spray palettes PaletteHolder holds; any other name gets "vivid". */
    fun normalizePalette(palette: String): String = when (palette) {
        "pastel", "vivid", "neon", "deep", "soft" -> palette
        else -> "vivid"
    }

    /** Every pass draws one full-screen quad; the fragment shaders read its position as vUv. */
    private const val QUAD_VERTEX_SHADER = """#version 300 es
layout(location = 0) in vec2 aPosition;
out vec2 vUv;
void main() {
    vUv = aPosition * 0.5 + 0.5;
    gl_Position = vec4(aPosition, 0.0, 1.0);
}
"""

    /**
     * The buffer holds 8 floats of 4 bytes each; it is direct and native-order as
     * glVertexAttribPointer needs for a client buffer. The four corners in strip order make two
     * triangles covering clip space.
     */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        .apply { put(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)).position(0) }

    /** Compiles [fragmentSource] (leading indentation is dropped) with the quad vertex shader. */
    fun linkProgram(fragmentSource: String, vertexSource: String = QUAD_VERTEX_SHADER): Int {
        // trimIndent drops the blank first line and shared indent of sources like GlPipeline's
        // WAVE, so #version 300 es becomes the first line as GLSL ES 3.00 requires.
        val vertex = compile(GLES20.GL_VERTEX_SHADER, vertexSource.trimIndent())
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource.trimIndent())
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        // Deleting after the link only flags the shaders; they live on until the program itself is
        // deleted.
        GLES20.glDeleteShader(vertex)
        GLES20.glDeleteShader(fragment)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            error("link failed: $log")
        }
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            error("shader compile failed: $log")
        }
        return shader
    }

    fun drawQuad() {
        GLES20.glEnableVertexAttribArray(0)
        // Attribute 0 matches layout(location = 0) of aPosition.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, quad)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    /** Half-float targets need EXT_color_buffer_(half_)float; without it fields are packed in RGBA8. */
    fun floatTargetsSupported(): Boolean {
        val extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS) ?: return false
        return "GL_EXT_color_buffer_half_float" in extensions || "GL_EXT_color_buffer_float" in extensions
    }

    /** A texture of [width] x [height] with its framebuffer: [0] texture, [1] framebuffer. */
    fun createTarget(width: Int, height: Int, internalFormat: Int, format: Int, type: Int): IntArray {
        val ids = IntArray(2)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // A null pixel pointer only allocates storage; the clear below gives it defined
        // transparent contents.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, internalFormat, width, height, 0, format, type, null)
        val framebuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffer, 0)
        ids[1] = framebuffer[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, ids[1])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, ids[0], 0)
        val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
        // A failure throws IllegalStateException with the status in hex.
        check(status == GLES20.GL_FRAMEBUFFER_COMPLETE) { "framebuffer incomplete: 0x${status.toString(16)}" }
        GLES20.glViewport(0, 0, width, height)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        return ids
    }

    fun deleteTarget(texture: Int, framebuffer: Int) {
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebuffer), 0)
        GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
    }

    /**
     * Returns -1 for a name the linked program does not actively use, and GL ignores glUniform
     * calls at location -1, so a missing uniform is silent.
     */
    fun uniform(program: Int, name: String) = GLES20.glGetUniformLocation(program, name)
}
