/*
 * Opens the word database through DatabaseHelper when the fragment is created and closes it in
 * onDestroy. The view reuses the people layout, hides its replay button and starts the banner ad.
 * askQuestion picks a random table and row, shows its Nepali text and refills the shared choices
 * list that the adapter draws from. A tap compares the chosen text with answer: a match raises the
 * stored score and asks again, while a mismatch only shows a toast.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Shows the Nepali text of a random row of a random topic table, with up to four English choices
 * from that table. The right choice adds 1 to "quiz_score" and asks a new question.
 */
public class Quiz extends Fragment {

	private DatabaseHelper databaseHelper;
	private SQLiteDatabase database;
	ListView listView;
	TextView nepText;
	SharedPreferences sharedPreferences;
	/**
	 * This is the same list object handed to the adapter, so it is cleared and refilled in place
	 * rather than replaced, and notifyDataSetChanged then redraws the rows from it.
	 */
	ArrayList<String> choices = new ArrayList<>();
	/**
	 * A tapped choice counts as right when its text equals this string. A distractor row whose
	 * English matches the answer's would therefore also score.
	 */
	private String answer;
	private NepaleseListAdapter adapter;
	private final Random random = new Random();

	final static String[] TABLES = {"greetings", "numbers", "time_date", "people", "places",
			"transport", "shopping", "animals", "colors", "food"};
	final static String DB_NAME = "nepali2.sqlite3";

	private AdView mAdView;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		databaseHelper = new DatabaseHelper(getActivity(), DB_NAME);
		// The database stays open for the fragment's whole life and is read by every askQuestion
		// call.
		database = databaseHelper.opendatabase();
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		databaseHelper.close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		View rootView = inflater.inflate(R.layout.people, container, false);

		nepText = rootView.findViewById(R.id.textPeople);
		listView = rootView.findViewById(R.id.peopleList);
		// The quiz has no clip to replay.
		rootView.findViewById(R.id.imageButton).setVisibility(View.GONE);
		// mAdView must be set before initialiseBannerAd, because the completion callback loads the
		// ad into this field.
		mAdView = rootView.findViewById(R.id.banner_adview);
		initialiseBannerAd();

		// The adapter must exist before the askQuestion call below, which calls
		// notifyDataSetChanged on it.
		adapter = new NepaleseListAdapter(getActivity(), choices);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener((adapterView, view, i, l) -> {
			if (choices.get(i).equals(answer)){
				// The stored value is read on each tap, so the count carries over between quiz
				// sessions; starting from 0, the first right tap stores 1.
				int score = sharedPreferences.getInt("quiz_score", 0) + 1;
				sharedPreferences.edit().putInt("quiz_score", score).apply();
				Toast.makeText(getActivity(), "Correct!", Toast.LENGTH_SHORT).show();
				askQuestion();
			} else{
				Toast.makeText(getActivity(), "Try again", Toast.LENGTH_SHORT).show();
			}
		});
		askQuestion();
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

	private void loadBannerAd(){
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	/**
	 * The table name comes from TABLES, never from input; the row's _id is passed as a parameter.
	 */
	private void askQuestion(){
		// nextInt(10) gives 0 to 9, so each of the ten topic tables is equally likely.
		String table = TABLES[random.nextInt(TABLES.length)];
		Cursor cursor = database.rawQuery("SELECT _id, english, nepali FROM " + table
				+ " ORDER BY RANDOM() LIMIT 1", null);
		cursor.moveToFirst();
		// The row's _id is kept so the distractor query below can exclude this row.
		String id = cursor.getString(0);
		answer = cursor.getString(1);
		nepText.setText(cursor.getString(2));
		cursor.close();

		choices.clear();
		// The answer is added first and only moved by the shuffle below.
		choices.add(answer);
		// This returns up to three other rows, so a table with only two rows would give two
		// choices in all.
		cursor = database.rawQuery("SELECT english FROM " + table
				+ " WHERE _id <> ? ORDER BY RANDOM() LIMIT 3", new String[]{id});
		while (cursor.moveToNext()){
			choices.add(cursor.getString(0));
		}
		cursor.close();
		// Without the shuffle, the right choice would always be row 0.
		Collections.shuffle(choices, random);
		adapter.notifyDataSetChanged();
	}
}
