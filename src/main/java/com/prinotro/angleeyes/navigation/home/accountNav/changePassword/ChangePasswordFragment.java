package com.prinotro.angleeyes.navigation.home.accountNav.changePassword;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.response.User;
import com.google.android.material.textfield.TextInputEditText;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, ChangePasswordView {

    private AppCompatButton btnChangePw;
    private TextInputEditText edtOldPw, edtNewPw, edtConfirmNewPw;

    private ChangePasswordPresenter mPresenter;
    private Subscription mSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_change_pw));
    }

    @Override
    protected void initViews() {
        btnChangePw = activity.findViewById(R.id.btnChangePw);
        edtOldPw = activity.findViewById(R.id.edtOldPw);
        edtNewPw = activity.findViewById(R.id.edtNewPw);
        edtConfirmNewPw = activity.findViewById(R.id.edtConfirmNewPw);

        btnChangePw.setOnClickListener(this);

        Observable<Boolean> oldPwChange = TextObservables.textChanges(edtOldPw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(text -> {
                    ValidationResult<String> result = CommonUtils.validatePassword(text);
                    edtOldPw.setTextColor(result.isValid()
                            ? activity.getResources().getColor(R.color.black)
                            : activity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                });

        Observable<Boolean> newPwChanges = TextObservables.textChanges(edtNewPw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(text -> {
                    ValidationResult<String> result = CommonUtils.validatePassword(text);
                    edtNewPw.setTextColor(result.isValid()
                            ? activity.getResources().getColor(R.color.black)
                            : activity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                });

        Observable<Boolean> cfPwChanges = TextObservables.textChanges(edtConfirmNewPw)
                .debounce(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(text -> {
                    ValidationResult<String> result = CommonUtils.validatePassword(text);
                    edtConfirmNewPw.setTextColor(result.isValid()
                            ? activity.getResources().getColor(R.color.black)
                            : activity.getResources().getColor(R.color.color_red));
                    return result.isValid();
                });

        btnChangePw.setEnabled(false);
        btnChangePw.setAlpha(0.6f);

        mSubscription = Observable.combineLatest(oldPwChange, newPwChanges, cfPwChanges, (oldCheck, newCheck, cfCheck) ->
                oldCheck && newCheck && cfCheck ? true : false).subscribe(enabled -> {
            btnChangePw.setEnabled(enabled);
            btnChangePw.setAlpha(enabled ? 1f : 0.6f);
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btnChangePw:
                    if (activity.isNetworkConnected()) {
                        if (edtNewPw.getText().toString().equals(edtConfirmNewPw.getText().toString())) {
                            mPresenter.changePassword(edtOldPw.getText().toString(), edtNewPw.getText().toString());
                        } else
                            showMessage(getString(R.string.tv_pw_not_match));
                    } else
                        showMessage(getString(R.string.tv_no_internet_message));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ChangePasswordPresenter(activity, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onError(String message) {
        showMessage(message);
    }

    @Override
    public void showChangeFailed() {
        showMessage(getString(R.string.tv_change_pw_failed));
    }

    @Override
    public void onPasswordChanged(User user) {
        user.setPassword(edtNewPw.getText().toString());
        AppPreferences.setAccount(user);
        showMessage(getString(R.string.tv_change_pw_success));
    }

    @Override
    public void showDataError() {
        showMessage(getString(R.string.tv_data_error));
    }

}
