/*
 * Collects the animations of a render's components and groups them into one handler per target.
 * schedule turns each action into an AnimatorWrapper, using the builder registered for the
 * action's type, and queues it. build2 then groups the queued wrappers by target, builds a
 * PropertyHandler for each target and replaces the handler map. getAnimator, pauseAll and
 * resumeAll only see handlers after build2 has run on scheduled work.
 */
package com.qq.e.dl.anim;

import android.os.Build;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.dl.config.ActionInfo;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.factory.Component;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AnimationManager {
  /**
   * True only above API 21 and when the stored integer setting is 1, which is also its default
   * when the setting is absent. The value is read once when the class loads.
   */
  static final boolean useObjectAnimator = Build.VERSION.SDK_INT > 21
          && PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{22141, 25, 17, 28, 19, 14}), 1) == 1;
  /**
   * Type codes 1 to 11 map to builders, and schedule skips an action with any other type. The map
   * is static, so all managers share these builder instances.
   */
  private static final Map<Integer, AnimatorWrapper.AnimatorBuilder> builders = new HashMap<>(10);
  static {
    builders.put(1, new AlphaFactory());
    builders.put(2, new ColorFactory.BackgroundColorFactory());
    builders.put(3, new ScaleValues());
    builders.put(4, new RotationValues(RotationValues.rotationProperty));
    builders.put(5, new TranslationValues());
    builders.put(6, new IntFactory());
    builders.put(7, new BoundsFactory());
    builders.put(8, new ColorFactory.TextColorFactory());
    builders.put(9, new RotationValues(RotationValues.rotationXProperty));
    builders.put(10, new RotationValues(RotationValues.rotationYProperty));
    builders.put(11, new FoldFactory());
  }

  private List<AnimatorWrapper> pending;
  private Map<String, PropertyHandler> animators;

  public PropertyHandler getAnimator(String name) {
    return animators == null ? null : animators.get(name);
  }

  public void build2() {
    if (pending == null || pending.size() == 0) {
      return;
    }
    Map<String, PropertyHandler.Builder> pendingBuilders = new HashMap<>(); // 先创建PropertyHandler.Builder，再创建PropertyHandler
    for (AnimatorWrapper item : pending) {
      String target = item.model.target;
      PropertyHandler.Builder handlerBuilder = pendingBuilders.get(target);
      if (handlerBuilder == null) {
        handlerBuilder = useObjectAnimator ? new ModernAnimators.Builder(target)
                : new LegacyAnimators.Builder(target);
        pendingBuilders.put(target, handlerBuilder);
      }
      handlerBuilder.add(item);
    }
    // Each call builds a fresh map and discards the handlers from any earlier build. It then
    // clears the queue, so the next schedule call starts a new batch.
    Map<String, PropertyHandler> pendingAnimators = new HashMap<>(pendingBuilders.size());
    for (Map.Entry<String, PropertyHandler.Builder> item : pendingBuilders.entrySet()) {
      PropertyHandler.Builder builder = item.getValue();
      pendingAnimators.put(item.getKey(), builder.build());
    }
    animators = pendingAnimators;
    pending = null;
  }

  public void schedule(ActionInfo[] models, Component targetView) {
    if (models == null || models.length <= 0 || targetView == null) {
      return;
    }
    if (pending == null) {
      pending = new LinkedList<>();
    }
    for (ActionInfo actionInfo : models) {
      AnimatorWrapper.AnimatorBuilder animatorBuilder = builders.get(actionInfo.type);
      if (animatorBuilder == null) {
        continue;
      }
      if (ExpressionParser.isExpression(actionInfo.getCondition())) {
        targetView.initAction(actionInfo); // 动画条目属性单独初始化
      }
      AnimatorWrapper animatorWrapper = animatorBuilder.build(actionInfo, targetView);
      if (animatorWrapper != null) {
        pending.add(animatorWrapper);
      }
    }
  }

  public void pauseAll() {
    if (animators == null || animators.size() == 0) {
      return;
    }

    for (Map.Entry<String, PropertyHandler> item : animators.entrySet()) {
      PropertyHandler handler = item.getValue();
      handler.pause();
    }
  }

  public void resumeAll() {
    if (animators == null || animators.size() == 0) {
      return;
    }

    for (Map.Entry<String, PropertyHandler> item : animators.entrySet()) {
      PropertyHandler handler = item.getValue();
      handler.resume();
    }
  }
}
