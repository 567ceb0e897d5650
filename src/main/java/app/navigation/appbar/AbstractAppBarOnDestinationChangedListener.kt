/*
 * Updates an app bar whenever the `NavController` destination changes. It sets the title from the
 * destination label and chooses between no icon, a drawer icon and an up arrow. Subclasses apply
 * the title and icon through the two abstract setters. The openable layout is held weakly, and the
 * listener unregisters itself once that layout has been collected. One `DrawerArrowDrawable` and
 * its current animator persist across calls, so later changes animate from wherever the icon
 * currently is.
 */
package app.navigation.appbar

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.customview.widget.Openable
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.R
import java.lang.ref.WeakReference

/**
 * Keeps an app bar's title and navigation icon in sync with the
 * [NavController]'s current destination.
 */
public abstract class AbstractAppBarOnDestinationChangedListener(
    protected val context: Context,
    private val configuration: AppBarConfiguration
) : NavController.OnDestinationChangedListener {

    /**
     * Null when the configuration has no openable layout; a non-null reference whose target is
     * gone means something else.
     */
    private val openableLayoutRef: WeakReference<Openable>? =
        configuration.openableLayout?.let { WeakReference(it) }

    /**
     * Kept so a running animation can be cancelled before a new one starts.
     */
    private var arrowAnimator: ValueAnimator? = null
    /**
     * Created lazily on the first `animateArrow` call and reused afterwards.
     */
    private var drawerArrowDrawable: DrawerArrowDrawable? = null

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        if (destination is FloatingWindow) {
            // Don't change the title or navigation for FloatingWindow destinations
            return
        }
        val openableLayout = openableLayoutRef?.get()
        // A reference that was set but now returns null means the layout was collected; a null
        // reference only means there never was one.
        if (openableLayoutRef != null && openableLayout == null) {
            // The openable layout is gone, so stop listening to the NavController
            controller.removeOnDestinationChangedListener(this)
            return
        }
        // `fillInLabel` fills the label with values from the arguments; when it returns null, the
        // previous title stays.
        val label = destination.fillInLabel(context, arguments)
        if (label != null) {
            setNavigationTitle(label)
        }
        val isTopLevelDestination = configuration.isTopLevelDestination(destination)
        // With no openable layout, a top-level destination shows no icon. With a layout, a
        // top-level destination gets the drawer icon. Every other destination gets the up arrow.
        if (openableLayout == null && isTopLevelDestination) {
            setNavigationIcon(null, 0)
        } else {
            val shouldAnimate = openableLayout != null && isTopLevelDestination
            animateArrow(shouldAnimate)
        }
    }

    /**
     * Called when the destination changes with the new navigation icon and its content description.
     */
    protected abstract fun setNavigationIcon(icon: Drawable?, @StringRes contentDescription: Int)

    /**
     * Called with the destination's label when the destination changes.
     */
    protected abstract fun setNavigationTitle(title: CharSequence?)

    /**
     * `progress` is set by reflection through `ObjectAnimator`, which lint cannot verify.
     */
    @SuppressLint("ObjectAnimatorBinding")
    protected fun animateArrow(shouldAnimate: Boolean) {
        // On the first call the drawable jumps straight to its end state instead of animating from
        // a default value.
        val initialNeeded: Boolean = drawerArrowDrawable == null
        if (drawerArrowDrawable == null) {
            drawerArrowDrawable = DrawerArrowDrawable(context)
        }
        drawerArrowDrawable?.let {
            setNavigationIcon(it, if (shouldAnimate) {
                R.string.nav_app_bar_open_drawer_description
            } else {
                R.string.nav_app_bar_navigate_up_description
            })
            // `DrawerArrowDrawable` progress 0 draws the drawer icon and 1 draws the back arrow.
            val endValue: Float
            if (shouldAnimate) {
                endValue = 0f
            } else {
                endValue = 1f
            }
            if (initialNeeded) {
                it.progress = endValue
            } else {
                val startValue = it.getProgress()
                // Cancelling first stops two animators from driving `progress` at once; the new
                // one starts from the current value, for example from 0.4 up to 1.
                arrowAnimator?.cancel()
                arrowAnimator = ObjectAnimator.ofFloat(it, "progress", startValue, endValue).apply {
                    this.start()
                }
            }
        }
    }
}
