/*
 * Stores at most one listener of each kind for a player and gives subclasses final notify methods
 * that fire the matching callback. Listeners are installed through the final setters and removed
 * all at once by clearListeners. Each notify method reads its field once, skips the call when it
 * is null, and catches any Throwable from the listener, logging it so a failing listener never
 * breaks the caller. notifyIntercept and notifyBuffer also carry the listener's boolean answer
 * back, defaulting to false.
 */
package com.bykv.vk.openvk.component.video.listener;

import com.bykv.vk.openvk.component.video.api.util.VideoLogger;
import com.common.decrypt_string;

public abstract class VideoEventDispatcher implements PlayerEventHandler {

  /**
   * Starts false; setEnabled only stores the flag, leaving subclasses to read it.
   */
  protected boolean enabled = false;

  private StartListener startListener;
  private ProgressListener progressListener;
  private PauseListener pauseListener;
  private CompleteListener completeListener;
  private InfoListener infoListener;
  private InterceptListener interceptListener;
  private BufferListener bufferListener;

  /**
   * Setting a listener replaces any earlier one of the same kind, and passing null removes it;
   * final keeps subclasses from bypassing this single-slot storage.
   */
  @Override
  public final void setStartListener(StartListener l) {
    this.startListener = l;
  }

  @Override
  public final void setPauseListener(PauseListener l) {
    this.pauseListener = l;
  }

  @Override
  public final void setProgressListener(ProgressListener l) {
    this.progressListener = l;
  }

  @Override
  public final void setCompleteListener(CompleteListener l) {
    this.completeListener = l;
  }

  @Override
  public final void setInterceptListener(InterceptListener l) {
    this.interceptListener = l;
  }

  @Override
  public final void setBufferListener(BufferListener l) {
    this.bufferListener = l;
  }

  @Override
  public final void setInfoListener(InfoListener l) {
    this.infoListener = l;
  }

  @Override
  public void setEnabled(boolean b) {
    enabled = b;
  }

  /** 清除监听器 */
  public void clearListeners() {
    this.startListener = null;
    this.progressListener = null;
    this.pauseListener = null;
    this.completeListener = null;
    this.infoListener = null;
    this.interceptListener = null;
    this.bufferListener = null;
  }

  protected final void notifyStart() {
    try {
      // Copying the field into a local before the null test means a concurrent clearListeners
      // between the test and the call cannot cause a NullPointerException; every notify method
      // below uses the same pattern.
      StartListener listener = startListener;
      if (listener != null) {
        listener.onStart(this);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{15042, 131, 160, 177, 182, 176, 163, 161, 182, 143, 167, 166, 171, 163, 146, 174, 163, 187, 167, 176}),
          decrypt_string.decrypt(new int[]{28167, 70, 101, 116, 115, 117, 102, 100, 115, 74, 98, 99, 110, 102, 87, 107, 102, 126, 98, 117, 41, 105, 104, 115, 110, 97, 126, 72, 105, 87, 117, 98, 119, 102, 117, 98, 99, 39, 98, 117, 117, 104, 117, 61, 39}), e);
    }
  }

  protected final void notifyPause() {
    try {
      PauseListener listener = pauseListener;
      if (listener != null) {
        listener.onPause(this);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{50380, 141, 174, 191, 184, 190, 173, 175, 184, 129, 169, 168, 165, 173, 156, 160, 173, 181, 169, 190}),
          decrypt_string.decrypt(new int[]{26265, 216, 251, 234, 237, 235, 248, 250, 237, 212, 252, 253, 240, 248, 201, 245, 248, 224, 252, 235, 183, 247, 246, 237, 240, 255, 224, 214, 247, 218, 246, 244, 233, 245, 252, 237, 240, 246, 247, 185, 252, 235, 235, 246, 235, 163, 185}), e);
    }
  }

  protected final void notifyProgress(int position) {
    try {
      ProgressListener listener = progressListener;
      if (listener != null) {
        // position is forwarded as given, with no range check.
        listener.onProgress(this, position);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{18518, 23, 52, 37, 34, 36, 55, 53, 34, 27, 51, 50, 63, 55, 6, 58, 55, 47, 51, 36}),
          decrypt_string.decrypt(new int[]{3761, 240, 211, 194, 197, 195, 208, 210, 197, 252, 212, 213, 216, 208, 225, 221, 208, 200, 212, 195, 159, 223, 222, 197, 216, 215, 200, 254, 223, 243, 196, 215, 215, 212, 195, 216, 223, 214, 228, 193, 213, 208, 197, 212, 145, 212, 195, 195, 222, 195, 139, 145}), e);
    }
  }

  protected final void notifyComplete() {
    try {
      CompleteListener listener = completeListener;
      if (listener != null) {
        listener.onComplete(this);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{23797, 180, 151, 134, 129, 135, 148, 150, 129, 184, 144, 145, 156, 148, 165, 153, 148, 140, 144, 135}),
          decrypt_string.decrypt(new int[]{61977, 88, 123, 106, 109, 107, 120, 122, 109, 84, 124, 125, 112, 120, 73, 117, 120, 96, 124, 107, 55, 119, 118, 109, 112, 127, 96, 86, 119, 74, 124, 124, 114, 90, 118, 116, 105, 117, 124, 109, 124, 57, 124, 107, 107, 118, 107, 35, 57}), e);
    }
  }

  protected final void notifyInfo(int primary, int ext, int delay, int total) {
    try {
      InfoListener listener = infoListener;
      if (listener != null) {
        // The four int values are passed through in the same order, unchanged.
        listener.onInfo(this, primary, ext, delay, total);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{14224, 209, 242, 227, 228, 226, 241, 243, 228, 221, 245, 244, 249, 241, 192, 252, 241, 233, 245, 226}),
          decrypt_string.decrypt(new int[]{3058, 179, 144, 129, 134, 128, 147, 145, 134, 191, 151, 150, 155, 147, 162, 158, 147, 139, 151, 128, 220, 156, 157, 134, 155, 148, 139, 189, 156, 164, 155, 150, 151, 157, 161, 155, 136, 151, 177, 154, 147, 156, 149, 151, 150, 210, 151, 128, 128, 157, 128, 200, 210}), e);
    }
  }

  protected final boolean notifyIntercept(int position, int code) {
    // false is the result whenever no intercept listener is set; if the listener throws, the catch
    // returns false too, so a caller sees true only when a listener actually answered true.
    boolean compliance = false;
    try {
      InterceptListener listener = interceptListener;
      if (listener != null) {
        compliance = listener.onIntercept(this, position, code);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{54203, 250, 217, 200, 207, 201, 218, 216, 207, 246, 222, 223, 210, 218, 235, 215, 218, 194, 222, 201}),
          decrypt_string.decrypt(new int[]{46621, 92, 127, 110, 105, 111, 124, 126, 105, 80, 120, 121, 116, 124, 77, 113, 124, 100, 120, 111, 51, 115, 114, 105, 116, 123, 100, 82, 115, 88, 111, 111, 114, 111, 61, 120, 111, 111, 114, 111, 39, 61}), e);
      return false;
    }
    return compliance;
  }

  protected final boolean notifyBuffer(int position, int code) {
    // Same rule as notifyIntercept: with no buffer listener, or one that throws, the result is
    // false.
    boolean compliance = false;
    try {
      BufferListener listener = bufferListener;
      if (listener != null) {
        compliance = listener.onBuffer(this, position, code);
      }
    } catch (Throwable e) {
      VideoLogger.errorThrowable(decrypt_string.decrypt(new int[]{34502, 135, 164, 181, 178, 180, 167, 165, 178, 139, 163, 162, 175, 167, 150, 170, 167, 191, 163, 180}),
          decrypt_string.decrypt(new int[]{30859, 202, 233, 248, 255, 249, 234, 232, 255, 198, 238, 239, 226, 234, 219, 231, 234, 242, 238, 249, 165, 229, 228, 255, 226, 237, 242, 196, 229, 194, 229, 237, 228, 171, 238, 249, 249, 228, 249, 177, 171}), e);
      return false;
    }
    return compliance;
  }
}
