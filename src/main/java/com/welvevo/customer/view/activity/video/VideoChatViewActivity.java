/*
 * Runs one video call screen on top of a worker thread that wraps an Agora RTC engine and an RTM
 * signalling client. onCreate reads the call direction and IDs from the launching Intent, starts a
 * 2400-second countdown shown in three buttons, and either shows an answer/refuse panel with a
 * looping ringtone or joins the channel at once with a looping ringback tone. Engine and
 * signalling callbacks arrive through the AGEventHandler methods, which are registered in
 * initUIandEvent and removed in deInitUIandEvent. Most of them only log; they hop to the UI thread
 * before touching views. Ending the call by button, refusal, a departed member or a one-member
 * channel always goes through onEndCallClicked, which shows a rating dialog, posts the rating and
 * then finishes and hangs up. A bound RecordService records the screen into a timestamped mp4, and
 * RTM text messages open a payment dialog whose confirmation goes through the presenter to onCase.
 */
package com.welvevo.customer.view.activity.video;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welvevo.customer.R;
import com.welvevo.customer.agora.AGEventHandler;
import com.welvevo.customer.agora.ConstantApp;
import com.welvevo.customer.agora.WorkerThread;
import com.welvevo.customer.api.BaseUrl;
import com.welvevo.customer.app.App;
import com.welvevo.customer.bean.CaseBean;
import com.welvevo.customer.pop.ProfessionDiaPingfen;
import com.welvevo.customer.pop.ProfessionDiaa;
import com.welvevo.customer.presenter.VideoChatViewPresenter;
import com.welvevo.customer.util.SPUtil;
import com.welvevo.customer.view.activity.BaseActivity;
import com.welvevo.customer.view.activity.CashierDeskActivity;
import com.welvevo.customer.view.activity.ordernotification.OneToOneServiceActivity;
import com.welvevo.customer.view.fragment.AttorneyFragment;
import com.welvevo.customer.view.interfac.IHomeView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmChannelMemberCount;
import io.agora.rtm.RtmMessage;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoChatViewActivity extends BaseActivity<VideoChatViewPresenter> implements AGEventHandler, IHomeView.IVideoChatView {

    private static final String TAG = "VideoChatView-RTM";
    private LinearLayout incomingCallPanel;
    private RelativeLayout videoCallPanel;
    private ImageView answerButton;
    private ImageView btnEndCall, recordButton;
    private ImageView anjian;
    private Button shi;
    private Button fen;
    private Button miao;
    /**
     * Filled from the launching Intent in onCreate; mMyUid is passed through Integer.valueOf
     * before each joinChannel, so it must hold a decimal number or the join throws
     * NumberFormatException.
     */
    private String mMyUid;
    private String mPeerUid;
    private String mChannel;
    /**
     * Created only in the CALL_IN and CALL_OUT branches of onCreate; other code checks it for null
     * before stopping it, except the answer button handler.
     */
    private MediaPlayer mPlayer;
    private int currentRemoteUserCount;
    /**
     * Set from RtcStats.totalDuration in onLeaveChannel and only logged, with the value read as
     * seconds.
     */
    private int totalDuration;
    private TextView startBtn;
    // 调锁屏、亮屏代码
    private void showWhenLocked() {
        final Window win = getWindow();

        // The four flags go in one addFlags call and apply to this activity's window only, so the
        // call screen can come up over the keyguard and keep the display lit while it is shown.
        win.addFlags((WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 在锁屏界面上显示此 Activity。
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD     // 解除锁屏。
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON       // 唤醒设备屏幕。
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON));    // 使设备屏幕保持点亮状态。
    }
    // 倒计时
    private long time = 2400;

    /**
     * Holds ConstantApp.CALL_IN or CALL_OUT from the "ecxxMakeOrRece" extra; any other value,
     * including the UNKNOWN default, skips both setup branches in onCreate, so no tone plays and
     * no channel is joined.
     */
    private int callType = ConstantApp.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first so the BaseActivity setup, with its initLayout, setPresenter
        // and worker access, exists before findViewById and worker() are used below.
        super.onCreate(savedInstanceState);
        showWhenLocked();
        Log.d("memberCount", "onCreate: ");
        // The lawyer ID is read once from the static field when the screen opens; a value of 0
        // makes onEndCallClicked send mPeerUid as the lawyerId instead.
        lawyerId = CashierDeskActivity.lawyerId;
        Intent i = getIntent();
        callType = i.getIntExtra("ecxxMakeOrRece", ConstantApp.UNKNOWN);
        mMyUid = i.getStringExtra("mMyUid");
        mPeerUid = i.getStringExtra("mPeerUid");
        mChannel = i.getStringExtra("mChannel");
        mContent = i.getStringExtra("mContent");

        incomingCallPanel = findViewById(R.id.jietingaaaa);
        videoCallPanel = findViewById(R.id.shipinaaaa);
        answerButton = findViewById(R.id.jieting);
        shi = findViewById(R.id.shi);
        fen = findViewById(R.id.fen);
        miao = findViewById(R.id.miao);
        btnEndCall = findViewById(R.id.btn_end_call);
        // The first countdown tick fires one second after creation, so the first value shown is
        // 2399 (0：39：59), not 2400.
        handler.postDelayed(runnable, 1000);
        btnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEndCallClicked();
            }
        });
        // Refusing goes through callInRefuse, which opens the rating dialog and hangs up with a
        // status-0 response, while the screen itself stays until the dialog is submitted.
        findViewById(R.id.jujue).setOnClickListener(v -> callInRefuse());
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Answering swaps the incoming panel for the video panel before anything else, so
                // the user sees the call view even while the permission prompts are pending.
                incomingCallPanel.setVisibility(View.GONE);
                videoCallPanel.setVisibility(View.VISIBLE);
                mPlayer.stop();
                // The invitation is accepted on the signalling side before the media join, and the
                // join below only happens here if both permissions are already granted; otherwise
                // onRequestPermissionsResult continues the chain.
                worker().answerTheCall(config().mRemoteInvitation);
                // With &&, the camera is checked only after audio is granted, so at most one
                // permission dialog is raised at a time, using request codes 22 and then 23.
                if(checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO) &&
                        checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA)){
                    initAgoraEngineAndJoinChannel();
                }
            }
        });
        // An incoming call only rings and waits for the answer button; it does not join the RTC
        // channel until answered.
        if (callType == ConstantApp.CALL_IN) {
            Log.d(TAG, "onCreate: call in");
            incomingCallPanel.setVisibility(View.VISIBLE);
            videoCallPanel.setVisibility(View.GONE);
            try {
                // MediaPlayer.create may fail, so ringing is wrapped in try/catch and the call
                // screen still opens without sound.
                mPlayer = MediaPlayer.create(this, R.raw.basic_ring);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callType == ConstantApp.CALL_OUT) {
            Log.d(TAG, "onCreate: call out");
            // An outgoing call prepares the video profile and joins immediately when both
            // permissions are already held, then starts the ringback tone, which is stopped when
            // remote video arrives or the call is refused.
            if(checkSelfPermission(Manifest.permission.RECORD_AUDIO, PERMISSION_REQ_ID_RECORD_AUDIO) &&
                    checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA)){
                initAgoraEngineAndJoinChannel();
            }

            try {
                mPlayer = MediaPlayer.create(this, R.raw.basic_tones);
                mPlayer.setLooping(true);
                mPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.d(TAG, "onCreate: joinChannel:mChannel|mUid:"+mChannel+"|"+mMyUid);
            // For outgoing calls joinChannel is issued here as well, whatever the permission
            // result above was, using the channel and numeric user ID from the Intent.
            worker().joinChannel(mChannel, Integer.valueOf(mMyUid));
        }

        anjian = findViewById(R.id.anjian);

        recordButton = findViewById(R.id.lvping);

        /**
         * 录屏
         */
        startBtn = findViewById(R.id.start_record);
        // recordButton toggles recording: stop if the bound service is running, otherwise ask for
        // screen-capture consent; the actual start happens later in onPrepare, after
        // onActivityResult hands the consent result to the service.
        recordButton.setEnabled(true);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: start record");
                // recordService is assigned only in onServiceConnected, so this handler depends on
                // the binding from the end of onCreate having completed.
                if (recordService.isRunning()) {
                    recordService.stopRecord();
                    startBtn.setText(R.string.start_record);
                } else {
                    recordService.requestCreateScreenCaptureIntent(VideoChatViewActivity.this);
                }
            }
        });
        // The output path is fixed once per activity instance and passed to the service as the
        // "out_file" extra, so every recording in this screen targets the same file name.
        Intent service = new Intent(this, RecordService.class);
        Log.d(TAG, "onCreate: record save directory:" + getSaveDirectory());
        // The name is the current epoch milliseconds plus ".mp4"; when getSaveDirectory returns
        // null, java.io.File treats the name alone as a relative path.
        file = new File(getSaveDirectory(), System.currentTimeMillis() + ".mp4");
        service.putExtra("out_file", file.getAbsolutePath());
        // BIND_AUTO_CREATE starts RecordService if needed; the binder arrives asynchronously in
        // connection.onServiceConnected.
        bindService(service, connection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Receives the RecordService binder, gives it the real screen size and density for capture,
     * and wires its status events to the record button label and toasts.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d(TAG, "onServiceConnected: ");
            // Display metrics are taken from the default display at bind time; for example a
            // 1080x2340 screen at 440 dpi is passed as setConfig(1080, 2340, 440).
            final DisplayMetrics metrics = new DisplayMetrics();
            VideoChatViewActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) iBinder;
            recordService = binder.getRecordService();
            recordService.setConfig(metrics.widthPixels, metrics.heightPixels, metrics.densityDpi);
            recordService.setStatusListener(new RecordService.onStatusListener() {
                // Once capture consent is granted the service reports prepared, and recording
                // starts right away without a second tap.
                @Override
                public void onPrepare(RecordService recordService1) {
                    //开始录制
                    recordService1.startRecord();
                }

                // The label flips to "stop" only when the service reports a real start, not when
                // the button is pressed.
                @Override
                public void onStart(RecordService recordService) {
                    Log.d(TAG, "onServiceConnected:onStart: ");
                    startBtn.setText(R.string.stop_record);
                }

                // The saved file path is shown to the user as a toast when recording ends.
                @Override
                public void onStop(String filePath) {
                    Log.d(TAG, "onServiceConnected:onStop: ");
                    showToast(filePath);
                }

                // On missing permissions the service is asked to request them from this activity;
                // any later result is routed back through onActivityResult.
                @Override
                public void onPermissionsDenied(RecordService recordService) {
                    Log.d(TAG, "onServiceConnected:onPermissionsDenied: ");
                    recordService.requestPermission(VideoChatViewActivity.this);
                }

                // Errors are shown as a toast with the throwable's message and logged with the
                // stack trace.
                @Override
                public void onError(Throwable error) {
                    Log.d(TAG, "onServiceConnected:onError: ");
                    showToast(error.getMessage());
                    error.printStackTrace();
                }
            });
            // The label is synced to the service's current state, so rebinding to a service that
            // is already recording shows "stop".
            startBtn.setEnabled(true);
            startBtn.setText(recordService.isRunning() ? R.string.stop_record : R.string.start_record);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d(TAG, "onServiceDisconnected: ");
        }
    };
    File file;
    private RecordService recordService;

    @Override
    protected void initView() {
        Log.d(TAG, "initView: ");
    }

    @Override
    protected VideoChatViewPresenter setPresenter() {
        Log.d(TAG, "setPresenter: ");
        return new VideoChatViewPresenter();
    }

    @Override
    protected void initData() {
        Log.d(TAG, "initData: ");
    }

    @Override
    protected int initLayout() {
        Log.d(TAG, "initLayout: ");
        return R.layout.activity_video_chat_view;
    }

    /**
     * The Handler is created on the main thread during construction, so the countdown runnable
     * runs on the UI thread and may set button text directly.
     */
    Handler handler = new Handler();
    /**
     * Counts down one second per run: decrements time, formats it as hours：minutes：seconds with
     * full-width colons, and writes each part to the shi, fen and miao buttons.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            time--;
            String timeStr = formatLongToTimeStr(time);
            // The split is on the full-width colon that formatLongToTimeStr emits; for time 2399
            // it gives ["0","39","59"], so shi shows 0, fen 39 and miao 59.
            String[] split = timeStr.split("：");
            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    shi.setText(split[0]);
                }
                if (i == 1) {
                    fen.setText(split[1]);
                }
                if (i == 2) {
                    miao.setText(split[2]);
                }
            }
            // The runnable reposts itself only while time is positive, so it stops after showing
            // 0：0：0; onDestroy also removes any pending post.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Sets the 640x360 encoder profile before joining, because the engine configuration must be in
     * place when the channel is entered.
     */
    private void initAgoraEngineAndJoinChannel() {
        Log.d(TAG, "initAgoraEngineAndJoinChannel: ");
        setupVideoProfile();
        setupLocalVideo();
        joinChannel();
    }

    /**
     * Returns true only when the permission is already granted; otherwise it starts an
     * asynchronous request under requestCode and returns false, leaving the follow-up to
     * onRequestPermissionsResult.
     */
    @Override
    public boolean checkSelfPermission(String permission, int requestCode) {
        Log.d(TAG, "checkSelfPermission: "+permission+" "+requestCode);
        if (ContextCompat.checkSelfPermission(this,
                permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult:grantResults[0]|requestCode "+grantResults[0]+"|"+requestCode);

        // Continues the audio-then-camera chain: code 22 (audio) granted leads to the camera
        // check, code 23 (camera) granted joins the call, and denying either one shows a toast and
        // closes the screen.
        switch (requestCode) {
        case PERMISSION_REQ_ID_RECORD_AUDIO:
            // An empty grantResults array, as delivered when the request is interrupted, falls
            // into the denial branch and finishes the activity.
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                checkSelfPermission(Manifest.permission.CAMERA, PERMISSION_REQ_ID_CAMERA);
            }else{
                showLongToast("No permission for " + Manifest.permission.RECORD_AUDIO);
                finish();
            }
            break;
        // Reaching this code means audio was granted earlier in the chain, so camera approval is
        // the last step before the engine setup and join.
        case PERMISSION_REQ_ID_CAMERA: {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initAgoraEngineAndJoinChannel();
            } else {
                showLongToast("No permission for " + Manifest.permission.CAMERA);
                finish();
            }
            break;
        }
        }
    }

    /**
     * 22 and 23 are local request codes matched in onRequestPermissionsResult; they only need to
     * differ from each other and from other request codes this activity sees.
     */
    private static final int PERMISSION_REQ_ID_RECORD_AUDIO = 22;
    private static final int PERMISSION_REQ_ID_CAMERA = PERMISSION_REQ_ID_RECORD_AUDIO + 1;

    /**
     * Stops the tone, leaves the RTC channel, cancels the countdown and resets the shared engine
     * config before super.onDestroy, so the next call screen starts from a fresh configuration.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }

        leaveChannel();
        handler.removeCallbacks(runnable);

        worker().getEngineConfig().reset();
        super.onDestroy();
    }


    /**
     * Returns the public DCIM/Camera folder, creating it if needed, or null when external storage
     * is not mounted or the folder cannot be created.
     */
    public File getSaveDirectory() {
        Log.d(TAG, "getSaveDirectory: ");
        //判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            File externalMoviesDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM), "Camera");

            if (!externalMoviesDir.exists()) {
                if (!externalMoviesDir.mkdirs()) {
                    return null;
                }
            }
            return externalMoviesDir;
        } else {
            return null;
        }
    }

    /**
     * Every activity result is handed to recordService, which is how the screen-capture consent
     * from requestCreateScreenCaptureIntent reaches the recorder.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: ");
        super.onActivityResult(requestCode, resultCode, data);
        recordService.onActivityResult(requestCode, resultCode, data);
    }

    public void showToast(String text){
        Log.d(TAG, "showToast: ");
        
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
    /**
     * 秒转时分秒
     *
     * @param time （s）
     * @return 时分秒
     */
    public String formatLongToTimeStr(Long time) {
        // Converts whole seconds into hours, minutes and seconds without zero padding; for example
        // 3725 gives minute 62 and second 5, then hour 1 and minute 2, so "1：2：5".
        int hour = 0;
        int minute = 0;
        int second = time.intValue();

        // Minutes are split out only when the input is above 60 seconds; for 59 the result stays
        // "0：0：59".
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // The separator is the full-width colon "：", which the countdown runnable splits on, so
        // both must change together.
        return hour + "：" + minute + "：" + second;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "onKeyDown: ");
        // Back is consumed and the task is moved to the background, so the call, countdown and
        // recording keep running instead of the activity finishing.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            //拦截返回键
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupVideoProfile() {
        // Only the encoder resolution is set; the two null arguments are passed through to the
        // worker's configEngine unchanged.
        worker().configEngine(VideoEncoderConfiguration.VD_640x360, null, null);
    }

    private void setupLocalVideo() {
    }

    /**
     * Uses the channel and numeric user ID from the launching Intent; Integer.valueOf throws if
     * mMyUid is not a number.
     */
    private void joinChannel() {
        worker().joinChannel(mChannel, Integer.valueOf(mMyUid));
    }

    /**
     * Creates a SurfaceView in the remote container and binds the given uid's stream to it in
     * hidden (crop-to-fill) render mode.
     */
    private void setupRemoteVideo(int uid) {
        Log.d(TAG, "setupRemoteVideo: ");
        FrameLayout container = findViewById(R.id.remote_video_view_container);

        // A container that already holds two children gets no new view, which stops repeated
        // first-frame callbacks from stacking surfaces.
        if (container.getChildCount() >= 2) {
            return;
        }

        rtcEngine();
        SurfaceView surface = RtcEngine.CreateRendererView(getBaseContext());
        container.addView(surface);
        // Tagging the surface with the uid below lets onRemoteUserVideoMuted find the view that
        // belongs to a given remote user.
        rtcEngine().setupRemoteVideo(new VideoCanvas(surface,
                VideoCanvas.RENDER_MODE_HIDDEN, uid));
        surface.setTag(uid);
    }

    /**
     * lawyerId is copied from CashierDeskActivity in onCreate; orderId is parsed from mContent
     * only when the rating is submitted.
     */
    private int lawyerId;
    /**
     * The Intent's "mContent" extra; its first '|'-separated field is read as the order ID at
     * rating time.
     */
    private String mContent;
    private int orderId;
    /**
     * Every way of ending the call lands here: it shows the full-width rating dialog, and only its
     * submit callback posts the rating, closes the screen and hangs up.
     */
    private void onEndCallClicked() {
        try {
            final ProfessionDiaPingfen professionDiaPingfen = new ProfessionDiaPingfen(VideoChatViewActivity.this, R.style.DialogTheme);
            Window window = professionDiaPingfen.getWindow();
            window.setWindowAnimations(R.style.main_menu_animStyle);    //添加动画
            professionDiaPingfen.show();
            // Touching outside does not dismiss the dialog, so the call is ended only when the
            // rating is submitted.
            professionDiaPingfen.setCanceledOnTouchOutside(false);
            WindowManager wm = this.getWindowManager();
            Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
            // 获取窗口属性
            WindowManager.LayoutParams params = professionDiaPingfen.getWindow().getAttributes();
            // The window width is set after show(), because the dialog's window attributes are
            // applied to the displayed window.
            params.width = d.getWidth(); // 宽度设置为屏幕
            //将属性设置给窗体
            window.setAttributes(params);
            professionDiaPingfen.setInter(new ProfessionDiaPingfen.MyInter() {
                @Override
                public void setData(float star1, String evaluate) {
                    // When mContent is empty, orderId keeps its previous value (0 on first use)
                    // and "0" is sent as the order ID.
                    if (!TextUtils.isEmpty(mContent)) {
                        // The regex "[|||]" is a character class matching a single '|', so
                        // "57|abc|x" splits into ["57","abc","x"] and orderId becomes 57; a
                        // non-numeric first field throws NumberFormatException.
                        String[] split = mContent.split("[|||]");
                        orderId = Integer.valueOf(split[0]);
                        Log.d(TAG, "onEndCallClicked:orderId： " + orderId);
                    }
                    // The two branches differ only in the lawyerId sent: the peer's RTM uid when
                    // no lawyer ID came from CashierDeskActivity, otherwise that lawyer ID.
                    if (lawyerId == 0) {
                        OkHttpClient mClient = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS)
                                .build();
                        // starClass is the float rating as text, so 4 stars is sent as "4.0".
                        final String formLawyerId = "" + mPeerUid;
                        String customerName = AttorneyFragment.name;
                        String starClass = "" + star1;
                        String formOderId = "" + orderId;
                        Log.d(TAG, "onEndCallClicked:setData:formLawyerId|customerName|starClass|evaluate|formOderId: " + formLawyerId + "|" + customerName + "|" + starClass + "|" + formOderId);
                        //构造RequestBody
                        RequestBody formBody = new FormBody.Builder()
                                .add("lawyerId", formLawyerId)
                                .add("customerName", customerName)
                                .add("starClass", starClass)
                                .add("evaluate", evaluate)
                                .add("orderId", "" + formOderId)
                                .build();
                        //构造Request
                        Request request = new Request.Builder()
                                .url(evaluationUrl)
                                .post(formBody)
                                .build();
                        //将Request封装为Call
                        Call call = mClient.newCall(request);
                        //执行Call  
                        call.enqueue(new Callback() {
                            // OkHttp runs these callbacks on its own thread; they only log, so
                            // they do not depend on the activity still existing after finish()
                            // below.
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e(TAG, "onEndCallClicked:onFailure:msg: " + e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d(TAG, "onEndCallClicked:onResponse:successful: " + response.isSuccessful());
                            }
                        });
                        // The request is enqueued before the dialog closes and the activity
                        // finishes, so the upload continues even though the screen is gone.
                        professionDiaPingfen.cancel();
                        finish();
                        // Passing null hangs up with no specific invitation; the worker decides
                        // what that ends.
                        worker().hangupTheCall(null);
                    } else {
                        // Same request as the branch above, except lawyerId comes from
                        // CashierDeskActivity, while the log line still prints mPeerUid in the
                        // lawyerId position.
                        OkHttpClient mClient = new OkHttpClient.Builder()
                                .connectTimeout(5, TimeUnit.SECONDS)
                                .readTimeout(10, TimeUnit.SECONDS)
                                .writeTimeout(10, TimeUnit.SECONDS)
                                .build();

                        String formLawyerId = "" + lawyerId;
                        String customerName = AttorneyFragment.name;
                        String starClass = "" + star1;
                        String formOderId = "" + orderId;
                        Log.d(TAG, "onEndCallClicked:setData:formLawyerId|customerName|starClass|evaluate|formOderId: " + mPeerUid + "|" + customerName + "|" + starClass + "|" + formOderId);
                        //构造RequestBody
                        RequestBody formBody = new FormBody.Builder()
                                .add("lawyerId", formLawyerId)
                                .add("customerName", customerName)
                                .add("starClass", starClass)
                                .add("evaluate", evaluate)
                                .add("orderId", "" + formOderId)
                                .build();
                        //构造Request
                        Request request = new Request.Builder()
                                .url(evaluationUrl)
                                .post(formBody)
                                .build();
                        //将Request封装为Call
                        Call call = mClient.newCall(request);
                        //执行Call  
                        call.enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                Log.e(TAG, "onEndCallClicked:onFailure:msg: " + e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                Log.d(TAG, "onEndCallClicked:onResponse:successful: " + response.isSuccessful());
                            }
                        });
                        professionDiaPingfen.cancel();
                        finish();
                        worker().hangupTheCall(null);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Leaves the channel named in the launching Intent; it is called from onDestroy.
     */
    private void leaveChannel() {
        Log.d(TAG, "leaveChannel:mChannel: "+mChannel);
        worker().leaveChannel(mChannel);
    }

    /**
     * Clears every view in the remote container, whichever uid left, so the next first-frame
     * callback can add a fresh surface.
     */
    private void onRemoteUserLeft(int uid) {
        Log.d(TAG, "onRemoteUserLeft:uid "+uid);
        
        FrameLayout container = findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
    }

    /**
     * Toggles between front and back camera on the shared RTC engine.
     */
    public void onSwitchCameraClicked(View view) {
        Log.d(TAG, "onSwitchCameraClicked: ");
        rtcEngine().switchCamera();
    }

    /**
     * The ImageView's selected state is the mute flag: selected means muted and is tinted with
     * colorPrimary, and unselected clears the tint; the engine is then told to match it.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        rtcEngine().muteLocalAudioStream(iv.isSelected());
    }

    /**
     * Shows or hides the remote surface for a mute change, but only checks the first child of the
     * container and acts only if its tag equals the uid.
     */
    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        Log.d(TAG, "onRemoteUserVideoMuted: ");
        
        FrameLayout container = findViewById(R.id.remote_video_view_container);

        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);

        Object tag = surfaceView.getTag();
        // The tag is boxed as Integer by setupRemoteVideo, so the cast succeeds for surfaces
        // created there.
        if (tag != null && (Integer) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }


    /**
     * Same toggle pattern as the audio button, with the selected state driving
     * muteLocalVideoStream.
     */
    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        rtcEngine().muteLocalVideoStream(iv.isSelected());
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed: ");
        // The task is sent to the background before the default handling runs.
        moveTaskToBack(false);
        super.onBackPressed();
    }
    /**
     * Joins the media channel before accepting the signalling invitation held in the shared
     * config.
     */
    private void answerTheCall() {
        Log.d(TAG, "answerTheCall: ");
        worker().joinChannel(mChannel, Integer.valueOf(mMyUid));
        worker().answerTheCall(config().mRemoteInvitation);
    }

    /**
     * Opens the rating dialog and hangs up at once; the dialog's submit later hangs up a second
     * time.
     */
    private void callOutHangup() {
        Log.d(TAG, "callOutHangup: ");
        
        onEndCallClicked();
        worker().hangupTheCall(null);
    }

    /**
     * Opens the rating dialog, then refuses with the response {"status":0}; on the caller's side
     * onLocalInvitationRefused treats a response without a "1" as a plain rejection.
     */
    private void callInRefuse() {
        Log.d(TAG, "callInRefuse: ");

        onEndCallClicked();
        // The response must be set before hangupTheCall reads the invitation, so the caller
        // receives the status with the refusal.
        config().mRemoteInvitation.setResponse("{\"status\":0}");
        worker().hangupTheCall(config().mRemoteInvitation);
    }

    @Override
    protected void initUIandEvent() {
        Log.d(TAG, "initUIandEvent: ");
        
        // Registers this screen for both RTC and RTM callbacks; deInitUIandEvent removes it again,
        // so callbacks stop once it is torn down.
        event().addEventHandler(this);
    }

    @Override
    protected void deInitUIandEvent() {
        Log.d(TAG, "deInitUIandEvent: ");
        // The channel is left before the handler is removed, so onLeaveChannel can still reach
        // this screen.
        worker().leaveChannel(mChannel);

        event().removeEventHandler(this);
    }

    @Override
    public void onLoginSuccess(String uid) {
        Log.d(TAG, "onLoginSuccess:uid: "+uid);
        
    }

    @Override
    public void onLoginFailed(String uid, ErrorInfo errorInfo) {
        Log.d(TAG, "onLoginFailed:uid: "+uid);
        
    }

    @Override
    public void onPeerOnlineStatusQueried(String s, boolean b) {
        Log.d(TAG, "onPeerOnlineStatusQueried: ");
        
    }

    @Override
    public void onPeerSetOnlineStatusQueried(Map<String, Boolean> map) {
        Log.d(TAG, "onPeerSetOnlineStatusQueried: ");
        
    }

    @Override
    public void onMyselfOnlineStatusQueried(String s, boolean b) {
        Log.d(TAG, "onMyselfOnlineStatusQueried: ");
        
    }

    /**
     * Only logs the callee, channel and content of the invitation the peer received.
     */
    @Override
    public void onInvitationReceivedByPeer(final LocalInvitation localInvitation) {
        final String calleeId = localInvitation.getCalleeId();
        String channelId = localInvitation.getChannelId();
        String content = localInvitation.getContent();
        Log.d(TAG, "onInvitationReceivedByPeer:calleeId|channelId|content:"+calleeId+"|"+channelId+"|"+content);
        
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
        final String calleeId = localInvitation.getCalleeId();
        String channelId = localInvitation.getChannelId();
        String content = localInvitation.getContent();
        Log.d(TAG, "onLocalInvitationAccepted:calleeId|channelId|content|response:"+calleeId+"|"+channelId+"|"+content+"|"+response);
    }

    /**
     * Called off the UI thread: stops the ringback tone, then on the UI thread picks the message
     * and opens the rating dialog.
     */
    @Override
    public void onLocalInvitationRefused(final LocalInvitation invitation, String response) {
        Log.d(TAG, "onLocalInvitationRefused " + invitation + " " + invitation.getResponse() + " " + response);

        final String callee = invitation.getCalleeId();

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A response such as {"status":1} contains both "status" and "1" and shows "line
                // busy"; {"status":0} contains "status" but no "1" and shows the rejection text.
                if (response.contains("status") && response.contains("1")) {
                    showLongToast("line busy for " + callee);
                } else {
                    showLongToast(callee + " reject your call");
                }
                
                // Even a refused outgoing call goes through the rating dialog, whose submit
                // finishes the screen.
                onEndCallClicked();
            }
        });
    }

    @Override
    public void onLocalInvitationCanceled(final LocalInvitation localInvitation) {
        final String calleeId = localInvitation.getCalleeId();
        String channelId = localInvitation.getChannelId();
        String content = localInvitation.getContent();

        Log.d(TAG, "onLocalInvitationCanceled:calleeId|channelId|content:"+calleeId+"|"+channelId+"|"+content);
    }

    @Override
    public void onInvitationReceived(final RemoteInvitation remoteInvitation) {
        final String callerId = remoteInvitation.getCallerId();
        String channelId = remoteInvitation.getChannelId();
        String content = remoteInvitation.getContent();
        Log.d(TAG, "onInvitationReceived:callerId|channelId|content:"+callerId+"|"+channelId+"|"+content);
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
    }

    @Override
    public void onInvitationRefused(RemoteInvitation remoteInvitation) {
        final String callerId = remoteInvitation.getCallerId();
        String channelId = remoteInvitation.getChannelId();
        String content = remoteInvitation.getContent();
        Log.d(TAG, "onInvitationRefused:callerId|channelId|content:"+callerId+"|"+channelId+"|"+content);
        
    }

    @Override
    public void onRemoteInvitationCanceled(final RemoteInvitation remoteInvitation) {
        /*
        对方取消了此次邀请时收到此回调, 提示后关闭页面
        */
        runOnUiThread(new Runnable() {
            // Signalling callbacks may arrive off the main thread, so the toast and finish() are
            // posted to the UI thread.
            @Override
            public void run() {
                String callerId = remoteInvitation.getCallerId();
                String channelId = remoteInvitation.getChannelId();
                String content = remoteInvitation.getContent();
                Log.d(TAG, "onRemoteInvitationCanceled:callerId|channelId|content:"+callerId+"|"+channelId+"|"+content);
                Toast.makeText(VideoChatViewActivity.this,"对方以挂断",Toast.LENGTH_LONG).show();
                // The screen closes without the rating dialog, unlike the other end-of-call paths.
                finish();
            }
        });
    }

    /**
     * Fires when the first remote frame decodes; the ringback is stopped and the remote view is
     * built on the UI thread.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int i2) {
        Log.d(TAG, "onFirstRemoteVideoDecoded:uid|width|height|elapsed: "+uid+"|"+width+"|"+height+"|"+i2);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onFirstRemoteVideoDecoded:run:setupRemoteVideo:uid: "+uid);
                if (mPlayer != null && mPlayer.isPlaying()) {
                    mPlayer.stop();
                }

                // The view is bound to the peer uid from the Intent rather than the uid in the
                // callback, so the peer's stream is the one rendered.
                setupRemoteVideo(Integer.parseInt(mPeerUid));
            }
        });
    }

    @Override
    public void onExtraCallback(int type, Object... data) {
    }

    @Override
    public void onLastmileQuality(final int quality) {
    }

    @Override
    public void onJoinChannelSuccess(String s, int i, int i1) {
        Log.d(TAG, "onJoinChannelSuccess: ");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void onLocalInvitationFailure(final LocalInvitation localInvitation, final int errorCode) {
    }

    /**
     * When a remote user drops out of RTC, the RTM member count of this channel decides whether
     * the call is over.
     */
    @Override
    public void onUserOffline(final int uid, final int reason) {
        Log.d(TAG, "onUserOffline:uid|reason： "+uid+"|"+reason);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The count is asked for this one channel, so the result list is read at index 0.
                WorkerThread.mRtmClient.getChannelMemberCount(Collections.singletonList(mChannel), new ResultCallback<List<RtmChannelMemberCount>>() {
                    @Override
                    public void onSuccess(List<RtmChannelMemberCount> rtmChannelMemberCounts) {
                        RtmChannelMemberCount rtmChannelMemberCount = rtmChannelMemberCounts.get(0);
                        final int memberCount = rtmChannelMemberCount.getMemberCount();
                        // ResultCallback runs off the UI thread, so the dialog is opened through
                        // another runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("Qweqwe", memberCount + "");
                                // A count of exactly 1 means only this user is left in the
                                // channel, which ends the call through the rating dialog; a count
                                // of 2 or more leaves the call running.
                                if (memberCount == 1) {
                                    onEndCallClicked();
                                }
                            }
                        });

                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {

                    }
                });

            }
        });
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult lastmileProbeResult) {
    }

    /**
     * Stores the call length reported by the engine when the channel is left; it is only logged.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats rtcStats) {
        Log.d(TAG, "onLeaveChannel: ");
        totalDuration = rtcStats.totalDuration;
        Log.d(TAG, "onLeaveChannel:totalDuration: "+totalDuration);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onLeaveChannel:run:totalDuration: "+totalDuration+"s");
            }
        });
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        String callerId = remoteInvitation.getCallerId();
        String channelId = remoteInvitation.getChannelId();
        String content = remoteInvitation.getContent();
        Log.d(TAG, "onRemoteInvitationFailure:callerId|channelId|content: "+callerId+"|"+channelId+"|"+content);

    }

    /**
     * Only logs the new member count; ending the call on a low count is handled in onUserOffline
     * instead.
     */
    @Override
    public void onMemberCountUpdated(int i) {
        Log.d(TAG, "onMemberCountUpdated:memberCount "+i);

    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> list) {
    }

    @Override
    public void onMemberJoined(RtmChannelMember rtmChannelMember) {
    }

    /**
     * Any member leaving the RTM channel opens the rating dialog on the UI thread, without
     * checking who left.
     */
    @Override
    public void onMemberLeft(RtmChannelMember rtmChannelMember) {
        String userId = rtmChannelMember.getUserId();
        String channelId = rtmChannelMember.getChannelId();
        Log.d(TAG, "onMemberLeft:userId|channelId: "+userId+"|"+channelId);

        runOnUiThread(this::onEndCallClicked);
    }

    @Override
    public void onRtmChannelMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {
    }

    /**
     * Endpoint for the rating form posted in onEndCallClicked, built on the shared base URL.
     */
    private String evaluationUrl = BaseUrl.NETURL + "customer/saveLawyerIdEvaluationInformation";
    private String AnjianPrice = "http://api.example/customer/WXPay/getCaseAgentUnifiedorder";
    private int ren1;
    int ren = 0;
    int remoteUserCount = 0;

    /**
     * Handles a peer text message as a payment offer: the fields are parsed and the offer dialog
     * is shown on the UI thread.
     */
    @Override
    public void onMessageReceived(final RtmMessage rtmMessage, String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                final String message = rtmMessage.getText();
                Log.d(TAG, "IntegerInteger: " + message);
                // Splits on every single '|', so the message needs at least seven fields; for
                // example "100|a|b|30|c|d|0" gives price "100", jianprice "30" and orderId1 "0".
                String[] split = message.split("[|||]");
                final String price = split[0];
                final String jianprice = split[3];
                final String orderId1 = split[6];
                // The two price strings are handed to the dialog unparsed; they are only parsed as
                // doubles when the user confirms.
                final ProfessionDiaa professionDiaa = new ProfessionDiaa(VideoChatViewActivity.this, R.style.DialogTheme, price, jianprice);
                Window window = professionDiaa.getWindow();
                window.setWindowAnimations(R.style.main_menu_animStyle);    //添加动画
                professionDiaa.show();
                WindowManager wm = VideoChatViewActivity.this.getWindowManager();
                Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
               // 获取窗口属性
                WindowManager.LayoutParams params = professionDiaa.getWindow().getAttributes();
                params.width = d.getWidth(); // 宽度设置为屏幕
               //将属性设置给窗体
                window.setAttributes(params);
                // The dialog's own click listener only closes it, without a request.
                professionDiaa.setOnClickListener(new ProfessionDiaa.onClickListener() {
                    @Override
                    public void onItemClickListener() {
                        professionDiaa.cancel();
                    }
                });
                // On confirm, saves the intent page "3", then picks the order ID and computes the
                // amount before calling the presenter; the reply arrives in onCase or onFailed.
                professionDiaa.setInter(new ProfessionDiaa.MyInter() {
                    @Override
                    public void setData() {
                        SPUtil.saveIntentPage("3");
                        // An orderId of 0 in CashierDeskActivity means no order from the cashier,
                        // so the order and base price come from the message or from
                        // OneToOneServiceActivity.
                        if (CashierDeskActivity.orderId == 0) {
                            double price1 = Double.parseDouble(price);
                            double price2 = Double.parseDouble(jianprice);

                            Log.d(TAG, "IntegerInteger: " + price1 + "===" + price2 + "=====" + orderId1);
                            // A message order ID of 0 falls back to OneToOneServiceActivity's
                            // order and service price; any other value uses the message's own
                            // order ID and second price.
                            if (Integer.parseInt(orderId1) == 0) {
                                // Math.round(x*100)/100.0 rounds to two decimals; price1 100 and
                                // service price 29.995 give round(7000.5) = 7001, so 70.01.
                                VideoChatViewActivity.this.p.getCaseshow(token, OneToOneServiceActivity.caseoneorderId, "1", "案件代理", price1, Math.round((price1 - OneToOneServiceActivity.lawyerServicePrice) * 100) / 100.0);
                            } else {
                                // With price1 100 and price2 30 the amount is round(7000)/100.0 =
                                // 70.0, passed after the full price.
                                VideoChatViewActivity.this.p.getCaseshow(token, Integer.parseInt(orderId1), "1", "案件代理", price1, Math.round((price1 - price2) * 100) / 100.0);
                            }

                        } else {
                            double price1 = Double.parseDouble(price);
                            // Uses the cashier's order ID and stored price as the base; price1
                            // still comes from the message.
                            VideoChatViewActivity.this.p.getCaseshow(token, CashierDeskActivity.orderId, "1", "案件代理", price1, Math.round((price1 - CashierDeskActivity.price) * 100) / 100.0);
                        }
                        professionDiaa.cancel();
                    }
                });
            }
        });

    }

    /**
     * Shows a fixed failure toast and ignores the presenter's message text.
     */
    @Override
    public void onFailed(String msg) {
        Toast.makeText(VideoChatViewActivity.this, "支付失败", Toast.LENGTH_LONG).show();
    }

    /**
     * A code of 1 turns the returned fields into a payment request and sends it through App.Wxapi;
     * any other code shows the server's message.
     */
    @Override
    public void onCase(CaseBean bean) {
        int code = bean.getCode();
        CaseBean.DataBean data = bean.getData();
        if (code == 1) {
            // Each PayReq field is copied one-to-one from the response data, so a missing field in
            // the response reaches the SDK as null.
            PayReq req = new PayReq();
            req.appId = data.getAppid();
            req.partnerId = data.getPartnerid();
            req.prepayId = data.getPrepayid();
            req.nonceStr = data.getNoncestr();
            req.timeStamp = data.getTimestamp();
            req.packageValue = data.getPackageValue();
            req.sign = data.getSign();
            // 发往微信支付
            App.Wxapi.sendReq(req);
        } else {
            Toast.makeText(VideoChatViewActivity.this, bean.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
