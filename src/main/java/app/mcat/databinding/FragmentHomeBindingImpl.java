/*
 * Connects a fragment_home view tree to its typed binding. The public constructor asks mapBindings
 * to collect the root ScrollView and the nineteen views listed in sViewsWithIds into a 20-slot
 * array. The private constructor then casts those slots into the superclass's view arguments.
 * After construction, invalidateAll marks the binding dirty and schedules a rebind.
 * executeBindings later only clears the dirty state, because the layout has no variables or
 * expressions to evaluate. hasPendingBindings reads the same mDirtyFlags under the same lock on
 * this.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

/** Concrete binding for fragment_home; no variables or expressions. */
public class FragmentHomeBindingImpl extends FragmentHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings has no nested bindings to create.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the bindings array. Slot 0 is reserved for the
        // root, so numbering starts at 1. The array size passed below must be one more than the
        // highest slot, here 19 + 1 = 20.
        sViewsWithIds.put(R.id.txtName, 1);
        sViewsWithIds.put(R.id.txtSummeryTitle, 2);
        sViewsWithIds.put(R.id.cb1, 3);
        sViewsWithIds.put(R.id.cb2, 4);
        sViewsWithIds.put(R.id.cb3, 5);
        sViewsWithIds.put(R.id.cb4, 6);
        sViewsWithIds.put(R.id.llSelectTopic, 7);
        sViewsWithIds.put(R.id.txtSelectTopic, 8);
        sViewsWithIds.put(R.id.txtStartLearning, 9);
        sViewsWithIds.put(R.id.txtPickupLeft, 10);
        sViewsWithIds.put(R.id.rvListPickup, 11);
        sViewsWithIds.put(R.id.txtExploreMore, 12);
        sViewsWithIds.put(R.id.llTellFriend, 13);
        sViewsWithIds.put(R.id.txtTitleTellAFriend, 14);
        sViewsWithIds.put(R.id.txtTellFriendSubtitle, 15);
        sViewsWithIds.put(R.id.txtShareNow, 16);
        sViewsWithIds.put(R.id.txtWhatsNew, 17);
        sViewsWithIds.put(R.id.txtWhatsNewMessage, 18);
        sViewsWithIds.put(R.id.rvListWhatsNew, 19);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 20 covers slot 0 plus slots 1 to 19. A new entry in sViewsWithIds numbered
        // above 19 needs this count raised, or its slot falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order. For
        // example, slot 3 (cb1) comes first and slot 1 (txtName) comes tenth. Each cast throws
        // ClassCastException if the layout's view at that id has another type. The 0 means no
        // observable local fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the layout tag the root carried during inflation, before setRootTag stores this
        // binding on the root so a later bind on the same view finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even though nothing is bound yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and it stands for "rebind
                // everything".
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction, because the field starts as all ones. It stays true
            // until executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id and stores nothing, so every caller gets true.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered there is nothing to observe, so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll and hasPendingBindings
            // use when they write and read it.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
