/*
 * Builds a vertical bar whose upper transparent child stretches over all height left free and
 * whose lower 48dp black row holds three 45dp image buttons (back, home, menu), separated and
 * flanked by four equal-weight spacers so they spread evenly across the width. Every constructor
 * runs initView, which gives each button a placeholder listener that plays the press animation and
 * shows a toast. The public setters reach a button through getBtn by index 1 to 3 to replace its
 * icon, listener or visibility, and they silently ignore any other index.
 */
package com.smart.play.api;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class BottomBar extends LinearLayout {
    /**
     * Set only in initView and read through getBtn, so the setters act on the same buttons that
     * were added to the row.
     */
    private ImageView back, home, menu;

    /**
     * Callback that setBtnOnClickListener calls after starting the press animation on the tapped
     * button.
     */
    public interface BtnOnClickListener {
        void onClick(View v);
    }

    public BottomBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * 创建按键
     */
    private ImageView createBtn(Context context, OnClickListener onClickListener) {
        ImageView iv = new ImageView(context);
        // The button is a square of 45dp, which is 90 px at density 2.0.
        int s = dpToPx(45);
        LayoutParams layoutParams = new LayoutParams(s, s);
        iv.setLayoutParams(layoutParams);
        iv.setBackgroundColor(Color.TRANSPARENT);
        iv.setOnClickListener(onClickListener);
        return iv;
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating; 45dp at
        // density 1.5 gives 67.5 + 0.5 = 68 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取按键
     *
     * @param part 按键位置 1=>返回键;2=>Home;3=>多任务
     */
    private ImageView getBtn(int part) {
        // Maps 1, 2 and 3 to back, home and menu; any other value falls through to null, which
        // each public setter checks before use.
        switch (part) {
            case 1:// 返回键
                return back;
            case 2:// Home
                return home;
            case 3:// 多任务,菜单键
                return menu;
        }
        return null;
    }

    /**
     * 获取空View
     */
    private View getView(Context context) {
        View ll = new View(context);
        int h = dpToPx(1);
        // Zero width with weight 1 makes every spacer take an equal share of the row width left
        // after the buttons; the 1dp height only keeps it non-empty.
        LayoutParams params = new LayoutParams(0, h, 1.0f);
        ll.setLayoutParams(params);
        return ll;
    }

    /**
     * 初始化程序
     */
    private void initView(Context context) {
        // Vertical orientation lets the weighted filler above push the button row to the bottom
        // edge.
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.TRANSPARENT);
        // Zero height with weight 1 makes the filler take all height not used by the fixed 48dp
        // row.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(48));
        LinearLayout ll = new LinearLayout(context);
        ll.setLayoutParams(params);
        ll.setBackgroundColor(Color.TRANSPARENT);
        // The filler is added before the row, so the row is always laid out beneath it.
        addView(ll);

        LinearLayout ll1 = new LinearLayout(context);
        ll1.setLayoutParams(params1);
        ll1.setOrientation(LinearLayout.HORIZONTAL);
        ll1.setBackgroundColor(Color.BLACK);
        ll1.setGravity(Gravity.CENTER);
        // View空白区
        ll1.addView(getView(context));
        // 左边的 View
        back = createBtn(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Placeholder until setBtnOnClickListener replaces this listener for the same
                // index.
                animateButton(v);
                Toast.makeText(BottomBar.this.getContext(), "please set click event on back key", Toast.LENGTH_SHORT).show();
            }
        });
        ll1.addView(back);
        // 左和中间的 View
        ll1.addView(getView(context));
        // 中间的 View
        home = createBtn(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateButton(v);
                Toast.makeText(BottomBar.this.getContext(), "please set click event on home key", Toast.LENGTH_SHORT).show();
            }
        });
        ll1.addView(home);
        // 右和中间的 View
        ll1.addView(getView(context));
        // 右边的 View
        menu = createBtn(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateButton(v);
                Toast.makeText(BottomBar.this.getContext(), "please set click event on menu key", Toast.LENGTH_SHORT).show();
            }
        });
        ll1.addView(menu);
        // 右边和后面的 View
        ll1.addView(getView(context));

        // The row is added last so it sits at the bottom of the vertical layout.
        addView(ll1);
    }

    /**
     * 动画按钮
     */
    private void animateButton(View button) {
        // 创建一个缩放动画：从原始大小缩小到0.8倍大小，再恢复到原始大小
        Animation scaleAnimation = new ScaleAnimation(
                1.0f, 0.8f,  // x轴上的起始和结束比例
                1.0f, 0.8f,  // y轴上的起始和结束比例
                Animation.RELATIVE_TO_SELF, 0.5f,  // x轴上的相对位置
                Animation.RELATIVE_TO_SELF, 0.5f); // y轴上的相对位置
        scaleAnimation.setDuration(200); // 动画持续时间（毫秒）
        scaleAnimation.setRepeatCount(1); // 重复次数
        // With one repeat in REVERSE mode the button shrinks to 0.8 around its centre over 200 ms
        // and grows back over another 200 ms, about 400 ms in all.
        scaleAnimation.setRepeatMode(Animation.REVERSE); // 重复模式

        // 开始动画
        button.startAnimation(scaleAnimation);

    }

    /**
     * 设置底部工具栏按钮背景颜色
     */
    public void setBarBackgroud(int color) {
        // Colors the whole bar; the button row keeps its own black background, so this color shows
        // only in the transparent filler above it.
        setBackgroundColor(color);
    }

    /**
     * 设置底部工具栏按钮显示与隐藏
     *
     * @param visibility VISIBLE, INVISIBLE, and GONE
     */
    public void setBarVisibility(int visibility) {
        setVisibility(visibility);
    }

    /**
     * 重新设置按键图标
     *
     * @param part 1=>返回键;2=>Home;3=>多任务
     * @param id   按键图标 id
     */
    public void setBtnIcon(int part, int id) {
        ImageView iv = getBtn(part);
        if (null != iv) {
            iv.setImageResource(id);
            // CENTER draws the icon at its own size in the middle of the 45dp square, without
            // scaling it.
            iv.setScaleType(ImageView.ScaleType.CENTER);
        }
    }

    /**
     * 设置按键点击事件
     */
    public void setBtnOnClickListener(int part, final BtnOnClickListener listener) {
        View iv = getBtn(part);
        if (null != iv) {
            // Replaces the placeholder toast listener; the wrapper keeps the press animation and
            // then forwards the click.
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateButton(v);
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * 设置按键显示与隐藏
     *
     * @param part       按键位置 1=>返回键;2=>Home;3=>多任务
     * @param visibility VISIBLE, INVISIBLE, and GONE
     */
    public void setBtnVisibility(int part, int visibility) {
        ImageView iv = getBtn(part);
        if (null != iv) {
            // GONE removes the button from the row, so the spacers share its space; INVISIBLE
            // keeps its 45dp slot empty.
            iv.setVisibility(visibility);
        }
    }
}
