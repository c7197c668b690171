/*
 * Shows the signed-in account's profile, all read from AppPreferences.getAccount(): a header with
 * name, avatar and a verified or unverified shield, plus a list of full name, email, phone and
 * role. initViews first finds the views and fills the list in setupViews, then fills the header in
 * updateUserInfo, which needs the views setupViews found. The edit-info, change-password and
 * logout views all route clicks to onClick, which opens the matching screen or a logout
 * confirmation. Confirming logout clears the user data and restarts at TopActivity in a fresh
 * task.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.infomation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.adapter.InformationAdapter;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.InformationItem;
import com.prinotro.angleeyes.dialog.ErrorDialogFragment;
import com.prinotro.angleeyes.glidemodule.FragmentGlide;
import com.prinotro.angleeyes.navigation.TopActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.changePassword.ChangePasswordActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.editAccount.EditInformationActivity;

import java.util.ArrayList;

public class InformationFragment extends BaseFragment implements View.OnClickListener {
    private AppCompatButton btnLogout;
    private ImageView imgAvatar, imgVerify;
    private RecyclerView reInfomation;
    private InformationAdapter infomationAdapter;
    private TextView tvFullName;
    private TextView tvEditinfo;
    private TextView tvChangePw;
    /**
     * Rows shown by the adapter; setupViews appends to it without clearing, so each extra call
     * would add the four rows again.
     */
    private ArrayList<InformationItem> mInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_information;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_infomation));
    }

    @Override
    protected void initViews() {
        setupViews();
        updateUserInfo();

    }

    void setupViews() {
        btnLogout = activity.findViewById(R.id.btnLogout);
        imgAvatar = activity.findViewById(R.id.imgAvatar);
        imgVerify = activity.findViewById(R.id.imgVerify);
        // Rows go in as name, email, phone, role, with values passed as stored, so an empty value
        // shows empty here, unlike the header name, which falls back to a placeholder.
        mInfoList.add(new InformationItem(R.drawable.ic_account, getString(R.string.tv_full_name), AppPreferences.getAccount().getFullName()));
        mInfoList.add(new InformationItem(R.drawable.ic_email, getString(R.string.tv_email), AppPreferences.getAccount().getEmail()));
        mInfoList.add(new InformationItem(R.drawable.ic_phone_purple, getString(R.string.phone), AppPreferences.getAccount().getPhone()));
        mInfoList.add(new InformationItem(R.drawable.ic_role, getString(R.string.tv_role_member), AppPreferences.getAccount().getRole()));
        reInfomation = activity.findViewById(R.id.reInfomation);
        infomationAdapter = new InformationAdapter(activity);
        infomationAdapter.setList(mInfoList);
        // The listener body is empty, so tapping a row does nothing.
        infomationAdapter.setOnItemClickListener((data, position) -> {
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        reInfomation.setLayoutManager(linearLayoutManager);
        reInfomation.setAdapter(infomationAdapter);
        tvFullName = activity.findViewById(R.id.tvFullName);
        tvEditinfo = activity.findViewById(R.id.tvEditinfo);
        tvChangePw = activity.findViewById(R.id.tvChangePw);
        // All three views share onClick, which tells them apart by view id.
        tvEditinfo.setOnClickListener(this::onClick);
        tvChangePw.setOnClickListener(this::onClick);
        btnLogout.setOnClickListener(this::onClick);
    }

    /**
     * Builds the logout confirmation, passing title, message and button labels through bundle keys
     * the dialog reads; only the positive button acts.
     */
    void showLogoutDialog() {
        ErrorDialogFragment confirmDialogFragment = new ErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("cAlertDialogFragment.TITLE", getString(R.string.tv_are_you_want_logout));
        args.putString("cAlertDialogFragment.MSG", getString(R.string.tv_delete_all_data));
        args.putString("cAlertDialogFragment.POSITIVE", getString(R.string.OK));
        args.putString("cAlertDialogFragment.NEGATIVE", getString(R.string.cancel));
        args.putBoolean("cAlertDialogFragment.CANCELLABLE", true);
        confirmDialogFragment.setArguments(args);
        confirmDialogFragment.setCenterTextMessage();
        confirmDialogFragment.setCallback(new ErrorDialogFragment.ErrorCallback() {
            @Override
            public void onNegative() {

            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onPositive() {
                    // User data is cleared before TopActivity starts, so the new screen starts
                    // with no stored account.
                    activity.clearUserData();
                    Intent intent = new Intent(activity, TopActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the current task, so back cannot return to
                    // signed-in screens.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
            }
        });
        confirmDialogFragment.setCancelable(false);
        confirmDialogFragment.show(activity.getSupportFragmentManager(), ErrorDialogFragment.Constants.TAG);
    }

    /**
     * Header values are read fresh from AppPreferences, so calling this again shows the latest
     * stored account.
     */
    void updateUserInfo() {
        // TextUtils.isEmpty is true for both null and "", so either shows the unknown-name string.
        if (!TextUtils.isEmpty(AppPreferences.getAccount().getFullName())) {
            tvFullName.setText(AppPreferences.getAccount().getFullName());
        } else {
            tvFullName.setText(getString(R.string.tv_unknow));
        }
        // With no avatar set, imgAvatar keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(AppPreferences.getAccount().getAvatar())) {
            FragmentGlide.with(activity).load(AppPreferences.getAccount().getAvatar()).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
        }
        // Either verified channel is enough: email unverified but phone verified still loads the
        // verified shield; only both unverified gives the unverified one.
        FragmentGlide.with(activity).load(AppPreferences.getAccount().isEmailVerified() || AppPreferences.getAccount().isPhoneVerified() ? R.drawable.ic_verify_shield : R.drawable.ic_unverify_shield).apply(RequestOptions.circleCropTransform()).into(imgVerify);
    }


    @Override
    public void onClick(View v) {
        // A null view is ignored.
        if(v != null){
            switch (v.getId()){
                case R.id.btnLogout:
                    showLogoutDialog();
                    break;
                case R.id.tvEditinfo:
                    activity.startActivity(new Intent(activity, EditInformationActivity.class));
                    break;
                case R.id.tvChangePw:
                    // accounts signed in through Google or Facebook have no password to change
                    if (TextUtils.isEmpty(AppPreferences.getAccount().getPassword())) {
                        showMessage(getString(R.string.tv_login_by_google_or_facebook_dont_support_change_pw));
                        // Leaving the switch here stops the change-password screen from opening
                        // after the message.
                        break;
                    }
                    activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                    break;

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returning false leaves editor actions unhandled.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    /**
     * Title and initViews(view) run on every view creation; the full initViews() runs only while
     * firstLoad is true.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // the views are only set up the first time the fragment is shown
        if (firstLoad) {
            activity.getContainerId();
            loadData();
            initViews();
            // Clearing the flag keeps a later onViewCreated from running setupViews and adding the
            // four rows to mInfoList again.
            firstLoad = false;
        }
    }
}
