/*
 * Keeps the reward video's mute state in line with the device volume reported by a VolumeMonitor.
 * Each change goes to the RewardPlayController through updateMute and, on most paths, to the
 * RewardStateCallback through onMuteChanged. init must run first: it stores the collaborators and
 * creates the monitor, seeding isSilent when the volume starts at 0. onResume registers the
 * monitor and marks the presenter registered, onPause only clears that mark, and onDestroy
 * unregisters. Most entry points return early when AdTypeHelper.hasAdType is false, and no monitor
 * is created in unmonitored reward mode.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.controller2;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.component.reward.controller.UnmonitoredRewardType;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.event.EventLogger;
import com.bytedance.sdk.openadsdk.core.util.AdTypeHelper;
import com.bytedance.sdk.openadsdk.core.volume.VolumeChangeListener;
import com.bytedance.sdk.openadsdk.core.audio.VolumeMonitor;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励视频静音状态管理器
 *
 * 监听音量变化，并把静音状态同步给播放控制器和回调。
 */
public class RewardVideoPresenter implements VolumeChangeListener {
  private final TTBaseVideoActivity activity;
  private AdModel adModel;
  private RewardStateCallback rewardCallback;
  private RewardPlayController controller;
  private String requestId;
  /**
   * Null when initNetworkState returned early; every use checks for null.
   */
  protected VolumeMonitor receiver;
  protected boolean isSilent;
  /**
   * onVolumeChanged acts only while this is true, between onResume and onPause.
   */
  private boolean isRegistered = false;
  /**
   * Starts at -1 until initNetworkState reads the stream volume; onVolumeChanged overwrites it
   * even while unregistered.
   */
  protected int networkType = -1; // 最近一次获取到的音量值
  /**
   * Later init calls keep the first controller, model and callback.
   */
  private boolean isInitialized = false;

  /**
   * 构造方法
   * @param activity 激励视频Activity
   */
  public RewardVideoPresenter(TTBaseVideoActivity activity) {
    this.activity = activity;
  }

  /**
   * 初始化方法（只会执行一次）
   * @param controller 播放控制器
   * @param adModel 广告数据模型
   * @param requestId 请求ID
   * @param callback 激励回调
   */
  public void init(RewardPlayController controller , AdModel adModel , String requestId , RewardStateCallback callback) {

    if (isInitialized) {
      return;
    }
    isInitialized = true;
    this.controller = controller;
    this.adModel = adModel;
    this.requestId = requestId;
    this.rewardCallback = callback;

    initNetworkState();
  }

  /**
   * 页面恢复时调用
   * 注册音量监听，音量为0时切换为静音
   */
  public void onResume() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    isRegistered = true;

    registerNetworkListener();

    // The controller is used without a null check, so init must come first. An already silent
    // state returns early, avoiding a repeat callback. A volume of 0 forces mute, but a non-zero
    // volume does not unmute here.
    if(controller.isCompleted() || isPlaying()) {
      if(isSilent){
        //已是静音状态
        return;
      }
      if(receiver != null && receiver.queryStreamVolume() == 0){
        isSilent = true;
        rewardCallback.onMuteChanged(true);
        controller.updateMute(true);
      }
    }
  }

  /**
   * 页面暂停时调用
   * 暂停处理音量变化
   */
  public void onPause() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    // The monitor stays registered until onDestroy; only the reaction to volume changes stops.
    isRegistered = false;
  }

  /**
   * 页面销毁时调用
   * 注销音量监听器
   */
  public void onDestroy() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    unregisterNetworkListener();

  }

  /**
   * 创建音量监听器，初始音量为0时默认静音
   */
  public void initNetworkState() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    // No monitor in unmonitored mode, so volume never affects mute there.
    if(activity.getRewardMode() instanceof UnmonitoredRewardType) {
      return;
    }
    receiver = new VolumeMonitor(activity.getApplicationContext());
    receiver.setListener(this);
    networkType = receiver.queryStreamVolume();
    String message = decrypt_string.decrypt(new int[]{22716, 211, 210, 255, 206, 217, 221, 200, 217, 156, 130, 130, 130,
        130, 130, 130, 156, 209, 234, 211, 208, 201, 209, 217, 156, 129, 156}) + networkType;
    LogUtils.debug(decrypt_string.decrypt(new int[]{55257, 182, 183, 143, 182, 181, 172, 180, 188, 154, 177, 184, 183, 190,
        188, 189}), message);
    if(networkType == 0) {
      isSilent = true;
    }
  }

  /**
   * 注册音量监听器
   */
  private void registerNetworkListener() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    if (receiver != null) {
      receiver.setListener(this);
      receiver.registerReceiver();
    }

  }

  /**
   * 注销音量监听器并清理监听器引用
   */
  private void unregisterNetworkListener() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    if (receiver != null) {
      receiver.unregisterReceiver();
      receiver.setListener(null);
    }

  }

  /**
   * 同步静音状态
   *
   * @param isPlayed 为 true 时直接静音，否则按当前音量是否为0决定
   */
  public void updatePlayState(boolean isPlayed) {
    // Skipped when there is no controller or the controller declines sync. true always mutes.
    // false mutes only when a monitor exists and the volume is 0, so this path, unlike onResume,
    // can unmute.
    if (controller == null) {
      return;
    }

    if (!controller.shouldSyncMute()) {
      return;
    }

    boolean is_silent = true;
    if (!isPlayed) {
      is_silent = receiver != null && receiver.queryStreamVolume() == 0;
    }

    isSilent = is_silent;
    rewardCallback.onMuteChanged(is_silent);
    controller.updateMute(is_silent);
  }

  /**
   * 上报视频播放事件
   */
  public void sendPlayEvent() {
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    // The label is added only when primary video info exists; otherwise an empty map is sent.
    Map<String, Object> extraObject = new HashMap<>();
    if(VideoInfoWrapper.getOrCreatePrimaryVideo(adModel) != null) { //视频广告
      String adExtra = AdTypeHelper.getAdLabel(adModel);
      extraObject.put(decrypt_string.decrypt(new int[]{52467, 131, 159, 146, 138, 146, 145, 159, 150, 172, 134, 129, 159}),
          adExtra);
    }
    EventLogger.reportEvent(adModel, requestId,
        decrypt_string.decrypt(new int[]{61174, 149, 154, 159, 149, 157, 169, 134, 154, 151, 143, 151, 148, 154,
        147, 169, 146, 153, 129, 152, 154, 153, 151, 146, 169, 148, 131, 130, 130, 153, 152, 169, 154, 153, 151,
        146, 159, 152, 145}), extraObject);
  }

  @Override
  public void onVolumeChanged(int state) {
    networkType = state;
    //是否注册
    if(!isRegistered) {
      return;
    }

    if(controller.isCompleted() || isPlaying()) {
      boolean isMobleRequest = state == 0 ? true : false;
      isSilent = isMobleRequest;
      rewardCallback.onMuteChanged(isSilent);
      controller.updateMute(isSilent);
    }

  }

  /**
   * 切换静音状态
   */
  public void togglePlayState() {
    // Flips the stored state and the controller, but does not notify rewardCallback.
    if (!AdTypeHelper.hasAdType(adModel)) {
      return;
    }

    if (controller.isCompleted() || isPlaying()) {
      isSilent = !isSilent;
      controller.updateMute(isSilent);
    }
  }

  /**
   * 播放完成回调处理
   * @param playable 传给 updatePlayState 的参数
   * @param firstFrame 传给 setMuted 的参数
   */
  public void onPlayFinished(boolean playable, boolean firstFrame) {
    LogUtils.debug(decrypt_string.decrypt(new int[]{16431, 125, 74, 88, 78, 93, 75, 105, 90, 67, 67, 127, 67, 78, 86, 78, 77,
            67, 74, 98, 78, 65, 78, 72, 74, 93}),
        decrypt_string.decrypt(new int[]{38768, 3, 4, 17, 2, 4, 32, 2, 21, 32, 31, 3, 21, 32, 28, 17, 9, 17, 18,
            28, 21}));
    // Play end is signalled first, then the mute is synced, and controller.setMuted with
    // firstFrame runs last without changing isSilent.
    controller.onPlayEnd();
    updatePlayState(playable);
    setMuted(firstFrame);
  }

  /**
   * 完成激励发放
   */
  public void finishReward() {
    LogUtils.debug(decrypt_string.decrypt(new int[]{40092, 206, 249, 235, 253, 238, 248, 218, 233, 240, 240, 204, 240, 253,
            229, 253, 254, 240, 249, 209, 253, 242, 253, 251, 249, 238}),
        decrypt_string.decrypt(new int[]{59931, 126, 99, 114, 111, 75, 105, 126, 75, 116, 104, 126, 75, 119,
            122, 98, 122, 121, 119, 126}));
    // The controller is notified before the callback receives the reward data from the activity's
    // reward mode.
    controller.notifyReward();
    rewardCallback.onRewardFinished(activity.getRewardMode().getRewardData());
  }

  /**
   * 检查是否正在播放
   * @return true-正在播放，false-未播放
   */
  public boolean isPlaying() {
    if(controller != null) {
      return controller.isPlaying();
    }
    return false;
  }

  /**
   * 检查广告状态是否可播放
   * @return true-可播放，false-不可播放
   */
  public boolean isPlayable() {
    // The ad model is checked first; the controller is consulted only for playable ads.
    if (!com.bytedance.sdk.openadsdk.core.config2.PlayableConfig2.isPlayableAd(adModel)){
      return false;
    }

    return controller.isPlayable();
  }
  /**
   * 设置静音状态
   * @param mute true-静音，false-非静音
   */
  public void setMuted(boolean mute) {
    controller.setMuted(mute);
  }

  /**
   * 播放进度更新
   * @param progress 当前进度
   * @param total 总进度
   */
  public void onProgressUpdate(int progress, int total) {
    controller.updateProgress(progress, total);
  }

  public void setAdModel(AdModel model){
    this.adModel = model;
  }

  /**
   * Reflects togglePlayState as well, even though that path does not notify the callback.
   */
  public boolean isMuted() {
    return isSilent;
  }


}
