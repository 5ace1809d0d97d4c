package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayOrderCallback;
import com.vivo.sdkplugin.callback.ResponseCallback;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.session.AccountInfo;
import com.vivo.unionsdk.session.RemoteServiceConnector;
import com.vivo.unionsdk.utils.LOG;

/**
 * The game's end of the command channel with the platform app: sends commands through the current
 * session and runs the commands the platform sends back.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    static final int SDK_VERSION = 4870;

    /** Commands only the platform sends. */
    static final int KEY_LOGIN_RESULT = 100;
    static final int KEY_LOGOUT = 101;
    static final int KEY_TOKEN_CHANGED = 102;
    static final int KEY_PAY_RESULT = 103;
    static final int KEY_SIGN_PAY_RESULT = 104;
    static final int KEY_EXIT_CANCEL = 105;
    static final int KEY_EXIT = 106;
    static final int KEY_MESSAGE_COUNT = 107;
    static final int KEY_ASSIT_VIEW_STATUS = 108;
    static final int KEY_REAL_NAME_RESULT = 109;

    interface Factory {
        Callback create();
    }

    private static final CommandClient sInstance = new CommandClient();
    private final SparseArray<Factory> factories = new SparseArray<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private volatile AccountInfo invoker;

    private CommandClient() {
        register(RegisterSecretaryCommand.KEY, RegisterSecretaryCommand::new);
        register(MissOrderHandlerCommand.KEY, MissOrderHandlerCommand::new);
        register(JumpCommand.KEY, JumpCommand::new);
        register(RequestCommunityCommand.KEY, RequestCommunityCommand::new);
        register(GetRealNameInfoCommand.KEY, GetRealNameInfoCommand::new);
        register(VivoUnionCommand.KEY, VivoUnionCommand::new);
        register(QueryVibrateEnableStatusCommand.KEY, QueryVibrateEnableStatusCommand::new);
        register(GameTaskNotifyCommand.KEY, GameTaskNotifyCommand::new);
        register(QueryFaceVerifyCommand.KEY, QueryFaceVerifyCommand::new);
        register(QueryMsChannelCommand.KEY, QueryMsChannelCommand::new);
        register(QueryPhoneNumCommand.KEY, QueryPhoneNumCommand::new);
        register(QueryOrderCommand.KEY, QueryOrderCommand::new);
        register(50202, ResponseCallback::new);
        register(50203, PayOrderCallback::new);
        register(KEY_LOGIN_RESULT, () -> new Callback(KEY_LOGIN_RESULT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().dispatchLoginResult(getParam("code"), getParam("uid"), getParam("accessToken"));
            }
        });
        register(KEY_LOGOUT, () -> new Callback(KEY_LOGOUT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().notifyLogout(getParam("account"));
            }
        });
        register(KEY_TOKEN_CHANGED, () -> new Callback(KEY_TOKEN_CHANGED) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().onTokenChanged(getParam("token"));
            }
        });
        register(KEY_PAY_RESULT, () -> new JumpCommand());
        register(KEY_SIGN_PAY_RESULT, () -> new Callback(KEY_SIGN_PAY_RESULT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().signPayResult(getParam("state"), getParam("tradeNo"), getParam("orderId"));
            }
        });
        register(KEY_EXIT_CANCEL, () -> new Callback(KEY_EXIT_CANCEL) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().notifyExitCancel(getParam("query"));
            }
        });
        register(KEY_EXIT, () -> new Callback(KEY_EXIT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().exitWithReason(getParam("reason"));
            }
        });
        register(KEY_MESSAGE_COUNT, () -> new Callback(KEY_MESSAGE_COUNT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().notifyMessageCount(getIntParam("count", 0));
            }
        });
        register(KEY_ASSIT_VIEW_STATUS, () -> new Callback(KEY_ASSIT_VIEW_STATUS) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().setAssitViewStatus(getBooleanParam("somethingPaying"),
                        getBooleanParam("paySupported"), getIntParam("payType", 0));
            }
        });
        register(KEY_REAL_NAME_RESULT, () -> new Callback(KEY_REAL_NAME_RESULT) {
            @Override
            protected void doExec(Context context, boolean installed) {
                SdkController.getInstance().onRealNameResult(getParam("resultInfo"), getParam("status"));
            }
        });
    }

    public static CommandClient getInstance() {
        return sInstance;
    }

    private void register(int key, Factory factory) {
        factories.put(key, factory);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The session commands go through from now on.
     */
    public void onInvokerChanged(AccountInfo invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        AccountInfo current = invoker;
        return current instanceof RemoteServiceConnector ? ((RemoteServiceConnector) current).getExecuteService() : null;
    }

    /**
     * Sends at once while the platform service is bound; while it is not, the connector keeps the
     * command and reconnects. Without a platform session the command is dropped.
     */
    public void sendCommandToServer(String packageName, BaseCommand command) {
        AccountInfo current = invoker;
        ExecuteServiceAIDL service = service();
        try {
            if (service != null) {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, SDK_VERSION);
            } else if (current instanceof RemoteServiceConnector) {
                ((RemoteServiceConnector) current).queueCommand(command);
            } else {
                LOG.w(TAG, "no platform session, dropped " + command);
            }
        } catch (Exception e) {
            LOG.e(TAG, "send failed " + command, e);
        }
    }

    /**
     * Whether the platform app supports the named feature; false without a bound service.
     */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null || context == null) {
            return false;
        }
        try {
            return service.checkApkAbility(context.getPackageName(), ability, null);
        } catch (Exception e) {
            LOG.e(TAG, "ability query failed " + ability, e);
            return false;
        }
    }

    /**
     * Runs a command the platform sent, on the main thread. Unknown keys are logged and ignored.
     */
    public void onReceiveServerCommand(int commandId, String params, final boolean installed) {
        Factory factory = factories.get(commandId);
        if (factory == null) {
            LOG.w(TAG, "unknown command " + commandId);
            return;
        }
        final Callback callback = factory.create();
        callback.parse(params);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callback.doExec(context, installed);
                } catch (Throwable e) {
                    LOG.e(TAG, "command failed " + callback, e);
                }
            }
        });
    }
}
