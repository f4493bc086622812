/*
 * Concrete binding for a screen whose root is a ScrollView. The constructor maps 31 views with
 * ids, plus the root, into 32 slots and passes them to the parent. The layout has no variables, so
 * the first pass only clears the dirty flag and the fields serve as typed handles to the views.
 * Slot 1 holds the view with id top, which is an ImageView here. sIncludes is null, so no layout
 * is included.
 */
package com.zalverix.meishangmima.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Concrete binding for activity_mine, which includes no header.
 */
public class ActivityMineBindingImpl extends ActivityMineBinding {

    /**
     * Null because there is no included layout, so no child binding is created or tracked.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 31 follow the order in which the ids are put. The count passed to mapBindings
        // must stay one more than the highest slot, which here gives 32.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.top, 1);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.goHomeIv, 2);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.avatarIv, 3);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.nickNameTv, 4);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.level, 5);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.levelTv, 6);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.score, 7);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.scoreTv, 8);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.signIv, 9);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.signTv, 10);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.base, 11);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.mg, 12);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.mgProgress, 13);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.mgPercent, 14);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.jsg, 15);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.jsgProgress, 16);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.jsgPercent, 17);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.xsg, 18);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.xsgProgress, 19);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.xsgPercent, 20);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.kg, 21);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.kgProgress, 22);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.kgPercent, 23);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.bv, 24);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.myProfileTv, 25);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.v1, 26);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.playerUserTv, 27);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.v2, 28);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.fitPlayerUserTv, 29);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.privateTv, 30);
        sViewsWithIds.put(com.zalverix.meishangmima.R.id.logoutTv, 31);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is root slot 0 plus slots 1 to 31. Adding an id needs both a new put and a larger
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the alphabetical order of the id names, not slot order. For example,
        // avatarIv is bindings[3] but comes first, base is bindings[11] and comes second, and top,
        // bindings[1], comes after signTv. A new id must go into that order here and in the
        // parent's constructor alike. The 0 is the number of observed fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[24]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the "layout/activity_mine_0" tag the mapper matched. setRootTag then records this
        // binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty and schedules a pass. The long starts as all ones, so
                // hasPendingBindings is true even before this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // A binding is pending only between invalidateAll and the next executeBindings. No field
        // change can set the flag, because onFieldChange always returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id while storing nothing, since the layout has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass has nothing to write to the views; it only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
