/*
 * Collects user feedback made of a contact field, a problem description and an optional picture.
 * Tapping the picture offers camera or gallery: a camera result is used directly, while a gallery
 * pick first goes through the system crop action that returns a 300x300 bitmap. Either bitmap is
 * written to a cache JPEG by getFile, sent as a multipart "file" part through
 * presenter.getTouXiangshow, and the string the server returns is stored in data. Submit sends the
 * two text fields and data, and onFankuishow closes the screen on code 1, so a submit made before
 * the upload returns sends data as null.
 */
package com.welvevo.customer.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.welvevo.customer.R;
import com.welvevo.customer.bean.BianJiBean;
import com.welvevo.customer.bean.LogBean;
import com.welvevo.customer.presenter.YiJianPresenter;
import com.welvevo.customer.view.interfac.IHomeView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 意见反馈界面
 */
public class YiJianActivity extends BaseActivity<YiJianPresenter>implements IHomeView.IYiJianView {

    private static final String TAG = "YiJianActivity";
    /**
     * The three request codes only need to be distinct, because onActivityResult uses them to tell
     * apart the camera, crop and gallery results.
     */
    private static final int TAKE_PHOTO = 11;
    private static final int CROP_PHOTO = 12;
    private static final int LOCAL_CROP = 13;
    private String name;
    private int id;
    //控件
    private RelativeLayout yf;
    private ImageView fankuitu;
    private EditText fankuiwenti,fankuihao;
    private Button fankuitijiao;

    private Uri imageUri;
    private File files;
    /**
     * The string from the last successful image upload, written by onTouxiangshow; it stays null
     * until then and is sent as-is on submit.
     */
    private String data;


    //初始化布局的方法
    @Override
    protected int initLayout() {
        return R.layout.activity_yi_jian;//意见反馈界面
    }

    // 初始化view的方法
    @Override
    protected void initView() {
        //动态权限申请
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);


        Log.d(TAG, "initView");
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // id defaults to 0 when the launching intent does not carry it.
        id = intent.getIntExtra("id", 0);


        fankuitu = findViewById(R.id.fankuitu);
        fankuiwenti = findViewById(R.id.fankuiwenti);
        fankuihao = findViewById(R.id.fankuihao);
        fankuitijiao = findViewById(R.id.fankuitijiao);
        yf = findViewById(R.id.yf);

        yf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fankuitu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               takePhotoOrSelectPicture();
            }
        });
        fankuitijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fankuihao1 = fankuihao.getText().toString();
                String fankuiwenti1 = fankuiwenti.getText().toString();
                // Both fields are sent untrimmed and without empty checks, together with the fixed
                // value 2 and whatever data holds at that moment.
                presenter.getYiJianshow(token,2,fankuihao1,fankuiwenti1,data);
            }
        });


    }

    // 初始化数据的方法
    @Override
    protected void initData() {

    }

    // 初始化此页面UI和各种监听事件的方法
    @Override
    protected void initUIandEvent() {

    }

    // 页面摧毁的方法
    @Override
    protected void deInitUIandEvent() {

    }

    @Override
    public void onTouxiangshow(LogBean touXiangBean) {
        data = touXiangBean.getData();

    }

    @Override
    public void onFankuishow(BianJiBean fanKuiBean) {
        int code = fanKuiBean.getCode();
        if (code==1){
            Toast.makeText(this,"反馈成功",Toast.LENGTH_LONG).show();
            finish();
        }

    }

    @Override
    public void onFailed(String err) {

    }
    // 指定 Presenter 对象的方法  返回 Presenter 对象
    @Override
    protected YiJianPresenter setPresenter() {
        return new YiJianPresenter();
    }

    private void takePhotoOrSelectPicture() {
        String[] items = new String[]{"拍照", "图库"};
        //按钮是listview的子项，传一个点击事件来监听选择的是哪个
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The index follows the order of items: 0 is "拍照" (camera) and 1 is "图库"
                // (gallery).
                switch (i) {
                    case 0:
                        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Because no output URI is given, the camera returns only a small bitmap
                        // in the "data" extra, which the TAKE_PHOTO branch reads.
                        startActivityForResult(intent1, TAKE_PHOTO);

                        break;
                    case 1:
                        Intent intent2 = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // The gallery uses LOCAL_CROP, so the picked image is not uploaded
                        // directly but is first sent to the crop step.
                        startActivityForResult(intent2, LOCAL_CROP);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    //将拍摄得到的图片显示，取划ImageView上
                    Bitmap bitmap = data.getExtras().getParcelable("data");
                    fankuitu.setImageBitmap(bitmap);

                    files = getFile(bitmap);
                    RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
                    // The form field name is "file" and the file name comes from getFile, which is
                    // always temp.jpg.
                    MultipartBody.Part image = MultipartBody.Part.createFormData("file", files.getName(), imageBody);

                    presenter.getTouXiangshow(image);
                }
                break;
            case LOCAL_CROP:
                if (resultCode == RESULT_OK) {
                    Intent intent3 = new Intent("com.android.camera.action.CROP");
                    //data.getData()得到的是图库中图片原始的uri
                    Uri uri = data.getData();
                    intent3.setDataAndType(uri, "image/*");
                    intent3.putExtra("outputX", 300);
                    intent3.putExtra("outputY", 300);
                    intent3.putExtra("return-data", true);
                    // With return-data true and a 300x300 output size, the cropped bitmap comes
                    // back in the "data" extra and is handled under CROP_PHOTO.
                    startActivityForResult(intent3, CROP_PHOTO);
                }
                break;
            case CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        if (imageUri != null) {
                            BitmapFactory.Options option = new BitmapFactory.Options();
                            // A sample size of 2 decodes at half the width and height (600x400
                            // becomes 300x200), and RGB_565 uses 2 bytes per pixel.
                            option.inSampleSize = 2;
                            option.inPreferredConfig = Bitmap.Config.RGB_565;
                            BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri), null, option);
                        }
                        if (data != null) {
                            Bitmap bitmap = data.getExtras().getParcelable("data");
                            fankuitu.setImageBitmap(bitmap);

                            files = getFile(bitmap);

                            RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), files);
                            MultipartBody.Part image = MultipartBody.Part.createFormData("file", files.getName(), imageBody);
                            presenter.getTouXiangshow(image);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Compresses the bitmap to JPEG at quality 50 and writes it to temp.jpg in the app's cache
     * folder. Every call overwrites the same file. On any exception the File is still
     * returned, so it may be missing or only partly written.
     */
    public File getFile(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is encoded in memory first, so the loop below only copies bytes into the
        // file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(getCacheDir(), "temp.jpg");
        try {
            // createNewFile returns false when temp.jpg already exists, but the FileOutputStream
            // still truncates it, so the old content is replaced.
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);

            InputStream is = new ByteArrayInputStream(baos.toByteArray());

            int x = 0;

            // The buffer is 102400 bytes, so a 250000-byte JPEG is copied in three reads of
            // 102400, 102400 and 45200 bytes before read returns -1.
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

}
