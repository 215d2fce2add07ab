/*
 * Shows the question list from soruBank, one page per question, in a ViewPager and opens it at the
 * question whose id arrives in the "num" extra. On first use it also shows the swipe hint dialog
 * DialogCool, unless the user has turned that hint off. setCurrentItem moves the pager by an
 * offset, or on the last page shows a congratulation toast instead. The toast is kept in a field
 * so that onPause can cancel it.
 */
package com.valvalia.YDS;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class CrimePagerActivity extends FragmentActivity {
	
	public ViewPager mViewPager;
	private Toast toast;
	private int sayfa_sayisi;
	private  int sorusirasi;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mViewPager = new ViewPager(this);
		mViewPager.setId(R.id.viewPager);
		setContentView(mViewPager);

		// The adapter's closure reads this list, so its size at each getCount call decides the
		// page count.
		final ArrayList<soru> mSorular = soruBank.get(this).getSorular();

		

		FragmentManager fm = getSupportFragmentManager();
		mViewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
			
			

			@Override
			public int getCount() {
				// sayfa_sayisi is only set here, so setCurrentItem relies on the pager having asked
				// for the count first.
				sayfa_sayisi=mSorular.size();
				return sayfa_sayisi;
			
			}

			@Override
			public Fragment getItem(int position) {
				return SoruSayfalaru131.newInstance(position);
			}

		});
	
		 sorusirasi =  getIntent().getIntExtra("num",0);
		 // The search starts at index 1; a match at index 0 needs no move since the pager already
		 // opens there, and no match also leaves page 0.
		 for (int i = 1; i < mSorular.size(); i++) {
			if(mSorular.get(i).getmId()==sorusirasi){
				
				mViewPager.setCurrentItem(i);
				break;
				
			}
		}
		 SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		 boolean bidaha_kaydir = sharedPreferences.getBoolean("bidaha_ekrankaydir",false);
		if(!bidaha_kaydir){
			// Checking savedInstanceState keeps the hint from reappearing when the activity is
			// recreated, e.g. after rotation.
			if(savedInstanceState==null){

				DialogCool dialog_ekran_kaydir= new DialogCool();
				dialog_ekran_kaydir.show(getSupportFragmentManager(), "ekrankaydir");	
			}
		}
		
	

	}
	
	@Override
	protected void onPause() {
		if (toast != null) {
			toast.cancel();
		}
		
		super.onPause();
	}

	public void setCurrentItem(int item, boolean smoothScroll) {
		

		// With 30 questions sayfa_sayisi is 30, so on page 29 the toast shows and the pager stays
		// put; item is added to the current index, not used as a target page.
		if(mViewPager.getCurrentItem()==sayfa_sayisi-1)
		{
			
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.sadecetoast,
			                               (ViewGroup) findViewById(R.id.toast_layout_root3));
			TextView toastmesaji =(TextView) layout.findViewById(R.id.texttoast);
			toastmesaji.setText(R.string.tebrikler);
			toast=new Toast(getApplicationContext());
			toast.setDuration(Toast.LENGTH_LONG);
			toast.setView(layout);
			toast.show();
			}else{
		    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + item,
		                 smoothScroll);
				}
		}

}
