/*
 * Fills ActivityTriviaCardNewBinding from an inflated activity_trivia_card_new tree. A static
 * table gives 53 view ids slots 1 to 53, and mapBindings walks the tree into a 54-slot array with
 * the root FrameLayout in slot 0. The constructor casts each slot to its field type and passes the
 * views in superclass order. No variables, observed fields or expressions exist, so the only
 * runtime state is the dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.mcat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mcat.R;

/** Concrete binding for activity_trivia_card_new; no variables or expressions. */
public class ActivityTriviaCardNewBindingImpl extends ActivityTriviaCardNewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other bound layouts.
        sIncludes = null;
        // Slot numbers follow this table's order, not field order. The highest slot, 53 for
        // txtShowcaseOK, plus slot 0 for the root gives the array size 54. An id added here needs
        // a slot not already taken, a larger size and a matching argument in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgvBack, 1);
        sViewsWithIds.put(R.id.imgvIcon, 2);
        sViewsWithIds.put(R.id.txtHeader, 3);
        sViewsWithIds.put(R.id.imgvShare, 4);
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
        sViewsWithIds.put(R.id.llHint, 16);
        sViewsWithIds.put(R.id.txtHint, 17);
        sViewsWithIds.put(R.id.swipeStack, 18);
        sViewsWithIds.put(R.id.llCorrectView, 19);
        sViewsWithIds.put(R.id.txtCorrectAnswer, 20);
        sViewsWithIds.put(R.id.imgvAudioCorrect, 21);
        sViewsWithIds.put(R.id.imgvStarCorrect, 22);
        sViewsWithIds.put(R.id.llWrongView, 23);
        sViewsWithIds.put(R.id.txtWrongTitle, 24);
        sViewsWithIds.put(R.id.txtWrongText, 25);
        sViewsWithIds.put(R.id.imgvAudioWrong, 26);
        sViewsWithIds.put(R.id.llWrongStar, 27);
        sViewsWithIds.put(R.id.imgvStarWrong, 28);
        sViewsWithIds.put(R.id.txtStarWrongText, 29);
        sViewsWithIds.put(R.id.llNextCard, 30);
        sViewsWithIds.put(R.id.txtNextCard, 31);
        sViewsWithIds.put(R.id.llTrueFalseCard, 32);
        sViewsWithIds.put(R.id.imgvFalse, 33);
        sViewsWithIds.put(R.id.imgvPlay, 34);
        sViewsWithIds.put(R.id.imgvTranslateCard, 35);
        sViewsWithIds.put(R.id.imgvTrue, 36);
        sViewsWithIds.put(R.id.llMainPosts, 37);
        sViewsWithIds.put(R.id.llAllPost, 38);
        sViewsWithIds.put(R.id.txtAllPost, 39);
        sViewsWithIds.put(R.id.viewAllPost, 40);
        sViewsWithIds.put(R.id.llStarred, 41);
        sViewsWithIds.put(R.id.txtStarred, 42);
        sViewsWithIds.put(R.id.viewStarred, 43);
        sViewsWithIds.put(R.id.rvPosts, 44);
        sViewsWithIds.put(R.id.txtPostNotFound, 45);
        sViewsWithIds.put(R.id.llMainResources, 46);
        sViewsWithIds.put(R.id.rvResources, 47);
        sViewsWithIds.put(R.id.llShowcase, 48);
        sViewsWithIds.put(R.id.imgvGIF, 49);
        sViewsWithIds.put(R.id.txtShowcaseReadSentance, 50);
        sViewsWithIds.put(R.id.txtShowcaseSwipeRight, 51);
        sViewsWithIds.put(R.id.txtShowcaseSwipeLeft, 52);
        sViewsWithIds.put(R.id.txtShowcaseOK, 53);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityTriviaCardNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size must exceed the largest slot in the table; 54 covers slots 0 to 53.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private ActivityTriviaCardNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the observed-field count. Arguments run in superclass parameter order, so slots
        // are read out of sequence: imgvAudioCorrect from slot 21 comes first, imgvBack from slot
        // 1 third, and txtShowcaseOK from slot 53 sits among the text views. A cast throws
        // ClassCastException if the layout's view at that id has a different type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[44]
            , (androidx.recyclerview.widget.RecyclerView) bindings[47]
            , (app.mcat.customTrivia.SwipeStack) bindings[18]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[43]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            );
        // The root is a FrameLayout; the cast fails if the layout's top element changes to another
        // type.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root view's tag once the views have been mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be found again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is ever set; with no expressions there is nothing finer to track.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind arranges a later executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use when writing
        // mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Ignores both arguments and reports true for any id, since the binding declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing to 0 is the whole pass: no view is updated, and hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
