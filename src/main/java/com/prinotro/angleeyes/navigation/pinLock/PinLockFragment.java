/*
 * Guards the parental control screen behind the account password, using a BlurLockView tied to the
 * image_1 view. initViews first sets up the lock view's title, buttons, typeface and listeners. It
 * then calls applyPasswordFromArguments, which reads the confirmPw argument; if that parses as a
 * QuizCard, the lock switches to text input and takes the stored account password as its correct
 * value. The lock view reports back through the listener methods. A correct entry shows a toast,
 * opens ParentalControlFuncActivity and finishes the host activity; a wrong one shows a toast;
 * cancel finishes the activity.
 */
package com.prinotro.angleeyes.navigation.pinLock;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.note.QuizCard;
import com.prinotro.angleeyes.response.User;
import com.prinotro.angleeyes.navigation.home.homeNav.parentalControl.ParentalControlFuncActivity;
import com.google.gson.Gson;
import com.nightonke.blurlockview.BlurLockView;

public class PinLockFragment extends BaseFragment
        implements View.OnClickListener,
        BlurLockView.OnLeftButtonClickListener,
        BlurLockView.OnPasswordInputListener {

    /**
     * Found in the host activity's view tree rather than the fragment's own view. initBlurLockView
     * must set it up before applyPasswordFromArguments uses it.
     */
    private BlurLockView blurLockView;
    private ImageView imageView1;

    /**
     * Starts as an empty card and is replaced by the card parsed from the confirmPw argument.
     * After that it is only checked for null.
     */
    private QuizCard reponse = new QuizCard();

    private User accountResponse;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_password;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_permission));
    }

    @Override
    protected void initViews() {
        initBlurLockView();
        applyPasswordFromArguments();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    /**
     * Reads the TYPEFACE extra from the host activity's intent. "SAN" loads the bundled font
     * asset; "DEFAULT", any other value or a missing extra all give Typeface.DEFAULT.
     */
    private Typeface getTypeface() {
        if("SAN".equals(activity.getIntent().getStringExtra("TYPEFACE"))) {
            return Typeface.createFromAsset(activity.getAssets(), "fonts/San Francisco Regular.ttf");
        } else if("DEFAULT".equals(activity.getIntent().getStringExtra("TYPEFACE"))) {
            return Typeface.DEFAULT;
        } else {
            return Typeface.DEFAULT;
        }
    }

    void applyPasswordFromArguments(){
        if(getArguments() != null){
            Bundle bundle = getArguments();
            String jsonVal = bundle.getString("confirmPw");
            if(jsonVal != null){
                reponse = new Gson().fromJson(jsonVal, QuizCard.class);
                if(reponse != null){
                    blurLockView.setType(com.nightonke.blurlockview.Password.TEXT, true);
                    if(AppPreferences.getAccount()  != null){
                        // There are three outcomes. A non-empty stored password becomes the value
                        // the lock compares input against, and the screen stays open. A null or
                        // empty password opens parental control and then finishes. No account at
                        // all just finishes.
                        if(AppPreferences.getAccount().getPassword() != null && !TextUtils.isEmpty(AppPreferences.getAccount().getPassword())){
                            blurLockView.setCorrectPassword(AppPreferences.getAccount().getPassword());
                            return;
                        }else{
                            // No password stored: go straight to parental control
                            activity.startActivity(new Intent(activity, ParentalControlFuncActivity.class));
                        }
                    }
                    activity.finish();
                }
            }
        }
    }

    void initBlurLockView() {
        imageView1 = activity.findViewById(R.id.image_1);
        blurLockView = activity.findViewById(R.id.blurlockview);
        blurLockView.setBlurredView(imageView1);
        blurLockView.setTitle(activity.getString(R.string.tv_your_password));
        blurLockView.setLeftButton(activity.getString(R.string.cancel));
        blurLockView.setRightButton(activity.getString(R.string.tv_clear));
        blurLockView.setTypeface(getTypeface());
        blurLockView.setOnLeftButtonClickListener(this);
        blurLockView.setOnPasswordInputListener(this);
        imageView1.setOnClickListener(this);
    }

    @Override
    public void onClick() {

        // The cancel (left) button closes the host activity.
        this.activity.finish();

    }

    @Override
    public void input(String inputPassword) {

    }

    @Override
    public void correct(String inputPassword) {
        // Acts only when the fragment was opened with a confirmPw argument. The toast, the new
        // activity and finish run in that order.
        if(getArguments().getString("confirmPw")!= null){
            Toast.makeText(activity, R.string.tv_password_correct, Toast.LENGTH_SHORT).show();
            activity.startActivity(new Intent(activity, ParentalControlFuncActivity.class));
            activity.finish();
        }
    }

    @Override
    public void incorrect(String inputPassword) {
        if(getArguments().getString("confirmPw")!= null) {
            Toast.makeText(activity, R.string.tv_password_incorrect, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);
        // initViews runs once per instance. Clearing the flag makes a later onViewCreated on
        // the same fragment skip listener setup and password handling.
        if(firstLoad) {
            activity.resetToolbar();
            showBackButton();
            initViews();
            firstLoad = false;
        }
    }
}
