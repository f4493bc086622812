/*
 * Concrete binding for R.layout.activity_describe. The constructor has mapBindings walk the
 * inflated view tree into a three-slot array, casts the slots into the inherited fields, and then
 * marks everything dirty. The included BaseLayoutBinding in top is the only child binding.
 * Invalidation, pending-binding checks, the lifecycle owner and binding execution are all
 * forwarded to it, while mDirtyFlags records only this level's own work.
 */
package com.zalverix.meishangmima.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalverix.meishangmima.BR;

public class ActivityDescribeBindingImpl extends ActivityDescribeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root ConstraintLayout, 1 is the base_layout include, and 2 is the
        // webView. The include is declared as sitting inside slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"base_layout"},
            new int[] {1},
            new int[] {com.zalverix.meishangmima.R.layout.base_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.webView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDescribeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityDescribeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.zalverix.meishangmima.databinding.BaseLayoutBinding) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read, so the root keeps no layout marker once it is
        // mapped.
        this.mboundView0.setTag(null);
        setContainedBinding(this.top);
        // Tags the root with this binding, so a later bind on the same view finds it instead of
        // creating another.
        setRootTag(root);
        // Runs last, after every field is set, so the first rebind sees a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        top.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (top.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        top.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTop((com.zalverix.meishangmima.databinding.BaseLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTop(com.zalverix.meishangmima.databinding.BaseLayoutBinding Top, int fieldId) {
        // Only a whole-binding change of top (BR._all) sets flag 0x1. Any other field id returns
        // false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are zeroed under the lock before top is executed, so a change reported
            // meanwhile sets a fresh bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(top);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): top
        flag 1 (0x2L): null
    flag mapping end*/
}
