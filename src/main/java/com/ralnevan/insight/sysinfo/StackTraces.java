/*
 * Turns Throwables, thread dumps and text files into bounded text, JSON, frame arrays or raw
 * writes to a native file descriptor, shortening long stacks and cutting the middle of long files.
 * printFullStack and printCauseChain write a throwable, its suppressed throwables and its cause
 * chain to a PrintWriter. getStackTraceString and digestStackTrace both drive that printer, and
 * collectFrames and collectCauseFrames walk the same shape into a list for flattenFrames.
 * writeNativeStack, writeNativeCause, writeNativeFrame and writeNativeExceptionInfo walk it again,
 * emitting piece by piece through NativeImpl.write. The other helpers are stateless: frame
 * formatting, match-range search, thread stack JSON and out-of-memory checks along a cause chain.
 */
package com.ralnevan.insight.sysinfo;

import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StackTraces {
  /**
   * Marker frame whose class, method and file are one decrypted placeholder and whose line is 0;
   * collectFrames puts it before each throwable, at each cut in a long trace and where a repeated
   * throwable is found.
   */
  private static final StackTraceElement ELLIPSIS_FRAME;

  static {
    String placeholder = decrypt_string.decrypt(new int[] {46762});
    ELLIPSIS_FRAME = new StackTraceElement(placeholder, placeholder, placeholder, 0);
  }

  /**
   * 读取文件内容，若文件行数超过阈值则截断中间部分
   *
   * @param filePath 文件路径
   * @return 处理后的文件内容字符串
   */
  public static String readTruncatedFile(String filePath) {
    // 1. 检查文件路径有效性
    if (TextUtils.isEmpty(filePath)) {
      return null;
    }

    // A null or empty path and a missing file both return null before any reading starts.
    File file = new File(filePath);
    if (!file.exists()) {
      return null;
    }

    // 2. 定义变量
    LinkedList<String> firstSection = new LinkedList<>();
    // Holds at most SPLIT_COUNT lines from after the head; it works as a sliding window over the
    // rest of the file.
    LinkedList<String> lastSection = new LinkedList<>();
    StringBuilder result = new StringBuilder();
    BufferedReader reader = null;
    // lineCount counts head lines; totalLines counts middle lines pushed out of the tail window,
    // which is the number of lines left out.
    int lineCount = 0;
    int totalLines = 0;

    try {
      // 3. 创建文件读取器
      reader = new BufferedReader(new FileReader(file));
      String currentLine;
      int SPLIT_COUNT = 256;
      // 4. 读取并处理文件行
      while ((currentLine = reader.readLine()) != null) {
        // The test is <=, so 257 lines (lineCount 0 to 256) go to the head before the tail window
        // starts.
        if (lineCount <= SPLIT_COUNT) {
          // 保存前SPLIT_COUNT行
          firstSection.add(currentLine);
          result.append(currentLine).append('\n');
          lineCount++;
          continue;
        }

        // 保持最后SPLIT_COUNT行
        lastSection.add(currentLine);
        // Example: a 1000-line file keeps 257 head lines, and 743 lines reach the window; 487 are
        // polled out, so totalLines is 487 and the last 256 lines remain.
        if (lastSection.size() > SPLIT_COUNT) {
          lastSection.poll(); // 移除最早加入的行
          totalLines++;
        }
      }

    } catch (Throwable ignored) {
    } finally {
      //6. 关闭资源
      IoUtils.closeQuietly(reader);
    }

    // 5. 处理截断情况
    if (!lastSection.isEmpty()) {
      // A file of 300 lines drops nothing, so no marker is written and the 43 tail lines follow
      // the head directly.
      if (totalLines != 0) {
        result.append(decrypt_string.decrypt(new int[] {59836, 181, 146, 146, 146, 156, 207, 215, 213, 204, 156}))
            .append(totalLines)
            .append(decrypt_string.decrypt(new int[] {19049, 73, 5, 0, 7, 12, 26, 99}));
      }
      // 添加最后SPLIT_COUNT行
      for (String lastLine : lastSection) {
        result.append(lastLine).append('\n');
      }
    }

    // A read error is swallowed, so the result holds only the lines read before the failure.
    return result.toString();
  }

  /**
   * Renders the full stack through printFullStack into an in-memory writer; any failure while
   * printing returns a fixed decrypted string in place of a partial trace.
   */
  public static String getStackTraceString(Throwable throwable) {
    StringWriter s = new StringWriter();
    PrintWriter pw = new PrintWriter(s);
    try {
      printFullStack(throwable, pw);
      return s.toString();
    } catch (Throwable e) {
      return decrypt_string.decrypt(new int[] {57699});
    } finally {
      pw.close();
    }
  }

  /**
   * Prints the stack through a DigestWriter, which is passed to printFullStack and is therefore a
   * PrintWriter; the MessageDigest given to it is then read out as lowercase hex, or null is
   * returned when the algorithm could not be obtained.
   */
  public static String digestStackTrace(
      Throwable tr, PrintStream ps, DigestWriter.Options options) {
    MessageDigest messageDigest;
    try {
      // If the named algorithm is unavailable, printing still happens with a null digest and the
      // method returns null at the end.
      messageDigest = MessageDigest.getInstance(decrypt_string.decrypt(new int[] {41864, 197, 204, 189}));
    } catch (Throwable ignored) {
      messageDigest = null;
    }

    DigestWriter dw = new DigestWriter(ps, messageDigest, options);
    try {
      printFullStack(tr, dw);
    } catch (Throwable ignore) {
    }
    // The writer is closed before digest() is read, and printing errors are ignored, so a hash is
    // still produced from whatever was written.
    dw.close();

    if (messageDigest != null) {
      byte[] digest = messageDigest.digest();
      // An empty digest returns a fixed decrypted string in place of an empty hex string.
      if (digest == null || digest.length <= 0) {
        return decrypt_string.decrypt(new int[] {5592});
      }
      char hex[] = {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
      };
      // Two hex characters per byte, high nibble first.
      char[] result = new char[digest.length << 1];
      int i = 0;
      int len = digest.length;
      for (int k = 0; k < len; k++) {
        // The byte is sign-extended to int, so the & 0xF masks are needed: byte 0xFF gives b = -1,
        // and both nibbles index 15, giving "ff"; byte 0x1A gives "1a".
        int b = digest[k];
        result[i++] = hex[(b >>> 4) & 0xF];
        result[i++] = hex[b & 0xF];
      }
      return new String(result);
    }
    return null;
  }

  /**
   * Concatenates appendFrame output for each element in array order; an empty array gives an empty
   * string.
   */
  public static String formatStackTrace(StackTraceElement[] stackTraceElements) {
    StringBuilder builder = new StringBuilder();
    for (StackTraceElement element : stackTraceElements) {
      appendFrame(element, builder);
    }
    return builder.toString();
  }

  /**
   * Appends class, method, file name and line number, each preceded or followed by a decrypted
   * separator; StringBuilder writes a null file name as "null". Returns the same builder so calls
   * can chain.
   */
  public static StringBuilder appendFrame(StackTraceElement frame, StringBuilder builder) {
    String declaringClass = frame.getClassName();
    builder.append(decrypt_string.decrypt(new int[] {35971, 163, 163, 226, 247, 163}));
    builder.append(declaringClass);
    builder.append(decrypt_string.decrypt(new int[] {42357, 91}));
    builder.append(frame.getMethodName());
    builder.append(decrypt_string.decrypt(new int[] {65488, 248}));
    builder.append(frame.getFileName());
    builder.append(decrypt_string.decrypt(new int[] {46223, 181}));
    builder.append(frame.getLineNumber());
    builder.append(decrypt_string.decrypt(new int[] {13130, 99, 64}));
    return builder;
  }

  /**
   * Finds runs of consecutive frames whose class name contains any of the match substrings, each
   * as {start, end} with end exclusive. Example: classes [a, X1, X2, b, X3] with match ["X"] give
   * {1,3} and {4,5}.
   */
  public static JSONArray findMatchingRanges(StackTraceElement[] stacks, String[] match) {
    FrameRange frameRange = new FrameRange(-1, -1);
    JSONArray array = new JSONArray();
    for (int index = 0; index < stacks.length; index++) {
      // A start of -1 means no run is open.
      if (frameRange.start == -1) {
        if (containsAny(stacks[index].getClassName(), match)) {
          frameRange.start = index;
          frameRange.end = index;
        }
      } else {
        String className = stacks[index].getClassName();
        // A run closes at the first non-matching frame, whose index becomes the exclusive end;
        // since that frame does not match, it cannot start the next run.
        if (!containsAny(className, match)) {
          frameRange.end = index;
          array.put(frameRange.toJson());
          frameRange = new FrameRange(-1, -1);
        }
      }
    }
    // A run still open at the end of the array is closed with end equal to stacks.length.
    if (frameRange.start != -1) {
      frameRange.end = stacks.length;
      array.put(frameRange.toJson());
    }
    return array;
  }

  /**
   * Same run search as the StackTraceElement overload, testing the strings themselves in place of
   * class names.
   */
  public static JSONArray findMatchingRanges(String[] stacks, String[] match) {
    FrameRange frameRange = new FrameRange(-1, -1);
    JSONArray array = new JSONArray();
    for (int index = 0; index < stacks.length; index++) {
      if (frameRange.start == -1) {
        if (containsAny(stacks[index], match)) {
          frameRange.start = index;
          frameRange.end = index;
        }
      } else {
        String className = stacks[index];
        if (!containsAny(className, match)) {
          frameRange.end = index;
          array.put(frameRange.toJson());
          frameRange = new FrameRange(-1, -1);
        }
      }
    }
    if (frameRange.start != -1) {
      frameRange.end = stacks.length;
      array.put(frameRange.toJson());
    }
    return array;
  }

  /**
   * Writes one frame as several NativeImpl.write calls: a decrypted lead-in, the class, a
   * separator, the method, then location details, and finally the text held in fileName and a
   * trailing decrypted string.
   */
  private static void writeNativeFrame(StackTraceElement frame, int fd) {
    try {
      NativeImpl.write(fd, decrypt_string.decrypt(new int[] {11147, 130, 234, 255, 171}));
      NativeImpl.write(fd, frame.getClassName());
      NativeImpl.write(fd, decrypt_string.decrypt(new int[] {54828, 2}));
      NativeImpl.write(fd, frame.getMethodName());
      String fileName;
      // Despite its name, fileName holds the closing text written after the location, chosen by
      // which of file and line are known.
      if (frame.isNativeMethod()) {
        fileName = decrypt_string.decrypt(new int[] {32968, 224, 134, 169, 188, 161, 190, 173, 232, 133, 173, 188,
            160, 167, 172, 225});
      } else {
        String file = frame.getFileName();
        int line = frame.getLineNumber();
        // Known file: the line number is written only when it is not negative; both cases close
        // with the same decrypted text.
        if (file != null) {
          if (line >= 0) {
            NativeImpl.write(fd, decrypt_string.decrypt(new int[] {20759, 63}));
            NativeImpl.write(fd, file);
            NativeImpl.write(fd, decrypt_string.decrypt(new int[] {54664, 178}));
            NativeImpl.write(fd, String.valueOf(frame.getLineNumber()));
          } else {
            NativeImpl.write(fd, decrypt_string.decrypt(new int[] {20759, 63}));
            NativeImpl.write(fd, frame.getFileName());
          }
          fileName = decrypt_string.decrypt(new int[] {6294, 191});
        } else if (line >= 0) {
          NativeImpl.write(fd, decrypt_string.decrypt(new int[] {65339, 19, 110, 85, 80, 85, 84, 76, 85, 27,
              104, 84, 78, 73, 88, 94, 1}));
          NativeImpl.write(fd, String.valueOf(frame.getLineNumber()));
          fileName = decrypt_string.decrypt(new int[] {6294, 191});
        } else {
          fileName = decrypt_string.decrypt(new int[] {38988, 100, 25, 34, 39, 34, 35, 59, 34, 108, 31, 35,
              57, 62, 47, 41, 101});
        }
      }
      NativeImpl.write(fd, fileName);
      // Any failing write is swallowed, which ends output for this frame only; the caller
      // continues with the next frame.
      NativeImpl.write(fd, decrypt_string.decrypt(new int[] {46762, 160}));
    } catch (Throwable t) {
    }
  }

  public static void writeNativeStack(Throwable tr, int fd) {
    // A null throwable or a descriptor of zero or below writes nothing.
    if (tr == null || fd <= 0) {
      return;
    }
    try {
      writeNativeExceptionInfo(tr, fd);
      StackTraceElement[] ste = tr.getStackTrace();
      for (StackTraceElement element : ste) {
        writeNativeFrame(element, fd);
      }
      // Suppressed throwables are written before the cause, each with its own caption and indent
      // text.
      Throwable[] tmp = tr.getSuppressed();
      for (Throwable throwable : tmp) {
        writeNativeCause(
            throwable, fd,
            decrypt_string.decrypt(new int[] {12182, 197, 227, 230, 230, 228, 243, 229, 229, 243, 242, 172, 182}),
            decrypt_string.decrypt(new int[] {1060, 45}));
      }
      // Only the direct cause is passed on; writeNativeCause follows the rest of the chain.
      tr = tr.getCause();
      if (tr != null) {
        writeNativeCause(
            tr,
            fd,
            decrypt_string.decrypt(new int[] {54436, 231, 197, 209, 215, 193, 192, 132, 198, 221, 158, 132}),
            decrypt_string.decrypt(new int[] {53743}));
      }

    } catch (Throwable t) {
    }
  }

  // suff 为标题，type 为缩进前缀（先写入）
  private static void writeNativeCause(Throwable tr, int fd, String suff, String type) {
    // Each call starts its own identity set, so a repeat is detected only within the chain this
    // call walks, by reference and not by equals().
    Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
    // add returns false for a throwable already written, which ends the loop without any cycle
    // notice.
    while (seen.add(tr)) {
      Throwable tmpThrowable = tr;
      StackTraceElement[] stack = tmpThrowable.getStackTrace();
      try {
        // The indent text goes out before the caption, and a failure in either is ignored so the
        // exception and its frames are still attempted.
        NativeImpl.write(fd, type);
        NativeImpl.write(fd, suff);
      } catch (Throwable ignore) {
      }
      writeNativeExceptionInfo(tmpThrowable, fd);
      for (StackTraceElement element : stack) {
        writeNativeFrame(element, fd);
      }
      // Nested suppressed throwables recurse with a longer indent and a fresh set.
      for (Throwable throwable : tmpThrowable.getSuppressed()) {
        writeNativeCause(
            throwable,
            fd,
            decrypt_string.decrypt(new int[] {24627, 96, 70, 67, 67, 65, 86, 64, 64, 86, 87, 9, 19}),
            type + decrypt_string.decrypt(new int[] {12767, 214}));
      }
      tr = tmpThrowable.getCause();
      if (tr == null) {
        return;
      }
      // After the first throwable, every later link in the chain uses the cause caption in place
      // of the one passed in.
      suff = decrypt_string.decrypt(new int[] {4235, 200, 234, 254, 248, 238, 239, 171, 233, 242, 177, 171});
    }
  }

  /**
   * Prints the throwable's toString, its frames, then suppressed throwables and the cause chain
   * through printCauseChain with a level of 128 and one shared identity set.
   */
  private static void printFullStack(Throwable throwable, PrintWriter printer) {
    if (throwable == null) return;

    // 使用 IdentityHashMap 避免相同异常重复打印
    Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<>());
    seen.add(throwable);

    printer.println(throwable);
    StackTraceElement[] trace = throwable.getStackTrace();
    int duplications = 0;

    // Only traces longer than 384 frames are cut. A 500-frame trace prints frames 0 to 256, a
    // marker with 500 - 257 - 128 = 115 omitted, then the last 128 frames.
    boolean tooLong = trace.length > 256 + 128;
    for (StackTraceElement traceElement : trace) {
      // duplications counts frames already printed, so the cut happens after 257 frames.
      if (tooLong && duplications > 256) {
        printer.println(
            decrypt_string.decrypt(new int[] {9040, 89, 126, 126, 126, 112, 35, 59, 57, 32, 112})
                + (trace.length - duplications - 128)
                + decrypt_string.decrypt(new int[] {5946, 26, 86, 83, 84, 95, 73}));
        break;
      } else {
        printer.println(
            decrypt_string.decrypt(new int[] {43720, 193, 169, 188, 232})
                + traceElement);
        duplications++;
      }
    }

    // This tail pass runs only when the loop above broke at the marker.
    if (tooLong) {
      for (int i = trace.length - 128; i < trace.length; i++) {
        printer.println(
            decrypt_string.decrypt(new int[] {43720, 193, 169, 188, 232})
                + trace[i]);
      }
    }

    for (Throwable thr : throwable.getSuppressed()) {
      printCauseChain(
          thr,
          printer,
          decrypt_string.decrypt(new int[] {25434, 9, 47, 42, 42, 40, 63, 41, 41, 63, 62, 96, 122}),
          decrypt_string.decrypt(new int[] {34189, 132}),
          seen,
          128);
    }

    Throwable cause = throwable.getCause();
    if (cause != null) {
      printCauseChain(
          cause,
          printer,
          decrypt_string.decrypt(new int[] {61778, 17, 51, 39, 33, 55, 54, 114, 48, 43, 104, 114}),
          decrypt_string.decrypt(new int[] {45223}),
          seen,
          128);
    }
  }

  /**
   * Walks one cause chain and prints each link with prefix plus caption, its frames and its
   * suppressed throwables; seen is shared with the caller and every recursive call, so no
   * throwable is printed twice.
   */
  private static void printCauseChain(
      Throwable throwable,
      PrintWriter printer,
      String catptionFirst,
      String prefix,
      Set<Throwable> seen,
      int level) {
    // Leaves the loop through return when the chain ends, or by falling through when the next link
    // was already printed; only the second path reaches the cycle line below.
    while (!seen.contains(throwable)) {
      seen.add(throwable);
      StackTraceElement[] trace = throwable.getStackTrace();
      int duplications = 0;
      // The frame budget is level: a longer trace prints level + 1 frames, a marker with the rest,
      // then the last level / 2 frames. With level 128 and 200 frames: 129 frames, 7 omitted,
      // frames 136 to 199.
      boolean tooLong = trace.length > level;

      printer.println(prefix + catptionFirst + throwable);

      for (StackTraceElement traceElement : trace) {
        if (tooLong && duplications > level) {
          printer.println(
              decrypt_string.decrypt(new int[] {31804, 53, 18, 18, 18, 28, 79, 87, 85, 76, 28})
                  + (trace.length - duplications - level / 2)
                  + decrypt_string.decrypt(new int[] {59922, 50, 126, 123, 124, 119, 97}));
          break;
        } else {
          printer.println(
              decrypt_string.decrypt(new int[] {8698, 243, 155, 142, 218}) + traceElement);
          duplications++;
        }
      }

      if (tooLong) {
        for (int i = trace.length - level / 2; i < trace.length; i++) {
          printer.println(
              decrypt_string.decrypt(new int[] {8698, 243, 155, 142, 218}) + trace[i]);
        }
      }

      // Suppressed throwables get a longer prefix and half the budget, never below 10.
      for (Throwable t : throwable.getSuppressed()) {
        printCauseChain(
            t,
            printer,
            decrypt_string.decrypt(new int[] {57221, 214, 240, 245, 245, 247, 224, 246, 246, 224, 225, 191, 165}),
            prefix + decrypt_string.decrypt(new int[] {2613, 60}),
            seen,
            Math.max(level / 2, 10));
      }

      throwable = throwable.getCause();
      if (throwable == null) {
        return;
      }
      // Each step down the chain halves the budget with a floor of 10: 128, 64, 32, 16, 10, 10,
      // and so on.
      level = Math.max(level / 2, 10);
      catptionFirst = decrypt_string.decrypt(new int[] {40825, 58, 24, 12, 10, 28, 29, 89, 27, 0, 67, 89});
    }
    // 检测到循环引用
    printer.println(
        decrypt_string.decrypt(new int[] {8677, 236, 190, 166, 172, 183, 166, 176, 169, 164, 183, 197, 183, 160,
            163, 160, 183, 160, 171, 166, 160, 223})
            + throwable
            + decrypt_string.decrypt(new int[] {38348, 145}));
  }

  /**
   * Builds the same shape as printFullStack in a frame list, with ELLIPSIS_FRAME standing in for
   * each header line, truncation marker and cycle notice.
   */
  private static void collectFrames(Throwable throwable, List<StackTraceElement> frames) {
    if (throwable == null) return;

    // 使用 IdentityHashMap 避免相同异常重复收集
    Set<Throwable> seen = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
    seen.add(throwable);

    frames.add(ELLIPSIS_FRAME);
    StackTraceElement[] trace = throwable.getStackTrace();
    int duplications = 0;

    // The same cut as printFullStack: past 384 frames, 257 head frames, one marker, then the last
    // 128.
    boolean tooLong = trace.length > 256 + 128;
    for (StackTraceElement traceElement : trace) {
      if (tooLong && duplications > 256) {
        frames.add(ELLIPSIS_FRAME);
        break;
      } else {
        frames.add(traceElement);
        duplications++;
      }
    }

    if (tooLong) {
      for (int i = trace.length - 128; i < trace.length; i++) {
        frames.add(trace[i]);
      }
    }

    for (Throwable thr : throwable.getSuppressed()) {
      collectCauseFrames(
          thr, frames, decrypt_string.decrypt(new int[] {44736, 201}), seen, 128);
    }

    Throwable cause = throwable.getCause();
    if (cause != null) {
      collectCauseFrames(cause, frames, decrypt_string.decrypt(new int[] {23962}), seen, 128);
    }
  }

  /**
   * Frame-list counterpart of printCauseChain, with the same shared seen set, budget halving with
   * floor 10 and tail of level / 2 frames.
   */
  private static void collectCauseFrames(
      Throwable throwable, List<StackTraceElement> frames, String prefix, Set<Throwable> seen,
      int level) {
    while (!seen.contains(throwable)) {
      seen.add(throwable);
      StackTraceElement[] trace = throwable.getStackTrace();
      int duplications = 0;
      boolean tooLong = trace.length > level;

      // The marker takes the place of the caption line that printCauseChain writes before each
      // throwable.
      frames.add(ELLIPSIS_FRAME);

      for (StackTraceElement traceElement : trace) {
        if (tooLong && duplications > level) {
          frames.add(ELLIPSIS_FRAME);
          break;
        } else {
          frames.add(traceElement);
          duplications++;
        }
      }

      if (tooLong) {
        for (int i = trace.length - level / 2; i < trace.length; i++) {
          frames.add(trace[i]);
        }
      }

      for (Throwable t : throwable.getSuppressed()) {
        collectCauseFrames(
            t,
            frames,
            prefix + decrypt_string.decrypt(new int[] {41780, 61}),
            seen,
            Math.max(level / 2, 10));
      }

      throwable = throwable.getCause();
      if (throwable == null) {
        return;
      }
      level = Math.max(level / 2, 10);
    }

    // 检测到循环引用
    frames.add(ELLIPSIS_FRAME);
  }

  /**
   * True when input contains any of the given substrings; a null array or an empty or null input
   * always gives false.
   */
  private static boolean containsAny(String input, String[] strings) {
    if (strings == null || TextUtils.isEmpty(input)) {
      return false;
    }
    for (String string : strings) {
      if (input.contains(string)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Builds a JSON object with a thread count and an array of per-thread name and stack entries,
   * skipping ignored threads and those whose name equals, starts with or ends with current; any
   * exception returns null.
   */
  public static JSONObject getAllThreadStacks(String current) {
    try {
      final Map<Thread, StackTraceElement[]> stacks = Thread.getAllStackTraces();
      if (stacks == null) return null;

      final String s = decrypt_string.decrypt(new int[] {29515, 98});
      final String s2 = decrypt_string.decrypt(new int[] {59858, 250});
      final JSONObject info = new JSONObject();
      final String k = decrypt_string.decrypt(new int[] {16200, 60, 32, 58, 45, 41, 44, 23, 41, 36, 36, 23, 43, 39,
          61, 38, 60});
      // The count is the size of the full map, taken before any thread is skipped.
      info.put(k, stacks.size());
      final JSONArray jsonArray = new JSONArray();
      for (Map.Entry<Thread, StackTraceElement[]> entry : stacks.entrySet()) {
        final JSONObject jsThread = new JSONObject();
        final Thread thread = entry.getKey();
        final String name = thread.getName();
        if (isIgnoredThread(name)) {
          continue;
        }
        if (current != null) {
          if (current.equals(name)) {
            continue;
          }
          if (name.startsWith(current)) {
            continue;
          }
          if (name.endsWith(current)) {
            continue;
          }
        }
        final StringBuilder nameBuilder = new StringBuilder();
        // The name entry is thread name, separator, thread id, then closing text.
        nameBuilder.append(thread.getName()).append(s2).append(thread.getId()).append(s);
        jsThread.put(decrypt_string.decrypt(new int[] {20674, 182, 170, 176, 167, 163, 166, 157, 172, 163, 175, 167}),
            nameBuilder.toString());

        final StackTraceElement[] elements = entry.getValue();
        // 无堆栈的线程保留；有堆栈时仅保留非空堆栈
        boolean keep = true;
        // A null stack array keeps the thread with only its name; an empty one is dropped through
        // keep.
        if (elements != null) {
          final JSONArray stackChild = new JSONArray();
          for (StackTraceElement stackTraceElement : elements) {
            // Each frame becomes class, separator, method, separator, line and closing text; the
            // file name is not included.
            stackChild.put(
                stackTraceElement.getClassName()
                    + decrypt_string.decrypt(new int[] {19978, 36})
                    + stackTraceElement.getMethodName()
                    + s2
                    + stackTraceElement.getLineNumber()
                    + s);
          }
          jsThread.put(decrypt_string.decrypt(new int[] {24955, 15, 19, 9, 30, 26, 31, 36, 8, 15, 26, 24, 16}),
              stackChild);
          keep = stackChild.length() > 0;
        }
        if (keep) {
          jsonArray.put(jsThread);
        }
      }
      final String k2 = decrypt_string.decrypt(new int[] {25979, 15, 19, 9, 30, 26, 31, 36, 8, 15, 26, 24, 16, 8});
      info.put(k2, jsonArray);
      return info;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Writes the exception class name, then a separator and the localized message only when the
   * message is not null, then a closing decrypted string.
   */
  private static void writeNativeExceptionInfo(Throwable tr, int fd) {
    tr.getClass().getName();
    // The message is read outside the try, so a throwing getLocalizedMessage reaches the caller.
    String message = tr.getLocalizedMessage();
    try {
      NativeImpl.write(fd, tr.getClass().getName());
      if (message != null) {
        String prefix = decrypt_string.decrypt(new int[] {60025, 67, 89});
        NativeImpl.write(fd, prefix);
        NativeImpl.write(fd, message);
      }
      NativeImpl.write(fd, decrypt_string.decrypt(new int[] {7272, 98}));
    } catch (Throwable t) {
    }
  }

  /**
   * Returns collectFrames output as an array; a null throwable gives an empty array, and a failure
   * midway returns the frames collected so far.
   */
  public static StackTraceElement[] flattenFrames(Throwable throwable) {
    // 创建一个列表来存储所有的堆栈帧
    List<StackTraceElement> frames = new ArrayList<>();

    try {
      collectFrames(throwable, frames);
    } catch (Throwable ignore) {
    }

    // 将列表转换为数组并返回
    return frames.toArray(new StackTraceElement[frames.size()]);
  }

  /**
   * A name is ignored when it is in the NetworkExceptions.getExceptionNames() set or starts with
   * any entry of it.
   */
  private static boolean isIgnoredThread(String name) {
    final Set<String> names = NetworkExceptions.getExceptionNames();
    boolean ignore = false;
    if (names.contains(name)) {
      ignore = true;
    } else {
      Iterator<String> exs = names.iterator();
      while (exs.hasNext()) {
        String ex = exs.next();
        // An empty name ends the prefix scan, so it is ignored only if the set contains it
        // exactly.
        if (TextUtils.isEmpty(name)) {
          break;
        }
        if (name.startsWith(ex)) {
          ignore = true;
          break;
        }
      }
    }
    return ignore;
  }

  /**
   * Follows getCause() from the given throwable and reports whether any link is an
   * OutOfMemoryError; the counter bounds the walk to 22 links so a cyclic chain still ends.
   */
  public static boolean hasOutOfMemoryError(Throwable throwable) {
    if (throwable == null) {
      return false;
    }
    int i = 0;
    while (throwable != null) {
      try {
        if (throwable instanceof OutOfMemoryError) {
          return true;
        }
        // Checked after the instanceof test, so the link at i = 21 is still examined before giving
        // up.
        if (i > 20) {
          return false;
        }
        i++;
        throwable = throwable.getCause();
      } catch (Throwable ignored) {
        // Any exception while walking counts as no match.
        return false;
      }
    }
    return false;
  }

  /**
   * Like hasOutOfMemoryError, but the OutOfMemoryError's message must also contain one of two
   * decrypted substrings.
   */
  public static boolean hasOutOfMemoryMessage(Throwable throwable) {
    if (throwable == null) {
      return false;
    }
    int i = 0;
    while (throwable != null) {
      try {
        if (throwable instanceof OutOfMemoryError
            && (throwable.getMessage()
                    .contains(decrypt_string.decrypt(new int[] {27500, 13, 0, 0, 3, 15, 13, 24, 9}))
                || throwable.getMessage()
                    .contains(decrypt_string.decrypt(new int[] {5483, 31, 3, 25, 4, 28, 5})))) {
          return true;
        }
        if (i > 20) {
          return false;
        }
        i++;
        throwable = throwable.getCause();
      } catch (Throwable ignored) {
        // A null message throws inside the try, and this catch returns true, as does any other
        // exception during the walk.
        return true;
      }
    }
    return false;
  }

  /**
   * Mutable index range used by findMatchingRanges; -1 in start marks a range that is not open.
   */
  public static final class FrameRange {
    public int end;
    public int start;

    public FrameRange(int start, int end) {
      this.start = start;
      this.end = end;
    }

    /**
     * Puts start then end under decrypted keys; if putting start fails, the object is returned
     * without end.
     */
    public final JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        json.put(decrypt_string.decrypt(new int[] {41823, 44, 43, 62, 45, 43}), this.start);
      } catch (Throwable ignored) {
        return json;
      }
      try {
        json.put(decrypt_string.decrypt(new int[] {55043, 102, 109, 103}), this.end);
      } catch (Throwable ignored) {
      }
      return json;
    }
  }
}
