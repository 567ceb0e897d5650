/*
 * Base RelativeLayout for refresh headers and footers that either acts on its own or fronts
 * another view. Built from a view, it keeps that view as contentView and, when given one, a
 * RefreshComponent that receives the initialization, drag, move, state, release, finish, animator
 * and color callbacks. Built from a Context, both fields start null, and those callbacks do
 * nothing or return defaults. getView and equals identify the component by its content view.
 * getSpinnerStyle resolves a style from the explicit field, the delegate, or the content view's
 * layout params. Wrapping a component of the other kind converts forwarded states and may mirror
 * the wrapped view.
 */
package app.ui.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshComponent;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adapts a plain view or another RefreshComponent; calls are forwarded only when wrappedComponent is non-null
 * and not this layout, which prevents self-recursion.
 */
public abstract class RefreshComponentLayout extends RelativeLayout implements RefreshComponent {
    /**
     * The view this layout stands for. It is null when built from a Context, and getView then
     * returns the layout itself.
     */
    public View contentView;
    public RefreshComponent wrappedComponent;
    /**
     * Holds an explicit or previously resolved style; getSpinnerStyle returns it first whenever it
     * is non-null.
     */
    public SpinnerStyle spinnerStyle;

    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    public boolean setNoMoreData(boolean noMoreData) {
        // False when nothing is wrapped or the wrapped component is not an RefreshFooter.
        return wrappedComponent instanceof RefreshFooter && ((RefreshFooter) wrappedComponent).setNoMoreData(noMoreData);
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onHorizontalDrag(percent, offset, height);
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported unless a delegate supports it.
        return wrappedComponent != null && wrappedComponent != this && wrappedComponent.isSupportHorizontalDrag();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int bottomHeight, int extendHeight) {
        // Moves are forwarded with all five values; without a delegate they are dropped.
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onMoving(isDragging, percent, offset, bottomHeight, extendHeight);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Wrappers are equal when they expose the same view, so an adapter around a view matches
        // that view's own RefreshComponent.
        if (super.equals(obj)) {
            // View does not override equals, so this first step is an identity check.
            return true;
        }

        if (obj instanceof RefreshComponent) {
            return getView() == ((RefreshComponent) obj).getView();
        }

        return false;
    }

    @Override
    @NonNull
    public SpinnerStyle getSpinnerStyle() {
        // Order: explicit style, wrapped component, layout params, then SpinnerStyle.Translate. Every result
        // except the delegated one is cached in spinnerStyle.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }

        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.getSpinnerStyle();
        }

        if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // The stored value may be null. That leaves the field unset, so the height check
                // runs and later calls repeat the resolution.
                this.spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).spinnerStyle;
                if (this.spinnerStyle != null) {
                    return this.spinnerStyle;
                }
            }

            // Any other height, such as WRAP_CONTENT or a fixed size, falls through to Translate,
            // as does a scale search that finds nothing.
            if (lp != null) {
                // Height 0 or MATCH_PARENT picks the first style in SpinnerStyle.values whose scale flag is set.
                if (lp.height == 0 || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    for (SpinnerStyle style : SpinnerStyle.values) {
                        if (style.scale) {
                            this.spinnerStyle = style;
                            return this.spinnerStyle;
                        }
                    }
                }
            }
        }

        // This fallback is also reached when there is no content view.
        return this.spinnerStyle = SpinnerStyle.Translate;
    }

    @Override
    @NonNull
    public View getView() {
        return contentView == null ? this : contentView;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // With a delegate, initialization is fully forwarded and the background request below
            // is skipped.
            wrappedComponent.onInitialized(kernel, height, extendHeight);
        } else if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // Only SmartRefreshLayout's layout params carry a background color; any other
                // params type leaves the kernel untouched.
                kernel.requestDrawBackgroundFor(this, ((SmartRefreshLayout.LayoutParams) lp).backgroundColor);
            }
        }
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // When wrapper and wrapped kinds differ (RefreshFooter around RefreshHeader, or RefreshHeader around RefreshFooter),
            // states are converted before forwarding.
            if (this instanceof RefreshFooter && wrappedComponent instanceof RefreshHeader) {
                // Example: a footer wrapping a header turns an incoming footer state into its
                // header counterpart through toHeader, and states that are not footer states pass
                // through unchanged.
                if (oldState.isFooter) oldState = oldState.toHeader();
                if (newState.isFooter) newState = newState.toHeader();
            } else if (this instanceof RefreshHeader && wrappedComponent instanceof RefreshFooter) {
                if (oldState.isHeader) oldState = oldState.toFooter();
                if (newState.isHeader) newState = newState.toFooter();
            }

            // Same-kind wrapping reaches this point with the states exactly as received.
            if (wrappedComponent != null) {
                wrappedComponent.onStateChanged(refreshLayout, oldState, newState);
            }
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onReleased(refreshLayout, height, extendHeight);
        }

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // The delegate's value is returned as is; without a delegate the result is 0.
            return wrappedComponent.onFinish(refreshLayout, success);
        }
        return 0;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.onStartAnimator(refreshLayout, height, extendHeight);
        }
    }


    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // The varargs array is passed on unchanged, so the delegate sees the same array
            // object.
            wrappedComponent.setPrimaryColors(colors);
        }
    }

    public RefreshComponentLayout(@NonNull View wrapperView) {
        // The view becomes the wrapped component only if it already implements RefreshComponent.
        this(wrapperView, wrapperView instanceof RefreshComponent ? (RefreshComponent) wrapperView : null);
    }

    public RefreshComponentLayout(@NonNull View wrapperView, @Nullable RefreshComponent wrapperInternal) {
        // Uses the wrapped view's context with no attributes and default style 0, so no XML
        // styling applies to the layout itself.
        super(wrapperView.getContext(), null, 0);

        this.contentView = wrapperView;
        this.wrappedComponent = wrapperInternal;

        // A component of the other kind with style SpinnerStyle.MatchLayout is mirrored vertically; instanceof
        // also rules out a null wrapperInternal before getSpinnerStyle is called.
        if ((this instanceof RefreshFooter &&
                wrapperInternal instanceof RefreshHeader &&
                wrapperInternal.getSpinnerStyle() == SpinnerStyle.MatchLayout)
                ||
                (this instanceof RefreshHeader &&
                        wrapperInternal instanceof RefreshFooter &&
                        wrapperInternal.getSpinnerStyle() == SpinnerStyle.MatchLayout)) {
            // Scale -1 on the y axis mirrors the wrapped view top to bottom, so content built for
            // one edge is drawn for the other.
            wrapperInternal.getView().setScaleY(-1);
        }
    }
}
