/*
 * Lists the English entries of the animals table from the bundled database, shows the Nepali text
 * of a tapped row and can play an audio clip for it. onCreate opens the database and reads every
 * row into two parallel lists. onCreateView then builds the list from those lists, so that read
 * must happen first. A play button looks up a clip path by the Nepali text currently shown. A
 * banner ad loads once the ads SDK has initialised.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Animals extends Fragment {

	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;
    ImageView playV;
	ListView listView;
    PlayVoice playVoice;
	TextView nepText;
	SharedPreferences sharedPreferences;
	/**
	 * English texts in _id order; index i here and in nepali come from the same row, and the list
	 * shows this list, so a tapped position indexes both.
	 */
	ArrayList<String> greetings;
	ArrayList<String> nepali;

	final static String TABLE_NAME = "animals";
	final static String ID = "_id";
	final static String ENG = "english";
	final static String NEP = "nepali";
	final static String DB_NAME = "nepali2.sqlite3";

    private AdView mAdView;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		databaseHelper = new DatabaseHelper(getActivity(), DB_NAME);
		// opendatabase copies the bundled database into place if it is missing and returns a
		// cached read-write handle; fillGreetings queries it, so this must come first.
		database = databaseHelper.opendatabase();
        playVoice = new PlayVoice(getActivity());
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

		fillGreetings();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// Closing the helper closes the handle opened in onCreate, so no query may run after this.
		databaseHelper.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.people, container, false);

		nepText = rootView.findViewById(R.id.textPeople);
		listView = rootView.findViewById(R.id.peopleList);
		playV = rootView.findViewById(R.id.imageButton);
        // Assigned before the SDK is initialised because the completion callback loads the ad into
        // this view.
        mAdView = rootView.findViewById(R.id.banner_adview);
        initialiseBannerAd();

        // Play the audio file of the row whose Nepali text is shown
        playV.setOnClickListener(view -> {
            Cursor cursor = database.rawQuery("SELECT * FROM animals WHERE nepali =?", new String[]{nepText.getText().toString()});
            cursor.moveToFirst();
            String path=null;
            if (!cursor.isAfterLast()){
                // If several rows share the Nepali text, each pass overwrites path, so the second
                // column of the last match wins; with no match path stays null and null is passed
                // to playaudio.
                do{
                    path=cursor.getString(1);
                }while(cursor.moveToNext());
            }
            cursor.close();
            playVoice.playaudio(path);
        });

		setupGreetings();
		return rootView;
	}

    // Initialise the Mobile Ads SDK, then load the banner ad.
    private void initialiseBannerAd(){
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
		Cursor cursor = database.query(TABLE_NAME, new String[]{ID, ENG,
				NEP}, null, null, null, null, ID);
		// On an empty table moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and both lists stay empty.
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
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String item = nepali.get(i);
            nepText.setText(item);
            // A missing autoplay key counts as true; for example an English entry Cat makes the
            // clip name Cat.m4a.
            if (sharedPreferences.getBoolean("autoplay", true)) {
                String filename = greetings.get(i) + ".m4a";
                playVoice.playaudio(filename);
            }
        });
	}
}
