/*
 * Fills a ListView-style menu from SlideMenu entries, each showing an icon, a title and an
 * optional divider. getView inflates row_slider_menu only when no recycled view is passed in. It
 * caches the looked-up child views in a Holder stored as the view's tag, and setData then fills
 * them for the current position.
 */
package app.mcat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.mcat.R;
import app.mcat.model.SlideMenu;

import java.util.ArrayList;

public class SliderMenuAdapter extends BaseAdapter {

	ArrayList<SlideMenu> list;
	Context context;

	public SliderMenuAdapter(Context context, ArrayList<SlideMenu> list) {
		this.list = list;
		this.context = context;
		initialize();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Holder holder;
		if (view == null) {

			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new Holder();
			// Inflated with a null parent, so the row is not attached and the XML root's layout
			// params are not resolved against a parent.
			view = mInflater.inflate(R.layout.row_slider_menu, null);

			setView(view, holder);
			view.setTag(holder);

		} else {
			// A recycled view already carries its Holder in the tag, so findViewById is not
			// repeated.
			holder = (Holder) view.getTag();
		}

		setData(holder, position);

		return view;
	}

	private void setView(View view, Holder holder) {
		holder.txt_title = (TextView) view.findViewById(R.id.txt_title);
		holder.imgv_icon = (ImageView) view.findViewById(R.id.imgv_icon);
		holder.view_divider = view.findViewById(R.id.view_divider);
		holder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
	}

	private void setData(final Holder holder, final int position) {

		holder.imgv_icon.setImageResource(list.get(position).getIcon());
		holder.txt_title.setText(list.get(position).getTitle());

		// Visibility is set in both branches because a recycled row may still carry the divider
		// state of the item it showed before.
		if(list.get(position).isDivider()){
			holder.view_divider.setVisibility(View.VISIBLE);
		}else {
			holder.view_divider.setVisibility(View.GONE);
		}

	}

	private void initialize(){

	}



	private class Holder{
		TextView txt_title;
		ImageView imgv_icon;
		LinearLayout ll_main;
		View view_divider;

	}

}
