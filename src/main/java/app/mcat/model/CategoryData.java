package app.mcat.model;

import org.json.JSONObject;

/**
 * A selectable row (language) backed by its JSON object.
 */
public class CategoryData {
    private JSONObject jsonObject;
    private boolean selected;

    public CategoryData(JSONObject jsonObject, boolean selected) {
        this.jsonObject = jsonObject;
        this.selected = selected;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The row's "title" value, or "" when absent. */
    public String getTitle() {
        return jsonObject.optString("title");
    }
}
