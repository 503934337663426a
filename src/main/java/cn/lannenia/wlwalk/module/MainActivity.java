/*
 * Main screen that hosts two tab fragments in one container and switches between them from either
 * the radio group or an IntHolder event posted on EventBus. Both paths end in showFragment, which
 * hides or removes whatever is present and then shows the cached fragment or adds a new one.
 * Fragments are held only through weak references, with a fallback lookup by tag. onCreate binds
 * the views, registers for events, selects the first tab and creates homeApi, which at once may
 * request the privacy policy. Static helpers give outside code access to the dialog field, the
 * version check and the download.
 */
package cn.lannenia.wlwalk.module;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatRadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.base.ui.BaseActivity;
import cn.lannenia.wlwalk.component.base.ui.BaseFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageFragment;
import cn.lannenia.wlwalk.module.mainpage.ui.MainPageGainFragment;

import app.core.dialog.PrivacyPolicyDialog;
import app.model.IntHolder;
import app.network.config.RequestParamsBuilder;
import app.startup.PrivacyPolicyObserver;
import app.startup.UpdateVersionObserver;
import app.mainpage.api.HomeApi;
import app.update.ApkDownloadTask;
import d.b.b.c.e.AppInitializer;
import app.device.PrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.Executors;

/**
 * 主界面
 */

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    // 首页
    public WeakReference<MainPageFragment> mainPageFragment;
    // 赚钱
    public WeakReference<MainPageGainFragment> mainPageGainFragment;

    @BindView(R.id.radio_main_page)
    public AppCompatRadioButton radioMainPage;
    @BindView(R.id.radio_main_gain)
    public AppCompatRadioButton radioMainGain;
    @BindView(R.id.radio_group)
    public RadioGroup radioGroup;

    /**
     * Written and read through the static accessors below as well as directly, because the field
     * is public.
     */
    public PrivacyPolicyDialog privacyDialog;

    public static PrivacyPolicyDialog getPrivacyDialog(MainActivity activity) {
        return activity.privacyDialog;
    }

    public static PrivacyPolicyDialog setPrivacyDialog(MainActivity activity, PrivacyPolicyDialog privacyDialog) {
        activity.privacyDialog = privacyDialog;
        return privacyDialog;
    }

    /**
     * Static bridges that let code outside the class reach the private loadData and downloadFile
     * on a given activity.
     */
    public static void loadData(MainActivity activity) {
        activity.loadData();
    }

    public static void downloadFile(MainActivity activity, String url) {
        activity.downloadFile(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        trackWidth();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; without it selectTab would never receive
        // IntHolder events.
        EventBus.getDefault().register(this);
        radioGroup.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged, which shows the home fragment, so the
        // listener has to be set before this line.
        radioGroup.check(R.id.radio_main_page);
        // 初始化数据
        AppInitializer.init(getApplication());
        // initHomeApi must run before anything calls loadData or requestPrivacyPolicy, since both
        // use homeApi without a null check.
        initHomeApi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 切换Tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectTab(IntHolder intHolder) {
        // Only 0 and 1 name a tab, and larger values are ignored. A negative value still reaches
        // showFragment, which matches no case and only hides both fragments. When the button
        // actually changes, check also fires onCheckedChanged, so showFragment runs a second time
        // for the same tab.
        if (intHolder.value <= 1) {
            showFragment(intHolder.value);
            switch (intHolder.value) {
                case 0:
                    radioGroup.check(R.id.radio_main_page);
                    break;
                case 1:
                    radioGroup.check(R.id.radio_main_gain);
                    break;
            }
        }
    }

    /**
     * 显示Fragment
     */
    private void showFragment(int type) {
        // Skips all fragment work while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (type) {
            case 0:
                // The weak reference may have been cleared. In that case a new fragment is added
                // under its class simple name, which is the tag that hideOrRemoveFragment searches
                // for later.
                if (mainPageFragment != null && mainPageFragment.get() != null) {
                    transaction.show(mainPageFragment.get());
                } else {
                    mainPageFragment = new WeakReference<>(new MainPageFragment());
                    transaction.add(R.id.fl_container, mainPageFragment.get(),
                            MainPageFragment.class.getSimpleName());
                }
                break;
            case 1:
                if (mainPageGainFragment != null && mainPageGainFragment.get() != null) {
                    transaction.show(mainPageGainFragment.get());
                } else {
                    mainPageGainFragment = new WeakReference<>(new MainPageGainFragment());
                    transaction.add(R.id.fl_container, mainPageGainFragment.get(),
                            MainPageGainFragment.class.getSimpleName());
                }
                // Runs after either branch, so the earning page is refreshed every time tab 1 is
                // shown, including right after it is first added.
                if (mainPageGainFragment != null && mainPageGainFragment.get() != null) {
                    //刷新赚钱页面
                    mainPageGainFragment.get().refreshAll();
                }
                break;
        }
        // Lets the switch go through even after state has been saved, at the cost of losing the
        // change if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments(FragmentTransaction transaction) {
        // A fragment is hidden if it is still referenced. Otherwise any fragment found under the
        // same tag is removed, so a stale copy cannot sit in the container beside a newly added
        // one.
        hideOrRemoveFragment(mainPageFragment != null ? mainPageFragment.get() : null,
                transaction, MainPageFragment.class.getSimpleName());
        hideOrRemoveFragment(mainPageGainFragment != null ? mainPageGainFragment.get() : null,
                transaction, MainPageGainFragment.class.getSimpleName());
    }

    private void hideOrRemoveFragment(BaseFragment baseFragment, FragmentTransaction transaction, String tag) {
        if (baseFragment != null) {
            transaction.hide(baseFragment);
        } else {
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(String url) {
        showToast("开始下载");
        // Each call builds a new cached thread pool and runs the download task with the URL as its
        // only argument.
        new ApkDownloadTask().executeOnExecutor(Executors.newCachedThreadPool(), new String[]{url});
    }

    /**
     * Created once in initHomeApi and reused for both the version check and the privacy policy
     * request.
     */
    public HomeApi homeApi;

    /**
     * Maps each radio button to its tab index; any other id does nothing.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_main_page:
                showFragment(0);
                break;
            case R.id.radio_main_gain:
                showFragment(1);
                break;
        }
    }

    private void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        RequestParamsBuilder.fillCommonParams(this, params);
        // Sends the common request parameters, and UpdateVersionObserver receives this activity to
        // handle the response.
        homeApi.checkVersion(params, new UpdateVersionObserver(this));
    }

    private void requestPrivacyPolicy() {
        // The preference is flipped before the request is sent, so the policy is requested at most
        // once for each stored first-view flag, even if this request fails.
        if (PrefsManager.getInstance(this).isFirstViewProtocol()) {
            PrefsManager.getInstance(this).markNotFirstViewProtocol();
            HashMap<String, Object> params = new HashMap<>();
            RequestParamsBuilder.fillCommonParams(this, params);
            homeApi.getPrivacyPolicy(params, new PrivacyPolicyObserver(this));
        }
    }

    private void initHomeApi() {
        homeApi = new HomeApi(this);
        // Because this is called from onCreate, the privacy policy request can fire on first
        // launch as soon as the API exists.
        requestPrivacyPolicy();
    }
}
