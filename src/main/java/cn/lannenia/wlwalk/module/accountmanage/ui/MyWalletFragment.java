/*
 * Lists flow records of one kind, picked by the "type" argument: 1 requests gold flow and any
 * other value requests money flow. onCreateView inflates only once and keeps rootView; later calls
 * reattach that same view after removing it from its old parent. First creation builds the
 * adapter, layout manager and AdLoader, then sends the flow request and one ad request. Presenter
 * results come back through showGoldFlowList, which replaces the list, and showMoreGoldFlow, which
 * appends to it. Two ad callbacks insert the ad at index 1 when the list already has items. Static
 * accessors expose type, the touch listener and touch coordinates to code that holds the fragment.
 */
package cn.lannenia.wlwalk.module.accountmanage.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.lannenia.wlwalk.R;
import cn.lannenia.wlwalk.component.adapter.BaseAdapter;
import cn.lannenia.wlwalk.component.base.ui.BaseMvpFragment;
import cn.lannenia.wlwalk.module.accountmanage.bean.GoldFlowBean;
import cn.lannenia.wlwalk.module.accountmanage.present.MyWalletPresent;
import cn.lannenia.wlwalk.module.mainpage.bean.AccountGoldBean;
import cn.lannenia.wlwalk.other.ad.AdLoader;
import cn.lannenia.wlwalk.other.ad.abbean.AdItemBean;
import cn.lannenia.wlwalk.other.ad.abbean.ETKuaiMaAdData;
import cn.lannenia.wlwalk.other.ad.abbean.InSpireBean;
import cn.lannenia.wlwalk.other.ad.abbean.NewAdInfo;
import cn.lannenia.wlwalk.other.ad.abbean.TTAdBean;

import app.network.config.RequestParamsBuilder;
import app.accountmanage.listener.MyWalletAdapter;
import app.accountmanage.listener.WalletLayoutManager;
import app.accountmanage.view.GoldFlowView;
import app.ad.callback3.AdLoadedListener;

import java.util.HashMap;

/**
 * Description：账户流水页面，显示金币流水或零钱流水
 */
public class MyWalletFragment extends BaseMvpFragment<MyWalletPresent, GoldFlowView> implements GoldFlowView, AdLoadedListener {

    private RecyclerView recyclerView;
    /**
     * Stays 0 until onCreateView reads the "type" argument.
     */
    private int type = 0;
    private final int typeGold = 1;
    private final int typeMoney = 2;
    private final int typeThree = 3;
    View rootView;
    private BaseAdapter adapter;
    private AdLoader adLoader;
    /**
     * touchListener writes these: the down position on ACTION_DOWN and the release position on
     * ACTION_UP.
     */
    private float touchDownX;
    private float touchDownY;
    private float touchX, touchY;

    /**
     * These static accessors let code outside the class, which is handed a fragment, read its type
     * and listener and read or write its touch coordinates.
     */
    public static int getType(MyWalletFragment fragment) {
        return fragment.type;
    }

    public static View.OnTouchListener getTouchListener(MyWalletFragment fragment) {
        return fragment.touchListener;
    }

    public static float getTouchDownX(MyWalletFragment fragment) {
        return fragment.touchDownX;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static float setTouchDownX(MyWalletFragment fragment, float touchDownX) {
        fragment.touchDownX = touchDownX;
        return touchDownX;
    }

    public static float getTouchDownY(MyWalletFragment fragment) {
        return fragment.touchDownY;
    }

    public static float setTouchDownY(MyWalletFragment fragment, float touchDownY) {
        fragment.touchDownY = touchDownY;
        return touchDownY;
    }

    public static float getTouchX(MyWalletFragment fragment) {
        return fragment.touchX;
    }

    public static float setTouchX(MyWalletFragment fragment, float touchX) {
        fragment.touchX = touchX;
        return touchX;
    }

    public static float getTouchY(MyWalletFragment fragment) {
        return fragment.touchY;
    }

    public static float setTouchY(MyWalletFragment fragment, float touchY) {
        fragment.touchY = touchY;
        return touchY;
    }
    /**
     * Returns false, so the event is not consumed and the touched view still handles it normally.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    touchX = event.getX();
                    touchY = event.getY();
                    break;
            }
            return false;
        }
    };

    @Override
    public Class<MyWalletPresent> getPresenterClass() {
        return MyWalletPresent.class;
    }

    @Override
    public Class<GoldFlowView> getViewClass() {
        return GoldFlowView.class;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView outlives onDestroyView, so setup and data loading run only on the first
        // creation.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_recycle_view, container, false);
            Bundle bundle = getArguments();
            // Arguments must be set, so create the fragment through newInstance.
            type = bundle.getInt("type", 0);
            recyclerView = rootView.findViewById(R.id.recycle_view);
            initAdapter();
            loadData();
        } else {
            // A view can have only one parent. Adding a cached view that is still attached would
            // throw IllegalStateException.
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ad callbacks from reaching this fragment once its view is gone.
        adLoader.setiAdLoadedListener(null);
    }

    private void initAdapter() {
        // Both the adapter and the layout manager receive this fragment as well as the activity.
        adapter = new MyWalletAdapter(this, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new WalletLayoutManager(this, getActivity(), LinearLayoutManager.VERTICAL, false));
        adLoader = new AdLoader(getActivity());
        adLoader.setiAdLoadedListener(this);
    }

    private void loadData() {
        // Type 1 requests gold flow. Type 2, and the default 0 when the argument is absent,
        // request money flow.
        if (type == typeGold) {//加载金币流水的
            HashMap<String, Object> map = new HashMap<>();
            RequestParamsBuilder.fillCommonParams(getActivity(), map);
            presenter.getGoldFlow(map);
        } else {
            HashMap<String, Object> map = new HashMap<>();
            RequestParamsBuilder.fillCommonParams(getActivity(), map);
            presenter.getMoneyFlow(map);
        }
        // One ad is requested for the "DETAIL_PAGE_BOTTOM" slot whatever the type. It arrives
        // later through the AdLoadedListener callbacks.
        adLoader.getAdInfo("DETAIL_PAGE_BOTTOM", 1);
    }

    /**
     * Sets the "type" argument that onCreateView reads. Passing 1 gives the gold list and 2 the
     * money list.
     */
    public static MyWalletFragment newInstance(int type) {
        MyWalletFragment fragment = new MyWalletFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showGoldFlowList(GoldFlowBean goldFlow) {
        adapter.setData(goldFlow.data);
    }

    @Override
    public void showMoreGoldFlow(GoldFlowBean goldFlow) {
        // Each item goes at the current size, which is read again every time, so the new records
        // keep their order after the existing ones.
        for (GoldFlowBean.GoldFlowData item : goldFlow.data) {
            adapter.addData(adapter.getData().size(), item);
        }
    }

    @Override
    public void showAccountGold(AccountGoldBean accountGoldBean) {

    }

    @Override
    public void onAdLoaded(AdItemBean adItemBean) {

    }

    @Override
    public void onKuaiMaAdAlternate(ETKuaiMaAdData eTKuaiMaAdData, AdItemBean adItemBean) {
        if (null != eTKuaiMaAdData) {
            // The ad goes at index 1, after the first record. If it arrives while the list is
            // still empty, it is not added.
            if (adapter.getData().size() > 0) {
                adapter.addData(1, eTKuaiMaAdData);
            }
        }
    }

    @Override
    public void onKuaiMaAdLoaded(ETKuaiMaAdData eTKuaiMaAdData, AdItemBean adItemBean) {

    }

    @Override
    public void onInspireLoaded(InSpireBean inSpireBean) {

    }

    @Override
    public void onWrapperLoaded(NewAdInfo.WapperBean wapperBean) {

    }

    @Override
    public void onTtAdLoaded(TTAdBean ttadInfoBean, AdItemBean adItemBean) {
        if (null != ttadInfoBean) {
            if (adapter.getData().size() > 0) {
                adapter.addData(1, ttadInfoBean);
            }
        }
    }
}
