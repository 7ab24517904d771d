package com.mivoto.readsport.ui.homepage.step;

/** The calorie statistics as opened from the home page's calorie figure, from today. */
public class CaloriesAnalyseActivity extends CaloStaticActivity {
}
