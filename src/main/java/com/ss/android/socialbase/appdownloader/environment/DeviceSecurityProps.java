package com.ss.android.socialbase.appdownloader.environment;

public class DeviceSecurityProps {
}
