/*
 * Shows key/value pairs as a list of title and detail rows built through view binding. Every row
 * has a divider below it except the last one.
 */
package app.mcat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mcat.databinding.RowKeyValueBinding;
import app.mcat.model.KeyValueData;

import java.util.ArrayList;

public class KeyValueAdapter extends RecyclerView.Adapter<KeyValueAdapter.ViewHolder> {
    private Context context;
    ArrayList<KeyValueData> list;

    public KeyValueAdapter(Context context, final ArrayList<KeyValueData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup vgroup, int viewType) {
        // Inflates with the parent's context; attachToParent is false because RecyclerView adds
        // the row itself.
        return new ViewHolder(RowKeyValueBinding.inflate(LayoutInflater.from(vgroup.getContext()), vgroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") final int pos) {
        try {
            holder.binding.txtTitle.setText(list.get(pos).getKey());
            holder.binding.txtDetail.setText(list.get(pos).getValue());
            // Example: with 3 pairs, rows 0 and 1 show the divider and row 2 hides it; both
            // branches set visibility so a reused row never keeps the old state.
            if (pos == list.size() - 1){
                holder.binding.viewDivider.setVisibility(View.GONE);
            }else {
                holder.binding.viewDivider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.binding.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same row.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RowKeyValueBinding binding;

        public ViewHolder(RowKeyValueBinding rowKeyValueBinding) {
            super(rowKeyValueBinding.getRoot());
            binding = rowKeyValueBinding;
        }
    }
}
