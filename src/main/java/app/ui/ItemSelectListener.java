package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Adapts OnSelectListener to a Kotlin function that takes the chosen index and text.
 */
public final class ItemSelectListener implements OnSelectListener {
    public final Function2<Integer, String, Unit> onItemSelected;

    public ItemSelectListener(Function2<? super Integer, ? super String, Unit> onItemSelected) {
        this.onItemSelected = (Function2<Integer, String, Unit>) onItemSelected;
    }

    @Override
    public void onItemChosen(int i, String str) {
        // Selections without text are ignored.
        if (str != null) {
            this.onItemSelected.invoke(Integer.valueOf(i), str);
        }
    }
}
