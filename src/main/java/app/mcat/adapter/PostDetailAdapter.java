/*
 * Shows PostArticleConvertData rows as an accordion. Tapping a header expands that row and
 * collapses any other, and tapping it again collapses it. When a row is expanded, its star is
 * checked against a JSON array of saved items stored under preferenceKey, matching on "id".
 * Tapping the star only reports the position to PostItemClickPosition, and any saving or removing
 * is left to that callback.
 */
package app.mcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.global.MyPreference;
import app.mcat.interfac.PostItemClickPosition;
import app.mcat.model.PostArticleConvertData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailAdapter extends RecyclerView.Adapter<PostDetailAdapter.ViewHolder> {

    ArrayList<PostArticleConvertData> list;
    private Context context;
    /**
     * Position of the one expanded row, or -1 when no row is expanded.
     */
    int selectPos = -1;
    PostItemClickPosition postItemClickPosition;
    /**
     * Key of the stored JSON array of saved items, read through MyPreference.
     */
    String preferenceKey;

    public PostDetailAdapter(Context context, ArrayList<PostArticleConvertData> list, PostItemClickPosition postItemClickPosition,String preferenceKey){
        this.context = context;
        this.list = list;
        this.postItemClickPosition = postItemClickPosition;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public PostDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_post_detail, parent, false));
    }

    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public void onBindViewHolder(final PostDetailAdapter.ViewHolder holder, final int pos){
        try {
            holder.txtTitle.setText(list.get(pos).getTitle());
            holder.txtSubTitle.setText(list.get(pos).getValue());

            if(pos == selectPos){
                holder.llDetail.setVisibility(View.VISIBLE);
                // The lookup runs only for the expanded row and only when the preference has a
                // value, so collapsed rows keep whatever star flag they already carry.
                if(MyPreference.getPreferenceValue(context,preferenceKey) != null) {
                    try {
                        // The flag is cleared before the search so that an item no longer in
                        // storage shows an empty star. For example, with stored [{"id":"3"}] and a
                        // row id of "5", the loop finds nothing and the flag stays false.
                        list.get(pos).setStar(false);
                        JSONArray jsonArray = new JSONArray(MyPreference.getPreferenceValue(context, preferenceKey).toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("id").equals(list.get(pos).getJsonObject().getString("id"))) {
                                holder.imgvStar.setImageResource(R.drawable.ic_star_save);
                                list.get(pos).setStar(true);
                                break;
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }else {
                holder.llDetail.setVisibility(View.GONE);
            }

            holder.llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the open header sets -1 and collapses it, while tapping another
                    // header selects that row. The full notifyDataSetChanged redraws both the old
                    // and the new row.
                    if(selectPos == pos){
                        selectPos = -1;
                    }else {
                        selectPos = pos;
                    }
                    notifyDataSetChanged();
                }
            });

            // The icon is set from the flag for every row, which also covers the expanded row
            // after the lookup above.
            if(list.get(pos).isStar()){
                holder.imgvStar.setImageResource(R.drawable.ic_star_save);
            }else {
                holder.imgvStar.setImageResource(R.drawable.ic_star);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // This listener is attached outside the try, so the star still responds even if binding
        // the text failed.
        holder.imgvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postItemClickPosition.postItemClickPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtTitle,txtSubTitle;
        ImageView imgvStar;
        LinearLayout llMain,llHeader,llDetail;



        public ViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txtTitle);
            txtSubTitle = itemView.findViewById(R.id.txtSubtitle);
            imgvStar = itemView.findViewById(R.id.imgvStar);
            llHeader = itemView.findViewById(R.id.llHeader);
            llMain = itemView .findViewById(R.id.llMain);
            llDetail = itemView .findViewById(R.id.llDetail);

        }
    }

}
