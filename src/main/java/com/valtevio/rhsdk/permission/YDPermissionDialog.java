/*
 * Shows the SDK's consent dialogs in two stages and reports the user's choice through an
 * IProtocolListener. showPrivacyDialog stores the two agreement URLs, then fills a window with the
 * policy text, whose marked phrases open YDProtocolActivity; agreeing dismisses and calls
 * onAgreed, while declining shows a tip and ends the process three seconds later.
 * showPermissionDialog turns a YDPermissionInfo list into a one-row grid and, depending on a
 * checkbox, either calls onAgreed or hands over to YDProtocolDialog. Both paths draw into the
 * AlertDialog held in ad rather than into this Dialog, which is why dismiss is redirected to it.
 */
package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.permission.utils.PermissionGridAdapter;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.StoreUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The static show methods create instances and set the listener, URLs and permission list directly
 * on the fields before any window is built.
 */
public class YDPermissionDialog extends Dialog{
    private Activity context;
    private String protocolUrl;
    private String userAgreementUrl;
    /**
     * Receives onAgreed; both static methods return before showing anything when it is null.
     */
    private IProtocolListener listener;
    /**
     * Read by generateData; set by showPermissionDialog, which skips the dialog when the list is
     * null or empty.
     */
    private List<YDPermissionInfo> permissions;

    /**
     * Passed to PermissionGridAdapter; its handleMessage ignores every message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * The window actually shown; it is made non-cancelable, so back presses and outside touches do
     * not close it without a choice.
     */
    private AlertDialog ad;
    /**
     * The same list instance the adapter receives, so rows added by generateData appear in the
     * grid.
     */
    private List<PermissionGridAdapter.PermissionItemData> permissionLst;
    private PermissionGridAdapter permissionGridAdapter;

    public YDPermissionDialog(Activity context, int theme) {
        super(context, theme);

        this.context = context;
        // One AlertDialog is created here and reused; its content is replaced by setContentView
        // after it is shown.
        ad = new AlertDialog.Builder(context).create();
        ad.setCancelable(false);
        ad.setCanceledOnTouchOutside(false);
        ad.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
    }


    /**
     * 显示隐私协议
     */
    private void doPrivacyDialogShow() {
        // The dialog is shown before its window gets the layout, so the views that initPrivacyView
        // looks up exist in this window.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int resId = ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{60385, 179, 207, 141, 128, 152, 142, 148, 149, 207, 152, 133, 190, 145, 147, 136, 151, 128, 130, 152, 190, 133, 136, 128, 141, 142, 134, 190, 141, 128, 152, 142, 148, 149}));
        window.setContentView(resId); /*加载布局*/
        initPrivacyView(window);
    }


    /**
     * 初始化内容
     */
    private void initPrivacyView(Window window) {
        // Marker text searched for in the policy string: its first occurrence becomes the
        // user-agreement link and its last the protocol link.
        String prv_key = decrypt_string.decrypt(new int[]{54069, 123711});

        Button btnAgree = null, btnDisagree = null;
        // Each try block returns on any exception, so a failure here leaves the dialog shown with
        // no listeners on its buttons.
        try{
            btnAgree = (Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{21786, 72, 52, 115, 126, 52, 99, 126, 69, 120, 110, 116, 69, 117, 113}));
            btnDisagree = (Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{33341, 111, 19, 84, 89, 19, 68, 89, 98, 95, 73, 83, 98, 79, 88, 91, 72, 78, 88}));
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        SpannableStringBuilder spannable= null;
        String desText1= null,contentText=null;

        try{
            desText1 = context.getResources().getString(R.string.yd_policy_content);
            /*获得协议内容文本*/
            spannable = createSpannableStringBuilder(
                    desText1);

            // The span always covers six characters from the match, whatever the key's length;
            // e.g. a match at index 12 makes characters 12 to 17 clickable.
            int index = desText1.indexOf(prv_key);
            if(index != -1){
                spannable.setSpan(new ClickableSpan(){
                    @Override public void onClick(View widget){
                        YDProtocolActivity.showProtocol(context, userAgreementUrl, decrypt_string.decrypt(new int[]{3708, 97108, 93259, 89395, 99794}));
                    }
                }, index, index + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            int index1 = desText1.lastIndexOf(prv_key);
            // Requiring a different index keeps a single occurrence from getting both spans; with
            // matches at 12 and 40, 12–17 opens userAgreementUrl and 40–45 opens protocolUrl.
            if(index1 != -1 && index1!=index){
                spannable.setSpan(new ClickableSpan(){
                    @Override public void onClick(View widget){
                        YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{7971, 100787, 91874, 96796, 91253}));
                    }
                }, index1, index1 + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            contentText = context.getResources().getString(R.string.yd_policy_content_detail);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }

        try{
            TextView content = (TextView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{40907, 153, 229, 162, 175, 229, 178, 175, 148, 167, 170, 178, 164, 190, 191, 148, 169, 164, 191, 191, 164, 166, 148, 175, 174, 184, 168}));
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
            content.setMovementMethod(LinkMovementMethod.getInstance());
            content.setText(spannable, TextView.BufferType.SPANNABLE);
        }catch (Exception e){
            e.printStackTrace();
            return;
        }


        try{
            TextView content2 = (TextView) ResourceHelper
                    .getViewByWindow(
                            window, decrypt_string.decrypt(new int[]{29971, 65, 61, 122, 119, 61, 106, 119, 76, 103, 101, 76, 112, 124, 125, 103, 118, 125, 103}));
            // The detail string is parsed as HTML, so markup in that resource renders as styling
            // rather than as literal tags.
            content2.setText(Html.fromHtml(contentText));

            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes ad through the overridden dismiss, then reports consent if a listener
                    // is set.
                    dismiss();
                    if(listener!=null){
                        listener.onAgreed();
                    }
                }
            });

            // Forwards each touch on the agree button to YDUniAdSDK; returning false leaves the
            // event unconsumed, so the click listener above still fires.
            btnAgree.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    YDUniAdSDK.getInstance().onScreenTouchEventXY(event);
                    return false;
                }
            });
            btnDisagree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ResourceHelper.showTip(context, decrypt_string.decrypt(new int[]{35961, 43, 87, 10, 13, 11, 16, 23, 30, 87, 0, 29, 38, 9, 28, 11, 20, 16, 10, 10, 16, 22, 23, 38, 28, 1, 16, 13, 38, 13, 16, 9}));

                    // The exit is delayed, so the tip shown just before has time to appear.
                    exitGame();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
    }

    /**
     * Posts to the main looper three seconds later, finishing the host activity and then
     * terminating the process with status 0.
     */
    private void exitGame() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    context.finish();
                    System.exit(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    private SpannableStringBuilder createSpannableStringBuilder(String url) {
        return new SpannableStringBuilder(url);
    }
    /**
     * 下一步处理，显示隐私功能列表
     */
    private void doPermissionDialogShow() {
        // Same order as the privacy path: show first, then install the layout, then look up its
        // views in initGrid.
        ad.show();
        Window window = ad.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int resId = ResourceHelper.getIdentifier(context,
                decrypt_string.decrypt(new int[]{38653, 175, 211, 145, 156, 132, 146, 136, 137, 211, 132, 153, 162, 141, 152, 143, 144, 148, 142, 142, 148, 146, 147, 162, 153, 148, 156, 145, 146, 154, 162, 145, 156, 132, 146, 136, 137}));
        window.setContentView(resId); /*加载布局*/
        initGrid(window);
    }

    private void initGrid(Window window) {
        GridView gridView = (GridView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{41718, 164, 216, 159, 146, 216, 143, 146, 169, 134, 147, 132, 155, 159, 133, 133, 159, 153, 152, 169, 145, 132, 159, 146, 128, 159, 147, 129}));
        //设置表格属性列
        try {
            // A fresh list and adapter are made on each call; the adapter starts with the empty
            // list, and generateData fills that same list before setAdapter.
            permissionLst = new ArrayList<PermissionGridAdapter.PermissionItemData>();
            permissionGridAdapter = new PermissionGridAdapter(this.getContext(), permissionLst, mHandler);

            // Its checked state is read when the button is pressed, not here; the listener below
            // captures this reference.
            CheckBox agree = (CheckBox) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{34178, 208, 172, 235, 230, 172, 251, 230, 221, 242, 240, 237, 246, 237, 225, 237, 238, 221, 225, 234, 231, 225, 233, 224, 237, 250}));
            ((Button) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{743, 181, 201, 142, 131, 201, 158, 131, 184, 133, 147, 137, 184, 136, 140}))).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checked box counts as consent; otherwise the window closes and
                    // YDProtocolDialog is shown with protocolUrl and the same listener.
                    if (agree.isChecked()) {
                        doRequestPermission();
                    } else {
                        dismiss();
                        YDProtocolDialog.showDialog(context, protocolUrl, listener);
                    }
                }
            });
            ((TextView) ResourceHelper.getViewByWindow(window, decrypt_string.decrypt(new int[]{43346, 0, 124, 59, 54, 124, 43, 54, 13, 34, 32, 61, 38, 61, 49, 61, 62, 13, 51, 54, 54, 32})))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YDProtocolActivity.showProtocol(context, protocolUrl, decrypt_string.decrypt(new int[]{4058, 97010, 93677, 88918, 104778, 95771, 89237, 99444}));
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Data comes first so doScreenAdaptation sizes the grid by the real item count; the
        // adapter is attached last.
        generateData();
        doScreenAdaptation(gridView);
        gridView.setAdapter(permissionGridAdapter);
    }
    //权限处理
    private void doRequestPermission() {
        // Same sequence as the agree button on the privacy path: close the window, then notify the
        // listener if one is set.
        this.dismiss();
        if(listener!=null){
            listener.onAgreed();
        }
    }

    private void generateData() {
        for (YDPermissionInfo permission : permissions) {
            // Each item pairs a fixed prefix followed by the lower-cased group name with the
            // getCname text; e.g. a group "CAMERA" contributes "camera" after the prefix.
            PermissionGridAdapter.PermissionItemData relatedWord =
                    new PermissionGridAdapter.PermissionItemData(
                            decrypt_string.decrypt(new int[]{61571, 209, 173, 231, 241, 226, 244, 226, 225, 239, 230, 173, 250, 231, 220}) + permission.getGroup().toLowerCase(), permission.getCname());
            permissionLst.add(relatedWord);
        }
    }

    /**
     * 横屏适配
     * @param mGridView
     */
    private void doScreenAdaptation(GridView mGridView) {
        // Lays the grid out as one row with one column per permission, converting dp values to
        // pixels with the display density.
        int size = permissionLst.size();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int columnWidth = 80;
        int itemWidth = columnWidth + 4;
        // Each item takes 80 dp plus 4 dp, so the width is size × 84 × density; with 4 items at
        // density 2.0 that is 672 px, while each column is 160 px.
        int gridviewWidth = (int) (size * (itemWidth) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth((int) (columnWidth * density));
        // The spacing is 3 raw pixels and is not scaled by density.
        mGridView.setHorizontalSpacing(3);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps every permission on a single row.
        mGridView.setNumColumns(size);
    }

    /**
     * Redirected to ad because that is the window shown; does nothing when ad is null, and
     * exceptions from dismissing are printed and dropped.
     */
    @Override
    public void dismiss() {
        if(ad == null)return;
        try {
            ad.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showPermissionDialog(Activity context, String userUrl, List<YDPermissionInfo> authorities,IProtocolListener pListener){

        Log.d(decrypt_string.decrypt(new int[]{61896, 145, 140, 154, 128, 155, 140, 131}), decrypt_string.decrypt(new int[]{32460, 191, 164, 163, 187, 236, 188, 169, 190, 161, 165, 191, 191, 165, 163, 162, 236, 168, 165, 173, 160, 163, 171, 226, 236, 184, 164, 169, 236, 185, 191, 169, 190, 141, 171, 190, 169, 169, 161, 169, 162, 184, 153, 190, 160, 236, 165, 191, 236, 246}) + userUrl);

        int resId = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{21868, 62, 66, 31, 24, 21, 0, 9, 66, 21, 8, 51, 28, 9, 30, 1, 5, 31, 31, 5, 3, 2, 51, 8, 5, 13, 0, 3, 11}));;
        // The theme is looked up by resource name at runtime and passed to the Dialog super
        // constructor.
        YDPermissionDialog dialog = new YDPermissionDialog(context, resId);
        dialog.listener = pListener;
        dialog.permissions = authorities;
        dialog.userAgreementUrl = userUrl;

        // The instance is built and configured before this check, but nothing is shown without a
        // listener.
        if (pListener == null)return;

        // With no permissions to show, consent is reported at once and no window appears.
        if(authorities ==null || authorities.isEmpty()){
            pListener.onAgreed();
            return;
        }

        dialog.doPermissionDialogShow();
    }

    public static void showPrivacyDialog(Activity context, String protocolUrl,String userUrl,IProtocolListener pListener){
        Log.d(decrypt_string.decrypt(new int[]{35613, 68, 89, 79, 85, 78, 89, 86}), decrypt_string.decrypt(new int[]{33723, 200, 211, 212, 204, 155, 203, 201, 210, 205, 218, 216, 194, 155, 223, 210, 218, 215, 212, 220, 149, 155, 207, 211, 222, 155, 203, 201, 212, 207, 212, 216, 212, 215, 155, 206, 201, 215, 155, 210, 200, 155, 129}) + protocolUrl
                +decrypt_string.decrypt(new int[]{1591, 27, 66, 68, 82, 69, 118, 80, 69, 82, 82, 90, 82, 89, 67, 98, 69, 91, 23, 13, 23})+ userUrl);

        int resId = ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{6505, 59, 71, 26, 29, 16, 5, 12, 71, 16, 13, 54, 25, 12, 27, 4, 0, 26, 26, 0, 6, 7, 54, 13, 0, 8, 5, 6, 14}));
        YDPermissionDialog dialog = new YDPermissionDialog(context, resId);
        dialog.listener = pListener;
        dialog.protocolUrl = protocolUrl;
        dialog.userAgreementUrl = userUrl;

        // Both URLs are saved through StoreUtils before the listener check, so they are stored
        // even when no dialog appears.
        StoreUtils.putString(context, decrypt_string.decrypt(new int[]{59135, 134, 155, 160, 143, 141, 150, 137, 158, 156, 134, 160, 143, 141, 144, 139, 144, 156, 144, 147, 160, 138, 141, 147}), protocolUrl);
        StoreUtils.putString(context,decrypt_string.decrypt(new int[]{22661, 252, 225, 218, 245, 247, 236, 243, 228, 230, 252, 218, 228, 226, 247, 224, 224, 232, 224, 235, 241, 218, 240, 247, 233}), userUrl);
        if (pListener == null)return;
        dialog.doPrivacyDialogShow();
    }

}
