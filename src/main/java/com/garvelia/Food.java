/*
 * Lists the English entries of the food table from the bundled database; tapping a row shows its
 * Nepali text and, unless autoplay is off, plays a clip named after the English text. The database
 * is opened and both parallel lists are filled in onCreate, before onCreateView builds the adapter
 * from them. A banner ad is loaded only after the ads SDK finishes initialising.
 */
package com.garvelia;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Food extends Fragment{

	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	ListView listView;
	PlayVoice playVoice;
	TextView nepText;
	SharedPreferences sharedPreferences;
	/**
	 * Holds the English texts in _id order; the same index in nepali holds the Nepali text of that
	 * row.
	 */
	ArrayList<String> greetings;
	ArrayList<String> nepali;

	final static String TABLE_NAME = "food";
	final static String ID = "_id";
	final static String ENG = "english";
	final static String NEP = "nepali";
	final static String DB_NAME = "nepali2.sqlite3";

	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		databaseHelper = new DatabaseHelper(getActivity(), DB_NAME);
		// Copies the bundled database into place if it is missing, then returns a cached handle
		// that fillGreetings queries.
		database = databaseHelper.opendatabase();
		playVoice = new PlayVoice(getActivity());
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		fillGreetings();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the handle opened in onCreate.
		databaseHelper.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.people, container, false);

		nepText = rootView.findViewById(R.id.textPeople);
		listView = rootView.findViewById(R.id.peopleList);
		// Assigned before initialiseBannerAd because its asynchronous callback loads the ad into
		// this view.
		mAdView = rootView.findViewById(R.id.banner_adview);
		initialiseBannerAd();
		setupGreetings();
		return rootView;
	}

	// Initialise the Mobile Ads SDK, then load the banner ad.
	private void initialiseBannerAd(){
		// Initialisation completes later, so the ad request waits for this callback.
		MobileAds.initialize(getActivity().getApplicationContext(),
				new OnInitializationCompleteListener(){
					@Override
					public void onInitializationComplete(
							InitializationStatus initializationStatus){
						loadBannerAd();
					}
				});
	}

	// Function to load a banner ad.
	private void loadBannerAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	private void fillGreetings(){
		greetings = new ArrayList<String>();
		nepali = new ArrayList<String>();
		// Requests _id, english and nepali sorted by _id, so cursor index 1 is English and index 2
		// Nepali.
		Cursor cursor = database.query(TABLE_NAME, new String[]{ID, ENG,
				NEP}, null, null, null, null, ID);
		// An empty result leaves the cursor after the last row, so the loop is skipped and both
		// lists stay empty.
		cursor.moveToFirst();
		if (!cursor.isAfterLast()){
			do{
				String name = cursor.getString(1);
				greetings.add(name);

				String desc = cursor.getString(2);
				nepali.add(desc);

			} while (cursor.moveToNext());
		}
		cursor.close();
	}

	private void setupGreetings(){

		NepaleseListAdapter adapter = new NepaleseListAdapter(getActivity(),
				greetings);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int i,
					long l){
				// Position i indexes both lists because the adapter shows greetings in the same
				// order nepali was filled.
				String item = nepali.get(i);
				nepText.setText(item);
				// A missing autoplay key counts as true; for example an English entry Rice gives
				// the clip name Rice.m4a.
				if (sharedPreferences.getBoolean("autoplay", true)){
					String filename = greetings.get(i) + ".m4a";
					playVoice.playaudio(filename);
				}
			}
		});
	}
}
