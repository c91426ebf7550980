/*
 * Hosts the main screen: a six-tab bottom bar that drives a ViewPager2 whose swiping is turned
 * off, so pages change only through the tab handlers. onCreate first runs initialize and starts
 * the analytics library. If the device is online it then builds the pager, labels and listeners at
 * once. If it is offline it shows a dialog and polls connectivity, building the same UI on the
 * main thread once a connection appears. setView must run before setData, because it assigns
 * mAuth, which getToken reads. getToken then stores a fresh ID token, uploads any saved purchase
 * and loads the product list into GlobalApplication.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.mcat.R;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityMainBinding;
import app.mcat.fragment.AccountFragment;
import app.mcat.fragment.ArticleFragment;
import app.mcat.fragment.ForYouFragment;
import app.mcat.fragment.HomeFragment;
import app.mcat.fragment.PostFragment;
import app.mcat.fragment.TempFragment;
import app.mcat.fragment.TopicFragment;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.heapanalytics.android.Heap;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    Context context;
    /**
     * Used only for the offline poll. The poll cancels it on reconnect and onDestroy cancels it
     * too. A cancelled Timer accepts no new tasks.
     */
    Timer timer = new Timer();
    ActivityMainBinding binding;
    public ViewPager2 pagerHome;
    /**
     * Assigned in initialize, so getInstance returns whichever instance last ran onCreate, or null
     * before any has.
     */
    public static MainActivity mainActivity;
    APIServer apiServer;
    /**
     * Kept as a field so the timer task can dismiss the no-internet dialog it did not create.
     */
    ProgressDialog pd;

    //for firebase Auth
    private FirebaseAuth mAuth;

    public static MainActivity getInstance() {
        return mainActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initialize();
        // Reads the app id through context, so it must come after initialize has assigned context.
        Heap.init(
                getApplicationContext(),
                context.getResources().getString(R.string.heap_app_id)
        );
        if (Utility.isConnectedToInternet(context)) {
            setView();
            setData();
            setListener();
            setColor();
        } else {
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            // run executes on the Timer's background thread, so it only checks connectivity and
            // must not touch views directly.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (Utility.isConnectedToInternet(context)) {
                        Utility.dismissProgressDialog(pd);
                        // Stopping the timer here ensures the UI is built once, even though the
                        // poll period keeps firing while offline.
                        timer.cancel();
                        // The view setup below touches views, so it is posted to the main looper
                        // rather than run on the timer thread.
                        Handler mainHandler = new Handler(Looper.getMainLooper());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                setView();
                                setData();
                                setListener();
                                setColor();
                            }
                        });
                    }
                }
            };
            // Delay 0 and period 3000 ms: the first check runs immediately, then every 3 seconds
            // until a connection is found or the activity is destroyed.
            timer.schedule(timerTask, 0, 3000);
        }
    }

    private void initialize() {
        // Every later step, including Heap.init in onCreate, uses this alias, so it has to be
        // assigned first.
        context = this;
        mainActivity = this;
        Utility.setStatusColor(this);
        apiServer = new APIServer(context);
        // Firebase is initialised before the messaging token request just below.
        FirebaseApp.initializeApp(context);
        //get/create firebase token
        getFirebaseMessageToken();
    }

    private void setView() {
        //for firebase auth
        mAuth = FirebaseAuth.getInstance();

        pagerHome = binding.pagerHome;
        // With user input disabled, the only way to change pages is setCurrentItem from the tab
        // click handlers.
        pagerHome.setUserInputEnabled(false);
        pagerHome.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), getLifecycle()));
        // A limit of 4 keeps the pages up to four away from the current one attached.
        pagerHome.setOffscreenPageLimit(4);
    }

    private void setData() {
        // Applied to each of the six bottom-bar labels.
        Utility.convertTextView(context, binding.txtHome);
        Utility.convertTextView(context, binding.txtPosts);
        Utility.convertTextView(context, binding.txtTopics);
        Utility.convertTextView(context, binding.txtArticles);
        Utility.convertTextView(context, binding.txtForYou);
        Utility.convertTextView(context, binding.txtAccount);

        //get fresh id token, and store it into the preference named token
        getToken();
    }

    /**
     * Forces a refresh with getIdToken(true) instead of using a cached token. Both the
     * pending-purchase upload and the product fetch are started only after the new token has been
     * saved under the "token" key.
     */
    private void getToken() {
        FirebaseUser mUser = mAuth.getCurrentUser();

        // With no signed-in user there is no token refresh, no purchase upload and no product
        // fetch.
        if (mUser != null) {
            mUser.getIdToken(true).addOnCompleteListener(task -> {
                // A failed refresh is ignored, and the stored token and pending purchase stay as
                // they were.
                if (task.isSuccessful()) {
                    String idToken = task.getResult().getToken();
                    Log.e("Tag", "Token received");

                    //set the new token into the preference
                    MyPreference.setPreferenceValue(context, "token", idToken);

                    //send data
                    if (!MyPreference.getPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA).toString().equals("")) {
                        //getting the json purchase data
                        String purchase = MyPreference.getPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA).toString();

                        //send the payload
                        setPurchaseToServerAPI(purchase);
                    }

                    //get purchase available data and set to Application Class
                    getPurchaseProductsAPI();
                }
            });
        }
    }

    /**
     * Turns the stored purchase JSON into an upload body. It reads productId and purchaseToken and
     * adds fixed appId and packageName values. For example,
     * {"productId":"Annual_Membership_MCAT_Essentials","purchaseToken":"t"} becomes
     * {"appId":"app.mcat","purchaseToken":"t","packageName":"app.mcat","productId":"annual_membership_mcat_essentials"}.
     */
    public void setPurchaseToServerAPI(String purchase) {
        String productId = "mcat_essentials_monthly"; //default is monthly product
        String purchaseToken = "", purchasedProduct = "";

        try {
            // Malformed JSON, or a missing productId or purchaseToken, throws JSONException and
            // nothing is sent. The stored data is then left in place.
            JSONObject jsonObject = new JSONObject(purchase);

            //getting the purchased product.
            purchasedProduct = jsonObject.getString("productId");
            Log.d(TAG, "setPurchaseToServerAPI: " + purchasedProduct);

            //checking if purchased product is annual or monthly
            if (purchasedProduct.equalsIgnoreCase("annual_membership_mcat_essentials")) {
                productId = "annual_membership_mcat_essentials";
            } else if (purchasedProduct.equalsIgnoreCase("mcat_essentials_monthly")) {
                productId = "mcat_essentials_monthly";
            } else {
                // Unknown ids pass through unchanged and are lowercased when put into the body, so
                // "X_Y" is sent as "x_y".
                productId = purchasedProduct; //set the purchased product
            }

            //set the data
            JSONObject jsonPurchase = new JSONObject();

            //adding appId
            jsonPurchase.put("appId", "app.mcat");

            //getting the purchase token
            purchaseToken = "" + jsonObject.getString("purchaseToken");
            jsonPurchase.put("purchaseToken", purchaseToken);

            //adding packageName
            jsonPurchase.put("packageName", "app.mcat");

            //set the product id
            jsonPurchase.put("productId", productId.toLowerCase());

            APIResponse apiResponse = new APIResponse() {
                // The stored purchase is cleared only here, after a successful upload. On failure
                // it stays and is sent again the next time getToken succeeds.
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    //set the stored purchase data to blank after successfully sending it to server
                    MyPreference.setPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA, "");
                }

                @Override
                public void onFailure(String message) {

                }
            };

            // The call only starts the request; the callbacks above handle its result.
            apiServer.sendPurchaseToServerApi(apiResponse, jsonPurchase);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On success, the static GlobalApplication.jsonArrayPurchaseProduct is replaced. On failure,
     * any earlier value stays.
     */
    public void getPurchaseProductsAPI() {
        apiServer.getPurchaseProductsAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray jsonArrayPurchaseProduct) {
                //set the value in app class object
                GlobalApplication.jsonArrayPurchaseProduct = jsonArrayPurchaseProduct;
                Log.e("Tag", "getPurchaseProductsAPI : "+ jsonArrayPurchaseProduct);
            }

            @Override
            public void onFailureArray(String message) {

            }
        });
    }

    /**
     * Requests the messaging registration token asynchronously; a failed task returns early
     * without using a result.
     */
    public void getFirebaseMessageToken() {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                    }
                });
    }

    /**
     * Home is clicked first so a tab is always styled as selected. The SELECT_TOPICS intent extra
     * then switches to Topics. performClick calls onClick synchronously, so the pager and tab
     * styling change immediately.
     */
    private void setListener() {
        binding.llHome.setOnClickListener(this);
        binding.llTopics.setOnClickListener(this);
        binding.llAccount.setOnClickListener(this);
        binding.llForYou.setOnClickListener(this);
        binding.llPosts.setOnClickListener(this);
        binding.llArticles.setOnClickListener(this);

        boolean isTopicsOpen = getIntent().getBooleanExtra("SELECT_TOPICS", false);
        binding.llHome.performClick();
        if (isTopicsOpen) {
            binding.llTopics.performClick();
        }
    }

    /**
     * GONE, unlike INVISIBLE, also frees the bar's layout space for the pager.
     */
    public void setBottomVisible(boolean show) {
        if (show) {
            binding.llBottom.setVisibility(View.VISIBLE);
        } else {
            binding.llBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every tab tap, before the page switch.
        Utility.hideKeyboard(this);

        // Views are matched by identity against the binding, and unknown views do nothing.
        if (v == binding.llHome) {
            llHomesClick();
        } else if (v == binding.llTopics) {
            llTopicsClick();
        } else if (v == binding.llForYou) {
            llForYouClick();
        } else if (v == binding.llPosts) {
            llPostClick();
        } else if (v == binding.llArticles) {
            llArticlesClick();
        } else if (v == binding.llAccount) {
            llAccountClick();
        }
    }

    /**
     * Each tab handler follows the same order: switch the page, reset all tabs, then highlight its
     * own. Highlighting before setAllUnclick would be undone by the reset.
     */
    public void llHomesClick() {
        pagerHome.setCurrentItem(0, false);
        setAllUnclick();
        // Home and For You change their drawables on selection. The other tabs show selection only
        // through the label colour, because their icon filter stays black either way.
        binding.imgvHome.setImageResource(R.drawable.ic_home_menu_select);
        binding.imgvHome.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtHome.setTextColor(context.getResources().getColor(R.color.black));
    }

    public void llTopicsClick() {
        pagerHome.setCurrentItem(1, false);
        setAllUnclick();
        binding.imgvTopics.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtTopics.setTextColor(context.getResources().getColor(R.color.black));
    }

    public void llForYouClick() {
        pagerHome.setCurrentItem(2, false);
        setAllUnclick();
        binding.imgvForYou.setImageResource(R.drawable.star_fill);
        binding.imgvForYou.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtForYou.setTextColor(context.getResources().getColor(R.color.black));
    }

    public void llAccountClick() {
        pagerHome.setCurrentItem(3, false);
        setAllUnclick();
        binding.imgvAccount.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtAccount.setTextColor(context.getResources().getColor(R.color.black));
    }

    public void llPostClick() {
        pagerHome.setCurrentItem(4, false);
        setAllUnclick();
        binding.imgvPosts.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtPosts.setTextColor(context.getResources().getColor(R.color.black));
    }

    public void llArticlesClick() {
        pagerHome.setCurrentItem(5, false);
        setAllUnclick();
        binding.imgvArticles.setColorFilter(context.getResources().getColor(R.color.black));
        binding.txtArticles.setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * Every icon keeps a black filter, and every label goes to meduim_grey. Only the Home and For
     * You images switch to their unselected drawables.
     */
    private void setAllUnclick() {
        binding.imgvHome.setImageResource(R.drawable.ic_home_menu_unselect);
        binding.imgvForYou.setImageResource(R.drawable.star_unfill);

        binding.imgvHome.setColorFilter(context.getResources().getColor(R.color.black));
        binding.imgvTopics.setColorFilter(context.getResources().getColor(R.color.black));
        binding.imgvPosts.setColorFilter(context.getResources().getColor(R.color.black));
        binding.imgvArticles.setColorFilter(context.getResources().getColor(R.color.black));
        binding.imgvAccount.setColorFilter(context.getResources().getColor(R.color.black));

        binding.txtHome.setTextColor(context.getResources().getColor(R.color.meduim_grey));
        binding.txtTopics.setTextColor(context.getResources().getColor(R.color.meduim_grey));
        binding.txtPosts.setTextColor(context.getResources().getColor(R.color.meduim_grey));
        binding.txtArticles.setTextColor(context.getResources().getColor(R.color.meduim_grey));
        binding.txtAccount.setTextColor(context.getResources().getColor(R.color.meduim_grey));
        binding.txtForYou.setTextColor(context.getResources().getColor(R.color.meduim_grey));

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timer's thread, and the offline poll if the connection never came back.
        timer.cancel();
    }

    /**
     * Called after setListener on both the online path and the reconnect path.
     */
    private void setColor() {

    }

    /**
     * The position-to-fragment mapping must match the indices in the tab handlers: 0 home, 1
     * topics, 2 for you, 3 account, 4 posts, 5 articles.
     */
    public class HomePagerAdapter extends FragmentStateAdapter {

        public HomePagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * Positions 0 to 5 must match the setCurrentItem indices used by the tab handlers.
         */
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return HomeFragment.getInstance();
            } else if (position == 1) {
                return TopicFragment.getInstance();
            } else if (position == 2) {
                return ForYouFragment.getInstance();
            } else if (position == 3) {
                return AccountFragment.getInstance();
            } else if (position == 4) {
                return PostFragment.getInstance();
            } else if (position == 5) {
                return ArticleFragment.getInstance();
            }
            // With getItemCount returning 6, positions stay within 0 to 5, so this fallback is not
            // reached.
            return TempFragment.getInstance("");
        }

        @Override
        public int getItemCount() {
            // Changing this count requires matching changes in createFragment and the tab
            // handlers.
            return 6;
        }
    }

    @Override
    public void onBackPressed() {
        setBackPressed();
    }

    /**
     * finish followed by System.exit(0) ends the whole process, not just this activity.
     */
    public void setBackPressed() {
        finish();
        System.exit(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to every fragment currently held by the support fragment manager,
        // including the pager's pages.
        for (Fragment frg : getSupportFragmentManager().getFragments()) {
            frg.onActivityResult(requestCode, resultCode, data);
        }
        // restart the activity on this result code
        if (resultCode == 120) {
            finish();
            // Restarts by finishing and starting the same intent, so extras such as SELECT_TOPICS
            // carry over. overridePendingTransition(0, 0) suppresses the transition animation.
            startActivity(getIntent());
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only the superclass handling runs; the activity does no permission handling of its own.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
