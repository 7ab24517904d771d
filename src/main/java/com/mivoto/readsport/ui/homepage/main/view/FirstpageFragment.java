package com.mivoto.readsport.ui.homepage.main.view;

/** MainActivity's first tab in watch mode: the home with the chosen health pages. */
public class FirstpageFragment extends HomepageFragment {
}
