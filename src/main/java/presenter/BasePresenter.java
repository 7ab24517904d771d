package presenter;

/** A presenter that follows its screen's lifecycle. */
public interface BasePresenter {
    void onCreate();

    void onResume();

    void onPause();

    void onDestroy();
}
