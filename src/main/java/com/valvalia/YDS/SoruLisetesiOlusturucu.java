/*
 * Shows every question from soruBank as a list and opens a paged question screen when a row is
 * tapped. onCreate wraps the shared question list in the inner adapter and records the last row
 * index, which getView reads when it draws each row. onStart, onResume and onActivityResult all
 * redraw the rows, so solved and right/wrong marks set on the question screen show up on return.
 */
package com.valvalia.YDS;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class SoruLisetesiOlusturucu extends ListFragment {

	/**
	 * Index of the last row, taken once in onCreate; it is -1 for an empty list and sets both the
	 * last-row background and the title suffix.
	 */
	private int lastrow = 0;

	@Override
	public void onResume()
	{
		// Rows are rebuilt from the current soru objects, so answers saved elsewhere appear here
		// without reloading the list.
		super.onResume();
		((soruuret) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		getActivity().setTitle(R.string.baslik);

		ArrayList<soru> mSorular = soruBank.get(getActivity()).getSorular();

		soruuret adapter = new soruuret(mSorular);
		setListAdapter(adapter);
		// The count is read once, so rows added to the list later would not move the last-row
		// background.
		lastrow = adapter.getCount() - 1;

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		// The pager expects a 1-based number, so row 0 is sent as 1.
		int questionNumber = position + 1;

		Intent intent = new Intent(getActivity(), CrimePagerActivity.class);
		intent.putExtra("num", questionNumber);
		startActivity(intent);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		((soruuret) getListAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		((soruuret) getListAdapter()).notifyDataSetChanged();
	}

	private class soruuret extends ArrayAdapter<soru>
	{
		public soruuret(ArrayList<soru> mSorus)
		{
			super(getActivity(), android.R.layout.simple_list_item_1, mSorus);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = getActivity().getLayoutInflater().inflate(
						R.layout.list_item_crime, null);
			}
			// Position 0 is checked first, so a one-row list (lastrow 0) gets the first-row
			// background rather than the last-row one.
			if (position == 0) {
				convertView.setBackgroundResource(R.drawable.liste_birinci_click);
			} else if (position == lastrow) {
				convertView.setBackgroundResource(R.drawable.liste_ucunci_click);
			} else {
				convertView.setBackgroundResource(R.drawable.liste_ikinci_click);
			}

			soru c = getItem(position);

			TextView titleTextView = 
					(TextView)convertView.findViewById(R.id.crime_list_item_titleTextView);
			TextView list_dogru  =
					(TextView)convertView.findViewById(R.id.liste_dogru);
			TextView list_yanlis  =
					(TextView)convertView.findViewById(R.id.liste_yanlis);
           LinearLayout dogrumuyanlismi_layout = 
        		   (LinearLayout)convertView.findViewById(R.id.dogruyanlis_linearlayout);

			// The title suffix depends only on list size: exactly 50 rows (lastrow 49) selects
			// R.string.kelime, any other size selects R.string.soru.
			if (lastrow == 49) {
				titleTextView.setText(c.getmId() + getActivity().getResources().getString(R.string.kelime));
			} else {
				titleTextView.setText(c.getmId() + getActivity().getResources().getString(R.string.soru));
			}

			CheckBox solvedCheckBox = (CheckBox)convertView
					.findViewById(R.id.crime_list_item_solvedCheckBox);
			solvedCheckBox.setChecked(c.isSolved());
			// The right/wrong strip is shown only for solved items, and then exactly one of its
			// two labels is visible.
			if (c.isSolved()) {
			boolean dogrumu = c.isDogruYanlis();	
			dogrumuyanlismi_layout.setVisibility(View.VISIBLE);	
			list_dogru.setVisibility(dogrumu ? View.VISIBLE : View.GONE);	
			list_yanlis.setVisibility(dogrumu ? View.GONE:View.VISIBLE);
			} else {
				dogrumuyanlismi_layout.setVisibility(View.GONE);	
			}

			return convertView;
		}
	}
}
