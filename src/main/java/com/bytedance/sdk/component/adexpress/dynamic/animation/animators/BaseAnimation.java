/*
 * Runs a set of ObjectAnimators on one view, where each subclass builds the set in createAnimators
 * and the constructor calls it once the fields are assigned. start() launches each animator. When
 * AnimationSettings carries a positive resume delay on API 19 or later, start() also pauses the
 * animator at every repeat and schedules a ResumeTask on ExpressExecutor, which posts the resume
 * back through the main context's handler. Scheduled futures are kept in pendingFutures so
 * cancel() can stop both the animators and any resume still waiting. configureAnimator applies the
 * shared settings: start delay, repeat count and mode, interpolator and a one-shot visibility
 * listener.
 */
package com.bytedance.sdk.component.adexpress.dynamic.animation.animators;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.AnimationController;
import com.bytedance.sdk.component.adexpress.dynamic.dynamicview.DynamicBaseWidgetImp;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.utils.ExpressExecutor;
import com.common.decrypt_string;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class BaseAnimation implements AnimationController {
    public View view;
    AnimationSettings config;
    public List<ObjectAnimator> animators;
    /**
     * Futures of ResumeTasks scheduled from repeat callbacks; a task removes its own future after
     * posting the resume, and cancel() cancels whatever remains.
     */
    private Set<ScheduledFuture<?>> pendingFutures;

    public BaseAnimation(View view, AnimationSettings config) {
        this.view = view;
        this.config = config;
        this.pendingFutures = new HashSet<>();
        // Called last so subclass builders already see view, config and pendingFutures; subclass
        // constructor bodies run only after this returns, as ScaleAnimation's clipping changes do.
        this.animators = createAnimators();
    }

    abstract List<ObjectAnimator> createAnimators();

    public void start() {
        // 防止空指针异常
        if (animators == null) return;
        for (ObjectAnimator animator : this.animators) {
            animator.start();
            // 当 ResumeDelay 属性有配置时
            if (config.getResumeDelay() > 0 && Build.VERSION.SDK_INT >= 19) {
                // 添加监听器，每次动画重复时先暂停，延迟后再恢复
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                        // Each repeat boundary pauses the animator and schedules its resume, which
                        // inserts a gap between cycles; the delay is multiplied by 1000 and
                        // truncated, so 1.5 gives 1500 ms and 0.0004 gives 0.
                        animator.pause();

                        ResumeTask task = new ResumeTask(animator);
                        ScheduledFuture<?> future = ExpressExecutor.schedule(task,
                                (long) (config.getResumeDelay() * 1000), TimeUnit.MILLISECONDS);
                        // The future exists only after schedule returns, so it is attached
                        // afterwards, and run() checks it for null before removing it.
                        task.setFuture(future);
                        pendingFutures.add(future);
                    }
                });
            }
        }
    }

    // 添加一个恢复任务的内部类
    public class ResumeTask implements Runnable {
        ObjectAnimator animator;
        ScheduledFuture<?> future;

        ResumeTask(ObjectAnimator animator) {
            this.animator = animator;
        }

        public void setFuture(ScheduledFuture<?> future) {
            this.future = future;
        }

        @Override
        public void run() {
            // The resume is posted to the main context's handler instead of being called from this
            // task; when that context is null the animator stays paused and its future stays in
            // pendingFutures until cancel().
            if (Build.VERSION.SDK_INT >= 19 && DatabaseManager.getInstance().getMainContext() != null) {
                DatabaseManager.getInstance().getMainContext().getHandler().post(
                        new Runnable() {
                            @Override
                            public void run() {
                                animator.resume();
                            }
                        }
                );
                if (this.future != null) {
                    pendingFutures.remove(this.future);
                }
            }
        }
    }


    /**
     * Cancels every animator and strips its update listeners, so configureAnimator's visibility
     * listener cannot fire afterwards, then cancels each pending resume future with interruption
     * allowed.
     */
    @Override
    public void cancel() {
        if (animators == null) {
            return;
        }
        // 取消所有动画
        for (ObjectAnimator animator : animators) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }

        // 取消所有延迟任务
        for (ScheduledFuture<?> future : pendingFutures) {
            future.cancel(true);
        }
    }

    // 通用配置方法
    ObjectAnimator configureAnimator(ObjectAnimator animator) {
        // Scaled by 1000 like the other timings: a start delay of 0.25 becomes 250 ms.
        animator.setStartDelay((long) (config.getStartDelay() * 1000));

        // 设置重复次数
        if (config.getRepeatCount() > 0) {
            // The configured count is the total number of plays while Android counts extra
            // repeats, so 3 becomes 2 repeats (3 plays); 0 or a negative value repeats without
            // end.
            animator.setRepeatCount(config.getRepeatCount() - 1);
        } else {
            // -1 表示无限重复
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // 第一种方向保留原有的重复模式
        if (!decrypt_string.decrypt(new int[]{31009, 79, 78, 83, 76, 64, 77}).equals(config.getDirection())) {
            // A direction equal to the first decrypted value leaves the animator's existing repeat
            // mode untouched; either of the next two values selects REVERSE, and any other
            // direction, null included, selects RESTART.
            if (!decrypt_string.decrypt(new int[]{60589, 204, 193, 217, 200, 223, 195, 204, 217, 200}).equals(config.getDirection()) && !decrypt_string.decrypt(new int[]{61709, 108, 97, 121, 104, 127, 99, 108, 121, 104, 32, 127, 104, 123, 104, 127, 126, 104}).equals(config.getDirection())) {
                animator.setRepeatMode(ValueAnimator.RESTART);
            } else {
                animator.setRepeatMode(ValueAnimator.REVERSE);
            }
        }

        // Every branch installs an interpolator, with linear as the fallback, so any interpolator
        // a subclass set before calling this is replaced.
        if (decrypt_string.decrypt(new int[]{35116, 73, 77, 95, 73, 1, 69, 66, 1, 67, 89, 88}).equals(config.getInterpolatorType())) {
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{27185, 84, 80, 66, 84, 28, 88, 95}).equals(config.getDirection())) {
            animator.setInterpolator(new AccelerateInterpolator());
        } else if (decrypt_string.decrypt(new int[]{43099, 62, 58, 40, 62, 118, 52, 46, 47}).equals(config.getDirection())) {
            animator.setInterpolator(new DecelerateInterpolator());
        } else {
            animator.setInterpolator(new LinearInterpolator());
        }
        // 动画播放状态监听器
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 判断播放时间
                if (animation.getCurrentPlayTime() > 0) {
                    // 显示宿主视图
                    view.setVisibility(View.VISIBLE);
                    // 判断父视图
                    if (view.getParent() instanceof DynamicBaseWidgetImp) {
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                    }
                    // 移除本监听器
                    animator.removeAllUpdateListeners();
                }
            }
        });

        return animator;
    }
}
