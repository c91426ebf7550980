/*
 * Shows one premium topic for sale, buys it through Google Play Billing and then records the
 * purchase with the app's server. setData turns the topic JSON into a single list row, translated
 * when another language is chosen. A tap on that row runs itemClickPosition, which finds the store
 * product id and starts the billing flow. The result comes back to the listener built in
 * setBindingData. It either uploads the receipt, or saves it and opens login when nobody is logged
 * in. After the server accepts it, the owned ids are reloaded and the topic's group list opens.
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
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.MembershipAdapter;
import app.mcat.api.APIResponse;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityBuyPremiumBinding;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyPremiumActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition {

    //---------------- Widget ---------------------
    ActivityBuyPremiumBinding binding;
    Context context;
    APIServer apiServer;
    BillingClient billingClient;
    Translate translate;
    String languageCode;
    ProgressDialog pd;
    /**
     * Backing list for membershipAdapter, which is given this same list, so rows are added here
     * and then announced with notifyDataSetChanged.
     */
    ArrayList<PackageDetailData> geneiusArrayList=new ArrayList<>();
    MembershipAdapter membershipAdapter;
    /**
     * Topic JSON read from the "data" intent extra; goToTrivia passes it on unchanged to the group
     * list screen.
     */
    JSONObject jsonObject=null;
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        binding = ActivityBuyPremiumBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initialize must run before setData, which reads languageCode and translate; setData in
        // turn creates pd, which the purchase callbacks show later.
        initialize();
        setView();
        setData();
        setListener();
        setColor();
        // setBindingData declares Exception, so it is wrapped here; onDestroy later ends the
        // connection of the billing client it builds.
        try {
            setBindingData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------------------- call this method if any need to set color from java at run time --------------------
    private void setColor() {
    }

    // ---------------------- Initialize Widget and variable --------------------
    private void initialize() {
        context = this;
        apiServer = new APIServer(this);
        // The stored language choice becomes the target language for the translated row labels.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        getTranslateService();
    }

    private void setView() {
    }

    // ---------------------- Set Binding Data --------------------
    private void setData() {
        Utility.hideKeyboard(this);
        pd = new ProgressDialog(context);
        pd.setMessage("Please wait...");
        Utility.convertTextView(context,binding.txtDetail);
        Utility.convertTextView(context,binding.txtTerm);
        Utility.convertTextView(context,binding.txtPrivacy);

        try{
            Utility.setLayoutManager(context, binding.rvPack, false);
            membershipAdapter = new MembershipAdapter(context, geneiusArrayList,BuyPremiumActivity.this);
            binding.rvPack.setAdapter(membershipAdapter);

            // If the extra is missing or is not JSON, the outer catch swallows the error and the
            // list stays empty, so no package row appears.
            jsonObject=new JSONObject(getIntent().getStringExtra("data"));
            geneiusArrayList.clear();
            if(Utility.isOtherLanguage(context)){
                Handler handler = new Handler(Looper.getMainLooper());
                // The translation runs in a task posted to the main looper, so the row is added
                // after onCreate has returned.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        List<String> text = new LinkedList<>();
                        try {
                            // For example, price "4.99" and title "Biology" give "$4.99 /
                            // Biology".
                            text.add("$"+jsonObject.getString("price")+" / "+jsonObject.getString("title"));
                            text.add("One time payment");
                            text.add("Premium Topic");
                            // All three strings are translated in one call and come back in the
                            // same order, so index 0 is the price line and 1 and 2 are the labels.
                            List<Translation> translations = translate.translate(text, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage(languageCode));
                            geneiusArrayList.add(new PackageDetailData("",translations.get(0).getTranslatedText(),"",jsonObject.getJSONArray("purchaseProductId").getString(0),"", translations.get(1).getTranslatedText(),translations.get(2).getTranslatedText(),false));
                            membershipAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (RuntimeException e) {
                            // The translation failed (e.g. no network): the row is shown in English.
                            e.printStackTrace();
                            // The opt methods avoid a second checked JSONException inside this
                            // catch block, and the untranslated text list supplies the labels.
                            geneiusArrayList.add(new PackageDetailData("", text.get(0), "", jsonObject.optJSONArray("purchaseProductId").optString(0), "", text.get(1), text.get(2), false));
                            membershipAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            else {
                // The English path builds the same row directly with the fixed labels.
                geneiusArrayList.add(new PackageDetailData("","$"+jsonObject.getString("price")+" / "+jsonObject.getString("title"),"",jsonObject.getJSONArray("purchaseProductId").getString(0),"", "One time payment","Premium Topic",false));
                membershipAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    private void setBindingData() throws Exception {
        try {
            billingClient = BillingClient.newBuilder(context)
                    .enablePendingPurchases()
                    .setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                            // Only the first purchase in the list is used.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                    && list.size() > 0) {
                                if (Utility.isLogin(context)) {
                                    // The upload is posted to the main looper because
                                    // setPurchaseToServerAPI shows pd and alert dialogs.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                setPurchaseToServerAPI(list.get(0).getOriginalJson());
                                            } catch (TranslateException e) {
                                            }
                                        }
                                    });

                                } else {
                                    // Keep the purchase until the user has logged in
                                    MyPreference.setPreferenceValue(context, MyPreference.TEMP_PURCHASE_DATA, list.get(0).getOriginalJson().toString());
                                    // The receipt JSON stays in preferences under
                                    // TEMP_PURCHASE_DATA, and this screen is closed rather than
                                    // left under the login screen.
                                    Utility.gotoNext(context, LoginActivity.class);
                                    finish();
                                }
                            }
                        }
                    })
                    .build();
            // The connection opens asynchronously; querySkuDetailsAsync in initiatePurchase needs
            // it to be ready when the user taps a row.
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    billingResult.getResponseCode();
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception ex) {
        }
    }


    /**
     * Sends a Play receipt to the server. On acceptance it reloads the owned products; on refusal
     * it goes back; on a request error it shows the error and stays on this screen.
     */
    public void setPurchaseToServerAPI(String purchaseOriginalJsonData) {
        pd.show();
        try {
            JSONObject myReceipt = new JSONObject(purchaseOriginalJsonData);
            JSONObject j = new JSONObject();
            j.put("appId", "app.mcat");
            // purchaseToken and productId come from the receipt JSON, while appId and packageName
            // are fixed to the app package.
            j.put("purchaseToken", "" + myReceipt.getString("purchaseToken"));
            j.put("packageName", "app.mcat");
            j.put("productId", myReceipt.getString("productId"));
            apiServer.sendPurchaseToServerApi(new APIResponse() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // The presence of a "success" key counts as acceptance, whatever its value.
                    if (response.has("success")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Thank You!");
                        builder.setMessage("Your Topic Has Been Purchased Successfully");
                        // The dialog cannot be cancelled, so the only way out is Ok, which runs
                        // the next step.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                getMyPurchaseAPI();
                            }
                        });
                        builder.show();
                    } else {
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        builder1.setTitle("Sorry!");
                        builder1.setMessage("Transaction Failed");
                        builder1.setCancelable(false);
                        builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                onBackPressed();
                            }
                        });
                        builder1.show();
                    }
                }

                @Override
                public void onFailure(String jsonerror) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    // After a request error the user stays on this screen and can tap the row
                    // again.
                    Utility.errDialog(context, "Error Response : " + jsonerror);
                }
            }, j);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the global list of owned product ids, then opens the topic; if the request fails
     * it goes back instead.
     */
    public void getMyPurchaseAPI() {

        pd.show();
        apiServer.getMyPurchaseAPI(new APIResponseArray() {
            @Override
            public void onSuccessArray(JSONArray response) {
                // An empty response leaves the previous list in place instead of clearing it.
                if (response.length() > 0) {
                    GlobalApplication.purchaseProductIdArrayList.clear();
                    for (int i = 0; i < response.length(); i++) {
                        try {
                            // A malformed entry is logged and skipped, and the remaining ids are
                            // still added.
                            GlobalApplication.purchaseProductIdArrayList.add(response.getJSONObject(i).getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                // The topic opens whether or not any ids came back.
                goToTrivia();
            }

            @Override
            public void onFailureArray(String error) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
                onBackPressed();
            }
        });
    }

    private void goToTrivia() {
        Intent i=new Intent(context, GroupListNewActivity.class);
        // Request code 120 is given, but finish below closes this activity right away.
        i.putExtra("data",jsonObject.toString());
        ((AppCompatActivity) context).startActivityForResult(i,120);
        ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        finish();

    }

    private void setListener() {
        binding.imgvBack.setOnClickListener(this);
        binding.txtTerm.setOnClickListener(this);
        binding.txtPrivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.imgvBack) {
            onBackPressed();
        }
        else if (v == binding.txtTerm) {
            Utility.openBrowser(context,"https://app.example/terms-of-use/");
        }
        else if (v == binding.txtPrivacy) {
            Utility.openBrowser(context,"https://app.example/privacy-policy/");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back, including the back icon and the failed-transaction dialog, goes through
        // Utility.gotoBack instead of the default finish.
        Utility.gotoBack(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Play Billing service connection opened in setBindingData.
        billingClient.endConnection();
    }

    /**
     * Maps a tapped row to a store product id. It scans the global product array for the first
     * entry whose "id" equals the row's id and buys its "androidProductId"; entries without "id"
     * are skipped, and if nothing matches the tap does nothing.
     */
    @Override
    public void itemClickPosition(int position) {
        // Find the store product id of the clicked package
        for (int i = 0; i < GlobalApplication.jsonArrayPurchaseProduct.length(); i++) {
            try {
                if (GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).has("id")
                        && GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("id").equals(geneiusArrayList.get(position).getId())) {
                    initiatePurchase(GlobalApplication.jsonArrayPurchaseProduct.getJSONObject(i).getString("androidProductId"));
                    break;
                }
            } catch (JSONException e) {
                // A bad entry is logged and the scan moves on to the next one.
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the store for details of one in-app product and launches the purchase sheet with them;
     * the outcome arrives later in the PurchasesUpdatedListener.
     */
    private void initiatePurchase(String purchaseProductId) {
        List<String> skuList = new ArrayList<>();
        skuList.add(purchaseProductId);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // A null or empty list means the store returned no product for that
                            // id.
                            if (skuDetailsList != null && skuDetailsList.size() > 0) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetailsList.get(0))
                                        .build();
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

    /**
     * Uses the Translate client shared through GlobalApplication instead of building one per
     * screen.
     */
    public void getTranslateService() {
        translate = GlobalApplication.getTranslateService();
    }

}
