/*
 * Robolectric tests for the options menu of the launched screen. They build the menu through the
 * activity's own callbacks, select an item, and check the started intent, the alert dialog, the
 * sounds played or the stored preference. The back key is checked to raise the same quit question
 * as the exit item.
 */
package com.galravik.minicalc;

import static com.galravik.minicalc.Start.launch;
import static com.galravik.minicalc.Start.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	/** The options menu as Android builds it before showing it. */
	private static Menu menu(Activity activity) {
		// The PopupMenu only supplies a real Menu anchored to ekran. Create and prepare are then
		// called in Android's order, so titles changed during prepare are current.
		Menu menu = new PopupMenu(activity, activity.findViewById(R.id.ekran)).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	private static Intent choose(Activity activity, int itemId) {
		// Each call builds a fresh menu, so the item reflects the current state. The result is the
		// next started intent, or null when the item starts none, as with exit.
		activity.onOptionsItemSelected(menu(activity).findItem(itemId));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void soundItemSwitchesClicksOff() throws Exception {
		anasayfa activity = (anasayfa) launch();
		ShadowSoundPool sounds = shadowOf(activity.sesler);
		press(activity, "7");
		// A digit key plays click and an operator key plays click2, which lets the test tell the
		// two kinds of key apart.
		assertTrue(sounds.wasResourcePlayed(R.raw.click));
		assertFalse(sounds.wasResourcePlayed(R.raw.click2));
		press(activity, "add");
		assertTrue(sounds.wasResourcePlayed(R.raw.click2));

		// The record of played sounds is cleared so that the checks below see only what played
		// after toggling.
		sounds.clearPlayed();
		choose(activity, R.id.mnuSes);
		press(activity, "7", "add");
		assertFalse(sounds.wasResourcePlayed(R.raw.click));
		assertFalse(sounds.wasResourcePlayed(R.raw.click2));
		assertEquals("Ses A\u00e7", menu(activity).getItem(0).getTitle().toString());
		// The default of true makes the check fail if isSesli was never written, so it proves that
		// false was actually stored in globalPrefs.
		assertFalse(activity.getSharedPreferences("globalPrefs", Context.MODE_PRIVATE).getBoolean("isSesli", true));
	}

	@Test
	public void aboutItemOpensAboutPageThatCloses() throws Exception {
		Activity activity = launch();
		Intent started = choose(activity, R.id.mnuAbout);
		assertEquals(AboutPage.class.getName(), started.getComponent().getClassName());

		AboutPage about = Robolectric.buildActivity(AboutPage.class, started).setup().get();
		about.findViewById(R.about.btnClose).performClick();
		// The close button sets RESULT_OK and finishes AboutPage.
		assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());
		assertTrue(about.isFinishing());
	}

	@Test
	public void exitItemAndBackKeyAskBeforeFinishing() throws Exception {
		Activity activity = launch();
		choose(activity, R.id.mnuExit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.really_quit), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The dialog click posts work to the main looper, and idle runs it before the checks.
		// Negative dismisses the dialog without finishing the activity.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(asked.isShowing());
		// Positive finishes the activity, once the looper has been idled.
		asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpItemOpensHelpPage() throws Exception {
		Activity activity = launch();
		Intent started = choose(activity, R.id.mnuHelp);
		assertEquals(HelpPage.class.getName(), started.getComponent().getClassName());

		HelpPage help = Robolectric.buildActivity(HelpPage.class, started).setup().get();
		// The help text is only checked to contain "AC".
		assertTrue(((TextView) help.findViewById(R.id.textView1)).getText().toString().contains("AC"));
	}
}
