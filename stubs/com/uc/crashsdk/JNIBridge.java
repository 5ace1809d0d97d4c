// Stand-in for the crash SDK native method table (libcrashsdk is not here): returns null, zero or false.
package com.uc.crashsdk;

public class JNIBridge {
}
