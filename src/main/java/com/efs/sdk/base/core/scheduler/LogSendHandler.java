/*
 * Runs two send loops on a Handler: message 0 sends batches of cached logs and message 10 sends
 * batches of code logs. Each log in a batch goes to a worker task tagged with a random UUID held
 * in a pending list. Completions come back as messages 1 and 11 through sendTaskMessage and
 * sendCodeTaskMessage, and a loop schedules its next batch only once its pending list is empty.
 * Nonzero results add to a retry counter, and reaching five backs the loop off by the env struct's
 * send delay. Messages are dropped while the send switch is off, and the pending lists are changed
 * only inside handleMessage.
 */
package com.efs.sdk.base.core.scheduler;

import android.os.Handler;
import android.os.Message;

import com.common.decrypt_string;
import com.efs.sdk.base.core.cache.CacheManager;
import com.efs.sdk.base.core.cache.IFileFilter;
import com.efs.sdk.base.core.cache.LogFileFilter;
import com.efs.sdk.base.core.config.GlobalInfoManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.model.LogDto;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.ThreadHolder;
import com.efs.sdk.base.core.util.concurrent.WorkThreadUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 日志发送及对应的调度
 */

public final class LogSendHandler extends Handler {
    /**
     * Read on each message 0 as the most cached logs fetched per batch.
     */
    public int logBatchSize = 5;
    /**
     * code日志批量发送条数
     */
    public int codeLogBatchSize = 1000;
    /**
     * Sender for logs that pass checkLimit.
     */
    public LogSender defaultSender = new PrimaryLogSender();
    /**
     * code日志发送器
     */
    private LogSender codeLogSender = new SecondaryLogSender();
    /**
     * Has no default and is dereferenced in messages 10 and 11 without a null check, so it must be
     * assigned before message 10 is handled. hasTask gates the code-log loop, and finish ends the
     * current task.
     */
    public IFileFilter fileFilter;
    /**
     * Sender for the one log type that bypasses checkLimit.
     */
    private LogSender specialSender = new PrimaryLogSender();
    /**
     * Filter passed to CacheManager for ordinary batches.
     */
    private IFileFilter cacheFilter = new LogFileFilter();


    /**
     * UUIDs of submitted batch tasks whose completion message has not arrived yet.
     */
    private List<String> pendingIds = new ArrayList<String>();

    private List<String> pendingCodeIds = new ArrayList<String>();

    /**
     * Counts failed completions across batches; it resets only when it reaches 5.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    private AtomicInteger codeRetryCount = new AtomicInteger(0);

    /**
     * Bound to the ThreadHolder looper, so every message is handled serially on that thread.
     */
    private LogSendHandler() {
        super(ThreadHolder.LooperHolder.getLooper());
    }

    public static LogSendHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);

        // When sending is off, the message is dropped without rescheduling, so each loop stays
        // stopped until a new 0 or 10 message is posted.
        if (!SendSwitch.SendSwitchHolder.getInstance().isSendEnabled()) {
            return;
        }
        String TAG = decrypt_string.decrypt(new int[]{32612,0,13,23,7,11,10,10,1,7,16,1,0});
        String GN = decrypt_string.decrypt(new int[]{46919,35,34,41,46,34,35});
        String TTAG = decrypt_string.decrypt(new int[]{11833,92,95,74,23,74,92,87,93,102,85,86,94});
        switch (msg.what) {
            case 0:
                String netStatus = GlobalInfoManager.getInstance().getNetStatus();
                // Two network status constants pause sending, and the fallback branch below
                // retries after the send interval.
                if (!GN.equalsIgnoreCase(netStatus) && !TAG.equalsIgnoreCase(netStatus)) {
                    List<LogDto> logDtoList = Collections.emptyList();
                    try {
                        // Any failure leaves the batch empty, and the loop then idles for the
                        // interval.
                        logDtoList = CacheManager.getInstance().getLogDto(this.logBatchSize, this.cacheFilter);
                    } catch (Throwable t) {

                    }
                    for (LogDto logDto : logDtoList) {
                        // One particular log type skips checkLimit through short-circuit
                        // evaluation. Other logs that fail checkLimit are not sent in this batch.
                        if (decrypt_string.decrypt(new int[]{51373,218,204}).equals(logDto.getLogType()) || FrequencyLimiter.getInstance().checkLimit(logDto.getLogType(),
                                logDto.getBodySize())) {
                            LogSender logSender = this.defaultSender;
                            String tn = decrypt_string.decrypt(new int[]{51373,218,204});
                            if (tn.equals(logDto.getLogType())) {
                                logSender = this.specialSender;
                            }
                            String uuidValue = UUID.randomUUID().toString();
                            // The id is added before submitting so the completion message can
                            // always find and remove it.
                            this.pendingIds.add(uuidValue);
                            LogSendTask logSendTask = new LogSendTask(logDto, logSender, uuidValue);
                            // A null from submit counts as an immediate failure, posted with -1.
                            if (WorkThreadUtil.submit(logSendTask) == null) {
                                sendTaskMessage(uuidValue, -1);
                            }
                        }
                    }

                    // With tasks pending, the loop continues from message 1 instead of a timer.
                    if (this.pendingIds.size() > 0) {
                        break;
                    }

                    // Nothing was submitted, so the loop waits the normal send interval.
                    sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                    break;
                }
                Log.i(TTAG, decrypt_string.decrypt(
                        new int[]{
                                10322,62,61,53,114,49,51,60,60,117,38,114,48,55,114,33,55,60,54,114,48,
                                55,49,51,39,33,55,114,60,55,38,114,33,38,51,38,39,33,114,59,33,114
                        }
                ).concat(String.valueOf(netStatus)));
                sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                break;
            // Message 1 is a batch task completion: obj is its UUID and arg1 is its result.
            case 1:
                Object tValue = msg.obj;
                if (tValue != null) {
                    this.pendingIds.remove(tValue.toString());
                }

                int tTillExhausted;
                // A nonzero result adds to retryCount. A zero result leaves retryCount unchanged
                // but makes the local value 0, so a successful last completion starts the next
                // batch immediately.
                if (msg.arg1 != 0) {
                    tTillExhausted = this.retryCount.incrementAndGet();
                } else {
                    tTillExhausted = 0;
                }

                // Only the last outstanding completion decides what happens next.
                if (!this.pendingIds.isEmpty()) {
                    return;
                }

                // Example: retryCount already at 4 and a failing last completion make 5, so the
                // counter resets and the next batch waits getLogSendDelayMills.
                if (tTillExhausted < 5) {
                    sendEmptyMessage(0);
                    return;
                }

                this.retryCount.set(0);
                sendEmptyMessageDelayed(0, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                Log.i(TTAG, decrypt_string.decrypt(
                        new int[]{
                                63515,105,126,106,110,126,104,111,59,126,105,105,116,105,59,120,117,111,
                                59,124,111,59,46,55,59,117,126,99,111,59,105,126,106,110,126,104,111,
                                59,127,126,119,122,98,59,42,43,104
                        }
                ));
                break;
            // Message 10 runs the code-log loop, driven by fileFilter.
            case 10:
                // With no active task the loop stops and is not rescheduled.
                if (!this.fileFilter.hasTask()) {
                    Log.i(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    64518,43,56,38,104,105,104,99,38,114,103,117,109,40,38,116,99,114,115,
                                    116,104,40
                            }
                    ));
                    return;
                }

                String ts = GlobalInfoManager.getInstance().getNetStatus();

                if (GN.equalsIgnoreCase(ts) || TAG.equalsIgnoreCase(ts)) {
                    Log.i(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    10322,62,61,53,114,49,51,60,60,117,38,114,48,55,114,33,55,60,54,114,48,
                                    55,49,51,39,33,55,114,60,55,38,114,33,38,51,38,39,33,114,59,33,114
                            }
                    ).concat(String.valueOf(ts)));
                    Log.i(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    16014,163,176,174,224,225,224,235,174,224,235,250,160,174,225,248,
                                    235,252,160
                            }
                    ));
                    // A paused network retries after 5*60*1000 = 300,000 ms.
                    sendEmptyMessageDelayed(10, 5 * 60 * 1000L);
                    return;
                }

                List<LogDto> lLogEntity = Collections.emptyList();
                try {
                    // Fetches up to codeLogBatchSize entries through fileFilter; any failure
                    // leaves the batch empty.
                    lLogEntity = CacheManager.getInstance().getLogDtoCodeLog(this.codeLogBatchSize,
                            this.fileFilter);
                } catch (Throwable t) {

                }

                for (LogDto logDto : lLogEntity) {
                    LogSender logSender = this.codeLogSender;
                    String tn = UUID.randomUUID().toString();
                    this.pendingCodeIds.add(tn);
                    CodeLogSendTask codeLogSendTask = new CodeLogSendTask(logDto, logSender, tn);
                    // As in message 0, a rejected submit is reported at once as a failure.
                    if (WorkThreadUtil.submit(codeLogSendTask) == null) {
                        sendCodeTaskMessage(tn, -1);
                    }
                }

                if (this.pendingCodeIds.size() > 0) {
                    return;
                }

                // Nothing was submitted. If code logs remain and a task is active, the task is
                // finished and the loop retries after the interval. If code logs remain with no
                // task, the loop stops. A null or empty list retries in 300,000 ms.
                if (CacheManager.getInstance().getCodeLogList() != null && !CacheManager.getInstance()
                        .getCodeLogList().isEmpty()) {
                    if (this.fileFilter.hasTask()) {
                        Log.i(TTAG, decrypt_string.decrypt(
                                new int[]{
                                        18913,204,223,193,133,132,128,141,193,133,142,143,132,193,128,143,133,
                                        193,137,128,146,193,149,128,146,138,207,193,143,132,153,149,193,136,
                                        143,149,132,147,151,128,141,207
                                }
                        ));
                        this.fileFilter.finish();
                        sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendIntervalMills());
                        return;
                    }

                    Log.i(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    26594,207,220,194,134,135,131,142,194,134,141,140,135,194,131,140,134,
                                    194,140,141,140,135,194,150,131,145,137,204,194,144,135,150,151,144,
                                    140,204
                            }
                    ));
                    return;
                }
                Log.i(TTAG, decrypt_string.decrypt(
                        new int[]{
                                63957,248,235,245,177,176,180,185,245,177,186,187,176,245,180,187,177,
                                245,187,186,187,176,245,185,186,178,251,245,167,176,161,160,167,187,251
                        }
                ));
                sendEmptyMessageDelayed(10, 5 * 60 * 1000L);
                break;
            // Message 11 is a code task completion, mirroring message 1 but counting in
            // codeRetryCount.
            case 11:
                Object codeValue = msg.obj;
                if (codeValue != null) {
                    this.pendingCodeIds.remove(codeValue.toString());
                }
                int codeTillExhausted;
                if (msg.arg1 != 0) {
                    codeTillExhausted = this.codeRetryCount.incrementAndGet();
                } else {
                    codeTillExhausted = 0;
                }
                if (!this.pendingCodeIds.isEmpty()) {
                    return;
                }
                // When the last completion succeeded, the filter's task is finished before message
                // 10 is posted again.
                if (codeTillExhausted == 0) {
                    Log.i(TTAG, decrypt_string.decrypt(
                            new int[]{
                                    4381,110,120,115,121,61,110,120,126,120,110,110,51
                            }
                    ));
                    this.fileFilter.finish();
                }
                // Below 5 counted failures, message 10 runs again at once. At 5 the counter resets
                // and the loop backs off by the send delay.
                if (codeTillExhausted < 5) {
                    sendEmptyMessage(10);
                    return;
                }
                this.codeRetryCount.set(0);
                sendEmptyMessageDelayed(10, ControllerCenter.getGlobalEnvStruct().getLogSendDelayMills());
                Log.i(TTAG, decrypt_string.decrypt(
                        new int[]{
                                63515,105,126,106,110,126,104,111,59,126,105,105,116,105,59,120,117,111,
                                59,124,111,59,46,55,59,117,126,99,111,59,105,126,106,110,126,104,111,
                                59,127,126,119,122,98,59,42,43,104
                        }
                ));
                break;
        }
    }

    /**
     * Posts a message 1 completion. -1 is used here for a rejected submit, and any nonzero ret
     * counts toward retryCount.
     */
    final void sendTaskMessage(Object value, int ret) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = value;
        message.arg1 = ret;
        sendMessage(message);
    }

    /**
     * Same as sendTaskMessage but posts message 11, so the result counts toward codeRetryCount.
     */
    final void sendCodeTaskMessage(Object value, int ret) {
        Message message = Message.obtain();
        message.what = 11;
        message.obj = value;
        message.arg1 = ret;
        sendMessage(message);
    }

    /**
     * Holder idiom: class initialization creates the single handler lazily.
     */
    static final class InstanceHolder {
        private static final LogSendHandler INSTANCE = new LogSendHandler();
    }
}
