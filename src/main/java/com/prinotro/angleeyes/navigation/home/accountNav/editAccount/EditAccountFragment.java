/*
 * Edit-profile screen. It fills name, birthday, gender and avatar from the stored account, checks
 * name and birthday as they change, and sends a ProfileUpdateRequest through EditAccountPresenter.
 * One request object builds up over time: gender comes from the radio group, the avatar path
 * arrives after an upload succeeds, and token, name and birthday are added when Update is tapped.
 * A bottom sheet offers camera or gallery for the avatar; onActivityResult shows the picture and
 * uploads its bytes at once. The presenter answers through the EditAccountView callbacks, and a
 * successful update replaces the stored account while keeping its old password.
 */
package com.prinotro.angleeyes.navigation.home.accountNav.editAccount;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.RequestOptions;
import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.customView.ProgressRequestBody;
import com.prinotro.angleeyes.customView.SelectUploadPhotoBottomSheetFragment;
import com.prinotro.angleeyes.glidemodule.FragmentGlide;
import com.prinotro.angleeyes.request.ProfileUpdateRequest;
import com.prinotro.angleeyes.response.FileInfo;
import com.prinotro.angleeyes.response.User;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class EditAccountFragment extends BaseFragment implements View.OnClickListener, EditAccountView {

    private TextInputEditText edtName, edtBirthday;
    private SelectUploadPhotoBottomSheetFragment updateAvatarSheetFragment;
    private ImageView imgAvatar, imgVerify;
    private EditAccountPresenter mPresenter;
    /**
     * Kept for the fragment's life so values set by different events are all present when
     * updateAccount sends it.
     */
    private ProfileUpdateRequest editAccountRequest = new ProfileUpdateRequest();
    /**
     * Set by openCamera and read in onActivityResult, where the camera's output file is opened
     * from it.
     */
    private Uri fileUri;
    private TextView tvFullName;
    private AppCompatButton btnUpdate;
    /**
     * The validation stream's subscription, released in onDestroy.
     */
    private Subscription mSubscription;

    private RadioGroup radioGroupGender;
    private RadioButton radMale, radFemale;

    /**
     * Initial picker date. The month is zero-based, as DatePickerDialog expects.
     */
    private int mYear, mMonth, mDay;

    /**
     * Starts from the synchronous token getter, which can return null if no token exists yet.
     * setupViews replaces it when the asynchronous instance-ID lookup succeeds.
     */
    private String fToken = FirebaseInstanceId.getInstance().getToken();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_edit_information;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_update_infomation));
    }

    /**
     * setupViews must find the button and edit texts before setupValidation uses them.
     * bindUserInfo runs after the validators subscribe, so the prefilled text passes through them.
     */
    @Override
    protected void initViews() {
        setupViews();
        setupValidation();
        bindUserInfo();
    }

    @Override
    public void onDataError() {
        showMessage(getString(R.string.tv_data_error));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

    void setupValidation() {
        // combineLatest emits only after both fields have given a value, so the button stays
        // disabled and dimmed until then.
        btnUpdate.setEnabled(false);
        btnUpdate.setAlpha(0.6f);
        // Each field's text is debounced by 200 ms and mapped to a validity flag while its colour
        // is set. The two latest flags are combined with AND. For example, a valid name with a
        // birthday that parseDmyDate cannot parse gives true and false, so the button stays
        // disabled at 0.6 alpha.
        mSubscription = Observable.combineLatest(
                TextObservables.textChanges(edtName)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(name -> {
                            // debounce emits on a background scheduler, so the observeOn before
                            // this map is what lets it change the text colour on the main thread.
                            ValidationResult<String> validationResult = EmailValidator.validateName(name);
                            edtName.setTextColor(validationResult.isValid() ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.color_red));
                            return validationResult.isValid();
                        }),
                TextObservables.textChanges(edtBirthday)
                        .debounce(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(birthday -> {
                            // The birthday is valid when parseDmyDate returns a date for it. That
                            // matches the day-month-year text the date picker writes.
                            ValidationResult<String> validationResult = new ValidationResult<>(birthday.toString(), CommonUtils.parseDmyDate(birthday.toString()) != null);
                            edtBirthday.setTextColor(validationResult.isValid() ? activity.getResources().getColor(R.color.black) : activity.getResources().getColor(R.color.color_red));
                            return validationResult.isValid();
                        }),
                (isNameValid, isBirthdayValid) -> {
                    Log.i(tag, "phone: " + isNameValid + ", pw: " + isBirthdayValid);
                    return isNameValid && isBirthdayValid;
                }
        ).subscribe(isValid -> {
            btnUpdate.setEnabled(isValid);
            btnUpdate.setAlpha(isValid ? 1.0f : 0.6f);
        });
    }

    /**
     * setupTitle and the view-taking initViews run on every view creation. loadData and the
     * no-argument initViews, which wires fields and validation, run only while firstLoad is set,
     * and it is cleared afterwards.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setupTitle();
        initViews(view);

        if (firstLoad) {
            activity.showLoading();
            loadData();
            initViews();
            activity.hideLoading();
            firstLoad = false;
        }
    }

    void setupViews() {
        edtName = activity.findViewById(R.id.edtName);
        edtBirthday = activity.findViewById(R.id.edtBirthday);
        edtBirthday.setOnClickListener(this::onClick);
        // With no input type, focus or cursor, typing cannot edit the birthday. A tap reaches
        // onClick, which opens the date picker.
        edtBirthday.setInputType(InputType.TYPE_NULL);
        edtBirthday.setFocusable(false);
        edtBirthday.setCursorVisible(false);

        imgAvatar = activity.findViewById(R.id.imgAvatar);
        imgVerify = activity.findViewById(R.id.imgVerify);
        tvFullName = activity.findViewById(R.id.tvFullName);

        btnUpdate = activity.findViewById(R.id.btnUpdate);
        btnUpdate.setOnClickListener(this::onClick);
        imgAvatar.setOnClickListener(this::onClick);

        radioGroupGender = activity.findViewById(R.id.radioGroupGender);
        radMale = activity.findViewById(R.id.radMale);
        radFemale = activity.findViewById(R.id.radFemale);
        radioGroupGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onGenderChanged(group, checkedId);
            }
        });
        // Asks for the instance token asynchronously. On success fToken is replaced; on failure
        // the earlier value stays and the failure is logged. If Update is tapped before this
        // finishes, the earlier value is sent.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) {
                        Log.w(tag, "getInstanceId failed", task.getException());
                        return;
                    }

                    // Get new Instance ID token
                    fToken = task.getResult().getToken();
                });

    }

    /**
     * Reads the group's checked id instead of the checkedId argument. Any state other than radMale
     * checked, including no selection, records female.
     */
    private void onGenderChanged(RadioGroup group, int checkedId) {
        int selectedId = group.getCheckedRadioButtonId();

        if (selectedId == R.id.radMale) {
            editAccountRequest.setGender("male");
        } else {
            editAccountRequest.setGender("female");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        InputStream inputStream;

        // 102: photo taken with the camera, 103: photo picked from the gallery
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            try {
                // The camera photo is opened from fileUri twice because a stream can be read only
                // once. One stream is decoded at half size for the preview, and the other is
                // wrapped in a ProgressRequestBody and passed to uploadAvatar.
                inputStream = activity.getContentResolver().openInputStream(fileUri);
                ProgressRequestBody progressRequestBody = new ProgressRequestBody(activity.getContentResolver().openInputStream(fileUri), 300);

                imgAvatar.setImageDrawable(CommonUtils.decodeHalfSizeDrawable(inputStream));

                uploadAvatar(progressRequestBody);
            } catch (Exception e) {

            }
        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // Without a result intent there is no URI to read, so the user is told the upload
            // failed.
            if (data == null) {

                showMessage(getString(R.string.tv_upload_photo_failed));
                return;
            }

            Uri uri = data.getData();
            try {
                // The picked image is decoded full size for the preview, then the URI is opened
                // again to get a fresh stream of the upload bytes.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                imgAvatar.setImageBitmap(bitmap);
                inputStream = activity.getContentResolver().openInputStream(data.getData());
                uploadAvatar(inputStream);
            } catch (IOException exception) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.imgAvatar:
                showAvatarSheet();
                break;

            case R.id.btnUpdate:
                // Update runs only when a network connection is available. Gender comes only from
                // the radio listener, and bindUserInfo triggers that listener when a gender is
                // stored. So gender is empty only when none was stored and none was picked.
                if (!activity.isNetworkConnected()) {
                    showMessage(getString(R.string.tv_no_internet_message));
                    return;
                }
                try {
                    if (TextUtils.isEmpty(editAccountRequest.getGender())) {
                        showMessage(getString(R.string.tv_select_your_gender));
                        return;
                    }
                    // Name and birthday are copied in only at this point, and the avatar is
                    // whatever the last successful upload set. dmyToIso turns the day-month-year
                    // field back into the stored ISO form. Any exception in these steps shows the
                    // data-error message.
                    editAccountRequest.setFirebaseToken(fToken);
                    editAccountRequest.setFullName(edtName.getText().toString());
                    editAccountRequest.setBirthday(CommonUtils.dmyToIso(edtBirthday.getText().toString()));
                    mPresenter.updateAccount(editAccountRequest);
                } catch (Exception e) {
                    showMessage(getString(R.string.tv_data_error));
                }
                break;

            case R.id.edtBirthday:
                showDatePicker();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the host activity and this fragment as its view. onClick and
        // uploadAvatar call it.
        mPresenter = new EditAccountPresenter(activity, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the validation stream from touching this fragment's views after
        // destruction.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    void openGallery() {
        // The gallery returns its chosen image to onActivityResult under the gallery request code.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 103);
    }

    @Override
    public void onAvatarUploaded(FileInfo fileInfo) {
        // Closes the photo sheet and stores the server path. That path is sent only when the user
        // next taps Update.
        if (updateAvatarSheetFragment != null) {
            updateAvatarSheetFragment.dismiss();
        }
        editAccountRequest.setAvatar(fileInfo.getPath());
    }


    void bindUserInfo() {
        // Each field is filled only when the stored value is non-empty. An empty name shows the
        // unknown label in the header and leaves the edit field as it is.
        if (!TextUtils.isEmpty(AppPreferences.getAccount().getFullName())) {
            tvFullName.setText(AppPreferences.getAccount().getFullName());
            edtName.setText(AppPreferences.getAccount().getFullName());
        } else {
            tvFullName.setText(getString(R.string.tv_unknow));
        }

        if (!TextUtils.isEmpty(AppPreferences.getAccount().getBirthday())) {
            edtBirthday.setText(CommonUtils.isoToDmy(AppPreferences.getAccount().getBirthday()));
        }

        if (AppPreferences.getAccount().getGender() != null && !TextUtils.isEmpty(AppPreferences.getAccount().getGender())) {
            // Any stored gender other than "male" checks female. Checking a button fires
            // onGenderChanged, which copies the gender into the request.
            if(AppPreferences.getAccount().getGender().equals("male")) {
                radMale.setChecked(true);
            }else {
                radFemale.setChecked(true);
            }
        }

        if (!TextUtils.isEmpty(AppPreferences.getAccount().getAvatar())) {
            FragmentGlide.with(activity)
                    .load(AppPreferences.getAccount().getAvatar())
                    .apply(RequestOptions.circleCropTransform())
                    .into(imgAvatar);
        }

        // The verified shield shows when either the phone or the email is verified.
        FragmentGlide.with(activity)
                .load(AppPreferences.getAccount().isPhoneVerified() || AppPreferences.getAccount().isEmailVerified() ? R.drawable.ic_verify_shield : R.drawable.ic_unverify_shield)
                .apply(RequestOptions.circleCropTransform())
                .into(imgVerify);
    }

    @Override
    public void onUpdateSuccess(User user) {
        // The reply's user becomes the stored account, but first it takes the previously stored
        // password, so the saved password stays whatever the reply holds.
        user.setPassword(AppPreferences.getAccount().getPassword());
        AppPreferences.setAccount(user);
        showMessage(getString(R.string.tv_update_infomation_success));
    }

    @Override
    public void onUpdateFailed(String error) {
        showMessage(getString(R.string.tv_update_infomation_failed));
    }

    void showDatePicker() {
        // The picker starts at the stored account birthday, not the current field text, and falls
        // back to today. For example, a stored date that parses to 7 March 1990 gives mYear 1990,
        // mMonth 2 and mDay 7.
        final Calendar c = Calendar.getInstance();
        if (!TextUtils.isEmpty(AppPreferences.getAccount().getBirthday())) {
            Date date = CommonUtils.parseDmyDate(CommonUtils.isoToDmy(AppPreferences.getAccount().getBirthday()));
            SimpleDateFormat simpleYearDateFormat = new SimpleDateFormat("yyyy");
            SimpleDateFormat simpleMonthDateFormat = new SimpleDateFormat("MM");
            SimpleDateFormat simpleDayDateFormat = new SimpleDateFormat("dd");


            mYear = Integer.parseInt(simpleYearDateFormat.format(date));
            // the picker counts months from 0
            mMonth = Integer.parseInt(simpleMonthDateFormat.format(date)) - 1;
            mDay = Integer.parseInt(simpleDayDateFormat.format(date));
        } else {
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
        }

        // The chosen date is written unpadded as day-month-year with a one-based month. For
        // example, year 1990, monthOfYear 2 and day 7 give "7-3-1990", which then goes through the
        // birthday validator.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth) -> edtBirthday.setText(dayOfMonth + "-" + (monthOfYear + 1)
                        + "-" + year), mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    void showAvatarSheet() {
        // A new sheet is built on each tap. Both choices check the network first because the
        // chosen photo is uploaded right away in onActivityResult.
        updateAvatarSheetFragment = new SelectUploadPhotoBottomSheetFragment(activity);
        updateAvatarSheetFragment.show(activity.getSupportFragmentManager(), updateAvatarSheetFragment.getTag());
        updateAvatarSheetFragment.setEvent(new SelectUploadPhotoBottomSheetFragment.PhotoSourceListener() {
            @Override
            public void onPickPhoto() {
                if (!activity.isNetworkConnected()) {
                    showMessage(getString(R.string.tv_no_internet_message));
                    return;
                }
                openGallery();
            }

            @Override
            public void onTakePhoto() {
                if (!activity.isNetworkConnected()) {
                    showMessage(getString(R.string.tv_no_internet_message));
                    return;
                }
                openCamera();
            }
        });
    }

    void openCamera() {
        // The camera writes to a file the app creates, shared through the FileProvider authority
        // made of the package name plus ".provider". fileUri keeps that URI for onActivityResult.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        File photoFile = CommonUtils.createImageFile(activity);
        fileUri = FileProvider.getUriForFile(
                activity,
                activity.getPackageName() + ".provider",
                photoFile);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(takePictureIntent, 102);
    }

    void uploadAvatar(InputStream inputStream) {
        try {
            // Reads the whole stream into memory and sends it as a multipart part named "photo".
            // The file name is the user id followed by the current date-time. Any failure here
            // shows the upload-failed message.
            byte[] bytes = IOUtils.toByteArray(inputStream);
            RequestBody fileBody = RequestBody.create(bytes, MediaType.parse("multipart/form-data"));
            MultipartBody.Part requestBody = MultipartBody.Part.createFormData("photo", AppPreferences.getAccount().getUserId() + CommonUtils.currentDateTime(), fileBody);
            mPresenter.uploadAvatar(requestBody);
        } catch (Exception ex) {
            showMessage(getString(R.string.tv_upload_photo_failed));

        }
    }

    @Override
    public void onUpdateAvatarFailed() {
        showMessage(getString(R.string.tv_update_avatar_failed));
    }
}
