/*
 * Moves multiple-choice questions between SQLite tables and the in-memory soruBank cache. open()
 * stores a readable handle in mDb. rSoruGetir, yenisinav, checkTable and getTestData all work
 * through that handle, so open() must come first. InsertCSVFile copies every trsorular row from
 * the DatabaseTutucu database into the main trsorular table. getTestData fills an empty test table
 * with random questions and loads it, images decoded, into soruBank, while dogruyanlis_solved
 * records an answer in both; both take the table name from the "tablename" preference.
 */
package com.valvalia.YDS;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DatabaseKumandasi {
 
    private static String DB_NAME = "ingilizce_bank.sqlite";
    private soru msoru2;
    private DatabaseAcici mDbHelper;
    private SQLiteDatabase mDb;
    private final Context mContext;
    /**
     * Column index of the status field in trsorular rows.
     */
    private int sorudurumu = 16;
    private DatabaseTutucu mDbHelper2;
    private SQLiteDatabase mDb2;
    public DatabaseKumandasi(Context context) {
    	
        // Keeps the application context so this object does not hold an activity; an IOException
        // from the helper is rethrown unchecked.
        this.mContext = context.getApplicationContext();
        try {
			mDbHelper = new DatabaseAcici(this.mContext);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
      
    }
 
    /**
     * An SQLException is passed on to the caller.
     */
    public DatabaseKumandasi open() throws SQLException {
        // The helper is opened and closed before the readable handle is taken; mDb then stays open
        // for later calls.
        mDbHelper.openDataBase();
        mDbHelper.close();
        mDb = mDbHelper.getReadableDatabase();
        return this;
    }
      
 
    public void InsertCSVFile() throws SQLException, IOException
    {
    	// Source rows come from a second helper; its table is read fully into memory and closed
    	// before the main database is written.
    	mDbHelper2 = new DatabaseTutucu(this.mContext);
        mDbHelper2.openDataBase();
        mDbHelper2.close();
        mDb2 = mDbHelper2.getReadableDatabase();
    	List<soru> yenissoruekle=new LinkedList<soru>();
    	Cursor ccc = mDb2.query("trsorular", null, null, null,
    			      null, null, null, null);
        try {
            // A null or empty cursor leaves the list empty, so nothing is inserted.
            if (ccc != null && ccc.moveToFirst()) {
                do {
                	soru Soru=new soru();
        		    Soru.setmTitle( ccc.getString(1));
        		    Soru.setmSoru(ccc.getString(2));
        		    Soru.setmCevap1(ccc.getString(3));
        		    Soru.setmCevap2(ccc.getString(4));
        		    Soru.setmCevap3(ccc.getString(5));
        		    Soru.setmCevap4(ccc.getString(6));
        		    Soru.setmCevap5(ccc.getString(7));
        	        Soru.setCevapanahtari(ccc.getInt(8));
        	        Soru.setCevap2anahtari(ccc.getString(9));
        	  
        	        // Each optional column has its own try, so a null or unreadable value only
        	        // leaves that field unset. setCozumyazisi throws on null and is caught here.
        	        try{
        	        	byte[] blodData=ccc.getBlob(11); 
        	        	Soru.setResimbuffer(blodData);
        	        }
        	        catch(Exception e ){
        	        	
        	        }
        	        
        	        try{
        	        	
        	        	Soru.setCozumyazisi(ccc.getString(12));
        	        }
        	        catch(Exception e ){
        	        	
        	        }
        	        try{
        	        byte[] blodData2=ccc.getBlob(13);
        	       Soru.setCozumresimbuffer(blodData2);
        	       
        	        }
        	        catch(Exception e ){
        	        	
        	        }
        	        Soru.setKategori(ccc.getString(14));
        	        Soru.setSoru_durumu(ccc.getInt(sorudurumu));
                    yenissoruekle.add(Soru);
                } while (ccc.moveToNext());
                
            }
            
        } catch (SQLException sqle) {
        	
        }
        finally{
        	if(ccc!=null){ccc.close();mDbHelper2.close(); }    	
           }
        // The main helper is reopened in the same order as open(), this time for a writable handle
        // that replaces mDb.
        mDbHelper.openDataBase();
        mDbHelper.close();
        mDb = mDbHelper.getWritableDatabase();
        // Any failed insert ends the loop silently; rows already inserted stay, since no
        // transaction wraps them.
        try{	 
        for(int j=0;j<yenissoruekle.size();j++){
		msoru2=yenissoruekle.get(j);
		  ContentValues cv = new ContentValues();
			 // These columns match the read indexes 1 to 9, 11 to 14 and 16; column 0, the id, is
			 // not copied.
			 cv.put("aciklama",msoru2.getmTitle());
			 cv.put("soru",msoru2.getmSoru());
			 cv.put("cevapA",msoru2.getmCevap1()); 
			 cv.put("cevapB",msoru2.getmCevap2()); 
			 cv.put("cevapC", msoru2.getmCevap3());
			 cv.put("cevapD", msoru2.getmCevap4());
			 cv.put("cevapE", msoru2.getmCevap5());
			 cv.put("anahtar", msoru2.getCevapanahtari());
			 cv.put("anahtarharf", msoru2.getCevap2anahtari());
			 cv.put("resimler",  msoru2.getResimbuffer());
			 cv.put("cozumyazisi",  msoru2.getCozumyazisi());
			 cv.put("cozumresim",  msoru2.getCozumresimbuffer());	 		
			 cv.put("kategori", msoru2.getKategori());
			 cv.put("sorudurumu", msoru2.getSoru_durumu());
			 mDb.insert("trsorular", null, cv);
	  	}
        }catch(Exception e) {
          
        }
    }
  
    public List<soru>rSoruGetir(String tablename) {
       
    soru Soru=null;
    List<soru> yenissoruolustur=new LinkedList<soru>();
     
     Cursor mCur; 
   
     
     // The string "sorular" selects a mixed test; any other value is used as a kategori value in
     // the query.
     if ("sorular".equals(tablename)){
    	 
     // a random mix of questions from every category, grouped by category
     mCur = mDb.rawQuery("SELECT * FROM  (SELECT * FROM (SELECT * FROM trsorular WHERE  kategori=1 ORDER BY RANDOM() LIMIT 16) UNION           " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=2 ORDER BY RANDOM() LIMIT 10) UNION           " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=3 ORDER BY RANDOM() LIMIT 10) UNION           " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=4 ORDER BY RANDOM() LIMIT 4) UNION           " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=5 ORDER BY RANDOM() LIMIT 21) UNION          " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=6 ORDER BY RANDOM() LIMIT 9) UNION          " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=7 ORDER BY RANDOM() LIMIT 5) UNION          " +
    		"SELECT * FROM  (SELECT * FROM trsorular WHERE  kategori=8 ORDER BY RANDOM() LIMIT 5) ) Order By  kategori "
   , null); 
    
     }else{
    	 
    	 // Example: "3" returns at most 50 random rows with kategori 3; the value is bound as a
    	 // parameter.
    	 mCur = mDb.rawQuery("SELECT * FROM trsorular WHERE kategori = ?  ORDER BY RANDOM() LIMIT 50 ;", new String[] { tablename });
     }
   
     try {
         // Unlike getTestData, this reads neither column 0 nor column 10, so the objects carry
         // only content, category and status.
         while (mCur.moveToNext()) {
        	 Soru=new soru();
		     Soru.setmTitle( mCur.getString(1));
		     Soru.setmSoru(mCur.getString(2));
		     Soru.setmCevap1(mCur.getString(3));
		     Soru.setmCevap2(mCur.getString(4));
		     Soru.setmCevap3(mCur.getString(5));
		     Soru.setmCevap4(mCur.getString(6));
		     Soru.setmCevap5(mCur.getString(7));
	         Soru.setCevapanahtari(mCur.getInt(8)); 
	         Soru.setCevap2anahtari(mCur.getString(9)); 
	         Soru.setKategori((mCur.getString(14)));
	         // Each blob, the solution text and the status are read in their own try, so a failure
	         // leaves only that field unset.
	         try{
	        	byte[] blodData=mCur.getBlob(11); 
	        	Soru.setResimbuffer(blodData);
	         }
	         catch(Exception e ){
	        	 
	         }
	        
	         try{
	        	
	         Soru.setCozumyazisi(mCur.getString(12));
	         }
	         catch(Exception e ){
	        	 
	         }
	         try{
	         byte[] blodData2=mCur.getBlob(13);
	        Soru.setCozumresimbuffer(blodData2);
	         }
	         catch(Exception e ){
	        	 
	         }
	         try{
	        	 Soru.setSoru_durumu(mCur.getInt(sorudurumu));
	         }
	         catch(Exception e ){
	        	 
	         }
	         yenissoruolustur.add(Soru);
         	}
 
     return yenissoruolustur;
     }
     finally{
     // The cursor is closed even when a getter throws; the list is returned from inside the try.
     mCur.close();
    }
     
      }

   
    
 public void deletetable(String Tablename)
 {
	 // Reopens the main database, deletes every row of the named table, then closes mDb, so open()
	 // is needed before other methods use mDb again.
	 mDbHelper.openDataBase();
     mDbHelper.close();
     mDb = mDbHelper.getReadableDatabase();
     mDb.delete(Tablename, null, null);
     if(mDb.isOpen())mDb.close();
	  
 }
    
 
 
    
 
      
 /**
  * The table name also selects the questions: "sorular" gets the 80-row mix, any other name gets
  * up to 50 rows of the category with that same value, and the table's old rows are removed before
  * the new set is inserted.
  */
 public void yenisinav(String table) {
 List<soru> mSorular2 =rSoruGetir(table);
 mDb.delete(table, null, null);
   
 // Insert failures are swallowed, so a partial set can remain in the table.
 try{	   
 for(int j=0;j<mSorular2.size();j++){
	msoru2=mSorular2.get(j);
	ContentValues cv = new ContentValues();
	cv.put("aciklama",msoru2.getmTitle());
	cv.put("soru",msoru2.getmSoru());
	cv.put("cevapA",msoru2.getmCevap1()); 
	cv.put("cevapB",msoru2.getmCevap2()); 
	cv.put("cevapC", msoru2.getmCevap3());
	cv.put("cevapD", msoru2.getmCevap4());
	cv.put("cevapE", msoru2.getmCevap5());
	cv.put("anahtar", msoru2.getCevapanahtari());
	cv.put("anahtarharf", msoru2.getCevap2anahtari());
	cv.put("resimler",  msoru2.getResimbuffer());
	cv.put("cozumyazisi",  msoru2.getCozumyazisi());
	cv.put("cozumresim",  msoru2.getCozumresimbuffer());
	cv.put("sorudurumu", msoru2.getSoru_durumu());
	cv.put("kategori", msoru2.getKategori());
	mDb.insert(table, null, cv);
	
  }
 }catch(Exception e) {
     
  }	
 }

 
 public void dogruyanlis_solved(int id,int cevap) {
    
     String tablename=mContext.getSharedPreferences("com.valvalia", Context.MODE_PRIVATE).getString("tablename", "");
     ContentValues newValues = new ContentValues();
     newValues.put("dogruyanlis",cevap);
     newValues.put("tamam",1);
     // This update goes through a separate handle opened by file name rather than mDb, and that
     // handle is closed at the end.
     SQLiteDatabase db = mContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
     db.update(tablename, newValues, "id = ?", new String[]{String.valueOf(id)});
     // The same answer and solved mark are mirrored into soruBank so the shown list matches the
     // table without reloading.
     soruBank.get(mContext).setdogru_yanlis(id, cevap);
     soruBank.get(mContext).setsolved(id);
     db.close();
 }

public boolean checkTable(String table)
{ boolean value=false;
      // The table name is concatenated into the SQL text, since SQLite cannot bind a table name as
      // a parameter.
      String count = "SELECT count(*) FROM " + table;
      Cursor mcursor = mDb.rawQuery(count, null);
      mcursor.moveToFirst();
      int icount = mcursor.getInt(0);
 
      // Returns true for one or more rows, false for an empty table; the cursor is closed in both
      // branches.
      if(icount > 0){
          value = true;
          mcursor.close();
      }
      else{
          value = false;
          mcursor.close();
      }
 
     return value;
  }



  public ArrayList<soru> getTestData(){

       // The cached list is cleared first, so afterwards it holds only this table's rows, in the
       // order the query returns them.
       soruBank.get(mContext).getSorular().clear();
       String tablename=mContext.getSharedPreferences("com.valvalia", Context.MODE_PRIVATE).getString("tablename", "");
       // An empty table is refilled by yenisinav before reading, so the first call for a new table
       // name creates its test.
       if(!checkTable(tablename)){
           yenisinav(tablename);       
           }
       Cursor mCur = mDb.query(tablename, null, null, null,
     		      null, null, null, null);
       try{
      if (mCur != null && mCur.moveToFirst()) {
          do { 	  
       	  soru Soru=new soru();
       	  Soru.setmId( mCur.getInt(0));
		         Soru.setmTitle( mCur.getString(1));
		         Soru.setmSoru(mCur.getString(2));
		         Soru.setmCevap1(mCur.getString(3));
		         Soru.setmCevap2(mCur.getString(4));
		         Soru.setmCevap3(mCur.getString(5));
		         Soru.setmCevap4(mCur.getString(6));
		         Soru.setmCevap5(mCur.getString(7));
	             Soru.setCevapanahtari(mCur.getInt(8)); 
	             Soru.setCevap2anahtari(mCur.getString(9)); 
	             Soru.setSolved(mCur.getString(10)); 
	             Soru.setKategori((mCur.getString(14)));
	    
	             try{
		        	byte[] blodData=mCur.getBlob(11);  
			         // A null blob makes the stream constructor throw, and the catch leaves the
			         // image unset; bytes that do not decode give a null Bitmap.
			         ByteArrayInputStream myBuffer = new ByteArrayInputStream( blodData);
		             Bitmap bMap = BitmapFactory.decodeStream(myBuffer); 
		             Soru.setResim(bMap);  	
		         }
		         catch(Exception e ){
		        	 
		         }
		        
		         try{
		        	
		         Soru.setCozumyazisi(mCur.getString(12));
		         }
		         catch(Exception e ){
		        	 
		         }
		         try{
		         byte[] blodData3=mCur.getBlob(13);  
			         ByteArrayInputStream myBuffer3 = new ByteArrayInputStream( blodData3);
		             Bitmap bMap3 = BitmapFactory.decodeStream(myBuffer3); 
		             Soru.setCozumresmi(bMap3); 
		         }
		         catch(Exception e ){
		        	 
		         }
		         try{
		        	 Soru.setSoru_durumu(mCur.getInt(sorudurumu));
		         }
		         catch(Exception e ){
		        	
		         }
		         	         try{
		        	 Soru.setDogruYanlis(mCur.getInt(17));
		         }
		         catch(Exception e ){
		        	
		         }
		         
		         soruBank.get(mContext).addsoru(Soru);
          } while(mCur.moveToNext());
 
      }
      
       }finally{
    	 
       // Both the cursor and the main helper are closed, even when reading fails.
       mCur.close();
       mDbHelper.close();
       }
        // Returns soruBank's own list rather than a copy, so later changes to the cache show in
        // it.
        return soruBank.get(mContext).getSorular();  	  
  }
 
    

}
