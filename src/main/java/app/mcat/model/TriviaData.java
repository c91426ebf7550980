/*
 * Pairs a card's JSON with the language code given at construction. audioText and convertText
 * start empty and are filled through their setters, and the code can be replaced with
 * setTranslationCode.
 */
package app.mcat.model;

import org.json.JSONObject;

/**
 * A trivia card with the language it is shown in, its spoken text and its translated text.
 */
public class TriviaData {
    private String translationCode;
    private JSONObject jsonObject;
    /**
     * "" rather than null until set, so readers can show or compare it without a null check.
     */
    private String audioText = "";
    private String convertText = "";

    public TriviaData(String translationCode, JSONObject jsonObject) {
        this.translationCode = translationCode;
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getTranslationCode() {
        return translationCode;
    }

    public void setTranslationCode(String translationCode) {
        this.translationCode = translationCode;
    }

    public String getAudioText() {
        return audioText;
    }

    public void setAudioText(String audioText) {
        this.audioText = audioText;
    }

    public String getConvertText() {
        return convertText;
    }

    public void setConvertText(String convertText) {
        this.convertText = convertText;
    }
}
