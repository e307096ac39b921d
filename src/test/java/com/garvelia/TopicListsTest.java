/*
 * Robolectric tests of the topic screens and the bundled database. Before each test, a media-info
 * provider is installed that appends every MediaPlayer data source to played. The clips can then
 * be checked against DataSource values built from the same asset files. Autoplay is switched
 * through the default preferences before or between taps. The database test checks that the first
 * open creates the copy and that a later open reuses it rather than copying again.
 */
package com.garvelia;

import static com.garvelia.MainActivityTest.openSection;
import static com.garvelia.MainActivityTest.rowText;
import static com.garvelia.MainActivityTest.rows;
import static com.garvelia.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicListsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void recordPlayedClips() {
        // The provider is consulted for each data source given to a MediaPlayer; answering with a
        // default MediaInfo lets the player go on.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
    }

    private DataSource clip(String name) throws IOException {
        // Built the same way from the asset's file descriptor, so it can be compared with the
        // recorded sources.
        return DataSource.toDataSource(context.getAssets().openFd(name));
    }

    private void setAutoplay(boolean on) {
        // commit makes the change visible before the next tap reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("autoplay", on).commit();
    }

    @Test
    public void tapShowsNepaliAndPlaysClipUnlessAutoplayIsOff() throws IOException {
        Fragment greetings = openSection(start(), 1);
        ListView list = rows(greetings);
        List<String> english = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            english.add(rowText(list, i));
        }
        // The rows follow the greetings table. Position 1 is "Thank you", whose clip is "Thank
        // you.m4a".
        assertEquals(Arrays.asList("Hello", "Thank you", "How are you", "See you again"), english);
        TextView nepali = greetings.getView().findViewById(R.id.textPeople);

        list.performItemClick(null, 1, 1);
        assertEquals("Dhanyabad (Dhun-yuh-baad)", nepali.getText().toString());
        // With autoplay at its default, the tap plays exactly one clip.
        assertEquals(Arrays.asList(clip("Thank you.m4a")), played);

        setAutoplay(false);
        list.performItemClick(null, 0, 0);
        assertEquals("Namaste (Nuh-mus-tay)", nepali.getText().toString());
        // Still one entry: with autoplay off, the tap shows the Nepali text but plays nothing.
        assertEquals(1, played.size());
    }

    @Test
    public void animalsSpeakerReplaysTheShownRowAndNothingWhenNoneIsShown() throws IOException {
        // Autoplay is off, so a row tap plays nothing and any clip must come from the speaker
        // button.
        setAutoplay(false);
        Fragment animals = openSection(start(), 8);
        View speaker = animals.getView().findViewById(R.id.imageButton);
        speaker.performClick();
        // Before any row is tapped there is nothing to replay.
        assertTrue(played.isEmpty());

        rows(animals).performItemClick(null, 2, 2);
        speaker.performClick();
        // Row 2 of the animals list is the cow, so its clip is the one replayed.
        assertEquals(Arrays.asList(clip("Cow.m4a")), played);
    }

    @Test
    public void everyTopicOpensFromTheDrawerWithItsRowsAndBanner() {
        MainActivity activity = start();
        String[][] topics = {{"Greetings!", "Hello"}, {"Numbers", "One"},
                {"Time and Date", "Today"}, {"People", "Mother"}, {"Places", "School"},
                {"Transportation", "Bus"}, {"Shopping", "Price"}, {"Animals", "Dog"},
                {"Colors", "Red"}, {"Foods", "Rice"}};
        // Drawer positions 1 to 10 map to topics[0] to topics[9]; position 11, the quiz, is left
        // out.
        for (int position = 1; position <= topics.length; position++) {
            Fragment topic = openSection(activity, position);
            String[] expected = topics[position - 1];
            assertEquals(expected[0], activity.getSupportActionBar().getTitle());
            assertEquals(4, rows(topic).getAdapter().getCount());
            assertEquals(expected[1], rowText(rows(topic), 0));
            AdView banner = topic.getView().findViewById(R.id.banner_adview);
            // The banner's text is "Ad" only after loadAd has run, so this checks that each topic
            // loaded its banner.
            assertEquals("Ad", banner.getText().toString());
        }
    }

    @Test
    public void databaseIsCopiedOnFirstOpenAndReusedAfter() {
        File copy = context.getDatabasePath(Greetings.DB_NAME);
        // Each test starts with fresh app data, so the copy must not exist yet.
        assertFalse(copy.exists());
        SQLiteDatabase first = new DatabaseHelper(context, Greetings.DB_NAME).opendatabase();
        assertEquals(4, DatabaseUtils.queryNumEntries(first, "food"));
        // Deleting a row marks this copy. A second open that copied again would count 4 rows
        // instead of 3.
        first.delete("food", "_id = ?", new String[]{"4"});
        first.close();

        SQLiteDatabase again = new DatabaseHelper(context, Greetings.DB_NAME).opendatabase();
        assertEquals(3, DatabaseUtils.queryNumEntries(again, "food"));
        again.close();
    }
}
