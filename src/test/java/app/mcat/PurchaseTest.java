/*
 * Robolectric tests of the membership and premium purchase screens, using the real Play Billing
 * client, which cannot connect here and so is never ready. Each test resets shared state, signs in
 * or stays a guest, and opens a purchase screen by tapping a topic row. It then either checks the
 * screen's texts or plays the store's answer by broadcasting a purchase-update intent. Results are
 * checked in the dialog the app shows, in GlobalApplication's static fields, and in the server's
 * purchase list read with a user's token. The open helper clears the started-activity queue around
 * each tap, so later checks see only what the tap started.
 */
package app.mcat;

import static app.mcat.GatesTest.app;
import static app.mcat.GatesTest.home;
import static app.mcat.GatesTest.purchased;
import static app.mcat.GatesTest.row;
import static app.mcat.GatesTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.mcat.activity.BeforeSigninActivity;
import app.mcat.activity.BuyMembershipActivity;
import app.mcat.activity.BuyPremiumActivity;
import app.mcat.activity.GroupListNewActivity;
import app.mcat.activity.LoginActivity;
import app.mcat.activity.MainActivity;
import app.mcat.activity.PurchasePackageActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;

/**
 * The purchase screens with the real Play Billing client, which finds no Play Store here. What
 * follows a purchase is played by the test: the store's answer, as the client receives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PurchaseTest {

    @Before
    public void setUp() {
        // The per-test starting point shared with GatesTest; these tests assume it has cleared the
        // membership and purchase statics.
        GatesTest.reset();
    }

    @After
    public void tearDown() {
        Screens.closeScreens();
    }

    @Test
    public void membershipScreenListsCataloguePacksAndBillingIsUnavailable() throws Exception {
        // The returned token is used afterwards to read this user's purchases from the server.
        String token = signIn("packs@purchase.example");
        BuyMembershipActivity buy = open(home(), "Acids and Bases", BuyMembershipActivity.class);
        assertTrue(Screens.texts(buy).containsAll(Arrays.asList(
                "$59.99 / Year", "12 months at $4.99 a month", "60% saving", "$9.99 / Month", "Billed monthly")));
        // With no store to connect to, the client stays not ready; the tap below must therefore
        // leave no trace.
        assertFalse(billing(buy).isReady());

        row(buy, "$59.99 / Year").performClick();
        Screens.idle(1000);
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(GlobalApplication.isMember);
        // The server's purchase list for this user is still empty.
        assertEquals("[]", purchased(token));
    }

    @Test
    public void premiumTapReachesBillingWhichAnswersWithAnError() throws Exception {
        String token = signIn("topic@purchase.example");
        BuyPremiumActivity buy = open(home(), "Genetics", BuyPremiumActivity.class);
        assertTrue(Screens.texts(buy).containsAll(Arrays.asList("$4.99 / Genetics", "One time payment", "Premium Topic")));
        assertFalse(billing(buy).isReady());

        row(buy, "$4.99 / Genetics").performClick();
        Screens.idle(1000);
        // A premium tap shows a toast with the client's disconnect message, whose text begins with
        // a space. The membership tap in the test above showed no toast.
        assertEquals(" Error Service connection is disconnected.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(GlobalApplication.purchaseProductIdArrayList.isEmpty());
        assertEquals("[]", purchased(token));
    }

    @Test
    public void purchaseScreensStayInEnglishWhenTranslationFails() {
        signIn("offline@purchase.example");
        MainActivity main = home();
        // The Spanish choice is set after home has loaded, so it applies only to the purchase
        // screens opened afterwards.
        MyPreference.setPreferenceValue(app(), "isLanguageSelect", "es");
        // With translation failing, the texts checked below are the English ones.
        Screens.translationFails();
        BuyMembershipActivity plans = open(main, "Acids and Bases", BuyMembershipActivity.class);
        assertTrue(Screens.texts(plans).containsAll(Arrays.asList("$59.99 / Year", "60% saving", "$9.99 / Month", "Billed monthly")));
        BuyPremiumActivity buy = open(main, "Genetics", BuyPremiumActivity.class);
        assertTrue(Screens.texts(buy).containsAll(Arrays.asList("$4.99 / Genetics", "One time payment", "Premium Topic")));
    }

    @Test
    public void guestSeesThePlansAndPremiumTapReachesBilling() {
        MyPreference.setPreferenceValue(app(), "isLanguageSelect", "en");
        Activity guest = Robolectric.buildActivity(BeforeSigninActivity.class).setup().get();
        // The guest screen loads the topic rows and the purchase catalogue separately, so the test
        // waits until both are present.
        Screens.waitUntil("guest topics and catalogue",
                () -> row(guest, "Genetics") != null && GlobalApplication.jsonArrayPurchaseProduct.length() > 0);
        BuyMembershipActivity plans = open(guest, "Acids and Bases", BuyMembershipActivity.class);
        assertTrue(Screens.texts(plans).containsAll(Arrays.asList("$59.99 / Year", "$9.99 / Month")));

        BuyPremiumActivity buy = open(guest, "Genetics", BuyPremiumActivity.class);
        row(buy, "$4.99 / Genetics").performClick();
        Screens.idle(1000);
        assertEquals(" Error Service connection is disconnected.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseWebScreenOpens() {
        Activity web = Robolectric.buildActivity(PurchasePackageActivity.class).setup().get();
        ViewGroup content = web.findViewById(android.R.id.content);
        // The layout's root is the first child of the content view, and its own first child must
        // be the WebView.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof WebView);
    }

    @Test
    public void signedInMembershipPurchaseIsRecordedAndOpensTheTopic() {
        String token = signIn("member@purchase.example");
        open(home(), "Acids and Bases", BuyMembershipActivity.class);
        // The server records this Play id as membership-annual.
        storeAnswers(BillingResponseCode.OK, purchase("annual_membership_mcat_essentials", "play-annual"));
        AlertDialog done = dialog();
        assertEquals("Your Topic Has Been Purchased Successfully", message(done));
        assertTrue(purchased(token).contains("membership-annual"));

        // Only after Ok is tapped is the user a member and the topic's group list started.
        ok(done);
        assertTrue(GlobalApplication.isMember);
        // peekNextStartedActivity leaves the intent in the queue, so Screens.next can take it on
        // the next line.
        Screens.waitUntil("group list", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity groups = Screens.next(GroupListNewActivity.class);
        // "The pH Scale" is a group of Acids and Bases, the topic whose purchase was just made.
        Screens.waitUntil("the topic's groups", () -> Screens.texts(groups).contains("The pH Scale"));
        assertTrue(GlobalApplication.purchaseProductIdArrayList.contains("membership-annual"));
    }

    @Test
    public void signedInPremiumPurchaseIsRecordedAndOpensTheTopic() {
        String token = signIn("owner@purchase.example");
        open(home(), "Genetics", BuyPremiumActivity.class);
        storeAnswers(BillingResponseCode.OK, purchase("premium_genetics", "play-genetics"));
        AlertDialog done = dialog();
        // The premium receipt for premium_genetics is recorded on the server as premium-genetics.
        assertTrue(purchased(token).contains("premium-genetics"));

        ok(done);
        Screens.waitUntil("group list", () -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity groups = Screens.next(GroupListNewActivity.class);
        Screens.waitUntil("the topic's groups", () -> Screens.texts(groups).contains("DNA and RNA"));
        assertTrue(GlobalApplication.purchaseProductIdArrayList.contains("premium-genetics"));
        // A premium topic purchase adds the product id but does not make the user a member.
        assertFalse(GlobalApplication.isMember);
    }

    @Test
    public void cancelledOrUnverifiedPurchaseUnlocksNothing() {
        String token = signIn("unpaid@purchase.example");
        BuyMembershipActivity buy = open(home(), "Acids and Bases", BuyMembershipActivity.class);
        // A cancel carries no receipt, so only the response code is sent and no result dialog
        // follows.
        storeAnswers(BillingResponseCode.USER_CANCELED, null);
        Screens.idle(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // a receipt without a purchase token: the server cannot verify it
        storeAnswers(BillingResponseCode.OK, purchase("mcat_essentials_monthly", ""));
        AlertDialog failed = dialog();
        assertEquals("Transaction Failed", message(failed));
        ok(failed);
        // Ok on the failure dialog finishes the purchase screen.
        assertTrue(buy.isFinishing());
        assertFalse(GlobalApplication.isMember);
        assertEquals("[]", purchased(token));
    }

    @Test
    public void guestPurchaseIsKeptAndSentAfterSignIn() {
        String email = "guest-buyer@purchase.example";
        // Creates the account first and keeps its token, then signs out, so the purchase below is
        // made as a guest.
        String token = GatesTest.account(email);
        FirebaseAuth.getInstance().signOut();
        MyPreference.setPreferenceValue(app(), "isLanguageSelect", "en");
        Activity guest = Robolectric.buildActivity(BeforeSigninActivity.class).setup().get();
        Screens.waitUntil("guest topics", () -> row(guest, "Genetics") != null);
        BuyPremiumActivity buy = open(guest, "Genetics", BuyPremiumActivity.class);

        storeAnswers(BillingResponseCode.OK, purchase("premium_genetics", "play-guest"));
        // The guest's receipt is kept locally in TEMP_PURCHASE_DATA, including its purchase token.
        assertTrue(pref(MyPreference.TEMP_PURCHASE_DATA).contains("play-guest"));
        assertTrue(buy.isFinishing());
        LoginActivity login = Screens.next(LoginActivity.class);
        // The back arrow is hidden on this login screen.
        assertEquals(View.GONE, login.findViewById(R.id.imgvBack).getVisibility());
        ((EditText) login.findViewById(R.id.edt_email_address)).setText(email);
        ((EditText) login.findViewById(R.id.edt_password)).setText(GatesTest.PASSWORD);
        login.findViewById(R.id.txt_sign_in).performClick();
        Screens.waitUntil("main screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // Signing in alone sends nothing; the server list stays empty until the main screen is
        // opened.
        assertEquals("[]", purchased(token));

        Screens.next(MainActivity.class);
        // The key stays present with an empty value once the kept purchase has been sent, which is
        // why this wait can end.
        Screens.waitUntil("kept purchase sent", () -> pref(MyPreference.TEMP_PURCHASE_DATA).isEmpty());
        assertTrue(purchased(token).contains("premium-genetics"));
    }

    /** Taps the topic's row and opens the screen it starts. */
    private static <T extends Activity> T open(Activity from, String title, Class<T> screen) {
        // Clearing the queue before the tap lets Screens.next take the screen the tap started.
        // Clearing it after drops anything the new screen started during setup, so later checks
        // such as the assertNull at 270 see only new starts.
        shadowOf(app()).clearNextStartedActivities();
        row(from, title).performClick();
        T opened = Screens.next(screen);
        shadowOf(app()).clearNextStartedActivities();
        return opened;
    }

    private static BillingClient billing(Activity screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so the field must be declared
        // there and not in a superclass; otherwise NoSuchFieldException is thrown.
        Field field = screen.getClass().getDeclaredField("billingClient");
        field.setAccessible(true);
        return (BillingClient) field.get(screen);
    }

    /** A receipt as Play gives it for a finished purchase flow. */
    private static String purchase(String playId, String purchaseToken) {
        // Only productId and purchaseToken vary between receipts. An empty purchaseToken, as in
        // the unverified case, gives a receipt the server cannot verify.
        return "{\"orderId\":\"GPA.1234-5678\",\"packageName\":\"app.mcat\",\"productId\":\"" + playId
                + "\",\"purchaseTime\":1717200000000,\"purchaseState\":0,\"purchaseToken\":\"" + purchaseToken
                + "\",\"acknowledged\":false}";
    }

    /** Plays the store: its answer to a purchase flow, sent as Play's billing screen sends it to the client. */
    private static void storeAnswers(int responseCode, String receipt) {
        // The code goes in RESPONSE_CODE. A receipt adds two one-element lists, the data and a
        // signature, which stay equal in length.
        Intent answer = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        answer.putExtra("RESPONSE_CODE", responseCode);
        if (receipt != null) {
            answer.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(receipt)));
            answer.putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.singletonList("test-signature")));
        }
        // The broadcast is delivered through the main looper, so the idle lets the receivers run
        // before the test goes on.
        app().sendBroadcast(answer);
        Screens.idle(100);
    }

    private static AlertDialog dialog() {
        // Only the latest dialog is checked; it must be an AlertDialog and still showing.
        Screens.waitUntil("result dialog",
                () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's Ok; its handler runs on the main looper. */
    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(100);
    }

    private static String message(AlertDialog dialog) {
        // The AlertDialog's body text is read from the platform's message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String pref(String key) {
        // The key must exist. getPreferenceValue gives null for a missing key, as RulesTest
        // checks, and toString would then throw a NullPointerException.
        return MyPreference.getPreferenceValue(app(), key).toString();
    }
}
