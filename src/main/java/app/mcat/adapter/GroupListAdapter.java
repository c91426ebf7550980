/*
 * Shows a list of groups with an icon, a title, a bracketed time label and a play-state badge, and
 * reports a tapped row's position through ItemClickPosition. The status string picks the badge:
 * "Completed" gets a green check and a two-line Completed / Play again label. "Playing" and every
 * other value get the blue arrow with a Playing or Play label. All label texts come from shared
 * GlobalApplication fields.
 */
package app.mcat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.global.GlobalApplication;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.GroupData;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {
    private Context context;
    ArrayList<GroupData> list;
    ItemClickPosition itemClickPosition;

    public GroupListAdapter(Context context, final ArrayList<GroupData> list, ItemClickPosition itemClickPosition) {
        this.context = context;
        this.list = list;
        this.itemClickPosition = itemClickPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_group_list, vgroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            holder.txtTitle.setText(list.get(pos).getTitle());
            // Example: a time title of "10 min" is shown as "(10 min)".
            holder.txtSubTitle.setText("(" + list.get(pos).getTimeTitle() + ")");
            // If reading the icon fails, the exception is printed; the badge and click setup below
            // still run because they sit outside the try.
            Glide.with(context).load(list.get(pos).getJsonMain().getString("icon")).centerCrop().into(holder.imgvIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both labels are hidden first, so only the one chosen below ends up visible.
        holder.txtPlay.setVisibility(View.GONE);
        holder.txtComplete.setVisibility(View.GONE);
        // Matching is exact and case-sensitive; any value other than the two named ones falls to
        // the Play branch.
        if (list.get(pos).getStatus().equals("Completed")) {
            holder.imgvPlay.setImageResource(R.drawable.checked_green);
            holder.txtComplete.setVisibility(View.VISIBLE);
            holder.txtComplete.setText(GlobalApplication.Completed + "\n" + GlobalApplication.PlayAgain);
        } else if (list.get(pos).getStatus().equals("Playing")) {
            holder.imgvPlay.setImageResource(R.drawable.ic_blue_next);
            holder.txtPlay.setVisibility(View.VISIBLE);
            holder.txtPlay.setText(GlobalApplication.Playing);
        } else {
            holder.imgvPlay.setImageResource(R.drawable.ic_blue_next);
            holder.txtPlay.setVisibility(View.VISIBLE);
            holder.txtPlay.setText(GlobalApplication.Play);
        }
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickPosition.itemClickPosition(pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are never shared between rows.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle, txtSubTitle, txtPlay, txtComplete;
        ImageView imgvIcon, imgvPlay;
        LinearLayout llMain;


        public ViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
            imgvIcon = (ImageView) view.findViewById(R.id.imgvIcon);
            llMain = (LinearLayout) view.findViewById(R.id.llMain);
            txtPlay = (TextView) view.findViewById(R.id.txtPlay);
            imgvPlay = (ImageView) view.findViewById(R.id.imgvPlay);
            txtComplete = (TextView) view.findViewById(R.id.txtComplete);
        }
    }
}
