/*
 * Gives plan activities a lazily created LibGdxComponent bound to the activity and its lifecycle.
 * Activity results and window focus changes are forwarded to it after the superclass handles them.
 */
package pl.norririo.treespot.componentPlan3D.activity

import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.badlogic.gdx.backends.android.LibGdxComponent

abstract class BasePlanActivity : AppCompatActivity() {
    protected val libGdxComponent by lazy { LibGdxComponent(this, lifecycle) }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        libGdxComponent.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        libGdxComponent.onWindowFocusChanged(hasFocus)
    }
}
