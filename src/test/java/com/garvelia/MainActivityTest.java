/*
 * Robolectric tests of the main screen, and static helpers that the other test classes import.
 * start builds MainActivity up to visible and drains the main looper. openSection drives the
 * navigation drawer open, taps a section and returns the fragment that then fills the container.
 * menu returns the Intent that a menu item started. rows and rowText read list rows through the
 * adapter's getView, so they do not depend on the ListView having laid its rows out.
 */
package com.garvelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each call builds a new activity, while the preferences persist within one test;
     * tourOpensOnFirstLaunchOnly relies on this.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the drawer as a user would, taps its row and lets the drawer close. */
    static Fragment openSection(MainActivity activity, int position) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        // Asserting that the drawer is open makes a failed slide fail here, rather than later as a
        // wrong fragment.
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView sections = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer).getView();
        // The view is null, so the drawer's click listener works from the position alone; the same
        // number is passed as the id.
        sections.performItemClick(null, position, position);
        settle(drawer);
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START));
        // settle has already idled the looper, so the fragment transaction started by the section
        // callback has run by this lookup.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Robolectric draws no frames, and a drawer moves only as it is drawn: step it 60 frames. */
    private static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms come to 960 ms of animation time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the drawer's scroll by one step for the time just passed.
            drawer.computeScroll();
        }
    }

    /** Taps a menu item and returns the activity that it starts. */
    static Intent menu(MainActivity activity, int item) {
        // Clearing first makes the result the activity this click started, not one queued earlier,
        // such as the tour started on a first launch.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).clickMenuItem(item);
        return shadowOf(activity).getNextStartedActivity();
    }

    static ListView rows(Fragment fragment) {
        return fragment.getView().findViewById(R.id.peopleList);
    }

    static String rowText(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row, and the cast requires that row
        // to be a TextView itself.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void opensTitledWithNineTopics() {
        MainActivity activity = start();
        assertEquals("Learn Nepalese", activity.getSupportActionBar().getTitle());
        View actionBar = activity.findViewById(R.id.action_bar_container);
        // The action bar container's background is read by reflection from its field mBackground;
        // the expected color has alpha FF, so it is opaque.
        ColorDrawable background = ReflectionHelpers.getField(actionBar, "mBackground");
        assertEquals(0xFF75E4BE, background.getColor());
        ListView topics = activity.findViewById(R.id.menulist);
        // The home list has nine rows, unlike the drawer's twelve sections; index 8 is its last
        // row.
        assertEquals(9, topics.getAdapter().getCount());
        View row = topics.getAdapter().getView(8, null, topics);
        assertEquals("Food", ((TextView) row.findViewById(R.id.menu)).getText().toString());
    }

    @Test
    public void tappingHomeRowSlidesInItsNepaliName() {
        MainActivity activity = start();
        ListView topics = activity.findViewById(R.id.menulist);
        topics.performItemClick(null, 6, 6);
        TextView label = activity.findViewById(R.id.section_label);
        assertEquals("janaawar", label.getText().toString());
        assertNotNull(label.getAnimation());
    }

    @Test
    public void tourOpensOnFirstLaunchOnly() {
        // The first start on fresh preferences opens Tour. The second start, in the same test,
        // finds the launch recorded and starts nothing.
        Intent first = shadowOf(start()).getNextStartedActivity();
        assertEquals(Tour.class.getName(), first.getComponent().getClassName());
        assertNull(shadowOf(start()).getNextStartedActivity());
    }

    @Test
    public void appstartRules() {
        MainActivity activity = start();
        // As asserted, -1 as the second argument means a first launch. A second argument below the
        // first means a new version, and one equal to or above the first means a normal start.
        assertEquals(MainActivity.Appstart.First_Time, activity.checkAppstart(12, -1));
        assertEquals(MainActivity.Appstart.First_version, activity.checkAppstart(12, 11));
        assertEquals(MainActivity.Appstart.Normal, activity.checkAppstart(11, 12));
        assertEquals(MainActivity.Appstart.Normal, activity.checkAppstart(12, 12));
    }

    @Test
    public void menuTourHasFivePagesAndDoneClosesIt() {
        // Robolectric only records started activities, so the recorded Intent is used to build the
        // Tour directly.
        Tour tour = Robolectric.buildActivity(Tour.class, menu(start(), R.id.tour)).setup().get();
        ViewPager pager = tour.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        CircleIndicator indicator = tour.findViewById(R.id.circleIndicator);
        // The indicator has one child per pager page, so its count matches the adapter's 5.
        assertEquals(5, indicator.getChildCount());
        Button done = tour.findViewById(R.id.done);
        done.performClick();
        assertTrue(tour.isFinishing());
    }

    @Test
    public void drawerRowShowsItsSectionTitleAndScreen() {
        MainActivity activity = start();
        // Position 2 is Numbers in the drawer's order. Reopening position 0 afterwards brings back
        // the placeholder and the app title.
        Fragment fragment = openSection(activity, 2);
        assertTrue(fragment instanceof Numbers);
        assertEquals("Numbers", activity.getSupportActionBar().getTitle());
        assertEquals("One", rowText(rows(fragment), 0));
        fragment = openSection(activity, 0);
        assertTrue(fragment instanceof MainActivity.PlaceholderFragment);
        assertEquals("Learn Nepalese", activity.getSupportActionBar().getTitle());
    }
}
