/*
 * Checks under Robolectric that every generated view-binding class found in the compiled package
 * can inflate its layout. bindingClasses scans the class folder on disk and loads each binding by
 * name. The test calls each class's static inflate(LayoutInflater) by reflection and checks that
 * getRoot gives a View. It collects failures rather than stopping at the first, so one run reports
 * every broken layout.
 */
package com.briteno.android.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.briteno.android.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingsInflateTest {

    /** Every binding class of the build, read from the compiled package. */
    private fun bindingClasses(): List<Class<*>> {
        // The path is relative to the working directory; if the folder is absent, list() returns
        // null and the !! throws.
        val folder = File("target/classes/com/briteno/android/databinding")
        return folder.list()!!
            .filter { it.endsWith("Binding.class") }
            .map { Class.forName("com.briteno.android.databinding." + it.removeSuffix(".class")) }
    }

    @Test
    fun everyBindingInflatesItsLayoutWithAllItsViews() {
        // AppTheme is wrapped around the application so that theme attributes in the layouts
        // resolve.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        val classes = bindingClasses()

        for (binding in classes) {
            try {
                // The receiver is null because inflate is static; an exception inside it arrives
                // wrapped, which is why the message is taken from e.cause when present.
                val inflated = binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                assertTrue(binding.getMethod("getRoot").invoke(inflated) is View)
            } catch (e: Throwable) {
                failures += "${binding.simpleName}: ${(e.cause ?: e).message}"
            }
        }

        // This floor stops an empty or partial scan from passing the empty-failures check below.
        assertTrue(classes.size >= 112)
        // Comparing with an empty list puts every collected message into the assertion error.
        assertEquals(emptyList<String>(), failures)
    }
}
