/*
 * Starts MobMain under Robolectric, the app's host here, on the stand-in server (stubs/server), and
 * prints what each tab shows. It is the app's start, not a test: run it with
 *   mvn -q test -Dtest=StartMobMain [-Dyear=2010 -Dmake=Honda -Dmodel=Civic] [-Dsave=101] [-Dcars.data=file]
 * It chooses the given year, make and model in the spinners, clicks the Rating, Recall, Fuel and
 * Twitter tabs in turn, and with -Dsave stores the car under that id, lists the saved cars and counts them.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import server.CarServer;
import ts.mob.app.MobMain;
import ts.mob.app.R;

@RunWith(RobolectricTestRunner.class)
public class StartMobMain {
	private MobMain main;
	private int toasts;

	@Test
	public void start() throws Exception {
		CarServer.start(System.getProperty("cars.data", "stubs/server/cars.xml"));
		main = Robolectric.setupActivity(MobMain.class);
		show("Select");
		String year = System.getProperty("year"), make = System.getProperty("make"), model = System.getProperty("model");
		choose(R.id.spnYear, year);
		choose(R.id.spnMake, make);
		choose(R.id.spnModel, model);
		String[] tabs = { "Select", "Rating", "Recall", "Fuel", "Twitter" };
		for (int tab = 1; tab < tabs.length; tab++) {
			main.getTabHost().getTabWidget().getChildAt(tab).performClick();
			show(tabs[tab] + " tab clicked, " + tabs[main.getTabHost().getCurrentTab()]);
		}
		if (System.getProperty("save") != null) {
			main.saveMyCar(Integer.valueOf(System.getProperty("save")), make, model, year);
			main.getMyCar(null, null, null, null);
			main.displayCount();
			toasts();
		}
	}

	private void choose(int spinner, String item) {
		if (item == null)
			return;
		Spinner spin = main.findViewById(spinner);
		for (int i = 0; i < spin.getCount(); i++)
			if (item.equals(spin.getItemAtPosition(i)))
				spin.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Prints the header, the current tab's views, the spinners' items and the toasts shown since last time. */
	private void show(String title) {
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + title + " ==\nHeader: " + ((TextView) main.findViewById(R.id.headSearch)).getText());
		print(main.getTabHost().getCurrentView(), "");
		toasts();
	}

	private void toasts() {
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			System.out.println("Toast: " + ReflectionHelpers.getField(shadowOf(shadowOf(main.getApplication()).getShownToasts().get(toasts)), "text"));
	}

	private void print(View view, String line) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof Spinner) {
			Spinner spin = (Spinner) view;
			System.out.print(line + " [");
			for (int i = 0; i < spin.getCount(); i++)
				System.out.print((i == spin.getSelectedItemPosition() ? "*" : "") + spin.getItemAtPosition(i) + (i + 1 < spin.getCount() ? ", " : ""));
			System.out.println("]");
		} else if (view instanceof TableRow) {
			TableRow row = (TableRow) view;
			if (row.getChildAt(1) instanceof Spinner)
				print(row.getChildAt(1), text(row.getChildAt(0)));
			else {
				for (int i = 0; i < row.getChildCount(); i++)
					line += " " + text(row.getChildAt(i)) + " |";
				System.out.println(line);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), line);
		} else if (text(view).trim().length() > 0)
			System.out.println(text(view));
	}

	private String text(View view) {
		if (view instanceof ImageView)
			return "(" + (((ImageView) view).getDrawable() == null ? "no image"
					: main.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId())) + ")";
		return view instanceof TextView ? ((TextView) view).getText().toString().replace('\u00a0', ' ') : "";
	}
}
