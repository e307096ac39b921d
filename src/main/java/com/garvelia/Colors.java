/*
 * Lists the English entries of the colors table from the bundled database and, when a row is
 * tapped, shows its Nepali text and may play a clip named after the English text. onCreate opens
 * the database and fills two parallel lists before onCreateView hands one of them to the adapter.
 * The other list is read by position in the click handler. A banner ad is requested once the ads
 * SDK reports that initialisation is complete.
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

public class Colors extends Fragment{

	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;

	ListView listView;
	PlayVoice playVoice;
	TextView nepText;

	SharedPreferences sharedPreferences;
	/**
	 * Filled in _id order together with nepali, so the same index in both lists refers to one row.
	 */
	ArrayList<String> greetings;
	ArrayList<String> nepali;

	static String appUnitId = "ca-app-pub-0000000000000000/0000000000";

	final static String TABLE_NAME = "colors";
	final static String ID = "_id";
	final static String ENG = "english";
	final static String NEP = "nepali";
	final static String DB_NAME = "nepali2.sqlite3";

    private AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		databaseHelper = new DatabaseHelper(getActivity(), DB_NAME);
		// Returns a cached handle, copying the bundled database first if it is not yet on the
		// device; fillGreetings needs it open.
		database = databaseHelper.opendatabase();
		playVoice = new PlayVoice(getActivity());
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(getActivity());

		fillGreetings();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closes the database handle that fillGreetings used.
		databaseHelper.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.people, container, false);

		nepText = rootView.findViewById(R.id.textPeople);
		listView = rootView.findViewById(R.id.peopleList);
        // Must be set before initialiseBannerAd, whose asynchronous callback loads an ad into it.
        mAdView = rootView.findViewById(R.id.banner_adview);
        initialiseBannerAd();
		setupGreetings();
		return rootView;
	}

    // Initialise the Mobile Ads SDK, then load the banner ad.
    private void initialiseBannerAd(){
        // The request is sent from the completion callback, not after this call returns, because
        // initialisation finishes later.
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener(){
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus){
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
		// Columns are requested as _id, english, nepali, so index 1 is the English text and index
		// 2 the Nepali text.
		Cursor cursor = database.query(TABLE_NAME, new String[]{ID, ENG,
				NEP}, null, null, null, null, ID);
		// With no rows the cursor is already after the last row, so neither list gets an entry.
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
				// Position i indexes both lists, which holds because the adapter shows greetings
				// in the order it was filled.
				String item = nepali.get(i);
				nepText.setText(item);
				// Autoplay defaults to on when the preference has never been stored.
				if (sharedPreferences.getBoolean("autoplay", true)){
					// The clip name is the English text plus .m4a, so an entry Red gives Red.m4a.
					String filename = greetings.get(i) + ".m4a";
					playVoice.playaudio(filename);
				}
			}
		});
	}
}
