/*
 * Base for dispatch chains: subclasses list step classes, and handle creates each step in order,
 * skips those that do not accept the context and runs the rest until one asks to stop. A stopping
 * step hands over to FinalStep. If no step stops, the action is confirmed when required and the
 * context is finished.
 */
package com.qq.e.comm.plugin.dispatch;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dispatch.confirm.ConfirmingDownloadAction;
import com.qq.e.comm.plugin.download.confirm.DownloadAction;
import com.qq.ads.comm.plugin.util.SdkLogger;

import java.util.ArrayList;
import java.util.List;

abstract class AbstractChain implements ChainNode {

    protected final List<Class<? extends ChainStep>> stepClasses = new ArrayList<Class<? extends ChainStep>>();
    /**
     * Set once an optional ConditionalStep has run without stopping; it is never reset, so it
     * lasts for the life of the chain object.
     */
    private boolean anyStepPassed = false;

    protected AbstractChain() {
    }

    /**
     * Needs an accessible no-arg constructor; any reflection failure yields null, which handle
     * treats as a fatal step error.
     */
    private ChainStep createStep(Class<? extends ChainStep> clazz) {
        ChainStep step = null;
        try {
            step = clazz.newInstance();
        } catch (Exception e) {
        }
        return step;
    }

    @Override
    public void handle(DispatchContext ctx, DownloadAction action) {
        //如果该流程节点中没有任何关联的Step，则直接返回
        if (stepClasses.size() <= 0) {
            return;
        }

        //包装下载动作
        DownloadAction a = new ConfirmingDownloadAction(action);
        DispatchStats.report(false, 0, ctx);
        long step_start_time = System.currentTimeMillis();
        for (Class<? extends ChainStep> clazz : stepClasses) {
            ChainStep step = createStep(clazz);
            //创建ChainStep节点实例失败，上报创建失败节点错误码
            if (step == null) {
                // A step that cannot be created ends the whole chain, so later steps, confirm and
                // finish are skipped.
                DispatchStats.report(true, 1, ctx);
                return;
            }

            //是否可以继续处理
            boolean accept = step.accept(ctx);
            SdkLogger.log(getClass().getSimpleName(), clazz.getSimpleName() + decrypt_string.decrypt(new int[]{23658,70,74,9,11,4,43,9,30,3,5,4,74,87,74}) + accept);
            if (!accept) {
                continue;
            }
            ctx.firstPass = !anyStepPassed;
            boolean stop = step.process(ctx, a);
            SdkLogger.log(getClass().getSimpleName(), clazz.getSimpleName() + decrypt_string.decrypt(new int[]{34682,86,90,27,25,14,19,21,20,60,19,20,19,9,18,90,71,90}) + stop);
            // On stop the chain returns without confirm or ctx.finish; FinalStep is created fresh
            // and runs only if it accepts the context.
            if (stop) {
                //创建最终节点，并尝试进入该节点
                ChainStep finalStep = createStep(FinalStep.class);
                //可以进入，则执行
                if (finalStep != null && finalStep.accept(ctx)) {
                    finalStep.process(ctx, a);
                }
                DispatchStats.report(2300008, step_start_time, ctx);
                return;
            } else if (step instanceof ConditionalStep) {
                anyStepPassed = anyStepPassed || ((ConditionalStep) step).isOptional();
            }
        }
        if (ctx.confirmRequired) {
            a.confirm();
        }
        ctx.finish();
        DispatchStats.report(true, 2, ctx);
    }
}
