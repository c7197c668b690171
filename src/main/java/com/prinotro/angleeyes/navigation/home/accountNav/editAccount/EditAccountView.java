/*
 * Callbacks EditAccountPresenter uses to report profile update and avatar upload results, plus a
 * general data error for failed or unreadable replies.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.editAccount;

import com.prinotro.angleeyes.base.BaseView;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.User;

public interface EditAccountView extends BaseView {

    void onDataError();

    void onAvatarUploaded(FileInfo fileInfo);

    void onUpdateAvatarFailed();

    void onUpdateSuccess(User user);

    void onUpdateFailed(String message);
}
