/*
 * Lists the people vocabulary in English and, when a row is tapped, shows its Nepali word and can
 * play a recording. onCreate opens the shared SQLite file through DatabaseHelper and fills two
 * parallel lists from the people table before onCreateView builds the list. onDestroy releases the
 * helper. A banner ad is requested once the ads SDK has finished initializing.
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

public class People extends Fragment {
    SharedPreferences sharedPreferences;
    private ListView listView;
    private TextView peopleText;
    private static final String DB_NAME = "nepali2.sqlite3";
    private static final String TABLE_NAME = "people";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    private ArrayList<String> people,nepali;
    private static final String ID = "_id";
    private static final String Eng = "english";
    private static final String NEP = "nepali";
    PlayVoice playVoice;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        databaseHelper = new DatabaseHelper(getActivity(),DB_NAME);
        // Must run before fillPeople, which queries this database handle.
        database = databaseHelper.opendatabase();
        playVoice = new PlayVoice(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        fillPeople();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        databaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.people,container,false);
        peopleText = rootView.findViewById(R.id.textPeople);
        listView = rootView.findViewById(R.id.peopleList);
        mAdView = rootView.findViewById(R.id.banner_adview);

        // The banner view is looked up just above, because the initialization callback loads the
        // ad into mAdView.
        initialiseBannerAd();
        setupPeople();
        return rootView;
    }

    private void initialiseBannerAd()
    {
        MobileAds.initialize(getActivity().getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                loadBannerAd();
            }
        });

    }

    private void loadBannerAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }



    /**
     * Queries all rows by _id order and appends column 2 to nepali and column 1 to people for each
     * row, keeping both lists aligned by index. The isAfterLast check after moveToFirst skips the
     * loop when the table is empty, leaving both lists empty.
     */
    private void fillPeople()
    {
       people = new ArrayList<String>();
        nepali = new ArrayList<String>();
        Cursor cursor = database.query(TABLE_NAME,new String[]{ID,Eng,NEP},null,null,null,null,ID);
        cursor.moveToFirst();

        if (!cursor.isAfterLast())
        {
            do {
                String eWord = cursor.getString(1);
                String nWord = cursor.getString(2);
                nepali.add(nWord);
                people.add(eWord);


            }while (cursor.moveToNext());

        }
        cursor.close();

    }
    public void setupPeople()
    {

        NepaleseListAdapter listAdapter = new NepaleseListAdapter(getActivity(),people);

        listView.setAdapter(listAdapter);

     listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

             // The click position indexes both lists directly, because the adapter displays people
             // in the same order.
             String nepaliText = nepali.get(i);
             peopleText.setText(nepaliText);
             // The autoplay preference defaults to true; the file name is built from the English
             // word, so a row reading mother asks PlayVoice for mother.m4a.
             boolean autoplayBoolean = sharedPreferences.getBoolean("autoplay",true);
             if (autoplayBoolean)
             {
                 String audioFile = people.get(i) + ".m4a";
                 playVoice.playaudio(audioFile);
             }

         }
     });

    }
}
