package app.util3;

import android.graphics.Color;

import java.util.Random;

/**
 * 颜色工具
 */
public class ColorUtils {

    /**
     * 提取每个通道的值，示例：
     * <pre>
     *  int[] vals = ColorUtils.splitArgb(color);
     *  Log.d("TAG", "Alpha: " + vals[0]);
     *  Log.d("TAG", "Red: " + vals[1]);
     *  Log.d("TAG", "Green: " + vals[2]);
     *  Log.d("TAG", "Blue: " + vals[3]);
     * </pre>
     */
    public static int[] splitArgb(int color) {

        int mask = 0x000000FF;

        // >> is an arithmetic shift, so the mask is needed after shifting. For example 0x80FF0000
        // >> 24 is 0xFFFFFF80, which masks to 0x80.
        return new int[] {(color >> 24) & mask, (color >> 16) & mask, (color >> 8) & mask, color & mask};
    }

    /**
     * 按比例设置颜色的透明度
     * @param multiAlpha 传入小数  如 0.5的透明度
     */
    public static int applyAlphaRatio(int color, float multiAlpha) {

        // 取出透明度代表的值
        int alpha = (int) (multiAlpha * 255);

        // 融合color 透明度
        return withAlpha(color, alpha);
    }

    /**
     * 改变指定颜色的透明度
     * @param alpha 透明度 0 - 255
     */
    public static int withAlpha(int color, int alpha) {

        int minAlpha = 0;
        int maxAlpha = 0xFF;

        // Alpha is clamped to 0-255: -5 becomes 0 and 300 becomes 255.
        alpha = Math.min(maxAlpha, Math.max(minAlpha, alpha));

        // 将传入的alpha保存到 color的 alpha区域
        int newColor = (alpha << 24);

        int mask = 0x00FFFFFF;

        // The RGB channels are kept and the old alpha byte is replaced.
        return newColor | (color & mask);
    }

    /**
     * 加深颜色
     *
     * @param oriClr
     * @return
     */
    public static int deepenColor(int oriClr) {

        // Hue, Saturation, Value
        float hsv[] = new float[3];

        // HSVToColor returns a fully opaque color, so the input alpha is lost.
        Color.colorToHSV(oriClr, hsv);

        hsv[1] += 0.1f; // increase saturation

        hsv[2] -= 0.1f; // decrease value

        return Color.HSVToColor(hsv);
    }


    public int lightenColor(int oriClr) {
        // Hue, Saturation, Value
        float hsv[] = new float[3];
        Color.colorToHSV(oriClr, hsv);
        hsv[1] -= 0.1f; // decrease saturation
        hsv[2] += 0.1f; // increase value
        return Color.HSVToColor(hsv);
    }

    /**
     * 提取每个通道，示例：
     * <pre>
     *  int[] vals = ColorUtils.splitRgb(color);
     *  Log.d("TAG", "Red: " + vals[0]);
     *  Log.d("TAG", "Green: " + vals[1]);
     *  Log.d("TAG", "Blue: " + vals[2]);
     * </pre>
     */
    public static int[] splitRgb(int color) {

        // Alpha is ignored; only the three colour channels are returned.
        return new int[] {(color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, color & 0xFF};
    }

    /**
     * 三原色均随机值
     * @return
     */
    public static int randomRgbColor() {

        Random random = new Random();

        return Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * 四通道均随机值
     * @return
     */
    public static int randomArgbColor() {

        Random random = new Random();

        return Color.argb(random.nextInt(256), random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * 随机调整颜色的饱和度和明度：随机地提高饱和度并降低明度，或降低饱和度并提高明度。
     *
     * @param oriClr original color
     * @param min 偏移量下限
     * @param max 偏移量上限
     * @return the shifted color.
     */
    public static int randomHsvShift(int oriClr, float min, float max) {

        // [Hue, Saturation, Value]
        float hsv[] = new float[3];

        Color.colorToHSV(oriClr, hsv);

        Random random = new Random();

        // The two offsets are drawn independently, each uniform in [min, max).
        float s = random.nextFloat() * (max - min) + min;

        float v = random.nextFloat() * (max - min) + min;

        // Saturation and value always move in opposite directions. The coin flip picks which one
        // rises.
        if (random.nextBoolean()) {

            hsv[1] += s;

            hsv[2] -= v;

        } else {

            hsv[1] -= s;

            hsv[2] += v;
        }

        return Color.HSVToColor(hsv);
    }
}
