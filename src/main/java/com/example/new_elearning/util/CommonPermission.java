/*
 * Runs runtime permission requests for the camera, microphone, phone state and Bluetooth on a
 * FragmentActivity. Each request method first checks the grant and calls success at once if it is
 * held. If not, it shows a TipsPopup explaining the permission and locks the activity to portrait.
 * It then requests the permission through RxPermissions and, on the result, dismisses the popup
 * and calls success or error. getInstance keeps one shared instance bound to the most recent
 * activity passed in.
 */
package com.example.new_elearning.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.tamsiree.rxkit.RxDataTool;
import com.tamsiree.rxkit.RxDeviceTool;
import com.tbruyelle.rxpermissions3.RxPermissions;

/**
 * 权限申请
 */
public class CommonPermission {
    /**
     * The shared instance holds its activity until a different activity calls getInstance.
     */
    private static CommonPermission mInstance;
    private FragmentActivity mContext;
    /**
     * Created lazily by getRxPermissions and kept for the instance's lifetime. Because getInstance
     * makes a new instance per activity, this object belongs to that instance's activity.
     */
    private RxPermissions rxPermissions;

    public CommonPermission(FragmentActivity mContext) {
        this.mContext = mContext;
    }

    /**
     * Reuses the instance while the same activity asks; another activity gets a new instance, so
     * popups and requests never go to a screen that is already gone.
     */
    public static CommonPermission getInstance(FragmentActivity mContext) {
        // The activity is compared by reference. Passing the same activity again reuses the
        // instance and its RxPermissions.
        if (mInstance == null || mInstance.mContext != mContext) {
            mInstance = new CommonPermission(mContext);
        }
        return mInstance;
    }

    /**
     * RxPermissions is built once per instance, from the instance's activity.
     */
    public RxPermissions getRxPermissions(FragmentActivity mContext) {
        // The argument is used only on the first call. Later calls return the stored object
        // whatever activity is passed.
        if (RxDataTool.isEmpty(rxPermissions)) {
            rxPermissions = new RxPermissions(mContext);
        }
        return rxPermissions;
    }

    /**
     * 摄像组件
     */
    public void cameraPermission(PermissionCallback callback) {
        String permission = Manifest.permission.CAMERA;
        // When the permission is already granted, success runs synchronously, and no popup or
        // request happens.
        if (permissionCheck(mContext, permission)) {
            callback.success();
        } else {
            //显示权限弹框
            BasePopupView tipsPopupView = new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(new TipsPopup(mContext, permission))
                    .show();

            // The activity is left locked to portrait after the request; nothing in this class
            // restores the previous orientation.
            RxDeviceTool.setPortrait(mContext);
            //请求权限
            getRxPermissions(mContext).request(permission).subscribe(granted -> {
                // The popup is dismissed before either callback, whatever the result.
                tipsPopupView.dismiss();
                if (granted) {
                    callback.success();
                } else {
                    callback.error();
                }
            });
        }

    }


    /**
     * 麦克风组件
     * <p>
     * 为使用直播、拍摄视频参与竞赛功能，我们需要访问您的麦克风权限
     */
    public void recordAudioPermission(PermissionCallback callback) {
        String permission = Manifest.permission.RECORD_AUDIO;
        if (permissionCheck(mContext, permission)) {
            callback.success();
        } else {
            //显示权限弹框
            BasePopupView tipsPopupView = new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(new TipsPopup(mContext, permission))
                    .show();

            RxDeviceTool.setPortrait(mContext);
            //请求权限
            getRxPermissions(mContext).request(permission).subscribe(granted -> {
                tipsPopupView.dismiss();
                if (granted) {
                    callback.success();
                } else {
                    callback.error();
                }
            });
        }

    }

    /**
     * 获取手机基本状态
     */
    public void readPhoneStatePermission(PermissionCallback callback) {
        // TipsPopup has no case for READ_PHONE_STATE, so its two text views keep whatever the
        // layout defines.
        String permission = Manifest.permission.READ_PHONE_STATE;
        if (permissionCheck(mContext, permission)) {
            callback.success();
        } else {
            //显示权限弹框
            BasePopupView tipsPopupView = new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(new TipsPopup(mContext, permission))
                    .show();

            RxDeviceTool.setPortrait(mContext);
            //请求权限
            getRxPermissions(mContext).request(permission).subscribe(granted -> {
                tipsPopupView.dismiss();
                if (granted) {
                    callback.success();
                } else {
                    callback.error();
                }
            });
        }

    }

    /**
     * 获取蓝牙访问权限
     * <p>
     * 直播时连接蓝牙设备需要访问蓝牙
     */
    public void bluetoothPermission(PermissionCallback callback) {
        //兼容Android12
        String permission;
        //解决android12蓝牙权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From API 31, connecting to devices needs the runtime permission BLUETOOTH_CONNECT.
            // Below that, BLUETOOTH is an install-time permission, so the check passes whenever
            // the manifest declares it.
            permission = Manifest.permission.BLUETOOTH_CONNECT;
        } else {
            permission = Manifest.permission.BLUETOOTH;
        }
        // The popup is always built with BLUETOOTH rather than the checked permission. TipsPopup
        // shows the same text for both.
        if (permissionCheck(mContext, permission)) {
            callback.success();
        } else {
            //显示权限弹框
            BasePopupView tipsPopupView = new XPopup.Builder(mContext)
                    .isDestroyOnDismiss(true)
                    .popupAnimation(PopupAnimation.TranslateFromTop)
                    .asCustom(new TipsPopup(mContext, Manifest.permission.BLUETOOTH))
                    .show();

            //请求权限前先设置为竖屏
            mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            //请求权限
            getRxPermissions(mContext).request(permission).subscribe(granted -> {
                tipsPopupView.dismiss();
                if (granted) {
                    callback.success();
                } else {
                    callback.error();
                }
            });
        }

    }

    /**
     * 检查权限
     * PackageManager.PERMISSION_DENIED = -1  ;   PackageManager.PERMISSION_GRANTED = 0
     *  return mHasPermission != PackageManager.PERMISSION_GRANTED;---true的话需要申请权限
     *  return mHasPermission == PackageManager.PERMISSION_GRANTED;---true不需要申请权限
     */
    public boolean permissionCheck(Context context, String permission) {
        int mHasPermission = PermissionChecker.checkSelfPermission(context, permission);
        // Only PERMISSION_GRANTED counts. PermissionChecker also returns PERMISSION_DENIED_APP_OP
        // when the app-op is refused even though the permission is granted, and that case is
        // treated as not held.
        return mHasPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * success runs when the permission was already held or is granted now. error runs only when
     * the request result is a denial.
     */
    public interface PermissionCallback {
        void success();

        void error();
    }
}
