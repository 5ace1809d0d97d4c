/*
 * Builds an exit-confirmation dialog entirely in code. The constructor sizes a content box from
 * screen metrics and orientation, then creates and immediately shows an AlertDialog and replaces
 * its window content with the view tree from createContentViews. The object's dismiss and listener
 * setters act on that inner AlertDialog and its two buttons, not on this Dialog's own window. The
 * buttons and text views exist once the constructor returns, so setText, setTextColor and the
 * listener setters change what is already on screen.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;

public class GameExitDialog extends Dialog {

    private Activity context;

    private TextView mTitle;
    private TextView mMessage;
    private Button btn_sure;
    private Button btn_cancel;
    /**
     * Content box size in pixels, fixed once in the constructor; widthpx is also the button row
     * width and each button's width.
     */
    private int widthpx,heightpx;
    /**
     * Created and shown in the constructor; dismiss and both listener setters go through it.
     */
    private AlertDialog mGameExitDialog;
    public GameExitDialog(Activity context) {
        super(context);
        this.context = context;
        // Only the value 2 takes the landscape branch; any other orientation value uses the
        // portrait sizes.
        int wid = this.context.getResources().getConfiguration().orientation;// 横屏为2,竖屏为1
        // 根据横竖屏确定对话框尺寸
        if (wid == 2) {
            // 横屏
            widthpx = (int) (getScreenWidth_px(this.context) * 0.5 + 0.5);
            // Adding 0.5 before the int cast rounds to nearest. Example: landscape 2400x1080 gives
            // (int)1200.5 = 1200 by (int)540.5 = 540.
            heightpx = (int) (getScreenHeight_px(this.context) * 0.5 + 0.5);
        } else {
            widthpx = (int) (getScreenWidth_px(this.context) * 0.8 + 0.5);
            // Example: portrait 1080x2400 gives (int)(864 + 0.5) = 864 wide by (int)(960 + 0.5) =
            // 960 high.
            heightpx = (int) (getScreenHeight_px(this.context) * 0.4 + 0.5);
        }
        mGameExitDialog = new AlertDialog.Builder(context).create();
        // The window content is replaced after show, so the AlertDialog's own content setup when
        // it is created does not overwrite the custom views.
        mGameExitDialog.show();
        // createContentViews reads widthpx and heightpx, so the size branch above must run first.
        mGameExitDialog.getWindow().setContentView(createContentViews(this.context));

    }

    /**
     *
     * 描述：主界面布局.
     */
    public View createContentViews(Activity mActivity) {

        //背景layout
        RelativeLayout relativeLayout_dialog = new RelativeLayout(mActivity);
        // A full-screen outer layout holds the fixed-size content box, which is centered on both
        // axes by the rules below.
        RelativeLayout.LayoutParams RLP_dialog = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeLayout_dialog.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59784, 171, 206, 206, 206, 201, 206, 201})));
        relativeLayout_dialog.setLayoutParams(RLP_dialog);

        //显示区域layout
        RelativeLayout relativeLayout_content = new RelativeLayout(mActivity);
        RelativeLayout.LayoutParams RLP_right = new RelativeLayout.LayoutParams(widthpx, heightpx);
        RLP_right.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        RLP_right.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        relativeLayout_content.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{59784, 171, 206, 206, 206, 201, 206, 201})));
        relativeLayout_content.setLayoutParams(RLP_right);

        //标题
        RelativeLayout.LayoutParams RLP_title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLP_title.topMargin = 20;
        RLP_title.leftMargin = 20;
        mTitle = new TextView(mActivity);
        // The ids are set by hand so RelativeLayout rules can refer to them; the divider below is
        // placed under the title through id 489.
        mTitle.setId(489);
        mTitle.setText(decrypt_string.decrypt(new int[]{36040, 72904, 122162, 123632, 126663}));
        mTitle.setTextSize(21);
        mTitle.setTextColor(Color.GRAY);
        mTitle.setLayoutParams(RLP_title);
        relativeLayout_content.addView(mTitle);

        //分割线
        RelativeLayout.LayoutParams RLP_line = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        RLP_line.topMargin = 20;
        RLP_line.addRule(RelativeLayout.BELOW, 489);
        View view = new View(mActivity);
        view.setId(189);
        view.setBackgroundColor(Color.GRAY);
        view.setLayoutParams(RLP_line);
        relativeLayout_content.addView(view);

        //文本提示
        RelativeLayout.LayoutParams RLP_tips = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLP_tips.topMargin = 35;
        RLP_tips.bottomMargin = 30;
        // CENTER_IN_PARENT puts the message in the middle of the content box regardless of where
        // the title and divider sit.
        RLP_tips.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mMessage = new TextView(mActivity);
        mMessage.setId(589);
        mMessage.setText(decrypt_string.decrypt(new int[]{63755, 112569, 101178, 102287, 112432, 112561, 67079, 104867, 98661, 107153, 94346, 92427, 108785, 110352, 117}));
        mMessage.setTextSize(18);
        mMessage.setTextColor(Color.GRAY);
        mMessage.setLayoutParams(RLP_tips);
        relativeLayout_content.addView(mMessage);

        //按钮区域
        LinearLayout linearLayout = new LinearLayout(mActivity);
        // The button row is pinned to the bottom of the content box and spans its full width.
        RelativeLayout.LayoutParams RLP_linear = new RelativeLayout.LayoutParams(widthpx, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RLP_linear.topMargin = 10;
        RLP_linear.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayout.setLayoutParams(RLP_linear);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons share this one LayoutParams: width widthpx, weight 1, and margins in pixels
        // of 20 on each side and 30 at the bottom.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(widthpx, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.setMargins(20, 0, 20, 30);
        btn_sure = new Button(mActivity);
        btn_sure.setId(920722);
        btn_sure.setText(decrypt_string.decrypt(new int[]{23959, 75257, 120371}));
        btn_sure.setTextSize(18);
        btn_sure.setTextColor(Color.WHITE);
        btn_sure.setGravity(Gravity.CENTER);
        //设置按钮背景
        btn_sure.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{19234, 1, 20, 96, 99, 96, 100, 21})));

        // Swaps the background on press and release; returning false leaves the event unconsumed,
        // so a click listener set later still fires.
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //按下时的背景颜色
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{11795, 48, 38, 86, 42, 82, 86, 33})));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{33176, 187, 174, 218, 217, 218, 222, 175})));
                }
                return false;
            }
        });
        btn_sure.setLayoutParams(lp);
        btn_cancel = new Button(mActivity);
        btn_cancel.setId(920723);
        btn_cancel.setText(decrypt_string.decrypt(new int[]{58375, 112593, 100751}));
        btn_cancel.setTextSize(18);
        btn_cancel.setTextColor(Color.WHITE);
        btn_cancel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{12810, 41, 73, 73, 73, 73, 73, 73})));
        btn_cancel.setGravity(Gravity.CENTER);

        btn_cancel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{15026, 145, 240, 135, 240, 135, 240, 135})));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2663, 68, 36, 36, 36, 36, 36, 36})));
                }
                return false;
            }
        });
        btn_cancel.setLayoutParams(lp);
        linearLayout.addView(btn_sure);
        linearLayout.addView(btn_cancel);
        relativeLayout_content.addView(linearLayout);
        relativeLayout_dialog.addView(relativeLayout_content);

        return relativeLayout_dialog;
    }

    /**
     * Both null checks pass after construction because the constructor builds the inner dialog and
     * the buttons. A click does not close anything by itself, so the listener must call dismiss.
     */
    public void setPositiveOnClickListener(View.OnClickListener onClickListener) {
        if (mGameExitDialog != null){
            if (btn_sure != null){
                btn_sure.setOnClickListener(onClickListener);
            }
        }
    }

    public void setNegativeOnClickListener(View.OnClickListener onClickListener) {
        if (mGameExitDialog != null){
            if (btn_cancel != null) {
                btn_cancel.setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public void dismiss() {
        // Closes only the inner AlertDialog; super.dismiss is not called, so this Dialog's own
        // window is left as it was.
        if (mGameExitDialog != null){
            mGameExitDialog.dismiss();
        }
    }

    /**
     *
     * 描述：获取屏幕的宽度.
     */
    public int getScreenWidth_px(Activity mActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Uses the default display's metrics, in pixels, for the window manager of the Activity
        // passed in.
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     *
     * 描述：获取屏幕的高度.
     */
    public int getScreenHeight_px(Activity mActivity) {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * Replaces the text on the dialog already on screen and returns this for chaining.
     */
    public Dialog setText(String title, String tip) {
        //标题
        mTitle.setText(title);
        //提示文本
        mMessage.setText(tip);
        return this;
    }

    /**
     * Both colors are packed ARGB ints and are applied straight to the views already on screen.
     */
    public Dialog setTextColor(int titleColor, int tipColor) {
        //标题
        mTitle.setTextColor(titleColor);
        //提示文本
        mMessage.setTextColor(tipColor);
        return this;
    }
}
