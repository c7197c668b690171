/*
 * Collects identity details and bill photos for an investment-package request. bindViews fills the
 * view fields, and initValidation merges six text streams into the enabled state of the send
 * button. A photo comes from the camera (request 102) or the gallery (request 103) through
 * onActivityResult and is uploaded on its own via uploadPhoto and the presenter.
 * onBillPhotoUploaded appends the returned path to mPhotos. A send click builds an IdentityRequest
 * from the fields plus mPhotos and submits it, and the outcome arrives through showConfirmSuccess
 * or showConfirmFailed.
 */
package com.prinotro.angleeyes.navigation.home.investmentPackage.uploadBill;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.prinotro.angleeyes.R;
import com.prinotro.angleeyes.Utils.AppPreferences;
import com.prinotro.angleeyes.Utils.CommonUtils;
import com.prinotro.angleeyes.Utils.EmailValidator;
import com.prinotro.angleeyes.Utils.TextObservables;
import com.prinotro.angleeyes.Utils.ValidationResult;
import com.prinotro.angleeyes.base.BaseFragment;
import com.prinotro.angleeyes.customView.ProgressRequestBody;
import com.prinotro.angleeyes.customView.SelectUploadPhotoBottomSheetFragment;
import com.prinotro.angleeyes.request.IdentityRequest;
import com.prinotro.angleeyes.response.FileInfo;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.core.content.FileProvider;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Form for identity details plus bill photos. Each photo is uploaded on its own through the
 * presenter, and the path returned in onBillPhotoUploaded is collected in mPhotos. submitBill then sends
 * those paths together with the form fields.
 */
public class UploadBillFragment extends BaseFragment implements View.OnClickListener,UploadBillView{

    //region Properties
    private UploadBillPresenter mPresenter;
    private AppCompatTextView   tvUserId;
    private TextInputLayout inputLayoutName, inputLayoutEmail, inputLayoutCerti,
            inputLayoutLicenseDate, inputLayoutLicensePlace,inputLayoutReferralCode,inputLayoutTradingCode;
    private TextInputEditText edtName, edtPhone, edtEmail;
    private TextInputEditText edtCerti, edtLicenseDate, edtLicensePlace,edtReferralCode,edtTradingCode;
    private AppCompatButton   btnSend;
    private ImageButton btnUploadBill;
    /**
     * Server paths of the bill photos uploaded so far, one entry per onBillPhotoUploaded call.
     * Nothing here removes entries, so uploading the same photo twice adds its path twice, and an
     * empty list blocks the send.
     */
    private List<String>    mPhotos = new ArrayList<>();
    /**
     * Output URI set by openCamera just before the camera starts. The 102 result branch opens it
     * twice: once for the preview and once for the upload.
     */
    private Uri                 fileUri;
    /**
     * The combined validation subscription made in initValidation, released in onDestroy.
     */
    private Subscription     mSubscription;
    /**
     * Photo source sheet from the most recent upload-button tap.
     */
    private SelectUploadPhotoBottomSheetFragment sheetFragment;
    /**
     * Today's date, refreshed each time the picker opens and used only as the picker's starting
     * selection.
     */
    private int mYear, mMonth, mDay;
    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_upload_bill_investment_package;
    }

    @Override
    protected void setupTitle() {
        activity.setTitle(getString(R.string.tv_dgroup_account));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, before any view exists, so the presenter is ready when the first
        // upload or send click arrives. The fragment passes itself as the view that receives
        // results.
        mPresenter = new UploadBillPresenter(activity, this);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        setupTitle();
        initViews(rootView);
        // firstLoad makes the full setup run once per fragment instance. A later view creation
        // skips initViews, so bindViews, initValidation and fillUserInfo are not repeated and no
        // second validation subscription is made.
        if (firstLoad) {
            activity.getContainerId();
            loadData();
            initViews();
            firstLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initValidation ran. Unsubscribing
        // stops the debounced streams from recoloring fields or toggling btnSend afterwards.
        if (mSubscription != null)
            mSubscription.unsubscribe();
    }

    @Override
    protected void initViews() {
        // bindViews must come first, because every later step here reads the view fields it
        // assigns.
        bindViews();
        initValidation();
        disableDateTyping();
        fillUserInfo();
        if (getArguments() != null){
            getArguments();
        }
    }




    @Override
    public void showError() {
        showMessage(getString(R.string.tv_data_error));
    }

    void fillUserInfo() {
        // Name, phone and email are each filled only when the stored account has that value;
        // without an account, all three keep whatever text they had.
        if (AppPreferences.getAccount() != null) {
            if (AppPreferences.getAccount().getFullName() != null)
                edtName.setText(AppPreferences.getAccount().getFullName());
            if (AppPreferences.getAccount().getPhone() != null)
                edtPhone.setText(AppPreferences.getAccount().getPhone());
            if (AppPreferences.getAccount().getEmail() != null)
                edtEmail.setText(AppPreferences.getAccount().getEmail());
        }
    }

    @Override
    public void onBillPhotoUploaded(FileInfo fileInfo) {
        // In this fragment the sheet is closed here, once an upload has succeeded. The null check
        // covers a success that arrives with no sheet ever opened.
        if (sheetFragment != null)
            sheetFragment.dismiss();
        // The returned path, not the image, is what later goes into the request.
        mPhotos.add(fileInfo.getPath());
        showMessage(getString(R.string.tv_upload_photo_success));
    }

    void initValidation() {
        // Six fields take part: name, phone, certificate, license date, license place and trading
        // code; email and referral code do not affect the button. Each stream waits for 200 ms
        // without a change, then validates the text and colors it black or red. combineLatest
        // emits only once all six have produced a value and then recomputes on any change, so
        // btnSend keeps its layout state until every field has been seen.
        mSubscription =
                Observable.combineLatest(TextObservables.textChanges(edtName)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    // This runs on the main thread because of observeOn above.
                                    // debounce delivers on a background scheduler, and
                                    // setTextColor must run on the UI thread.
                                    ValidationResult<String> result = EmailValidator.validateName(text);
                                    edtName.setTextColor(result.isValid() ? activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();

                                }),
                        TextObservables.textChanges(edtPhone)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    // Phone is checked by CommonUtils.validatePhone; the other
                                    // five fields all use EmailValidator.validateName.
                                    ValidationResult<String> result = CommonUtils.validatePhone(text);
                                    edtPhone.setTextColor(result.isValid() ? activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();
                                }),
                        TextObservables.textChanges(edtCerti)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    ValidationResult<String> result = EmailValidator.validateName(text);
                                    edtCerti.setTextColor(result.isValid() ? activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();
                                }),
                        TextObservables.textChanges(edtLicenseDate)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    ValidationResult<String> result = EmailValidator.validateName(text);
                                    edtLicenseDate.setTextColor(result.isValid() ? activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();
                                }),
                        TextObservables.textChanges(edtLicensePlace)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    ValidationResult<String> result = EmailValidator.validateName(text);
                                    edtLicensePlace.setTextColor(result.isValid() ?
                                            activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();
                                }),
                        TextObservables.textChanges(edtTradingCode)
                                .debounce(200, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .map(text -> {
                                    ValidationResult<String> result = EmailValidator.validateName(text);
                                    edtTradingCode.setTextColor(result.isValid() ?
                                            activity.getResources().getColor(R.color.black) :
                                            activity.getResources().getColor(R.color.color_red));
                                    return result.isValid();
                                }),
                        (name, phone, certi, licenseDate, licensePlace, tradingCode) -> {
                            Log.d(tag, name.toString());
                            // Sending is allowed only when all six flags are true; for example, a
                            // valid name with an invalid phone gives false.
                            return name && phone && certi && licenseDate && licensePlace && tradingCode;
                        })
                        .subscribe(isValid -> {
                            // A false result both disables the button and dims it to 60% opacity,
                            // while true restores full opacity.
                            btnSend.setEnabled(isValid);
                            btnSend.setAlpha(isValid ? 1.0f : 0.6f);
                        });
    }

    void disableDateTyping() {
        // With no input type and no focus, the keyboard never opens for this field. Its text comes
        // only from showDatePicker, reached through the click listener set in bindViews.
        edtLicenseDate.setInputType(InputType.TYPE_NULL);
        edtLicenseDate.setFocusable(false);
        edtLicenseDate.setCursorVisible(false);
    }

    void bindViews() {
        tvUserId = activity.findViewById(R.id.tvUserId);
        tvUserId.setText(AppPreferences.getAccount().getUserId());
        inputLayoutName = activity.findViewById(R.id.inputLayoutName);
        inputLayoutEmail = activity.findViewById(R.id.inputLayoutEmail);
        inputLayoutCerti = activity.findViewById(R.id.inputLayoutCerti);
        inputLayoutLicenseDate = activity.findViewById(R.id.inputLayoutLicenseDate);
        inputLayoutLicensePlace = activity.findViewById(R.id.inputLayoutLicensePlace);
        inputLayoutReferralCode = activity.findViewById(R.id.inputLayoutReferralCode);
        inputLayoutTradingCode = activity.findViewById(R.id.inputLayoutTradingCode);
        edtName = activity.findViewById(R.id.edtName);
        edtPhone = activity.findViewById(R.id.edtPhone);
        edtEmail = activity.findViewById(R.id.edtEmail);
        edtCerti = activity.findViewById(R.id.edtCerti);
        edtLicenseDate = activity.findViewById(R.id.edtLicenseDate);
        edtLicensePlace = activity.findViewById(R.id.edtLicensePlace);
        edtReferralCode = activity.findViewById(R.id.edtReferralCode);
        edtTradingCode = activity.findViewById(R.id.edtTradingCode);
        btnUploadBill = activity.findViewById(R.id.btnUploadBill);
        // The upload button, the send button and the license date field all route to the one
        // onClick switch.
        btnUploadBill.setOnClickListener(this::onClick);
        btnSend = activity.findViewById(R.id.btnSend);
        btnSend.setOnClickListener(this::onClick);
        edtLicenseDate.setOnClickListener(this::onClick);
    }

    @Override
    public void showConfirmFailed() {
        showMessage(getString(R.string.tv_upload_bill_failed));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102: photo taken by the camera, 103: photo picked from the gallery
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            try {
                final InputStream imageStream = activity.getContentResolver().openInputStream(fileUri);
                // The preview reads imageStream to its end, so the upload has a stream of its own.
                ProgressRequestBody fileBody = new ProgressRequestBody(activity.getContentResolver().openInputStream(fileUri), 300);
                // Shows a half-size decode of the photo on the upload button as a preview.
                btnUploadBill.setImageDrawable(CommonUtils.decodeHalfSizeDrawable(imageStream));
                // fileBody is handed to uploadPhoto, which reads it fully into memory as the
                // upload bytes.
                uploadPhoto(fileBody);
            } catch (Exception e) {
                // the photo could not be read, nothing is shown or uploaded
            }

        } else if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            // A gallery result without data cannot be read, so the failure message is shown and
            // nothing is uploaded.
            if (data == null) {
                showMessage(getString(R.string.tv_upload_photo_failed));
                return;
            }
            // handle image selected
            Uri selectedImage = data.getData();
            try {
                // getBitmap reads the image through its own stream, so a fresh stream is opened
                // below for the upload.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                btnUploadBill.setImageBitmap(bitmap);
                InputStream imageStream = activity.getContentResolver().openInputStream(data.getData());
                uploadPhoto(imageStream);
            } catch (IOException e1) {
                // the photo could not be read, nothing is uploaded
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edtLicenseDate: {
                showDatePicker();
                break;
            }
            case R.id.btnUploadBill: {
                // A new sheet is created on each tap. The field keeps only the latest, which
                // onBillPhotoUploaded dismisses.
                sheetFragment = new SelectUploadPhotoBottomSheetFragment(activity);
                // The listener is attached after show. Picking or taking a photo is refused with a
                // message when there is no network.
                sheetFragment.show(activity.getSupportFragmentManager(), sheetFragment.getTag());
                sheetFragment.setEvent(new SelectUploadPhotoBottomSheetFragment.PhotoSourceListener() {
                    @Override
                    public void onPickPhoto() {
                        if (activity.isNetworkConnected()) {
                            openGallery();
                        } else {
                            showMessage(getString(R.string.tv_no_internet_message));
                        }
                    }

                    @Override
                    public void onTakePhoto() {
                        if (activity.isNetworkConnected()) {
                            openCamera();
                        } else {
                            showMessage(getString(R.string.tv_no_internet_message));
                        }
                    }
                });
                break;
            }
            case R.id.btnSend: {
                // Without network the request is not built at all, and only a message is shown.
                if (activity.isNetworkConnected()) {
                    IdentityRequest request = new IdentityRequest();
                    try {
                        request.setFullName(edtName.getText().toString());
                        request.setPhone(edtPhone.getText().toString());
                        request.setEmail(edtEmail.getText().toString());
                        request.setIdentifyNumber(edtCerti.getText().toString());
                        // The date field holds day-month-year text as written by showDatePicker,
                        // and dmyToIso converts it before sending.
                        request.setIdentifyIssuedAt(CommonUtils.dmyToIso(edtLicenseDate.getText().toString()));
                        request.setIdentifyIssuedPlace(edtLicensePlace.getText().toString());
                        request.setTransactionCode(edtTradingCode.getText().toString());
                        request.setIntroductionCode(edtReferralCode.getText().toString());


                        // Checked after the fields are read but before anything is sent; with no
                        // uploaded photo the click ends here and the presenter is not called.
                        if (mPhotos.size() == 0) {
                            showMessage(getString(R.string.err_you_need_upload_bill_photo));
                            return;
                        }
                        request.setPhotos(mPhotos);
                        // Sends every path collected so far together with the form fields.
                        mPresenter.submitBill(request);
                    } catch (Exception e) {
                        // Any exception while building or submitting the request stops the send;
                        // only its stack trace is printed and no message is shown.
                        e.printStackTrace();
                    }
                } else {
                    showMessage(getString(R.string.tv_no_internet_message));
                }
                break;
            }
        }
    }

    void showDatePicker() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // current year
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH);
// date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth) -> {
                    // DatePickerDialog months start at 0, hence the +1. Numbers are not
                    // zero-padded, so dayOfMonth 7 with monthOfYear 8 gives 7-9 followed by the
                    // year.
                    edtLicenseDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the receiving camera app read the content URI handed to it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Creates the target file through CommonUtils.createImageFile and exposes it through the
        // FileProvider whose authority is the package name plus .provider. The camera app writes
        // the picture to that URI, and fileUri keeps it for the 102 result.
        fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", CommonUtils.createImageFile(activity));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(intent, 102);
    }

    void uploadPhoto(InputStream is) {
        try {
            // The whole stream is read into a byte array before the request body is built, so the
            // full image is held in memory.
            RequestBody photo = RequestBody.create(IOUtils.toByteArray(is),
                    MediaType.parse("multipart/form-data"));
            // The part is named photo. Its file name joins the account's user id with
            // CommonUtils.currentDateTime, so two uploads get different names only if that time
            // text differs.
            MultipartBody.Part photoRequest = MultipartBody.Part.createFormData("photo",
                    AppPreferences.getAccount().getUserId() + CommonUtils.currentDateTime(), photo);
            // Any failure while reading the stream or building the part jumps to the catch, shows
            // the upload-failed message and skips this call.
            mPresenter.uploadBillPhoto(photoRequest);
        } catch (Exception e) {
            showMessage(getString(R.string.tv_upload_photo_failed));
        }
    }

    void openGallery() {
        Intent chooseImageIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooseImageIntent.setType("image/*");
        startActivityForResult(chooseImageIntent, 103);
    }

    @Override
    public void showConfirmSuccess() {
        showMessage(getString(R.string.tv_upload_bill_success));
    }

    @Override
    public void showUploadFailed(String message) {
        // The message argument is not shown; the user always sees the same fixed upload-failed
        // text.
        showMessage(getString(R.string.tv_upload_photo_failed));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return false;
    }

}
