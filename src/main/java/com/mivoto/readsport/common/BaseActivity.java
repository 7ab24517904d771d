package com.mivoto.readsport.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that have no presenter (see TBaseActivity for those that do).
 */
public class BaseActivity extends AppCompatActivity {
}
