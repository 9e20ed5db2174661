/*
 * Shows the user's profile tab. initData attaches the presenter, wires each row to its screen and
 * requests the profile. onMyShow then stores the returned id, name, phone, sex and head image URL,
 * which the settings and feedback rows pass on. onResume reloads the profile with a freshly read
 * token. The share row first checks the location, phone state and storage permissions through
 * EasyPermissions and then opens a share panel. Permission results pass through BaseFragment and
 * then EasyPermissions, and activity results are forwarded to the share API.
 */
package com.welvevo.customer.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvevo.customer.R;
import com.welvevo.customer.bean.MyBean;
import com.welvevo.customer.presenter.MyPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.InstallActivity;
import com.welvevo.customer.view.activity.InviterActivity;
import com.welvevo.customer.view.activity.KanjiaListActivity;
import com.welvevo.customer.view.activity.LogRegFrActivity;
import com.welvevo.customer.view.activity.OderActivity;
import com.welvevo.customer.view.activity.ShowChangActivity;
import com.welvevo.customer.view.activity.YiJianActivity;
import com.welvevo.customer.view.activity.YouHuiActivity;
import com.welvevo.customer.view.interfac.IHomeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyFragment extends BaseFragment<MyPresenter> implements IHomeView.IMyView, EasyPermissions.PermissionCallbacks {
    private static final String TAG = "MyFragment";
    private TextView weilogin;
    private ImageView shezhi;
    private RelativeLayout my04;
    private RelativeLayout my05;
    private RelativeLayout my06;
    /**
     * id is static, so the last profile id loaded by any MyFragment instance is shared. It stays 0
     * until onMyShow runs, and the my03 and my05 rows send whatever value it holds.
     */
    public static int id;
    private RelativeLayout my02;
    private RelativeLayout my03;
    private RelativeLayout my0111;
    private RelativeLayout my01;
    private RelativeLayout my011;
    private SimpleDraweeView headimage;
    /**
     * Profile fields filled by onMyShow and passed on to InstallActivity. Before the first result
     * they are null or 0.
     */
    private String name;
    private String phoneNumber;
    private int sex;
    private String  headPortraitUrl;
    @Override
    protected void initData(View inflate) {
        // Attaches this view to the presenter before the profile request below is made.
        q.attach(this);
        Log.d(TAG, "initData");
        weilogin = inflate.findViewById(R.id.weilogin);
        shezhi = inflate.findViewById(R.id.shezhi);
        my04 = inflate.findViewById(R.id.my04);
        my05 = inflate.findViewById(R.id.my05);
        my06 = inflate.findViewById(R.id.my06);
        my02 = inflate.findViewById(R.id.my02);
        my03 = inflate.findViewById(R.id.my03);
        my01 = inflate.findViewById(R.id.my01);
        my011 = inflate.findViewById(R.id.my011);
        my0111 = inflate.findViewById(R.id.my0111);
        my0111.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InviterActivity.class);
                startActivity(intent);
            }
        });
        my011.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), KanjiaListActivity.class);
                startActivity(intent);
            }
        });
        my01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OderActivity.class);
                startActivity(intent);
            }
        });
        my03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowChangActivity.class);
                // Sends the static id, which is 0 if no profile has loaded yet.
                intent.putExtra("id",id);
                startActivity(intent);
            }
        });
        my02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YouHuiActivity.class);
                startActivity(intent);
            }
        });
        headimage = inflate.findViewById(R.id.headimage);
        // Requests the profile during view creation. onResume makes the same request when the
        // fragment resumes, so on first display it is sent twice.
        q.getMy(token);
        weilogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // token is the value read at view creation or the last resume. Only an empty token
                // opens the login screen; otherwise the tap does nothing. token must be non-null here.
                if (token.equals("")){
                    Intent intent = new Intent(getContext(), LogRegFrActivity.class);
                    startActivity(intent);
                }

            }



        });
        shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), InstallActivity.class);
                // The values are read when the tap happens, so they reflect the latest onMyShow
                // result.
                intent.putExtra("name", name);
                intent.putExtra("sex", sex);
                intent.putExtra("phoneNumber", phoneNumber);
                intent.putExtra("headPortraitUrl", headPortraitUrl);
                startActivity(intent);
            }
        });
        my04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the share panel at once if the permissions are already held, and otherwise
                // requests them.
                checkMyPermission();
            }
        });
        my05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), YiJianActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        my06.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String phone = "4000-000-000";
                // ACTION_DIAL only fills the number into the dialer, so placing the call is left
                // to the user and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected MyPresenter setPresenter() {
        return new MyPresenter();
    }

    @Override
    protected int initLayout() {
        return R.layout.my_fr;
    }

    @Override
    public void onFailed(String err) {

    }
    /**
     * This request code is shared by the EasyPermissions request and the AfterPermissionGranted
     * annotation, so checkMyPermission runs again once all four permissions are granted.
     */
    private static final int RC_SHARE_PERMISSIONS = 123;

    @AfterPermissionGranted(RC_SHARE_PERMISSIONS)
    private void checkMyPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // hasPermissions is true only when all four permissions are granted.
        if (EasyPermissions.hasPermissions(getActivity(), perms)) {
            // 已经有权限
            setUMShare();
        } else {
            EasyPermissions.requestPermissions(this, "需要相应的权限", RC_SHARE_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The base class handles its own codes 2 and 3 first. Code 123 matches no case there and
        // is then handed on to EasyPermissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把结果交给EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI before the settings check below.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        // This code marks a return from the settings screen that onPermissionsDenied opens.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(getContext(), "用户从系统权限界面返回", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the share API. super.onDestroy then detaches the presenter.
        UMShareAPI.get(getContext()).release();
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        System.out.println("权限通过");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        System.out.println("权限被拒绝");
        // (Optional) 检查用户拒绝权限时是否勾选了“不再询问”
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();

        }
    }

    /**
     * Passed to the share action. Each callback only prints the outcome.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            System.out.println("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            System.out.println("分享出错:" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            System.out.println("分享取消！");

        }
    };
    private void setUMShare() {

        System.out.println("准备分享");
        /*图片样式*/
        UMImage image = new UMImage(getContext(), R.drawable.logo);
        /*链接样式*/
        UMWeb web = new UMWeb("https://share.example/infocenter");
        web.setTitle("歪腻~");
        // The share panel offers five platforms and carries text, the logo image and a titled web
        // link.
        new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText("zhang")
                .withMedias(image)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();

    }

    @Override
    public void onMyShow(MyBean myBean) {
        // getData must be non-null, because every field read below comes from it.
        MyBean.DataBean data = myBean.getData();
        id = data.getId();
        name = data.getName();
        phoneNumber = data.getPhoneNumber();
        sex = data.getSex();
        // The login label shows the name once the profile loads, while its click handler still
        // decides only by the token.
        weilogin.setText(name);
        headPortraitUrl = data.getHeadPortraitUrl();
        // The head image URL is parsed as it is given and must be non-null for Uri.parse. The
        // drawee view then loads it.
        Uri uri = Uri.parse(data.getHeadPortraitUrl());
        headimage.setImageURI(uri);
    }

    @Override
    public void onResume() {
        super.onResume();
            // Reloads the profile on every resume, for example after returning from
            // InstallActivity or the login screen. The token is read again from SPUtil.
            token = SPUtil.getToken();
            q.getMy(token);
        Log.d("onResume", "onResume: ");

    }
}
