/*
 * Finds the main screen's root and twenty id'd views: one ViewPager2, six ImageViews, seven more
 * LinearLayouts and six TextViews. Unlike the other bindings here, it keeps no private root field.
 * Slot 0 is passed up to ActivityMainBinding with the other views and is reached afterwards as
 * llMain. As elsewhere, the dirty flag only marks a pending pass, which executeBindings clears
 * without writing any view.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

/** Concrete binding for activity_main; it only locates views. */
public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // After slot 2, numbers run in threes of LinearLayout, ImageView and TextView, for example
        // llHome 3, imgvHome 4 and txtHome 5.
        sViewsWithIds.put(R.id.pagerHome, 1);
        sViewsWithIds.put(R.id.llBottom, 2);
        sViewsWithIds.put(R.id.llHome, 3);
        sViewsWithIds.put(R.id.imgvHome, 4);
        sViewsWithIds.put(R.id.txtHome, 5);
        sViewsWithIds.put(R.id.llTopics, 6);
        sViewsWithIds.put(R.id.imgvTopics, 7);
        sViewsWithIds.put(R.id.txtTopics, 8);
        sViewsWithIds.put(R.id.llForYou, 9);
        sViewsWithIds.put(R.id.imgvForYou, 10);
        sViewsWithIds.put(R.id.txtForYou, 11);
        sViewsWithIds.put(R.id.llPosts, 12);
        sViewsWithIds.put(R.id.imgvPosts, 13);
        sViewsWithIds.put(R.id.txtPosts, 14);
        sViewsWithIds.put(R.id.llArticles, 15);
        sViewsWithIds.put(R.id.imgvArticles, 16);
        sViewsWithIds.put(R.id.txtArticles, 17);
        sViewsWithIds.put(R.id.llAccount, 18);
        sViewsWithIds.put(R.id.imgvAccount, 19);
        sViewsWithIds.put(R.id.txtAccount, 20);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots: the root at 0 plus 20 ids, so the highest index used, 20 for txtAccount, still
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 21 arguments are grouped by view type (ImageViews, then LinearLayouts, then the
        // ViewPager2, then TextViews), so slots are read out of order: the first comes from slot
        // 19, and the root in slot 0 is passed twelfth.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            );
        // The root reaches this class only through the superclass field llMain, so its tag is
        // cleared there.
        this.llMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is written here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
