/*
 * Concrete binding for activity_login that declares no variables and observes no fields.
 * mapBindings collects the root at slot 0 and the 25 id'd views at the slots listed in
 * sViewsWithIds, and the private constructor passes those views to the abstract parent.
 * mDirtyFlags only tracks whether a bind pass is pending: construction ends by setting it and
 * requesting a rebind, and executeBindings simply clears it. Every access to the flag holds the
 * instance lock.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * Null because the layout has no included layouts that need bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View id to array slot, with slot 0 kept for the root. Some ids use underscores while the
        // parent's fields do not: R.id.edt_email_address sits at 16, and bindings[16] becomes
        // edtEmailAddress.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_header, 1);
        sViewsWithIds.put(R.id.imgvBack, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.txtHeader, 4);
        sViewsWithIds.put(R.id.txtSubTitle, 5);
        sViewsWithIds.put(R.id.ll_google, 6);
        sViewsWithIds.put(R.id.txt_google, 7);
        sViewsWithIds.put(R.id.ll_email, 8);
        sViewsWithIds.put(R.id.txtSignUpEmail, 9);
        sViewsWithIds.put(R.id.llIAM, 10);
        sViewsWithIds.put(R.id.imgvCheck, 11);
        sViewsWithIds.put(R.id.txtIAM, 12);
        sViewsWithIds.put(R.id.txtOR, 13);
        sViewsWithIds.put(R.id.txtHeader2, 14);
        sViewsWithIds.put(R.id.txtHeader3, 15);
        sViewsWithIds.put(R.id.edt_email_address, 16);
        sViewsWithIds.put(R.id.ll_email_error, 17);
        sViewsWithIds.put(R.id.txt_email_error, 18);
        sViewsWithIds.put(R.id.edt_password, 19);
        sViewsWithIds.put(R.id.ll_pass_error, 20);
        sViewsWithIds.put(R.id.txt_pass_error, 21);
        sViewsWithIds.put(R.id.txt_sign_in, 22);
        sViewsWithIds.put(R.id.txt_term, 23);
        sViewsWithIds.put(R.id.txt_privacy, 24);
        sViewsWithIds.put(R.id.txt_forgot_pass, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots hold the root at 0 plus the 25 mapped views at 1 to 25; adding an id to the map
        // needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields. The casts follow the parent's alphabetical parameter order, so the
        // first two arguments are slots 16 and 19, the two EditTexts.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[16]
            , (android.widget.EditText) bindings[19]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[3]
            );
        // The root LinearLayout is taken from slot 0 and its tag is cleared before this binding is
        // recorded on it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; requestRebind runs after the lock is released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flag.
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
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions in the layout, clearing the flag is all the bind pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
