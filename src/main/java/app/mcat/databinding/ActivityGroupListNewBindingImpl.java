/*
 * Concrete binding for activity_group_list_new that declares no variables and observes no fields.
 * mapBindings fills an array with the root view at slot 0 and each id'd view at the slot named in
 * sViewsWithIds, and the private constructor hands those slots to the abstract parent. The
 * dirty-flag word mDirtyFlags only records that a bind pass is pending: construction ends in
 * invalidateAll, which sets it and requests a rebind, and executeBindings then just clears it
 * because there are no expressions to evaluate. Each read or write of the flag happens under the
 * instance lock.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

public class ActivityGroupListNewBindingImpl extends ActivityGroupListNewBinding  {

    /**
     * Null because the layout has no included layouts that need bindings of their own.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view id to array slot for mapBindings; slot 0 is kept for the root, which has no
        // entry. Example: R.id.imgvBack maps to 4, so bindings[4] becomes the imgvBack field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgvIcon, 1);
        sViewsWithIds.put(R.id.txtHeader, 2);
        sViewsWithIds.put(R.id.imgvShare, 3);
        sViewsWithIds.put(R.id.imgvBack, 4);
        sViewsWithIds.put(R.id.llTabCard, 5);
        sViewsWithIds.put(R.id.txtTabCard, 6);
        sViewsWithIds.put(R.id.viewTabCard, 7);
        sViewsWithIds.put(R.id.llTabPosts, 8);
        sViewsWithIds.put(R.id.txtTabPosts, 9);
        sViewsWithIds.put(R.id.viewTabPosts, 10);
        sViewsWithIds.put(R.id.llTabResources, 11);
        sViewsWithIds.put(R.id.txtTabResources, 12);
        sViewsWithIds.put(R.id.viewTabResources, 13);
        sViewsWithIds.put(R.id.txtSubHeader, 14);
        sViewsWithIds.put(R.id.llMainCard, 15);
        sViewsWithIds.put(R.id.txtSelectGroup, 16);
        sViewsWithIds.put(R.id.rvGroupList, 17);
        sViewsWithIds.put(R.id.llMainPosts, 18);
        sViewsWithIds.put(R.id.llAllPost, 19);
        sViewsWithIds.put(R.id.txtAllPost, 20);
        sViewsWithIds.put(R.id.viewAllPost, 21);
        sViewsWithIds.put(R.id.llStarred, 22);
        sViewsWithIds.put(R.id.txtStarred, 23);
        sViewsWithIds.put(R.id.viewStarred, 24);
        sViewsWithIds.put(R.id.rvPosts, 25);
        sViewsWithIds.put(R.id.txtPostNotFound, 26);
        sViewsWithIds.put(R.id.llMainResources, 27);
        sViewsWithIds.put(R.id.rvResources, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGroupListNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover the root at 0 plus the 28 id'd views at 1 to 28; a new id in the map
        // needs this count raised too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityGroupListNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. The casts follow the parent's parameter order, not slot order, so
        // the first argument is bindings[4], imgvBack, and the second is bindings[1], imgvIcon.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            );
        // The root LinearLayout has no id entry and is taken from slot 0; its tag is then cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so that later lookups from that view find this
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag in use; any nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reflects only the flag; with no variables there is nothing else that could be stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change notification never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind pass, after which hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
