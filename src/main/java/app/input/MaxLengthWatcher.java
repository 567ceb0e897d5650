/*
 * Caps a field's content: the text is first cut to maxLength characters, then characters are
 * dropped from the end while StringUtils.getByteLength still reports more than maxLength. The
 * field is rewritten only if that changed it. Constructors given a view also schedule a re-set of
 * its text so that existing content is trimmed.
 */
package app.input;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.util3.StringUtils;

/**
 * 输入最大字符串长度限制
 */
public class MaxLengthWatcher implements TextWatcher {

    /**
     * Starts at 0, which every constructor replaces through setMaxLength.
     */
    public int maxLength = 0;  //最大长度

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override

    public void afterTextChanged(Editable s) {
        if (s == null || s.length() == 0)
            return;
        StringBuilder str = new StringBuilder();
        if (s.length() > maxLength)
            str.append(s.subSequence(0, maxLength));//截取最大输入字符长度
        else
            str.append(s);
        try {
            while (StringUtils.getByteLength(str.toString()) > maxLength) {
                try {
                    str.delete(str.length() - 1, str.length());//当长度大于最大长度的时候，截掉最后一位
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //修改内容变更
        if (str.toString().equals(s.toString())) {
            return;
        }

        if (str.length() > s.length()) {
            s.replace(0, s.length(), str);
            s.append(str.substring(s.length()));
        } else if (str.length() < s.length()) {
            // The tail is removed before the remaining prefix is rewritten, so s ends up equal to
            // the trimmed text.
            s.delete(str.length(), s.length());
            s.replace(0, str.length(), str);
        }
    }


    public MaxLengthWatcher(TextView textView, int maxLength) {
        setMaxLength(textView, maxLength);
    }

    public MaxLengthWatcher(int maxLength) {
        setMaxLength(null, maxLength);
    }

    public final void setMaxLength(@Nullable TextView textView, int maxLength) {
        this.maxLength = maxLength;
        // With a view, the text is re-set on the main thread after 50 ms so that content already
        // present passes through the view's watchers.
        if (textView != null) {
            try {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            textView.setText(textView.getText());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
