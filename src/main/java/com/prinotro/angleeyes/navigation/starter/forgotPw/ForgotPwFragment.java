/*
 * Forgot-password screen that hosts a tabbed pager of input pages, collects the phone and email
 * those pages post on the default EventBus, and sends an OTP through ForgotPwPresenter. Tab 0
 * selects the phone and tab 1 the email, both in onClick and in openCreateNewPassword, so the two
 * must agree. It registers on the bus in onCreate and unregisters in onDestroy. When the presenter
 * reports a successful OTP response, it opens CreateNewPwActivity with the chosen contact.
 */
package com.prinotro.angleeyes.navigation.starter.forgotPw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.adapter.AuthPagerAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.model.PhoneChangedEvent;
import com.prinotro.angleeyes.model.TextValue;
import com.prinotro.angleeyes.navigation.starter.forgotPw.forgotPwOtp.CreateNewPwActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ForgotPwFragment extends BaseFragment implements View.OnClickListener, ForgotPwView {


    private Button btnForgotPw;
    private EventBus mEventBus;
    private ForgotPwPresenter mPresenter;
    /**
     * Filled only by the bus subscribers below; they start empty, not null, so the validators and
     * the card link never receive null.
     */
    private String mEmail = "";
    private String mPhone = "";
    private TabLayout forgotPwByTabLayout;
    private ViewPager forgotPwByPaper;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forgot_password;
    }


    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.lb_forgot_pw2));
    }

    @Override
    protected void initViews() {
        btnForgotPw = activity.findViewById(R.id.btnForgotPw);
        btnForgotPw.setOnClickListener(this::onClick);

        forgotPwByTabLayout = activity.findViewById(R.id.forgotPwByTabLayout);
        forgotPwByPaper = activity.findViewById(R.id.forgotPwByPaper);
        // Views are looked up on the activity, not on a fragment view, so they must already be in
        // the activity's hierarchy when initViews runs.
        final AuthPagerAdapter adapter = new AuthPagerAdapter(activity, activity.getSupportFragmentManager());
        forgotPwByPaper.setAdapter(adapter);

        forgotPwByPaper.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                forgotPwByPaper.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Links tabs to pager pages, so getSelectedTabPosition follows the page the user swipes
        // to.
        forgotPwByTabLayout.setupWithViewPager(forgotPwByPaper);
    }

    @Override
    public void openCreateNewPassword() {
        Bundle bundle = new Bundle();
        QuizCard card = new QuizCard();
        // The link is whichever contact was just sent: the phone for tab 0, the email otherwise.
        card.setLink(forgotPwByTabLayout.getSelectedTabPosition() == 0 ? mPhone
                : mEmail);
        card.setTitle("confirm");
        card.setSubtitle(activity.getString(R.string.tv_your_password));
        //give bundle data of quizCard
        bundle.putString("verifyOtpForgot", new Gson().toJson(card));

        // The card travels as JSON under the key verifyOtpForgot; the receiving activity must
        // parse it with the same key and QuizCard shape.
        Intent i = new Intent(activity, CreateNewPwActivity.class);
        i.putExtras(bundle);
        activity.startActivity(i);
    }

    @Override
    public void showOtpSendError() {
        showMessage(getString(R.string.tv_send_otp_error));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btnForgotPw: {
                // Network is checked first; then the selected tab decides which stored value is
                // validated and sent, and an invalid value stops with a message before any
                // request.
                if (activity.isNetworkConnected()) {
                    if (forgotPwByTabLayout.getSelectedTabPosition() == 0) {
                        if (!CommonUtils.isValidPhone(mPhone)) {
                            showMessage(getString(R.string.err_phone_number_invalid));
                            return;
                        }
                        mPresenter.sendOtp(mPhone);
                    } else if (forgotPwByTabLayout.getSelectedTabPosition() == 1) {

                        if (!CommonUtils.isValidEmail(mEmail)) {
                            showMessage(getString(R.string.err_email_invalid));
                            return;
                        }
                        mPresenter.sendOtp(mEmail);
                    } else {
                        showMessage(getString(R.string.tv_no_internet_message));
                    }
                } else {
                    showMessage(getString(R.string.tv_no_internet_message));
                }
            }
            break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ForgotPwPresenter(this);
        mEventBus = EventBus.getDefault();
        // Registration lasts until onDestroy, longer than the view, so page events keep updating
        // mPhone and mEmail across view recreation.
        mEventBus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        // Cancels any OTP request in flight so its callbacks never reach this destroyed fragment.
        mPresenter.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe
    public void OnSendEmailValueEvent(TextValue event) {
        // Empty text is ignored, so clearing the field leaves mEmail at its last non-empty value.
        if (event == null || TextUtils.isEmpty(event.value)) {
            return;
        }
        mEmail = event.getValue();
    }
    @Subscribe
    public void OnSendPhoneValueEvent(PhoneChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.phoneNumber)) {
            return;
        }

        // Leading zeros of the local number are dropped before the country code is prefixed
        if (event.phoneNumber.indexOf("0") == 0)
            mPhone = event.getCountryCode() + event.getPhoneNumber().replaceFirst("^0*", "");
        else
            mPhone = event.getCountryCode() + event.getPhoneNumber();
    }

    @Override
    public void onRequestFailed() {

    }
}
