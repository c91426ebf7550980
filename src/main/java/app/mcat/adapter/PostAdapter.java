/*
 * Lists ConvertData posts with a title, a subtitle, a price label and an optional image, and
 * routes each tap by the post's pricePlan. Text comes from the JSON "title" and "desc" when the
 * saved language code is "en", and from getText1 and getText2 otherwise. Premium posts open
 * BuyPremiumActivity and "memebers" posts open BuyMembershipActivity, each receiving the post JSON
 * as a string extra named "data". Any other plan goes to the ItemClickPosition callback. The
 * language code is read once in the constructor, so changing the language needs a new adapter.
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
import app.mcat.global.GlobalApplication;
import app.mcat.global.Utility;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.ConvertData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONException;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.ViewHolder> {

    ArrayList<ConvertData> list;
    private Context context;
    /**
     * Captured once from Utility.getLanguageCode, then compared against "en" for every row in
     * onBindViewHolder.
     */
    String languageCode;
    ItemClickPosition itemClickPosition;

    public PostAdapter(Context context,ArrayList<ConvertData> list,ItemClickPosition itemClickPosition){
        this.context = context;
        this.list = list;
        this.itemClickPosition = itemClickPosition;
        this.languageCode = Utility.getLanguageCode(context);
    }

    @Override
    public PostAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_post, parent, false));
    }

    /**
     * Each position gets its own view type, so a holder is never reused for a different position.
     */
    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public void onBindViewHolder(final PostAdapter.ViewHolder holder, final int pos){
        try {
            if(languageCode.equals("en")){
                holder.txtTitle.setText(list.get(pos).getJsonObject().getString("title"));
                holder.txtSubTitle.setText(list.get(pos).getJsonObject().getString("desc"));
            }else {
                holder.txtTitle.setText(list.get(pos).getText1());
                holder.txtSubTitle.setText(list.get(pos).getText2());
            }

            // txtPremium is hidden first and is shown again only for premium posts.
            holder.txtPremium.setVisibility(View.GONE);
            if(list.get(pos).getJsonObject().getString("pricePlan").equals("premium")){
                holder.txtPremium.setVisibility(View.VISIBLE);
                holder.txtPremium.setText(GlobalApplication.PremiumTopic);
                // The stored price gets a dollar sign in front, so a "price" of "4.99" shows as
                // "$4.99".
                holder.txtAmount.setText("$"+list.get(pos).getJsonObject().getString("price"));
            }else if(list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")){
                holder.txtAmount.setText(GlobalApplication.MembersOnly);
            }else {
                holder.txtAmount.setText(GlobalApplication.Free);
            }

            // The image is loaded only when the JSON has "img", and Glide center-crops it to fill
            // imgvIcon.
            if(list.get(pos).getJsonObject().has("img")) {
                Glide.with(context).load(list.get(pos).getJsonObject().getString("img")).centerCrop().into(holder.imgvIcon);
            }

        }catch (Exception e){
            // Any JSON error, such as a missing "pricePlan", stops the rest of the binding for
            // that row and is only logged.
            e.printStackTrace();
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if(list.get(pos).getJsonObject().getString("pricePlan").equals("premium")) {
                        Intent intent = new Intent(context, BuyPremiumActivity.class);
                        intent.putExtra("data", list.get(pos).getJsonObject().toString());
                        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an
                        // activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The transition call below casts context to AppCompatActivity. Any
                        // other context throws ClassCastException, which the JSONException catch
                        // does not handle.
                        context.startActivity(intent);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    }else if(list.get(pos).getJsonObject().getString("pricePlan").equals("memebers")) {
                        Intent intent = new Intent(context, BuyMembershipActivity.class);
                        intent.putExtra("data", list.get(pos).getJsonObject().toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
                    }else {
                        // Posts on any other plan are passed to the callback with the row
                        // position.
                        itemClickPosition.itemClickPosition(pos);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public int getItemCount(){
        return list.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtTitle,txtSubTitle,txtAmount,txtPremium;
        ImageView imgvIcon;
        LinearLayout llMain;

        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubTitle = itemView.findViewById(R.id.txtSubtitle);
            imgvIcon = itemView.findViewById(R.id.imgvIcon);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            txtPremium = itemView.findViewById(R.id.txtPremium);
            llMain = itemView .findViewById(R.id.llMain);

        }
    }

}
