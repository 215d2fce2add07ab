/*
 * Builds the swipe hint dialog that CrimePagerActivity shows: a custom layout with an animated
 * image, a message and two buttons. The positive button only closes the dialog. The negative
 * button stores "bidaha_ekrankaydir" as true in the default preferences, which CrimePagerActivity
 * checks before showing this dialog on later starts.
 */
package com.valvalia.YDS;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class DialogCool extends DialogFragment {
	AlertDialog.Builder builder;
	AnimationDrawable kaydirmaAnimasyonu;
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	     // Use the Builder class for convenient dialog construction
	     builder = new AlertDialog.Builder(getActivity());
	     LayoutInflater inflater = getActivity().getLayoutInflater();
		 View layout = inflater.inflate(R.layout.ekrankaydir,null);
		 builder.setView(layout);
		 final ImageView hareketliresim = (ImageView ) layout.findViewById(R.id.hareketliresim);
		 hareketliresim.setBackgroundResource(R.anim.ekrankaydir_xml);
		 
		 // The frame animation is the background set on the line above, so the cast holds only
		 // while R.anim.ekrankaydir_xml is an animation list; start() runs it while the dialog is
		 // built.
		 kaydirmaAnimasyonu = (AnimationDrawable) hareketliresim.getBackground();
		 kaydirmaAnimasyonu.start();

	     
	     builder.setMessage(R.string.bulutyazi)
	            .setPositiveButton(R.string.Dialog_dogru, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   // only closes the dialog
	               }
	           })
	           .setNegativeButton(R.string.Dialog_yanlis, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int id) {
	            	   
	            	   SharedPreferences mSharedPreferences= PreferenceManager.getDefaultSharedPreferences(getActivity());
	    	            SharedPreferences.Editor mSharedPreferencesEditor = mSharedPreferences.edit();
	    	            // commit() writes the flag synchronously; the dialog closes after either
	    	            // button.
	    	            mSharedPreferencesEditor.putBoolean("bidaha_ekrankaydir", true);	    	             
	    	            mSharedPreferencesEditor.commit();
	               }
	           });
	     // Create the AlertDialog object and return it
	     return builder.create();
	 }
}
