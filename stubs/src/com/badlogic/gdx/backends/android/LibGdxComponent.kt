// Stand-in for the libGDX Android backend's LibGdxComponent (the part that shows an
// ApplicationListener in a GL view of an activity and follows the activity's lifecycle). No served
// libGDX has it, and no GL surface can run here, so this one runs the listener on libGDX's served
// headless backend (gdx-backend-headless with the desktop natives): the listener's own code
// (loading models, fonts and textures, levels, picking, camera, navigation) runs whole, while GL
// calls go to a GL20 that draws nothing. As on Android, internal files are the app's assets, the
// application type is Android, and the graphics size and density are the view's.
package com.badlogic.gdx.backends.android

import android.app.Activity
import android.content.Intent
import android.content.res.AssetManager
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.badlogic.gdx.Application
import com.badlogic.gdx.ApplicationListener
import com.badlogic.gdx.Files
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.Graphics
import com.badlogic.gdx.backends.headless.HeadlessApplication
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration
import com.badlogic.gdx.backends.headless.HeadlessFiles
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.GL20
import com.badlogic.gdx.utils.GdxRuntimeException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicInteger

/**
 * Hosts one ApplicationListener for an activity: initializeForView gives the view to show it in.
 * The listener is created once the view has a size, is paused and resumed with the activity and
 * is disposed when the activity is destroyed.
 */
class LibGdxComponent(private val activity: Activity, lifecycle: Lifecycle) {

    private var application: HeadlessApplication? = null
    private var host: HostListener? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> application?.postRunnable { host?.pause() }
                Lifecycle.Event.ON_RESUME -> application?.postRunnable { host?.resume() }
                Lifecycle.Event.ON_DESTROY -> application?.exit()
                else -> Unit
            }
        })
    }

    /**
     * Returns the view that shows the listener; the listener starts when the view is first laid
     * out with a size.
     */
    fun initializeForView(listener: ApplicationListener): View {
        val graphics = ViewGraphics(activity.resources.displayMetrics.density)
        val host = HostListener(listener, graphics, AssetFiles(activity.assets), headlessGl())
        this.host = host
        return object : FrameLayout(activity) {
            override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
                super.onSizeChanged(w, h, oldw, oldh)
                if (w <= 0 || h <= 0) return
                graphics.viewWidth = w
                graphics.viewHeight = h
                val running = application
                if (running == null) {
                    application = HostApplication(host)
                    application?.postRunnable { host.resize(w, h) }
                } else {
                    running.postRunnable { host.resize(w, h) }
                }
            }
        }
    }

    /**
     * The Android backend passes activity results to the event listeners registered with it; the
     * plan registers none.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * The Android backend uses focus to restore immersive mode and sound; there is neither here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    /**
     * The headless application, reporting itself as Android, as the real backend does.
     */
    private class HostApplication(host: HostListener) :
        HeadlessApplication(host, HeadlessApplicationConfiguration()) {
        override fun getType(): Application.ApplicationType = Application.ApplicationType.Android
        override fun getGraphics(): Graphics = Gdx.graphics
        override fun getFiles(): Files = Gdx.files
    }

    /**
     * Wraps the listener: on the render thread, before create, it puts the view's graphics, the
     * asset files and the GL in place of the headless ones. While paused it renders nothing, as
     * the Android backend stops its GL thread.
     */
    private class HostListener(
        private val listener: ApplicationListener,
        private val graphics: ViewGraphics,
        private val files: Files,
        private val gl: GL20
    ) : ApplicationListener {
        override fun create() {
            graphics.timing = Gdx.graphics
            Gdx.graphics = graphics
            Gdx.files = files
            Gdx.gl = gl
            Gdx.gl20 = gl
            listener.create()
        }

        @Volatile
        private var paused = false

        override fun resize(width: Int, height: Int) = listener.resize(width, height)

        override fun render() {
            if (!paused) listener.render()
        }

        override fun pause() {
            paused = true
            listener.pause()
        }

        override fun resume() {
            paused = false
            listener.resume()
        }

        override fun dispose() = listener.dispose()
    }

    /**
     * Graphics of the view: its size in pixels and the screen density; frame timing comes from the
     * headless loop.
     */
    private class ViewGraphics(private val screenDensity: Float) : MockGraphics() {
        @Volatile
        var viewWidth = 0

        @Volatile
        var viewHeight = 0
        var timing: Graphics? = null

        override fun getWidth() = viewWidth
        override fun getHeight() = viewHeight
        override fun getBackBufferWidth() = viewWidth
        override fun getBackBufferHeight() = viewHeight
        override fun getDensity() = screenDensity
        override fun getPpiX() = 160f * screenDensity
        override fun getPpiY() = 160f * screenDensity
        override fun getPpcX() = getPpiX() / 2.54f
        override fun getPpcY() = getPpiY() / 2.54f
        override fun getBufferFormat() = Graphics.BufferFormat(8, 8, 8, 8, 16, 0, 0, false)
        override fun getGL20(): GL20 = Gdx.gl20
        override fun getDeltaTime() = timing?.deltaTime ?: 0f
        override fun getRawDeltaTime() = timing?.rawDeltaTime ?: 0f
        override fun getFramesPerSecond() = timing?.framesPerSecond ?: 0
        override fun getFrameId() = timing?.frameId ?: 0
    }

    /**
     * Internal files are the app's assets, as on Android; other file types are the headless
     * backend's.
     */
    private class AssetFiles(private val assets: AssetManager) : Files {
        private val headless = HeadlessFiles()

        override fun getFileHandle(path: String, type: Files.FileType): FileHandle =
            if (type == Files.FileType.Internal) internal(path) else headless.getFileHandle(path, type)

        override fun classpath(path: String): FileHandle = headless.classpath(path)
        override fun internal(path: String): FileHandle = AssetFileHandle(assets, path)
        override fun external(path: String): FileHandle = headless.external(path)
        override fun absolute(path: String): FileHandle = headless.absolute(path)
        override fun local(path: String): FileHandle = headless.local(path)
        override fun getExternalStoragePath(): String = headless.externalStoragePath
        override fun isExternalStorageAvailable() = headless.isExternalStorageAvailable
        override fun getLocalStoragePath(): String = headless.localStoragePath
        override fun isLocalStorageAvailable() = headless.isLocalStorageAvailable
    }

    /**
     * A file of the app's assets, read through the Android AssetManager.
     */
    private class AssetFileHandle(private val assets: AssetManager, path: String) :
        FileHandle(path.replace('\\', '/'), Files.FileType.Internal) {

        override fun read(): InputStream = try {
            assets.open(path())
        } catch (e: IOException) {
            throw GdxRuntimeException("Error reading file: ${path()} (Internal)", e)
        }

        override fun exists(): Boolean = isFile() || isDirectory

        override fun isDirectory(): Boolean =
            !isFile() && (path().isEmpty() || assets.list(path())?.isNotEmpty() == true)

        override fun length(): Long = if (isFile()) read().use { it.readBytes().size.toLong() } else 0L

        override fun list(): Array<FileHandle> =
            (assets.list(path()) ?: emptyArray()).map { child(it) }.toTypedArray()

        override fun child(name: String): FileHandle =
            AssetFileHandle(assets, if (path().isEmpty()) name else File(file, name).path)

        override fun sibling(name: String): FileHandle = parent().child(name)

        override fun parent(): FileHandle = AssetFileHandle(assets, file.parent ?: "")

        override fun file(): File = file

        private fun isFile(): Boolean = try {
            assets.open(path()).close()
            true
        } catch (e: IOException) {
            false
        }
    }

    private companion object {
        /**
         * A GL20 that draws nothing: it hands out object names, reports every shader and program
         * as built, offers every uniform and gives usual ES 2.0 limits.
         */
        fun headlessGl(): GL20 {
            val names = AtomicInteger(1)
            return Proxy.newProxyInstance(GL20::class.java.classLoader, arrayOf(GL20::class.java)) { _, method, args ->
                answer(method, args, names)
            } as GL20
        }

        private fun answer(method: Method, args: Array<Any?>?, names: AtomicInteger): Any? = when (method.name) {
            "glGenBuffer", "glGenTexture", "glGenFramebuffer", "glGenRenderbuffer",
            "glCreateShader", "glCreateProgram", "glGetUniformLocation" -> names.getAndIncrement()
            "glGenBuffers", "glGenTextures", "glGenFramebuffers", "glGenRenderbuffers" -> {
                val buffer = args!![1] as IntBuffer
                for (i in 0 until (args[0] as Int)) buffer.put(buffer.position() + i, names.getAndIncrement())
                null
            }
            "glGetShaderiv", "glGetProgramiv" -> {
                val built = args!![1] == GL20.GL_COMPILE_STATUS || args[1] == GL20.GL_LINK_STATUS
                (args[2] as IntBuffer).put(0, if (built) 1 else 0)
                null
            }
            "glGetIntegerv" -> {
                (args!![1] as IntBuffer).put(0, limit(args[0] as Int))
                null
            }
            "glGetAttribLocation" -> -1
            "glCheckFramebufferStatus" -> GL20.GL_FRAMEBUFFER_COMPLETE
            "glGetString" -> if (args!![0] == GL20.GL_VERSION) "OpenGL ES 2.0" else ""
            "glGetShaderInfoLog", "glGetProgramInfoLog" -> ""
            else -> when (method.returnType) {
                Int::class.javaPrimitiveType -> 0
                Boolean::class.javaPrimitiveType -> false
                Float::class.javaPrimitiveType -> 0f
                else -> null
            }
        }

        private fun limit(name: Int): Int = when (name) {
            GL20.GL_MAX_TEXTURE_IMAGE_UNITS, GL20.GL_MAX_COMBINED_TEXTURE_IMAGE_UNITS -> 16
            GL20.GL_MAX_VERTEX_ATTRIBS -> 16
            GL20.GL_MAX_TEXTURE_SIZE, GL20.GL_MAX_RENDERBUFFER_SIZE -> 4096
            else -> 0
        }
    }
}
