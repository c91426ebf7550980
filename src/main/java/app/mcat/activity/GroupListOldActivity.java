/*
 * Shows the groups of one topic, whose JSON arrives in the "data" intent extra, and lets the user
 * open a group's trivia cards. onCreate calls initialize and then runs setView, setData,
 * setListener and setColor, either at once or, when offline, once a 3-second poll finds a
 * connection. setData binds the adapter to groupDataArrayList and calls getGroupAPI, which builds
 * and sorts the groups and can translate them. getGroupAPI then calls getTriviaAPI, which gives
 * each group its cards and a time label, and checkGroupStatus marks each group from saved
 * progress. setView must run before the API calls, because both requests read the topic "id" from
 * jsonObject. The adapter shares groupDataArrayList, so the methods change that list in place and
 * then notify the adapter.
 */
package app.mcat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.mcat.R;
import app.mcat.adapter.GroupListAdapter;
import app.mcat.api.APIResponseArray;
import app.mcat.api.APIServer;
import app.mcat.databinding.ActivityGroupListBinding;
import app.mcat.global.GlobalApplication;
import app.mcat.global.MyPreference;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.GroupData;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group list screen; it handles clicks on the back image itself and gets row taps from
 * GroupListAdapter through itemClickPosition.
 */
public class GroupListOldActivity extends AppCompatActivity implements View.OnClickListener, ItemClickPosition
{
    ActivityGroupListBinding binding;
    Context context;
    APIServer apiServer;
    JSONObject jsonObject;
    GroupListAdapter groupListAdapter;
    Translate translate;
    /**
     * pd covers the group and card fetch; pd2 is shown before the card screen opens and is
     * dismissed in onResume and onDestroy.
     */
    ProgressDialog pd, pd2;
    /**
     * The same list object goes to GroupListAdapter, so it is cleared and filled in place and
     * never replaced.
     */
    ArrayList<GroupData> groupDataArrayList = new ArrayList<>();
    Intent starterIntent;
    String languageCode;
    /**
     * playCardCount is the sum of the saved progress values and totalCardCount is the number of
     * cards the trivia request returned; both are sent to TriviaCardNewActivity.
     */
    int playCardCount = 0, totalCardCount = 0;
    /**
     * Unit labels for the time title; setView sets English defaults and getGroupAPI may replace
     * them with translations.
     */
    String min = "", mins = "", seconds = "";
    /**
     * A cancelled java.util.Timer rejects new tasks, so timer serves only the offline poll in
     * setData and timer_2 only the one in onCreate.
     */
    Timer timer = new Timer();
    Timer timer_2 = new Timer();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        starterIntent = getIntent();
        binding = ActivityGroupListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must run before the connectivity check, because it sets context, which every Utility
        // call here uses.
        initialize();

        if (Utility.isConnectedToInternet(context))
        {
            setView();
            setData();
            setListener();
            setColor();
        } else
        {
            // The dialog stays up while offline and is dismissed by the polling task once a
            // connection is found.
            pd = Utility.showProgressDialog(context, "Fetching Groups");
            // Poll every 3 seconds until a connection is available
            timer_2.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    // Runs on the timer's background thread; cancelling first stops later ticks
                    // from repeating the setup, and the post moves the view work onto the main
                    // thread.
                    if (Utility.isConnectedToInternet(context))
                    {
                        Utility.dismissProgressDialog(pd);
                        timer_2.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                setView();
                                setData();
                                setListener();
                                setColor();
                            }
                        });
                    }
                }
            }, 0, 3000);

        }
    }

    private void initialize()
    {
        // Every later Utility, preference and API call depends on this context being set.
        context = this;
        apiServer = new APIServer(context);
        // This preference value is used as the target language code for every translation request.
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        // Built here so that translate is ready before getGroupAPI may need it.
        getTranslateService();
    }

    private void setColor()
    {
    }

    private void setView()
    {
        try
        {
            // Later calls read "id" and "title" from this object; on a JSONException the trace is
            // printed and jsonObject keeps its earlier value.
            jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            binding.txtHeader.setText(jsonObject.getString("title"));
            // For other languages the description is left unset; getTriviaAPI overwrites the sub
            // header with card counts on success in any case.
            if (!Utility.isOtherLanguage(context))
                binding.txtSubHeader.setText(jsonObject.optString("desc"));

            // Reset the shared status labels and local units to English, so these defaults hold
            // unless getGroupAPI translates them.
            GlobalApplication.Completed = "Completed";
            GlobalApplication.Play = "Play";
            GlobalApplication.Playing = "Playing";
            GlobalApplication.ComingSoon = "Coming Soon";
            GlobalApplication.PlayAgain = "Play Again";
            min = "min";
            mins = "mins";
            seconds = "seconds";

            Utility.convertTextView(context, binding.txtHeader);
            Utility.convertTextView(context, binding.txtSelectGroup);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void setData()
    {
        // Cleared before each load, because getGroupAPI appends to the list and does not clear it.
        groupDataArrayList.clear();
        Utility.setLayoutManager(context, binding.rvList, false);
        groupListAdapter = new GroupListAdapter(context, groupDataArrayList, this);
        binding.rvList.setAdapter(groupListAdapter);
        if (Utility.isConnectedToInternet(context))
        {
            // The handler uses the main looper of onCreate or of the posted setup, so after 550 ms
            // the dialog and the request start on the UI thread.
            new android.os.Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    pd = Utility.showProgressDialog(context);
                    getGroupAPI();
                }
            }, 550);
        } else
        {
            // Offline branch: the dialog shows the NoInternet text until the poll below sees a
            // connection.
            pd = Utility.showProgressDialog(context, GlobalApplication.NoInternet);
            // Poll every 3 seconds until a connection is available
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (Utility.isConnectedToInternet(context))
                    {
                        // Cancelled before posting so that later ticks cannot start a second
                        // request.
                        timer.cancel();
                        new Handler(Looper.getMainLooper()).post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The no-internet dialog is swapped for a plain loading dialog
                                // before the request starts.
                                Utility.dismissProgressDialog(pd);
                                pd = Utility.showProgressDialog(context);
                                getGroupAPI();
                            }
                        });
                    }
                }
            }, 0, 3000);

        }
    }

    private void setListener()
    {
        binding.imgvBack.setOnClickListener(this);
    }

    /**
     * Requests the groups of the topic whose id is in jsonObject; on success it builds the list
     * and chains into getTriviaAPI.
     */
    public void getGroupAPI()
    {
        try
        {
            apiServer.getGroupAPI(new APIResponseArray()
            {
                @Override
                public void onSuccessArray(JSONArray jsonArray)
                {
                    try
                    {
                        // Titles are collected in the same order as the groups are added, so
                        // translation i belongs to group i.
                        List<String> originalTextList = new LinkedList<>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            originalTextList.add(jsonArray.getJSONObject(i).getString("title"));
                            // Each group keeps its full JSON, which is used later for sortIndex
                            // and the title, and starts with an empty card list that getTriviaAPI
                            // fills.
                            groupDataArrayList.add(new GroupData(jsonArray.getJSONObject(i).getString("title"), jsonArray.getJSONObject(i).getString("id"), "", 0, jsonArray.getJSONObject(i), new ArrayList<>()));
                        }

                        // Only translate when there is at least one title and the chosen language
                        // is not English.
                        if (originalTextList.size() > 0 && Utility.isOtherLanguage(context))
                        {
                            // The client returns one Translation per input string, in input order,
                            // and the call blocks until the service answers.
                            List<Translation> translations = translate.translate(originalTextList, Translate.TranslateOption.sourceLanguage("en"),
                                    Translate.TranslateOption.targetLanguage(languageCode));
                            for (int i = 0; i < groupDataArrayList.size(); i++)
                            {
                                groupDataArrayList.get(i).setTitle(translations.get(i).getTranslatedText());
                            }

                            // All eight label translations are stored together, so a cached
                            // "Coming Soon" shows that the whole set exists and no second request
                            // is needed.
                            if (GlobalApplication.translationMap.containsKey("Coming Soon"))
                            {
                                GlobalApplication.Completed = GlobalApplication.translationMap.get("Completed");
                                GlobalApplication.Play = GlobalApplication.translationMap.get("Play");
                                GlobalApplication.Playing = GlobalApplication.translationMap.get("Playing");
                                GlobalApplication.ComingSoon = GlobalApplication.translationMap.get("Coming Soon");
                                GlobalApplication.PlayAgain = GlobalApplication.translationMap.get("Play Again");
                                min = GlobalApplication.translationMap.get("min");
                                mins = GlobalApplication.translationMap.get("mins");
                                seconds = GlobalApplication.translationMap.get("seconds");
                            } else
                            {
                                // Uncached case: the eight labels go out in one batch, and indices
                                // 0 to 7 below match the order they are added here.
                                List<String> originalTextList2 = new LinkedList<>();
                                originalTextList2.add("Completed");
                                originalTextList2.add("Play");
                                originalTextList2.add("Playing");
                                originalTextList2.add("Coming Soon");
                                originalTextList2.add("Play Again");
                                originalTextList2.add("min");
                                originalTextList2.add("mins");
                                originalTextList2.add("seconds");
                                translations = translate.translate(originalTextList2, Translate.TranslateOption.sourceLanguage("en"),
                                        Translate.TranslateOption.targetLanguage(languageCode));

                                // Cached in the shared translationMap so later loads take the
                                // branch above instead of calling the service.
                                GlobalApplication.translationMap.put("Completed", translations.get(0).getTranslatedText());
                                GlobalApplication.translationMap.put("Play", translations.get(1).getTranslatedText());
                                GlobalApplication.translationMap.put("Playing", translations.get(2).getTranslatedText());
                                GlobalApplication.translationMap.put("Coming Soon", translations.get(3).getTranslatedText());
                                GlobalApplication.translationMap.put("Play Again", translations.get(4).getTranslatedText());
                                GlobalApplication.translationMap.put("min", translations.get(5).getTranslatedText());
                                GlobalApplication.translationMap.put("mins", translations.get(6).getTranslatedText());
                                GlobalApplication.translationMap.put("seconds", translations.get(7).getTranslatedText());

                                GlobalApplication.Completed = translations.get(0).getTranslatedText();
                                GlobalApplication.Play = translations.get(1).getTranslatedText();
                                GlobalApplication.Playing = translations.get(2).getTranslatedText();
                                GlobalApplication.ComingSoon = translations.get(3).getTranslatedText();
                                GlobalApplication.PlayAgain = translations.get(4).getTranslatedText();
                                min = translations.get(5).getTranslatedText();
                                mins = translations.get(6).getTranslatedText();
                                seconds = translations.get(7).getTranslatedText();
                            }

                        }

                        // Ascending by sortIndex, so sortIndex 3, 1, 2 gives 1, 2, 3; titles were
                        // set before the sort and stay with their groups; if either item lacks
                        // sortIndex, compare returns 0 and treats the pair as equal.
                        Collections.sort(groupDataArrayList, new Comparator<GroupData>()
                        {
                            @Override
                            public int compare(GroupData groupData, GroupData t1)
                            {
                                try
                                {
                                    return Integer.compare(groupData.getJsonMain().getInt("sortIndex"), t1.getJsonMain().getInt("sortIndex"));
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                                return 0;
                            }
                        });

                        // Cards are fetched only once groups exist, because getTriviaAPI matches
                        // each card to a group id.
                        getTriviaAPI();
                    } catch (Exception e)
                    {
                        // Any failure here, JSON or translation, ends the load by dismissing the
                        // dialog and skips the card request.
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailureArray(String msg)
                {
                    // On a failed request the loading dialog is closed and the list stays empty.
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e)
        {
            // Reached when jsonObject has no "id"; then no request is sent and pd stays shown.
            e.printStackTrace();
        }
    }

    /**
     * Requests the topic's trivia cards, gives each one to its group and sets the time labels;
     * with no groups it opens the card screen directly.
     */
    public void getTriviaAPI()
    {
        try
        {
            apiServer.getTriviaAPI(new APIResponseArray()
            {
                @Override
                public void onSuccessArray(JSONArray jsonArray)
                {
                    // Counts every returned card, including cards with no groupId or no matching
                    // group.
                    totalCardCount = jsonArray.length();

                    try
                    {
                        if (groupDataArrayList.size() > 0)
                        {
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                if (jsonArray.getJSONObject(i).has("groupId"))
                                {
                                    for (int j = 0; j < groupDataArrayList.size(); j++)
                                    {
                                        // A card joins only the first group with an equal id, and
                                        // each matched card adds 10 to that group's time.
                                        if (jsonArray.getJSONObject(i).getString("groupId").equals(groupDataArrayList.get(j).getGroupId()))
                                        {
                                            groupDataArrayList.get(j).getTriviaJsonList().add(jsonArray.getJSONObject(i));
                                            groupDataArrayList.get(j).setTime(groupDataArrayList.get(j).getTime() + 10);
                                            break;
                                        }
                                    }
                                }
                            }
                            for (int j = 0; j < groupDataArrayList.size(); j++)
                            {
                                // Example: 7 cards give 70, which is above 60, so 70 / 60 = 1 and
                                // the label is "1 min"; 13 cards give 130, so 2 and "2 mins";
                                // integer division makes 190 into 3; 6 cards give exactly 60,
                                // which falls through to "60 seconds".
                                if (groupDataArrayList.get(j).getTime() > 60)
                                {
                                    int time = groupDataArrayList.get(j).getTime() / 60;
                                    groupDataArrayList.get(j).setTimeTitle(time + " " + (time > 1 ? mins : min));
                                } else if (groupDataArrayList.get(j).getTime() == 0)
                                {
                                    groupDataArrayList.get(j).setTimeTitle(GlobalApplication.ComingSoon);
                                    groupDataArrayList.get(j).setStatusType(1);
                                } else
                                {
                                    groupDataArrayList.get(j).setTimeTitle(groupDataArrayList.get(j).getTime() + " " + seconds);
                                }
                            }

                            binding.txtSubHeader.setText(jsonArray.length() + " cards in " + groupDataArrayList.size() + " groups");
                            Utility.convertTextView(context, binding.txtSubHeader);
                            // Statuses are set before the dialog is dismissed, so the rows appear
                            // with their progress labels.
                            checkGroupStatus();
                            Utility.dismissProgressDialog(pd);
                        } else
                        {
                            // A topic with cards but no groups skips the list and opens all its
                            // cards at once.
                            if (groupDataArrayList.size() == 0 && jsonArray.length() > 0)
                            {
                                playCardCount = 0;
                                // In this case progress is saved under the topic id;
                                // checkGroupStatus uses group ids instead.
                                if (MyPreference.getPreferenceValue(context, jsonObject.getString("id")) != null)
                                    playCardCount = playCardCount + Integer.parseInt(MyPreference.getPreferenceValue(context, jsonObject.getString("id")).toString());

                                ArrayList<JSONObject> jsonTriviaList = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++)
                                {
                                    jsonTriviaList.add(jsonArray.getJSONObject(i));
                                }

                                pd2 = Utility.showProgressDialog(context);
                                Intent intent = new Intent(context, TriviaCardNewActivity.class);
                                try
                                {
                                    intent.putExtra("topicName", jsonObject.getString("title"));
                                    intent.putExtra("topicId", jsonObject.getString("id"));
                                    intent.putExtra("playCardCount", playCardCount);
                                    intent.putExtra("totalCardCount", totalCardCount);
                                    // The cards reach TriviaCardNewActivity through the shared
                                    // GlobalApplication.groupData, not through intent extras; the
                                    // group wrapper here has empty title, id and JSON.
                                    GlobalApplication.groupData = new GroupData("", "", "", 0, new JSONObject(), jsonTriviaList);
                                    startActivityForResult(intent, 2);
                                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                                    // Closes this screen right after the launch, so the card
                                    // screen takes its place.
                                    finish();
                                } catch (JSONException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            // Reached with no groups, so the count reads like "0 cards in 0 group"
                            // or, after the direct launch, "12 cards in 0 group".
                            binding.txtSubHeader.setText(jsonArray.length() + " cards in " + groupDataArrayList.size() + " group");
                            Utility.convertTextView(context, binding.txtSubHeader);
                            Utility.dismissProgressDialog(pd);
                        }
                    } catch (Exception e)
                    {
                        Utility.dismissProgressDialog(pd);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailureArray(String msg)
                {
                    Utility.dismissProgressDialog(pd);
                }
            }, jsonObject.getString("id"));
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The saved value for a group id is the number of cards played; for example 5 played of 5
     * cards gives "Completed", 3 of 5 gives "Playing", and no saved value gives "Play"; a group
     * with 0 cards and any saved value counts as "Completed".
     */
    private void checkGroupStatus()
    {
        playCardCount = 0;
        for (int k = 0; k < groupDataArrayList.size(); k++)
        {
            if (MyPreference.getPreferenceValue(context, groupDataArrayList.get(k).getGroupId()) != null)
            {
                // playCardCount becomes the total of all groups' saved values, which
                // itemClickPosition then sends to the card screen.
                playCardCount = playCardCount + Integer.parseInt(MyPreference.getPreferenceValue(context, groupDataArrayList.get(k).getGroupId()).toString());
                if (Integer.parseInt(MyPreference.getPreferenceValue(context, groupDataArrayList.get(k).getGroupId()).toString()) >= groupDataArrayList.get(k).getTriviaJsonList().size())
                {
                    groupDataArrayList.get(k).setStatus("Completed");
                } else
                {
                    groupDataArrayList.get(k).setStatus("Playing");
                }
            } else
            {
                groupDataArrayList.get(k).setStatus("Play");
            }
        }
        // The adapter is null in onResume when setData has not run yet, such as while the offline
        // poll is still waiting.
        if (groupListAdapter != null)
            groupListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view)
    {
        // Only the back image has this listener.
        if (view == binding.imgvBack)
            onBackPressed();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Progress may have changed in preferences while the card screen was open, so statuses are
        // worked out again on every return.
        checkGroupStatus();
        if (pd2 != null)
            Utility.dismissProgressDialog(pd2);
    }

    @Override
    public void onBackPressed()
    {
        // Replaces the default back handling; super is not called, so this method does not finish
        // the activity itself.
        Utility.gotoBottomActivity(context);
    }

    @Override
    public void itemClickPosition(int position)
    {

        // statusType 1 is set only in getTriviaAPI, for groups with no cards.
        if (groupDataArrayList.get(position).getStatusType() == 1)
        {
            Intent intent = new Intent(context, EmptyGroupActivity.class);
            try
            {
                intent.putExtra("Group", groupDataArrayList.get(position).getJsonMain().getString("title"));
                intent.putExtra("Topic", jsonObject.getString("title"));
                context.startActivity(intent);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else
        {
            pd2 = Utility.showProgressDialog(context);
            Intent intent = new Intent(context, TriviaCardNewActivity.class);
            try
            {
                intent.putExtra("topicName", jsonObject.getString("title"));
                intent.putExtra("topicId", jsonObject.getString("id"));
                // This is the total from the latest checkGroupStatus, so it counts progress across
                // all groups and not only the tapped one.
                intent.putExtra("playCardCount", playCardCount);
                intent.putExtra("totalCardCount", totalCardCount);
                // The tapped group, with its card list, is shared through GlobalApplication for
                // the card screen to read.
                GlobalApplication.groupData = groupDataArrayList.get(position);
                startActivityForResult(intent, 2);
                ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code 2 from the card screen also closes this screen.
        if (resultCode == 2)
        {
            finish();
        } else if (resultCode == 120)
        {
            // Restart this screen and pass the result on
            setResult(120);
            finish();
            // The same intent carries the same "data" extra, so the new instance loads the topic
            // again; overridePendingTransition(0, 0) removes the switch animation.
            startActivity(getIntent());
            overridePendingTransition(0, 0);

        }
    }

    public void getTranslateService()
    {
        // permitAll lifts StrictMode checks on the calling thread, so the resource read and client
        // setup here do not raise StrictMode violations.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The service-account credentials come from a bundled raw resource and the host from
        // GlobalApplication; on an IOException translate stays null, and a later translation
        // attempt then throws into getGroupAPI's catch block.
        try (InputStream stream = getResources().openRawResource(R.raw.innovearn_66f529f66c5f))
        {
            GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).setHost(GlobalApplication.getTranslateHost()).build().getService();
        } catch (IOException e)
        {
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops both polling timers so that no task posts setup work after the activity is gone.
        timer.cancel();
        timer_2.cancel();
        Utility.dismissProgressDialog(pd2);
    }
}
