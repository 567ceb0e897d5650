/*
 * Binds a LinearLayout-rooted layout that pairs a TabLayout with a ViewPager2 beside a header
 * container. One lookup yields an included header, which is wrapped in its own
 * LayoutPageHeaderBinding and exposed as pageHeaderContainerInclude. inflate ends in bind, and the
 * constructor runs only after all four lookups, including the header wrap, have finished.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.valtedex.phone.R;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityUploadSelectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 mySelectVp;

    @NonNull
    public final LinearLayout pageHeaderContainer;

    /**
     * Holds the binding built from the view found at R.id.L0, rather than that view itself.
     */
    @NonNull
    public final LayoutPageHeaderBinding pageHeaderContainerInclude;

    @NonNull
    public final TabLayout tabLayout;

    private ActivityUploadSelectBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager2 viewPager2,
            @NonNull LinearLayout linearLayout2, @NonNull LayoutPageHeaderBinding layoutPageHeaderBinding,
            @NonNull TabLayout tabLayout2) {
        this.rootView = linearLayout;
        this.mySelectVp = viewPager2;
        this.pageHeaderContainer = linearLayout2;
        this.pageHeaderContainerInclude = layoutPageHeaderBinding;
        this.tabLayout = tabLayout2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityUploadSelectBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityUploadSelectBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root that bind needs. A
        // requested attach adds it afterwards and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.B, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ActivityUploadSelectBinding bind(@NonNull View view) {
        int i = R.id.H0;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, i);
        if (viewPager2 != null) {
            i = R.id.K0;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
            if (linearLayout != null) {
                i = R.id.L0;
                View findChildViewById = ViewBindings.findChildViewById(view, i);
                if (findChildViewById != null) {
                    // i still holds R.id.L0 if the include is missing. It moves on to R.id.f1 only
                    // after the header binding has been built.
                    LayoutPageHeaderBinding bind = LayoutPageHeaderBinding.bind(findChildViewById);
                    i = R.id.f1;
                    TabLayout tabLayout2 = (TabLayout) ViewBindings.findChildViewById(view, i);
                    if (tabLayout2 != null) {
                        // The root must be a LinearLayout for this cast. A different type throws
                        // ClassCastException.
                        return new ActivityUploadSelectBinding((LinearLayout) view, viewPager2, linearLayout, bind,
                                tabLayout2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
