/*
 * Holds a topic's JSON object together with two display strings, the translated title and
 * description, which start empty and are filled through their setters after construction.
 */
package app.mcat.model;

import org.json.JSONObject;

/**
 * A topic with its translated title (text1) and description (text2).
 */
public class ConvertData {
    private JSONObject jsonObject;
    /**
     * Starts as "" rather than null, so a row read before translation gets an empty text.
     */
    private String text1 = "";
    private String text2 = "";

    public ConvertData(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
