/*
 * Binds topics to recycler rows showing title, subtitle, image, a price label, and either a start
 * section or a progress section. Titles come from the item's JSON in English, or from the item's
 * prepared text fields otherwise, using the language code read in the constructor. The "pricePlan"
 * field decides both the price label and where a tap leads: a premium purchase screen, a
 * membership screen, or the group list started for a result. The click handler casts the context
 * to AppCompatActivity, so the adapter must be created with such an activity.
 */
package app.mcat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.activity.BuyMembershipActivity;
import app.mcat.activity.BuyPremiumActivity;
import app.mcat.activity.GroupListNewActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.global.Utility;
import app.mcat.model.ConvertData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.ViewHolder> {

    ArrayList<ConvertData> list;
    private Context context;

    /**
     * When true, every row hides the start section and shows the progress section.
     */
    boolean isContinue;

    public TopicAdapter(Context context, ArrayList<ConvertData> list, boolean isContinue) {
        this.context = context;
        this.list = list;
        this.isContinue = isContinue;
        // Read once here, so language changes made later do not affect this adapter.
        languageCode = Utility.getLanguageCode(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(TopicAdapter.ViewHolder holder, int pos) {
        try {
            if(languageCode.equals("en")) {
                holder.txtTitle.setText(list.get(pos).getJsonObject().getString("title"));
                holder.txtSubTitle.setText(list.get(pos).getJsonObject().getString("desc"));
            } else {
                holder.txtTitle.setText(list.get(pos).getText1());
                holder.txtSubTitle.setText(list.get(pos).getText2());
            }
            // Labels come from shared strings on GlobalApplication rather than from resources.
            holder.txtStart.setText(GlobalApplication.Start);
            // The premium badge is hidden by default; only the premium plan shows it.
            holder.txtPremium.setVisibility(View.GONE);

            // A premium topic shows its price with a dollar sign, so a price of "4.99" is shown as
            // "$4.99".
            if (list.get(pos).getJsonObject().getString("pricePlan").equals("premium")) {
                holder.txtPremium.setVisibility(View.VISIBLE);
                holder.txtPremium.setText(GlobalApplication.PremiumTopic);
                holder.txtAmount.setText("$" + list.get(pos).getJsonObject().getString("price"));
            } else if (list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")) {
                holder.txtAmount.setText(GlobalApplication.MembersOnly);
            } else {
                holder.txtAmount.setText(GlobalApplication.Free);
            }

            // Without an "img" key, the image view is left unchanged.
            if (list.get(pos).getJsonObject().has("img")) {
                Glide.with(context).load(list.get(pos).getJsonObject().getString("img")).centerCrop().into(holder.imgvIcon);
            }

            if (isContinue) {
                holder.llStart.setVisibility(View.GONE);
                holder.llProgress.setVisibility(View.VISIBLE);
            } else {
                holder.llStart.setVisibility(View.VISIBLE);
                holder.llProgress.setVisibility(View.GONE);
            }

            // Routing uses the position captured at bind time. An IndexOutOfBoundsException is
            // caught and logged if that position no longer exists in the list.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (list.get(pos).getJsonObject().getString("pricePlan").equals("premium")) {
                            // Both purchase screens receive the topic's JSON as the "data" extra.
                            Intent subscriptionIntent = new Intent(context, BuyPremiumActivity.class);
                            subscriptionIntent.putExtra("data", list.get(pos).getJsonObject().toString());
                            subscriptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(subscriptionIntent);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        } else if (list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")) {
                            Intent subscriptionIntent = new Intent(context, BuyMembershipActivity.class);
                            subscriptionIntent.putExtra("data", list.get(pos).getJsonObject().toString());
                            subscriptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(subscriptionIntent);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        } else {
                            // Free topics open the group list with request code 120, which lets
                            // the hosting activity recognise the result.
                            Intent groupListActivity = new Intent(context, GroupListNewActivity.class);
                            groupListActivity.putExtra("data", list.get(pos).getJsonObject().toString());
                            ((AppCompatActivity) context).startActivityForResult(groupListActivity, 120);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    String languageCode;

    /**
     * Looks up the row's views once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtPremium, txtSubTitle, txtAmount, txtStart;
        LinearLayout llMain, llStart, llProgress;
        ImageView imgvIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtPremium = itemView.findViewById(R.id.txtPremium);
            txtSubTitle = itemView.findViewById(R.id.txtSubtitle);
            imgvIcon = itemView.findViewById(R.id.imgvIcon);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            llMain = itemView.findViewById(R.id.llMain);
            llStart = itemView.findViewById(R.id.llStart);
            llProgress = itemView.findViewById(R.id.llProgress);
            txtStart = itemView.findViewById(R.id.txtStart);
        }
    }
}
