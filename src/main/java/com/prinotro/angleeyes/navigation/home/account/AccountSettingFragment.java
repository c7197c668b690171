/*
 * Builds the account settings screen: a header card with the saved account's avatar, name and
 * verification shield, a six-row settings list and a two-row investment list, each row opening its
 * own activity. initViews must call initSettingList before bindUserInfo, because the first assigns
 * imgAvatar and imgVerify and the second loads images into them. All views are found through the
 * host activity. onViewCreated runs initViews only while the base flag firstLoad is still true,
 * and wraps it in the loading indicator.
 */
package com.prinotro.angleeyes.navigation.home.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseFragment;
import com.bumptech.glide.request.RequestOptions;
import com.prinotro.angleeyes.adapter.SettingAdapter;
import com.prinotro.angleeyes.adapter.BaseRecyclerAdapter;
import com.prinotro.angleeyes.glidemodule.FragmentGlide;
import com.prinotro.angleeyes.navigation.home.account.membership.detail.DeviceAdminActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.aboutUs.AboutUsActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.dataSync.DataSyncActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.dgroup.investmentList.InvestmentListActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.helpAndContact.HelpAndContactActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.infomation.InformationActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.language.LanguageActivity;
import com.prinotro.angleeyes.navigation.home.accountNav.permission.PermissionActivity;
import com.prinotro.angleeyes.navigation.home.investmentPackage.InvestmentPackageActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class AccountSettingFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener, View.OnClickListener {

    /**
     * Row titles for reAccountSetting. initSettingList appends to this list without clearing it,
     * so every extra run would add six more rows.
     */
    private ArrayList<String> mSettingList = new ArrayList<>();
    private SettingAdapter mAdapter;
    /**
     * Adapter for the two DGroup rows. Its click handler picks the target activity by position
     * alone.
     */
    private SettingAdapter mDgroupAccountAdapter;
    private RecyclerView reAccountSetting;
    private RecyclerView reInvestment;
    private ImageView imgAvatar, imgVerify;
    private CardView cardInfo;
    private TextView tvFullName;

    public AccountSettingFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_setting;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.title_account_setting));
    }

    @Override
    protected void initViews() {
        initSettingList();
        bindUserInfo();
    }

    /**
     * Fills the header from AppPreferences.getAccount() and does nothing when no account is saved.
     * The avatar is loaded circle-cropped only when its URL is non-empty, so an empty one leaves
     * whatever image the layout already shows.
     */
    void bindUserInfo() {
        if(AppPreferences.getAccount() != null) {
            if(!TextUtils.isEmpty(AppPreferences.getAccount().getAvatar())) {
                FragmentGlide.with(activity).load(AppPreferences.getAccount().getAvatar())
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgAvatar);
            }
            // The name falls back in order: full name, then nickname, then display name. If all
            // three are empty, the text view keeps its layout text. For example, an account with
            // an empty full name and a set nickname shows the nickname, even when a display name
            // also exists.
            tvFullName = activity.findViewById(R.id.tvFullName);
            if(!TextUtils.isEmpty(AppPreferences.getAccount().getFullName())) {
                tvFullName.setText(AppPreferences.getAccount().getFullName());
            } else if(!TextUtils.isEmpty(AppPreferences.getAccount().getNickname())) {
                tvFullName.setText(AppPreferences.getAccount().getNickname());
            } else if(!TextUtils.isEmpty(AppPreferences.getAccount().getDisplayName())) {
                tvFullName.setText(AppPreferences.getAccount().getDisplayName());
            }

            // The unverified shield is chosen only when both phone and ID are unverified, so
            // either check alone earns the verified shield. For example, phone verified and ID not
            // verified gives ic_verify_shield.
            FragmentGlide.with(activity).load(!AppPreferences.getAccount().isPhoneVerified() && !AppPreferences.getAccount().isIdVerified() ? R.drawable.ic_unverify_shield : R.drawable.ic_verify_shield)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgVerify);

        }
    }

    /**
     * Looks up the header views, wires the card click to onClick, then builds both lists. It must
     * run before bindUserInfo, because it is what assigns imgAvatar and imgVerify.
     */
    void initSettingList() {
        imgVerify = activity.findViewById(R.id.imgVerify);
        cardInfo = activity.findViewById(R.id.cardInfo);
        cardInfo.setOnClickListener(this);

        imgAvatar = activity.findViewById(R.id.imgAvatar);


        // The order of these rows fixes the positions used in onItemClick: 0 language, 1 help and
        // contact, 2 about us, 3 permissions, 4 data sync, 5 membership.
        mSettingList.add(getString(R.string.tv_language));
        mSettingList.add(getString(R.string.tv_help_and_contact));
        mSettingList.add(getString(R.string.tv_about_us));
        mSettingList.add(getString(R.string.tv_permission));
        mSettingList.add(getString(R.string.tv_data_sync));
        mSettingList.add(getString(R.string.tv_membership));

        reAccountSetting = activity.findViewById(R.id.reAccountSetting);
        // Each call adds one more divider decoration, which is another reason this method must not
        // run twice on the same view.
        reAccountSetting.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        mAdapter = new SettingAdapter(activity);
        mAdapter.setList(mSettingList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        reAccountSetting.setLayoutManager(layoutManager);
        reAccountSetting.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        // The DGroup rows: 0 the investment packages, 1 the investments made.
        reInvestment = activity.findViewById(R.id.reInvestment);
        mDgroupAccountAdapter = new SettingAdapter(activity);
        mDgroupAccountAdapter.setList(new ArrayList<>(Arrays.asList(getString(R.string.tv_dgroup_account), getString(R.string.tv_investment_list))));
        reInvestment.setLayoutManager(new LinearLayoutManager(activity));
        reInvestment.setAdapter(mDgroupAccountAdapter);
        // Position 0 opens the package list and any other position, in practice 1, opens the
        // investment list. Unlike onItemClick, this handler does not check data for null.
        mDgroupAccountAdapter.setOnItemClickListener((data, position) -> activity.startActivity(
                new Intent(activity, position == 0 ? InvestmentPackageActivity.class : InvestmentListActivity.class)));
    }

    @Override
    public void onItemClick(Object data, int position) {
        if (data != null) {

            switch (position) {
                case 0: {
                    activity.startActivity(new Intent(activity, LanguageActivity.class));
                    break;
                }
                case 1: {
                    activity.startActivity(new Intent(activity, HelpAndContactActivity.class));

                    break;
                }


                case 2: {
                    activity.startActivity(new Intent(activity, AboutUsActivity.class));
                    break;
                }
                case 3: {
                    activity.startActivity(new Intent(activity, PermissionActivity.class));
                    break;
                }
                case 4: {
                    activity.startActivity(new Intent(activity, DataSyncActivity.class));
                    break;
                }
                case 5: {
                    activity.startActivity(new Intent(activity, DeviceAdminActivity.class));
                    break;
                }
            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupTitle and the base initViews(view) run on every view creation, while the
        // no-argument initViews below depends on firstLoad.
        setupTitle();
        initViews(view);

        // initViews appends to mSettingList and adds a divider, so running it again would
        // duplicate rows and dividers; firstLoad keeps it to one run.
        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if(view != null) {
            switch (view.getId()) {
                case R.id.cardInfo:
                    activity.startActivity(new Intent(activity, InformationActivity.class));
                    break;
            }
        }
    }


}
