/*
 * Binds the online-user list screen: the root LinearLayout, the included header `top`, noDataLl,
 * the SmartRefreshLayout and rcy. The constructor maps five slots, passes four of them to the base
 * class, links `top` as a contained binding and schedules a first rebind. The dirty bits here and
 * in `top` together decide hasPendingBindings. invalidateAll, setLifecycleOwner and
 * executeBindings all reach `top`, and no view of this screen is set from here.
 */
package com.zalverix.meishangmima.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalverix.meishangmima.BR;

/**
 * Concrete binding for activity_online_user_list.
 */
public class ActivityOnlineUserListBindingImpl extends ActivityOnlineUserListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots: 0 is the root, 1 the header, and 2, 3 and 4 come from sViewsWithIds below. The
        // include is recorded as sitting in slot 0.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"base_layout"},
            new int[] {1},
            new int[] {com.zalverix.meishangmima.R.layout.base_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.noDataLl, 2);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.smartRefreshLayout, 3);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rcy, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityOnlineUserListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityOnlineUserListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes fields in alphabetical order, not slot order. For example,
        // noDataLl comes from slot 2, rcy from slot 4, smartRefreshLayout from slot 3 and top from
        // slot 1.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
            , (com.zalverix.meishangmima.databinding.BaseLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This must run after super, because `top` is assigned there. invalidateAll just below
        // then also calls into `top`.
        setContainedBinding(this.top);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks the whole layout stale. Bit 0x1 comes only from onFieldChange.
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
        // The screen still counts as pending while the header alone has work, even after this
        // binding's flags are cleared.
        if (top.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header is given the same owner, so anything it observes follows this screen's
        // lifecycle.
        top.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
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
            mDirtyFlags = 0;
        }
        // The flags are cleared first, so a change arriving during the header's pass is not lost.
        executeBindingsOn(top);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
