/*
 * Shows whether five permission groups are granted and sends the user to the system settings to
 * change them. onResume checks all five again each time the screen returns, so changes made in
 * settings show up on return. Location and storage count as granted only when both of their
 * permissions are held. Tapping any of the five rows opens the same settings page through
 * PermissionUtil.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;

import app.walk.core.device.permission.PermissionUtil;

/**
 * Description：隐私设置界面，包括 定位，相机，存储，电话，安装 权限设置
 */
public class PrivateSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_camre)
    TextView tvCamera;
    @BindView(R.id.tv_wenjian)
    TextView tvWenjian;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_install)
    TextView tv_install;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_setting);
        ButterKnife.bind(this);
        // The title is set in code rather than in the layout.
        tvTitle.setText("隐私设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The permission checks use the application context, not the activity.
        Context context = getApplicationContext();
        // Both coarse and fine location are required. If either one is missing, the row shows
        // go2set.
        if (PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                PermissionUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            tvLocation.setText(getResources().getString(R.string.hadSet));
        } else {
            tvLocation.setText(getResources().getString(R.string.go2set));
        }
        if (PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
            tvCamera.setText(getResources().getString(R.string.hadSet));
        } else {
            tvCamera.setText(getResources().getString(R.string.go2set));
        }
        // Storage needs both write and read external storage. If either one is missing, the row
        // shows go2set.
        if (PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtil.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            tvWenjian.setText(getResources().getString(R.string.hadSet));
        } else {
            tvWenjian.setText(getResources().getString(R.string.go2set));
        }
        if (PermissionUtil.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            tv_phone.setText(getResources().getString(R.string.hadSet));
        } else {
            tv_phone.setText(getResources().getString(R.string.go2set));
        }
        // Install-packages permission is checked through the same hasPermission call as the
        // others.
        if (PermissionUtil.hasPermission(context, Manifest.permission.REQUEST_INSTALL_PACKAGES)) {
            tv_install.setText(getResources().getString(R.string.hadSet));
        } else {
            tv_install.setText(getResources().getString(R.string.go2set));
        }

    }

    @OnClick({R.id.cl_back, R.id.rl_location, R.id.rl_carme, R.id.rl_read_phone, R.id.rl_read_wenjian, R.id.rl_install})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_back:
                finish();
                break;
            // All five rows share one action, so no row opens anything specific to its own
            // permission.
            case R.id.rl_location:
            case R.id.rl_carme:
            case R.id.rl_read_phone:
            case R.id.rl_read_wenjian:
            case R.id.rl_install:
                PermissionUtil.openPermissionSettings(this);
                break;
            default:
                break;
        }

    }
}
