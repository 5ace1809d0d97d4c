/*
 * Drives rendering of a dynamic ad template into a DynamicRootView. render starts a timeout task
 * on ExpressExecutor, then asks the RenderCallback loader to parse the template JSON, either at
 * once on the main thread or through a delayed post. When the loader hands back a LayoutNode tree
 * through handleLayout, the timeout is cancelled, children are sorted by z-index, coordinates are
 * made relative to each parent, and the tree is rendered into the root view on the main thread.
 * Results come back through onRenderResult and go to the ImageCallback, and clicks go to the
 * RenderConfig listener; error codes and render type depend on whether the loader is a
 * DynamicRenderListener.
 */
package com.bytedance.sdk.component.adexpress.dynamic.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.DynamicViewListener;
import com.bytedance.sdk.component.adexpress.dynamic.render.DynamicLayoutHandler;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicRootView;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.RefreshableView;
import com.bytedance.sdk.component.adexpress.dynamic.layout.RenderCallback;
import com.bytedance.sdk.component.adexpress.dynamic.layout.DynamicRenderListener;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderer;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.component.adexpress.render.RenderConfig;
import com.bytedance.sdk.component.adexpress.render.RenderResult;
import com.bytedance.sdk.component.adexpress.template.cache.TemplateCleaner;
import com.bytedance.sdk.component.adexpress.theme.ThemeStatusBroadcastReceiver;
import com.bytedance.sdk.component.utils.HandlerUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.common.decrypt_string;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * @Description: 动态容器控制器
 **/
public class DynamicAdController implements ExpressRenderer, ExpressRenderListener {
    /**
     * Built in the constructor with this controller as its render listener, so its results arrive
     * in onRenderResult.
     */
    private DynamicRootView rootView;
    /**
     * Parses the template and delivers the layout tree; whether it is a DynamicRenderListener
     * selects every error code here and the render type 3 or 2.
     */
    private RenderCallback loader;
    /**
     * Receives forwarded clicks; stays null until setListener is called, and both onClick methods
     * check for that.
     */
    private RenderConfig listener;
    private Context context;
    private AdRequest adInfo;
    /**
     * Set by render and dereferenced in onRenderResult, so render must run before any result
     * arrives.
     */
    private ImageCallback loadCallback;
    // 控制器内部的超时future
    private ScheduledFuture<?> timeoutFuture;
    /**
     * Set by the first onRenderResult call; later calls return at once and do not reach the
     * callback.
     */
    private AtomicBoolean rendered = new AtomicBoolean(false);

    /**
     * Registers this controller as the root view's render listener, so render outcomes flow back
     * into onRenderResult.
     */
    public DynamicAdController(Context context, ThemeStatusBroadcastReceiver themeStatusBroadcastReceiver, boolean openDynamicDraw,
            RenderCallback loader, AdRequest adInfo, DynamicViewListener listener) {
        this.context = context;
        this.rootView = new DynamicRootView(context, themeStatusBroadcastReceiver, openDynamicDraw, adInfo, listener);
        this.loader = loader;
        this.adInfo = adInfo;
        rootView.setRenderListener(this);
        this.adInfo = adInfo;
    }

    @Override
    public View getRenderView() {
        return getDynamicView();
    }

    @Override
    public void render(ImageCallback loadCallback) {
        this.loadCallback = loadCallback;
        //动态渲染开始之前，先开始超时计时
        int timeout = adInfo.getTimeout();
        // A negative timeout fails at once with code 127 or 117, the same codes the timeout task
        // uses. No task is scheduled and no parse starts; for -5 the message ends with -5.
        if (timeout < 0) {
            int timeoutCode = (loader instanceof DynamicRenderListener) ? 127 : 117;
            rootView.onRenderFail(timeoutCode, decrypt_string.decrypt(new int[]{47419, 79, 82, 86, 94, 27, 82, 72, 27}) + timeout);
            return;
        }
        // The timeout clock starts before parsing. handleLayout cancels it, so it fires only if
        // the loader takes longer than timeout milliseconds to deliver a layout.
        timeoutFuture = ExpressExecutor.schedule(new TimeoutRunnable(2), timeout, TimeUnit.MILLISECONDS);
        // Runs inline only on the main thread with no render delay. Off the main thread, even with
        // a delay of 0, the work is posted through the HandlerUtils handler.
        if (Looper.getMainLooper() == Looper.myLooper() && adInfo.getRenderDelay() <= 0) {
            renderAd();
        } else {
            HandlerUtils.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    renderAd();
                }
            }, adInfo.getRenderDelay());
        }
    }

    /**
     * Records the parse start, rejects invalid template JSON, then installs the layout handler
     * before calling onRenderRequest, so the handler is in place when the loader delivers its
     * result.
     */
    private void renderAd() {
        adInfo.getRenderTracker().onParseStart(getRenderType());
        JSONObject ad = adInfo.getTemplateJson();
        if (!TemplateCleaner.isDynamicTemplateValid(ad)) {
            // An invalid template fails with 123 or 113, and the message ends with whether the
            // JSON was null.
            int errorCode = (loader instanceof DynamicRenderListener) ? 123 : 113;
            rootView.onRenderFail(errorCode, new StringBuilder().append(decrypt_string.decrypt(new int[]{44854, 82, 87, 66, 87, 22, 88, 67, 90, 90, 22, 95, 69, 22})).append(ad == null).toString());
            return;
        }
        loader.setDynamicRoot(new DynamicLayoutHandler() {

            @Override
            public void handleLayout(final LayoutNode layout) {
                // Cancelled first so the timeout task cannot report a failure once a layout has
                // arrived.
                cancelTimeout();
                adInfo.getRenderTracker().onParseEnd(getRenderType());
                // Sorting runs before layoutChildren and rendering, so children are laid out and
                // added in z-index order.
                sortSubViews(layout);
                layoutChildren(layout);
                // Views are built on the main thread; from any other thread the render is posted
                // to a Handler on the main looper.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    renderRootView(layout);
                } else {
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            renderRootView(layout);
                        }
                    });
                }
                // Background colour and material colour are applied on the calling thread,
                // possibly before a posted renderRootView has run.
                if (rootView != null && layout != null) {
                    rootView.setBgColor(layout.getNamespace());
                    rootView.setBgMaterialCenterCalcColor(layout.getTexts());
                }
            }
        });
        loader.onRenderRequest(adInfo);
    }

    //按zIndex升序排列子节点，zIndex大的view排在后面
    private void sortSubViews(LayoutNode layoutNode) {
        if (layoutNode == null) {
            return;
        }
        List<LayoutNode> children = layoutNode.getChildren();
        if (children != null && children.size() > 0) {
            // Nodes without a config sort before nodes that have one, keeping their relative order.
            Collections.sort(children, new Comparator<LayoutNode>() {
                @Override
                public int compare(LayoutNode lhs, LayoutNode rhs) {
                    // Assumes every child has a style info; only a missing layout config is
                    // handled, by the rule above.
                    DynamicConfig lhsConfig = lhs.getStyleInfo().getLayout();
                    DynamicConfig rhsConfig = rhs.getStyleInfo().getLayout();
                    if (lhsConfig == null || rhsConfig == null) {
                        return lhsConfig == null ? (rhsConfig == null ? 0 : -1) : 1;
                    }
                    // Ascending z-index: children with z-index 2, 0, 1 end up as 0, 1, 2.
                    // Collections.sort is stable, so equal z-index values keep their order.
                    if (lhsConfig.getZIndex() > rhsConfig.getZIndex()) {
                        return 1;
                    }
                    return lhsConfig.getZIndex() < rhsConfig.getZIndex() ? -1 : 0;
                }
            });
            for (LayoutNode childNode : children) {
                if (childNode == null) {
                    continue;
                }
                sortSubViews(childNode);
            }
        }
    }

    //分层分治; 计算出相对于父节点的坐标值。
    private void layoutChildren(LayoutNode layoutNode) {
        if (layoutNode == null) {
            return;
        }
        // Holds the value from the last matching grandchild across all children, and is applied to
        // this node itself after the loop.
        float deltaDelete = 0;
        List<LayoutNode> children = layoutNode.getChildren();
        if (children != null && children.size() > 0) {
            for (LayoutNode child : children) {
                float editBarHeight = 0;
                // The grandchild search runs only when the child's bottom is at most the parent's
                // bottom minus the child's right.
                if (child.getBottom() > layoutNode.getBottom() - child.getRight()) {
                    editBarHeight = 0;
                } else {
                    List<LayoutNode> childChildren = child.getChildren();
                    if (childChildren != null && childChildren.size() > 0) {
                        for (LayoutNode node : childChildren) {
                            if (node.getStyleInfo().getType().equals(decrypt_string.decrypt(new int[]{19257, 85, 86, 94, 86, 20, 76, 87, 80, 86, 87}))) {
                                editBarHeight = node.getStyleInfo().getOffset();
                                // Example: parent bottom 300, child bottom 250, offset -10, close
                                // delay 0 gives 10 + 300 - 250 + 0 = 60.
                                deltaDelete = -editBarHeight + layoutNode.getBottom() - child.getBottom() + child.getStyleInfo().getLayout()
                                        .getCloseDelay();
                            }
                        }
                    }
                }
                // The recursion runs before this node converts itself, so the child subtracts this
                // node's coordinates while they are still absolute.
                layoutChildren(child);
                // 偏移量足够大时调整子节点的尺寸和位置
                if (editBarHeight <= -15) {
                    child.setRight(child.getRight() - editBarHeight);
                    child.setBottom(child.getBottom() + editBarHeight);
                    for (LayoutNode node : child.getChildren()) {
                        node.setBottom(node.getBottom() - editBarHeight);
                    }
                }
            }
        }
        LayoutNode parent = layoutNode.getParent();
        // The root has no parent, so it keeps its coordinates and never receives the deltaDelete
        // adjustment.
        if (parent == null) {
            return;
        }
        // Example: parent left 10 and node left 25 give a relative left of 15; bottom is handled
        // the same way.
        float deltaX = layoutNode.getLeft() - parent.getLeft();
        float deltaY = layoutNode.getBottom() - parent.getBottom();
        layoutNode.setLeft(deltaX);
        layoutNode.setBottom(deltaY);
        // With deltaDelete 60, this node's bottom drops by 60, its right grows by 60, and each
        // child's bottom rises by 60.
        if (deltaDelete > 0) {
            layoutNode.setBottom(layoutNode.getBottom() - deltaDelete);
            layoutNode.setRight(layoutNode.getRight() + deltaDelete);
            for (LayoutNode node : layoutNode.getChildren()) {
                node.setBottom(node.getBottom() + deltaDelete);
            }
        }
    }

    /**
     * 获取应该渲染到广告容器上的view
     *
     * @return 动态根视图
     */
    public DynamicRootView getDynamicView() {
        return getRootView();
    }

    public void refreshViews() {
        refreshTree(getDynamicView());
    }

    /**
     * Depth-first: all descendants are refreshed before the view itself, and only RefreshableView
     * instances are refreshed.
     */
    private void refreshTree(View view) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                refreshTree(((ViewGroup) view).getChildAt(i));
            }
        }
        if (view instanceof RefreshableView) {
            ((RefreshableView) view).refresh();
        }
    }

    @Override
    public int getRenderType() {
        // Passed to the render tracker and to the root view's render, so both see the same type.
        return loader instanceof DynamicRenderListener ? 3 : 2;
    }

    public void pause() {
        rootView.pause();
    }

    public void resume() {
        rootView.resume();
    }

    public void setMuted(boolean isMuted) {
        rootView.setSoundMute(isMuted);
    }

    /**
     * A null layout fails with 123 or 113. Otherwise the render start is recorded, and any
     * exception from the root view becomes failure 128 or 118 with the exception message appended.
     */
    private void renderRootView(LayoutNode layout) {
        if (layout == null) {
            int errorCode = (loader instanceof DynamicRenderListener) ? 123 : 113;
            rootView.onRenderFail(errorCode, decrypt_string.decrypt(new int[]{47371, 103, 106, 114, 100, 126, 127, 94, 101, 98, 127, 43, 98, 120, 43, 101, 126, 103, 103}));
            return;
        }

        adInfo.getRenderTracker().onRenderStart(getRenderType());

        try {
            rootView.render(layout, getRenderType());
        } catch (Exception ex) {
            int errorCode = (loader instanceof DynamicRenderListener) ? 128 : 118;
            rootView.onRenderFail(errorCode, decrypt_string.decrypt(new int[]{55945, 236, 241, 234, 236, 249, 253, 224, 230, 231, 169, 224, 250, 169}) + ex.getMessage());
        }
    }

    @Override
    public View getView() {
        return getDynamicView();
    }

    @Override
    public int getTemplateType() {
        return 0;
    }

    @Override
    public void renderTemplate(ImageCallback callback) {
        render(callback);
    }

    public DynamicRootView getRootView() {
        return rootView;
    }

    public void setListener(RenderConfig listener) {
        this.listener = listener;
    }

    /**
     * A render counts as successful only if the root view received at least one child.
     */
    private boolean hasChildViews() {
        if (rootView == null) {
            return false;
        }
        return rootView.getChildCount() != 0;
    }

    @Override
    public void onRenderResult(RenderResult result) {
        // The flag is checked and then set, so the first result is delivered and later ones are
        // dropped.
        if (rendered.get()) {
            return;
        }
        rendered.set(true);
        //渲染成功后判断回调
        if (result.isSuccess() && hasChildViews()) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(layoutParams);
            loadCallback.onRenderSuccess(getDynamicView(), result);
        } else {
            loadCallback.onRenderFail(result.getCode(), result.getMessage());
        }
    }

    @Override
    public void onClick(View view, int eCode, ClickInfo extraInfo) {
        // Clicks are dropped while no listener has been set.
        if (listener != null) {
            listener.onClick(view, eCode, extraInfo);
        }
    }

    @Override
    public void onClick(View view, int eCode, ClickInfo extraInfo, int errorCode) {
        if (listener != null) {
            listener.onClick(view, eCode, extraInfo, errorCode);
        }
    }

    /**
     * cancel(false) does not interrupt a timeout task that is already running. Clearing the field
     * turns repeat calls into no-ops, and a throwable during cancellation returns before the log
     * line.
     */
    private void cancelTimeout() {
        try {
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        try {
            LogUtils.log(decrypt_string.decrypt(new int[]{1575, 99, 94, 73, 70, 74, 78, 68, 117, 66, 73, 67, 66, 85}),
                    decrypt_string.decrypt(new int[]{14472, 223, 237, 234, 222, 225, 237, 255, 168, 218, 237, 230, 236, 237, 250, 168, 235, 233, 230, 235, 237, 228, 168, 252, 225, 229, 237, 231, 253, 252, 168, 252, 225, 229, 237, 250}));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * render always passes action 2, the only value run handles. It reports failure 127 or 117
     * with a null message through the root view.
     */
    private class TimeoutRunnable implements Runnable {
        private int action;

        public TimeoutRunnable(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            if (this.action == 2) {
                LogUtils.log(decrypt_string.decrypt(new int[]{22699, 239, 210, 197, 202, 198, 194, 200, 249, 206, 197, 207, 206, 217}),
                        decrypt_string.decrypt(new int[]{62656, 132, 185, 174, 161, 173, 169, 163, 224, 176, 161, 178, 179, 165, 224, 180, 169, 173, 165, 224, 175, 181, 180}));
                int errorCode = (loader instanceof DynamicRenderListener) ? 127 : 117;
                rootView.onRenderFail(errorCode, null);
            }
        }
    }
}
