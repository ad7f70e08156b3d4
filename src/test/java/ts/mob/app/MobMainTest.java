/*
 * Drives MobMain through its screens against CarServer, which is started once per class from
 * stubs/server/cars.xml, so every expected string follows from that file. Each test gets a freshly
 * set-up activity. Each step selects a spinner item or clicks a tab and then idles the main
 * looper, so work the app posted there, such as filling the next spinner, has run before anything
 * is asserted. Selections go year, then make, then model, because each spinner is filled from the
 * one before it.
 */
package ts.mob.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import server.CarServer;

/** What the app does, through MobMain as Robolectric starts it, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MobMainTest {
	private MobMain main;

	@BeforeClass
	public static void startServer() throws Exception {
		// CarServer.start reads the data file, then returns without serving when the port is
		// taken, so a server already started in this JVM is reused along with its data.
		CarServer.start("stubs/server/cars.xml");
	}

	@Before
	public void startApp() {
		main = Robolectric.setupActivity(MobMain.class);
		// Runs whatever the activity posted to the main looper while starting, so each test begins
		// from its settled state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<Object> items(int spinner) {
		Spinner spin = main.findViewById(spinner);
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < spin.getCount(); i++)
			items.add(spin.getItemAtPosition(i));
		return items;
	}

	private void choose(int spinner, String item) {
		((Spinner) main.findViewById(spinner)).setSelection(items(spinner).indexOf(item));
		// Idling after each selection lets its listener fill the next spinner before the next
		// choice looks that spinner up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void choose(String year, String make, String model) {
		choose(R.id.spnYear, year);
		choose(R.id.spnMake, make);
		choose(R.id.spnModel, model);
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private String tab(int tab, int textView) {
		main.getTabHost().getTabWidget().getChildAt(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Checks that the click really switched tabs, since the app refuses a data tab until a
		// full selection is made.
		assertEquals(tab, main.getTabHost().getCurrentTab());
		return text(textView);
	}

	@Test
	public void startsWithFiveTabsNotesAndYears() {
		assertEquals(5, main.getTabHost().getTabWidget().getChildCount());
		assertTrue(text(R.id.txtNote).contains("miles per gallon"));
		assertTrue(text(R.id.txtCoNote).contains("tweet search"));
		// Years come in the data file's order, not sorted: the server lists each distinct value
		// where it first appears.
		assertEquals(Arrays.asList("Select a Year", "2010", "2009", "2011"), items(R.id.spnYear));
	}

	@Test
	public void choosingYearThenMakeFillsTheNextSpinner() {
		choose(R.id.spnYear, "2010");
		assertEquals(Arrays.asList("Select a Make", "Honda", "Ford"), items(R.id.spnMake));
		choose(R.id.spnMake, "Honda");
		assertEquals(Arrays.asList("Select a Model", "Civic", "Accord"), items(R.id.spnModel));
		assertEquals("2010 Honda ", text(R.id.headSearch));

		choose(R.id.spnYear, "Select a Year");
		assertEquals(Arrays.asList("Select a Make"), items(R.id.spnMake));
	}

	@Test
	public void ratingTabFillsOneTableACarId() {
		choose("2010", "Honda", "Civic");
		assertEquals(" 2010 Honda Civic 4-door sedan", tab(1, R.id.txtRatingHead1));
		// Each id the car has gets its own table: here two, for the 4-door sedan and the 2-door
		// coupe, while the third table stays invisible.
		assertEquals(View.VISIBLE, main.findViewById(R.id.tableRating2).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.tableRating3).getVisibility());
		assertEquals(R.drawable.star5, star(R.id.valFD1));
		assertEquals(R.drawable.star3, star(R.id.valSR1));
		assertEquals(" 10.2%", text(R.id.valRR1));
		assertEquals(" 4-4", text(R.id.valRS1));
		assertEquals(" P195/65R15", text(R.id.valTS1));
		assertEquals(" Standard", text(R.id.valTC1));
		assertEquals(" Standard", text(R.id.valABS1));
		assertEquals(" 2010 Honda Civic 2-door coupe", text(R.id.txtRatingHead2));
		assertEquals(R.drawable.star1, star(R.id.valSR2));
		assertEquals(" P205/55R16", text(R.id.valTS2));
		assertEquals(" Optional", text(R.id.valTC2));
		assertEquals(" n/a", text(R.id.valABS2));

		choose("2011", "Ford", "Fiesta");
		assertEquals(" 2011 Ford Fiesta 4-door sedan", tab(1, R.id.txtRatingHead1));
		assertEquals(R.drawable.na, star(R.id.valSR1));
		assertEquals(" P185/55R15", text(R.id.valTS1));
	}

	private int star(int imageView) {
		// Reads the resource id the drawable was created from through its Robolectric shadow, so
		// stars are compared by R.drawable id rather than by image.
		return shadowOf(((ImageView) main.findViewById(imageView)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void recallTabShowsRecallsOrItsNote() {
		choose("2010", "Honda", "Civic");
		String recalls = tab(2, R.id.txtRecall);
		// Each recall is three lines, Component, Defect and Consequence, and the whole list closes
		// with the CallNote string.
		assertTrue(recalls, recalls.startsWith("Component - Fuel system:Delivery: fuel pump\n"
				+ "Defect - The fuel pump relay may fail.\nConsequence - The engine may stall without warning."));
		assertTrue(recalls.contains("Component - Air bags: frontal"));
		assertTrue(recalls.endsWith(main.getString(R.string.CallNote)));

		choose(R.id.spnModel, "Accord");
		assertEquals(main.getString(R.string.NoRecallNote), tab(2, R.id.txtRecall));
	}

	@Test
	public void fuelTabShowsRecordsOrItsNote() {
		choose("2010", "Honda", "Civic");
		// Non-breaking spaces in the tab's text become plain spaces, so the expected strings can
		// be written with ordinary ones.
		String fuel = tab(3, R.id.txtFuel).replace('\u00a0', ' ');
		assertTrue(fuel, fuel.startsWith("CIVIC  Automatic\n4 Cylinders"));
		assertTrue(fuel.contains("2-Wheel Drive, Front  5 Gears\nRegular\nMPG - City - 25  Hwy - 36  Combined - 29"));
		assertTrue(fuel.contains("CIVIC  Manual"));

		choose("2010", "Ford", "Focus");
		assertEquals(main.getString(R.string.NoFuelNote), tab(3, R.id.txtFuel));
	}

	@Test
	public void twitterTabListsMatchingTweetsOrItsNote() {
		choose("2010", "Honda", "Civic");
		String tweets = tab(4, R.id.txtTwitter).replace('\u00a0', ' ');
		// U+FFFC, the object replacement character, stands where an image sits in the text, ahead
		// of the tweet and its author.
		assertTrue(tweets, tweets.startsWith("\uFFFC  Picked up my 2010 Honda Civic today, smooth ride   by carfan"));
		assertTrue(tweets.contains("The civic gets 36 mpg on the highway, 2010 honda wins   by roadtrip"));
		// The search keeps a tweet holding every query word in any case, so one about an Accord
		// still matches when it also names the Civic.
		assertTrue(tweets.contains("Test drove a 2010 Honda Accord, next is the Civic"));
		assertFalse(tweets.contains("Prius"));

		choose("2011", "Ford", "Fiesta");
		assertEquals(main.getString(R.string.NoTwits), tab(4, R.id.txtTwitter));

		choose("2011", "Land Rover", "Range Rover");
		tweets = tab(4, R.id.txtTwitter);
		assertTrue(tweets.contains("Took the 2011 Land Rover Range Rover up the hill"));
		assertFalse(tweets.contains("LR2"));
	}

	@Test
	public void dataTabBeforeFullSelectionGoesBackToSelect() {
		choose(R.id.spnYear, "2010");
		main.getTabHost().getTabWidget().getChildAt(2).performClick();
		assertEquals(main.getString(R.string.SelectNote), ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void anyActiveNetworkLoadsAndNoNetworkShowsItsToast() {
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With the mobile network gone and wifi active, the year still loads, so any active
		// connection is enough.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		choose(R.id.spnYear, "2010");
		assertEquals(Arrays.asList("Select a Make", "Honda", "Ford"), items(R.id.spnMake));

		shadowOf(connectivity).setActiveNetworkInfo(null);
		choose(R.id.spnYear, "2009");
		assertEquals("Oops, probably no internet connection", ShadowToast.getTextOfLatestToast());
		// With no active network the app shows its toast and the make spinner gets only None,
		// which is the value cleanupResult gives for null.
		assertEquals(Arrays.asList("Select a Make", "None"), items(R.id.spnMake));
	}

	@Test
	public void savedCarsAreStoredListedAndCounted() {
		main.saveMyCar(101, "Honda", "Civic", "2010");
		assertEquals("Car saved.", ShadowToast.getTextOfLatestToast());
		main.saveMyCar(103, "Honda", "Accord", "2010");
		main.getMyCar(null, null, null, null);
		// Four toasts: two Car saved. messages, then one per saved car from getMyCar, which lists
		// both with all arguments null; the last toast is for the second car, id 103.
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("Car - 2,103,2010,Honda", ShadowToast.getTextOfLatestToast());
		main.displayCount();
		assertEquals("2 cars saved.", ShadowToast.getTextOfLatestToast());
	}
}
