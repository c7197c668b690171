/*
 * Displays one investment package's name, amount range and description, plus a list of three
 * expandable terms and two actions. initViews looks up the views, fills the terms RecyclerView
 * with TermItems built from string resources, then binds the QuizItem found under "detailInvest"
 * in the arguments. The see-file text opens a fixed address through an ACTION_VIEW intent. The
 * enjoin button starts InfoPaymentActivity. Full setup runs once per instance behind firstLoad in
 * onViewCreated.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.detailInvest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.adapter.TermAdapter;
import com.prinotro.angleeyes.note.QuizItem;
import com.prinotro.angleeyes.note.TermItem;
import com.prinotro.angleeyes.navigation.home.investmentPackage.infoPayment.InfoPaymentActivity;
import com.github.aakira.expandablelayout.Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailInvestmentPackageFragment extends BaseFragment implements View.OnClickListener {
    private AppCompatTextView tvNamePackage;
    private AppCompatTextView tvPricePackage;
    private AppCompatTextView tvContentPackage;
    private AppCompatTextView tvSeeFile;
    private AppCompatButton btnEnjoinPackage;
    private RecyclerView reTerm;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail_investment_package;
    }

    @Override
    protected void setupTitle() {
        // Sets the host activity's title, replacing whatever title it showed before.
        activity.setTitle(getString(R.string.tv_detail));
    }

    @Override
    protected void initViews() {
        // findViews must run before bindPackage because it assigns the text views that bindPackage
        // writes to.
        findViews();
        if (getArguments() != null) {
            // If the arguments or the parcel are missing, the text views keep whatever the layout
            // gives them.
            QuizItem investItem = getArguments().getParcelable("detailInvest");
            if (investItem != null) {
                bindPackage(investItem);
            }
        }
    }

    /**
     * Subtitle is shown as the name and link as the price, matching how the list fragment stores
     * the amount range in link.
     */
    void bindPackage(QuizItem quizItem) {
        if (quizItem != null) {
            tvNamePackage.setText(quizItem.getSubtitle());
            tvPricePackage.setText(quizItem.getLink());
            tvContentPackage.setText(quizItem.getText());
        }
    }

    void findViews() {
        // Every lookup goes through the activity, so these ids must be in the activity's view
        // hierarchy by the time initViews runs.
        tvSeeFile = activity.findViewById(R.id.tvSeeFile);
        // Both clickable views route into onClick, which switches on the view id.
        tvSeeFile.setOnClickListener(this::onClick);
        tvNamePackage = activity.findViewById(R.id.tvNamePackage);
        tvPricePackage = activity.findViewById(R.id.tvPricePackage);
        tvContentPackage = activity.findViewById(R.id.tvContentPackage);
        btnEnjoinPackage = activity.findViewById(R.id.btnEnjoinPackage);
        btnEnjoinPackage.setOnClickListener(this::onClick);
        reTerm = activity.findViewById(R.id.reTerm);
        TermAdapter termAdapter;
        // Adds vertical dividers between the terms. Decorations accumulate, so each extra call on
        // the same RecyclerView adds another one.
        reTerm.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        reTerm.setLayoutManager(new LinearLayoutManager(activity));
        List<TermItem> data = new ArrayList<>();
        // Each term gets a title, a body, two transparent colour ids and an interpolator from the
        // expandablelayout library's Utils.createInterpolator, with index 0, 1 and 4 for the three
        // terms.
        data.add(new TermItem(getString(R.string.tv_cancellation_policy), getString(R.string.tv_cancellation_policy_content), R.color.mtrl_btn_transparent_bg_color, R.color.mtrl_btn_transparent_bg_color, Utils.createInterpolator(0)));
        data.add(new TermItem(getString(R.string.tv_how_to_transfer), getString(R.string.tv_how_to_transfer_content), R.color.mtrl_btn_transparent_bg_color, R.color.mtrl_btn_transparent_bg_color, Utils.createInterpolator(1)));
        data.add(new TermItem(getString(R.string.tv_term_and_conditions), getString(R.string.tv_term_and_conditions_content), R.color.mtrl_btn_transparent_bg_color, R.color.mtrl_btn_transparent_bg_color, Utils.createInterpolator(4)));
        termAdapter = new TermAdapter(data);
        reTerm.setAdapter(termAdapter);
    }

    public void openUrl(String url) {
        // startActivity throws ActivityNotFoundException if no installed app handles ACTION_VIEW
        // for this Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view id fall through the switch and are ignored.
        switch (v.getId()) {
            case R.id.tvSeeFile:
                // Opens a fixed shared-document address in whichever app handles it.
                openUrl("https://drive.google.com/file/d/EXAMPLE_FILE_ID/view?usp=sharing");
                break;
            case R.id.btnEnjoinPackage:
                // No extras are added, so InfoPaymentActivity does not receive the chosen package.
                Intent intent = new Intent(activity, InfoPaymentActivity.class);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // As in the list fragment, setupTitle and initViews(view) run on every view creation, and
        // the block below runs only on the first view of this instance.
        if (firstLoad) {
            activity.getContainerId();
            loadData();
            initViews();
            firstLoad = false;
        }
    }
}
