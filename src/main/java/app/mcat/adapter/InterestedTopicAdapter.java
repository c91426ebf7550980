/*
 * Shows topic choices as selectable tiles, each displaying a CategoryData title. A selected tile
 * gets a saffron border and a tinted check mark. A tap passes the position to ItemClickPosition
 * and then redraws every tile, so any selection change the callback made to the list shows at
 * once.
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

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.CategoryData;

import java.util.ArrayList;

public class InterestedTopicAdapter extends RecyclerView.Adapter<InterestedTopicAdapter.ViewHolder> {
    private Context context;
    ArrayList<CategoryData> list;
    ItemClickPosition itemClickPosition;

    public InterestedTopicAdapter(Context context, final ArrayList<CategoryData> list, ItemClickPosition itemClickPosition) {
        this.context = context;
        this.list = list;
        this.itemClickPosition = itemClickPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_interested_topic, vgroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            holder.txtName.setText(list.get(pos).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set the background, so a rebound tile never keeps the other state's
        // border.
        if (list.get(pos).isSelected()){
            holder.llMain.setBackground(ContextCompat.getDrawable(context,R.drawable.round_corner_border_saffron_5));
            // The check mark is tinted only here; unselected tiles hide it instead of clearing the
            // tint.
            holder.imgvSelect.setColorFilter(context.getResources().getColor(R.color.saffron));
            holder.imgvSelect.setVisibility(View.VISIBLE);
        }else {
            holder.llMain.setBackground(ContextCompat.getDrawable(context,R.drawable.round_corner_border_medium_gray_5));
            holder.imgvSelect.setVisibility(View.GONE);
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickPosition.itemClickPosition(pos);
                // Runs after the callback, so the redraw reads the items as the callback left
                // them; the whole list is rebound, not just this tile.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same tile.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        LinearLayout llMain;
        ImageView imgvSelect;

        public ViewHolder(View view) {
            super(view);
            txtName=(TextView)view.findViewById(R.id.txtName);
            imgvSelect=(ImageView) view.findViewById(R.id.imgvSelect);
            llMain=(LinearLayout) view.findViewById(R.id.llMain);
        }
    }
}
