/*
 * Screen that only shows the acitivity_mycredit layout on creation, with no further logic of its
 * own.
 */
package com.mivoto.readsport.ui.mypage.main.view;

import android.os.Bundle;

import com.mivoto.readsport.R;
import com.mivoto.readsport.common.BaseActivity;

public class CreditActivity extends BaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_mycredit);
    }
}
