/*
 * A FrameLayout that stacks a RoundedProgressBar under a TextView label; apply(Builder) styles it
 * in one pass and registers it with DownloadManager2 for the ad's package. onStateChanged drops
 * events for other packages and posts updateState through DelayedTasks. updateState maps numeric
 * download states to a progress value and one of five texts, and the raw event is then passed to
 * an optional download listener. A ButtonStateListener receives the current text and state at the
 * end of apply and on every touch. apply must run before setBackgroundColor, which uses the
 * progress bar that apply creates.
 */
package com.qq.e.comm.plugin.dialog2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.SdkLogger;

/**
 * 展示下载进度的按钮 <br>
 * 根据下载状态实时更新显示文案
 */
public class ProgressButton extends FrameLayout implements StateListener {
    /**
     * Created by apply unless already set; the field is public.
     */
    public RoundedProgressBar progressView; // 进度显示区域
    public TextView label;//按钮显示文案
    private AdData2 adData;

    /**
     * Last progress shown, kept on 0–100 by updateState for states that carry no progress of their
     * own.
     */
    private int progress;//当前进度
    private int highlightColor; // 安装状态时的文字颜色
    private String idleText = decrypt_string.decrypt(new int[]{36792, 126443, 118968});
    private String waitText = decrypt_string.decrypt(new int[]{13440, 96907, 113661});
    private String installText = decrypt_string.decrypt(new int[]{60901, 107502, 90776, 107464});
    private String openText = decrypt_string.decrypt(new int[]{592, 97463, 97469, 85083, 101677});
    private String failText = decrypt_string.decrypt(new int[]{50015, 104662, 84890});
    /**
     * Until apply receives five names, the text shown during an active download is the same as the
     * idle text.
     */
    private String downloadText = idleText;
    /**
     * Last state given to updateState; 0 until the first call.
     */
    private int state;//记录按钮当前状态
    private ButtonStateListener stateListener;
    private StateListener downloadListener;

    /**
     * 构造函数
     *
     * @param context 上下文环境
     * @param text    额外TextView
     */
    public ProgressButton(Context context, TextView text) {
        super(context);
        this.label = text;
    }

    /**
     * A real package name exists only for ads where isSupportedVideo is true and track info is
     * present; otherwise a fixed fallback is returned. apply registers only for a non-empty name.
     */
    private String getPackageName() {
        if (adData != null && adData.isSupportedVideo() && adData.getTrackInfo() != null) {
            return adData.getTrackInfo().getPackageName();
        }
        return decrypt_string.decrypt(new int[]{23674});
    }

    /**
     * 设置按钮状态
     *
     * @param newState 下载状态
     * @param progress 下载进度
     */
    private void updateState(int newState, int progress) {
        // States 0/16/64 show the wait text with the progress unchanged, 1 shows the download
        // text, 8 the fail text, 32 forces 100 with the open text, and 4/128 force 100 with the
        // install text in the highlight colour. For example (1, 37) sets the bar to 37, while (1,
        // -1) keeps the stored value. Unknown states change no view.
        switch (newState) {
            case 0:
            case 16:
            case 64:
                if (progressView != null) {
                    progressView.setProgress(this.progress);
                }
                if (label != null) {
                    label.setText(waitText);
                }
                break;
            case 1:
                // A negative value, such as the -1 that apply passes, keeps the stored progress,
                // e.g. builder.initialProgress.
                if (progress >= 0) {
                    this.progress = progress;
                }
                if (progressView != null) {
                    progressView.setProgress(this.progress);
                }
                if (label != null) {
                    label.setText(downloadText);
                }
                break;
            case 8:
                if (progressView != null) {
                    progressView.setProgress(this.progress);
                }
                if (label != null) {
                    label.setText(failText);
                }
                break;
            case 32:
                this.progress = 100;
                if (progressView != null) {
                    progressView.setProgress(this.progress);
                }
                if (label != null) {
                    label.setText(openText);
                }
                break;
            case 4:
            case 128:
                this.progress = 100;
                if (progressView != null) {
                    progressView.setProgress(this.progress);
                }
                if (label != null) {
                    label.setText(installText);
                    // Only this branch changes the text colour; later states keep it until apply
                    // sets builder.textColor again.
                    label.setTextColor(highlightColor);
                }
                break;
            default:
                break;
        }
        // Recorded even for unknown states, so listeners see the raw value.
        this.state = newState;
    }

    /**
     * 设置进度
     *
     * @param progress （0-100）
     */
    public void setProgress(int progress) {
        // Only the bar changes; label and state are left as they are.
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    /**
     * 实现构建按钮样式
     *
     * @param builder
     */
    protected void apply(Builder builder) {
        // A null builder leaves the view untouched.
        if (builder == null) {
            return;
        }
        //FrameLayout 布局规则
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (progressView == null) {
            progressView = new RoundedProgressBar(getContext());
            progressView.setLayoutParams(contentParams);
            addView(progressView);
        } else {
            progressView.setLayoutParams(contentParams);
        }
        // builder.width is used as a pixel width with the label centred, even though the setter
        // names it in dp.
        if (builder.width > 0) {
            contentParams = new LayoutParams(builder.width, LayoutParams.MATCH_PARENT);
            contentParams.gravity = Gravity.CENTER;
        }
        if (label == null) {
            label = new TextView(getContext());
        }
        // A label that already has a parent, such as a TextView passed to the constructor, is not
        // added here and keeps its own params.
        if (label.getParent() == null) {
            label.setLayoutParams(contentParams);
            addView(label);
        }
        adData = builder.adData;
        String packageName = getPackageName();
        // Events from DownloadManager2 only start arriving after this registration.
        if (!TextUtils.isEmpty(packageName)) {
            DownloadManager2.getInstance().addStateListener(packageName, this);
        }
        highlightColor = builder.highlightColor; // 安装状态时的文字颜色
        this.downloadListener = builder.downloadListener; // 下载状态转发
        this.stateListener = builder.stateListener; // 状态回调
        //文案
        if (builder.names != null && builder.names.length == 5) {
            idleText = builder.names[0];
            waitText = builder.names[0];
            installText = builder.names[1];
            openText = builder.names[2];
            failText = builder.names[3];
            downloadText = builder.names[4];
        }
        // 进度条颜色
        if (builder.extraArgs != null) {
            progressView.setGradientColors(builder.extraArgs);
        } else if (builder.icon != null) {
            progressView.setFillColor(builder.icon);
        }
        if (builder.backgroundColor != null) {
            progressView.setBackgroundColor(builder.backgroundColor);
        }
        progressView.setCornerRadius(builder.cornerRadius);
        progressView.setMaxProgress(100);
        // Defaults to 100, so the bar starts full unless setInitialProgress says otherwise.
        progress = builder.initialProgress;
        progressView.setProgress(progress);
        // label
        label.setBackgroundDrawable(null);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(builder.textColor);
        // A pixel size wins when positive; otherwise the sp size, 12 by default, is used.
        if (builder.textSizePx > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSizePx);
        } else {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSizeSp);
        }
        if (builder.typeface != null) {
            label.setTypeface(builder.typeface);
        }
        // For video-supported ads the initial text comes from the package's current download
        // state; for others it is the idle text.
        if (adData != null && adData.isSupportedVideo()) {
            updateState(DownloadManager2.getInstance().getState(packageName), -1);
        } else {
            label.setText(idleText);
        }
        if (stateListener != null) {
            stateListener.onStateChanged(label.getText().toString(), state);
        }
    }

    /**
     * 按钮状态回调处理方法
     *
     * @param pkgName     包名
     * @param newState    下载状态
     * @param newProgress 下载进度
     * @param bytes       附带的长整型数据
     */
    @Override
    public void onStateChanged(final String pkgName, final int newState, final int newProgress, final long bytes) {
        // Events are logged and dropped when either name is empty or the package differs from this
        // button's.
        String current = getPackageName();
        String tag = decrypt_string.decrypt(new int[]{28210, 98, 64, 93, 85, 64, 87, 65, 65, 112, 71, 70, 70, 93, 92});
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(pkgName)) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{39320, 247, 246, 217, 200, 211, 203, 236, 249, 236, 237, 235, 205,
                    232, 252, 249, 236, 253, 184, 249, 252, 209, 246, 254, 247, 200, 243, 255, 214, 249, 245, 253, 184, 247,
                    234, 184, 232, 243, 255, 214, 249, 245, 253, 184, 246, 237, 244, 244}));
            return;
        } else if (!current.equals(pkgName)) {
            SdkLogger.log(tag, decrypt_string.decrypt(new int[]{18031, 0, 1, 46, 63, 36, 60, 27, 14, 27, 26, 28, 58, 31, 11,
                    14, 27, 10, 79, 14, 11, 38, 1, 9, 0, 63, 4, 8, 33, 14, 2, 10, 79, 2, 6, 28, 2, 14, 27, 12, 7,
                    79, 31, 4, 8, 33, 14, 2, 10}));
            return;
        }
        // The view update and the forward to downloadListener are queued together, so the forward
        // comes after the label change.
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                updateState(newState, newProgress);
                if (downloadListener != null) {
                    downloadListener.onStateChanged(pkgName, newState, newProgress, bytes);
                }
            }
        });

    }

    /**
     * 触摸时回调当前文案与状态
     *
     * @param event 触摸事件
     * @return 父类处理结果
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event, not just a click, reports the current text and state before normal
        // handling.
        if (stateListener != null) {
            stateListener.onStateChanged(label.getText().toString(), state);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置进度条填充色
     *
     * @param color 颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Redirects View's background colour to the progress fill, so it needs progressView from
        // apply.
        progressView.setFillColor(color);
    }

    /**
     * 定义按钮 Builder 类， 用户自定义按钮外观
     */
    public static class Builder {
        AdData2 adData; // 广告数据
        String[] names;//各个状态文本内容
        Object[] extraArgs; // 进度条渐变色
        ButtonStateListener stateListener; // 按钮状态 监听
        StateListener downloadListener; // 下载状态监听

        Typeface typeface;
        int textSizeSp = 12;
        int textSizePx;
        int textColor;
        int width;
        /**
         * Null means the bar keeps its own fill; when extraArgs is set, apply ignores this value.
         */
        Integer icon = null;//进度条颜色
        Integer backgroundColor = null;//背景色
        int initialProgress = 100;
        int cornerRadius;//圆角尺寸
        int highlightColor; // 安装状态时的文字颜色

        public Builder setBackgroundColor3(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setAdData(AdData2 adData) {
            this.adData = adData;
            return this;
        }

        /**
         * 进度条渐变色
         *
         * @param args 颜色参数
         */
        public Builder setExtraArgs(Object[] args) {
            this.extraArgs = args;
            return this;
        }

        /**
         * 设置不同状态对应的文案，需为 5 个
         *
         * @param names 各状态文案
         */
        public Builder setNames(String[] names) {
            // Any other length is logged and ignored, keeping names set earlier.
            if (names == null || names.length != 5) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{22358, 6, 36, 57, 49, 36, 51, 37, 37, 20, 35, 34, 34, 57, 56}),
                        decrypt_string.decrypt(new int[]{5245, 14, 24, 9, 46, 9, 28, 9, 8, 14, 41, 24, 5, 9, 93, 19, 8, 17,
                                17, 93, 18, 15, 93, 17, 24, 19, 26, 9, 21, 93, 20, 14, 93, 19, 18, 9, 93, 72}));
                return this;
            }
            this.names = names;
            return this;
        }

        /**
         * 设置Progress Bar初始值
         *
         * @param progress
         */
        public Builder setInitialProgress(int progress) {
            this.initialProgress = progress;
            return this;
        }

        /**
         * 设置TextView 颜色
         *
         * @param color
         */
        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * 设置 Progress Bar 颜色
         *
         * @param color
         */
        public Builder setIcon(int color) {
            this.icon = color;
            return this;
        }

        public Builder setHighlightColor(int highlightColor) {
            this.highlightColor = highlightColor;
            return this;
        }

        /**
         * 设置按钮圆角
         */
        public Builder setCornerRadius(int cornerRadiusDp) {
            this.cornerRadius = cornerRadiusDp;
            return this;
        }

        /**
         * 设置文字大小
         */
        public Builder setTextSizePx(int sizePx) {
            this.textSizePx = sizePx;
            return this;
        }

        /**
         * 设置按钮宽度
         */
        public Builder setWidth(int widthDp) {
            // Stored unchanged and later used by apply as a pixel width.
            this.width = widthDp;
            return this;
        }

    }

    public static interface ButtonStateListener {
        /**
         * @param st 文案
         * @param state 按钮状态
         */
        void onStateChanged(String st, int state);
    }

}
