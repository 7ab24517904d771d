/*
 * Declares the login view contract: show messages, errors and loading by type, hide loading, fill
 * in an account, and auto-login.
 */
package com.mivoto.readsport.ui.mvp.login;

import presenter.BaseView;

public class LoginContract {
    interface View extends BaseView {

        void showMessage(String message);

        void showError(String errorMsg);

        void showLoading(String type);

        void hideLoading();

        void fillAccount(String account);

        void autoLogin();
    }

}
