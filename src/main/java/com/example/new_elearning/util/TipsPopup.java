/*
 * Shows a popup as wide as the screen that explains why a permission is requested.
 * CommonPermission builds it with a permission string and shows it while the system request is
 * pending. When the popup is created, that string selects the title and detail texts placed into
 * the two views of R.layout.dialogplus_tips.
 */
package com.example.new_elearning.util;

import android.Manifest;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.new_elearning.R;
import com.lxj.xpopup.core.PositionPopupView;

/**
 * 自定义位置特效弹窗
 */
public class TipsPopup extends PositionPopupView {

    private final String permission;

    public TipsPopup(@NonNull Context context,String permission) {
        super(context);
        this.permission=permission;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView textTextView=findViewById(R.id.text_textView);
        TextView detailTextTextView=findViewById(R.id.detailText_textView);
        // The switch compares the string against Manifest constants. BLUETOOTH_CONNECT falls
        // through to the BLUETOOTH text. Any other string, READ_PHONE_STATE included, matches no
        // case and leaves both views unchanged.
        switch (permission){
            case Manifest.permission.CAMERA://摄像组件
                textTextView.setText("相机权限：");
                detailTextTextView.setText("为提供扫描二维码、拍摄照片并上传头像、上传作品参与竞赛和知识库以及使用直播功能，我们需要获取您的相机权限");
                break;
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH://蓝牙
                textTextView.setText("蓝牙权限：");
                detailTextTextView.setText("是否同意开启蓝牙用于直播时连接蓝牙设备？");
                break;
            case Manifest.permission.RECORD_AUDIO://麦克风组件
                textTextView.setText("麦克风权限：");
                detailTextTextView.setText("为使用直播、拍摄视频参与竞赛功能，我们需要访问您的麦克风权限");
                break;
        }

    }

    // 弹窗宽度为屏幕宽度
    @Override
    protected int getPopupWidth() {
        return ScreenUtils.getScreenWidth();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialogplus_tips;
    }
}
