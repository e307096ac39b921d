/*
 * Lists the English entries of the greetings table from the bundled database and, on a tap, shows
 * the matching Nepali text and may play a clip named after the English text. onCreate opens the
 * database and fills two parallel lists. onCreateView builds the adapter from one list, and the
 * click handler reads both by position. A banner ad is requested once the ads SDK has initialised.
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

public class Greetings extends Fragment {

	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;

	ListView listView;
	PlayVoice playVoice;
	TextView nepText;

	SharedPreferences sharedPreferences;
	/**
	 * Filled in _id order alongside nepali, so one index refers to one table row in both lists.
	 */
	ArrayList<String> greetings;
	ArrayList<String> nepali;

	static final String TABLE_NAME = "greetings";
	final static String ID = "_id";
	final static String ENG = "english";
	final static String NEP = "nepali";
	final static String DB_NAME = "nepali2.sqlite3";

	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		databaseHelper = new DatabaseHelper(getActivity(), DB_NAME);
		// Copies the bundled database into place if it is missing and returns a cached handle;
		// fillGreetings queries it, so this must run first.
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
		// Set before initialiseBannerAd because the completion callback loads the ad into it.
		mAdView = rootView.findViewById(R.id.banner_adview);
		initialiseBannerAd();
		setupGreetings();
		return rootView;
	}

	private void fillGreetings(){

		greetings = new ArrayList<>();
		nepali = new ArrayList<>();
		// Column order _id, english, nepali puts English at cursor index 1 and Nepali at index 2.
		Cursor cursor = database.query(TABLE_NAME, new String[]{ID, ENG,
				NEP}, null, null, null, null, ID);

		// On an empty table the cursor is already after the last row, so both lists stay empty.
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

	// Initialise the Mobile Ads SDK, then load the banner ad.
	private void initialiseBannerAd(){
		// The request is sent from the callback because initialisation completes asynchronously.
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

	private void setupGreetings(){

		NepaleseListAdapter adapter = new NepaleseListAdapter(getActivity(),
				greetings);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int i,
					long l){
				// Position i indexes both lists because the adapter shows greetings in the order
				// nepali was filled.
				String item = nepali.get(i);
				nepText.setText(item);
				// Autoplay is on unless stored as false; for example an English entry Hello gives
				// the clip name Hello.m4a.
				if (sharedPreferences.getBoolean("autoplay", true)){
					String filename = greetings.get(i) + ".m4a";
					playVoice.playaudio(filename);
				}
			}
		});
	}

}
