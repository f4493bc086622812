/*
 * Binds the question screen to its sixteen views without any variables or observed fields. The
 * constructor maps the tagged views into slots 0 to 15 and casts slots 1 to 15 to the base class's
 * fields. It then clears the root's tag, stores this binding on the root and marks it dirty. Since
 * nothing is observed and executeBindings sets no views, the dirty flag only tracks whether a
 * rebind is still due.
 */
package com.zalverix.meishangmima.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_question.
 */
public class ActivityQuestionBindingImpl extends ActivityQuestionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No include, so every slot except the root comes from the id table below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id is mapped to its slot. The root takes slot 0, so the ids fill 1 to 15 and
        // mapBindings needs 16 slots.
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.avatarIv, 1);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.progressTv, 2);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.noPlayTv, 3);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.myScrollView, 4);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.questionContentTv, 5);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.cl, 6);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.questionIv, 7);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.questionPreIv, 8);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftTv, 9);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightTv, 10);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.my, 11);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.optionLeftTv, 12);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.optionRightTv, 13);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.pbTv, 14);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.bottom, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityQuestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen equals the fifteen id slots plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityQuestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange is never reached. The casts follow the base's
        // alphabetical parameters, not slot order: avatarIv is slot 1, bottom slot 15, cl slot 6
        // and so on.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (com.zalverix.meishangmima.util.MyHScrollView) bindings[11]
            , (com.zalverix.meishangmima.util.MyScrollView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later bind or getBinding on this view returns the
        // same instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough here, because the only cause of a rebind is invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables are held, so any id is reported as set and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, because no view is written from here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
