/*
 * Checks the small rules the screens rest on, each against inline data: the SAX handlers that turn
 * recall, fuel, rating and feed XML into objects, the two string helpers of MobMain, and the
 * SQLite store of saved cars. Each parse gets a new handler, because a handler keeps what it has
 * read.
 */
package ts.mob.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xml.sax.helpers.DefaultHandler;

import android.database.Cursor;
import android.util.Xml;
import ts.mob.app.db.DBAdapter;
import ts.mob.app.handler.FuelHandler;
import ts.mob.app.handler.RatingHandler;
import ts.mob.app.handler.RecallHandler;
import ts.mob.app.handler.TwitHandler;

/** The rules the app rests on: the handlers, changeCase, cleanupResult and DBAdapter. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/** Through Xml.parse, as the app parses its recalls and fuel records. */
	private static <H extends DefaultHandler> H parse(H handler, String xml) throws Exception {
		// Xml.parse pushes every SAX event into the handler; returning the handler lets a test
		// call its getter in the same expression.
		Xml.parse(xml, handler);
		return handler;
	}

	@Test
	public void ratingHandlerKeepsTheLastReturnAndWordsTractionAndAbs() throws Exception {
		CarRating rating = parse(new RatingHandler(), "<r><return><tractionControl>Standard</tractionControl></return>"
				+ "<return><drStar_Num>4</drStar_Num><paSstar_Num>2</paSstar_Num><tractionControl>Optional</tractionControl>"
				+ "<abs4w>No</abs4w><tireSize4>P1</tireSize4></return></r>").getCarRating();
		// There are two return elements and the later one wins: Standard from the first is
		// replaced by Optional, and an abs4w of No reads as n/a.
		assertEquals("4", rating.getDriverSeatStar());
		assertEquals("2", rating.getSideCrashRearSeatStar());
		assertEquals("Optional", rating.getTractionControl());
		assertEquals("n/a", rating.getABS());
		assertEquals("P1", rating.getTireSize());

		// An empty abs4w also gives n/a, and XML with no return element gives no rating at all,
		// null rather than an empty one.
		rating = parse(new RatingHandler(), "<return><abs4w></abs4w><RRisk>9%</RRisk></return>").getCarRating();
		assertEquals("n/a", rating.getABS());
		assertNull(parse(new RatingHandler(), "<r><abs4w>S</abs4w></r>").getCarRating());

		rating = parse(new RatingHandler(), "<return>\n  <drStar_Num>5</drStar_Num>\n  <tractionControl>Standard</tractionControl>"
				+ "\n  <abs4w>Optional</abs4w>\n</return>").getCarRating();
		assertEquals("5", rating.getDriverSeatStar());
		assertEquals("Standard", rating.getTractionControl());
		assertEquals("Optional", rating.getABS());
	}

	@Test
	public void handlersCollectRecordsInOrderAndNullWhenNone() throws Exception {
		// The carriage return and line feed inside a Component are dropped, so A, CR, LF, B reads
		// as AB.
		ArrayList<CarRecall> recalls = parse(new RecallHandler(), "<d><Recall><Component>A&#13;&#10;B</Component></Recall>"
				+ "<Recall><Component>C</Component><Defect>D</Defect></Recall></d>").getCarRecall();
		assertEquals(2, recalls.size());
		assertEquals("AB", recalls.get(0).getComponent());
		assertEquals("D", recalls.get(1).getDefect());
		// A Component outside any Recall makes no record, and with no records the getter gives
		// null, not an empty list.
		assertNull(parse(new RecallHandler(), "<d><Component>A</Component></d>").getCarRecall());
		recalls = parse(new RecallHandler(), "<d><Count>1</Count>\n <Recall>\n  <Component>A</Component>\n  <Defect>D</Defect>\n </Recall>\n</d>").getCarRecall();
		assertEquals("A", recalls.get(0).getComponent());
		assertEquals("D", recalls.get(0).getDefect());

		ArrayList<CarFuel> fuel = parse(new FuelHandler(), "<d><Fuel_Efficiency><City_FE>25</City_FE></Fuel_Efficiency>"
				+ "<Fuel_Efficiency><City_FE>30</City_FE></Fuel_Efficiency></d>").getCarFuel();
		assertEquals("30", fuel.get(1).getCity_FE());
		assertNull(parse(new FuelHandler(), "<d/>").getCarFuel());

		// Entries are matched in the Atom namespace; a name outside author is ignored, and each
		// link is taken by its type.
		ArrayList<CarTwit> twits = parse(new TwitHandler(), "<feed xmlns='http://www.w3.org/2005/Atom'>"
				+ "<entry><title>\n t1 \n</title><name>not the author</name><link type='image/png' href='i'/>"
				+ "<link type='text/html' href='h'/><author><name>a</name><uri>u</uri></author></entry>"
				+ "<entry><title>t2</title></entry></feed>").getCarTwit();
		assertEquals(2, twits.size());
		assertEquals("t1", twits.get(0).getTitle());
		assertEquals("a", twits.get(0).getAuthor());
		assertEquals("u", twits.get(0).getAuthorHome());
		assertEquals("h", twits.get(0).getTextLink());
		assertEquals("i", twits.get(0).getImgLink());
		assertEquals("t2", twits.get(1).getTitle());
		assertNull(parse(new TwitHandler(), "<feed><title>q</title></feed>").getCarTwit());
	}

	@Test
	public void changeCaseAndCleanupResult() {
		// buildActivity without setup only constructs MobMain, which is enough for these two
		// helpers.
		MobMain main = Robolectric.buildActivity(MobMain.class).get();
		assertEquals("Fuel pump.Engine stall", main.changeCase("fuel pump.engine stall", "."));
		assertEquals("Recall: the", main.changeCase("recall: the", ":"));
		// With two slashes only the last part gets a capital: a/b/cd gives a/b/Cd, while a single
		// delimiter capitalises both parts.
		assertEquals("a/b/Cd", main.changeCase("a/b/cd", "/"));
		assertEquals("", main.changeCase(null, "."));

		assertEquals("None", main.cleanupResult(null));
		// cleanupResult strips each anyType{} and gives None for null, so 2009 keeps its trailing
		// comma.
		assertEquals("2009,", main.cleanupResult("anyType{}2009,anyType{}"));
	}

	@Test
	public void dbAdapterCountsFindsOneCarAndDeletesAll() {
		DBAdapter db = new DBAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertCar(101, "Honda", "Civic", "2010");
		db.insertCar(105, "Toyota", null, "2009");

		Cursor count = db.getCarCount();
		count.moveToFirst();
		// getCarCount's cursor needs moveToFirst, and the count sits in its column 1.
		assertEquals(2, count.getInt(1));
		assertEquals(2, db.getAllCars().getCount());

		Cursor car = db.getCar("2010", "Honda", "Civic");
		assertEquals(1, car.getCount());
		// getInt works here without moveToFirst, so getCar's cursor is already on its row; column
		// 1 holds the car id.
		assertEquals(101, car.getInt(1));
		// A null model finds the car that was stored with a null model.
		assertEquals(1, db.getCar("2009", "Toyota", null).getCount());
		assertEquals(0, db.getCar("2010", "Honda", "Accord").getCount());

		assertEquals(2, db.deleteAllCars());
		assertEquals(0, db.getAllCars().getCount());
		db.close();
	}
}
