/*
 * Profile settings screen showing phone, name, sex and avatar, first from intent extras and then
 * from the server. getMy(token) runs in initView and again in each onResume, and onMyShow
 * overwrites avatar, sex and name with the reply. An avatar change goes through a
 * camera-or-gallery dialog into onActivityResult; gallery picks pass through a system crop before
 * upload. Each bitmap is written to a cache file by getFile and uploaded as a multipart "file"
 * part. The upload reply feeds a second request, getToushow, whose success closes the screen.
 * Logout clears the stored token and uid, and the other rows open separate edit screens.
 */
package com.welvevo.customer.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.presenter.InstallPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.interfac.IHomeView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InstallActivity extends BaseActivity<InstallPresenter> implements IHomeView.IInstallView {
    private static final String TAG = "InstallActivity";
    private RelativeLayout uptou, shezz, grjj, upyx, updatephone, updatepwd, guanyu;
    private SimpleDraweeView installima;
    private Button tuichu;
    private String headPortraitUrl;
    private String phoneNumber, maskedPhone;
    private String name;
    private int sex;
    private TextView dengphone, dengxing, dengname;
    private String data;

    //拍照
    private static final int TAKE_PHOTO = 11;
    //系统裁剪图片
    private static final int CROP_PHOTO = 12;
    //相册裁剪图片
    private static final int LOCAL_CROP = 13;
    /**
     * The file getFile last wrote, used as the upload payload. It is always cacheDir/temp.jpg, so
     * each new photo overwrites the previous one.
     */
    private File files;

    @Override
    protected void initView() {
        super.checkLoginAndRedirectLoginActivity();
        // Camera permission is asked for up front with request code 1. The rest of initView
        // continues without waiting for the answer.
        ActivityCompat.requestPermissions(InstallActivity.this, new String[]{Manifest.permission.CAMERA}, 1);

        Log.d(TAG, "initView");
        Intent intent = getIntent();
        // Fetches the profile. When the reply arrives, onMyShow replaces the intent-based values
        // set below.
        p.getMy(token);
        dengphone = findViewById(R.id.dengphone);
        installima = findViewById(R.id.installima);
        tuichu = findViewById(R.id.tuichu);
        updatephone = findViewById(R.id.updatephone);
        updatepwd = findViewById(R.id.updatepwd);
        grjj = findViewById(R.id.grjj);
        upyx = findViewById(R.id.upyx);
        uptou = findViewById(R.id.uptou);
        dengxing = findViewById(R.id.dengxing);
        dengname = findViewById(R.id.dengname);
        guanyu = findViewById(R.id.guanyu);
        shezz = findViewById(R.id.shezz);
        headPortraitUrl = intent.getStringExtra("headPortraitUrl");
        phoneNumber = intent.getStringExtra("phoneNumber");
        name = intent.getStringExtra("name");
        sex = intent.getIntExtra("sex", 0);

        if (phoneNumber != null) {
            // Keeps the first three characters and everything from index 7 on, so "13800001234"
            // becomes "138****1234". A number shorter than 7 characters makes substring throw.
            maskedPhone = phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
            dengphone.setText(maskedPhone + "");
        } else {
            // maskedPhone has not been set on this path, so string concatenation shows "null"
            // until the label is set again below.
            dengphone.setText(maskedPhone + "");
        }
        if (headPortraitUrl != null) {
            installima.setImageURI(headPortraitUrl);
            Uri uri = Uri.parse(headPortraitUrl);
            installima.setImageURI(uri);
        }
        if (name == null) {
            dengname.setText("");
        } else if (name != null) {
            dengname.setText(name +"");
        }
        // This runs after the masking above and sets dengphone again. The label ends with the full
        // number, or empty when no number was passed.
        if (phoneNumber == null) {
            dengphone.setText("");
        } else {
            dengphone.setText(phoneNumber + "");
        }
        // A missing "sex" extra defaults to 0 and shows blank. Only 1 and 2 map to a label.
        if (sex == 0) {
            dengxing.setText("");
        } else if (sex == 1) {
            dengxing.setText("男");
        } else if (sex == 2) {
            dengxing.setText("女");
        } else {
            dengxing.setText("");
        }




        uptou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhotoOrSelectPicture();

            }
        });
        shezz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        upyx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallActivity.this, UpdatenameActivity.class);
                startActivity(intent);
            }
        });
        grjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallActivity.this, UpdateSexActivity.class);
                startActivity(intent);
            }
        });
        updatepwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallActivity.this, UpdatePwdActivity.class);
                startActivity(intent);
            }
        });
        updatephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallActivity.this, UpdatePhoneActivity.class);
                // Passes the unmasked number to the phone-change screen.
                intent.putExtra("phoneNumber", phoneNumber);
                startActivity(intent);
            }
        });
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the logout request; TuiShow handles the reply.
                p.getLogout(token);
            }
        });
        guanyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InstallActivity.this, GuanYuActivity.class);
                startActivity(intent);
            }
        });
    }




    @Override
    protected InstallPresenter setPresenter() {
        return new InstallPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_install;
    }

    @Override
    protected void initUIandEvent() {

    }

    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void TuiShow(BianJiBean tuiBean) {
        // Only code 1 acts: it clears the stored token and uid, shows a toast and opens
        // LogRegFrActivity. This activity is not finished, and any other code is ignored without a
        // message.
        int code = tuiBean.getCode();
        if (code==1){
            SPUtil.removeToken();
            SPUtil.removeUid();
            Toast.makeText(InstallActivity.this, "退出成功", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(InstallActivity.this, LogRegFrActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onToushow(BianJiBean touBean) {
        int code = touBean.getCode();
        // Code 1 means the new avatar was saved, so the screen closes. Any other code leaves it
        // open and silent.
        if (code == 1) {
            Toast.makeText(InstallActivity.this, "上传成功", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onTouxiangshow(LogBean touXiangBean) {
        // Second step of the avatar change: the upload reply's data string is kept in the field
        // and sent with the token to getToushow. The upload's code is not checked before that
        // request goes out.
        touXiangBean.getCode();
        data = touXiangBean.getData();
        p.getToushow(token, data);
    }

    /**
     * Server values replace the ones taken from the intent for avatar, sex and name. A null avatar
     * URL clears the image, and a null name shows as "null".
     */
    @Override
    public void onMyShow(MyBean myBean) {
        // A reply with null data throws NullPointerException on the next line.
        MyBean.DataBean data = myBean.getData();
        String name = data.getName();
        data.getPhoneNumber();
        int sex = data.getSex();
        data.getHeadPortraitUrl();
        Uri uri = data.getHeadPortraitUrl() == null ? null : Uri.parse(data.getHeadPortraitUrl());
        installima.setImageURI(uri);
        if (sex == 1) {
            dengxing.setText("男");
        } else if (sex == 2) {
            dengxing.setText("女");
        } else {
            dengxing.setText("");
        }
        dengname.setText(name+"");
    }

    @Override
    public void onFailed(String err) {

    }




    private Uri imageUri;


    // 相机、图库
    private void takePhotoOrSelectPicture() {
        // The list index is passed to onClick as which: 0 opens the camera, 1 opens the gallery
        // picker.
        final CharSequence[] items = {"拍照", "图库"};
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // With no output URI given, the camera app returns only a small bitmap in the
                    // result extras under "data", which TAKE_PHOTO reads.
                    Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intentCapture, TAKE_PHOTO);

                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, LOCAL_CROP);
                }
            }
        }).show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // TAKE_PHOTO uploads the camera bitmap straight away. LOCAL_CROP sends the picked image to
        // a crop and comes back as CROP_PHOTO, which uploads the cropped bitmap. Cancelled results
        // fail the RESULT_OK check and do nothing.
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    bitmap = extras.getParcelable("data");
                    files = getFile(bitmap);
                    // 创建 RequestBody，用于封装构建RequestBody
                    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files);
                    // MultipartBody.Part  和后端约定好Key，这里的partName是用file
                    MultipartBody.Part body = MultipartBody.Part.createFormData("file", files.getName(), requestFile);
                    // The upload reply arrives in onTouxiangshow.
                    p.getTouXiangshow(body);
                }

                break;

            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        if (imageUri != null) {
                            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                            bitmapOptions.inSampleSize = 2;
                            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                            BitmapFactory.decodeStream(getContentResolver().openInputStream
                                    (imageUri), null, bitmapOptions);

                        }
                        // The cropped bitmap comes back inline because the crop was started with
                        // return-data true.
                        if (data != null) {
                            bitmap = data.getExtras().getParcelable("data");

                            files = getFile(bitmap);
                            // 创建 RequestBody，用于封装构建RequestBody
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), files);
                            // MultipartBody.Part  和后端约定好Key，这里的partName是用file

                            MultipartBody.Part body = MultipartBody.Part.createFormData("file", files.getName(), requestFile);
                            p.getTouXiangshow(body);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case LOCAL_CROP:
                if (resultCode == RESULT_OK) {

                    // Asks a system crop activity for a 300 by 300 result and has the bitmap
                    // returned in the extras. The request code CROP_PHOTO routes the reply back
                    // into this switch.
                    Intent intent = new Intent("com.android.camera.action.CROP");

                    Uri selectImage = data.getData();
                    intent.setDataAndType(selectImage, "image/*");
                    intent.putExtra("outputX", 300);
                    intent.putExtra("outputY", 300);
                    intent.putExtra("return-data", true);
                    startActivityForResult(intent, CROP_PHOTO); // 启动裁剪程序
                }
                break;
            default:
                break;
        }
    }

    // 保存图片到文件文件
    public File getFile(Bitmap bitmap) {
        // Compresses the bitmap to JPEG at quality 50 in memory, then copies it into
        // cacheDir/temp.jpg in 102400-byte chunks (1024 * 100). A null bitmap throws before the
        // try block, while write errors are only printed. In that case the file is still returned,
        // possibly empty or partial.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(getCacheDir(), "temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int x = 0;
            byte[] b = new byte[1024 * 100];
            while ((x = is.read(b)) != -1) {
                fos.write(b, 0, x);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

   @Override
    protected void onResume() {
        super.onResume();
        // Fetches the profile again each time the screen returns to the front, so changes made on
        // the edit screens show up here.
        p.getMy(token);
    }
}
