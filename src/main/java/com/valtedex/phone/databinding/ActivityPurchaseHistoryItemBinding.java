/*
 * Holds typed references to one purchase history row: a root LinearLayout and four TextViews for
 * price, purchase date, time left and title. inflate builds the row from
 * R.layout.activityPurchaseHistoryItemLayout and hands it to bind. bind resolves all four
 * TextViews by ID before the private constructor runs, so an instance never exists with a missing
 * field.
 */
package com.valtedex.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.phone.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * bind can also wrap a row view that is already inflated, so an existing view can be bound again
 * without inflating it a second time.
 */
public final class ActivityPurchaseHistoryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvPurchaseDate;

    @NonNull
    public final TextView tvTimeLeft;

    @NonNull
    public final TextView tvTitle;

    private ActivityPurchaseHistoryItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvPrice, @NonNull TextView tvPurchaseDate,
            @NonNull TextView tvTimeLeft, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvPrice = tvPrice;
        this.tvPurchaseDate = tvPurchaseDate;
        this.tvTimeLeft = tvTimeLeft;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPurchaseHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the row root's width and height
        // attributes become layout params of the parent's type without adding the row to the
        // parent.
        View root = inflater.inflate(R.layout.activityPurchaseHistoryItemLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPurchaseHistoryItemBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        // Lookups run in the order tvPrice, tvPurchaseDate, tvTimeLeft, tvTitle. If tvPurchaseDate
        // and tvTitle are both absent, id holds R.id.tvPurchaseDate at the break, and only that
        // view is named.
        missingId: {
            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvPurchaseDate;
            TextView tvPurchaseDate = ViewBindings.findChildViewById(rootView, id);
            if (tvPurchaseDate == null) {
                break missingId;
            }

            id = R.id.tvTimeLeft;
            TextView tvTimeLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeLeft == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Runs only when all four lookups succeed; a row layout whose root is not a
            // LinearLayout fails here with ClassCastException instead of the missing-view
            // exception.
            return new ActivityPurchaseHistoryItemBinding((LinearLayout) rootView, tvPrice,
                    tvPurchaseDate, tvTimeLeft, tvTitle);
        }
        // Resolves the stored ID to its resource name, so the exception points at the exact view
        // that is missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
