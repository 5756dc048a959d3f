/*
 * Fills a drop-down list of ticket types with one pop_down_item row per TicketTypeModel. It
 * highlights the selected row and adds a golden-ticket amount label to the third row. setTypeData
 * must run before the list is shown, because it creates the list that getCount reads.
 */
package com.dranoren.yunticketing.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.model.TicketTypeModel;
import com.dranoren.yunticketing.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class TicketTypeAdapter_v2 extends BaseAdapter {

	private Context context;
	private TextView tv_type_name, tvGoldenTicket;
	private List<TicketTypeModel> datas;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedIndex is called.
	 */
	private int selectedIndex;
	private String hotelGolTic;

	public TicketTypeAdapter_v2(Context context) {
		this.context = context;
	}

	public void setTypeData(List<TicketTypeModel> datas, String hotelGolTic){

		if(datas==null){
			this.datas=new ArrayList<>();
		}else {
			this.datas = datas;
		}

		// An empty or null amount becomes "", so the label reads "(金券:元)" and never contains the
		// text "null".
		if(TextUtils.isEmpty(hotelGolTic)){
			this.hotelGolTic ="";
		}else {
			this.hotelGolTic =hotelGolTic;
		}

		this.notifyDataSetChanged();
	}

	/**
	 * Only stores the index. The highlight changes the next time rows are drawn, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = View.inflate(context, R.layout.pop_down_item, null);
		tv_type_name = (TextView) view.findViewById(R.id.tv_type_name);
		tvGoldenTicket = (TextView) view.findViewById(R.id.tv_golden_ticket);
		// the third entry shows the golden ticket amount
		if(position == 2) {
			tvGoldenTicket.setVisibility(View.VISIBLE);
			tvGoldenTicket.setText("(金券:" + hotelGolTic + "元)");
		}else{
			tvGoldenTicket.setVisibility(View.GONE);
		}
		tv_type_name.setText(datas.get(position).getTypeName());
		// The golden-ticket label takes the accent colour only when row 2 is the selected one;
		// otherwise it keeps the colour from the layout.
		if(selectedIndex == position) {

			if(selectedIndex == 2){
				tvGoldenTicket.setTextColor(Tools.getColor(R.color.colorAccent));
			}
			tv_type_name.setTextColor(Tools.getColor(R.color.colorAccent));
		}else{
			tv_type_name.setTextColor(Tools.getColor(R.color.text_color));
		}
		return view;
	}

}
