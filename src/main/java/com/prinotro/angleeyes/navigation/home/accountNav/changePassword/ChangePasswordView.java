package com.prinotro.angleeyes.navigation.home.accountNav.changePassword;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.User;

public interface ChangePasswordView extends BaseView {

    void showChangeFailed();

    void onError(String message);

    void onPasswordChanged(User user);

    void showDataError();

}
