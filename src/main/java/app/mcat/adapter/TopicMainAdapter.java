/*
 * Binds topic records, each a ConvertData wrapping a JSON object, to RecyclerView rows and lets a
 * search filter narrow them. onBindViewHolder reads the title, price plan, image and triviaStats
 * from the JSON. From these it shows the price or purchase state and whether the topic is new, in
 * progress or completed. Its click handler opens a group list or a purchase screen, depending on
 * the plan and on the purchased product ids in GlobalApplication. ItemFilter always searches the
 * constructor's list (tempList) and replaces list, the rows actually shown, so every query starts
 * from the full set; the click handler casts context to AppCompatActivity, so the adapter must be
 * built with one.
 */
package app.mcat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import java.util.ArrayList;

import org.json.JSONException;

public class TopicMainAdapter extends RecyclerView.Adapter<TopicMainAdapter.ViewHolder> implements Filterable {

    /**
     * Rows currently displayed; it starts as the same object as tempList and is replaced by each
     * filter result.
     */
    ArrayList<ConvertData> list;
    private Context context;
    private ItemFilter itemFilter = new ItemFilter();
    /**
     * Unfiltered source for every search; nothing reassigns it after the constructor, so repeated
     * queries never narrow an earlier result.
     */
    ArrayList<ConvertData> tempList;
    String languageCode;

    public TopicMainAdapter(Context context, ArrayList<ConvertData> list) {
        this.context = context;
        this.list = list;
        this.tempList = list;
        // Read once here, so a language change only reaches a newly built adapter; "en" shows the
        // JSON title and desc, and any other code shows getText1 and getText2.
        languageCode = Utility.getLanguageCode(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int pos) {

        // An exception from a missing key or a wrong type ends the remaining steps for this row
        // and is only logged, so views set later keep whatever they last showed; the click
        // listener below is still attached.
        try {
            if (languageCode.equals("en")) {
                holder.txtTitle.setText(list.get(pos).getJsonObject().getString("title"));
                holder.txtSubTitle.setText(list.get(pos).getJsonObject().getString("desc"));
            } else {
                holder.txtTitle.setText(list.get(pos).getText1());
                holder.txtSubTitle.setText(list.get(pos).getText2());
            }

            // Reset before the plan check, so a reused holder does not keep the premium badge from
            // an earlier premium row.
            holder.txtPremium.setVisibility(View.GONE);
            if (list.get(pos).getJsonObject().getString("pricePlan").equals("premium")) {
                holder.txtPremium.setVisibility(View.VISIBLE);
                holder.txtPremium.setText(GlobalApplication.PremiumTopic);
                // Only the first id in purchaseProductId is checked against the purchased ids; if
                // it is not purchased, a price of "4.99" shows as "$4.99".
                if (GlobalApplication.purchaseProductIdArrayList.contains(list.get(pos).getJsonObject().getJSONArray("purchaseProductId").get(0))) {
                    holder.txtAmount.setText(GlobalApplication.Purchased);
                } else {
                    holder.txtAmount.setText("$" + list.get(pos).getJsonObject().getString("price"));
                }

            } else if (list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")) {
                // The plan must equal "memebers" exactly as spelled in the check above; any other
                // value that is not premium falls through to the free label.
                holder.txtAmount.setText(GlobalApplication.MembersOnly);
            } else {
                holder.txtAmount.setText(GlobalApplication.Free);
            }

            // The image is optional; without an img key the icon keeps its previous or layout
            // image.
            if (list.get(pos).getJsonObject().has("img")) {
                Glide.with(context).load(list.get(pos).getJsonObject().getString("img")).centerCrop().into(holder.imgvIcon);
            }

            holder.txtStart.setText(GlobalApplication.Start);
            // There are three states from triviaStats: no answers yet shows Start, pass plus fail
            // equal to total shows Completed and hides the next arrow, and anything else shows the
            // progress bar. A total of 0 with no answers takes the first branch.
            if (list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("pass") == 0 && list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("fail") == 0) {
                holder.llStart.setVisibility(View.VISIBLE);
                holder.llProgress.setVisibility(View.GONE);
                holder.imgvNext.setVisibility(View.VISIBLE);
                holder.txtStart.setText(GlobalApplication.Start);
            } else if (list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("pass") + list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("fail") == list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("total")) {
                holder.llStart.setVisibility(View.VISIBLE);
                holder.llProgress.setVisibility(View.GONE);
                holder.imgvNext.setVisibility(View.GONE);
                holder.txtStart.setText(GlobalApplication.Completed);
            } else {
                holder.llStart.setVisibility(View.GONE);
                holder.llProgress.setVisibility(View.VISIBLE);
                holder.txtContinue.setText(GlobalApplication.Continue);
                // Example: total 20, pass 5 and fail 3 put the bar at 8 of 20.
                holder.progressBar.setMax(list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("total"));
                holder.progressBar.setProgress(list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("pass") + list.get(pos).getJsonObject().getJSONObject("triviaStats").getInt("fail"));
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Premium opens the group list only when its first product id is purchased,
                    // otherwise BuyPremiumActivity. Members opens it when either the annual or the
                    // monthly membership id is purchased, otherwise BuyMembershipActivity. Any
                    // other plan opens it directly. Each target gets the whole topic JSON as the
                    // string extra "data".
                    if (list.get(pos).getJsonObject().getString("pricePlan").equals("premium")) {
                        if (GlobalApplication.purchaseProductIdArrayList.contains(list.get(pos).getJsonObject().getJSONArray("purchaseProductId").get(0))) {
                            // The group list is started for a result with request code 120, so the
                            // hosting activity's onActivityResult receives that code.
                            Intent intent = new Intent(context, GroupListNewActivity.class);
                            intent.putExtra("data", list.get(pos).getJsonObject().toString());
                            ((AppCompatActivity) context).startActivityForResult(intent, 120);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        } else {
                            Intent intent = new Intent(context, BuyPremiumActivity.class);
                            intent.putExtra("data", list.get(pos).getJsonObject().toString());
                            // Purchase screens start with FLAG_ACTIVITY_NEW_TASK through plain
                            // startActivity, not for a result.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        }
                    } else if (list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")) {
                        // Members
                        if (GlobalApplication.purchaseProductIdArrayList.contains(GlobalApplication.MEMBERSHIP_ID_ANNUALLY) || GlobalApplication.purchaseProductIdArrayList.contains(GlobalApplication.MEMBERSHIP_ID_MONTHLLY)) {
                            Intent intent = new Intent(context, GroupListNewActivity.class);
                            intent.putExtra("data", list.get(pos).getJsonObject().toString());
                            ((AppCompatActivity) context).startActivityForResult(intent, 120);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                        } else {
                            Intent intent = new Intent(context, BuyMembershipActivity.class);
                            intent.putExtra("data", list.get(pos).getJsonObject().toString());
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                        }
                    } else {
                        Intent intent = new Intent(context, GroupListNewActivity.class);
                        intent.putExtra("data", list.get(pos).getJsonObject().toString());
                        ((AppCompatActivity) context).startActivityForResult(intent, 120);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; a context that is not an
                    // AppCompatActivity throws from the casts instead.
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so it follows the latest filter result.
        return list.size();
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so onCreateViewHolder inflates a fresh row per
        // position and a holder is only reused for that same position.
        return position;
    }

    /**
     * Looks up each row view once, by id, from the inflated row_topic layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle, txtSubTitle, txtPremium, txtStart, txtAmount, txtContinue;
        ImageView imgvIcon, imgvNext;

        LinearLayout llMain, llStart, llProgress;

        RoundedHorizontalProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
            txtSubTitle = (TextView) itemView.findViewById(R.id.txtSubtitle);
            txtPremium = (TextView) itemView.findViewById(R.id.txtPremium);
            txtStart = (TextView) itemView.findViewById(R.id.txtStart);
            txtContinue = (TextView) itemView.findViewById(R.id.txtContinue);

            imgvIcon = (ImageView) itemView.findViewById(R.id.imgvIcon);
            imgvNext = (ImageView) itemView.findViewById(R.id.imgvNext);

            txtAmount = itemView.findViewById(R.id.txtAmount);

            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
            llStart = (LinearLayout) itemView.findViewById(R.id.llStart);
            llProgress = (LinearLayout) itemView.findViewById(R.id.llProgress);

            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Filtering Code start
     */
    public class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {

                ArrayList<ConvertData> filteredItems = new ArrayList<ConvertData>();
                if (languageCode.equals("en")) {
                    for (int i = 0; i < tempList.size(); i++) {
                        try {
                            if (tempList.get(i).getJsonObject().getString("title").toUpperCase().contains(constraint.toString().toUpperCase())) {
                                filteredItems.add(tempList.get(i));
                            }
                        } catch (Exception ex) {
                            // A row whose title cannot be read is left out of the result rather
                            // than stopping the search.
                            ex.printStackTrace();
                        }
                    }
                } else {
                    for (int i = 0; i < tempList.size(); i++) {
                        try {
                            if (tempList.get(i).getText1().toUpperCase().contains(constraint.toString().toUpperCase())) {
                                filteredItems.add(tempList.get(i));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                results.count = filteredItems.size();
                results.values = filteredItems;

            } else {
                results.count = tempList.size();
                results.values = tempList;
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread; replacing list and then notifying redraws the whole set.
            list = (ArrayList<ConvertData>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Filtering Code end
     */
}
