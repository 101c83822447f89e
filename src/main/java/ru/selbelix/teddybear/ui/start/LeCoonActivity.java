/*
 * Shows a one-button screen; tapping the button opens StartActivity and finishes this one, so
 * going back does not return here.
 */
package ru.selbelix.teddybear.ui.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import ru.selbelix.teddybear.R;

public class LeCoonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_coon);
        MaterialButton buttonLeCoon = findViewById(R.id.buttonLeCoon);
        buttonLeCoon.setOnClickListener(this::start);

    }

    private void start(View view) {
        Intent intent = new Intent(this, StartActivity.class);
        startActivity(intent);
        // Removes this screen from the back stack once StartActivity is launched.
        finish();
    }
}
