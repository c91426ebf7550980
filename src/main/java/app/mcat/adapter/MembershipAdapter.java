/*
 * Binds PackageDetailData entries to membership rows that show title, description, report and
 * price text. A tap on a row forwards that row's position to the ItemClickPosition callback.
 * onCreateViewHolder creates each row from the row_membership layout, and onBindViewHolder
 * delegates the filling to setData.
 */
package app.mcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.PackageDetailData;

import java.util.ArrayList;

public class MembershipAdapter extends RecyclerView.Adapter<MembershipAdapter.HorizontalViewHolder> {
    ArrayList<PackageDetailData> list;
    Context context;
    ItemClickPosition clickPosition;


    public MembershipAdapter(Context context, ArrayList<PackageDetailData> list, ItemClickPosition clickPosition) {
        this.list = list;
        this.context = context;
        this.clickPosition = clickPosition;
        initialize();
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_membership, parent, false);
        return new HorizontalViewHolder(view);

    }

    @Override
    public void onBindViewHolder(HorizontalViewHolder holder, final int position) {
        setData(holder, position);
    }

    /**
     * The four text fields map title, description, report and price onto txt_title, txt_saving,
     * txt_time and txt_time_1, in that order.
     */
    public void setData(final HorizontalViewHolder holder, final int position) {
        holder.txt_title.setText(list.get(position).getTitle());
        holder.txt_saving.setText(list.get(position).getDescription());
        holder.txt_time.setText(list.get(position).getReport());
        holder.txt_time_1.setText(list.get(position).getPrice());

        // An empty description hides txt_saving with INVISIBLE rather than GONE, so the row keeps
        // its height. The else branch is needed because holders are recycled and may arrive with
        // the view already hidden.
        if(list.get(position).getDescription().equals("")){
            holder.txt_saving.setVisibility(View.INVISIBLE);
        }else {
            holder.txt_saving.setVisibility(View.VISIBLE);
        }

        holder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the position captured when the row was bound.
                clickPosition.itemClickPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void initialize() {
    }

    public class HorizontalViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title,txt_saving,txt_time,txt_time_1;
        LinearLayout ll_main;


        public HorizontalViewHolder(View view) {
            super(view);

            txt_title = view.findViewById(R.id.txt_title);
            txt_saving = view.findViewById(R.id.txt_saving);
            txt_time = view.findViewById(R.id.txt_time);
            txt_time_1 = view.findViewById(R.id.txt_time_1);
            ll_main = view.findViewById(R.id.ll_main);
        }
    }

}
