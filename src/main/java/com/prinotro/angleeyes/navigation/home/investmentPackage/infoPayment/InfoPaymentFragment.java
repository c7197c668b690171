package com.prinotro.angleeyes.navigation.home.investmentPackage.infoPayment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill.UploadInvestmentPackageActivity;

/**
 * Shows payment information. The link opens a shared file in whatever app handles it, and the
 * payment button opens UploadInvestmentPackageActivity.
 */
public class InfoPaymentFragment extends BaseFragment implements View.OnClickListener {

    //region Properties
    private AppCompatTextView tvSeeFile;
    private AppCompatButton   btnPayment;
    //endregion

    //region Life-cycle of fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    //endregion

    //region InitView
    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        setupTitle();
        initViews(rootView);
        // Data and views are set up only on the first view creation. When the view is created
        // again, loadData and initViews are skipped, so bindViews does not attach listeners a
        // second time.
        if (firstLoad) {
            activity.getContainerId();
            loadData();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_payment;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_payment));
    }

    @Override
    protected void initViews() {
        bindViews();
    }
    //endregion

    void bindViews() {
        // Views are looked up through the activity, so these ids must be unique across the
        // activity's whole layout.
        tvSeeFile = activity.findViewById(R.id.tvSeeFile);
        btnPayment = activity.findViewById(R.id.btnPayment);

        tvSeeFile.setOnClickListener(this::onClick);
        btnPayment.setOnClickListener(this::onClick);
    }

    //region Action methods
    public void openUrl(String url) {
        // If no installed app handles ACTION_VIEW for this URI, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    //endregion
    //region Action methods
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //endregion
    //region Controller
    @Override
    public void onClick(View v) {
        // Clicks from any other view id are ignored.
        switch (v.getId()) {

            case R.id.tvSeeFile: {
                openUrl("https://drive.google.com/file/d/FILE_ID/view?usp=sharing");
                break;
            }
            case R.id.btnPayment: {
                Intent intent = new Intent(activity, UploadInvestmentPackageActivity.class);
                activity.startActivity(intent);
                break;
            }
        }
    }
    //endregion

    //region Listeners for UI
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }
    //endregion
}
