/*
 * Base activity that applies the language saved under MainActivity.KEY_LANGUAGE to its resources,
 * then runs the platform onCreate.
 */
package com.quaralio.kh_cooking_video;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaralio.kh_cooking_video.ui.MainActivity;
import com.quaralio.kh_cooking_video.utils.SharedPrefUtils;

/**
 * Applies the saved language before any view is inflated, so the choice survives a restart.
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String language = SharedPrefUtils.getString(this, MainActivity.KEY_LANGUAGE);
        // A missing or blank saved value leaves the default resources in place.
        if (language != null && language.trim().length() > 0) {
            MainActivity.updateResources(language, this);
        }
        super.onCreate(savedInstanceState);
    }
}
