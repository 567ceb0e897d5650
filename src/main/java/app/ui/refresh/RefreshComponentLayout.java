package app.ui.refresh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import bf.f_2;
import bf.g_2;
import bf.h_2;
import bf.i_2;
import bf.j_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import r.l_2;
import r.p0_2;
import r.r0_2;

/**
 * Adapts a plain view or another h_2; calls are forwarded only when wrappedComponent is non-null
 * and not this layout, which prevents self-recursion.
 */
public abstract class RefreshComponentLayout extends RelativeLayout implements h_2 {
    public View contentView;
    public h_2 wrappedComponent;
    public cf.c_2 spinnerStyle;

    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RefreshComponentLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("RestrictedApi")
    public boolean a(boolean noMoreData) {
        // False when nothing is wrapped or the wrapped component is not an f_2.
        return wrappedComponent instanceof f_2 && ((f_2) wrappedComponent).a(noMoreData);
    }

    @Override
    public void b(float percent, int offset, int height) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.b(percent, offset, height);
        }
    }

    @Override
    public boolean c() {
        return wrappedComponent != null && wrappedComponent != this && wrappedComponent.c();
    }

    @Override
    public void d(boolean isDragging, float percent, int offset, int bottomHeight, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.d(isDragging, percent, offset, bottomHeight, extendHeight);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Wrappers are equal when they expose the same view, so an adapter around a view matches
        // that view's own h_2.
        if (super.equals(obj)) {
            return true;
        }

        if (obj instanceof h_2) {
            return getView() == ((h_2) obj).getView();
        }

        return false;
    }

    @Override
    @p0_2
    public cf.c_2 getSpinnerStyle() {
        // Order: explicit style, wrapped component, layout params, then cf.c_2.d. Every result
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
                this.spinnerStyle = ((SmartRefreshLayout.LayoutParams) lp).b;
                if (this.spinnerStyle != null) {
                    return this.spinnerStyle;
                }
            }

            if (lp != null) {
                // Height 0 or MATCH_PARENT picks the first style in cf.c_2.i whose c flag is set.
                if (lp.height == 0 || lp.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    for (cf.c_2 style : cf.c_2.i) {
                        if (style.c) {
                            this.spinnerStyle = style;
                            return this.spinnerStyle;
                        }
                    }
                }
            }
        }

        return this.spinnerStyle = cf.c_2.d;
    }

    @Override
    @p0_2
    public View getView() {
        // Falls back to this layout when no content view is wrapped.
        return contentView == null ? this : contentView;
    }

    @Override
    public void j(@p0_2 i_2 kernel, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.j(kernel, height, extendHeight);
        } else if (contentView != null) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            if (lp instanceof SmartRefreshLayout.LayoutParams) {
                // Only SmartRefreshLayout.LayoutParams carry the value passed to kernel.h; other
                // params skip the call.
                kernel.h(this, ((SmartRefreshLayout.LayoutParams) lp).a);
            }
        }
    }

    @Override
    public void k(@p0_2 j_2 refreshLayout, @p0_2 cf.b_2 oldState, @p0_2 cf.b_2 newState) {
        if (wrappedComponent != null && wrappedComponent != this) {
            // When wrapper and wrapped kinds differ (df.b_2 around g_2, or df.c_2 around f_2),
            // states are converted before forwarding.
            if (this instanceof df.b_2 && wrappedComponent instanceof g_2) {
                if (oldState.b) oldState = oldState.c();
                if (newState.b) newState = newState.c();
            } else if (this instanceof df.c_2 && wrappedComponent instanceof f_2) {
                if (oldState.a) oldState = oldState.a();
                if (newState.a) newState = newState.a();
            }

            if (wrappedComponent != null) {
                wrappedComponent.k(refreshLayout, oldState, newState);
            }
        }
    }

    @Override
    public void m(@p0_2 j_2 refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.m(refreshLayout, height, extendHeight);
        }

    }

    @Override
    public int n(@p0_2 j_2 refreshLayout, boolean success) {
        if (wrappedComponent != null && wrappedComponent != this) {
            return wrappedComponent.n(refreshLayout, success);
        }
        // Zero when nothing is wrapped.
        return 0;
    }

    @Override
    public void o(@p0_2 j_2 refreshLayout, int height, int extendHeight) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.o(refreshLayout, height, extendHeight);
        }
    }


    @Override
    public void setPrimaryColors(@l_2 int... colors) {
        if (wrappedComponent != null && wrappedComponent != this) {
            wrappedComponent.setPrimaryColors(colors);
        }
    }

    public RefreshComponentLayout(@p0_2 View wrapperView) {
        // The view becomes the wrapped component only if it already implements h_2.
        this(wrapperView, wrapperView instanceof h_2 ? (h_2) wrapperView : null);
    }

    public RefreshComponentLayout(@p0_2 View wrapperView, @r0_2 h_2 wrapperInternal) {
        super(wrapperView.getContext(), null, 0);

        this.contentView = wrapperView;
        this.wrappedComponent = wrapperInternal;

        // A component of the other kind with style cf.c_2.h is mirrored vertically; instanceof
        // also rules out a null wrapperInternal before getSpinnerStyle is called.
        if ((this instanceof df.b_2 &&
                wrapperInternal instanceof g_2 &&
                wrapperInternal.getSpinnerStyle() == cf.c_2.h)
                ||
                (this instanceof df.c_2 &&
                        wrapperInternal instanceof f_2 &&
                        wrapperInternal.getSpinnerStyle() == cf.c_2.h)) {
            wrapperInternal.getView().setScaleY(-1);
        }
    }
}
