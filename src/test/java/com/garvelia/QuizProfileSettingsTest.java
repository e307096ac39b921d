/*
 * Robolectric tests of the quiz, the profile screen and the settings screen, driven through
 * MainActivityTest's helpers. The quiz test does not know the answer in advance. Instead,
 * englishOf looks up the shown Nepali text in the same database file the quiz reads, and choice
 * picks a row that does or does not match it. The tests read and write the default
 * SharedPreferences, which Robolectric starts empty for each test, so quiz_score begins at 0.
 */
package com.garvelia;

import static com.garvelia.MainActivityTest.menu;
import static com.garvelia.MainActivityTest.openSection;
import static com.garvelia.MainActivityTest.rowText;
import static com.garvelia.MainActivityTest.rows;
import static com.garvelia.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuizProfileSettingsTest {
    /**
     * These are the same default preferences the app writes, so the test sees quiz_score and name
     * exactly as stored.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** The English of the shown Nepali text, read from the app's copy of the database. */
    private static String englishOf(String nepali) {
        // Opens the app's database file by path, read-only. The quiz test calls this after the
        // Quiz fragment has opened that file.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath(Quiz.DB_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Tables are searched in TABLES order and the first match wins. If the same Nepali text
        // appears in two tables, the earlier table's English is returned.
        for (String table : Quiz.TABLES) {
            try (Cursor cursor = database.query(table, new String[]{"english"}, "nepali = ?",
                    new String[]{nepali}, null, null, null)) {
                if (cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            }
        }
        throw new AssertionError("not in the database: " + nepali);
    }

    /**
     * With right true this returns the first row whose text equals english; with right false it
     * returns the first row that differs. For rows [Red, Dog, Rice, Bus] and english "Dog", true
     * gives 1 and false gives 0.
     */
    private static int choice(ListView choices, String english, boolean right) {
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (rowText(choices, i).equals(english) == right) {
                return i;
            }
        }
        throw new AssertionError("no such choice");
    }

    @Test
    public void quizScoresTheRightAnswerAndKeepsTheQuestionOnAWrongOne() {
        MainActivity activity = start();
        Fragment quiz = openSection(activity, 11);
        assertEquals("Quiz", activity.getSupportActionBar().getTitle());
        TextView question = quiz.getView().findViewById(R.id.textPeople);
        ListView choices = rows(quiz);
        String first = question.getText().toString();
        // Four choices means the chosen table has at least four rows.
        assertEquals(4, choices.getAdapter().getCount());

        // A wrong tap must leave the question and the score unchanged and show "Try again".
        int wrong = choice(choices, englishOf(first), false);
        choices.performItemClick(null, wrong, wrong);
        assertEquals("Try again", ShadowToast.getTextOfLatestToast());
        assertEquals(first, question.getText().toString());
        assertEquals(0, preferences.getInt("quiz_score", 0));

        // A new question may repeat the last one by chance: answer until it differs.
        int score = 0;
        do {
            int right = choice(choices, englishOf(question.getText().toString()), true);
            choices.performItemClick(null, right, right);
            assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
            // Because of the pre-increment, after the nth right answer the stored score must be n.
            assertEquals(++score, preferences.getInt("quiz_score", 0));
        } while (first.equals(question.getText().toString()) && score < 10);
        assertNotEquals(first, question.getText().toString());
    }

    @Test
    public void profileShowsTheSavedNameWithTheScoreAndRefusesAnEmptyOne() {
        // commit writes synchronously, so the Profile created below reads 3.
        preferences.edit().putInt("quiz_score", 3).commit();
        Intent intent = menu(start(), R.id.my_profile);
        Profile profile = Robolectric.buildActivity(Profile.class, intent).setup().get();
        EditText name = profile.findViewById(R.id.name);

        // A name of only spaces trims to empty, so saving is refused and no "name" key is written.
        name.setText("   ");
        profile.findViewById(R.id.save).performClick();
        assertEquals("Please enter your name", ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.contains("name"));

        name.setText(" Sita ");
        profile.findViewById(R.id.save).performClick();
        // A second Profile built from the same Intent reloads from preferences, so it shows the
        // trimmed name "Sita" and a score line ending in 3.
        Profile reopened = Robolectric.buildActivity(Profile.class, intent).setup().get();
        assertEquals("Sita", ((EditText) reopened.findViewById(R.id.name)).getText().toString());
        assertTrue(((TextView) reopened.findViewById(R.id.score)).getText().toString().endsWith("3"));
    }

    @Test
    public void settingsHoldBothAndAnotherFontSizeChangesTopicRows() {
        MainActivity activity = start();
        Preferences settings = Robolectric.buildActivity(Preferences.class,
                menu(activity, R.id.action_settings)).setup().get();
        // No value is stored yet, so these are the defaults from the preferences resource.
        assertTrue(((CheckBoxPreference) settings.findPreference("autoplay")).isChecked());
        ListPreference fontsize = (ListPreference) settings.findPreference("fontsize");
        assertEquals("25", fontsize.getValue());

        // Position 10 is Foods. Row 0 is rebuilt by getView before and after the change, so each
        // read picks up the current font size.
        ListView rows = rows(openSection(activity, 10));
        float before = ((TextView) rows.getAdapter().getView(0, null, rows)).getTextSize();
        // Index 3 is expected to hold the value 35, so the text size should scale by 35/25 = 1.4;
        // for example, 50 px becomes 70 px.
        fontsize.setValueIndex(3);
        float after = ((TextView) rows.getAdapter().getView(0, null, rows)).getTextSize();
        assertEquals(before * 35 / 25, after, 0.01);
    }
}
