/*
 * Lets the user pick a car by year, make and model in three chained spinners, then shows its
 * safety ratings, recalls, fuel figures and matching Twitter posts in four more tabs. Spinner
 * lists and the recall and fuel XML come from a SOAP service through getWSData, which leaves each
 * answer in returnResult for fillData to read. Ratings and posts are read from plain URLs through
 * fetch and SAX handlers. A spinner change refills the next spinner and clears the per-tab got
 * flags; a tab click loads that tab's data through fillData only when its flag is unset. Each
 * network call blocks the UI thread until its worker thread finishes.
 */
package ts.mob.app;

import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Xml;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import ts.mob.app.db.DBAdapter;
import ts.mob.app.handler.FuelHandler;
import ts.mob.app.handler.RatingHandler;
import ts.mob.app.handler.RecallHandler;
import ts.mob.app.handler.TwitHandler;

public class MobMain extends TabActivity {
	/**
	 * Both are recreated by every getWSData call; the handler dismisses the dialog when its
	 * message is handled, which is after the current UI-thread work has returned to the message
	 * loop.
	 */
	ProgressDialog dialog;
	Handler handler;

	TabHost mTabHost;

	Spinner spnMk, spnMl, spnYr;
	/**
	 * A scratch reference that many methods reassign; it holds whichever view was looked up last,
	 * so no method may rely on its value from an earlier call.
	 */
	TextView textView;

	/**
	 * Index 0 is the image for a missing rating, and indices 1 to 5 are the images for that many
	 * stars; setStar indexes this array directly with the star count.
	 */
	Integer[] imageIDs = { R.drawable.na, R.drawable.star1, R.drawable.star2,
			R.drawable.star3, R.drawable.star4, R.drawable.star5 };

	/**
	 * Selects the branch of isValid and fillData: year, make and model refill a spinner, while
	 * carid, recall, fuel and twit each load one tab.
	 */
	public enum getOptions {
		year, make, model, carid, recall, fuel, twit
	}

	Resources res = null;
	/**
	 * The last SOAP answer as text, written by getWSData and read by fillData right after each
	 * call; it is "None" after a failed or skipped call.
	 */
	String returnResult = "";
	Hashtable<String, CarRating> hashCarRating = null;

	/**
	 * Per-tab cache flags: each is set once its tab's data has loaded for the current selection,
	 * so a second click reuses that data. MyOnItemSelectedListener clears all of them on any
	 * spinner change.
	 */
	boolean gotRating, gotRecall, gotFuel, gotTwit = false;

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		res = getResources();

		// The order in which tabs are added fixes the indices 0 to 4 that MyOnTabClickListener
		// switches on.
		mTabHost = getTabHost();

		/* Here we create our tabs. */

		mTabHost.addTab(mTabHost.newTabSpec("tabCheck").setIndicator("Select")
				.setContent(R.id.layCheck));
		mTabHost.addTab(mTabHost.newTabSpec("tabRating")
				.setIndicator("Rating").setContent(R.id.layRating));
		mTabHost.addTab(mTabHost.newTabSpec("tabRecall")
				.setIndicator("Recall").setContent(R.id.layRecall));
		mTabHost.addTab(mTabHost.newTabSpec("tabFuel").setIndicator("Fuel")
				.setContent(R.id.layFuel));
		mTabHost.addTab(mTabHost.newTabSpec("tabTwitter")
				.setIndicator(" ", res.getDrawable(R.drawable.twitter))
				.setContent(R.id.layTwitter));

		// Each tab indicator is given a fixed height of 50 pixels.
		mTabHost.getTabWidget().getChildAt(0).getLayoutParams().height = 50;
		mTabHost.getTabWidget().getChildAt(1).getLayoutParams().height = 50;
		mTabHost.getTabWidget().getChildAt(2).getLayoutParams().height = 50;
		mTabHost.getTabWidget().getChildAt(3).getLayoutParams().height = 50;
		mTabHost.getTabWidget().getChildAt(4).getLayoutParams().height = 50;

		// Replacing each tab's click listener means a tab becomes current only when
		// MyOnTabClickListener calls setCurrentTab, which happens after it has tried to load that
		// tab's data.
		mTabHost.getTabWidget().getChildAt(0)
				.setOnClickListener(new MyOnTabClickListener());
		mTabHost.getTabWidget().getChildAt(1)
				.setOnClickListener(new MyOnTabClickListener());
		mTabHost.getTabWidget().getChildAt(2)
				.setOnClickListener(new MyOnTabClickListener());
		mTabHost.getTabWidget().getChildAt(3)
				.setOnClickListener(new MyOnTabClickListener());
		mTabHost.getTabWidget().getChildAt(4)
				.setOnClickListener(new MyOnTabClickListener());

		mTabHost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mTabHost.setCurrentTab(0);

		textView = (TextView) findViewById(R.id.txtNote);
		textView.setText(Html.fromHtml(getString(R.string.RatingNote)
				+ getString(R.string.FuelNote)));

		textView = (TextView) findViewById(R.id.txtCoNote);
		textView.setText(Html.fromHtml(getString(R.string.CoNote)));
		// LinkMovementMethod makes the links in the rendered HTML clickable; the same note is
		// shown in two views.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		textView = (TextView) findViewById(R.id.txtCoNote1);
		textView.setText(Html.fromHtml(getString(R.string.CoNote)));
		textView.setMovementMethod(LinkMovementMethod.getInstance());

		// All three spinners use the same listener class, which tells them apart by the parent
		// view's id.
		spnYr = (Spinner) findViewById(R.id.spnYear);
		spnYr.setOnItemSelectedListener(new MyOnItemSelectedListener());

		spnMk = (Spinner) findViewById(R.id.spnMake);
		spnMk.setOnItemSelectedListener(new MyOnItemSelectedListener());

		spnMl = (Spinner) findViewById(R.id.spnModel);
		spnMl.setOnItemSelectedListener(new MyOnItemSelectedListener());

		// Only the year list is loaded here; the make and model lists are filled later by
		// MyOnItemSelectedListener.
		fillData(getOptions.year);

	}

	/**
	 * Checks the chosen level and every level above it. An item that contains its placeholder text
	 * or "None" anywhere counts as not chosen, and any exception, such as a spinner with no
	 * selection, gives false. For example, year "2010" with make "Select a Make" makes both make
	 * and model false. A valid model also writes "year make model" to the header. The final true
	 * is reached only by the four tab options, which have no case here.
	 */
	private Boolean isValid(getOptions typeSpn) {
		try {
			switch (typeSpn) {
			case year:
				if (spnYr.getSelectedItem().toString().indexOf("Select a Year") < 0
						&& spnYr.getSelectedItem().toString().indexOf("None") < 0)
					return true;
				else
					return false;

			case make:
				if (isValid(getOptions.year)
						&& (spnMk.getSelectedItem().toString()
								.indexOf("Select a Make") < 0)
						&& (spnMk.getSelectedItem().toString()
								.indexOf("None") < 0))
					return true;
				else
					return false;

			case model:
				if (isValid(getOptions.year) && isValid(getOptions.make)
						&& (spnMl.getSelectedItem().toString()
								.indexOf("Select a Model") < 0)
						&& ((spnMl.getSelectedItem().toString()
								.indexOf("None") < 0))) {
					setTitle(spnYr.getSelectedItem().toString() + " "
							+ spnMk.getSelectedItem().toString() + " "
							+ spnMl.getSelectedItem().toString());
					return true;
				} else
					return false;
			}
		} catch (Exception ex) {
			return false;
		}

		return true;

	}

	/**
	 * Loads the data for one option and returns false when the selection is not valid or anything
	 * throws. The spinner options put a placeholder before the comma-separated answer and split
	 * it, so "2009,2010" gives "Select a Year", "2009" and "2010", while a failed call gives
	 * "Select a Year" and "None". For make and model, an invalid upper level still ends in true,
	 * with the placeholder as the only item. The tab options fill their view and set their got
	 * flag.
	 */
	private Boolean fillData(getOptions typeSpn) {
		try {
			String result;
			String[] inputArray;
			String[] resultArray = null;
			Spinner spin = null;
			switch (typeSpn) {
			case year:
				result = "Select a Year";
				inputArray = new String[] { "0" };
				// The years call takes no parameters, so null is passed and no SOAP properties are
				// added.
				getWSData(R.string.GetAllYearsMethod, null);
				result = result + "," + returnResult;

				resultArray = cleanupResult(result).split(",");

				spin = (Spinner) findViewById(R.id.spnYear);

				break;

			case make:
				result = "Select a Make";

				if (isValid(getOptions.year)) {
					inputArray = new String[] { spnYr.getSelectedItem()
							.toString() };

					getWSData(R.string.GetMakeByYearMethod, inputArray);

					result = result + "," + returnResult;
				}

				resultArray = cleanupResult(result).split(",");

				spin = (Spinner) findViewById(R.id.spnMake);
				break;

			case model:

				result = "Select a Model";
				if (isValid(getOptions.make)) {

					inputArray = new String[] { spnYr.getSelectedItem()
							.toString(), spnMk.getSelectedItem().toString() };
					getWSData(R.string.GetModelByYearMakeMethod, inputArray);
					result = result + "," + returnResult;
				}
				resultArray = cleanupResult(result).split(",");

				spin = (Spinner) findViewById(R.id.spnModel);
				break;

			case carid:
				// All four rating tables are cleared and hidden first, so no table from an earlier
				// car stays visible.
				resetCarRating();
				if (isValid(getOptions.model)) {
					inputArray = new String[] { spnYr.getSelectedItem()
							.toString(), spnMk.getSelectedItem().toString(),
							spnMl.getSelectedItem().toString() };
					getWSData(R.string.GetCarIdMethod, inputArray);
					// The last character is dropped before splitting, so an answer "101,102,"
					// gives the two ids 101 and 102.
					result = cleanupResult(returnResult);
					if (!result.equals("")) {
						resultArray = result
								.substring(0, result.length() - 1).split(",");

						// A single id goes straight to table 1 without the blank or "None" check
						// used below. If its rating fetch throws, the outer catch makes fillData
						// return false.
						if (resultArray.length == 1) {
							// Only one car
							CarRating oneCarRating = getRatingData(resultArray[0]);
							setCarRating(oneCarRating, 1);
						} else if (resultArray.length > 1) {
							// Multiple cars
							int i = 0;
							// One try wraps the whole loop, so an exception for one car (for
							// example a failed rating fetch) stops the loop and leaves the later
							// tables hidden.
							try {
								for (i = 0; i < resultArray.length; i++) {
									// Only the first four ids are shown, as there are four tables.
									// A blank or "None" id is skipped but keeps its position,
									// because id i always goes to table i + 1, so that table stays
									// hidden.
									if (i < 4) { // Limit to 4 cars
										if (!resultArray[i].trim().equals("")
												&& !resultArray[i].trim().equals("None")) {
											CarRating oneCarRating = getRatingData(resultArray[i]);
											setCarRating(oneCarRating, i + 1);
										}
									}
								}

							} catch (Exception ex) {
								// No ratings
								ex.printStackTrace();
							}
						}
					}

					// This is set even when some ratings failed in the loop above, so the tab is
					// not reloaded until the selection changes.
					gotRating = true;
				} else {
					gotRating = false;
					return false;
				}
				break;
			case recall:
				// Each tab branch clears its text first, so an invalid selection leaves the tab
				// empty rather than showing the previous car.
				textView = (TextView) findViewById(R.id.txtRecall);
				textView.setText("");

				if (isValid(getOptions.model)) {
					inputArray = new String[] { spnYr.getSelectedItem()
							.toString(), spnMk.getSelectedItem().toString(),
							spnMl.getSelectedItem().toString() };
					getWSData(R.string.GetRecallMethod, inputArray);
					// The recall answer is XML text; getRecallData parses it after "anyType{}" has
					// been removed.
					getRecallData(cleanupResult(returnResult));
					gotRecall = true;
				} else {
					gotRecall = false;
					return false;
				}

				break;

			case fuel:
				textView = (TextView) findViewById(R.id.txtFuel);
				textView.setText("");

				if (isValid(getOptions.model)) {
					inputArray = new String[] { spnYr.getSelectedItem()
							.toString(), spnMk.getSelectedItem().toString(),
							spnMl.getSelectedItem().toString() };
					getWSData(R.string.GetFuelMethod, inputArray);
					getFuelData(cleanupResult(returnResult));
					gotFuel = true;
				} else {
					gotFuel = false;
					return false;
				}

				break;
			case twit:
				textView = (TextView) findViewById(R.id.txtTwitter);
				textView.setText("");

				if (isValid(getOptions.model)) {
					inputArray = new String[] { spnYr.getSelectedItem()
							.toString(), spnMk.getSelectedItem().toString(),
							spnMl.getSelectedItem().toString() };

					// The search string is year, make and model, each URL-encoded, joined by "+",
					// for example "2010+X+Y+Z" for the model "Y Z".
					ArrayList<CarTwit> carTwit = getTwitData(URLEncoder.encode(inputArray[0], "UTF-8")
							+ "+" + URLEncoder.encode(inputArray[1], "UTF-8") + "+"
							+ URLEncoder.encode(inputArray[2], "UTF-8"));
					// getTwitData turns a failed fetch into a RuntimeException, which the outer
					// catch turns into false.
					setTwitterData(carTwit);
					gotTwit = true;

				} else {
					gotTwit = false;
					return false;
				}

				break;
			}

			// Only the three spinner branches set spin, so the tab branches skip this step.
			if (spin != null) {
				if (resultArray == null)
					resultArray = new String[] { "None" };

				ArrayAdapter<String> adapterForSpinner = new ArrayAdapter<String>(
						this, android.R.layout.simple_spinner_item,
						resultArray);
				spin.setAdapter(adapterForSpinner);

			}

		} catch (Exception e) {
			// Any exception ends in false, which MyOnTabClickListener treats as no data and
			// answers by returning to the Select tab.
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * A null answer becomes "None", and every "anyType{}", the text ksoap2 gives for an empty
	 * element, is removed. For example, "2010,anyType{},2011" becomes "2010,,2011", which splits
	 * into an empty item between the two years.
	 */
	public String cleanupResult(String result) {
		if (result == null)
			result = "None";

		return result.replace("anyType{}", "");

	}

	/**
	 * The result is returned and also kept in returnResult, which fillData reads after each call. A
	 * call that is not made or fails leaves "None" there, as getWSDataCode gives for a failed call.
	 */
	public String getWSData(int methodNameId, String[] param) {
		// Resetting first means a call that is skipped or throws never leaves the previous answer
		// for fillData.
		returnResult = "None";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// Without an active or connecting network, no request is made and "None" is returned.
			if (networkInfo != null && networkInfo.isConnectedOrConnecting() == true) {
				dialog = ProgressDialog.show(this, "", "Loading car info..",
						true);
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();
					}
				};
				// Blocks the UI thread until the service answers; getWSDataCode catches failures
				// of the call itself and returns "None" for them.
				returnResult = getWSDataCode(methodNameId, param);
				// The dismissal is only queued here; it runs when the UI thread returns to its
				// message loop.
				handler.sendEmptyMessage(0);
			} else {
				showMsg("Oops, probably no internet connection");
				return returnResult;
			}

		} catch (Exception e) {
			showMsg("Oops, error receiving results OR network issue. Please try again later.");
		}
		return returnResult;
	}

	/**
	 * Builds and sends one SOAP request. The method name comes from the string resource
	 * methodNameId and the namespace from SOAPActionURL; the SOAP action is that namespace with
	 * the method name appended. Parameters bind by position to year, make and model, so at most
	 * three may be passed. Returns the response as text, or "None" when the call fails.
	 */
	public String getWSDataCode(int methodNameId, String[] param) {

		String s = "";
		String title = "";
		String[] paramName = { "year", "make", "model" };

		String serviceUrl = getString(R.string.ServiceUrl);
		String serviceNamespace = getString(R.string.SOAPActionURL);
		String soapAction = getString(R.string.SOAPActionURL);

		// Soap action for specific Method
		soapAction += (getString(methodNameId));

		SoapObject rpc = new SoapObject(serviceNamespace,
				getString(methodNameId));

		if (param != null) {
			for (int i = 0; i < param.length; i++) {
				// The header shows the parameters joined by spaces, replacing what it showed
				// before; for example, {"2010", "X"} gives "2010 X ".
				title += param[i] + " ";
				rpc.addProperty(paramName[i], param[i]);
			}
		}

		setTitle(title);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		envelope.bodyOut = rpc;
		// dotNet switches ksoap2 to the encoding style that .NET services expect.
		envelope.dotNet = true;

		envelope.encodingStyle = "http://www.w3.org/2001/XMLSchema";
		envelope.setOutputSoapObject(rpc);

		HttpTransportSE ht = new HttpTransportSE(serviceUrl);
		ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		ht.debug = true;
		// soapAction was changed by +=, so it is not effectively final and the Callable cannot
		// capture it; this copy can be captured.
		final String action = soapAction;
		try {
			// The platform allows no network on the UI thread, so the call runs on a thread of its
			// own, which this one waits for.
			FutureTask<Object> call = new FutureTask<Object>(new Callable<Object>() {
				public Object call() throws Exception {
					ht.call(action, envelope);
					return envelope.getResponse();
				}
			});
			new Thread(call).start();
			// get blocks until the worker thread finishes; an exception thrown inside call arrives
			// wrapped and is caught below.
			s = call.get().toString();
			return s;

		} catch (Exception ex) {
			System.out.println(ex);
			s = "None";
		}

		return s;

	}

	/**
	 * The car id is appended to the rating service URL. An I/O or parse error is printed, shown and
	 * thrown on, so no part-filled rating is returned.
	 */
	public CarRating getRatingData(String strLink) {
		URL link = null;
		try {
			// A malformed URL leaves link null. fetch then fails with a NullPointerException
			// wrapped in an IOException, which ends in the RuntimeException below.
			link = new URL(getString(R.string.RatingServiceURL) + strLink);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp = null;

		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		XMLReader xr = null;
		try {
			xr = sp.getXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		RatingHandler crHandler = new RatingHandler();
		xr.setContentHandler(crHandler);

		try {
			xr.parse(new InputSource(fetch(link)));
		} catch (IOException | SAXException e) {
			e.printStackTrace();
			showMsg("Oops, error receiving results OR network issue. Please try again later.");
			throw new RuntimeException(e);
		}

		// The CarRating that RatingHandler built while parsing is returned.
		return crHandler.getCarRating();
	}

	/**
	 * Reads the whole answer of a URL on a thread of its own, as the platform allows no network on
	 * the UI thread, and waits for it. The stream is closed once read.
	 */
	private InputStream fetch(final URL link) throws IOException {
		FutureTask<byte[]> read = new FutureTask<byte[]>(new Callable<byte[]>() {
			public byte[] call() throws IOException {
				InputStream in = link.openStream();
				try {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					// Reads in 4 KB chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(buffer)) != -1;)
						body.write(buffer, 0, n);
					return body.toByteArray();
				} finally {
					in.close();
				}
			}
		});
		new Thread(read).start();
		try {
			// The caller gets the bytes as an in-memory stream, so parsing never touches the
			// network.
			return new ByteArrayInputStream(read.get());
		} catch (Exception e) {
			// get wraps a failure of the worker in an ExecutionException. An IOException cause is
			// rethrown as it is; anything else, including an interrupt, is wrapped in a new
			// IOException.
			throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e);
		}
	}

	/**
	 * Puts all four tables back to their empty state: stars go to the missing-rating image, and
	 * texts go to " ", which setStarText shows as " n/a". The tables become INVISIBLE, which keeps
	 * their space in the layout.
	 */
	public void resetCarRating() {
		setStarText(R.id.txtRatingHead1, " ");
		setStar(R.id.valFD1, 0);
		setStar(R.id.valFP1, 0);
		setStar(R.id.valSF1, 0);
		setStar(R.id.valSR1, 0);
		setStarText(R.id.valRR1, " ");
		setStarText(R.id.valRS1, " ");
		setStarText(R.id.valTS1, " ");
		setStarText(R.id.valTC1, " ");
		setStarText(R.id.valABS1, " ");

		setStarText(R.id.txtRatingHead2, " ");
		setStar(R.id.valFD2, 0);
		setStar(R.id.valFP2, 0);
		setStar(R.id.valSF2, 0);
		setStar(R.id.valSR2, 0);
		setStarText(R.id.valRR2, " ");
		setStarText(R.id.valRS2, " ");
		setStarText(R.id.valTS2, " ");
		setStarText(R.id.valTC2, " ");
		setStarText(R.id.valABS2, " ");

		setStarText(R.id.txtRatingHead3, " ");
		setStar(R.id.valFD3, 0);
		setStar(R.id.valFP3, 0);
		setStar(R.id.valSF3, 0);
		setStar(R.id.valSR3, 0);
		setStarText(R.id.valRR3, " ");
		setStarText(R.id.valRS3, " ");
		setStarText(R.id.valTS3, " ");
		setStarText(R.id.valTC3, " ");
		setStarText(R.id.valABS3, " ");

		setStarText(R.id.txtRatingHead4, " ");
		setStar(R.id.valFD4, 0);
		setStar(R.id.valFP4, 0);
		setStar(R.id.valSF4, 0);
		setStar(R.id.valSR4, 0);
		setStarText(R.id.valRR4, " ");
		setStarText(R.id.valRS4, " ");
		setStarText(R.id.valTS4, " ");
		setStarText(R.id.valTC4, " ");
		setStarText(R.id.valABS4, " ");

		findViewById(R.id.tableRating1).setVisibility(View.INVISIBLE);
		findViewById(R.id.tableRating2).setVisibility(View.INVISIBLE);
		findViewById(R.id.tableRating3).setVisibility(View.INVISIBLE);
		findViewById(R.id.tableRating4).setVisibility(View.INVISIBLE);

	}

	/**
	 * The table number must be 1 to 4; any other value changes nothing. A missing or non-numeric
	 * star field shows the image for a missing rating.
	 */
	public void setCarRating(CarRating oneCarRating, Integer tableNumber) {

		switch (tableNumber) {
		case 1:
			findViewById(R.id.tableRating1).setVisibility(View.VISIBLE);
			setStarText(R.id.txtRatingHead1, oneCarRating.getDescription());
			setStar(R.id.valFD1,
					starCount(oneCarRating.getDriverSeatStar()));
			setStar(R.id.valFP1,
					starCount(oneCarRating.getPassSeatStar()));
			setStar(R.id.valSF1, starCount(oneCarRating
					.getSideCrashFrontSeatStar()));
			setStar(R.id.valSR1, starCount(oneCarRating
					.getSideCrashRearSeatStar()));
			setStarText(R.id.valRR1, oneCarRating.getRolloverRisk());
			// The rollover stars are shown as two values joined by a dash, each replaced by "n/a"
			// when empty, so "4" and "" give "4-n/a".
			setStarText(
					R.id.valRS1,
					("".equals(oneCarRating.getRolloverStar()) ? "n/a"
							: oneCarRating.getRolloverStar())
							+ "-"
							+ ("".equals(oneCarRating.getRolloverStar4()) ? "n/a"
									: oneCarRating.getRolloverStar4()));
			setStarText(R.id.valTS1, oneCarRating.getTireSize());
			setStarText(R.id.valTC1, oneCarRating.getTractionControl());
			setStarText(R.id.valABS1, oneCarRating.getABS());

			break;
		case 2:
			setStarText(R.id.txtRatingHead2, oneCarRating.getDescription());

			findViewById(R.id.tableRating2).setVisibility(View.VISIBLE);
			setStar(R.id.valFD2,
					starCount(oneCarRating.getDriverSeatStar()));
			setStar(R.id.valFP2,
					starCount(oneCarRating.getPassSeatStar()));
			setStar(R.id.valSF2, starCount(oneCarRating
					.getSideCrashFrontSeatStar()));
			setStar(R.id.valSR2, starCount(oneCarRating
					.getSideCrashRearSeatStar()));
			setStarText(R.id.valRR2, oneCarRating.getRolloverRisk());
			setStarText(
					R.id.valRS2,
					("".equals(oneCarRating.getRolloverStar()) ? "n/a"
							: oneCarRating.getRolloverStar())
							+ "-"
							+ ("".equals(oneCarRating.getRolloverStar4()) ? "n/a"
									: oneCarRating.getRolloverStar4()));
			setStarText(R.id.valTS2, oneCarRating.getTireSize());
			setStarText(R.id.valTC2, oneCarRating.getTractionControl());
			setStarText(R.id.valABS2, oneCarRating.getABS());
			break;

		case 3:
			setStarText(R.id.txtRatingHead3, oneCarRating.getDescription());

			findViewById(R.id.tableRating3).setVisibility(View.VISIBLE);
			setStar(R.id.valFD3,
					starCount(oneCarRating.getDriverSeatStar()));
			setStar(R.id.valFP3,
					starCount(oneCarRating.getPassSeatStar()));
			setStar(R.id.valSF3, starCount(oneCarRating
					.getSideCrashFrontSeatStar()));
			setStar(R.id.valSR3, starCount(oneCarRating
					.getSideCrashRearSeatStar()));
			setStarText(R.id.valRR3, oneCarRating.getRolloverRisk());
			setStarText(
					R.id.valRS3,
					("".equals(oneCarRating.getRolloverStar()) ? "n/a"
							: oneCarRating.getRolloverStar())
							+ "-"
							+ ("".equals(oneCarRating.getRolloverStar4()) ? "n/a"
									: oneCarRating.getRolloverStar4()));
			setStarText(R.id.valTS3, oneCarRating.getTireSize());
			setStarText(R.id.valTC3, oneCarRating.getTractionControl());
			setStarText(R.id.valABS3, oneCarRating.getABS());
			break;

		case 4:
			setStarText(R.id.txtRatingHead4, oneCarRating.getDescription());

			findViewById(R.id.tableRating4).setVisibility(View.VISIBLE);
			setStar(R.id.valFD4,
					starCount(oneCarRating.getDriverSeatStar()));
			setStar(R.id.valFP4,
					starCount(oneCarRating.getPassSeatStar()));
			setStar(R.id.valSF4, starCount(oneCarRating
					.getSideCrashFrontSeatStar()));
			setStar(R.id.valSR4, starCount(oneCarRating
					.getSideCrashRearSeatStar()));
			setStarText(R.id.valRR4, oneCarRating.getRolloverRisk());
			setStarText(
					R.id.valRS4,
					("".equals(oneCarRating.getRolloverStar()) ? "n/a"
							: oneCarRating.getRolloverStar())
							+ "-"
							+ ("".equals(oneCarRating.getRolloverStar4()) ? "n/a"
									: oneCarRating.getRolloverStar4()));
			setStarText(R.id.valTS4, oneCarRating.getTireSize());
			setStarText(R.id.valTC4, oneCarRating.getTractionControl());
			setStarText(R.id.valABS4, oneCarRating.getABS());

			break;

		}
	}

	/** The star count of a rating field, or 0 when it is missing or not a number. */
	private Integer starCount(String value) {
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setStar(Integer controlId, Integer rating) {
		ImageView imageView = (ImageView) findViewById(controlId);

		// Only 1 to 5 pick a star image. Zero, negatives and anything above 5 show the
		// missing-rating image, with its width held to at most 7 pixels.
		if (rating > 0 && rating < 6) {
			imageView.setImageResource(imageIDs[rating]);

		} else {
			imageView.setImageResource(imageIDs[0]);
			imageView.setMaxWidth(7);
		}

	}

	public void setStarText(Integer controlId, String rating) {
		textView = (TextView) findViewById(controlId);
		// A blank or whitespace-only value shows as " n/a", and anything else is prefixed with one
		// space, so "Yes" shows as " Yes"; the value must not be null.
		textView.setText(" " + (rating.trim().equals("") ? "n/a" : rating));
	}

	/**
	 * Resource id 0 leaves the view with no image.
	 */
	public void resetStar(Integer controlId) {
		ImageView imageView = (ImageView) findViewById(controlId);
		imageView.setImageResource(0);
	}

	public void resetStarText(Integer controlId) {
		textView = (TextView) findViewById(controlId);
		textView.setText(" ");
	}

	/**
	 * Parses the recall XML and renders each recall as three coloured, HTML-encoded lines. Parse
	 * errors are only printed, and the list is then taken from the handler as it stands. A null
	 * list shows NoRecallNote, while an empty list shows only the CallNote text.
	 */
	public void getRecallData(String xmlString) {
		RecallHandler crHandler = new RecallHandler();
		try {
			Xml.parse(xmlString, crHandler);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<CarRecall> cr = null;
		try {
			cr = crHandler.getCarRecall();
		} catch (Exception e) {
			e.printStackTrace();
		}

		textView = (TextView) findViewById(R.id.txtRecall);

		String recallText = new String();

		if (cr != null) {
			for (int i = 0; i < cr.size(); i++) {
				CarRecall re = cr.get(i);

				String text = re.getComponent();
				if (text != null && text.length() > 0) {
					// Each field is lowercased and then capitalised after every ".", ":" and "/",
					// so "AIR BAGS:FRONTAL" becomes "Air bags:Frontal".
					text = text.toLowerCase();
					text = changeCase(text, ".");
					text = changeCase(text, ":");
					text = changeCase(text, "/");
				}
				recallText += "<font color=#ADFF2F><u>Component</u> - </font>"
						+ htmlText(text) + "<br>";

				text = re.getDefect();
				if (text != null && text.length() > 0) {
					text = text.toLowerCase();
					text = changeCase(text, ".");
					text = changeCase(text, ":");
					text = changeCase(text, "/");
				}

				recallText += "<font color=#F0E68C><u>Defect</u> - </font>"
						+ htmlText(text) + "<br>";

				text = re.getConsequence();
				if (text != null && text.length() > 0) {
					text = text.toLowerCase();
					text = changeCase(text, ".");
					text = changeCase(text, ":");
					text = changeCase(text, "/");
				}

				recallText += "<font color=#F0E68C><u>Consequence</u> - </font>"
						+ htmlText(text) + "<br>";
				recallText += "<br>";
			}
			recallText += "<br>" + getString(R.string.CallNote);
		} else
			recallText = getString(R.string.NoRecallNote);

		textView.setText(Html.fromHtml(recallText));

	}

	/**
	 * Renders each fuel record as a block of HTML-encoded fields, with the city, highway and
	 * combined MPG in colour. Parse errors are only printed, and a null or empty list shows
	 * NoFuelNote.
	 */
	public void getFuelData(String xmlString) {
		FuelHandler crHandler = new FuelHandler();
		try {
			Xml.parse(xmlString, crHandler);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ArrayList<CarFuel> cr = null;
		try {
			cr = crHandler.getCarFuel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		textView = (TextView) findViewById(R.id.txtFuel);

		String fuelText = new String();

		if (cr != null && cr.size() >= 1) {

			for (int i = 0; i < cr.size(); i++) {
				CarFuel re = cr.get(i);

				fuelText += "<font color=#ADFF2F><u>" + htmlText(re.getCarline())
						+ "</u></font>&nbsp;&nbsp;";
				fuelText += htmlText(re.getTransmission()) + "<br>";
				fuelText += htmlText(re.getCylinders()) + " Cylinders &nbsp;&nbsp;";
				fuelText += htmlText(re.getDrive_Desc()) + "&nbsp;&nbsp;";
				fuelText += htmlText(re.getNo_of_Gears()) + " Gears<br>";
				fuelText += htmlText(re.getFuel_Type()) + "<br>";

				fuelText += "<font color=#F0E68C>MPG - </font>";
				fuelText += "City - <font color=#F0E68C>" + htmlText(re.getCity_FE())
						+ "</font>&nbsp;&nbsp;";
				fuelText += "Hwy - <font color=#F0E68C>" + htmlText(re.getHwy_FE())
						+ "</font>&nbsp;&nbsp;";
				fuelText += "Combined - <font color=#F0E68C>"
						+ htmlText(re.getCombined_FE()) + "</font><br>";

				fuelText += "<br>";
			}
		} else
			fuelText = getString(R.string.NoFuelNote);
		textView.setText(Html.fromHtml(fuelText));

	}

	/**
	 * Shows at most ten posts, each as a linked image, a linked title and its author. The NoTwits
	 * text stays only when the list is null or empty, because the first post clears it.
	 */
	public void setTwitterData(ArrayList<CarTwit> cr) {

		textView = (TextView) findViewById(R.id.txtTwitter);
		String twitText = getString(R.string.NoTwits);

		if (cr != null) {

			// maxlen at 10
			for (int i = 0; i < cr.size() && i < 10; i++) {
				if (i == 0)
					twitText = "";
				CarTwit re = cr.get(i);

				twitText += "<a href='" + htmlText(re.getAuthorHome()) + "'><img src='"
						+ htmlText(re.getImgLink()) + "' /></a>&nbsp;&nbsp;";
				twitText += "<font color=#F0E68C><u><a href='"
						+ htmlText(re.getTextLink()) + "'>" + htmlText(re.getTitle())
						+ "</a></u></font>";
				twitText += "&nbsp;&nbsp;&nbsp;by&nbsp;" + htmlText(re.getAuthor())
						+ "<br><br>";
			}
		}
		textView.setText(Html.fromHtml(twitText));
		// LinkMovementMethod makes the post links clickable.
		textView.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Encodes the value so that characters such as <, > and & from the services show as text
	 * inside the HTML built here; a null value shows as the word null.
	 */
	private String htmlText(Object value) {
		return TextUtils.htmlEncode(String.valueOf(value));
	}

	/**
	 * A String argument picks this overload over Activity.setTitle(CharSequence), so these titles
	 * go to the headSearch view, not the window title.
	 */
	public void setTitle(String title) {
		textView = (TextView) findViewById(R.id.headSearch);
		textView.setText(title);
	}

	/**
	 * Follows the same steps as getRatingData with the Twitter URL: a fetch or parse failure is
	 * shown and rethrown as a RuntimeException, and otherwise the TwitHandler list is returned.
	 */
	public ArrayList<CarTwit> getTwitData(String strLink) {
		URL link = null;
		try {
			link = new URL(getString(R.string.TwitterURL) + strLink);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setNamespaceAware(true);
		SAXParser sp = null;

		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}

		XMLReader xr = null;
		try {
			xr = sp.getXMLReader();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		TwitHandler crHandler = new TwitHandler();
		xr.setContentHandler(crHandler);

		try {
			xr.parse(new InputSource(fetch(link)));
		} catch (IOException | SAXException e) {
			e.printStackTrace();
			showMsg("Oops, error receiving results OR network issue. Please try again later.");
			throw new RuntimeException(e);
		}

		return crHandler.getCarTwit();
	}

	/**
	 * Removes newlines and trims, then cuts the text at every occurrence of splitExpr and
	 * capitalises the first letter of each piece longer than one character; pieces before a
	 * separator are also trimmed. For example, "front.rear" with "." becomes "Front.Rear". A null
	 * input gives "".
	 */
	public String changeCase(String str, String splitExpr) {
		String tempStr = "";
		try {
			if (str != null && str != "") {
				tempStr = str.replaceAll("\n", "");
				tempStr = tempStr.trim();
				str = "";
				String tempStr1;
				// Capitalise the first letter of each piece between separators
				while ((tempStr.indexOf(splitExpr) > -1)
						&& ((tempStr.indexOf(splitExpr) < tempStr.length()))) {

					tempStr1 = tempStr
							.substring(0, tempStr.indexOf(splitExpr)).trim();

					if (tempStr1.length() > 1)
						tempStr1 = tempStr1.substring(0, 1).toUpperCase()
								+ tempStr1.substring(1);
					str += tempStr1 + splitExpr;
					tempStr = tempStr.substring(tempStr.indexOf(splitExpr) + 1);
				}
				tempStr1 = tempStr;

				if (tempStr1.length() > 1)
					tempStr1 = tempStr1.substring(0, 1).toUpperCase()
							+ tempStr1.substring(1);

				str += tempStr1;
				tempStr = str;
			}
		} catch (Exception e) {
			tempStr = str;
		}
		return tempStr;
	}

	/**
	 * A year change refills the make list, and a make change refills the model list. Any change
	 * clears the rating tables and every got flag, so each tab reloads for the new car.
	 */
	public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			if (parent.getId() == spnYr.getId()) {
				fillData(getOptions.make);
			}
			if (parent.getId() == spnMk.getId()) {
				fillData(getOptions.model);
			}
			if (parent.getId() == spnMl.getId()) {

			}

			resetCarRating();
			gotRating = gotRecall = gotFuel = gotTwit = false;

		}

		public void onNothingSelected(AdapterView<?> parent) {
			// Do nothing.
		}
	}

	/**
	 * Loads the clicked tab's data unless its got flag shows the data is already loaded, then
	 * shows that tab. When loading fails, it shows SelectNote and returns to the Select tab.
	 */
	public class MyOnTabClickListener implements View.OnClickListener {
		public void onClick(View selectedTabView) {
			Boolean returnData = false;
			int i = mTabHost.getTabWidget().indexOfChild(selectedTabView);

			switch (i) {
			// Clicking Select falls through to load the ratings, so without a full year, make and
			// model it shows SelectNote; either way it ends on the Select tab.
			case 0: // Select, then falls through to the rating tab
				mTabHost.setCurrentTab(i);
			case 1:
				if (!gotRating) {
					returnData = fillData(getOptions.carid);
				} else
					returnData = gotRating;
				break;
			case 2:
				if (!gotRecall) {
					returnData = fillData(getOptions.recall);
				} else
					returnData = gotRecall;
				break;
			case 3:
				if (!gotFuel) {
					returnData = fillData(getOptions.fuel);
				} else
					returnData = gotFuel;
				break;
			case 4:
				if (!gotTwit) {
					returnData = fillData(getOptions.twit);
				} else
					returnData = gotTwit;
				break;
			}

			if (returnData == false) {
				showMsg(getString(R.string.SelectNote));
				mTabHost.setCurrentTab(0);
			} else
				mTabHost.setCurrentTab(i);

		}
	}

	/**
	 * Reads columns 0 to 3 of the cursor's current row, so the caller must have moved the cursor
	 * onto a row.
	 */
	public void displayMyCarList(Cursor c) {
		Toast.makeText(
				MobMain.this,
				"Car - " + c.getString(0) + "," + c.getString(1) + ","
						+ c.getString(2) + "," + c.getString(3),
				Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens the database for this one insert and closes it in finally, whether or not the insert
	 * threw.
	 */
	public void saveMyCar(Integer carId, String make, String model, String year) {
		DBAdapter db = new DBAdapter(this);
		db.open();

		try {
			db.insertCar(carId, make, model, year);
			Toast.makeText(MobMain.this, "Car saved.", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			Toast.makeText(MobMain.this, "Error saving selected Car. Try again.", Toast.LENGTH_LONG)
					.show();
			e.printStackTrace();

		} finally {
			if (db != null)
				db.close();
		}

	}

	/**
	 * Shows one toast per stored car, and no toast when there are no rows; the cursor and database
	 * are closed in finally.
	 */
	public void getMyCar(Integer carId, String make, String model, String year) {
		DBAdapter db = new DBAdapter(this);
		db.open();

		Cursor c = null;
		try {
			c = db.getAllCars();

			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						displayMyCarList(c);
					} while (c.moveToNext());
				} else
					Toast.makeText(MobMain.this, "No Car record found",
							Toast.LENGTH_LONG).show();
				c.close();
			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}

	}

	/**
	 * Shows the number of stored cars, and nothing when there are none.
	 */
	public void displayCount() {
		DBAdapter db = new DBAdapter(this);
		db.open();
		Cursor c = null;
		try {
			c = db.getAllCars();

			if (c != null && c.getCount() > 0) {
				Toast.makeText(MobMain.this,
						c.getCount() + " cars saved." , Toast.LENGTH_LONG)
						.show();
				c.close();
			}
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			if (c != null)
				c.close();
			if (db != null)
				db.close();
		}

	}

	/**
	 * User messages go through this long toast.
	 */
	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();

	}

}
