/*
 * Regroups a field's digits as it is edited: every space is stripped and one is reinserted before
 * the fourth character and before every fourth character after it. Constructors given a view also
 * schedule a re-set of its text so that existing content gets regrouped.
 */
package app.input;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 数字分组输入监听器，前3位后及之后每4位插入空格
 */
public class CardNumberWatcher implements TextWatcher {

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
        // Working from the space-free text makes the grouping independent of where the edit
        // happened; e.g. "12345678901" becomes "123 4567 8901".
        String content = s.toString().replace(" ", "");

        for (int i = 0; i < content.length(); i++) {
            boolean isChange;

            //在索引值为3的数字前添加空格，之后每4位添加一个
            isChange = i == 3 || (i > 3 && (i - 3) % 4 == 0);

            if (isChange)
                str.append(" ");
            str.append(content.charAt(i));
        }

        //修改内容变更
        if (s.toString().equals(str.toString())) {
            // Leaving unchanged text alone ends the recursion, because replacing the content fires
            // this watcher again.
            return;
        }

        s.replace(0, s.length(), str);
        s.append(str.substring(s.length()));
    }

    public CardNumberWatcher(TextView textView) {
        refreshView(textView);
    }

    public CardNumberWatcher() {
        refreshView(null);
    }

    /**
     * A null view does nothing; otherwise the text is re-set on the main thread after 50 ms, which
     * notifies whatever watchers the view holds by then.
     */
    public final void refreshView(@Nullable TextView textView) {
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
