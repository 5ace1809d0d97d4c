package com.efs.sdk.base.core.scheduler;

/** Global switch of the send loop. */
public final class SendSwitch {
    private volatile boolean sendEnabled = true;

    public static final class SendSwitchHolder {
        private static final SendSwitch INSTANCE = new SendSwitch();

        public static SendSwitch getInstance() {
            return INSTANCE;
        }
    }

    public boolean isSendEnabled() {
        return sendEnabled;
    }

    public void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
    }
}
