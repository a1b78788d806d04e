/*
 * Robolectric tests that start the launcher activity through Start.launch, press keys by their
 * view tags with Start.press, and read the text of the ekran view with Start.display. Each test
 * begins on a freshly launched screen and checks the display after a key sequence. Together they
 * cover the first-run dialog, digit and point entry, operator chaining, C versus AC, surviving
 * recreation, replacing an operator, and the history screen.
 */
package com.galravik.minicalc;

import static com.galravik.minicalc.Start.display;
import static com.galravik.minicalc.Start.launch;
import static com.galravik.minicalc.Start.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnasayfaTest {

	@Test
	public void firstStartShowsCalculatorAndWhatsNewOnce() throws Exception {
		Activity activity = launch();
		assertEquals("0", display(activity));

		// On first launch a whatsnew dialog opens, and its text is each array item prefixed by "-
		// " and followed by a blank line. Two items a and b give "- a\n\n- b\n\n".
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		StringBuilder expected = new StringBuilder();
		for (String item : activity.getResources().getStringArray(R.array.whatsnew)) {
			expected.append("- ").append(item).append("\n\n");
		}
		assertEquals(expected.toString(), ((TextView) dialog.findViewById(R.id.txtWhatsNew)).getText().toString());
		dialog.findViewById(R.id.btnSplashKapat).performClick();
		assertFalse(dialog.isShowing());

		// The recorded dialog is reset here, so a null after the second launch proves that the
		// second launch opened no dialog.
		ShadowDialog.reset();
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void entryKeys() throws Exception {
		Activity activity = launch();
		// A digit typed onto the shown "0" replaces it, so 0 then 5 gives "5", not "05".
		press(activity, "0", "5");
		assertEquals("5", display(activity));
		// A leading point gets a "0" in front of it, and a second point in the same entry is
		// ignored. So . 5 . 5 gives "0.55".
		press(activity, "AC", ".", "5", ".", "5");
		assertEquals("0.55", display(activity));
		// After equ, a digit starts a new entry: 1 equ 2 shows "2", not "12".
		press(activity, "add", "1", "equ", "2");
		assertEquals("2", display(activity));
	}

	@Test
	public void chainAppliesPendingOperatorAtEachKey() throws Exception {
		Activity activity = launch();
		// An operator key first applies the pending operator. 7 add 3 sub shows 7+3=10, and then 2
		// equ gives 10-2=8.
		press(activity, "7", "add", "3", "sub");
		assertEquals("10", display(activity));
		press(activity, "2", "equ");
		assertEquals("8", display(activity));
		press(activity, "1", "div", "4", "equ");
		assertEquals("0.25", display(activity));
		// Whole results are shown without a ".0", even though Hesap.getSonuc returns "12.0"-style
		// strings.
		press(activity, "3", "mul", "4", "equ");
		assertEquals("12", display(activity));
	}

	@Test
	public void clearKeepsTotalAllClearResetsAll() throws Exception {
		Activity activity = launch();
		// C clears only the current entry and keeps the total and the pending add, so 5 equ then
		// gives 7+5=12.
		press(activity, "7", "add", "3", "C");
		assertEquals("0", display(activity));
		press(activity, "5", "equ");
		assertEquals("12", display(activity));

		// AC drops both the total and the pending operator, so 5 equ gives 5. It also empties the
		// history, which is why the extra below is "".
		press(activity, "9", "add", "AC");
		assertEquals("0", display(activity));
		press(activity, "5", "equ");
		assertEquals("5", display(activity));
		press(activity, "AC", "hist");
		assertEquals("", shadowOf(activity).getNextStartedActivity().getStringExtra("hist"));
	}

	@Test
	public void recreatedScreenKeepsEntryAndPendingOperator() throws Exception {
		ActivityController<anasayfa> controller = Robolectric.buildActivity(anasayfa.class).setup();
		press(controller.get(), "7", "add", "3");
		// recreate destroys and rebuilds the activity. The entry "3" and the pending 7 add must
		// survive it, so that equ still gives 10.
		Activity activity = controller.recreate().get();
		assertEquals("3", display(activity));
		press(activity, "equ");
		assertEquals("10", display(activity));
	}

	@Test
	public void operatorRightAfterAnotherReplacesIt() throws Exception {
		Activity activity = launch();
		// The later operator replaces the earlier one, so the result is 7-2=5, not 7+2=9.
		press(activity, "7", "add", "sub", "2", "equ");
		assertEquals("5", display(activity));
	}

	@Test
	public void historyKeyOpensHistoryPage() throws Exception {
		Activity activity = launch();
		press(activity, "7", "add", "3", "equ", "hist");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Resolving the intent through the package manager confirms that it reaches HistoryPage,
		// whether it names the class directly or not.
		assertEquals(HistoryPage.class.getName(),
				activity.getPackageManager().resolveActivity(started, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);

		HistoryPage page = Robolectric.buildActivity(HistoryPage.class, started).setup().get();
		// The history starts with the first operand as "= 7", then the operator with its operand
		// as a double ("+ 3.0"), then "= 10". Every line ends with a newline.
		assertEquals("= 7\n+ 3.0\n= 10\n", ((TextView) page.findViewById(R.id.txtHistory)).getText().toString());
	}
}
