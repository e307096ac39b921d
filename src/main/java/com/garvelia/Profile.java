/*
 * Fills the name field and the score line from the default SharedPreferences when the screen is
 * created, then wires the save button to write the name back. The score is only read and shown
 * here; the quiz fragment is what raises it.
 */
package com.garvelia;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The learner's saved "name" and "quiz_score". Save stores the trimmed name; an empty one is
 * refused and nothing is stored.
 */
public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        EditText nameText = findViewById(R.id.name);
        TextView scoreText = findViewById(R.id.score);
        Button saveButton = findViewById(R.id.save);

        // A learner who never saved sees an empty field, and a score that was never written shows
        // as "Quiz score: 0".
        nameText.setText(sharedPreferences.getString("name", ""));
        scoreText.setText("Quiz score: " + sharedPreferences.getInt("quiz_score", 0));
        saveButton.setOnClickListener(view -> {
            String name = nameText.getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(this, "Please enter your name", Toast.LENGTH_SHORT).show();
                return;
            }
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // Profile opened right afterwards already reads the new name.
            sharedPreferences.edit().putString("name", name).apply();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        });
    }
}
