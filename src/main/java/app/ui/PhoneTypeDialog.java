/*
 * Shows three kinds of XPopup dialogs: a list of phone types, a project menu built around a
 * current name, and a list anchored to a view. Each method builds its own XPopup.Builder, sets the
 * dismiss options, binds the popup view and shows it. User choices come back through the Kotlin
 * functions passed in; the methods themselves return nothing.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.valtedex.phone.repository.bean.AcquirePhoneDTO;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import projectpopup.PhoneTypeListPopup;
import projectpopup.ProjectMenuPopup;

public final class PhoneTypeDialog {
    @NotNull
    public static final PhoneTypeDialog INSTANCE = new PhoneTypeDialog();

    public PhoneTypeDialog() {
    }

    // Default-argument bridge: bit 4 of the mask drops the callback.
    public static void showPhoneTypes$default(PhoneTypeDialog phoneTypeDialog, Context context, List list,
                           Function2 function2, int i, Object obj) {
        // Any other mask bits are ignored, so mask 0 keeps the given callback and mask 4 passes
        // null.
        if ((i & 4) != 0) {
            function2 = null;
        }
        phoneTypeDialog.showPhoneTypes(context, list, function2);
    }

    public static void showPhoneTypes(@NotNull Context context, @NotNull List<AcquirePhoneDTO> phoneTypes,
                                     @Nullable Function2<? super Boolean, ? super AcquirePhoneDTO,
                                             Unit> dialogInitConsumer) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(phoneTypes, "phoneTypes");
        PhoneTypeListPopup phoneTypesPopup = new PhoneTypeListPopup(context);
        // The consumer may be null; it is passed to the popup as given.
        phoneTypesPopup.setPhoneTypes(phoneTypes, dialogInitConsumer);
        XPopup.Builder popupBuilder = new XPopup.Builder(context);
        Boolean flag = Boolean.FALSE;
        // The options are set on the builder's PopupInfo, and that same object is handed to the
        // popup. Each call builds a fresh builder, so nothing is shared between calls.
        popupBuilder.dismissOnTouchOutside(flag);
        popupBuilder.dismissOnBackPressed(flag);
        popupBuilder.asCustom(phoneTypesPopup);
        phoneTypesPopup.show();
    }

    public static void showMenu(@NotNull Context context, @NotNull String currentName,
                               @NotNull Function2<? super Integer, ? super String, Unit> onMenuClicked) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(currentName, "currentName");
        Intrinsics.checkNotNullParameter(onMenuClicked, "onMenuClicked");
        XPopup.Builder popupBuilder = new XPopup.Builder(context);
        Boolean flag = Boolean.FALSE;
        popupBuilder.dismissOnTouchOutside(flag);
        popupBuilder.dismissOnBackPressed(flag);
        // The menu popup receives the current name and the click function directly, so menu clicks
        // reach the caller without a listener adapter.
        BasePopupView menuPopup = new ProjectMenuPopup(context, currentName, onMenuClicked);
        popupBuilder.asCustom(menuPopup);
        menuPopup.show();
    }

    public static void showItemPicker(@NotNull Context context, @NotNull View targetView,
                                     @NotNull List<String> items,
                                     @NotNull Function2<? super Integer, ? super String, Unit> onItemSelected) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(targetView, "targetView");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onItemSelected, "onItemSelected");
        XPopup.Builder popupBuilder = new XPopup.Builder(context);
        // Unlike the other two dialogs, this list closes on an outside tap or a back press.
        Boolean flag = Boolean.TRUE;
        popupBuilder.dismissOnTouchOutside(flag);
        popupBuilder.dismissOnBackPressed(flag);
        // Positions the list next to the given view.
        popupBuilder.atView(targetView);
        // The list becomes an array sized to its length; null means no icons, and the listener
        // forwards a choice only when its text is non-null.
        popupBuilder.asAttachList((String[]) items.toArray(new String[0]), null,
                new ItemSelectListener(onItemSelected)).show();
    }
}
