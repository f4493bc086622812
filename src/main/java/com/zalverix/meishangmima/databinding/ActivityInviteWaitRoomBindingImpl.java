/*
 * Concrete binding for R.layout.activity_invite_wait_room. It works the same way as the describe
 * binding, but over a 21-slot array: the root, the base_layout include and nineteen views with
 * ids. The constructor casts the slots into the superclass's twenty view fields, links the
 * included binding, tags the root and marks everything dirty. State lives in mDirtyFlags, which is
 * guarded by synchronized(this). Every rebind, pending check and lifecycle change is also passed
 * on to top.
 */
package com.zalverix.meishangmima.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalverix.meishangmima.BR;

public class ActivityInviteWaitRoomBindingImpl extends ActivityInviteWaitRoomBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Array size 21 is 1 root, plus 1 include, plus the 19 ids mapped below, which take slots
        // 2 through 20.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"base_layout"},
            new int[] {1},
            new int[] {com.zalverix.meishangmima.R.layout.base_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers here differ from the constructor's parameter order. For example, stateTv is
        // slot 2 but is passed as the eighteenth view argument.
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.stateTv, 2);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.base, 3);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.left, 4);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.right, 5);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftAvatarIv, 6);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftLL, 7);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftNickNameTv, 8);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftSexIv, 9);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.leftReadyStateTv, 10);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.tv, 11);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightAvatarIv, 12);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightLL, 13);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightNickNameTv, 14);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightSexIv, 15);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.rightReadyStateTv, 16);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.ruleTv, 17);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.ruleDetailTv, 18);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.backHomeTv, 19);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.readyTv, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityInviteWaitRoomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityInviteWaitRoomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared type in alphabetical parameter order, so backHomeTv
        // comes first even though it is slot 19. Changing a view's type in the XML without
        // changing it here fails with ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (com.zalverix.meishangmima.databinding.BaseLayoutBinding) bindings[1]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate the root, so it carries no layout marker
        // after mapping.
        this.mboundView0.setTag(null);
        // Records this binding as top's container, so top's pending work is run from this
        // binding's executeBindings.
        setContainedBinding(this.top);
        setRootTag(root);
        // Sets flag 0x2, invalidates top and requests the first rebind once all fields are
        // assigned.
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
                // True while any own flag is set. Otherwise the answer depends on whether the
                // included layout still has work.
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
        // No layout variables exist, so every id is reported as accepted and ignored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Handing the same owner to top keeps the included layout's observers on the same
        // lifecycle.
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
        // Flag 0x1 is set only for BR._all. A narrower field change of top is reported as not
        // handled.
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
            // Zeroing before executeBindingsOn(top) means a change raised during that call sets a
            // new bit and is not lost.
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
