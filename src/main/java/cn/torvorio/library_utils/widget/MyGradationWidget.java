/*
 * Implements a plus/minus stepper whose value lives in an EditText between two buttons. The
 * constructor reads XML attributes into the public fields and inflates the child layout.
 * onFinishInflate finds the children, wires the buttons to applyStep, attaches a TextWatcher that
 * clamps typed text, then calls refreshUi. refreshUi copies every field onto the views and ends
 * with applyStep(0), so each setter that calls it also re-clamps the shown value. The text is the
 * working value: applyStep reads it back, and each setText re-enters the watcher, which updates
 * currentValue and is the sole caller of notifyListener.
 */
package cn.torvorio.library_utils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.torvorio.library_utils.view_helper.MyLongClickRepeatEventHelper;

import java.math.BigDecimal;

import annotation.NonNull;
import annotation.Nullable;
import resources.R;

/**
 * 自定义的 加减控件
 */
public class MyGradationWidget extends LinearLayout {
    // limit max
    public boolean limitMaxEnabled;
    /**
     * Used only while limitMaxEnabled is true; integer mode truncates it before comparing, so 9.8
     * acts as 9.
     */
    public float maxValue;
    // limit min
    public boolean limitMinEnabled;
    /**
     * Used only while limitMinEnabled is true; when both limits are on, refreshUi swaps the pair
     * if max is below min.
     */
    public float minValue;

    /**
     * Added or subtracted on each press; integer mode truncates it, so 1.5 steps by 1 and 0.5
     * steps by 0.
     */
    public float stepValue;
    public float defaultValue;
    /**
     * The watcher keeps this in step with the shown text, but applyStep reads the text itself
     * rather than this field.
     */
    public float currentValue;


    public boolean decimalMode;
    /**
     * Here and in the later colour, drawable and size fields, -1 means unset and refreshUi leaves
     * that property alone; an opaque white colour is also -1 as an int.
     */
    public int dividerColor;
    public float dividerWidth;

    public String additionButtonTitle;
    public String subtractionButtonTitle;

    public int buttonTitleColor;
    public boolean buttonTitleBold;
    public int additionButtonDrawable;
    public int subtractionButtonDrawable;
    public boolean canEditValue;
    public int valueTextColor;
    public boolean valueTextBold;
    public float valueTextSize;
    public int backgroundResId;


    /**
     * These view fields are bound in onFinishInflate and are null before it runs.
     */
    public View additionButton;
    public View subtractionButton;
    public TextView additionTitle;
    public TextView subtractionTitle;
    public ImageView additionIcon;
    public ImageView subtractionIcon;
    public EditText valueEditText;
    public View leftDivider;
    public View rightDivider;


    /**
     * May be null, in which case value changes are not reported.
     */
    public ValueChangeListener valueChangeListener;

    public MyGradationWidget(Context context) {
        this(context, null);
    }

    public MyGradationWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyGradationWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Truncates toward zero, e.g. 1.3dp at density 2.0 gives 2.6, stored as 2 px.
     */
    public final int dipToPx(float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, getContext().getResources().getDisplayMetrics());
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyGradationWidget);
        limitMaxEnabled = (typedArray.getBoolean(R.styleable.MyGradationWidget_limitMaxEnabled, false));
        maxValue = (typedArray.getFloat(R.styleable.MyGradationWidget_maxValue, 0));
        limitMinEnabled = (typedArray.getBoolean(R.styleable.MyGradationWidget_limitMinEnabled, false));
        minValue = (typedArray.getFloat(R.styleable.MyGradationWidget_minValue, 0));
        stepValue = (typedArray.getFloat(R.styleable.MyGradationWidget_stepValue, 1));
        defaultValue = (typedArray.getFloat(R.styleable.MyGradationWidget_defaultValue, 0));
        currentValue = (typedArray.getFloat(R.styleable.MyGradationWidget_currentValue, 0));
        decimalMode = (typedArray.getBoolean(R.styleable.MyGradationWidget_decimalMode, false));
        dividerColor = (typedArray.getColor(R.styleable.MyGradationWidget_dividerColor, getContext().getResources().getColor(R.color.gradation_divider_color)));
        // Read as a pixel size; the default -1 keeps the divider widths from the layout.
        dividerWidth = (typedArray.getDimensionPixelSize(R.styleable.MyGradationWidget_dividerWidth, -1));
        additionButtonTitle = typedArray.getString(R.styleable.MyGradationWidget_additionButtonTitle);
        // An absent or empty title falls back to the built-in symbol; the same applies to the
        // subtraction title below.
        if (TextUtils.isEmpty(additionButtonTitle)) {
            additionButtonTitle = "＋";
        }
        subtractionButtonTitle = typedArray.getString(R.styleable.MyGradationWidget_subtractionButtonTitle);
        if (TextUtils.isEmpty(subtractionButtonTitle)) {
            subtractionButtonTitle = "－";
        }
        buttonTitleColor = (typedArray.getColor(R.styleable.MyGradationWidget_buttonTitleColor, -1));
        buttonTitleBold = (typedArray.getBoolean(R.styleable.MyGradationWidget_buttonTitleBold, false));
        additionButtonDrawable = (typedArray.getInteger(R.styleable.MyGradationWidget_additionButtonDrawable, -1));
        subtractionButtonDrawable = (typedArray.getInteger(R.styleable.MyGradationWidget_subtractionButtonDrawable, -1));
        canEditValue = (typedArray.getBoolean(R.styleable.MyGradationWidget_canEditValue, false));
        valueTextColor = (typedArray.getColor(R.styleable.MyGradationWidget_valueTextColor, -1));
        valueTextBold = (typedArray.getBoolean(R.styleable.MyGradationWidget_valueTextBold, false));
        valueTextSize = (typedArray.getDimensionPixelSize(R.styleable.MyGradationWidget_valueTextSize, -1));
        backgroundResId = (typedArray.getInteger(R.styleable.MyGradationWidget_background, R.drawable.gradation_widget_background));
        typedArray.recycle();
        // do inflate
        LayoutInflater.from(context).inflate(R.layout.my_gradation_widget, this, true);
    }

    //===============================获取属性区域======================================================================

    public boolean isLimitMaxEnabled() {
        return limitMaxEnabled;
    }


    public boolean isLimitMinEnabled() {
        return limitMinEnabled;
    }



    /**
     * The flags report the value sitting at or beyond an enabled limit, e.g. max 10 with value 10
     * gives flagMax true. The int argument truncates, so 2.9 is passed as 2.
     */
    public final void notifyListener() {
        ValueChangeListener listener = valueChangeListener;
        if (null != listener) {
            boolean flagMax = limitMaxEnabled && currentValue >= maxValue;
            boolean flagMin = limitMinEnabled && currentValue <= minValue;
            listener.onValueChanged(this, decimalMode, currentValue, (int) currentValue, flagMax, flagMin);
        }
    }


    /**
     * type 1 adds stepValue, type 2 subtracts it, and any other value only normalizes. The start
     * value is parsed from the text; the result is clamped to the enabled limits and written back,
     * which re-enters the text watcher.
     */
    public final void applyStep(int type) {
        String tmpValue = "";
        float tmp = getCurrentFloatValue();
        switch (type) {
            case 1:
                if (decimalMode) {
                    // Built from each float's string form, so 0.1 plus 0.2 sums to exactly 0.3
                    // before converting back, without binary rounding in the addition.
                    BigDecimal dValue = new BigDecimal(tmp + tmpValue);
                    BigDecimal dSteper = new BigDecimal(stepValue + tmpValue);
                    tmp = dValue.add(dSteper).floatValue();
                } else {
                    // Both operands are truncated first, e.g. text 3.9 with step 2.5 gives 3 + 2 =
                    // 5.
                    tmp = ((int) tmp) + (int) stepValue;
                }
                break;
            case 2:
                if (decimalMode) {
                    BigDecimal dValue = new BigDecimal(tmp + tmpValue);
                    BigDecimal dSteper = new BigDecimal(stepValue + tmpValue);
                    tmp = dValue.subtract(dSteper).floatValue();
                } else {
                    tmp = ((int) tmp) - ((int) stepValue);
                }
                break;
            default:
                if (!decimalMode) {
                    tmp = (int) tmp;
                }
                break;
        }
        // Taken before clamping and used only by the integer branch.
        int tmpInt = (int) tmp;
        if (decimalMode) {
            // Min is applied before max, e.g. with min 0 and max 10, -0.5 becomes 0 and 10.2
            // becomes 10.
            if (limitMinEnabled) {
                if (tmp <= minValue) {
                    tmp = minValue;
                }
            }
            if (limitMaxEnabled) {
                if (tmp >= maxValue) {
                    tmp = maxValue;
                }
            }
        } else {
            // Clamped against truncated limits, e.g. max 4.7 caps 5 at 4.
            if (limitMinEnabled) {
                if (tmpInt <= (int) minValue) {
                    tmpInt = (int) minValue;
                }
            }
            if (limitMaxEnabled) {
                if (tmpInt >= (int) maxValue) {
                    tmpInt = (int) maxValue;
                }
            }
            tmp = tmpInt;
        }
        currentValue = tmp;
        setCurrentAndShowValue(tmp);
        if (canEditValue) {
            try {
                valueEditText.setSelection(valueEditText.getText().length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 恢复到默认值
     */
    public void resetToDefault() {
        // Not clamped here; the text watcher clamps the shown default and notifies the listener.
        setCurrentAndShowValue(defaultValue);
    }


    public final int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getContext().getResources().getDisplayMetrics());
    }

    /**
     * Pushes every field onto the child views. The whole body sits in one try, so an exception,
     * such as one from views not yet bound, stops the remaining steps and is ignored.
     */
    public final void refreshUi() {
        try {
            if (dividerColor != -1) {
                leftDivider.setBackgroundColor(dividerColor);
                rightDivider.setBackgroundColor(dividerColor);
            }

            if (dividerWidth != -1) {
                leftDivider.getLayoutParams().width = (int) dividerWidth;
                rightDivider.getLayoutParams().width = (int) dividerWidth;
            }
            additionTitle.setText(additionButtonTitle);
            subtractionTitle.setText(subtractionButtonTitle);
            if (buttonTitleColor != -1) {
                additionTitle.setTextColor(buttonTitleColor);
                subtractionTitle.setTextColor(buttonTitleColor);
            }

            if (buttonTitleBold) {
                additionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                subtractionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                additionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                subtractionTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // drawable
            if (additionButtonDrawable != -1) {
                additionIcon.setImageResource(additionButtonDrawable);
            }
            if (subtractionButtonDrawable != -1) {
                subtractionIcon.setImageResource(subtractionButtonDrawable);
            }
            // value control
            if (canEditValue) {
                // When editing is off, the field is disabled and gets no input type, so the value
                // changes only through the buttons and setters.
                if (decimalMode) {
                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                } else {
                    valueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                valueEditText.setEnabled(true);
            } else {
                valueEditText.setInputType(InputType.TYPE_NULL);
                valueEditText.setEnabled(false);
            }
            if (valueTextColor != -1) {
                valueEditText.setTextColor(valueTextColor);
            }
            if (valueTextBold) {
                valueEditText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                valueEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (valueTextSize != -1) {
                // The size was read in pixels, so it is applied in pixels rather than sp.
                valueEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            }
            //background
            MyGradationWidget.super.setBackground(getContext().getResources().getDrawable(backgroundResId));
            // value check
            if (limitMaxEnabled && limitMinEnabled) {
                // Swapped only when both limits are enabled, e.g. max 1 and min 5 become max 5 and
                // min 1.
                if (maxValue < minValue) {
                    float tmp = maxValue;
                    maxValue = minValue;
                    minValue = tmp;
                }
            }
            // Re-parses the text and clamps it to the current settings, so changing a limit or the
            // mode also corrects the shown value.
            applyStep(0);
        } catch (Exception e) {
        }
    }

    /**
     * Integer mode shows the truncated value, e.g. 2.9 as 2. setText fires the text watcher, which
     * may clamp again and then notifies the listener.
     */
    private void setCurrentAndShowValue(float value) {
        currentValue = value;
        if (decimalMode) {
            valueEditText.setText(value + "");
        } else {
            valueEditText.setText(((int) value) + "");
        }
        if (canEditValue) {
            try {
                // Places the caret after the new text so that further typing appends to it.
                valueEditText.setSelection(valueEditText.getText().length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Empty or unparsable text, such as a lone minus sign, reads as 0.
     */
    public float getCurrentFloatValue() {
        String value = valueEditText.getText().toString();
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public int getCurrentIntValue() {
        return (int) getCurrentFloatValue();
    }

    public EditText getEditText() {
        return valueEditText;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        additionButton = findViewById(R.id.addition_button);
        subtractionIcon = (ImageView) findViewById(R.id.subtraction_icon);
        subtractionTitle = (TextView) findViewById(R.id.subtraction_title);
        rightDivider = findViewById(R.id.right_divider);
        valueEditText = (EditText) findViewById(R.id.value_edit_text);
        leftDivider = findViewById(R.id.left_divider);
        subtractionButton = findViewById(R.id.subtraction_button);
        additionIcon = (ImageView) findViewById(R.id.addition_icon);
        additionTitle = (TextView) findViewById(R.id.addition_title);

        // event binder
        additionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStep(1);
            }
        });
        // Each repeat reported for a held button performs a click, so holding the button steps the
        // value repeatedly through the click listener above.
        MyLongClickRepeatEventHelper.attach(additionButton, new MyLongClickRepeatEventHelper.RepeatListener() {
            @Override
            public void onRepeat(View view, int repeat) {
                view.performClick();
            }
        });
        subtractionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                applyStep(2);
            }
        });
        MyLongClickRepeatEventHelper.attach(subtractionButton, new MyLongClickRepeatEventHelper.RepeatListener() {
            @Override
            public void onRepeat(View view, int repeat) {
                view.performClick();
            }
        });
        valueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs for typing and for every programmatic setText. A clamp rewrites the text,
                // which re-enters this method with an in-range value that is then stored and
                // reported, so the returns below skip only the outer notification.
                try {
                    float tmp;
                    if (decimalMode) {
                        tmp = getCurrentFloatValue();
                        if (MyGradationWidget.this.limitMaxEnabled) {
                            // Decimal mode compares untruncated values, e.g. with max 5, typed 5.5
                            // is rewritten as 5.0.
                            if (tmp > maxValue) {
                                currentValue = maxValue;
                                setCurrentAndShowValue(maxValue);
                                return;
                            }
                        }
                        if (MyGradationWidget.this.limitMinEnabled) {
                            // With a min above 0, clearing the field parses as 0 and is rewritten
                            // to min at once.
                            if (tmp < minValue) {
                                currentValue = minValue;
                                setCurrentAndShowValue(minValue);
                                return;
                            }
                        }
                        currentValue = tmp;
                    } else {
                        // Compared after truncation, e.g. typed "3.7" is checked and stored as 3.
                        // The limits are truncated too, as in applyStep, because the text can only
                        // show a truncated limit.
                        tmp = getCurrentIntValue();
                        if (MyGradationWidget.this.limitMaxEnabled) {
                            if (tmp > (int) maxValue) {
                                currentValue = maxValue;
                                setCurrentAndShowValue(maxValue);
                                return;
                            }
                        }
                        if (MyGradationWidget.this.limitMinEnabled) {
                            if (tmp < (int) minValue) {
                                currentValue = minValue;
                                setCurrentAndShowValue(minValue);
                                return;
                            }
                        }
                        currentValue = tmp;
                    }
                    // Reached only for in-range values, so the listener always sees the value
                    // after any clamping.
                    notifyListener();
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Shows the attribute value first so that refreshUi's applyStep(0) has text to read and
        // clamp.
        setCurrentAndShowValue(currentValue);
        refreshUi();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置增加控件的文本
     */
    public void setAdditionButtonTitle(String additionButtonTitle) {
        // Like most setters below, this stores the field and runs refreshUi, which reapplies all
        // settings and re-clamps the value.
        this.additionButtonTitle = additionButtonTitle;
        refreshUi();
    }

    /**
     * Overloads View.setBackground with a resource id, which refreshUi turns into a Drawable.
     */
    public void setBackground(int resid) {
        this.backgroundResId = resid;
        refreshUi();
    }


    /**
     * 设置控件标题为粗体或者常规体
     */
    public void setButtonTitleBold(boolean buttonTitileBlod) {
        this.buttonTitleBold = buttonTitileBlod;
        refreshUi();
    }

    /**
     * 设置控件的文本颜色
     */
    public void setButtonTitleColor(int buttonTitleColor) {
        this.buttonTitleColor = buttonTitleColor;
        refreshUi();
    }

    /**
     * 设置增加控件的ICON
     */
    public void setButtonTitleDrawable(int additionButtonDrawable) {
        this.additionButtonDrawable = additionButtonDrawable;
        refreshUi();
    }

    /**
     * 设置是否可以编辑值
     */
    public void setCanEditValue(boolean canEditValue) {
        this.canEditValue = canEditValue;
        refreshUi();
    }

    /**
     * 设置当前值
     */
    public void setCurrentValue(float currentValue) {
        // The watcher clamps the shown value and refreshUi clamps it again, e.g. 15 with max 10
        // ends as 10.
        this.currentValue = currentValue;
        setCurrentAndShowValue(currentValue);
        refreshUi();
    }

    /**
     * 设置默认值
     */
    public void setDefaultValue(float defaultValue) {
        // Only stored; it takes effect when resetToDefault is called.
        this.defaultValue = defaultValue;
        refreshUi();
    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        refreshUi();
    }

    /**
     * 设置分割线的宽度
     *
     * @param dividerWidth 宽度, 单位为像素
     */
    public void setDividerWidth(float dividerWidth) {
        this.dividerWidth = dividerWidth;
        refreshUi();
    }

    /**
     * 是否设置最大值
     */
    public void setLimitMaxValue(boolean limitMaxEnabled) {
        this.limitMaxEnabled = limitMaxEnabled;
        refreshUi();
    }

    /**
     * 是否设置最小值
     */
    public void setLimitMinValue(boolean limitMinEnabled) {
        this.limitMinEnabled = limitMinEnabled;
        refreshUi();
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        refreshUi();
    }

    /**
     * 设置最小值
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        refreshUi();
    }

    /**
     * 设置值变化的监听事件
     */
    public void setOnEventListener(ValueChangeListener onEventListener) {
        // No refresh and no immediate callback; the listener hears only later text changes.
        this.valueChangeListener = onEventListener;
    }

    /**
     * 设置步进值 ， 举个例子， stepValue = 2，每增加或者减少一次，加减2
     */
    public void setStepValue(float stepValue) {
        this.stepValue = stepValue;
        refreshUi();
    }

    /**
     * 设置减少的ICON
     */
    public void setSubtractionButtonDrawable(int subtractionButtonDrawable) {
        this.subtractionButtonDrawable = subtractionButtonDrawable;
        refreshUi();
    }

    /**
     * 设置减少的文本
     */
    public void setSubtractionButtonTitle(String subtractionButtonTitle) {
        this.subtractionButtonTitle = subtractionButtonTitle;
        refreshUi();
    }

    /**
     * 设置值为粗体或者常规体
     */
    public void setValueTextBold(boolean valueTextBold) {
        this.valueTextBold = valueTextBold;
        refreshUi();
    }

    /**
     * 设置值的颜色
     */
    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
        refreshUi();
    }

    /**
     * 是设置为小数还是整数
     */
    public void setValueType(boolean decimalMode) {
        this.decimalMode = decimalMode;
        // Switching to integer mode truncates the shown value through refreshUi, e.g. 2.5 becomes
        // 2.
        refreshUi();
    }

    public interface ValueChangeListener {

        /**
         * Receives the widget, its mode, the value as a float and as a truncated int, and whether
         * it sits at an enabled max or min.
         */
        void onValueChanged(@NonNull MyGradationWidget gradationWidget, boolean decimalMode, float newValue, int newValueInt, boolean flagMax, boolean flagMin);
    }

}
