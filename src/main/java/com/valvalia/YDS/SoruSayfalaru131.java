/*
 * Shows one question from soruBank and grades the user's answer, in one of two layouts chosen by
 * the question's category. A category containing "kelime" shows a word whose meaning comes from
 * one of the question's fields, picked by a language index saved in default SharedPreferences;
 * otherwise it shows a multiple-choice question with five answers and an optional solution dialog.
 * Answer taps go through cevapanahtari, which grades only the first attempt, writes it to the
 * database and to the counters, and then colours the options. Views are bound in onCreateView
 * before any listener can reach them.
 */
package com.valvalia.YDS;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;
import java.util.Random;

public class SoruSayfalaru131 extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener{

	public static ViewPager mViewPager;

	//Inflate Variables
	TextView aciklama;
	TextView soru;
	TextView Kelime;
	TextView Kelime_anlami;
	TextView cevapA;
	TextView cevapB;
	TextView cevapC;
	TextView cevapD;
	TextView cevapE;
	TextView baslik;
	TextView durum;
	TextView kategori;
	Button cozum;
	soru msoru;
	CheckBox mSolvedCheckBox;
	ImageView resim;
	ImageView anlam_goster;
	ImageView ileri;
	RelativeLayout L_kelime;
	LinearLayout L_Soru;
	Animation yavasca_gorun;
	private SharedPreferences mSharedPreferences;
	private SharedPreferences.Editor mSharedPreferencesEditor;
	private Spinner spinner;

	/**
	 * Question number derived in onCreate as the "num" argument plus one; used for both the
	 * soruBank lookup and the database write.
	 */
	int mNum2;
	/**
	 * Last tapped option, 1 to 5 for A to E, matching the scale of getCevapanahtari().
	 */
	private int cevapSecimi = 0;
	/**
	 * Table name that makes answers count towards the two counters below.
	 */
	private String tablenameYDS = "sorular";
	/**
	 * SharedPreferences keys of the correct and wrong answer counters.
	 */
	private String
	YDS_dogru = "TR_YDS_DG",
	YDS_yanlis = "TR_YDS_YN";

	/**
	 * Passes the number through the arguments Bundle, which onCreate reads.
	 */
	public static SoruSayfalaru131 newInstance(int num)
	{
		Bundle args = new Bundle();
		args.putInt("num", num);
		SoruSayfalaru131 fragment = new SoruSayfalaru131();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		int num = getArguments().getInt("num");
		// With num 0 the question fetched is number 1.
		mNum2 = num + 1;
		msoru = soruBank.get(getActivity()).getSoru(mNum2); 

		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// The editor is kept for the language prefs written by onItemSelected and
		// otomatikDilAlgila.
		mSharedPreferencesEditor = mSharedPreferences.edit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		switch (item.getItemId())
		{
		case android.R.id.home :
			if (NavUtils.getParentActivityName(getActivity()) != null) {
				NavUtils.navigateUpFromSameTask(getActivity());
			}
			break;
		default :
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View onCreateView(LayoutInflater inflater, final ViewGroup parent,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.soru_ekrani, parent, false);

		aciklama = (TextView)v.findViewById(R.id.aciklama);
		soru = (TextView)v.findViewById(R.id.soru);
		cevapA = (TextView)v.findViewById(R.id.cevap1a);
		cevapB = (TextView)v.findViewById(R.id.cevap2b);
		cevapC = (TextView)v.findViewById(R.id.cevap3c);
		cevapD = (TextView)v.findViewById(R.id.cevap4d);
		cevapE = (TextView)v.findViewById(R.id.cevap5e);
		baslik = (TextView)v.findViewById(R.id.baslik);
		resim = (ImageView)v.findViewById(R.id.soruresim);
		durum = (TextView)v.findViewById(R.id.soru_durumu);
		cozum = (Button)v.findViewById(R.id.button_cozum);
		kategori = (TextView)v.findViewById(R.id.kategori);

		L_kelime = (RelativeLayout)v.findViewById(R.id.Soru_kelime_ekrani);
		L_Soru = (LinearLayout)v.findViewById(R.id.Soru_Soruekrani);
		Kelime = (TextView)v.findViewById(R.id.Ekran_Kelime);
		Kelime_anlami = (TextView)v.findViewById(R.id.Ekran_aciklama);
		anlam_goster = (ImageView)v.findViewById(R.id.Soru_ekrani_kelime_anlam);
		yavasca_gorun = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
		anlam_goster.setOnClickListener(this);

		ileri = (ImageView)v.findViewById(R.id.Sorukrani_ilerle);
		ileri.setOnClickListener(this);
	
		spinner = (Spinner)v.findViewById(R.id.planets_spinner);
		spinner.setOnItemSelectedListener(this);
		
		if (msoru.getKategori().contains("kelime")) {//KELİME EKRANI
			setekran(false);//KELİME EKRANI YÜKLENİYOR
			Random rnd = new Random();//KELİME DİZAYNI VERILIYOR 
			// Channels are drawn from limited ranges: red 51 to 254, green 68 to 203, blue 0 to
			// 208, fully opaque.
			int color = Color.argb(255, rnd.nextInt(204)+ 51, rnd.nextInt(136) + 68, rnd.nextInt(209));
			Kelime.setTextColor(color);//KELİME DİZAYNI VERILIYOR 
			Kelime.setText(msoru.getmTitle());//KELİME yazdırılıyor	
			//KELİME ANLAMI DİLE GÖRE DÖKÜLÜYOR
			boolean otomatikalgi = mSharedPreferences.getBoolean("dil_algılama", true);
			// Automatic detection is on by default and stays on until a spinner choice turns it
			// off.
			if(otomatikalgi){otomatikDilAlgila();}else{dilSec();}
		} else {//KELİME EKRANI YÜKLENMİYOR 
			// Here the category must be a numeric string, since Integer.parseInt throws otherwise;
			// values outside 1 to 8 leave the label unchanged.
			setekran(true);
			//KATEGORI SET EDILIYOR
			switch	(Integer.parseInt(msoru.getKategori())){
			case 1 : kategori.setText(R.string.YDS_doldur_kelime); break;
			case 2 : kategori.setText(R.string.YDS_doldur_paragraf);break;
			case 3 : kategori.setText(R.string.YDS_doldur_cumle);break;
			case 4 : kategori.setText(R.string.YDS_tamamlama);break;
			case 5 : kategori.setText(R.string.YDS_paragraf_sorusu);break;
			case 6 : kategori.setText(R.string.YDS_cumle_anlam);break;
			case 7 : kategori.setText(R.string.YDS_konusma);break;
			case 8 : kategori.setText(R.string.YDS_bozan);break;
			}
		}
        //KELİME EKRANININ DİZAYNI BURDA BİTİYOR

		//CÖZÜM DIALOG OLUYOR
		cozum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SharedPreferences di= PreferenceManager.getDefaultSharedPreferences(getActivity());
				// The rotate hint is shown only once: after the first tap the "FirstTime3" flag
				// exists and the toast is skipped.
				if (!di.contains("FirstTime3")) {
					LayoutInflater inflater = getActivity().getLayoutInflater();                
					View layout = inflater.inflate(R.layout.sadecetoast, null);

					TextView text = (TextView) layout.findViewById(R.id.texttoast);
					String toasttext = "Çözümü büyütmek için Telefonu yatay pozisyona alınız";
					text.setText(toasttext);


					Toast toast = new Toast(getActivity().getApplicationContext());
					toast.setDuration(Toast.LENGTH_LONG);
					toast.setView(layout);
					toast.show();
					SharedPreferences.Editor editor = di.edit();
					editor.putBoolean("FirstTime3",true);
					editor.commit();           	
				}

				// A new dialog is built on each tap, so it always reflects the current question's
				// solution.
				final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialogTheme);
				dialog.setContentView(R.layout.cozumdialog);
				ImageView cozumresim = (ImageView)dialog.findViewById(R.id.cozumresim);

				if(msoru.getCozumresmi()!= null){//RESİM VAR MI YOK MU ONA BAKILIYOR

					try {

						Bitmap bitmap = msoru.getCozumresmi();
						int imageWidth = bitmap.getWidth();
						int imageHeight = bitmap.getHeight();
						int newWidth = getScreenWidth();
						// The image is scaled to screen width with its aspect ratio kept: a
						// 400x300 image on a 1080-pixel screen gives factor 2.7 and 1080x810.
						float scaleFactor = (float)newWidth/(float)imageWidth;
						int newHeight = (int)(imageHeight * scaleFactor);
						bitmap = Bitmap.createScaledBitmap(bitmap,newWidth, newHeight,true);            
						cozumresim.setImageBitmap(bitmap);			
					}catch(Exception ex){}
				}


				if(msoru.getCozumyazisi()!= null){//YAZI VAR MI YOK MU

					TextView cozumyazisi = (TextView)dialog.findViewById(R.id.cozumyazi);
					cozumyazisi.setText(msoru.getCozumyazisi());			
				}

				final ImageView kapat = (ImageView)dialog.findViewById(R.id.canceldialog);
				kapat.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// Dismisses on finger lift; returning true consumes every touch event on
						// the close icon.
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							dialog.dismiss();							
						}
						return true;
					}
				});

				Button dialogButton1 = (Button) dialog.findViewById(R.id.tamamcozum);
				dialogButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();	
					}
				});
				dialog.show();
			}});
		//ÇÖZÜM BİTİYOR

		try{	//Soru verileri görünümlere yazdırılıyor
			baslik.setText(msoru.getmId() + getActivity().getResources().getString(R.string.soru));
			if(msoru.getSoru_durumu()==1){
				durum.setVisibility(View.VISIBLE);
			}
			// Title and question text are shown only when longer than five characters, so short or
			// empty fields keep their views hidden.
			if(msoru.getmTitle().length()>5){
				aciklama.setVisibility(View.VISIBLE);
				aciklama.setText(msoru.getmTitle());			
			}
			if(msoru.getmSoru().length()>5){
				soru.setVisibility(View.VISIBLE);
				soru.setText(msoru.getmSoru());			
			}

			// toString() is called on each answer, so a null answer throws and skips the remaining
			// steps of this block.
			cevapA.setText("A) "+msoru.getmCevap1().toString());
			cevapB.setText("B) "+msoru.getmCevap2().toString());
			cevapC.setText("C) "+msoru.getmCevap3().toString());
			cevapD.setText("D) "+msoru.getmCevap4().toString());
			cevapE.setText("E) "+msoru.getmCevap5().toString());

			// RESİM VAR MI YOK MU ONA BAKILIYOR

			if(msoru.getResim()!= null){

				Bitmap bitmap = msoru.getResim();
				int imageWidth = bitmap.getWidth();
				int imageHeight = bitmap.getHeight();
				int newWidth = getScreenWidth();
				float scaleFactor = (float)newWidth/(float)imageWidth;
				int newHeight = (int)(imageHeight * scaleFactor);
				bitmap = Bitmap.createScaledBitmap(bitmap,newWidth, newHeight,true);            
				resim.setImageBitmap(bitmap);			
			}


		}catch(Exception e){}

		// Every answer listener whitens the tapped text, stores its option number and hands
		// grading to cevapanahtari.
		cevapA.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cevapA.setTextColor(getResources().getColor(android.R.color.white));
				cevapSecimi = 1;
				cevapanahtari(cevapSecimi);
			}
		});

		cevapB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cevapB.setTextColor(getResources().getColor(android.R.color.white));
				cevapSecimi = 2;
				cevapanahtari(cevapSecimi);
			}
		});

		cevapC.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cevapC.setTextColor(getResources().getColor(android.R.color.white));
				cevapSecimi = 3;
				cevapanahtari(cevapSecimi);
			}
		});

		cevapD.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cevapD.setTextColor(getResources().getColor(android.R.color.white));
				cevapSecimi = 4;
				cevapanahtari(cevapSecimi);
			}
		});

		cevapE.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cevapE.setTextColor(getResources().getColor(android.R.color.white));
				cevapSecimi = 5;
				cevapanahtari(cevapSecimi);
			}
		});

		// The action bar Up arrow needs API 11 and is enabled only when a parent activity is
		// declared.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (NavUtils.getParentActivityName(getActivity()) != null) {
				getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
		return v;
	}

	/**
	 * true shows the question layout and hides the word layout; false does the reverse.
	 */
	void setekran(boolean set) {//Kelime ya da soru ekranını gösteriyor
		L_kelime.setVisibility (set?View.GONE:View.VISIBLE);
		L_Soru.setVisibility(set?View.VISIBLE:View.GONE);
	}
	private int getScreenWidth()
	{
		return getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * Grades the option a (1 to 5) against the answer key, e.g. key 3 and tap 2 paints B red and
	 * flashes C green.
	 */
	public void cevapanahtari(int a){ // Doğru cevap, seçenekler, çözüm var mı yok mu ona bakıyor
		int cevap = msoru.getCevapanahtari();

		// The solution button becomes visible after any tap, but only when a solution image or
		// text exists.
		if(msoru.getCozumresmi() != null || msoru.getCozumyazisi() != null){ 
			cozum.setVisibility (View.VISIBLE);
		}

		// Only an unsolved question is recorded, so later taps recolour options without touching
		// the database or counters.
		if(!msoru.isSolved()){

			int baslangic_sayaci;		
			String tablename;

			DatabaseKumandasi mDbHelper = new DatabaseKumandasi(getActivity());	
			// These locals shadow the fields and point at the same default preferences file.
			SharedPreferences mSharedPreferences = PreferenceManager.
					getDefaultSharedPreferences(getActivity().getApplicationContext());
			SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
			if(a==cevap){

				// Result is stored as 1 for correct and 0 for wrong against question mNum2.
				mDbHelper.dogruyanlis_solved(mNum2, 1);
				tablename = getActivity().getSharedPreferences("com.valvalia", Context.MODE_PRIVATE).getString("tablename", "");
				// Counters rise only when the saved "tablename" equals "sorular"; any other or
				// missing table records to the database alone.
				if (tablename.equals(tablenameYDS)) {
					baslangic_sayaci = mSharedPreferences.getInt(YDS_dogru, 0);
					mSharedPreferencesEditor.putInt(YDS_dogru, ++baslangic_sayaci);
				}

			}else{
				mDbHelper.dogruyanlis_solved(mNum2, 0);
				tablename = getActivity().getSharedPreferences("com.valvalia", Context.MODE_PRIVATE).getString("tablename", "");
				if (tablename.equals(tablenameYDS)) {
					baslangic_sayaci = mSharedPreferences.getInt(YDS_yanlis, 0);
					mSharedPreferencesEditor.putInt(YDS_yanlis, ++baslangic_sayaci);
				}
			}

			// One commit writes whichever counter was incremented; if the table name did not
			// match, nothing is written.
			mSharedPreferencesEditor.commit();

		}

		// On a wrong answer the key option is highlighted too, so the right answer is always
		// shown.
		if(a==cevap){
			renkdogru(a);			
		}else{		
			renkyanlis(a);
			renkdogru(cevap);					
		}
	}

	/**
	 * Values outside 1 to 5 change nothing.
	 */
	public void renkyanlis(int yanlis){
		//YANLIŞ SEÇİLEN CEVAP KIRMIZI OLUR
		switch(yanlis){
		case 1 : cevapA.setBackgroundResource(R.drawable.red_buton_clicked);break;
		case 2 : cevapB.setBackgroundResource(R.drawable.red_buton_clicked);break;
		case 3 : cevapC.setBackgroundResource(R.drawable.red_buton_clicked);break;
		case 4 : cevapD.setBackgroundResource(R.drawable.red_buton_clicked);break;
		case 5 : cevapE.setBackgroundResource(R.drawable.red_buton_clicked);break;
		}
	}

	public void renkdogru(int dogru){

		AnimationDrawable yesilFlash;

		// Each case casts the yesilflash background to AnimationDrawable, so that drawable must be
		// an animation list.
		switch(dogru){
		case 1 : cevapA.setTextColor(getResources().getColor(android.R.color.white));
		cevapA.setBackgroundResource(R.drawable.yesilflash);
		//DOĞRU CEVAB GÖSTERMEK İÇİN FLASHLAYAN KOYULARIN
		yesilFlash = (AnimationDrawable)cevapA.getBackground();
		yesilFlash.start();
		break;
		case 2 : cevapB.setTextColor(getResources().getColor(android.R.color.white));
		cevapB.setBackgroundResource(R.drawable.yesilflash);
		//DOĞRU CEVAB GÖSTERMEK İÇİN FLASHLAYAN KOYULARIN
		yesilFlash = (AnimationDrawable)cevapB.getBackground();
		yesilFlash.start();
		break;
		case 3 : cevapC.setTextColor(getResources().getColor(android.R.color.white));
		cevapC.setBackgroundResource(R.drawable.yesilflash);		
		//DOĞRU CEVAB GÖSTERMEK İÇİN FLASHLAYAN KOYULARIN
		yesilFlash = (AnimationDrawable)cevapC.getBackground();
		yesilFlash.start();
		break;
		case 4 : cevapD.setTextColor(getResources().getColor(android.R.color.white));
		cevapD.setBackgroundResource(R.drawable.yesilflash);
		//DOĞRU CEVAB GÖSTERMEK İÇİN FLASHLAYAN KOYULARIN
		yesilFlash = (AnimationDrawable)cevapD.getBackground();
		yesilFlash.start();
		break;
		case 5 : cevapE.setTextColor(getResources().getColor(android.R.color.white));
		cevapE.setBackgroundResource(R.drawable.yesilflash);	
		//DOĞRU CEVAB GÖSTERMEK İÇİN FLASHLAYAN KOYULARIN
		yesilFlash = (AnimationDrawable)cevapE.getBackground();
		yesilFlash.start();
		break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Reveals the word meaning with a 250 ms fade after a 250 ms delay.
		case R.id.Soru_ekrani_kelime_anlam:
			yavasca_gorun.setDuration(250);
			yavasca_gorun.setStartOffset(250);
			Kelime_anlami.setVisibility(View.VISIBLE);
			Kelime_anlami.startAnimation(yavasca_gorun);
			break;
		case R.id.Sorukrani_ilerle:
			((CrimePagerActivity)getActivity()).setCurrentItem(1,true);
			break;
		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // The chosen spinner position becomes the language index and switches automatic detection
        // off for later screens.
        mSharedPreferencesEditor.putInt("dil_secimi", pos);
        mSharedPreferencesEditor.putBoolean("dil_algılama", false);
        mSharedPreferencesEditor.commit();
        dilSec();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	/**
	 * Syncs the spinner with the stored index and then shows the matching meaning.
	 */
	private void dilSec(){
		spinner.setSelection(mSharedPreferences.getInt("dil_secimi", 0));
		kelime_anlami();
	}

	private void otomatikDilAlgila(){
		int x ;
		String localdil = Locale.getDefault().getLanguage();
		// Maps the device language to the spinner index, e.g. "tr" gives 7 and any unlisted
		// language gives 4.
		if(localdil.equals("hi")){x=2;}
		else if(localdil.equals("tr")){x=7;}
		else if(localdil.equals("es")){x=5;}
		else if(localdil.equals("zh")){x=1;}
		else if(localdil.equals("ar")){x=0;}
		else if(localdil.equals("fr")){x=3;}
		else if(localdil.equals("ru")){x=6;}
		else{x=4;}
		// The detected index is saved so kelime_anlami and dilSec read the same value.
		mSharedPreferencesEditor.putInt("dil_secimi", x );
		mSharedPreferencesEditor.commit();
		dilSec();
	}
	/**
	 * Word entries keep each language's meaning in a different question field; e.g. index 7 shows
	 * getmCevap1(), and an index outside 0 to 7 leaves the text unchanged.
	 */
	private void kelime_anlami(){

		switch(mSharedPreferences.getInt("dil_secimi", 0)){

		case 0: Kelime_anlami.setText(msoru.getCozumyazisi()); break;
		case 1: Kelime_anlami.setText(msoru.getCevap2anahtari()); break;
		case 2: Kelime_anlami.setText(msoru.getmCevap4()); break; 
		case 3: Kelime_anlami.setText(msoru.getmSoru()); break;
		case 4: Kelime_anlami.setText(msoru.getmCevap2()); break;
		case 5: Kelime_anlami.setText(msoru.getmCevap5()); break;
		case 6: Kelime_anlami.setText(msoru.getmCevap3()); break;
		case 7: Kelime_anlami.setText(msoru.getmCevap1()); break;
		}

	}

}
