package presenter;

/** A presenter holding its view while the screen is attached. */
public class BasePresenterImpl<V extends BaseView> implements BasePresenter {
    protected V view;

    /** Takes the screen itself, which implements the presenter's view type. */
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        this.view = (V) view;
    }

    public void detachView() {
        view = null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
