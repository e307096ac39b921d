/*
 * Hosts the navigation drawer and the content area, and decides on launch whether to open the
 * tour. Choosing a drawer item puts a PlaceholderFragment holding section number position + 1 into
 * the container. When that fragment attaches, it calls onSectionAttached. That method sets the
 * title and action-bar icon and, for sections 2 to 12, replaces the container again with that
 * section's own fragment. restoreActionBar applies the stored title when the options menu is built
 * with the drawer closed. The launch state comes from comparing the installed version code with
 * the one saved in default shared preferences.
 */
package com.garvelia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class MainActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks
{
//check to see if the app started first time or not
public enum Appstart
{  First_Time, Normal, First_version };

/**
 * Reads the stored version, classifies the launch, then saves the current version code, so the
 * next launch of the same build compares equal and gives Normal. The save comes after the
 * comparison; saving first would make every launch look unchanged. If the package lookup fails,
 * nothing is saved and Normal is returned.
 */
public Appstart checkAppstart()
{
    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    Appstart appstart = Appstart.Normal;

    try
    {
        PackageInfo packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        // -1 is the default when no version has been stored yet, which the two-argument overload
        // treats as a first run.
        int last_app_version = pref.getInt(Last_App_Version, -1);
        int current_version = packageinfo.versionCode;

        appstart = checkAppstart(current_version,last_app_version);

        // commit writes synchronously, so the new value is stored before onCreate goes on.
        pref.edit().putInt(Last_App_Version, current_version).commit();

    }
    catch (PackageManager.NameNotFoundException e)
    {
        e.printStackTrace();
    }
    return appstart;
}
/**
 * Pure comparison with no side effects. Example: stored 3 and current 5 gives First_version;
 * stored 5 with current 5, or stored 6 with current 5, gives Normal; stored -1 gives First_Time
 * whatever the current value.
 */
public Appstart checkAppstart(int current_version, int last_app_version)
{
    if (last_app_version == -1)
    {
        return Appstart.First_Time;
    }
    else if (last_app_version < current_version)
    {
        return Appstart.First_version;

    }
    else if (last_app_version > current_version)
    {
        return Appstart.Normal;
    }
    else
        {
            return Appstart.Normal;
        }
}
    private static final String Last_App_Version = "last_app_version";


     private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;

    private static final int RESULTCODE =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


       /// Checking condition of app start
        switch (checkAppstart())
        {
            // The tour opens when no version had been stored before this launch; checkAppstart has
            // already saved the current one, so later launches take the other branches.
            case First_Time:
            {
            Intent tour = new Intent(this,Tour.class);
            startActivity(tour);
            }
            break;
            // default, Normal and First_version all reach the same break, so no extra screen opens
            // for them.
            default:
                case Normal:
                case First_version:

           break;
        }

        // Setup the action bar.

      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_USE_LOGO);
        // setDisplayOptions with one argument replaces the whole option set, so this call
        // supersedes the logo flag set just above; only home and title stay in effect.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#75E4BE"));
        getSupportActionBar().setBackgroundDrawable(colorDrawable);

        // Set up the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Starting title, kept until onSectionAttached assigns a section name.
        mTitle = getTitle();


        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));
    }

    /**
     * Drawer positions start at 0 while section numbers start at 1, so position 0 becomes section
     * 1. The placeholder placed here triggers onSectionAttached when it attaches, which may swap
     * it out again.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, PlaceholderFragment.newInstance(position + 1))
                .commit();

    }

    /**
     * Called from PlaceholderFragment.onAttach with its section number. Each case sets the title
     * and icon; cases 2 to 12 also build a section fragment that takes the placeholder's place in
     * R.id.container. Section 1 and any number outside 1 to 12 leave fragment null, so the
     * placeholder stays shown; numbers outside the range also keep the previous title and icon.
     */
    public void onSectionAttached(int number) {


        Fragment fragment = null;
        switch (number) {
            case 1:
                mTitle = "Learn Nepalese";
                getSupportActionBar().setIcon(R.mipmap.ic_launcher);
                break;

            case 2:

                mTitle = "Greetings!";
               getSupportActionBar().setIcon(R.mipmap.greetings);
                fragment = new Greetings();
                break;
            case 3:
                mTitle = "Numbers";
               getSupportActionBar().setIcon(R.mipmap.numbers);
                fragment = new Numbers();
               break;
            case 4:
              mTitle = "Time and Date";
                getSupportActionBar().setIcon(R.mipmap.time_date);
                fragment = new TimeDate();
                break;
            case 5:
                mTitle = "People";
                getSupportActionBar().setIcon(R.mipmap.people);
                fragment = new People();
                break;
            case 6:
                mTitle = "Places";
                getSupportActionBar().setIcon(R.mipmap.places);
                fragment = new Places();
               break;
            case 7:
               mTitle = "Transportation";
               getSupportActionBar().setIcon(R.mipmap.transport);
                fragment = new Transportation();
                break;
            case 8:
                mTitle = "Shopping";
                getSupportActionBar().setIcon(R.mipmap.shopping);
                fragment = new Shopping();
                break;
            case 9:
                mTitle = "Animals";
                getSupportActionBar().setIcon(R.mipmap.animals);
                fragment = new Animals();
                break;
            case 10:
                mTitle = "Colors";
                getSupportActionBar().setIcon(R.mipmap.colors);
                fragment = new Colors();
                 break;
            case 11:
                mTitle = "Foods";
                getSupportActionBar().setIcon(R.mipmap.food);
                fragment = new Food();
                break;
            case 12:
               mTitle = "Quiz";
               getSupportActionBar().setIcon(R.mipmap.quiz);
               fragment = new Quiz();
             break;


        }
        if (fragment != null)
        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        }

    }

    /**
     * Applies mTitle, as last set by onSectionAttached, to the action bar; onCreateOptionsMenu
     * calls it after inflating the menu.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true after inflating shows the menu; while the drawer is open the superclass
        // handles it and the section title is not reapplied.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

         // Tour and profile start their activity without returning, so those items also reach the
         // superclass call at the end; settings returns true to mark the item handled.
         if (id == R.id.tour)
        {
            Intent tour = new Intent(this,Tour.class);
            startActivity(tour);

        }
        if (id == R.id.my_profile){

            Intent mProfile = new Intent(this,Profile.class);
            startActivity(mProfile);

        }


        if (id == R.id.action_settings) {
            Intent prefrences = new Intent(this,Preferences.class);
            startActivity(prefrences);


            return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Shows a fixed menu of nine topics; tapping row i puts nepaliNames[i] in the label
            // and plays the slide-in animation. nepaliNames, englishNames and icons are parallel
            // arrays, so index i in each must describe the same topic.
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
           final TextView textView = rootView.findViewById(R.id.section_label);
            ListView listView = rootView.findViewById(R.id.menulist);

           final String [] nepaliNames = new String[]{
                   "Abhivadan (Uh-bhee-vaa-dun)","Anka (Unca)",
                    "Samaye ani meetee","Janata","thhau","yaataayaat","janaawar","rang (rung)",
                    "khana"};
            String[] englishNames = new String[]{"Greetings",
            "Numbers","Time and Date","People","Places","Transportation","Animals","Colors","Food"};
            Integer[] icons = {R.mipmap.greetings,R.mipmap.numbers,R.mipmap.time_date,
            R.mipmap.people,R.mipmap.places,R.mipmap.transport,R.mipmap.animals,R.mipmap.colors,
            R.mipmap.food};

            // Only the English names and icons go to the adapter; the Nepali text is looked up by
            // position in the click listener.
            LNAdapter lnAdapter = new LNAdapter(getActivity(),englishNames,icons);
            listView.setAdapter(lnAdapter);


            //Animate the nepali texts from right to left
            final Animation textAnimation = AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_from_right);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


                    String nepaliText = nepaliNames[i];
                    textView.setText(nepaliText);
                    textView.startAnimation(textAnimation);

                }
            });


            return rootView;
        }

        /**
         * Reports the section number stored by newInstance to the host; the host must be a
         * MainActivity for the cast, and the fragment must come from newInstance so its arguments
         * hold the number.
         */
        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((MainActivity) activity).onSectionAttached(
                    getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

}
