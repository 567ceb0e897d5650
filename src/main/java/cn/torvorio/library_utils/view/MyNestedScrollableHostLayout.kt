/*
 * Wraps a single scrollable child placed inside a ViewPager2, so that the child rather than the
 * pager gets drags along the pager's axis while it can still scroll that way. On each intercept
 * pass, handleInterceptTouch finds the nearest ViewPager2 ancestor and checks the first child with
 * canScrollInDirection. It then toggles requestDisallowInterceptTouchEvent on the parent chain.
 * downX and downY carry the touch-down point from the down event to later move events.
 */
package cn.torvorio.library_utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.sign

class MyNestedScrollableHostLayout : FrameLayout {

    /**
     * Minimum movement in pixels before a move is treated as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)
        // Only the disallow flag is changed here; the returned result stays the default
        // FrameLayout one.
        return super.onInterceptTouchEvent(e)
    }

    fun canScrollInDirection(orientation: Int, delta: Float): Boolean {
        // delta follows the finger, so it is negated: a drag of dx = -30 gives direction 1, which
        // asks whether the content can scroll toward its end. Orientation 0 and 1 match
        // ViewPager2's horizontal and vertical constants.
        val direction = -sign(delta).toInt()
        return when (orientation) {
            0 -> getChild()?.canScrollHorizontally(direction) ?: false
            1 -> getChild()?.canScrollVertically(direction) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    fun handleInterceptTouch(ev: MotionEvent) {
        val viewPager = getParentViewPager()
        if (viewPager != null) {
            val orientation = viewPager.orientation
            // If the child cannot scroll either way on the pager axis, nothing is changed and the
            // pager handles the gesture as usual.
            if (canScrollInDirection(orientation, -1f) || canScrollInDirection(orientation, 1f)) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = ev.x
                        downY = ev.y
                        // The request travels up the parent chain to the ViewPager2, so the pager
                        // cannot take the gesture before its direction is known.
                        parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val dx = ev.x - downX
                        val dy = ev.y - downY
                        val isVpHorizontal = orientation == 0
                        // The component along the pager axis is halved, which favours the
                        // perpendicular reading. On a horizontal pager with slop 16, dx = 40 and
                        // dy = 25 give 20 and 25, so the gesture counts as perpendicular.
                        val scaledDx = abs(dx) * if (isVpHorizontal) .5f else 1f
                        val scaledDy = abs(dy) * if (isVpHorizontal) 1f else .5f
                        if (scaledDx > touchSlop || scaledDy > touchSlop) {
                            if (isVpHorizontal == (scaledDy > scaledDx)) {
                                // Gesture is perpendicular
                                parent.requestDisallowInterceptTouchEvent(false)
                            } else {
                                // Gesture is parallel
                                if (canScrollInDirection(
                                        orientation,
                                        if (isVpHorizontal) dx else dy
                                    )
                                ) {
                                    // The child can still scroll the way the finger moves, so the
                                    // pager is kept out; at the child's edge the pager may take
                                    // over.
                                    parent.requestDisallowInterceptTouchEvent(true)
                                } else {
                                    parent.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun getParentViewPager(): ViewPager2? {
        var parent2: View? = parent as? View
        // The climb stops at the first ViewPager2, or when a parent is not a View, in which case
        // null is returned.
        while (parent2 != null && parent2 !is ViewPager2) {
            parent2 = parent2.parent as? View
        }
        return parent2 as? ViewPager2
    }

    /**
     * Only the first child is considered; with no children, every scroll check is false.
     */
    private fun getChild(): View? = if (childCount > 0) getChildAt(0) else null
}
