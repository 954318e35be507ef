package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Stand-in for the QR scanner's CaptureActivity (the app's own zxing fork, not served; no camera here).
 * The person types the scanned text into the field (android:edit) and taps the button (android:button1);
 * the text comes back as RESULT_OK with extra "SCAN_RESULT", as the app's callers read it.
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setId(android.R.id.edit);
        text.setHint("Scanned code");
        root.addView(text);
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text.getText().toString()));
            finish();
        });
        root.addView(done);
        setContentView(root);
    }
}
