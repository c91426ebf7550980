/*
 * Pairs a label with a value; the label can be replaced through setKey, while the value is fixed
 * once constructed.
 */
package app.mcat.model;

/**
 * A label with a value shown beside it.
 */
public class KeyValueData {
    private String key;
    private String value;

    public KeyValueData(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }
}
