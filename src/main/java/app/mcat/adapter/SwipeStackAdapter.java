/*
 * Feeds trivia cards to a swipe stack, building each card's title, counter, image and star from
 * its item's JSON object. getView inflates or reuses a row, and setData fills it. When the saved
 * language is not English, setData sends the title, counter and hint through the translation
 * client and stores the result on the item as its converted and audio text. Each bound holder is
 * remembered by position, so translateText and changeCardToEnglish can rewrite cards later.
 * Starred cards are kept in preferences as one JSON array per topic: changeTrivia reads that array
 * and changeAndSaveTrivia toggles entries in it.
 */
package app.mcat.adapter;

import android.content.Context;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.mcat.R;
import app.mcat.global.MyPreference;
import app.mcat.model.TriviaData;

import com.bumptech.glide.Glide;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.Translation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeStackAdapter extends BaseAdapter {

    Context context;

    ArrayList<TriviaData> list = new ArrayList<>();

    /**
     * skipCount is the number of cards that come before this list, so counters show overall
     * positions; totalSize is the overall card count shown after "of".
     */
    int skipCount, totalSize;

    /**
     * Called synchronously from setData and translateText; each reply lists the translations in
     * the same order as the strings sent.
     */
    Translate translate;

    /**
     * Any speech still running is stopped whenever a card is bound.
     */
    TextToSpeech tts;

    /**
     * Translated swipe hint, requested on the first non-English bind and reused after that; an
     * empty value means it has not been obtained yet.
     */
    private String tips = "";

    /**
     * initialize runs after the fields are assigned, so languageCode is set before any getView
     * call reads it.
     */
    public SwipeStackAdapter(Context context, ArrayList<TriviaData> list, int skipCount, int totalSize,
                             Translate translate, TextToSpeech tts) {
        this.context = context;
        this.list = list;
        this.skipCount = skipCount;
        this.totalSize = totalSize;
        this.translate = translate;
        this.tts = tts;
        initialize();
    }

    /**
     * Maps a position to the holder last bound there; rebinding a position overwrites its entry,
     * and translateText and changeCardToEnglish read the entries back.
     */
    HashMap<Integer, Holder> hashMap = new HashMap<>();

    /**
     * Bound to the thread that creates the adapter; setData clears all of its pending callbacks on
     * each bind.
     */
    final Handler  handler = new Handler();

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items have no stable ids, so the position serves as the id.
        return position;
    }

    /**
     * Read from the "isLanguageSelect" preference. "en" means untranslated text; any other value
     * is passed as the target language.
     */
    String languageCode;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;

        // A recycled view carries its holder in its tag, so findViewById runs only once for each
        // inflated row.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new Holder();
            convertView = inflater.inflate(R.layout.row_swipe_card, parent, false);
            setView(convertView, holder);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        setData(holder, position);
        // Non-English cards take their layout direction from the current configuration, for
        // example right-to-left in such locales.
        if(!languageCode.equals("en")){
            convertView.setLayoutDirection(context.getResources().getConfiguration().getLayoutDirection());
        }
        return convertView;
    }

        /**
         * Caches the row's child views in the holder; this must run before setData reads any
         * holder field.
         */
        private void setView(View convertView, Holder holder) {
        holder.txt_title = convertView.findViewById(R.id.txt_title);
        holder.imgv_icon_small = convertView.findViewById(R.id.imgv_icon_small);
        holder.imgv_icon_big = convertView.findViewById(R.id.imgv_icon_big);
        holder.txt_count = convertView.findViewById(R.id.txt_count);
        holder.imgvStar = convertView.findViewById(R.id.imgvStar);
        holder.txtTips = convertView.findViewById(R.id.txtTips);
        holder.imgvPlay = convertView.findViewById(R.id.imgvPlay);
        holder.cv_main = convertView.findViewById(R.id.cv_main);
    }

    /**
     * Fills one card from the item at position, in this order: star, image, texts, then listeners
     * and speech reset. The outer catch logs failures, so a bad item leaves the card partly filled
     * rather than crashing.
     */
    private void setData(Holder holder, int position) {
        try {
            // Recorded before any step that can throw, so later per-position updates still find
            // this holder.
            hashMap.put(position, holder);

            // Only items with a postId show a star; changeTrivia chooses between the saved and
            // plain icons.
            if (list.get(position).getJsonObject().has("postId")) {
                holder.imgvStar.setVisibility(View.VISIBLE);
                changeTrivia(holder.imgvStar, list.get(position).getJsonObject());
            } else {
                holder.imgvStar.setVisibility(View.GONE);
            }

            holder.imgv_icon_small.setVisibility(View.GONE);

            try {
                // the big image view may still hold the previous card's picture
                Glide.with(context).clear(holder.imgv_icon_big);
                // The "icon-lg" template loads into the big view. Other templates show and use the
                // small view, and items without templateId fall back to the big view.
                if (list.get(position).getJsonObject().has("templateId")) {
                    if (list.get(position).getJsonObject().getString("templateId").equals("icon-lg")) {
                        Glide.with(context).load(list.get(position).getJsonObject().getString("img")).into(holder.imgv_icon_big);
                    } else {
                        holder.imgv_icon_small.setVisibility(View.VISIBLE);
                        Glide.with(context).load(list.get(position).getJsonObject().getString("img")).into(holder.imgv_icon_small);
                    }
                } else {
                    Glide.with(context).load(list.get(position).getJsonObject().getString("img")).into(holder.imgv_icon_big);
                }
            } catch (Exception e) {
                // a card without a usable image is still shown
            }

           // The counter is built from skipCount, position and totalSize: skipCount 20, position 0
           // and totalSize 50 give "Card 21 of 50". The JSON title serves as both converted text
           // and audio text.
           if(languageCode.equals("en")){
               holder.txt_count.setText("Card " + (skipCount + position + 1) + " of " + totalSize);
               list.get(position).setConvertText(list.get(position).getJsonObject().getString("title"));
               holder.txt_title.setText(list.get(position).getJsonObject().getString("title"));
               list.get(position).setAudioText(list.get(position).getJsonObject().getString("title"));
           } else {
               // The batch holds the title at index 0, the counter at 1, and the hint at 2 only
               // while tips is empty; the reply is read back by the same indices.
               List<String> texts = new LinkedList<>();
               try {
                   texts.add(list.get(position).getJsonObject().getString("title"));
                   texts.add("Card " + (skipCount + position + 1) + " of " + totalSize);
                   if(tips.equals("")){
                       texts.add("Swipe right for True and left for False");
                   }
                   // English first, so a failed translation leaves the card readable.
                   holder.txt_title.setText(texts.get(0));
                   list.get(position).setConvertText(texts.get(0));
                   list.get(position).setAudioText(texts.get(0));
                   holder.txt_count.setText(texts.get(1));

                   // One request covers every string. If it throws, the English values set just
                   // above remain on the card and item.
                   List<Translation> trans = translate.translate(texts,
                           Translate.TranslateOption.sourceLanguage("en"),
                           Translate.TranslateOption.targetLanguage(languageCode));

                   holder.txt_title.setText(trans.get(0).getTranslatedText());
                   list.get(position).setConvertText(trans.get(0).getTranslatedText());
                   list.get(position).setAudioText(trans.get(0).getTranslatedText());
                   holder.txt_count.setText(trans.get(1).getTranslatedText());
                   // The size check guards against a reply that lacks the hint.
                   if(tips.equals("") && trans.size() > 2) {
                       tips = trans.get(2).getTranslatedText();
                   }
                   holder.txtTips.setText(tips);
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }

            // Tapping the star toggles this item's saved state and flips its icon.
            holder.imgvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeAndSaveTrivia(holder.imgvStar, list.get(position).getJsonObject());
                }
            });

            // Clears anything posted on the handler and stops current speech, so a newly bound
            // card starts silent.
            handler.removeCallbacksAndMessages(null);

            if (tts.isSpeaking()) {
                tts.stop();
            }
            holder.imgvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views of one card row, filled once by setView and kept in the row's tag.
     */
    public class Holder {

        //Layout
        public TextView txt_title, txt_count, txtTips;
        public ImageView imgv_icon_small, imgv_icon_big, imgvStar, imgvPlay;
        public CardView cv_main;

    }

    /**
     * Re-reading is also done by changeCardToEnglish, so the adapter follows later preference
     * changes there.
     */
    private void initialize() {
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
    }

    /**
     * The position must already be bound, because the holder comes from hashMap. Code "en"
     * restores the JSON title on card_background. An empty code restores the converted text on
     * white. Any other code translates the English title into that language on card_background.
     * The audio text always follows the new title.
     */
    public void translateText(int position){
        Holder holder = hashMap.get(position);
        if (list.get(position).getTranslationCode().equals("en")) {
            try {
                holder.txt_title.setText(list.get(position).getJsonObject().getString("title"));
                list.get(position).setAudioText(list.get(position).getJsonObject().getString("title"));
                holder.cv_main.setCardBackgroundColor(context.getResources().getColor(R.color.card_background));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(list.get(position).getTranslationCode().equals("")){
            holder.txt_title.setText(list.get(position).getConvertText());
            list.get(position).setAudioText(list.get(position).getConvertText());
            holder.cv_main.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            List<String> texts = new LinkedList<>();
            try {
                texts.add(list.get(position).getJsonObject().getString("title"));

                List<Translation> trans = translate.translate(texts,
                        Translate.TranslateOption.sourceLanguage("en"),
                        Translate.TranslateOption.targetLanguage(list.get(position).getTranslationCode()));

                holder.txt_title.setText(trans.get(0).getTranslatedText());
                list.get(position).setAudioText(trans.get(0).getTranslatedText());
                holder.cv_main.setCardBackgroundColor(context.getResources().getColor(R.color.card_background));
            } catch (Exception e) {
                // translation failures leave the card unchanged
            }
        }
    }

    /**
     * Re-reads the language, then resets each index from position up to the number of stored
     * holders. Each card gets its English title, hint and counter, a white background and a
     * centred hint. Every index in that range must have a stored holder.
     */
    public void changeCardToEnglish(int position){
        languageCode = MyPreference.getPreferenceValue(context, "isLanguageSelect").toString();
        for (int i = position; i < hashMap.size(); i++) {
            Holder holder = hashMap.get(i);
            try {
                holder.txt_title.setText(list.get(i).getJsonObject().getString("title"));
                holder.txtTips.setText("Swipe right for True and left for False");
                holder.txt_count.setText("Card "+ (skipCount + i+1) + " of " + totalSize);
                holder.cv_main.setCardBackgroundColor(context.getResources().getColor(R.color.white));
                holder.txtTips.setGravity(Gravity.CENTER);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up the "star_" + topicId preference as a JSON array. It shows the saved icon if any
     * entry has the same "id", and the plain star otherwise, including when nothing is stored yet.
     * It never writes preferences.
     */
    public void  changeTrivia(ImageView star, JSONObject object){
        try {
            String key = "star_" + object.getString("topicId");
            if (MyPreference.getPreferenceValue(context, key) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, key).toString());
                boolean isContain = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(object.getString("id"))) {
                        isContain = true;

                        star.setImageResource(R.drawable.ic_star_save);
                        break;
                    }
                }

                if(!isContain){
                    star.setImageResource(R.drawable.ic_star);
                }
            } else {
                star.setImageResource(R.drawable.ic_star);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the item in its topic's saved array. A matching id is removed and the array written
     * back; otherwise the whole object is appended. With no stored array, a new one holding only
     * this object is created. Example: stored [{id:"a"},{id:"b"}] and a tap on "b" leaves
     * [{id:"a"}].
     */
    public void changeAndSaveTrivia(ImageView star, JSONObject object) {
        try {
            String key = "star_" + object.getString("topicId");
            if (MyPreference.getPreferenceValue(context, key) != null) {
                JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, key).toString());
                boolean isContain = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).getString("id").equals(object.getString("id"))) {
                        jsonArray.remove(i);
                        MyPreference.setPreferenceValue(context, key, jsonArray.toString());
                        isContain = true;
                        star.setImageResource(R.drawable.ic_star);
                        break;
                    }
                }

                if (!isContain) {
                    star.setImageResource(R.drawable.ic_star_save);

                    jsonArray.put(object);
                    MyPreference.setPreferenceValue(context, key, jsonArray.toString());
                }

            } else {
                star.setImageResource(R.drawable.ic_star_save);

                JSONArray jsonArray = new JSONArray();
                jsonArray.put(object);
                MyPreference.setPreferenceValue(context, key, jsonArray.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
