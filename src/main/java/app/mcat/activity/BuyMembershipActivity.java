/*
 * Lists subscription packs built from the shared product array, optionally translates their
 * labels, and runs a subscription purchase through the billing client. onCreate builds the pack
 * list and opens a billing connection. A tap on a pack looks up its SKU and launches the billing
 * flow, and the purchase listener either uploads the purchase token to the server (logged-in user)
 * or stores the purchase JSON and moves to login. After the server confirms, the purchased ids are
 * refreshed into a global list and the screen moves on. Both server calls share the progress
 * dialog pd.
 */
package app.mcat.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.MembershipAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityBuyMembershipBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.PackageDetailData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateException;
import com.google.cloud.translate.Translation;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ItemClickPosition so that MembershipAdapter reports pack taps to itemClickPosition,
 * which starts the purchase.
 */
public class BuyMembershipActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {
    private static final String TAG = "BuyMembershipActivity";
    Context context;
    ActivityBuyMembershipBinding binding;
    APIServer apiServer;
    /**
     * Backing list shared with the adapter by reference. The annual pack is inserted at index 0
     * and the monthly pack appended, and the translation code reads index 0 and 1 as fixed
     * positions.
     */
    ArrayList<PackageDetailData> geneiusArrayList = new ArrayList<>();
    /**
     * Assigned in setBindingData; itemClickPosition uses it only once it is non-null and reports
     * ready.
     */
    BillingClient billingClient;
    MembershipAdapter membershipAdapter;
    /**
     * Created in setData, shown by both server calls and dismissed in their success and failure
     * callbacks.
     */
    ProgressDialog pd;
    /**
     * Target language for the batched translation in setData; the source language is fixed to
     * English there.
     */
    String languageCode;
    Translate translate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBuyMembershipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters: initialize sets context, apiServer and translate, which setData then
        // uses, and setData creates pd before any purchase callback can show it.
        initialize();
        setView();
        setData();
        setListener();
        setColor();
        // setBindingData declares a checked exception, so a failed billing setup is only logged
        // and the pack list still appears; taps then do nothing because itemClickPosition needs a
        // ready client.
        try {
            setBindingData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initialize() {
        context = this;
        apiServer = new APIServer(context);
        // The stored preference value, as a string, becomes languageCode and is sent as the target
        // language of the translation request.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {

    }

    private void setData() {
        Utility.hideKeyboard(BuyMembershipActivity.this);
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        geneiusArrayList.clear();

        Utility.convertTextView(context, binding.txtHeader);
        Utility.convertTextView(context, binding.cb1);
        Utility.convertTextView(context, binding.cb2);
        Utility.convertTextView(context, binding.cb3);
        Utility.convertTextView(context, binding.txtDetail);
        Utility.convertTextView(context, binding.txtTerm);
        Utility.convertTextView(context, binding.txtPrivacy);

        Utility.setLayoutManager(context, binding.rvPack, false);
        membershipAdapter = new MembershipAdapter(context, geneiusArrayList, this);
        binding.rvPack.setAdapter(membershipAdapter);

        //============================================= set membership data
        for (int i = 0; i < GlobalApplication.jsonArrayPurchaseProduct.length(); i++) {
            try {
                Log.d(TAG, "setData: " + GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i));

                if (GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("id").equals(GlobalApplication.MEMBERSHIP_ID_ANNUALLY)) {
                    // Rounds the monthly equivalent down to two decimals: price 99.99 gives 99.99
                    // / 12 = 8.3325 shown as "8.33", and price 50 gives 4.1666… shown as "4.16",
                    // not "4.17". The yearly price itself is the raw double concatenated, so 100
                    // shows as "$100.0 / Year".
                    DecimalFormat df = new DecimalFormat("0.00");
                    df.setRoundingMode(RoundingMode.DOWN);
                    // Inserting at index 0 keeps the annual pack first whatever its position in
                    // the product array.
                    geneiusArrayList.add(0, new PackageDetailData("",
                            "$" + GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getDouble("price") + " / Year", "",
                            GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("androidProductId"), "",
                            "12 months at $" + df.format(GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getDouble("price") / 12) + " a month", "60% saving", false));
                }
                // The monthly pack is appended, so it follows the annual pack when both exist.
                if (GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("id").equals(GlobalApplication.MEMBERSHIP_ID_MONTHLLY)) {
                    geneiusArrayList.add(new PackageDetailData("", "$" + GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getDouble("price") + " / Month", "",
                            GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("androidProductId"), "",
                            "Billed monthly", "", false));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (Utility.isOtherLanguage(context)) {
            // The presence of the "Billed monthly" key is taken as proof that an earlier
            // translation cached these pack strings. The texts are then swapped from the map by
            // their English values, with no network call.
            if (GlobalApplication.translationMap.containsKey("Billed monthly")) {
                if (geneiusArrayList.size() > 0) {
                    geneiusArrayList.get(0).setReport(GlobalApplication.translationMap.get(geneiusArrayList.get(0).getReport()));
                    geneiusArrayList.get(0).setPrice(GlobalApplication.translationMap.get(geneiusArrayList.get(0).getPrice()));
                    geneiusArrayList.get(0).setDescription(GlobalApplication.translationMap.get(geneiusArrayList.get(0).getDescription()));
                }
                if (geneiusArrayList.size() > 1) {
                    geneiusArrayList.get(1).setReport(GlobalApplication.translationMap.get(geneiusArrayList.get(1).getReport()));
                    geneiusArrayList.get(1).setPrice(GlobalApplication.translationMap.get(geneiusArrayList.get(1).getPrice()));
                }
                membershipAdapter.notifyDataSetChanged();
            } else {
                // Posted to the main looper, so the translation runs after setData returns and
                // onCreate has finished its remaining steps.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Order of this list is the contract for reading results: 0–2 are pack 0's
                        // report, price and description, 3–4 are pack 1's report and price; both
                        // the cache and the setters below index translations this way.
                        List<String> translateList = new LinkedList<>();
                        if (geneiusArrayList.size() > 0) {
                            translateList.add(geneiusArrayList.get(0).getReport());
                            translateList.add(geneiusArrayList.get(0).getPrice());
                            translateList.add(geneiusArrayList.get(0).getDescription());
                        }
                        if (geneiusArrayList.size() > 1) {
                            translateList.add(geneiusArrayList.get(1).getReport());
                            translateList.add(geneiusArrayList.get(1).getPrice());
                        }
                        try {
                            if (!translateList.isEmpty()) {
                                // One batched request translates every string from English into
                                // languageCode.
                                List<Translation> translations = translate.translate(translateList,
                                        Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));
                                // Caching must come before the setters below because the map keys
                                // are the English texts, which the setters then overwrite with
                                // their translations.
                                if (geneiusArrayList.size() > 0) {
                                    GlobalApplication.translationMap.put(geneiusArrayList.get(0).getReport(), translations.get(0).getTranslatedText());
                                    GlobalApplication.translationMap.put(geneiusArrayList.get(0).getPrice(), translations.get(1).getTranslatedText());
                                    GlobalApplication.translationMap.put(geneiusArrayList.get(0).getDescription(), translations.get(2).getTranslatedText());
                                }
                                if (geneiusArrayList.size() > 1) {
                                    GlobalApplication.translationMap.put(geneiusArrayList.get(1).getReport(), translations.get(3).getTranslatedText());
                                    GlobalApplication.translationMap.put(geneiusArrayList.get(1).getPrice(), translations.get(4).getTranslatedText());
                                }
                                if (geneiusArrayList.size() > 0) {
                                    geneiusArrayList.get(0).setReport(translations.get(0).getTranslatedText());
                                    geneiusArrayList.get(0).setPrice(translations.get(1).getTranslatedText());
                                    geneiusArrayList.get(0).setDescription(translations.get(2).getTranslatedText());
                                }
                                if (geneiusArrayList.size() > 1) {
                                    geneiusArrayList.get(1).setReport(translations.get(3).getTranslatedText());
                                    geneiusArrayList.get(1).setPrice(translations.get(4).getTranslatedText());
                                }
                            }
                        } catch (Exception e) {
                            // The translation failed (e.g. no network): the packs stay in English.
                            e.printStackTrace();
                        }
                        // Notified on both success and failure, so the list always shows, in
                        // English if translation failed.
                        membershipAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void setBindingData() throws Exception {
        // The billing library requires enablePendingPurchases before build, otherwise build
        // throws; that is why this method can throw.
        BillingClient.Builder builder = BillingClient.newBuilder(context).enablePendingPurchases();
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                // Only an OK result with at least one purchase is handled, and only the first
                // purchase is used; other codes, such as a user cancel, leave the screen as it is.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list.size() > 0) {
                    if (Utility.isLogin(context)) {
                        // Runs the upload on the main looper, where pd and the result dialogs are
                        // shown.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The original JSON carries the productId and purchaseToken
                                    // that setPurchaseToServerAPI reads.
                                    setPurchaseToServerAPI(list.get(0).getOriginalJson());
                                } catch (TranslateException e) {

                                }
                            }
                        });
                    } else {
                        // Without a login, the raw purchase JSON is kept under TEMP_PURCHASE_DATA
                        // so it survives this screen finishing on the way to login.
                        MyPreference.setPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA, list.get(0).getOriginalJson().toString());
                        Utility.gotoNext(context, LoginActivity.class);
                        finish();
                    }

                }
            }
        };
        billingClient = builder.setListener(purchasesUpdatedListener).build();


        // The connection opens asynchronously; until setup finishes, isReady is false and pack
        // taps are ignored. The setup result is read but not acted on.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                billingResult.getResponseCode();
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Builds the server body from the purchase JSON: the purchase token, fixed app and package
     * values, and a server product id. A productId equal to the annual id, ignoring case, maps to
     * the annual id, and any other productId maps to the monthly id, so
     * "ANNUAL_MEMBERSHIP_MCAT_ESSENTIALS" counts as annual.
     */
    public void setPurchaseToServerAPI(String result1) {
        Log.d("TAG", "setPurchaseToServerAPI: " + result1);
        // A failure to show the dialog is swallowed so that the upload still happens.
        try {
            pd.show();
        } catch (Exception e) {
        }
        try {
            String id = "";
            JSONObject object = new JSONObject(result1);
            if (!object.getString("productId").equalsIgnoreCase("annual_membership_mcat_essentials")) {
                id = "mcat_essentials_monthly";
            } else {
                id = "annual_membership_mcat_essentials";
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", "app.mcat");
            jsonObject.put("purchaseToken", "" + object.getString("purchaseToken"));
            jsonObject.put("packageName", "app.mcat");
            jsonObject.put("productId", id.toLowerCase());

            apiServer.sendPurchaseToServerApi(new APIResponse() {
                @Override
                public void onSuccess(JSONObject result) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Success is judged only by the presence of a "success" key, not by its value.
                    if (result.has("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Thank You!");
                        builder.setMessage("Your Topic Has Been Purchased Successfully");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // Membership is marked only after the user confirms the
                                        // dialog, and the purchase list is then refreshed before
                                        // leaving.
                                        GlobalApplication.isMember = true;
                                        getMyPurchaseAPI();
                                    }
                                });
                        builder.show();
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Sorry!");
                        builder.setMessage("Transaction Failed");
                        builder.setCancelable(false);
                        builder.setPositiveButton(
                                "Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        // A rejected purchase returns through onBackPressed, that
                                        // is, Utility.gotoBack.
                                        onBackPressed();
                                    }
                                });
                        builder.show();

                    }
                }

                @Override
                public void onFailure(String result) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // On a transport failure the screen stays open with an error dialog, so the
                    // user can try again.
                    Utility.errDialog(context, "Error Response : " + result);
                }
            }, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Refreshes the global list of purchased ids, then leaves this screen on success or failure.
     */
    public void getMyPurchaseAPI() {
        pd.show();
        apiServer.getMyPurchaseAPI(new APIResponseArray() {

            @Override
            public void onSuccessArray(JSONArray response) {
                // The old list is cleared only when the response has entries, so an empty response
                // keeps the previous ids. Entries without "id" are skipped.
                if (response.length() > 0) {
                    GlobalApplication.purchaseProductIdArrayList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            GlobalApplication.purchaseProductIdArrayList.add(response.getJSONObject(i).getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (pd.isShowing()) {
                    pd.dismiss();
                }

                // Coming from trivia, the screen just goes back. Otherwise it opens the group list
                // with the incoming "data" extra under request code 120, using the slide-up
                // animation, and finishes.
                if (getIntent().hasExtra("fromTrivia")) {
                    onBackPressed();
                } else {
                    Intent intent = new Intent(context, GroupListNewActivity.class);
                    intent.putExtra("data", getIntent().getStringExtra("data"));
                    ((AppCompatActivity) context).startActivityForResult(intent, 120);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                    finish();
                }

            }


            @Override
            public void onFailureArray(String result) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // On failure the purchased-id list is left unchanged and the screen goes back.
                onBackPressed();
            }
        });
    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtTerm.setOnClickListener(this);
        binding.txtPrivacy.setOnClickListener(this);
    }

    private void setColor() {
    }


    @Override
    public void onClick(View view) {
        // Views are matched by identity against the binding's views, so only these three views
        // registered in setListener do anything.
        if (view == binding.imgvBack) {
            onBackPressed();
        } else if (view == binding.txtTerm) {
            Utility.openBrowser(context, "https://app-vendor.example/terms-of-use/");
        } else if (view == binding.txtPrivacy) {
            Utility.openBrowser(context, "https://app-vendor.example/privacy-policy/");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, so both system back and the explicit calls in this
        // class go through Utility.gotoBack.
        Utility.gotoBack(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing service connection opened in setBindingData.
        billingClient.endConnection();
    }

    @Override
    public void itemClickPosition(int position) {


        // The adapter position indexes geneiusArrayList, and the stored product id, lowercased, is
        // used as the SKU.
        if (billingClient != null && billingClient.isReady())
            initiatePurchase(geneiusArrayList.get(position).getId().toLowerCase());
    }

    private void initiatePurchase(String prodID) {
        List<String> skuList = new ArrayList<>();
        skuList.add(prodID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        // The SKU is queried as a subscription, and only the first returned detail is used.
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if (billingResult.getResponseCode() == 0) {
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {

                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();


                                // The result of the flow arrives in purchasesUpdatedListener, set
                                // in setBindingData.
                                billingClient.launchBillingFlow((Activity) context, flowParams);

                            } else {
                                Toast.makeText(getApplicationContext(), "Purchase Item not Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), " Error " + billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    public void getTranslateService() {
        // Takes the shared translation client from GlobalApplication; setData's posted runnable
        // uses it.
        this.translate = GlobalApplication.getTranslateService();
    }
}
