/*
 * Shows a list of shopping phrases read from the "shopping" table of a bundled SQLite file, shows
 * the Nepali text of a tapped row and, unless turned off in preferences, plays a matching audio
 * clip. onCreate opens the database and loads two parallel lists, English and Nepali, before
 * onCreateView builds the list, so the adapter receives data that is already loaded. The tapped
 * position indexes both lists, and the English entry also names the audio file. A banner ad is
 * requested only after the ads SDK reports that it has initialised.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class Shopping extends Fragment {

    private static String DB_NAME = "nepali2.sqlite3";
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;
    private static String TABLE_NAME = "shopping";
    private static String ID = "_id";
    private static String NEP = "nepali";
    private static String Eng = "english";
    PlayVoice playVoice;
    /**
     * English entries shown in the list; each index pairs with the same index in nepali and also
     * forms the audio file name.
     */
    private ArrayList<String> people;
    private ArrayList<String> nepali;
    private TextView peopleText;
    private ListView listView;
    private com.google.android.gms.ads.AdView mAdView;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        databaseHelper = new DatabaseHelper(getActivity(),DB_NAME);
        // Kept open for the fragment's whole life; the helper is closed in onDestroy.
        database = databaseHelper.opendatabase();

        playVoice = new PlayVoice(getActivity());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Loaded here rather than in onCreateView, so the lists exist before the adapter is built
        // and are not re-queried each time the view is recreated.
        fillShopping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.people, container, false);

        peopleText = rootView.findViewById(R.id.textPeople);
        listView = rootView.findViewById(R.id.peopleList);
        mAdView = rootView.findViewById(R.id.banner_adview);
        // mAdView must be assigned before this call, because the completion callback loads the ad
        // into it.
        initialiseBannerAd();

        setUpShopping();
        return rootView;
    }

    private void fillShopping(){
        people = new ArrayList<>();
        nepali = new ArrayList<>();
        // Rows are sorted by _id, and the projection puts english at column 1 and nepali at column
        // 2, which the reads below depend on.
        Cursor cursor = database.query(TABLE_NAME,new String[]{ID,Eng,NEP},null,null,null,null,ID);

        cursor.moveToFirst();
        // On an empty table moveToFirst leaves the cursor past the end, so both lists stay empty
        // and no row is read.
        if (!cursor.isAfterLast()){
            do {
                String englishNum = cursor.getString(1);
                String nepaliNum = cursor.getString(2);
                nepali.add(nepaliNum);
                people.add(englishNum);

            }while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Initialise admob and then load the banner add
     */
    private void initialiseBannerAd(){
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
            }
        });
    }

    /**
     * Load the banner adview
     */
    private void loadBannerAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Initialise Shopping selector
     */
    private void setUpShopping(){
        NepaleseListAdapter nepaleseListAdapter = new NepaleseListAdapter(getActivity(),people);
        listView.setAdapter(nepaleseListAdapter);

        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            String clickedText = nepali.get(i);
            peopleText.setText(clickedText);

            // Defaults to true when the "autoplay" key has never been saved.
            boolean autoplay = sharedPreferences.getBoolean("autoplay",true);
            if(autoplay){
                // For example, an English entry "Market" gives the file name "Market.m4a".
                String audioname= people.get(i) +".m4a";
                playVoice.playaudio(audioname);
            }
        });
    }
}
