/*
 * Runs the calculator's main screen. Digit buttons call NumClick to build the number in the ekran
 * view, and operator buttons call Islem, which folds that number into the running total oncekiSayi
 * using the operator saved from the previous press. strIslemHistory records each step for the
 * history screen. Calculator state goes into the "prefs" preferences in onPause and is read back
 * in onCreate when the activity is recreated, while the sound setting and the splash flag are kept
 * in "globalPrefs".
 */
package com.galravik.minicalc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class anasayfa extends Activity {
	/**
	 * Running total, and the left operand for the next operator or = press.
	 */
	private float oncekiSayi=0.0f;
	/**
	 * Pending operator tag, applied at the next operator press; "equ" makes the next number
	 * replace the total.
	 */
	private String islem="equ";
	/**
	 * True after an operator or clear: the next digit resets the display first, and an operator
	 * press only swaps the pending operator.
	 */
	private Boolean isNew=true;
	private String strIslemHistory="";
	private Boolean isStartup=true;
	/**
	 * Sound on or off; onCreate sets it on both paths before any menu or button reads it.
	 */
	private Boolean isSesli;
	/**
	 * Plays up to three sounds at once, holding the two click sounds loaded in onCreate; released
	 * in onDestroy.
	 */
	SoundPool sesler = new SoundPool(3,AudioManager.STREAM_MUSIC, 0);
	int tusSes1, tusSes2;
	/**
	 * Left and right volume passed to every play call.
	 */
	Float leftVoice = 0.2f;
	Float rightVoice = 0.2f;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		tusSes1 = sesler.load(this, R.raw.click, 1);
		tusSes2 = sesler.load(this, R.raw.click2, 1);

		setContentView(R.layout.yeniyuz);
		// A new start runs StartUp, which loads the sound setting and clears isStartup. A recreated
		// instance (saved state given) loads the sound setting and restores what onPause saves,
		// under the same "prefs" keys.
		isStartup = (savedInstanceState == null);
		if (isStartup) {
			StartUp();
		} else  {
			isSesli = getSharedPreferences("globalPrefs",Context.MODE_PRIVATE).getBoolean("isSesli", true);
			SharedPreferences mPrefs = getSharedPreferences("prefs",Context.MODE_PRIVATE);
			oncekiSayi = mPrefs.getFloat("oncekiSayi", 0.0f);
			islem = mPrefs.getString("islem", "equ");
			isNew = mPrefs.getBoolean("isNew", true);
			strIslemHistory=mPrefs.getString("islemhist", "");

			TextView display = (TextView) findViewById(R.id.ekran);
			display.setText(mPrefs.getString("ekran", ""));
		}
	}

	/**
	 * Builds a cancelable dialog listing each whatsnew entry as "- entry" followed by a blank
	 * line; the close button cancels it.
	 */
	private void SplashEkrani() {
		 final Dialog dialog = new Dialog(this);
         dialog.setContentView(R.layout.splash);
         Button btnSplClose = (Button)dialog.findViewById(R.id.btnSplashKapat);
         TextView txtWhatsNew = (TextView)dialog.findViewById(R.id.txtWhatsNew);
         String strWhatsNew="";
         
         String[] whatsNew = getResources().getStringArray(R.array.whatsnew);
         for (String news: whatsNew) {
        	 strWhatsNew+="- " + news + "\n\n";
         }
         txtWhatsNew.setText(strWhatsNew);
         
         btnSplClose.setOnClickListener(new View.OnClickListener() {
				
				
				public void onClick(View v) {
					Log.d("anasyafa.java","Close dialog!");
					dialog.cancel();
				}
			});
         dialog.setTitle("Yenilikler");
        
         dialog.setCancelable(true);
         dialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Saves the state under the same "prefs" keys that onCreate reads back; commit writes it
		// before returning.
		TextView display = (TextView) findViewById(R.id.ekran);
		SharedPreferences mPrefs = getSharedPreferences("prefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = mPrefs.edit();
	    	ed.putFloat("oncekiSayi", oncekiSayi);
	    	ed.putString("islem",islem);
	    	ed.putString("islemhist",strIslemHistory);
	    	ed.putString("ekran",display.getText().toString());	    	
	    	ed.putBoolean("isNew", isNew);
	    	ed.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the loaded click sounds; sesler cannot play after this.
		sesler.release();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.layout.menu, menu);
	    // The first item is the sound toggle, so its title names the action a tap performs.
	    if (isSesli) {
	    	menu.getItem(0).setTitle("Ses Kapat");	
	    } else  {
	    	menu.getItem(0).setTitle("Ses A\u00e7");
	    }	    
	    
	    return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the menu opens, so the title follows changes switchSes made after the
		// menu was created.
		if (isSesli) {
			menu.getItem(0).setTitle("Ses Kapat");
		} else {
			menu.getItem(0).setTitle("Ses A\u00e7");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case R.id.mnuSes:
	    	switchSes();
	    	return true;
	    case R.id.mnuAbout:
	    	showAbout();
	    	return true;
	    case R.id.mnuExit:
	    	CheckExit();
	        return true;
	    case R.id.mnuHelp:
	    	startActivity(new Intent(this, HelpPage.class));
	    	return true;
	    default:
	        return super.onOptionsItemSelected(item);
	    }
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		boolean ret=false;
		switch(keyCode) {
			// Back asks for confirmation instead of closing; true consumes the key so the
			// superclass is not called, and other keys go to the superclass.
			case KeyEvent.KEYCODE_BACK:
				CheckExit();		
				ret=true;
		}
		
		return ((ret) || super.onKeyDown(keyCode, msg));
	}

	
	/**
	 * Adds the pressed button's tag to the display. Example: isNew true, tag "5": display becomes
	 * "0", then "5"; "." then gives "5.", and a second "." is ignored.
	 */
	public void NumClick(View v) {
		
		TextView display = (TextView) findViewById(R.id.ekran);

		if (isSesli) {
			sesler.play(tusSes1, leftVoice, rightVoice, 0, 0, 1.0f);
		}
		
		Button btn = (Button) v;
		String str = btn.getTag().toString();
		Log.d("anasayfa.java", "'" + str + "' clicked");

		Log.d("anasayfa.java", "nokta fasli");
		// nokta fasli mevcut degere goredir
		if (isNew) {
			display.setText("0");
			isNew = false;
		}
		
		if (str.equals(".")) {
			
			if (display.getText().toString().indexOf(".") == -1) {
				display.setText(display.getText() + ".");
			}
		} else {
			Log.d("anasayfa.java", "rakam fasli");
			// Only a single digit 0-9 is appended; other tags change nothing beyond the reset
			// above.
			Pattern p = Pattern.compile("[0-9]{1}");

			Matcher m = p.matcher(str);

			if (m.matches()) {
				// A lone zero is replaced rather than extended, so "0" then "7" shows "7", not
				// "07".
				if (display.getText().toString().trim().equals("0")) {
					display.setText(str);
				} else {
					display.setText(display.getText() + str);
				}
			}
		}

		
	}

	public void Islem(View v) {
		Log.d("anasayfa.java", "Islem BASI");
		if (isSesli) {
			sesler.play(tusSes2, leftVoice, rightVoice, 0, 0, 1.0f);
		}
		
		Button btn = (Button) v;
		String tmpIslem = btn.getTag().toString();

		TextView display = (TextView) findViewById(R.id.ekran);

		// AC resets everything; C clears only the display, keeping the total and the pending
		// operator.
		if (tmpIslem.equals("AC")) {
			oncekiSayi = 0;
			display.setText("0");
			islem = "equ";
			isNew = true;
			strIslemHistory = "";
		} else if (tmpIslem.equals("C")) {
			display.setText("0");
			isNew = true;
		} else if (isNew) {
			islem = tmpIslem;
		} else {
			Float sayi = 0.0f;
			try {
				
				// Display text that is not a valid float makes the press do nothing.
				sayi = Float.valueOf(display.getText().toString());
				
			} catch (Exception ex) {
				Log.d("anasayfa.java", "EX=" + ex.getMessage());
				return;
			}
			
			Log.d("anasayfa.java",  "mevcutIslem='" + islem + "' / Yeni i\u015flem ='" + tmpIslem + "'");
			
			// Example: total 7, pending "add", display "3": total becomes 10, history gains "+
			// 3.0" and "= 10", and the new tag becomes pending.
			if (islem.equals("add")) {
				oncekiSayi += sayi;
				strIslemHistory += "+ " + sayi+ "\n";
				
			} else if (islem.equals("sub")) {
				oncekiSayi -= sayi;
				strIslemHistory += "- " + sayi + "\n";
			} else if (islem.equals("mul")) {
				oncekiSayi *= sayi;
				strIslemHistory += "x " + sayi + "\n";
			} else if (islem.equals("div")) {
				oncekiSayi /= sayi;
				strIslemHistory += "/ " + sayi + "\n";
			} else if (islem.equals("equ")) {
				oncekiSayi = sayi;
				
			} else {
				// Unknown pending operator: state is left unchanged.
				return;
			}

			islem = tmpIslem;
			isNew = true;
			
			// show whole results without a decimal part
			if ((int)oncekiSayi == oncekiSayi) {
				display.setText(String.valueOf((int) oncekiSayi));
				strIslemHistory += "= " + String.valueOf((int) oncekiSayi) + "\n";
			} else {
				display.setText(String.valueOf(oncekiSayi));
				strIslemHistory += "= " + String.valueOf(oncekiSayi) + "\n";
			}

		}
	}
	
	public void showHistory(View v) {
		// Starts the activity registered for this action, passing the recorded steps as the "hist"
		// extra.
		Intent iHist = new Intent("com.galravik.minicalc.HISTORY");
		iHist.putExtra("hist", strIslemHistory);
		startActivity(iHist);
		
	}

	/**
	 * Flips isSesli and stores it in globalPrefs, where onCreate and StartUp read it.
	 */
	private void switchSes() {
		SharedPreferences gPrefs = getSharedPreferences("globalPrefs",Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = gPrefs.edit();
		if (isSesli) {
			ed.putBoolean("isSesli", false);  
	    	isSesli = false;
		} else {
			isSesli = true;
			ed.putBoolean("isSesli", true);
		}
		ed.commit();
	}
	
	
	
	private void showAbout() {
	  Intent intent = new Intent(this, AboutPage.class);
	  startActivity(intent);
	}
	
	/**
	 * Only Yes finishes the activity; No just dismisses the dialog.
	 */
	private void CheckExit() {
		 new AlertDialog.Builder(this)
		        .setIcon(android.R.drawable.ic_dialog_alert)
		        .setTitle(R.string.quit)
		        .setMessage(R.string.really_quit)
		        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		               anasayfa.this.finish();    
		            }
		        })
		        .setNegativeButton(R.string.no, null)
		        .show();	    
	}
	/**
	 * Reads the sound setting and shows the splash only while v113_splash_seen is 0, then stores 1
	 * so later starts skip it.
	 */
	private void StartUp() {
		SharedPreferences gPrefs = getSharedPreferences("globalPrefs",Context.MODE_PRIVATE);
		
		isSesli = gPrefs.getBoolean("isSesli", true);
		
		if (gPrefs.getInt("v113_splash_seen", 0) == 0) {
    		SplashEkrani();
    		SharedPreferences.Editor ed = gPrefs.edit();
 	    	ed.putInt("v113_splash_seen", 1);  
 	    	ed.commit();
		}
 	 
 	   isStartup = false;
	}
}
