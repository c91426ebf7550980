/*
 * Shows saved PostArticleConvertData rows using the same row_post_detail layout as
 * PostDetailAdapter, but with every star drawn filled. Header taps expand or collapse a single row
 * through selectPos. A star tap collapses any open row and reports the row's position to
 * RemoveFavPosition.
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
import app.mcat.interfac.RemoveFavPosition;
import app.mcat.model.PostArticleConvertData;

import java.util.ArrayList;

public class PostDetailSavedAdapter extends RecyclerView.Adapter<PostDetailSavedAdapter.ViewHolder> {

    ArrayList<PostArticleConvertData> list;
    private Context context;
    /**
     * Position of the expanded row, or -1 when no row is expanded.
     */
    int selectPos = -1;
    RemoveFavPosition removeFavPosition;

    public PostDetailSavedAdapter(Context context, ArrayList<PostArticleConvertData> list,RemoveFavPosition removeFavPosition){
        this.context = context;
        this.list = list;
        this.removeFavPosition = removeFavPosition;
    }

    @Override
    public PostDetailSavedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_post_detail, parent, false));
    }

    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public void onBindViewHolder(final PostDetailSavedAdapter.ViewHolder holder, final int pos){
        try {
            holder.txtTitle.setText(list.get(pos).getTitle());
            holder.txtSubTitle.setText(list.get(pos).getValue());
            // Every row here counts as saved, so there is no stored lookup as in
            // PostDetailAdapter.
            holder.imgvStar.setImageResource(R.drawable.ic_star_save);

            if(pos == selectPos){
                holder.llDetail.setVisibility(View.VISIBLE);
            }else {
                holder.llDetail.setVisibility(View.GONE);
            }


            holder.llHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectPos == pos){
                        selectPos = -1;
                    }else {
                        selectPos = pos;
                    }
                    // A full redraw is needed because the previously expanded row has to collapse
                    // as well.
                    notifyDataSetChanged();
                }
            });

            holder.imgvStar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the expanded row first means no old position stays open if the
                    // callback removes a row and the later rows move up. The adapter does not
                    // notify here, so any redraw is up to the callback.
                    selectPos = -1;
                    removeFavPosition.removePosition(pos);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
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
