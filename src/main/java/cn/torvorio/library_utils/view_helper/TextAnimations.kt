package cn.torvorio.library_utils.view_helper

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.widget.TextView

/**
 * 将 TextView 中的数字从 startValue 动画到 endValue，显示时保留两位小数。
 * 支持打断：再次调用会取消上一次动画，未指定 startValue 时从当前显示的值继续。
 * 这是全局函数，可在项目任意位置调用。
 *
 * @param textView 要更新的 TextView。
 * @param startValue 动画起始值，为 null 时取当前文本的数值（无法解析时为 0）。
 * @param endValue 动画目标值。
 * @param totalDurationMillis 动画总时长（默认1000ms，为 null 时同样为1000ms）。
 */
fun animateTextNumber(
    textView: TextView,
    startValue: Float? = null,
    endValue: Float,
    totalDurationMillis: Long? = 1000,
) {
    // 取消之前的动画（简单实现：使用tag标记和取消）
    try {
        // The running animator is kept in the view's tag so a new call can cancel it; a tag of
        // another type is ignored here but replaced below.
        val previous = textView.tag as? ValueAnimator
        if (previous != null) {
            previous.cancel()
            textView.tag = null
        }
    } catch (ignore: Exception) {
    }

    // 如果没指定start，就从当前文本值开始（支持打断）
    val start = startValue ?: textView.text.toString().toFloatOrNull() ?: 0f

    // 创建新动画
    val animator = ValueAnimator.ofFloat(start, endValue)
    animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
        private val floatEvaluator = FloatEvaluator()
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val fraction = animation.animatedFraction.toFloat()
            // Bounds are fixed when the call starts; e.g. start 0, end 10 and fraction 0.25 show
            // "2.50".
            val value = floatEvaluator.evaluate(fraction, start, endValue)
            textView.text = String.format("%.2f", value)
        }
    })

    textView.tag = animator

    // A null duration falls back to the same 1000 ms as the default.
    animator.setDuration(totalDurationMillis ?: 1000L)

    animator.start()
}
