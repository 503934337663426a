/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout: a frame that hosts an inflated layout
 * with a looping image and a status label. The refresh layout drives it through RefreshHeader
 * callbacks, and only onStateChanged acts, switching the label text and starting or stopping the
 * frame animation. Drag progress, colours and horizontal drags are ignored.
 */
package cn.lannenia.wlwalk.other.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.lannenia.wlwalk.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class WlWalkRefreshHead extends FrameLayout implements RefreshHeader {
    public ImageView loadingImage;
    public DinTextView statusText;
    public AnimationDrawable loadingAnimation;

    public WlWalkRefreshHead(@NonNull Context context) {
        this(context, null);
    }

    public WlWalkRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WlWalkRefreshHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, then added as the only child of this frame.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wlwlak_refresh_head, null);
        loadingImage = view.findViewById(R.id.img_loading);
        statusText = view.findViewById(R.id.tv_status);
        // The image's background must be an AnimationDrawable, otherwise this cast throws and the
        // header cannot be built.
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        addView(view);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // The same delay is returned whether the refresh succeeded or failed.
        return 500;//延迟500毫秒之后再弹回
    }


    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //根据不同的状态设置文本&& 启动|暂停Loading
        switch (newState) {
            case PullDownToRefresh:
                if (null != statusText) {
                    statusText.setText("下拉刷新");
                }
                if (null != loadingAnimation) {
                    loadingAnimation.start();
                }
                break;
            case ReleaseToRefresh:
                if (null != statusText) {
                    statusText.setText("释放刷新");
                }
                break;
            case Refreshing:
                if (null != statusText) {
                    statusText.setText("正在刷新");
                }
                break;
            case RefreshFinish:
                if (null != loadingAnimation) {
                    loadingAnimation.stop();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;//是否支持水平滚动
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate; //指定为平移，不能null
    }

    @NonNull
    @Override
    public View getView() {
        return this; //真实的视图就是自己，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) { //颜色变化

    }
}
