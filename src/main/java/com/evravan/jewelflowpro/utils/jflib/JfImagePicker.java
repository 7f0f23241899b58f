/*
 * Lets an Activity collect images from the camera, the gallery or a bottom-sheet choice of both,
 * optionally sending one image through UCrop before handing the running list to an
 * OnImagePikedListener. Callers build it with with(act) and the fluent setters, then call show().
 * The host Activity must forward its permission results to onCameraPermissionResult and its
 * activity results to onActivityResult, because the picker, camera and crop screens all report
 * back through that Activity. The images list persists across these calls and accumulates returned
 * images, which also lowers the gallery limit for later picks.
 */
package com.evravan.jewelflowpro.utils.jflib;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerConfig;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;
import com.esafirm.imagepicker.features.ImagePickerMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.evravan.jewelflowpro.R;
import com.evravan.jewelflowpro.common.interfaces.OnImagePikedListener;
import com.evravan.jewelflowpro.utils.ViewUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class JfImagePicker {

    /**
     * Host Activity: it inflates the chooser, requests permissions, starts the picker and crop
     * screens, and receives their results.
     */
    private Activity act;
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior<View> mDialogBehavior;

    private int mImageLimit;
    /**
     * Maximum number of images overall; openGallery subtracts the images already held to get
     * mImageLimit.
     */
    private int mTotalImages = 5;
    private boolean mHasGalleryImageCropOption = false;
    private boolean mHasCameraImageCropOption = false;

    private boolean mIsCameraEnabled = true, mIsGalleryEnable = true;
    /**
     * Both permission requests share MY_CAMERA_PERMISSION_CODE, so this flag records which one is
     * outstanding for onCameraPermissionResult.
     */
    private boolean mIsAskedForCamera = false;
    private boolean mHasImageCropOption = false;
    /**
     * Accumulated results across picks; the listener receives this same list object each time.
     */
    private ArrayList<Image> images = new ArrayList<>();

    private OnImagePikedListener listener;


    private JfImagePicker(Activity act) {
        this.act = act;
    }

    public static JfImagePicker with(Activity act) {
        return new JfImagePicker(act);
    }


    public JfImagePicker setTotalImages(int count) {
        this.mTotalImages = count;
        return this;
    }

    public JfImagePicker setCameraEnabled(boolean enable) {
        mIsCameraEnabled = enable;
        return this;
    }

    public JfImagePicker setGalleryEnabled(boolean enable) {
        mIsGalleryEnable = enable;
        return this;
    }

    public JfImagePicker setHasImageCropOption(boolean enable) {
        mHasImageCropOption = enable;
        return this;
    }

    public JfImagePicker setHasGalleryImageCropOption(boolean enable) {
        mHasGalleryImageCropOption = enable;
        return this;
    }

    public JfImagePicker setHasCameraImageCropOption(boolean enable) {
        mHasCameraImageCropOption = enable;
        return this;
    }

    public JfImagePicker setOnImagePickedListener(OnImagePikedListener listener) {
        this.listener = listener;
        return this;
    }

    private final int MY_CAMERA_PERMISSION_CODE = 100;

    /**
     * With both sources enabled a chooser sheet is shown; with only one enabled, that source opens
     * directly; with neither, nothing happens.
     */
    public void show() {

        if (mIsCameraEnabled && mIsGalleryEnable) {
            createChooser();
        } else {
            if (mIsCameraEnabled) {
                openCamera();
            } else if (mIsGalleryEnable) {
                openGallery();
            }
        }

    }

    private void createChooser() {
        View view = act.getLayoutInflater().inflate(R.layout.choose_image_from_bottomsheet, null);

        TextView tvCamera = (TextView) view.findViewById(R.id.tvCamera);
        TextView tvGallery = (TextView) view.findViewById(R.id.tvGallery);
        TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);

        tvGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the sheet first. The dismiss listener set below nulls
                // mBottomSheetDialog, and the null check covers taps that arrive after that.
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.dismiss();
                openGallery();
            }
        });

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.dismiss();
                openCamera();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomSheetDialog != null)
                    mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog = new BottomSheetDialog(act);
        mBottomSheetDialog.setContentView(view);
        // The inflated view's parent is the sheet container created by setContentView, so the
        // behavior and the transparent background are applied to that container.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());

        if (ViewUtil.init().isLandScapeMode(act)) {
            // In landscape the collapsed sheet shows 600 pixels of content.
            mDialogBehavior.setPeekHeight(600);
        }

        ((View) view.getParent()).setBackgroundColor(act.getResources().getColor(android.R.color.transparent));

        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        mBottomSheetDialog.show();

        // Clearing the field on dismiss lets the click handlers tell whether a sheet is still
        // showing.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });

    }

    private void openGallery() {

        if (images != null && images.size() > 0) {
            // Example: with mTotalImages 5 and 2 images already held, the picker allows 3 more.
            mImageLimit = mTotalImages - images.size();
        } else {
            mImageLimit = mTotalImages;
        }

        String permission;
        // Android 13 (TIRAMISU) and later use READ_MEDIA_IMAGES; older releases use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        }

        if (ContextCompat.checkSelfPermission(act.getApplicationContext(),
                permission) != PackageManager.PERMISSION_GRANTED) {
            // Without permission, only the request is made; onCameraPermissionResult reopens the
            // gallery if the permission is granted.
            mIsAskedForCamera = false;
            ActivityCompat.requestPermissions(act, new String[]{permission}, MY_CAMERA_PERMISSION_CODE);
        } else {

            // Multiple selection up to mImageLimit, browsed by folder, with the picker's own
            // camera tile hidden; the result returns with request code 2333.
            ImagePickerConfig config = new ImagePickerConfig();
            config.setMode(ImagePickerMode.MULTIPLE);
            config.setLimit(mImageLimit);
            config.setFolderMode(true);
            config.setShowCamera(false);

            Intent mIntent = ImagePickerLauncherKt.createImagePickerIntent(act, config);

            act.startActivityForResult(mIntent, 2333);
        }
    }

    private void openCamera() {

        if (ContextCompat.checkSelfPermission(act.getApplicationContext(),
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mIsAskedForCamera = true;
            ActivityCompat.requestPermissions(act, new String[]{android.Manifest.permission.CAMERA}, MY_CAMERA_PERMISSION_CODE);
        } else {
            // Camera-only capture; its result returns with request code 2334.
            ImagePicker.INSTANCE.cameraOnly().start(act, 2334);
        }
    }

    /**
     * To be called from the Activity's onRequestPermissionsResult. A grant reruns openCamera or
     * openGallery, depending on the flag, and a denial shows a toast. Results with any other
     * request code are ignored, although a pending camera flag is still cleared.
     */
    public void onCameraPermissionResult(int requestCode, int[] grantResults) {
        if (mIsAskedForCamera) {
            mIsAskedForCamera = false;
            if (requestCode == MY_CAMERA_PERMISSION_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    JfToast.makeText(act, "camera permission denied", Toast.LENGTH_LONG);
                }
            }
        } else {
            if (requestCode == MY_CAMERA_PERMISSION_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                } else {
                    JfToast.makeText(act, "Gallery permission denied", Toast.LENGTH_LONG);
                }
            }
        }

    }

    /**
     * Gallery (2333) and camera (2334) results carry picker images. When cropping is enabled for
     * that source, only the first image goes to UCrop, the rest are added at once, and the
     * listener fires later with the crop result. Without cropping, all images are added and the
     * listener is called immediately. A UCrop.REQUEST_CROP result adds the cropped file as a new
     * Image.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                List<Image> images = ImagePicker.INSTANCE.getImages(data);
                if (images != null && (requestCode == 2333 && mHasGalleryImageCropOption || requestCode == 2334 && mHasCameraImageCropOption)) {
                    if (requestCode == 2334 && mHasCameraImageCropOption || requestCode == 2333 && mHasGalleryImageCropOption) {
                        File imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        Uri sourceUri = Uri.fromFile(new File(images.get(0).getPath()));
                        // The first image is the one cropped; the images after it are kept
                        // uncropped.
                        this.images.addAll(images.subList(1, images.size()));

                        if (!imagesDir.isDirectory()) {
                            imagesDir.mkdirs();
                        }
                        // The name begins with a dot and ends in the current time in whole
                        // seconds, so each crop in a different second gets its own file in the
                        // public Pictures directory.
                        String fileName = ".product_" + System.currentTimeMillis() / 1000 + ".jpg";

                        Uri destinationUri = Uri.fromFile(new File(imagesDir, fileName));
                        // The crop starts at a 1:1 ratio with free-style resizing allowed; the
                        // status bar, toolbar and control colors come from JfColors keys.
                        UCrop.Options options = new UCrop.Options();
                        options.setFreeStyleCropEnabled(true);
                        options.setStatusBarColor(JfColors.get("android_status_bar_color"));
                        options.setToolbarColor(JfColors.get("nav_bar_bg_color"));
                        options.setToolbarWidgetColor(JfColors.get("nav_bar_foreground_color"));
                        options.setActiveControlsWidgetColor(JfColors.get("btn_primary_color"));

                        // UCrop reports back to the Activity with UCrop.REQUEST_CROP, which is
                        // handled by the crop branches of this method.
                        UCrop.of(sourceUri, destinationUri)
                                .withAspectRatio(1, 1)
                                .withOptions(options)
                                .start(act);
                    } else if (this.listener != null) {
                        this.images.addAll(images);
                        this.listener.onImagePicked(this.images);
                    }
                } else if (requestCode == UCrop.REQUEST_CROP) {
                    // The cropped file's Uri comes from data and is wrapped in an Image with a
                    // random long id and the file's name and absolute path.
                    Uri resultUri = UCrop.getOutput(data);

                    File f = new File(resultUri.getPath());
                    Random r = new Random();
                    Image image = new Image(r.nextLong(), f.getName(), f.getAbsolutePath());
                    this.images.add(image);
                    if (this.listener != null) {
                        this.listener.onImagePicked(this.images);
                    }
                } else {
                    if (this.listener != null) {
                        this.images.addAll(images);
                        this.listener.onImagePicked(this.images);
                    }
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                Uri resultUri = UCrop.getOutput(data);

                File f = new File(resultUri.getPath());
                Random r = new Random();
                Image image = new Image(r.nextLong(), f.getName(), f.getAbsolutePath());
                this.images.add(image);
                if (this.listener != null) {
                    this.listener.onImagePicked(this.images);
                }
            }


        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error discards every image gathered so far, including those added before the
            // crop started.
            this.images.clear();
        }
    }
}
