/*
 * A centered popup that shows agreement text with user-agreement and privacy-policy links plus
 * agree and disagree buttons, and forwards each tap to a callback given at construction. onCreate
 * fills in the text and applies the given color to three of the views. It then wires the click
 * handlers: agree and disagree report true or false to userAgreeCallback and then dismiss, while
 * the two link views only run their action and leave the popup open. The popup's height is capped
 * at half the screen height.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import app.res.ResourceIds;

import app.util3.ScreenUtils;

import com.lxj.xpopup.core.CenterPopupView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class UserAgreementDialog extends CenterPopupView {

    @NotNull
    public final Function0<Unit> userAgreementAction;
    @NotNull
    public final Function0<Unit> privacyPolicyAction;
    @NotNull
    public final Function1<Boolean, Unit> userAgreeCallback;
    @NotNull
    public final String agreementText;
    /**
     * Color applied to the user-agreement, privacy-policy and agree views only; the disagree view
     * and the description text keep their layout colors.
     */
    public final int textColor;

    public UserAgreementDialog(
            @NotNull Context context,
            @NotNull String agreementDesc,
            int textColor,
            @NotNull Function0<Unit> onCheckUserAgreement,
            @NotNull Function0<Unit> onCheckPrivacyPolicy,
            @NotNull Function1<? super Boolean, Unit> onUserAgree
    ) {
        super(context);

        this.agreementText = agreementDesc;
        this.textColor = textColor;
        this.userAgreementAction = onCheckUserAgreement;
        this.privacyPolicyAction = onCheckPrivacyPolicy;
        // The unchecked cast narrows the wildcard type so the field can be invoked with Boolean
        // values, which any function taking a supertype of Boolean accepts.
        this.userAgreeCallback = (Function1<Boolean, Unit>) onUserAgree;
    }

    @Override
    public void onCreate() {
        ((TextView) this.findViewById(ResourceIds.ResourceTable.resAgreementText))
                .setText(this.agreementText);
        // Coloring is optional; failures are ignored
        try {
            ((TextView) this.findViewById(ResourceIds.ResourceTable.resUserAgreement))
                    .setTextColor(this.textColor);
            ((TextView) this.findViewById(ResourceIds.ResourceTable.resPrivacyPolicy))
                    .setTextColor(this.textColor);
            ((TextView) this.findViewById(ResourceIds.ResourceTable.resAgree))
                    .setTextColor(this.textColor);
        } catch (Exception ignored) {
        }
        // Link taps run only their action; the popup stays open afterwards.
        this.findViewById(ResourceIds.ResourceTable.resUserAgreement)
                .setOnClickListener(it -> {
                    Function0<Unit> action = this.userAgreementAction;
                    if (action != null) {
                        action.invoke();
                    }
                });
        this.findViewById(ResourceIds.ResourceTable.resPrivacyPolicy)
                .setOnClickListener(it -> {
                    Function0<Unit> action = this.privacyPolicyAction;
                    if (action != null) {
                        action.invoke();
                    }
                });
        // The callback runs before dismiss, receiving false here and true for agree.
        this.findViewById(ResourceIds.ResourceTable.resDisagree)
                .setOnClickListener(it -> {
                    Function1<Boolean, Unit> callback = this.userAgreeCallback;
                    if (callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }

                    this.dismiss();
                });
        this.findViewById(ResourceIds.ResourceTable.resAgree)
                .setOnClickListener(it -> {
                    Function1<Boolean, Unit> callback = this.userAgreeCallback;
                    if (callback != null) {
                        callback.invoke(Boolean.TRUE);
                    }

                    this.dismiss();
                });
    }

    /**
     * onCreate expects this layout to contain every ResourceTable view it looks up.
     */
    @Override
    public int getImplLayoutId() {
        return ResourceIds.ColorIds.userAgreementLayout;
    }

    @Override
    public int getMaxHeight() {
        // Half of the value returned by ScreenUtils.getScreenHeight, rounded down by integer
        // division, so 1921 gives 960.
        return ScreenUtils.getScreenHeight(this.getContext()) / 2;
    }
}
