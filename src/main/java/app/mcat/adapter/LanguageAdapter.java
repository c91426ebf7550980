/*
 * Shows a selectable, searchable list of CategoryData rows, each labelled from the "name" key of
 * its JSON object. The adapter keeps two lists: tempList holds the full set given to the
 * constructor, and list holds the rows on screen, which ItemFilter replaces on each search. A tap
 * clears the selected flag on every item in both lists, marks the tapped row, reports its position
 * to the callback and redraws. Selected rows get a green border and a check icon, and their
 * divider is hidden.
 */
package app.mcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.mcat.R;
import app.mcat.interfac.ItemClickPosition;
import app.mcat.model.CategoryData;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> implements Filterable {

    /**
     * list is the displayed rows and tempList the full set. Both start as the same ArrayList and
     * only differ once a filter has published a new list.
     */
    ArrayList<CategoryData> list,tempList;
    private Context context;
    ItemClickPosition itemClickPosition;
    private ItemFilter itemFilter = new ItemFilter();

    public LanguageAdapter(Context context,ArrayList<CategoryData> list,ItemClickPosition itemClickPosition){
        this.context = context;
        this.list = list;
        this.tempList = list;
        this.itemClickPosition = itemClickPosition;
    }

    @Override
    public LanguageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_language, parent, false));
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never rebinds a
     * holder made for one position to a different position.
     */
    public int getItemViewType(int pos){
        return pos;
    }

    @Override
    public void onBindViewHolder(final LanguageAdapter.ViewHolder holder, final int pos){
        try {
            // A row whose JSON has no "name" only logs the exception and keeps whatever text the
            // holder already showed.
            holder.txtName.setText(list.get(pos).getJsonObject().getString("name"));
        }catch (Exception e){
            e.printStackTrace();
        }

        if(list.get(pos).isSelected()){
            holder.llMain.setBackground(ContextCompat.getDrawable(context,R.drawable.square_border_green));
            holder.imgvSelect.setVisibility(View.VISIBLE);
            holder.viewDivider.setVisibility(View.GONE);
        }else {
            holder.llMain.setBackground(null);
            holder.imgvSelect.setVisibility(View.GONE);
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed rows are the same objects that tempList holds. Clearing tempList
                // as well also reaches selected rows that the current filter has hidden.
                for (CategoryData data : list) {
                    data.setSelected(false);
                }
                for (CategoryData data : tempList) {
                    data.setSelected(false);
                }
                list.get(pos).setSelected(true);
                // The position passed on is an index into the filtered list, not into tempList.
                // For example, after a filter leaves two rows, a tap on the second reports 1.
                itemClickPosition.itemClickPosition(pos);
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtName;
        ImageView imgvIcon,imgvSelect;
        LinearLayout llMain;
        View viewDivider;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);
            imgvIcon = itemView.findViewById(R.id.imgvIcon);
            imgvSelect = itemView.findViewById(R.id.imgvSelect);
            llMain = itemView .findViewById(R.id.llMain);
            viewDivider = itemView .findViewById(R.id.viewDivider);

        }
    }

    @Override
    public Filter getFilter() {
        return itemFilter;
    }

    public class ItemFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint restores the full tempList. Otherwise the match is a
            // case-insensitive substring test on "name", so "eng" matches "English".
            if (constraint != null && constraint.length() > 0) {
                ArrayList<CategoryData> listData = new ArrayList();
                for (int i = 0; i < tempList.size(); i++) {
                    try {
                        if (tempList.get(i).getJsonObject().getString("name").toUpperCase().contains(constraint.toString().toUpperCase())) {
                            listData.add(tempList.get(i));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                filterResults.count = listData.size();
                filterResults.values = listData;
            } else {
                filterResults.count = tempList.size();
                filterResults.values = tempList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResult) {
            // Runs after performFiltering, and replacing list changes what getItemCount and
            // onBindViewHolder read.
            list = (ArrayList<CategoryData>) filterResult.values;
            notifyDataSetChanged();
        }
    }

}
