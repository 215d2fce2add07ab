/*
 * Process-wide singleton that holds the in-memory list of questions, which are looked up and
 * updated by id.
 */
package com.valvalia.YDS;

import android.content.Context;

import java.util.ArrayList;

public class soruBank  {

	private ArrayList<soru> mSorular;
	
	private static soruBank ssoruBank;

	private soruBank(Context appContext) {
		
		mSorular= new ArrayList<soru>();
	}
	
	public void addsoru(soru c){
		
		mSorular.add(c);
	
	}
		
	/**
	 * Created lazily on the first call; later calls return the same instance and the same list.
	 */
	public static soruBank get(Context c) {
		if (ssoruBank == null) {
			ssoruBank = new soruBank(c.getApplicationContext());

		}
		return ssoruBank;
	}
	
	
	public ArrayList<soru> getSorular() {
		return mSorular;
	}

	/**
	 * Updates every question with a matching id, so duplicate ids are all marked; an unknown id
	 * changes nothing.
	 */
	public void setsolved(int id) {

		for (soru c : mSorular) {
			if (c.getmId() == id) {
				c.setSolved("1");

			}
		}
	}
	
	public void setdogru_yanlis(int id, int dogruyanlis) {

		for (soru c : mSorular) {
			if (c.getmId() == id) {
				c.setDogruYanlis(dogruyanlis);

			}
		}
	}

	public soru getSoru(int id) {
		for (soru c : mSorular) {
			if (c.getmId() == id) {
				return c;
			}
		}
		return null;
	}

	

}
