/*
 * Shows the cart's order summary and submits the order, uploading visiting-card images first when
 * there are any. On creation it reads the order parameters and card data from the launching intent
 * and fetches up to two summary rows from the server. On submit, session mode posts local card
 * files as a multipart request to the server, while the other mode copies picked images to
 * temporary files and pushes them to AWS; both paths then call final_upload with the card names.
 * final_upload either passes the parameters to the signature screen or posts them to Finalize,
 * clears the matching cart lists and opens the feedback screen. The isOrderPlaced flag set on
 * success makes onResume show the order-placed alert when the user comes back, and dismissing that
 * alert returns home.
 */
package com.evravan.jewelflowpro.feature_order;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.android.volley.VolleyError;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.Gson;
import com.evravan.jewelflowpro.Constants;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.AwsFileUploadCallBacks;
import com.evravan.jewelflowpro.common.interfaces.OnMultiFileUploadListener;
import com.evravan.jewelflowpro.common.models.FileToUploadModel;
import com.evravan.jewelflowpro.common.models.FormFields;
import com.evravan.jewelflowpro.common.models.ImageHelper;
import com.evravan.jewelflowpro.common.models.ModelVisitingCardRes;
import com.evravan.jewelflowpro.common.models.MultiFileUploadHelper;
import com.evravan.jewelflowpro.common.models.OrderSummeryHelper;
import com.evravan.jewelflowpro.common.models.VisitingCardHelper;
import com.evravan.jewelflowpro.feature_feedback.FeedbackActivity;
import com.evravan.jewelflowpro.feature_order.adapter.OrderSummeryAdapter;
import com.evravan.jewelflowpro.utils.Common;
import com.evravan.jewelflowpro.utils.DateUtil;
import com.evravan.jewelflowpro.utils.JfLogger;
import com.evravan.jewelflowpro.utils.PrefManager;
import com.evravan.jewelflowpro.utils.SingletonClass;
import com.evravan.jewelflowpro.utils.jflib.JfAlerts;
import com.evravan.jewelflowpro.utils.jflib.JfColors;
import com.evravan.jewelflowpro.utils.jflib.JfLoader;
import com.evravan.jewelflowpro.utils.jflib.JfServer;
import com.evravan.jewelflowpro.utils.jflib.JfToast;
import com.evravan.jewelflowpro.utils.jflib.JfToolbar;
import com.evravan.jewelflowpro.utils.jflib.aws.AwsFileUploader;
import com.evravan.jewelflowpro.utils.jflib.aws.AwsMultiFileUploader;
import com.evravan.jewelflowpro.utils.net.NetworkCommunication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOrderActivity extends AppCompatActivity {
    private RecyclerView rv_order_details_list;
    /**
     * Summary rows for the list: at most one design row and one inventory row, refilled by
     * fetchSummeryList.
     */
    private ArrayList<OrderSummeryHelper> osList = new ArrayList<>();
    private LinearLayout ll_btn;
    private TextView review_textview;
    private Button btn_submit;
    /**
     * Set from the Finalize response and saved for feedback in order_placed_dialog; stays empty if
     * the response has no order_id.
     */
    private String order_id = "";
    private NetworkCommunication net;
    /**
     * Feedback form fields built from the Finalize response and passed to FeedbackActivity as the
     * FeedbackParam extra.
     */
    private ArrayList<FormFields> formFieldlist = new ArrayList<>();
    private ArrayList<String> controlValue;
    /**
     * Order parameters from the launching intent, merged into the Finalize request so that their
     * keys override the base fields.
     */
    private HashMap<String, String> paramsMap;
    /**
     * Picked visiting-card images, used only when session mode is off; their content URIs are
     * copied to files before the AWS upload.
     */
    private ArrayList<Image> images;
    private LinearLayout main_layout;

    /**
     * Local file paths of the session-mode visiting cards, taken from paramsMap; an empty value
     * means that card is absent.
     */
    String card1 = "";
    String card2 = "";
    /**
     * Bare file names of the uploaded session cards, filled in by uplodImage and sent by
     * final_upload as card1 and card2.
     */
    String pathCard1 = "";
    String pathCard2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_order);
        new JfToolbar().setUp(this, null, getString(R.string.review_order));

        if (getIntent() != null) {
            // The map extra carries the order fields chosen on the previous screen and, in session
            // mode, the local paths of the card images.
            paramsMap = (HashMap<String, String>) getIntent().getSerializableExtra("map");
            images = getIntent().getParcelableArrayListExtra("visitingCard");

            if (paramsMap.containsKey("card1")) {
                card1 = paramsMap.get("card1");
            }
            if (paramsMap.containsKey("card2")) {
                card2 = paramsMap.get("card2");
            }


        }
        // Server and Folder on this object form the base of every endpoint URL in this screen.
        net = new NetworkCommunication(this);

        main_layout = findViewById(R.id.main_layout);
        main_layout.setBackgroundColor(JfColors.get("review_order_bg_color"));

        ll_btn = findViewById(R.id.ll_btn);
        ll_btn.setBackgroundColor(JfColors.get("fsv_bottom_toolbar_bg_color"));

        review_textview = findViewById(R.id.review_textview);
        review_textview.setTextColor(JfColors.get("review_order_cell_title_fg_color"));

        rv_order_details_list = findViewById(R.id.rv_order_details_list);
        rv_order_details_list.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_order_details_list.setLayoutManager(linearLayoutManager);

        btn_submit = (Button) findViewById(R.id.btn_submit);
        // SRC_IN tints the button's existing background shape with the primary color while keeping
        // its outline.
        btn_submit.getBackground().setColorFilter(JfColors.get("btn_primary_color"), PorterDuff.Mode.SRC_IN);
        btn_submit.setTextColor(JfColors.get("btn_primary_foreground_color"));


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The session flag is read at click time and picks the upload path: session mode
                // sends card files to this app's server, and the other mode sends picked images to
                // AWS.
                if (PrefManager.getSessionEnabled(ReviewOrderActivity.this)) {

                    // A non-empty card1 or card2 path starts the multipart upload, which later
                    // calls final_upload; with neither path, the order is finalized with no card.
                    if ((card1 != null && card1.length() > 0) || (card2 != null && card2.length() > 0)) {
                        uplodImage();
                    } else {
                        final_upload("");
                    }
                }else {
                    // Any picked image means the AWS upload runs first, and final_upload is called
                    // from its completion callback.
                    if (images.size() > 0) {
                        uploadImagetoAWS();
                    } else {
                        final_upload("");
                    }
                }


            }

        });
        // The summary fetch runs once on creation, independent of the submit button.
        fetchSummeryList();
    }

    private void uploadImagetoAWS() {
        ArrayList<String> fileNameList = new ArrayList<>();
        ArrayList<File> fileList = new ArrayList<>();
        String finalFileNameList = "";
        // Each index gets its own generated upload name, recorded both in the joined string and in
        // fileNameList, in the same order as fileList.
        for (int i = 0; i < images.size(); i++) {
            String fileName = getFileName();
            finalFileNameList += fileName + "@@";
            fileNameList.add(fileName);

            // Create a new file to save the image
            String extension = ".jpg";
            File downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // The file name combines the loop index with the current second, so copies made in one
            // pass do not overwrite each other.
            File tempFIle = new File(downloadsPath, "img_android_" + i + (System.currentTimeMillis() / 1000) + extension);
            try {
                // try-with-resources closes both streams even when the copy fails part way.
                try (FileOutputStream outputStream = new FileOutputStream(tempFIle);
                     InputStream inputStream = getContentResolver().openInputStream(images.get(i).getUri())){
                    byte[] buffer = new byte[8192];
                    int bytesRead;
                    // read returns -1 at end of stream, so the loop ends when no bytes remain.
                    while ((bytesRead = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                tempFIle.delete();
                for (File f : fileList) {
                    f.delete();
                }
                JfToast.makeText(this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                return;
            }

            fileList.add(tempFIle);
        }
        // The joined string is reassigned in the loop, so an effectively final copy is needed for
        // the anonymous listener to capture it.
        String finalFileNameList1 = finalFileNameList;
        setMultiFileUpload(fileNameList, fileList, new OnMultiFileUploadListener() {
            @Override
            public void onFileUpload(int uploaded, int total) {
                // Progress is only logged; nothing on screen changes until all files are done.
                JfLogger.logD("syod_file_upload", uploaded + " / " + total + " Images Uploaded");
            }

            @Override
            public void onAllFileUpload() {
                // The temporary copies are deleted once the uploads finish, before the order is
                // finalized.
                for (File f : fileList) {
                    f.delete();
                }
                if (finalFileNameList1 != null && finalFileNameList1.length() > 0) {
                    // Removing the last two characters drops the trailing "@@", so one image gives
                    // "a.jpeg" and two give "a.jpeg@@b.jpeg".
                    final_upload(finalFileNameList1.substring(0, finalFileNameList1.length() - 2));
                    Log.d("uploadstring", "" + finalFileNameList1.substring(0, finalFileNameList1.length() - 2));
                } else {
                    // Card is not uploaded
                    final_upload("");
                }
            }
        });
    }

    private String getFileName() {
        // Builds a name of the form android_card, then the user id, a dash, a random number and
        // .jpeg, so names from one user differ only by the random part.
        return "android_card" + SingletonClass.getinstance().userId + "-" + Common.init().genRandomNumber() + ".jpeg";
    }


    /**
     * Builds one multipart form with a part for each non-empty card path plus company_code, and
     * records each card's bare file name in pathCard1 or pathCard2 for final_upload.
     */
    private void uplodImage() {
        ArrayList<String> fileNameList = new ArrayList<>();
        ArrayList<File> fileList = new ArrayList<>();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);


        if (card1 != null && card1.length() > 0) {
            File file = new File(card1);
            pathCard1 = file.getName();

            // The file is attached by path, and its bytes are read when OkHttp writes the request
            // body.
            RequestBody req = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            builder.addFormDataPart("card1", file.getName(), req);
        }

        if (card2 != null && card2.length() > 0) {
            File file = new File(card2);
            pathCard2 = file.getName();

            RequestBody req = RequestBody.create(file, MediaType.parse("multipart/form-data"));
            builder.addFormDataPart("card2", file.getName(), req);
        }

        // company_code goes both into the form body and into the upload URL's query string.
        builder.addFormDataPart("company_code", Constants.getCompanyCode());

        MultipartBody multipartBody = builder.build();

        if (pathCard1 != null || pathCard2 != null) {
            uploadImageServer(multipartBody);
        } else {
            // Card is not uploaded
            final_upload("");
        }
    }

    /**
     * Takes the text from the last dot onward, for example "card.jpg" becomes ".jpg", then maps
     * the extension "jpg" to "image/jpeg". The url must contain a dot, because lastIndexOf returns
     * -1 otherwise and substring then throws.
     */
    public static String getMimeType(String url) {
        String extension = url.substring(url.lastIndexOf("."));
        String mimeTypeMap = MimeTypeMap.getFileExtensionFromUrl(extension);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeTypeMap);
        return mimeType;
    }

    /**
     * strImg carries the AWS upload names joined by "@@" and is read only when session mode is
     * off. In session mode the card names come from pathCard1 and pathCard2 instead.
     */
    public void final_upload(String strImg) {

        String url;
        String bg_status = SingletonClass.getinstance().settings.get("background_order_processing");
        // A background_order_processing setting of "Yes" in any letter case selects the
        // update_session_user_id endpoint instead of plain Finalize.
        if (bg_status.equalsIgnoreCase("Yes")) {
            url = net.Server + net.Folder + "Finalize/update_session_user_id";
        } else {
            url = net.Server + net.Folder + "Finalize";
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);
        params.put("client_type", PrefManager.getLoginData(this, "client_type"));
        params.put("device", "android_mobile");
        params.put("company_code", Constants.getCompanyCode());

        if (paramsMap != null) {
            // putAll runs after the base fields, so any same-named key from the intent map
            // replaces them.
            params.putAll(paramsMap);
        }

        // In session mode these bare names replace any card1 or card2 paths copied in from
        // paramsMap.
        if (PrefManager.getSessionEnabled(this)) {
            if (this.pathCard1 != null && this.pathCard1.length() > 0) {
                if (pathCard1.contains(".jpg")) {
                    // Every ".jpg" in the name is rewritten, so "IMG_1.jpg" is sent as
                    // "IMG_1.jpeg".
                    pathCard1 = pathCard1.replace(".jpg", ".jpeg");
                }
                params.put("card1", this.pathCard1);
            }
            if (this.pathCard2 != null && this.pathCard2.length() > 0) {
                if (pathCard2.contains(".jpg")) {
                    pathCard2 = pathCard2.replace(".jpg", ".jpeg");
                }
                params.put("card2", this.pathCard2);
            }

        } else {
            // "a.jpeg@@b.jpeg" splits into card1 a.jpeg and card2 b.jpeg. A single name, or the
            // empty string when there were no images, goes into card1 alone.
            if (strImg.contains("@@")) {
                String[] strImgArr = strImg.split("@@");
                params.put("card1", strImgArr[0]);
                params.put("card2", strImgArr[1]);
            } else {
                params.put("card1", strImg);
            }
        }


        // When the signature feature is on and the user type is "18", the assembled params go to
        // SignaturePadActivity and this screen sends no request.
        if (SingletonClass.getinstance().has_signature_upload_feature && PrefManager.getLoginData(this, "usertype").equalsIgnoreCase("18")) {
            Intent signatureIntent = new Intent(this, SignaturePadActivity.class);
            signatureIntent.putExtra("map", params);
            startActivity(signatureIntent);
        } else {
            JfServer.request(this, url, params, "Review order", "Finalize", new JfServer.onJfSResponse() {
                @Override
                public void onRequestStart() {

                }

                @Override
                public void onSuccess(String param) {
                    Log.d("revieworder", "param" + param);
                    try {
                        JSONObject obj = new JSONObject(param);
                        // Only an ack of "1" completes the order. Any other ack value leaves the
                        // screen unchanged, and a missing ack falls through to the error and
                        // fallback toasts.
                        if (obj.has("ack")) {
                            if (obj.getString("ack").equals("1")) {
                                String msg = "";
                                if (obj.has("msg")) {
                                    msg = obj.getString("msg");
                                }
                                String orderUrl = "";
                                if (obj.has("order_url")) {
                                    orderUrl = obj.getString("order_url");
                                }
                                String title = "";
                                String subtitle = "";
                                // subtitle is only read when a title is present
                                if (obj.has("title")) {
                                    title = obj.getString("title");
                                    title = obj.getString("title");
                                    if (obj.has("subtitle")) {
                                        subtitle = obj.getString("subtitle");
                                        subtitle = obj.getString("subtitle");
                                    }
                                }

                                if (obj.has("order_id")) {
                                    // order_id is stored in the field because order_placed_dialog
                                    // reads it from there rather than from a parameter.
                                    order_id = obj.getString("order_id");
                                }
                                if (obj.has("voucher_no")) {
                                    PrefManager.saveFeedBackvoucherid(ReviewOrderActivity.this, "kam_feedback_Voucher", obj.getString("voucher_no"));
                                }

                                // The flag is set before FeedbackActivity opens, so onResume shows
                                // the order-placed alert when the user returns here.
                                SingletonClass.getinstance().isOrderPlaced = true;
                                // clear selected Cart after order placed successfully
                                if (PrefManager.getSessionEnabled(ReviewOrderActivity.this)) {
                                    SingletonClass.getinstance().in_cart_id_list_design_session.clear();
                                    SingletonClass.getinstance().in_cart_id_list_inventory_session.clear();

                                } else {
                                    SingletonClass.getinstance().in_cart_id_list_design.clear();
                                    SingletonClass.getinstance().in_cart_id_list_inventory.clear();

                                }


                                if (obj.has("feedback_data")) {
                                    // getString on an array returns its JSON text, so an empty
                                    // array "[]" passes this check and the loop below simply runs
                                    // zero times.
                                    if (!obj.getString("feedback_data").isEmpty()) {
                                        for (int i = 0; i < obj.getJSONArray("feedback_data").length(); i++) {
                                            JSONObject json = obj.getJSONArray("feedback_data").getJSONObject(i);
                                            FormFields formFields = new FormFields();
                                            formFields.fieldName = json.getString("field_name");
                                            formFields.shortName = json.getString("short_code");
                                            formFields.require = json.getString("required_field");
                                            formFields.controlType = json.getString("control_type");
                                            JSONArray controlJsonArray = json.getJSONArray("control_value");

                                            // A fresh list for each field keeps one field's
                                            // choices from being shared with another FormFields
                                            // entry.
                                            controlValue = new ArrayList<>();
                                            for (int j = 0; j < controlJsonArray.length(); j++) {
                                                String controlVv = controlJsonArray.getString(j);
                                                controlValue.add(controlVv);
                                            }

                                            formFields.controlValue = controlValue;
                                            // Any field missing from a feedback entry throws
                                            // JSONException, which ends parsing before
                                            // order_placed_dialog runs.
                                            formFields.validationOptions = json.getString("validation_options");
                                            formFieldlist.add(formFields);
                                        }
                                    }
                                }
                                order_placed_dialog(title, subtitle, orderUrl);
                            }
                        } else if (obj.has("error")) {
                            // The server's own error text is shown when the response has no ack.
                            String error = obj.getString("error");
                            JfToast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG);
                        } else {
                            JfToast.makeText(getApplicationContext(), getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged, so the user sees no message and stays on
                        // this screen.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError param) {
                    // A network or HTTP error leaves the cart untouched, so the user can submit
                    // again.
                    JfToast.makeText(getApplicationContext(), getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG);
                }
            });

        }
    }

    /**
     * Requests the review totals for the current user and builds one row from the first
     * design_master entry and one from the first inventory_master entry; an absent or empty array
     * adds no row.
     */
    private void fetchSummeryList() {

        String url = net.Server + net.Folder + "Finalize/review_order";


        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", SingletonClass.getinstance().userId);

        JfServer.request(this, url, params, "Review-order", "Finalize/review_order", new JfServer.onJfSResponse() {
            @Override
            public void onRequestStart() {
                // The list is cleared when the request starts, so a repeated fetch never shows
                // stale rows.
                osList.clear();
            }

            @Override
            public void onSuccess(String param) {
                try {
                    JSONObject obj = new JSONObject(param);
                    if (obj.has("design_master")) {
                        if (obj.getJSONArray("design_master").length() > 0) {
                            OrderSummeryHelper item = new OrderSummeryHelper();
                            // Only element 0 is read, because each array holds one entry of totals
                            // for its category.
                            JSONObject json = obj.getJSONArray("design_master").getJSONObject(0);
                            item.setTitle(json.getString("title"));
                            item.setPcs(json.getString("total_pcs"));
                            item.setGrossWt(json.getString("total_gross_wt"));
                            item.setNetWt(json.getString("total_net_wt"));
                            item.setStoneWt(json.getString("total_stone_wt"));
                            osList.add(item);
                        }
                    }
                    if (obj.has("inventory_master")) {
                        if (obj.getJSONArray("inventory_master").length() > 0) {
                            OrderSummeryHelper item = new OrderSummeryHelper();
                            JSONObject json = obj.getJSONArray("inventory_master").getJSONObject(0);
                            item.setTitle(json.getString("title"));
                            item.setPcs(json.getString("total_pcs"));
                            item.setGrossWt(json.getString("total_gross_wt"));
                            item.setNetWt(json.getString("total_net_wt"));
                            item.setStoneWt(json.getString("total_stone_wt"));
                            osList.add(item);
                        }
                    }
                    // The adapter is set even when both arrays were missing, which shows an empty
                    // list.
                    setAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                    JfToast.makeText(ReviewOrderActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(VolleyError param) {
                JfToast.makeText(ReviewOrderActivity.this, getString(R.string.someting_went_wrong), Toast.LENGTH_SHORT);
            }
        });

    }

    private void setAdapter() {
        // A new adapter wraps the same osList instance each time the summary loads.
        OrderSummeryAdapter orderSummeryAdapter = new OrderSummeryAdapter(osList);
        rv_order_details_list.setAdapter(orderSummeryAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Back from the feedback screen after the order was placed: dismissing the alert returns home.
        if (SingletonClass.getinstance().isOrderPlaced) {
            // The flag is reset before the alert is shown, so the alert appears only once for each
            // placed order.
            SingletonClass.getinstance().isOrderPlaced = false;
            JfAlerts.with(this)
                    .setTitle(true, getString(R.string.order_placed))
                    .setMessage(true, getString(R.string.order_placed_msg))
                    .setPrimaryButton(true, getString(R.string.go_to_home))
                    .setOnDismissListener(new OrderDismissListener(this))
                    .show();
        }
    }

    private void order_placed_dialog(String title, String subtitle, String orderUrl) {
        // The order id is stored under the feedback key before FeedbackActivity starts.
        PrefManager.saveFeedBackorderid(this, "kam_feedback_order", order_id);

        // Open the feedback activity
        Intent it = new Intent(ReviewOrderActivity.this, FeedbackActivity.class);
        it.putExtra("fromcome", "order");
        it.putExtra("title", title);
        it.putExtra("subtitle", subtitle);
        it.putExtra("orderUrl", orderUrl);
        // formFieldlist is sent as the FeedbackParam extra, so FormFields must be serializable or
        // parcelable for the extra to be stored.
        it.putExtra("FeedbackParam", formFieldlist);
        startActivity(it);


    }


    /**
     * Starts one AWS upload for each entry, each under a timestamped name with a random suffix.
     * Each state change updates that entry's isUploaded flag, and after any change the entries are
     * counted again; onAllFileUpload fires once every entry has settled.
     */
    private void uploadImage(ArrayList<FileToUploadModel> fileToUploadList, OnMultiFileUploadListener listener) {
        for (FileToUploadModel fm : fileToUploadList) {
            String finalFileName = "visiting_card_"
                    + DateUtil.getFormattedDate("yyyy-MM-dd-HH:mm:ss", Calendar.getInstance())
                    + "_" + Common.init().genRandomNumber() + ".jpeg";

            String path = Common.init().getVisitCartUploadPath();

            AwsFileUploader awsFileUploader = new AwsFileUploader(this, new AwsFileUploadCallBacks() {
                @Override
                public void onUploadStateChange(TransferState state) {
                    if (state == TransferState.FAILED || state == TransferState.CANCELED) {
                        // Failed or canceled uploads are marked 0, which counts as settled in the
                        // tally below.
                        fm.isUploaded = 0;
                    } else if (state == TransferState.COMPLETED) {
                        fm.isUploaded = 1;
                        // On completion the generated name is written back into the model: mode 1
                        // sets the front image, mode 2 sets the back image, and an ImageHelper
                        // gets image_name.
                        if (fm.modal instanceof VisitingCardHelper) {
                            if (fm.mode == 1) {
                                ((VisitingCardHelper) fm.modal).front_image_name = finalFileName;
                            } else if (fm.mode == 2) {
                                ((VisitingCardHelper) fm.modal).back_image_name = finalFileName;
                            }
                        }
                        if (fm.modal instanceof ImageHelper) {
                            ((ImageHelper) fm.modal).image_name = finalFileName;
                        }
                    }
                    int uploadCount = 0;
                    for (FileToUploadModel file : fileToUploadList) {
                        // Both 0 (failed) and 1 (done) count, so for three files with one failed
                        // and two done, uploadCount reaches 3 and the all-done callback fires.
                        if (file.isUploaded >= 0) {
                            uploadCount += 1;
                        }
                    }
                    if (listener != null) {
                        listener.onFileUpload(uploadCount, fileToUploadList.size());
                    }
                    if (uploadCount == fileToUploadList.size()) {
                        if (listener != null) {
                            JfLogger.logD("registration","All images uploaded");
                            listener.onAllFileUpload();
                        }
                    }
                }

                @Override
                public void onProgressChange(int id, long current, long total) {

                }

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                    fm.isUploaded = 0;
                }

                @Override
                public void onSuccess() {
                    fm.isUploaded = 1;
                }
            });

            // The compressed image at fm.uri is uploaded to the visiting-card path under
            // finalFileName, and the callbacks above report its state.
            awsFileUploader.setFileToUploadWithCompress(path, finalFileName, fm.uri);
        }
    }

    /**
     * Pairs fileNameList and fileList by index, so both lists must have the same length and order.
     * Every entry gets the same visiting-card upload path.
     */
    private void setMultiFileUpload(ArrayList<String> fileNameList, ArrayList<File> fileList, OnMultiFileUploadListener listener) {
        ArrayList<MultiFileUploadHelper> list = new ArrayList<>();
        for (int i = 0; i < fileNameList.size(); i++) {
            MultiFileUploadHelper m = new MultiFileUploadHelper();
            m.fileName = fileNameList.get(i);
            m.file = fileList.get(i);
            String path = Common.init().getVisitCartUploadPath();
            JfLogger.logD("AWS",path);
            m.awsPath = path;
            list.add(m);
        }
        // The listener receives per-file progress and the final onAllFileUpload from the
        // multi-file uploader.
        AwsMultiFileUploader.setMultiFileToUploadWithCompress(this, list, listener);
    }

    /**
     * Posts the multipart card form to upload_visiting_card and, on an ack of "1", continues to
     * final_upload on the UI thread; every failure hides the loader and shows a toast.
     */
    private void uploadImageServer(RequestBody requestBody) {
        String url = net.Server + net.Folder + "Finalize/upload_visiting_card?company_code=" + Constants.getCompanyCode();

        // Connect and write each allow one minute for large images, while reading the reply allows
        // 30 seconds.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(1, TimeUnit.MINUTES)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(1, TimeUnit.MINUTES)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .method("POST", requestBody)
                .build();
        // The loader is shown before the request and hidden first thing in both the failure and
        // the response callbacks.
        JfLoader.getInstance().showLoader(this);
        //Start thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // enqueue returns at once and runs the callbacks on an OkHttp thread, which is why
                // every UI update below goes through runOnUiThread.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("Error", "File does not uploaded");
                        JfLoader.getInstance().hideLoader(ReviewOrderActivity.this);
                        runOnUiThread(() -> JfToast.makeText(ReviewOrderActivity.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG));
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        JfLoader.getInstance().hideLoader(ReviewOrderActivity.this);
                        if (response.isSuccessful()) {
                            String responseBody = null;
                            try {
                                // string() reads the whole body and closes it, so this branch does
                                // not call response.close.
                                responseBody = response.body().string();
                                Gson gson = new Gson();
                                // Gson returns null for an empty body, which the null check below
                                // handles.
                                ModelVisitingCardRes modelVisitingCardRes = gson.fromJson(responseBody, ModelVisitingCardRes.class);

                                if (modelVisitingCardRes != null) {
                                    // Only ack "1" moves on to final_upload. Any other reply
                                    // tells the user, who stays on this screen.
                                    if (modelVisitingCardRes.getAck().equals("1")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The empty argument is not used in session mode,
                                                // because final_upload reads the card names from
                                                // pathCard1 and pathCard2 set in uplodImage.
                                                final_upload("");
                                            }
                                        });

                                    } else {
                                        Log.e("Error", "File does not uploaded");
                                        runOnUiThread(() -> JfToast.makeText(ReviewOrderActivity.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG));
                                    }
                                } else {
                                    Log.e("Error", "File does not uploaded");
                                    runOnUiThread(() -> JfToast.makeText(ReviewOrderActivity.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG));
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                runOnUiThread(() -> JfToast.makeText(ReviewOrderActivity.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG));
                            }
                        } else {
                            Log.e("Error", "File does not uploaded");
                            runOnUiThread(() -> JfToast.makeText(ReviewOrderActivity.this, getString(R.string.servererror_tryaftersome), Toast.LENGTH_LONG));
                            // A non-success response is closed here because its body is never
                            // read.
                            response.close();
                        }
                    }
                });
            }
        });
        thread.start();
    }

}
