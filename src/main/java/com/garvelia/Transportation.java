/*
 * Lists transport phrases from the "transport" table of a bundled SQLite file. Tapping a row shows
 * its Nepali text and, if autoplay is enabled, plays a clip named after its English text. onCreate
 * opens the database and loads the parallel lists numbersL and nepList. onCreateView later binds
 * them to the list in the shared people layout, so it depends on onCreate having run. The banner
 * ad is requested once the ads SDK finishes initialising.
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

public class Transportation extends Fragment {
    private static String DB_NAME = "nepali2.sqlite3";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    private static String TABLE_NAME = "transport";
    private static String ID = "_id";
    private static String NEP_number = "nepali";
    private static String Eng_number = "english";
    PlayVoice playVoice;
    private ListView listView;
    private TextView numbText;
    private ArrayList<String> numbersL;
    /**
     * Nepali text for each row, kept at the same index as its English entry in numbersL.
     */
    private ArrayList<String> nepList;

    private com.google.android.gms.ads.AdView mAdView;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        databaseHelper = new DatabaseHelper(getActivity(),DB_NAME);
        // Held open until onDestroy closes the helper.
        database = databaseHelper.opendatabase();

        playVoice = new PlayVoice(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Runs before onCreateView, so the adapter built in setupNumbers gets filled lists, and a
        // recreated view reuses them without a new query.
        fillNumbers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.people, container, false);

        listView = rootView.findViewById(R.id.peopleList);
        numbText = rootView.findViewById(R.id.textPeople);
        // Must be assigned before initialiseBannerAd, because its callback loads the ad into this
        // view.
        mAdView = rootView.findViewById(R.id.banner_adview);
        initialiseBannerAd();
        setupNumbers();

        return rootView;
    }

    public void fillNumbers(){
        numbersL = new ArrayList<>();
        nepList = new ArrayList<>();
        // Sorted by _id, with english at column 1 and nepali at column 2 of the projection.
        Cursor cursor = database.query(TABLE_NAME,new String[]{ID,Eng_number,NEP_number},null,null,null,null,ID);
        cursor.moveToFirst();
        // With no rows the cursor starts past the end, the loop is skipped, and both lists stay
        // empty.
        if (!cursor.isAfterLast()){
            do {
                String englishNum = cursor.getString(1);
                numbersL.add(englishNum);
                String nepaliNum = cursor.getString(2);
                nepList.add(nepaliNum);
            }while (cursor.moveToNext());
        }
        cursor.close();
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

    private void setupNumbers(){
        NepaleseListAdapter nepaleseListAdapter = new NepaleseListAdapter(getActivity(),numbersL);
        listView.setAdapter(nepaleseListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up by the same position used for the audio name, so the two lists must
                // stay the same length and in the same order.
                String clickedText = nepList.get(position);
                numbText.setText(clickedText);

                // Treated as on when the "autoplay" key is absent.
                boolean autoplay = sharedPreferences.getBoolean("autoplay",true);
                if(autoplay){
                    // For example, an English entry "Bus" becomes "Bus.m4a".
                    String audioname= numbersL.get(position) +".m4a";
                    playVoice.playaudio(audioname);
                }
            }
        });
    }
}
