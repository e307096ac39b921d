/*
 * Presents the places vocabulary: English words in a list, with the tapped row's Nepali word shown
 * in a label and optionally spoken. The lifecycle fixes the order: onCreate opens the database and
 * fills the places and nepaliList lists, then onCreateView attaches the adapter and click listener
 * that read them. onDestroy closes the helper. The screen borrows the people layout and loads a
 * banner ad after the ads SDK initializes.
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

public class Places extends Fragment
{
    private ListView listView;
    private TextView placeText;

    static final String DB_NAME = "nepali2.sqlite3";

    private static final String TABLE_NAME = "places";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    private ArrayList<String> places,nepaliList;
    private static final String ID = "_id";
    private static final String Eng ="english";
    private static final String NEP = "nepali";
    SharedPreferences sharedPreferences;
    PlayVoice playVoice;
    private AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        databaseHelper = new  DatabaseHelper(getActivity(),DB_NAME);
        database = databaseHelper.opendatabase();
        playVoice = new PlayVoice(getActivity());
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Despite its name, this fills the places lists; it must run after database is opened
        // above.
        fillNumbers();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        databaseHelper.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
    {

        // The people layout is reused, so the view ids here are the people ones.
        View rootView = inflater.inflate(R.layout.people,container,false);
        listView = rootView.findViewById(R.id.peopleList);
        placeText = rootView.findViewById(R.id.textPeople);
        mAdView = rootView.findViewById(R.id.banner_adview);
        // The ad view reference must be set first, because the initialization callback uses it.
        initialiseBannerAd();
        setupNumbers();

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
     * Reads all rows of the places table ordered by _id; each row appends its English text (column
     * 1) and Nepali text (column 2), so both lists share indexes. With no rows, isAfterLast is
     * true right after moveToFirst and both lists stay empty.
     */
    public void fillNumbers()
    {

        places = new ArrayList<String>();
        nepaliList = new ArrayList<String>();

        Cursor cursor = database.query(TABLE_NAME,new String[]{ID,Eng,NEP},
                null,null,null,null,ID);
        cursor.moveToFirst();


        if(!cursor.isAfterLast())
        {
            do {
                String eWord = cursor.getString(1);
                places.add(eWord);
                String nWord = cursor.getString(2);
                nepaliList.add(nWord);

            }while (cursor.moveToNext());
        }
        cursor.close();
    }

    private void setupNumbers()
    {
        NepaleseListAdapter listAdapter = new NepaleseListAdapter(getActivity(),places);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i from the list is used on both lists, valid because the adapter shows
                // places in order.
                String nepaliText = nepaliList.get(i);
                placeText.setText(nepaliText);
                // Audio plays unless autoplay was saved as false; a row whose English is temple
                // requests temple.m4a.
                boolean autoplayBoolean = sharedPreferences.getBoolean("autoplay",true);
                if (autoplayBoolean)
                {
                    String audioFile = places.get(i) + ".m4a";
                    playVoice.playaudio(audioFile);
                }
            }
        });
    }
}
