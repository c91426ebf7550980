package app.mcat.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of MainActivity.
 */
public class BaseActivity extends AppCompatActivity {
}
