/*
 * Backs a ListView popup of TicketTypeModel rows inflated from pop_down_item. getView recycles
 * convertView and sets the name, the hidden label and the colour on every call. The colour depends
 * only on whether the row's position equals selectedIndex, so setSelectedIndex followed by its
 * notifyDataSetChanged is all it takes to move the highlight.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.TicketTypeModel;
import com.dranoren.yunticketing.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the order list's ticket-type filter popup; the selected row is in the accent colour.
 * Like TicketTypeAdapter_v2 without the golden ticket label.
 */
public class TicketTypeAdapter extends BaseAdapter {

	private Context context;
	private List<TicketTypeModel> datas = new ArrayList<>();
	/**
	 * selectedIndex defaults to 0, so the first row is highlighted until setSelectedIndex is
	 * called. An index outside the list, such as -1, highlights no row.
	 */
	private int selectedIndex;

	public TicketTypeAdapter(Context context) {
		this.context = context;
	}

	public void setTypeData(List<TicketTypeModel> datas) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.datas = datas == null ? new ArrayList<TicketTypeModel>() : datas;
		notifyDataSetChanged();
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and colour, so each property is set again below.
		View view = convertView != null ? convertView : View.inflate(context, R.layout.pop_down_item, null);
		TextView tvTypeName = (TextView) view.findViewById(R.id.tv_type_name);
		// The label is hidden on every call, for new and recycled rows alike.
		view.findViewById(R.id.tv_golden_ticket).setVisibility(View.GONE);
		tvTypeName.setText(datas.get(position).getTypeName());
		tvTypeName.setTextColor(Tools.getColor(selectedIndex == position ? R.color.colorAccent : R.color.text_color));
		return view;
	}
}
