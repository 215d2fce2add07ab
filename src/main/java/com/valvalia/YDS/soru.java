/*
 * Plain data holder for one question. It holds the text, title, five option strings, an integer
 * and a string answer key, question and solution images as Bitmaps and raw byte arrays, solution
 * text, category, status, and solved and correct flags. Two setters turn stored codes into
 * booleans and one turns placeholder solution text into null; the rest are straight getters and
 * setters.
 */
package com.valvalia.YDS;

import android.graphics.Bitmap;

public class soru {

   private  String mTitle;
   private String mSoru;
   private String mCevap1,mCevap2,mCevap3,mCevap4,mCevap5;
   private boolean mSolved,dogruYanlis;
   private int mId;
   private int cevapanahtari,soru_durumu;
   private Bitmap cozumresmi;
   private Bitmap resim;
   private String cevap2anahtari,kategori;
   private byte[] resimbuffer,cozumresimbuffer;
   
private String cozumyazisi;

public soru() {
	
}
   	

   	
   	public boolean isDogruYanlis() {

   		return dogruYanlis;
   	}

   	/**
   	 * Only 1 marks the answer correct; 0 and every other value give false.
   	 */
   	public void setDogruYanlis(int dogruYanlis) {
   		
   		if(dogruYanlis==1)
   		
   	this.dogruYanlis = true;
   	
   	else
   		this.dogruYanlis = false;
   	}

   	public String getKategori() {
		return kategori;
	}



	public void setKategori(String kategori) {
		this.kategori = kategori;
	}



	public int getSoru_durumu() {
		return soru_durumu;
	}



	public void setSoru_durumu(int soru_durumu) {
		this.soru_durumu = soru_durumu;
	}



	public byte[] getResimbuffer() {
		return resimbuffer;
	}



	public void setResimbuffer(byte[] bs) {
		this.resimbuffer = bs;
	}
	
	public byte[] getCozumresimbuffer() {
		return cozumresimbuffer;
	}



	public void setCozumresimbuffer(byte[] blob) {
		this.cozumresimbuffer = blob;
	}
	



	public String getCozumyazisi() {
		return cozumyazisi;
	}



	/**
	 * The text "0" and the empty string are both stored as null, so callers need to test only for
	 * null; a null argument throws NullPointerException at equals.
	 */
	public void setCozumyazisi(String blob) {
		
		
		if(!blob.equals("0")) {
			if(!blob.isEmpty())
				this.cozumyazisi = blob;
			else
				this.cozumyazisi = null;
		}
		else
			this.cozumyazisi = null;
	}
	
	
	
	public Bitmap getCozumresmi() {
		return cozumresmi;
	}



	public void setCozumresmi(Bitmap cozumresmi) {
		this.cozumresmi = cozumresmi;
	}



	public Bitmap getResim() {
		return resim;
	}



	public void setResim(Bitmap resim) {
		this.resim = resim;
	}



	public int getCevapanahtari() {
		return cevapanahtari;
	}

	public void setCevapanahtari(int cevapanahtari) {
		this.cevapanahtari = cevapanahtari;
	}

	public String getCevap2anahtari() {
		return cevap2anahtari;
	}

	public void setCevap2anahtari(String cevap2anahtari) {
		this.cevap2anahtari = cevap2anahtari;
	}
	
	
	public void setmId(int id) {
		
		
		this.mId=id;
		
	}

	
	public String getmCevap5() {
		return mCevap5;
	}


	public void setmCevap5(String mCevap5) {
		this.mCevap5 = mCevap5;
	}



	/**
	 * Joins the fields with no separator in this fixed order, and unset fields appear as the text
	 * null.
	 */
	public String toString() {
		return mSoru+mCevap1+mCevap2+mTitle+mCevap5+mCevap3+mCevap4+cevap2anahtari
				+String.valueOf(cevapanahtari)+cozumyazisi;
		
	}
   
	
		

public int getmId() {

    //baslangicta atanacak id

    return mId;
}



public String getmTitle() {
	return mTitle;
}



public void setmTitle(String mTitle) {
	this.mTitle = mTitle;
}



public String getmSoru() {
	return mSoru;
}



public void setmSoru(String mSoru) {
	this.mSoru = mSoru;
}



public String getmCevap1() {
	return mCevap1;
}



public void setmCevap1(String mCevap1) {
	this.mCevap1 = mCevap1;
}



public String getmCevap2() {
	return mCevap2;
}



public void setmCevap2(String mCevap2) {
	this.mCevap2 = mCevap2;
}



public String getmCevap3() {
	return mCevap3;
}



public void setmCevap3(String mCevap3) {
	this.mCevap3 = mCevap3;
}



public String getmCevap4() {
	return mCevap4;
}



public void setmCevap4(String mCevap4) {
	this.mCevap4 = mCevap4;
}



public boolean isSolved() {
	return mSolved;
}



/**
 * Only the exact string "1" marks the question solved; a null argument throws
 * NullPointerException.
 */
public void setSolved(String elcevap) {
	
	if (elcevap.equals("1") ){

		this.mSolved = true;
	}
	
else
	this.mSolved = false;
}

}
