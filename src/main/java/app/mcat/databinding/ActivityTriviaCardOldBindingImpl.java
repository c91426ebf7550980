/*
 * Builds the trivia card binding from an inflated tree. The public constructor asks
 * ViewDataBinding.mapBindings to walk the tree and collect the views into a 31-slot array. The
 * private constructor then casts each slot into the matching parent field. Because nothing is
 * bound, the dirty-flag cycle is trivial: the constructor sets one bit and requests a rebind, and
 * executeBindings later only clears it without touching any view.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

/** Concrete binding for activity_trivia_card_old; no variables or expressions. */
public class ActivityTriviaCardOldBindingImpl extends ActivityTriviaCardOldBinding  {

    /**
     * sIncludes is null because no included binding layouts are mapped. sViewsWithIds maps each
     * view ID to its slot in the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 1 because slot 0 holds the root, which is found through its layout tag
        // rather than by ID. The highest slot is 30, which is why mapBindings is asked for 31
        // entries.
        sViewsWithIds.put(R.id.imgvBack, 1);
        sViewsWithIds.put(R.id.txtHeader, 2);
        sViewsWithIds.put(R.id.txtSubHeader, 3);
        sViewsWithIds.put(R.id.llHint, 4);
        sViewsWithIds.put(R.id.txtHint, 5);
        sViewsWithIds.put(R.id.swipeStack, 6);
        sViewsWithIds.put(R.id.llCorrectView, 7);
        sViewsWithIds.put(R.id.txtCorrectAnswer, 8);
        sViewsWithIds.put(R.id.imgvAudioCorrect, 9);
        sViewsWithIds.put(R.id.imgvStarCorrect, 10);
        sViewsWithIds.put(R.id.llWrongView, 11);
        sViewsWithIds.put(R.id.txtWrongTitle, 12);
        sViewsWithIds.put(R.id.txtWrongText, 13);
        sViewsWithIds.put(R.id.imgvAudioWrong, 14);
        sViewsWithIds.put(R.id.llWrongStar, 15);
        sViewsWithIds.put(R.id.imgvStarWrong, 16);
        sViewsWithIds.put(R.id.txtStarWrongText, 17);
        sViewsWithIds.put(R.id.llNextCard, 18);
        sViewsWithIds.put(R.id.txtNextCard, 19);
        sViewsWithIds.put(R.id.llTrueFalseCard, 20);
        sViewsWithIds.put(R.id.imgvFalse, 21);
        sViewsWithIds.put(R.id.imgvPlay, 22);
        sViewsWithIds.put(R.id.imgvTranslateCard, 23);
        sViewsWithIds.put(R.id.imgvTrue, 24);
        sViewsWithIds.put(R.id.llShowcase, 25);
        sViewsWithIds.put(R.id.imgvGIF, 26);
        sViewsWithIds.put(R.id.txtShowcaseReadSentance, 27);
        sViewsWithIds.put(R.id.txtShowcaseSwipeRight, 28);
        sViewsWithIds.put(R.id.txtShowcaseSwipeLeft, 29);
        sViewsWithIds.put(R.id.txtShowcaseOK, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityTriviaCardOldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityTriviaCardOldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's alphabetical parameter order, not slot order,
        // so each one picks its slot through the ID map. For example, imgvAudioCorrect is the
        // first parameter and R.id.imgvAudioCorrect maps to 9, hence bindings[9]. The 0 is the
        // count of observable fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (app.mcat.customTrivia.SwipeStack) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // Slot 0 is the root FrameLayout. Its plain tag is cleared once mapping is done, and
        // setRootTag then records this binding on the root so the view can be traced back to it.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones value from the field initializer, which runs before this
                // constructor body, with a single bit. requestRebind then schedules
                // executeBindings, which clears that bit.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is locked so that a flag set by invalidateAll on another thread is seen. It
        // returns true from construction until the first executeBindings runs, then false until
        // invalidateAll is called again.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both variableId and variable and reports true for any ID, since there are no
        // variables to assign.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Runs on the rebind scheduled by requestRebind. Clearing under the same lock as
        // invalidateAll means a later invalidation sets the bit again and is not lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
