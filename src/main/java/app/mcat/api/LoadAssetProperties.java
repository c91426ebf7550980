package app.mcat.api;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads a properties file from the app's assets.
 */
public class LoadAssetProperties {

    public LoadAssetProperties() {
    }

    /**
     * Returns the file's keys, or empty properties when the file cannot be read.
     */
    public Properties loadRESTApiFile(Resources res, String fileName, Context context) {
        Properties properties = new Properties();
        try (InputStream inputStream = res.getAssets().open(fileName)) {
            properties.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
