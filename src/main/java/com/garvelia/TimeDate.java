/*
 * Lists time and date phrases from the "time_date" table of a bundled SQLite file, shows the
 * Nepali text of a tapped row and, when autoplay is on, plays an audio clip named after its
 * English text. onCreate opens the database and fills the parallel lists numbersL and nepaliList.
 * onCreateView then inflates the shared people layout and binds the adapter to those lists, so
 * that lifecycle order is required. The banner ad is loaded from the ads SDK's initialisation
 * callback.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

public class TimeDate extends Fragment {
    private static String DB_NAME = "nepali2.sqlite3";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    private static String TABLE_NAME = "time_date";
    private static String ID = "_id";
    private static String NEP_number = "nepali";
    private static String Eng_number = "english";
    PlayVoice playVoice;
    private ListView listView;
    private TextView numbText;
    /**
     * English entries in row order; position i here matches position i in nepaliList, which the
     * click handler relies on.
     */
    private ArrayList<String> numbersL;
    private ArrayList<String> nepaliList;
    private com.google.android.gms.ads.AdView mAdView;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        databaseHelper = new DatabaseHelper(getActivity(),DB_NAME);
        // The database stays open until onDestroy closes the helper.
        database = databaseHelper.opendatabase();

        playVoice = new PlayVoice(getActivity());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Filled once per fragment instance, before any view exists, so setupNumbers never sees
        // null lists.
        fillNumbers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the people layout, so textPeople serves as the display for the tapped
        // translation.
        View rootView = inflater.inflate(R.layout.people, container, false);

        listView = rootView.findViewById(R.id.peopleList);
        numbText = rootView.findViewById(R.id.textPeople);
        mAdView = rootView.findViewById(R.id.banner_adview);
        // The ad view is looked up first, because the initialisation callback loads an ad into it.
        initialiseBannerAd();
        setupNumbers();

        return rootView;
    }

    private void initialiseBannerAd(){
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
            }
        });
    }

    private void loadBannerAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    public void fillNumbers(){
        numbersL = new ArrayList<>();
        nepaliList = new ArrayList<>();
        // Ordered by _id; the projection fixes english as column 1 and nepali as column 2 for the
        // getString calls.
        Cursor cursor = database.query(TABLE_NAME,new String[]{ID,Eng_number,NEP_number},null,null,null,null,ID);
        cursor.moveToFirst();
        // An empty table skips the loop and leaves both lists empty.
        if (!cursor.isAfterLast()){
            do {
                String englishNum = cursor.getString(1);
                numbersL.add(englishNum);
                String nepaliNum = cursor.getString(2);
                nepaliList.add(nepaliNum);
            }while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void setupNumbers(){
        NepaleseListAdapter nepaleseListAdapter = new NepaleseListAdapter(getActivity(),numbersL);
        listView.setAdapter(nepaleseListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the list rows, which assumes the adapter shows numbersL
                // in its own order.
                String clickedText = nepaliList.get(position);
                numbText.setText(clickedText);

                // A missing "autoplay" preference counts as true.
                boolean autoplay = sharedPreferences.getBoolean("autoplay",true);
                if(autoplay){
                    // The English text plus ".m4a" names the clip; for example, "Today" gives
                    // "Today.m4a".
                    String audioname= numbersL.get(position) +".m4a";
                    playVoice.playaudio(audioname);
                }
            }
        });
    }
}
