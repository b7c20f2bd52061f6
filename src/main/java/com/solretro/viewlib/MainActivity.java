/*
 * Entry activity that only runs the default AppCompat creation and sets no content view.
 */
package com.solretro.viewlib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
