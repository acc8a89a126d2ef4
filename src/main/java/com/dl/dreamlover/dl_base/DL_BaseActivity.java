/*
 * Base class for the app's screens, with a short-toast helper and a helper that starts another
 * activity from its class alone, with no extras.
 */
package com.dl.dreamlover.dl_base;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class DL_BaseActivity extends AppCompatActivity {
    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void startActivity(Class<?> activity) {
        startActivity(new Intent(this, activity));
    }
}
