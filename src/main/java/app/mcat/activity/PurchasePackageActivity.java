/*
 * Displays the activity_webview layout as this screen's content when it is created.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;

public class PurchasePackageActivity extends AppCompatActivity {

    /**
     * Holders for this screen's web view, back image, progress dialog and checkout id.
     */
    WebView webview;
    ImageView imgv_back;
    Context context;
    ProgressDialog pd;
    String checkOutId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }
}
