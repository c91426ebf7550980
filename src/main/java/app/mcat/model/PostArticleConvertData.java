/*
 * Wraps a post or article JSON with the two texts to display. Either text can be replaced after
 * construction, and the star flag starts false.
 */
package app.mcat.model;

import org.json.JSONObject;

/**
 * A post (question/answer) or article (title/text) with its shown texts and star state.
 */
public class PostArticleConvertData {
    private String title;
    private String value;
    private JSONObject jsonObject;
    /**
     * False for every new object; only setStar changes it.
     */
    private boolean star = false;

    public PostArticleConvertData(String title, String value, JSONObject jsonObject) {
        this.title = title;
        this.value = value;
        this.jsonObject = jsonObject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isStar() {
        return star;
    }

    public void setStar(boolean star) {
        this.star = star;
    }
}
