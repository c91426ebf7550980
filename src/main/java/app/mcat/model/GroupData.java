/*
 * Carries one group of a topic: its title, id, status text, play time, the group's JSON and the
 * list of its card JSON objects given by the caller. timeTitle and statusType start at "" and 0
 * and change only through their setters. The list reference is stored as passed, so changes the
 * caller makes to that list show here.
 */
package app.mcat.model;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A group of cards of a topic, with its play status and time.
 */
public class GroupData {
    private String title;
    private String groupId;
    private String status;
    private int time;
    /**
     * Empty until setTimeTitle is called, unlike time, which comes from the constructor.
     */
    private String timeTitle = "";
    private int statusType = 0;
    private JSONObject jsonMain;
    /**
     * The same list object the caller passed; getTriviaJsonList hands it out without copying it.
     */
    private ArrayList<JSONObject> triviaJsonList;

    public GroupData(String title, String groupId, String status, int time, JSONObject jsonMain,
                     ArrayList<JSONObject> triviaJsonList) {
        this.title = title;
        this.groupId = groupId;
        this.status = status;
        this.time = time;
        this.jsonMain = jsonMain;
        this.triviaJsonList = triviaJsonList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public JSONObject getJsonMain() {
        return jsonMain;
    }

    public ArrayList<JSONObject> getTriviaJsonList() {
        return triviaJsonList;
    }
}
