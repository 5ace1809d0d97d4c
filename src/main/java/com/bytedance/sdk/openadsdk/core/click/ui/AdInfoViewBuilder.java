/*
 * Builds a compact, wrapped strip of app-information text inside a caller's container for an ad,
 * and reports how the display turned out. fillInfoView first checks the report switch, the page
 * style and whether the material is complete. It then pushes text items onto a stack and pops them
 * into horizontal rows made by createRow, wrapping each row by an estimated per-character width.
 * One specific item hands off to addActionRow, which turns it and the next two stack entries into
 * clickable links. A task posted after layout compares the measured height with a banner limit,
 * retries once in non-immersive mode, and reports the status through reportDisplayResult.
 */
package com.bytedance.sdk.openadsdk.core.click.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.component.thread.NamedTask;
import com.bytedance.sdk.openadsdk.core.AdSdkContext;
import com.bytedance.sdk.openadsdk.core.MainHandler;
import com.bytedance.sdk.openadsdk.core.util.AdDelegateLauncher;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.interaction.InteractionCallback;
import com.bytedance.sdk.openadsdk.core.config2.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config2.AdMaterial;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.ReportInfo;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 动态展示应用信息的类。
 */
public class AdInfoViewBuilder {

    // 根据状态、重试次数和应用信息完整性返回展示类型
    public static int getAdType(AdModel adModel) {
        // A null model maps to type 0, the same as any status other than 1.
        if (adModel == null) {
            return 0;
        }

        int status = adModel.getStatus();

        // Only status 1 can give a non-zero type. Retry 0 gives 1, retry 1 gives 0 if the app info
        // is valid and 1 otherwise, retry 2 gives 2, and any other count, such as 3 or -1, gives
        // 1.
        if (status == 1) {
            if (adModel.getRetryCount() == 0) {
                return 1;
            } else if (adModel.getRetryCount() == 1) {

                boolean isCorrectInfo = isValidAppInfo(adModel);
                if (isCorrectInfo) {
                    return 0;
                } else {
                    return 1;
                }
            } else if (adModel.getRetryCount() == 2) {
                return 2;
            }

            return 1;

        }

        return 0;
    }

    // 获取App名称
    public static String getAppName(AdModel adModel) {
        // This default is returned when the model is null, or when every candidate field below is
        // empty.
        String title =
                decrypt_string.decrypt(new int[]{11581});

        if (adModel == null) {
            return title;
        }

        String fixedTitle = title;

        // The first non-empty field wins, in this order: report-info URL, title, description,
        // format. For example, an empty report URL and a title of "X" give "X".
        ReportInfo reportInfo = adModel.getReportInfo();
        if (reportInfo != null && !TextUtils.isEmpty(reportInfo.getUrl())) {
            fixedTitle = reportInfo.getUrl();
        } else if (!TextUtils.isEmpty(adModel.getTitle())) {
            fixedTitle = adModel.getTitle();
        } else if (!TextUtils.isEmpty(adModel.getDescription())) {
            fixedTitle = adModel.getDescription();
        } else if (!TextUtils.isEmpty(adModel.getFormat())) {
            fixedTitle = adModel.getFormat();
        }

        return fixedTitle;
    }

    /**
     * 检查应用信息是否有效
     *
     * @param model 广告模型
     * @return true表示应用信息有效，false表示无效
     */
    public static boolean isValidAppInfo(AdModel model) {
        // The null check matters because hasCompleteAppInfo dereferences the model without
        // checking it.
        if (model == null) {
            return false;
        }

        // 检查所有必要的应用信息字段是否都不为空
        return hasCompleteAppInfo(model);
    }

    /**
     * 检查应用信息是否完整
     *
     * @param model 广告模型
     * @return true表示信息完整，false表示信息不完整
     */
    public static boolean hasCompleteAppInfo(AdModel model) {
        // Returns false at the first missing field. Every string must be non-empty, and the
        // permission list must be non-null with at least one entry.
        AdMaterial material = model.getMaterial();
        if (material == null) {
            return false;
        }

        // 检查必要字段是否都存在且不为空
        if (TextUtils.isEmpty(material.getDeveloper())) {
            return false;
        }

        if (TextUtils.isEmpty(material.getPrivacyUrl())) {
            return false;
        }

        if (TextUtils.isEmpty(material.getPermissionsUrl())) {
            return false;
        }

        // The list is null-checked before size() is called on it.
        if (material.getPermissionList() == null) {
            return false;
        }

        if (material.getPermissionList().size() <= 0) {
            return false;
        }

        if (TextUtils.isEmpty(material.getAppVersion())) {
            return false;
        }

        if (TextUtils.isEmpty(material.getFunctionUrl())) {
            return false;
        }

        return true;
    }

    /*
    用toast展示提示，非主线程时切换到主线程
     */
    public static void showToast(Context context) {

        // A null context falls back to the SDK-wide context.
        if (context == null) {
            context = AdSdkContext.getContext();
        }
        //判断是否在主线程
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast toast =
                    Toast.makeText(context, decrypt_string.decrypt(new int[]{277}), Toast.LENGTH_LONG);
            // setText replaces the text given to makeText, so the shown message is this one.
            toast.setText(decrypt_string.decrypt(new int[]{58596, 113264, 102860, 109317, 99467, 105438, 114133, 72680, 98918, 98564, 100401, 110633, 113264, 109295, 93081}));
            toast.show();
        } else {
            final Context toastContext = context;
            MainHandler.getHandler().post(new NamedTask(decrypt_string.decrypt(new int[]{51791, 59, 59, 16, 43, 32, 56, 33, 35, 32, 46, 43, 16, 59, 32, 46, 60, 59})) {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(toastContext, decrypt_string.decrypt(new int[]{64536}), Toast.LENGTH_LONG);
                    toast.setText(decrypt_string.decrypt(new int[]{56037, 99441, 110541, 103684, 113290, 107999, 99284, 75241, 113767, 114437, 112176, 101928, 99441, 103662, 87448}));
                    toast.show();
                }
            });
        }
    }

    /**
     * Entry point for the info strip. It may call itself once from the posted height check, with
     * immersiveMode set to false.
     */
    public static void fillInfoView(AdModel adModel, ViewGroup container, Context context, String codeId, boolean immersiveMode, final InteractionCallback callback, boolean nightMode) {

        if (adModel == null || container == null) {
            return;
        }
        // 上报开关未开启时，直接上报展示结果0
        boolean mockIsReportOpen = AdConfig2.isReportEnabled(adModel);
        // With reporting disabled, status 0 is reported and no views are built.
        if (!mockIsReportOpen) {

            reportDisplayResult(adModel, codeId, 0);
            return;
        }
        boolean mockIsReportStyle2 = AdConfig2.isPageStyleTwo(adModel);
        // A page style other than style two returns silently, with no report.
        if (!mockIsReportStyle2) {
            return;
        }
        //表明不完整
        if (!hasCompleteAppInfo(adModel)) {
            // Incomplete material is reported as -1 before any views are added.
            reportDisplayResult(adModel, codeId, -1);
            return;
        }

        // Clearing the listeners leaves only the action-row items clickable.
        container.setOnClickListener(null);
        container.setOnTouchListener(null);

        WeakReference<Context> contextRef = new WeakReference<>(context);
        final Context finalContext = contextRef.get();
        final Context appContext = AdSdkContext.getContext();
        // The caller's context is used when present; otherwise the SDK context is used.
        final Context usedContext = finalContext != null ? finalContext : appContext;
        WeakReference<InteractionCallback> interactionCallbackWeakReference =
                new WeakReference<>(callback);

        // This is the usable row width in pixels: the real screen width minus 32dp.
        final int screenWidth = ScreenUtils.getRealScreenWidth(appContext)
                - ScreenUtils.dpToPx(appContext, 32);
        final int bannerH = AdConfig2.getBannerHeight(appContext, adModel, nightMode);

        // 4 is View.INVISIBLE. The container still takes part in layout, so its height can be
        // measured later without the strip showing.
        container.setVisibility(4);

        AdMaterial materialMeta = adModel.getMaterial();

        // The stack pops in reverse push order, so the developer line comes out first and the
        // first-pushed entry comes out last.
        Stack<String> contents = new Stack();
        contents.push(decrypt_string.decrypt(new int[]{61787, 92107, 100506}));
        String fixedWidthItem =
                decrypt_string.decrypt(new int[]{52453, 109478, 88757});
        // When this exact string is popped, it gets a fixed width estimate of one divider plus
        // eight characters instead of a length-based one.
        contents.push(fixedWidthItem);

        contents.push(decrypt_string.decrypt(new int[]{10623, 97248, 108930}));

        String appName = materialMeta.getAppName();

        if (!TextUtils.isEmpty(appName)) {
            // The app name line is added only when the name is non-empty. Each format string takes
            // one material field.
            contents.push(String.format(decrypt_string.decrypt(new int[]{40146, 116181, 128154, 118565, 91080, 247, 161}), appName));
        }
        contents.push(String.format(decrypt_string.decrypt(new int[]{24648, 70144, 67428, 78783, 106322, 109, 59}), materialMeta.getPrivacyUrl()));
        contents.push(String.format(decrypt_string.decrypt(new int[]{11781, 94469, 97748, 110080, 119071, 32, 118}), materialMeta.getPermissionsUrl()));
        contents.push(String.format(decrypt_string.decrypt(new int[]{20009, 69821, 80641, 72228, 79833, 110899, 12, 90}), materialMeta.getDeveloper()));

        LinearLayout linearLayout = createRow(container, usedContext);
        // h holds the remaining width in pixels of the current row, starting at the full usable
        // width.
        int h = screenWidth;
        while (!contents.isEmpty()) {
            String content = contents.pop();
            TextView textView = createTextView(usedContext, content, immersiveMode);
            Paint paint = textView.getPaint();
            // One sample string's width serves as the per-character width. An item's width is its
            // length times that width, plus 1. For example, 10 chars at 20px give 201px.
            float measureText = paint.measureText(decrypt_string.decrypt(new int[]{798, 103822}));
            // A divider goes in only when the row already holds a child.
            boolean useDivider = linearLayout.getChildCount() <= 0 ? false : true;
            int dpToPx = ScreenUtils.dpToPx(appContext, 21);
            float dividerW = dpToPx;
            boolean canUse = false;
            // canUse means a divider plus one character still fit. For example, at density 2 the
            // divider is 42px; with a character width of 20 and h=100, 62<100, so canUse is true.
            if (dividerW + measureText < h) {
                canUse = true;
            }
            int textWidth = (int) (content.length() * measureText) + 1;
            if (fixedWidthItem.equals(content)) {
                textWidth = (int) (dividerW + 8 * measureText) + 1;
                // The fixed-width item is placed only if it fits whole in the remaining width.
                if (textWidth < h) {
                    canUse = true;
                } else {
                    canUse = false;
                }
            }
            if (useDivider && canUse) {
                // The divider's 21dp is taken off the remaining width.
                h -= dpToPx;
                linearLayout.addView(createDivider(usedContext));
            }
            if (!canUse) {
                // A fresh row is started at full width when the current row cannot take the item.
                linearLayout = createRow(container, usedContext);
                h = screenWidth;
            }
            // 当前行能放下的项
            if (textWidth < h) {
                // A true result from addActionRow ends the loop. Entries still on the stack after
                // the two it pops are not laid out.
                if (addActionRow(adModel, usedContext, codeId, contents, linearLayout, content,
                        immersiveMode)) {
                    break;
                }
                linearLayout.addView(textView);
                h -= textWidth;
            } else { //超过当前行剩余宽度的项
                // nextRow is added to the container at once, below the current row, before any
                // splitting.
                LinearLayout nextRow = createRow(container, usedContext);
                if (addActionRow(adModel, usedContext, codeId, contents, nextRow, content,
                        immersiveMode)) {
                    break;
                }
                // 按当前行剩余宽度进行截取
                int len = (int) (h / measureText);
                String shortStr = content.substring(0, len);
                textView.setText(shortStr);
                linearLayout.addView(textView);
                // 获取剩余内容
                String longStr = content.substring(len);
                // 生成一行能装下的字符长度
                len = (int) (screenWidth / measureText);
                while (longStr.length() > len) {
                    // 分割字符串
                    shortStr = longStr.substring(0, len);
                    longStr = longStr.substring(len);
                    // 加入新一行
                    nextRow.addView(createTextView(usedContext, shortStr, immersiveMode));
                    // Each filled row is followed by a new empty row, which becomes the target for
                    // the next chunk.
                    nextRow = createRow(container, usedContext);
                    h = screenWidth;
                }
                // 将剩余内容加到新一行内
                if (!TextUtils.isEmpty(longStr)) {
                    nextRow.addView(createTextView(usedContext, longStr, immersiveMode));
                    // The remaining width is set from the last chunk, and later items continue on
                    // that row.
                    h = (int) (screenWidth - longStr.length() * measureText);
                    linearLayout = nextRow;
                }
            }
        }

        final Context capturedContext = usedContext;
        final InteractionCallback finalInteractionCallback = interactionCallbackWeakReference.get();
        // The check is posted so it runs after layout, when getHeight returns the measured height.
        container.post(new Runnable() {
            @Override
            public void run() {

                int contentH = container.getHeight();
                // Too tall: 8 is View.GONE, and the children are removed. Immersive mode retries
                // with smaller 8dp text; non-immersive mode reports 0 and calls onFail.
                if (contentH > bannerH) { // 内容高度超出限制
                    int codeVisibility = 8;
                    container.setVisibility(codeVisibility);
                    container.removeAllViews();
                    if (immersiveMode) { // 改成非沉浸式

                        fillInfoView(adModel, container, capturedContext, codeId, false,
                                finalInteractionCallback, nightMode);
                    } else {
                        if (finalInteractionCallback != null) {
                            finalInteractionCallback.onFail();
                        }
                        // 上报结果 = 0
                        reportDisplayResult(adModel, codeId, 0);

                    }
                } else {
                    // 0 is View.VISIBLE. Success calls onSuccess and reports status 2.
                    container.setVisibility(0);
                    if (finalInteractionCallback != null) {
                        finalInteractionCallback.onSuccess();
                    }
                    reportDisplayResult(adModel, codeId, 2);
                }
            }
        });
    }


    /**
     * Logs one event with three extras: the report switch value, the given status (0 disabled or
     * too tall, -1 incomplete, 2 shown) and a fixed tag value.
     */
    private static void reportDisplayResult(AdModel adModel, String codeId, int statusValue) {
        Map<String, Object> extraMap = new HashMap<>();

        Boolean isOpen = AdConfig2.isReportEnabled(adModel);
        extraMap.put(
                decrypt_string.decrypt(new int[]{16358, 143, 149, 185, 150, 138, 185, 150, 148, 131, 185, 211, 131, 138, 131,
                        139, 131, 136, 146}),
                isOpen);


        extraMap.put(
                decrypt_string.decrypt(new int[]{12838, 86, 74, 121, 86, 84, 67, 121, 19, 67, 74, 67, 75, 67, 72, 82, 121, 80, 67, 84, 85, 79, 73, 72}),
                statusValue);

        extraMap.put(decrypt_string.decrypt(new int[]{16933, 64, 83, 64, 75, 81}),
                decrypt_string.decrypt(new int[]{34397, 62, 46, 55, 2, 46, 57, 54, 2, 62, 50, 48, 45, 52, 49, 60, 51, 62, 56, 2, 46, 53, 50, 42}));


        EventLogger.logWithData(adModel, codeId, decrypt_string.decrypt(new int[]{59280, 224, 252, 241, 233, 241, 242, 252, 245, 207, 228, 226, 241, 243, 251}), extraMap);

    }

    /**
     * 当前内容为指定项时添加操作行
     *
     * @param context   Context
     * @param codeId    上报标识
     * @param contents  内容栈
     * @param container 父容器
     * @param content   当前内容
     * @return 是否添加
     */
    private static boolean addActionRow(AdModel adModel, Context context, String codeId,
                                        Stack<String> contents, LinearLayout container, String content, boolean isImmersive) {
        // Returns false unless the content equals the trigger string. Otherwise it adds three
        // clickable items and returns true.
        if (!decrypt_string.decrypt(new int[]{56541, 101954, 89120}).equals(content)) {
            return false;
        }
        TextView landingTextView =
                createTextView(context, content, isImmersive);
        landingTextView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (adModel == null) {
                            return;
                        }
                        // Each listener captures the model, context and code id, and re-checks the
                        // model at click time.
                        AdDelegateLauncher.openAdLanding(context, adModel, codeId);
                    }
                }
        );
        container.addView(landingTextView);
        container.addView(createDivider(context));

        // Pops the next stack entry as the second link. Stack.pop throws EmptyStackException if
        // none is left, so the trigger needs two entries beneath it.
        TextView fallbackLiteTextView = createTextView(context, contents.pop(), isImmersive);
        fallbackLiteTextView.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        if (adModel == null) {
                            return;
                        }

                        AdDelegateLauncher.openAdWithFallbackLite(adModel, context, codeId);
                    }
                }
        );
        container.addView(fallbackLiteTextView);
        container.addView(createDivider(context));

        // The third link takes the following stack entry and gets no divider after it.
        TextView fallbackTextView = createTextView(context, contents.pop(), isImmersive);
        fallbackTextView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (adModel == null) {
                            return;
                        }
                        AdDelegateLauncher.openAdWithFallback(adModel, context, codeId);
                    }
                }
        );
        container.addView(fallbackTextView);
        return true;
    }

    /**
     * 创建一个分隔符
     *
     * @param context Context
     * @return 格式化后的分隔符
     */
    private static ImageView createDivider(Context context) {
        ImageView imageView = new ImageView(context);
        // The divider is 1dp wide and 8dp tall, with 6dp margins on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(context, 1),
                ScreenUtils.dpToPx(context, 8));
        layoutParams.leftMargin = ScreenUtils.dpToPx(context, 6);
        layoutParams.rightMargin = ScreenUtils.dpToPx(context, 6);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{8563, 80, 75, 67, 53, 53, 53, 53, 53, 53})));
        return imageView;
    }

    /**
     * 创建水平的LinearLayout，尺寸为 宽度充满，高度自适应
     *
     * @param container 父容器
     * @param context   Context
     * @return 格式化后的LinearLayout，水平方向，已垂直居中
     */
    private static LinearLayout createRow(ViewGroup container, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        // The row is added before getLayoutParams is read, because the container's addView assigns
        // the default params that are then edited in place.
        container.addView(linearLayout);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return linearLayout;
    }

    /**
     * 创建用于展示文字的TextView。
     *
     * @param context   Context
     * @param textValue 文字内容
     * @param large     是否大字体
     * @return 格式化后的只有文字的TextView
     */
    private static TextView createTextView(Context context, String textValue, boolean large) {
        TextView textView = new TextView(context);
        textView.setText(textValue);
        // Immersive callers get 10dp text; others get 8dp.
        if (large) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        }
        textView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{7969, 2, 25, 17, 103, 103, 103, 103, 103, 103})));
        return textView;
    }

    /** The app information a download popup shows: the ad's material, null while it is incomplete. */
    public static Object build(AdModel adModel) {
        // Returns the material only when isValidAppInfo passes; otherwise it returns null.
        return isValidAppInfo(adModel) ? adModel.getMaterial() : null;
    }
}
