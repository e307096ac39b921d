/*
 * Shows the numbers vocabulary as a list of English words and, on a tap, the matching Nepali word
 * plus optional audio. onCreate opens the bundled SQLite database through DatabaseHelper and loads
 * the table into two parallel lists. It runs before onCreateView sets the adapter, so the lists
 * are ready by then. onDestroy closes the helper. The view reuses the people layout and holds a
 * banner ad that loads once the ads SDK reports initialization finished.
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

public class Numbers extends Fragment
{
    private ListView listView;
    private TextView numbText;
    private static final String DB_NAME = "nepali2.sqlite3";
    private static final String TABLE_NAME = "numbers";
    private SQLiteDatabase database;
    private DatabaseHelper databaseHelper;
    private ArrayList<String> numbersL,nepaliList;
    private static final String ID = "_id";
    private static final String Eng_number ="english";
    private static final String NEP_number = "nepali";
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
        // Reuses the people layout, so the list, label and banner are found by the people view
        // ids.
        View rootView = inflater.inflate(R.layout.people,container,false);
        listView = rootView.findViewById(R.id.peopleList);
        numbText = rootView.findViewById(R.id.textPeople);
        mAdView = rootView.findViewById(R.id.banner_adview);
        // mAdView must be assigned before initialization starts, because the completion callback
        // loads the ad into it.
        initialiseBannerAd();
        setupNumbers();

        return rootView;
    }

    /* initialize Adview*/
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
     * Reads every row ordered by _id; column 1 is the English text and column 2 the Nepali text,
     * added in step so index i of both lists is the same row. An empty table leaves both lists
     * empty, since isAfterLast is already true after moveToFirst.
     */
    public void fillNumbers()
    {
        numbersL = new ArrayList<String>();
        nepaliList = new ArrayList<String>();

        Cursor cursor = database.query(TABLE_NAME,new String[]
                {ID,Eng_number, NEP_number},null,null,null,null,ID);
        cursor.moveToFirst();

        if(!cursor.isAfterLast())
        {
            do
            {
                String eNumb = cursor.getString(1);
                String neNumb = cursor.getString(2);
                numbersL.add(eNumb);
                nepaliList.add(neNumb);
            }while(cursor.moveToNext());

        }
        cursor.close();
    }
    private void setupNumbers()
    {

        NepaleseListAdapter adapter = new NepaleseListAdapter(getActivity(),numbersL);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // i is the tapped position, which matches the list indexes because the adapter
                // shows numbersL in order. Autoplay counts as on when never set; the audio name is
                // the English text plus .m4a, so a row whose English is five plays five.m4a.
                String nepaliText = nepaliList.get(i);
                numbText.setText(nepaliText);
                boolean autoplayBoolean = sharedPreferences.getBoolean("autoplay",true);
                if (autoplayBoolean)
                {

                    String audioFile = numbersL.get(i) + ".m4a";
                    playVoice.playaudio(audioFile);
                }

            }
        });
    }
}
