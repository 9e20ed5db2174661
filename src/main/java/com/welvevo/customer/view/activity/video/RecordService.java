/*
 * A client binds with an out_file extra, sets a listener and optionally a size, asks for the
 * permissions and the capture consent, then forwards its onActivityResult here. A granted result
 * becomes a MediaProjection and is reported through onPrepare. startRecord feeds a MediaRecorder's
 * surface from a mirrored VirtualDisplay. stopRecord, or the system stopping the projection, ends
 * the recording and releases the recorder, display and projection together. setStatusListener must
 * come before any result arrives, because every callback is made on statusListener directly.
 */
package com.welvevo.customer.view.activity.video;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Bound service that records the screen (and the microphone) of a call to the file named by the
 * "out_file" extra, through MediaProjection, a VirtualDisplay and a MediaRecorder.
 */
public class RecordService extends Service {
    /**
     * The capture code is matched in onActivityResult; the permission code is only passed to
     * requestPermissions.
     */
    private static final int REQUEST_CAPTURE = 101;
    private static final int REQUEST_PERMISSIONS = 102;
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private onStatusListener statusListener;
    /**
     * True only between a successful mediaRecorder.start and the next stopRecord, so it blocks
     * both a second start and a second stop.
     */
    private boolean running;
    private String outFile;
    /**
     * These defaults apply unless setConfig runs before startRecord; they size both the encoded
     * video and the virtual display.
     */
    private int width = 720;
    private int height = 1080;
    private int dpi = 1;

    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    public interface onStatusListener {
        void onPrepare(RecordService recordService);

        void onStart(RecordService recordService);

        void onStop(String filePath);

        void onPermissionsDenied(RecordService recordService);

        void onError(Throwable error);
    }

    @Override
    public IBinder onBind(Intent intent) {
        outFile = intent.getStringExtra("out_file");
        projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return new RecordBinder();
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    public void setStatusListener(onStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public boolean isRunning() {
        return running;
    }

    public void requestCreateScreenCaptureIntent(Activity activity) {
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_CAPTURE);
    }

    public void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_PERMISSIONS);
    }

    /**
     * Takes the answer to the capture request: refused reports an error, granted without the
     * permissions reports onPermissionsDenied, otherwise onPrepare (whose listener starts recording).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the activity can forward all of its results here.
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            statusListener.onError(new IllegalStateException("screen capture refused"));
            return;
        }
        // Permissions are checked only after consent, so a missing permission leaves the granted
        // capture unused.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                statusListener.onPermissionsDenied(this);
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A media projection needs a foreground service from Android 10 on.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("record", "录屏", NotificationManager.IMPORTANCE_LOW));
            // The notification id passed to startForeground must be non-zero, and the service has
            // to be in the foreground before getMediaProjection is called.
            startForeground(2, new Notification.Builder(this, "record").setSmallIcon(android.R.drawable.presence_video_online).build());
        }
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);
        // Android 14 lets a projection capture only once a callback is registered; a projection
        // the system stops ends the recording.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopRecord();
            }
        }, null);
        statusListener.onPrepare(this);
    }

    public void startRecord() {
        // A null projection means no consent has been granted yet, or release has already used up
        // the last one.
        if (running || mediaProjection == null) {
            return;
        }
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs this order: sources, then output format, then file, size and
            // encoders, then prepare; any other order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(outFile);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 5 * 1024 * 1024 = 5,242,880 bits per second, about 5 Mbps.
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.prepare();
            // The recorder's input surface exists only after prepare, so the display is created
            // between prepare and start.
            virtualDisplay = mediaProjection.createVirtualDisplay("RecordService", width, height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
            mediaRecorder.start();
            running = true;
            statusListener.onStart(this);
        } catch (Exception e) {
            // release also stops the projection, so after a failed start the client has to ask for
            // capture consent again.
            release();
            statusListener.onError(e);
        }
    }

    public void stopRecord() {
        if (!running) {
            return;
        }
        // running is cleared first so that the projection's onStop, which fires when release calls
        // mediaProjection.stop, returns at once instead of stopping a second time.
        running = false;
        try {
            // stop throws a RuntimeException when no valid data was recorded, e.g. when called
            // right after start; the error is reported and cleanup still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            statusListener.onError(e);
        }
        release();
        // onStop still receives the path after a stop error.
        statusListener.onStop(outFile);
    }

    /**
     * The projection is used for one recording; the next one asks for a new capture.
     */
    private void release() {
        // Each field is set to null after it is released, so a second call does nothing.
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // true also removes the notification posted in onActivityResult.
            stopForeground(true);
        }
    }

    @Override
    public void onDestroy() {
        // stopRecord does nothing when idle, so release follows to free a projection that was
        // granted but never recorded.
        stopRecord();
        release();
        super.onDestroy();
    }
}
