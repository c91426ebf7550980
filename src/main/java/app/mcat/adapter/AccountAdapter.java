/*
 * Lists account rows, each showing a KeyValueData key as its title and its value as an optional
 * subtitle. A tap hands the row's position to the ItemClickPosition callback, which decides what
 * the row does. The adapter reads the caller's list directly and sends no change notifications of
 * its own.
 */
package app.mcat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.KeyValueData;

import java.util.ArrayList;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> {
    private Context context;
    ArrayList<KeyValueData> list;
    ItemClickPosition itemClickPosition;

    public AccountAdapter(Context context, final ArrayList<KeyValueData> list, ItemClickPosition itemClickPosition) {
        this.context = context;
        this.list = list;
        this.itemClickPosition = itemClickPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_account, vgroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            holder.txtTitle.setText(list.get(pos).getKey());
            // An empty value hides the subtitle; visibility is set in both branches so a rebound
            // row never keeps an earlier state.
            if (list.get(pos).getValue().equals("")){
                holder.txtSubTitle.setVisibility(View.GONE);
            }else {
                holder.txtSubTitle.setVisibility(View.VISIBLE);
                holder.txtSubTitle.setText(list.get(pos).getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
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
        // Each position is its own view type, so RecyclerView reuses a holder only for the row at
        // the same position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle,txtSubTitle;
        LinearLayout llMain;

        public ViewHolder(View view) {
            super(view);

            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtSubTitle = (TextView) view.findViewById(R.id.txtSubTitle);
            llMain= (LinearLayout) view.findViewById(R.id.llMain);

        }
    }
}
