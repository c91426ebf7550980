/*
 * Lists articles as cards that show a title, a summary, a shared "Read" label and an image loaded
 * by Glide. Tapping a card opens ReadArticleActivity and passes it the article's title, its value
 * and its JSON data in string form. The adapter reads the caller's list directly and does not copy
 * it.
 */
package app.mcat.adapter;

import android.annotation.SuppressLint;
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
import app.mcat.activity.ReadArticleActivity;
import app.mcat.global.GlobalApplication;
import app.mcat.model.PostArticleConvertData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ArticlesDetailAdapter extends RecyclerView.Adapter<ArticlesDetailAdapter.ViewHolder> {
    int selectPos=-1;
    private Context context;
    ArrayList<PostArticleConvertData> list;

    public ArticlesDetailAdapter(Context context, final ArrayList<PostArticleConvertData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_articles_detail, vgroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            //add data
            holder.txtTitle.setText(list.get(pos).getTitle());
            holder.txtSubTitle.setText(list.get(pos).getValue());

            // The label comes from a shared GlobalApplication field, so every card shows the same
            // word.
            holder.txtRead.setText(GlobalApplication.Read);
            // An article without an "img" key gets no picture; its row can still be tapped.
            Glide.with(context).load(list.get(pos).getJsonObject().optString("img")).into(holder.imgvIcon);

            // The listener is set inside the try, so a card whose binding threw earlier gets no
            // tap action.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i =new Intent(context, ReadArticleActivity.class);
                    i.putExtra("title",list.get(pos).getTitle());
                    i.putExtra("value",list.get(pos).getValue());
                    // The JSON object goes over in its string form so it fits in an Intent extra.
                    i.putExtra("data",list.get(pos).getJsonObject().toString());
                    context.startActivity(i);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are only reused for the same card.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtSubTitle,txtRead;
        ImageView imgvIcon;
        LinearLayout llMain;
        public ViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
            imgvIcon = (ImageView) view.findViewById(R.id.imgvIcon);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            txtRead = (TextView) view.findViewById(R.id.txtRead);
        }
    }
}
