/*
 * Fronts a user-account plugin for the SDK: init() gets an IUser from PluginFactory and stores it
 * in the singleton. Most public operations log the call, then either forward to that plugin or
 * return or answer through YDSDK callbacks when the plugin is missing or a method is not
 * supported. The login paths share the static UConfigs fields: loginErrorNum decides whether a
 * login attempt is made at all, and state decides between a direct plugin login and a confirmation
 * dialog. init() has to run before the forwarding methods are useful, because until then
 * userPlugin is null and they return early or report a result themselves. When login is
 * unsupported in test mode, a local dialog reports a typed token straight to YDSDK instead.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.common.decrypt_string;
import com.valtevio.rhsdk.CustomListener;
import com.valtevio.rhsdk.IUser;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.UserExtraData;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

/**
 * @Desc 用户系统入口
 */
public class YDUser {

    /**
     * Lazily created single instance; it stays null until the first getInstance() call.
     */
    private static YDUser instance = null;
    /**
     * Set only by init(). It stays null if init() has not run or the factory gave back null, and
     * each method that uses it first checks for that null, directly or through isSupport().
     */
    private IUser userPlugin;

    /**
     * Private so that getInstance() is the only way to get an object of this class.
     */
    private YDUser() {
    }

    public void init() {
        // A repeated call replaces the earlier plugin. The cast throws ClassCastException if the
        // factory returns an object that is not an IUser, while a null result just leaves the
        // plugin unset.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    /**
     * Creates the object on the first call and returns that same object on every later call.
     */
    public static YDUser getInstance() {
        if (instance == null) {
            instance = new YDUser();
        }
        return instance;
    }

    /**
     * 是否支持某方法
     */
    public boolean isSupport(String methodName) {
        // Returns false when init() has not produced a plugin, so callers can ask about support
        // without checking for null themselves.
        return userPlugin != null && userPlugin.isSupportMethod(methodName);
    }

    /**
     * Runs the standard login. The checks come in this order: test fallback, missing plugin, error
     * threshold, then state. Any exception thrown along the way is caught and printed, so it never
     * reaches the caller.
     */
    public void login() {
        // Decoded once so that the same text is both logged and passed to onResult when there is
        // no plugin.
        String no_login_operation = decrypt_string.decrypt(new int[]{
                64900, 101375, 107217, 107701, 94369, 168, 241, 247, 225, 246, 212, 232, 241, 227, 237, 234, 111550, 100350
        });
        try {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                    8266, 38, 37, 45, 35, 36,
                    83443, 85151, 108769,
                    9, 26,
                    109641, 87394
            }));
            // The test fallback needs both conditions: the SDK does not list the decoded login
            // method as supported, and test mode is on. Returning right after it keeps the plugin
            // out of the flow, so a test login works even with no plugin loaded.
            if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{
                    36095, 147, 144, 152, 150, 145
            })) && YDSDK.getInstance().isIsTest()) {
                doTestLogin(false);
                return;
            }
            // With no plugin the caller is still told, through onResult with code 5, instead of
            // getting no answer.
            if (userPlugin == null) {
                YDLogger.getInstance().t(no_login_operation);
                YDSDK.getInstance().onResult(5, no_login_operation);
                return;
            }
            // Error threshold: loginErrorNum values up to 3 allow a login. With a count of 3 the
            // plugin is still called, while 4 or more only shows a warning dialog. This class only
            // reads the counter and never changes it.
            if (UConfigs.loginErrorNum <= 3) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                        46701, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64,
                        52, 41, 56, 30, 8, 31,
                        77,
                        1, 2, 10, 4, 3,
                        69, 68,
                        64, 64, 64, 64, 64, 64, 64, 64, 64, 64, 64
                }));
                // Any state other than 5 logs in straight away; state 5 first needs the user to
                // confirm a dialog.
                if (UConfigs.state != 5) {
                    userPlugin.login();
                } else {
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{
                                    8272, 85625, 113144, 82816, 88426
                            }),
                            decrypt_string.decrypt(new int[]{
                                    45786, 75226, 81153, 80534, 122106, 74377, 126154, 123181,
                                    115873, 126351, 118935, 78375, 81153, 123839, 122082, 118997
                            }),
                            decrypt_string.decrypt(new int[]{
                                    25882, 70497, 80463
                            }), true, new YDUtils.DialogListener() {
                                @Override
                                public void onSuccess() {
                                    // Confirming sets state to 4 and raises isHWNewLogin before
                                    // the plugin login runs, so both flags are already in place
                                    // when the plugin reads them. A failure inside the plugin call
                                    // is printed and not reported.
                                    try {
                                        UConfigs.state = 4;
                                        UConfigs.isHWNewLogin = true;
                                        userPlugin.login();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Declining does nothing, so no login result is sent for this
                                // attempt.
                                @Override
                                public void onFailure() {
                                }
                            });
                }
            } else {
                // Past the threshold the plugin is not called. The logged error is followed by a
                // dialog whose text depends on YDUtils.isOverseas().
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{
                        31817, 74608, 77235, 68146, 74524, 74571, 74353, 73625,
                        66931, 70671
                }));
                if (YDUtils.isOverseas()) {
                    //海外提示
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{
                                    45010, 151, 160, 160, 189, 160
                            }),
                            decrypt_string.decrypt(new int[]{
                                    14588, 165, 147, 137, 220, 148, 157, 138,
                                    153, 220, 154, 157, 149, 144, 153, 152,
                                    220, 136, 147, 220, 144, 147, 155, 220,
                                    149, 146, 220, 145, 137, 144, 136, 149,
                                    140, 144, 153, 220, 136, 149, 145, 153,
                                    143, 208, 220, 140, 144, 153, 157, 143,
                                    153, 220, 159, 148, 153, 159, 151, 220,
                                    136, 148, 153, 220, 146, 153, 136, 139,
                                    147, 142, 151, 220, 153, 146, 138, 149,
                                    142, 147, 146, 145, 153, 146, 136, 220,
                                    157, 146, 152, 220, 153, 132, 149, 136,
                                    220, 136, 148, 153, 220, 155, 157, 145,
                                    153, 220, 157, 146, 152, 220, 136, 142,
                                    133, 220, 157, 155, 157, 149, 146, 210
                            }),
                            decrypt_string.decrypt(new int[]{
                                    37983, 26, 7, 22, 11
                            }), true);
                } else {
                    // Same dialog shape as the overseas branch but with different text. No
                    // listener is passed, so nothing in this class runs after the dialog closes.
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{
                                    24707, 71416, 81878, 81793, 81595
                            }),
                            decrypt_string.decrypt(new int[]{
                                    62646, 103454, 109541, 108283, 109996,
                                    106391, 99021, 109539, 109959,
                                    96659, 68538, 98113, 105590,
                                    103251, 101351, 100970, 100121, 109621, 109248,
                                    91318, 107852, 105102,
                                    104121, 106680, 91515, 98147, 115892
                            }),
                            decrypt_string.decrypt(new int[]{
                                    29394, 123602, 74536, 72938, 69853
                            }), true);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed. No result callback is sent, so in that case the caller
            // gets no login answer.
            e.printStackTrace();
        }
    }

    /**
     * Variant of login() that hands a caller-supplied string to the plugin's loginCustom. Unlike
     * login(), a missing plugin returns silently with no onResult call, the state check and its
     * confirmation dialog are skipped, and the body has no try block, so exceptions reach the
     * caller.
     */
    public void login(String extras_for_mumu12) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                62927, 163, 160, 168, 166, 161, 231, 156, 187, 189, 166, 161, 168, 239, 172, 186, 188, 187, 160, 162, 139, 174, 187, 174, 230, 102518, 104730, 97636, 140, 159, 96716, 98535
        }));
        // Same test fallback as login(): both conditions must hold, and the string argument is
        // ignored on that path.
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{
                48266, 230, 229, 237, 227, 228
        })) && YDSDK.getInstance().isIsTest()) {
            doTestLogin(false);
        } else {
            if (userPlugin == null) {
                return;
            }
            // Shares the UConfigs.loginErrorNum threshold with login(): a count up to 3 proceeds,
            // and above 3 only the warning dialogs appear.
            if (UConfigs.loginErrorNum <= 3) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                        46813, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240,
                        132, 153, 136, 174, 184, 175,
                        253,
                        177, 178, 186, 180, 179,
                        245,
                        142, 169, 175, 180, 179, 186,
                        253,
                        190, 168, 174, 169, 178, 176,
                        153, 188, 169, 188,
                        244, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240, 240,
                }));
                // The argument is passed through unchanged; this class does not read or check it.
                userPlugin.loginCustom(extras_for_mumu12);
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{
                        43166, 128935, 129380, 122597, 128971, 128924, 128678, 117582,
                        119204, 114904
                }));
                // Picks overseas or domestic text the same way login() does; in both cases the
                // dialog is shown with no listener.
                if (YDUtils.isOverseas()) {
                    //海外提示
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{
                                    37238, 51, 4, 4, 25, 4
                            }),
                            decrypt_string.decrypt(new int[]{
                                    15553, 152, 174, 180, 225, 169, 160, 183,
                                    164, 225, 167, 160, 168, 173, 164, 165,
                                    225, 181, 174, 225, 173, 174, 166, 225,
                                    168, 175, 225, 172, 180, 173, 181, 168,
                                    177, 173, 164, 225, 181, 168, 172, 164,
                                    178, 237, 225, 177, 173, 164, 160, 178,
                                    164, 225, 162, 169, 164, 162, 170, 225,
                                    181, 169, 164, 225, 175, 164, 181, 182,
                                    174, 179, 170, 225, 164, 175, 183, 168,
                                    179, 174, 175, 172, 164, 175, 181, 225,
                                    160, 175, 165, 225, 164, 185, 168, 181,
                                    225, 181, 169, 164, 225, 166, 160, 172,
                                    164, 225, 160, 175, 165, 225, 181, 179,
                                    184, 225, 160, 166, 160, 168, 175, 239
                            }),
                            decrypt_string.decrypt(new int[]{
                                    20987, 190, 163, 178, 175
                            }), true);
                } else {
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{
                                    27393, 73082, 78932, 78851, 79161
                            }),
                            decrypt_string.decrypt(new int[]{
                                    8277, 82173, 98054, 94744, 96591,
                                    84852, 87598, 98048, 96612,
                                    109936, 122713, 109474, 84117,
                                    83888, 89860, 89737, 87034, 96470, 97827,
                                    110677, 94639, 85613,
                                    82522, 95323, 111000, 109440, 69719
                            }),
                            decrypt_string.decrypt(new int[]{
                                    16278, 110486, 93804, 86446, 89497
                            }), true);
                }
            }
        }
    }


    /**
     * Shows a dialog where a tester types a token, then reports it to YDSDK as a login result
     * without any plugin. Both callers in this class pass false, so from here only the
     * single-argument onLoginResult branch is reached.
     */
    private void doTestLogin(final boolean isOutLandTourists) {
        // A dialog needs a context. Without one the method returns, and no login or cancel result
        // is reported at all.
        if (YDSDK.getInstance().getContext() == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                39059, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190,
                127666, 129612,
                230, 224, 246, 225,
                179,
                255, 252, 244, 250, 253,
                187,
                192, 231, 225, 250, 253, 244,
                179,
                240, 230, 224, 231, 252, 254,
                215, 242, 231, 242,
                186, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190, 190
        }));
        // The field is filled in beforehand from a decoded default, so a tester can confirm
        // without typing.
        final EditText mEditText = new EditText(YDSDK.getInstance().getContext());
        mEditText.setText(decrypt_string.decrypt(new int[]{
                26112, 116, 101, 115, 116, 84, 111, 107, 101, 110, 53, 52
        }));
        AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
        builder.setTitle(decrypt_string.decrypt(new int[]{
                4087, 96652, 86178
        }));
        builder.setMessage(decrypt_string.decrypt(new int[]{
                28770, 129941, 131057,
                73991, 130372, 74645
        }));
        builder.setView(mEditText);
        // Because the dialog is cancelable, the back key closes it without running either button
        // listener, and then neither a login result nor a cancel result is sent.
        builder.setCancelable(true);
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{
                45914, 117556, 125120
        }), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // With false, the trimmed field text becomes the login argument: leading and
                // trailing spaces are dropped, and an empty field gives an empty string. With
                // true, two fixed decoded strings are reported and the typed text is ignored.
                if (!isOutLandTourists) {
                    YDSDK.getInstance().onLoginResult(mEditText.getText().toString().trim());
                } else {
                    YDSDK.getInstance().onLoginResult(
                            decrypt_string.decrypt(new int[]{
                                    26214
                            }),
                            decrypt_string.decrypt(new int[]{
                                    13039, 160, 185, 170, 189, 188, 170, 174, 188, 176, 187,
                                    160,
                                    186, 189, 166, 188, 187, 188
                            })
                    );
                }
                // The static login flag is set after either branch, and only on confirm, never on
                // cancel.
                YDSDK.isLogin = true;
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{
                58933, 112099, 101309
        }), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String cancelMessage = decrypt_string.decrypt(new int[]{
                        60225, 98656, 100766, 105786, 111636, 111216, 91748
                });
                YDLogger.getInstance().t(cancelMessage);
                // Cancel reports through onResult with the same code 5 that login() uses when
                // there is no plugin, so callers see one code for both cases.
                YDSDK.getInstance().onResult(5, cancelMessage);
                dialog.dismiss();
            }
        });
        // show() returns at once; the result comes later from the button listeners on the dialog.
        builder.show();
    }

    //账号切换
    public void switchLogin() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                26646, 101, 97, 127, 98, 117, 126, 90, 121, 113, 127, 120,
                69039, 66755,
                123069, 85, 70,
                123925, 73022
        }));
        // When the SDK does not list switching as supported, this class handles it itself. State
        // goes to 4, YDSDK is told about the switch, and then onResult is sent with code 8, in
        // that order.
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{
                31421, 206, 202, 212, 201, 222, 213, 241, 210, 218, 212, 211
        }))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onSwitchAccount();
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{
                    20240, 72983, 76914, 115254, 72935, 77056, 73103
            }));
        } else {
            // Supported but no plugin: the method returns without any callback, unlike the
            // unsupported branch above.
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                    40652, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225,
                    149, 136, 153,
                    191, 169, 190,
                    236,
                    191, 187, 165, 184, 175,
                    164, 128, 163, 171, 165, 162,
                    228, 229,
                    225, 225, 225, 225, 225, 225, 225, 225, 225, 225, 225,
            }));
            userPlugin.switchLogin();
        }
    }

    //显示用户中心（浮标）
    public void showAccountCenter() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                52684, 191, 164, 163, 187, 141, 175, 175, 163, 185, 162, 184,
                143, 169, 162, 184, 169, 190,
                108661, 106777,
                83303, 143, 156,
                82383, 112868
        }));
        // Acts only when the SDK lists the method as supported and the plugin exists. Otherwise
        // nothing happens and nothing is reported; unlike switchLogin() and logout(), there is no
        // local fallback.
        if (YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{
                4052, 167, 188, 187, 163, 149, 183, 183, 187, 161, 186, 160,
                151, 177, 186, 160, 177, 166
        }))) {
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                    58970, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119,
                    3, 30, 15,
                    41, 63, 40,
                    122,
                    41, 50, 53, 45, 27,
                    57, 57, 53, 47, 52, 46,
                    25, 63, 52, 46,
                    63, 40,
                    114, 115,
                    119, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119,
            }));
            userPlugin.showAccountCenter();
        }
    }
    //退出用户
    public void logout() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                7583, 243, 240, 248, 240, 234, 235,
                96294, 94538,
                103732,
                220, 207,
                102812, 92343
        }));
        // This local fallback mirrors switchLogin(): state 4 is set first and onResult with code 8
        // is sent. Here, though, onLogout is called after the result, whereas switchLogin() calls
        // onSwitchAccount before it.
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{
                23843, 79, 76, 68, 76, 86, 87
        }))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{
                    8128, 92603, 85562, 97744, 85343,
            }));
            YDSDK.getInstance().onLogout();
        } else {
            // Supported but no plugin: returns with no callback and leaves UConfigs.state as it
            // was.
            if (userPlugin == null) {
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                    23616, 109, 109, 109, 109, 109, 109, 109, 109, 109, 109, 109,
                    25, 4, 21,
                    51, 37, 50,
                    96,
                    44, 47, 39,
                    47, 53, 52,
                    104, 105,
                    109, 109, 109, 109, 109, 109, 109, 109, 109, 109, 109,
            }));
            userPlugin.logout();
        }
    }

    /**
     * 退出游戏
     */
    public void exitGameOnExits() {
        // Decoded once and used for two different checks: the SDK-level support list, and the
        // plugin's own support through this class.
        String funName = decrypt_string.decrypt(new int[]{
                55384, 61, 32, 49, 44, 31, 57, 53, 61, 23, 54, 29, 32, 49, 44
        });
        // If the SDK does not list the method, the whole method does nothing, and neither the
        // plugin nor the local exit path runs.
        if (YDSDK.getInstance().isUserSupport(funName)) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                    41820, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113,
                    5, 24, 9, 47, 57, 46, 124,
                    57, 36, 53, 40,
                    27, 61, 49, 57, 19, 50, 25, 36, 53, 40,
                    47, 116, 117,
                    113, 113, 113, 113, 113, 113, 113, 113, 113, 113, 113,
            }));
            try {
                // The second check asks the plugin itself. Because isSupport() returns false for a
                // null plugin, a missing plugin leads to the local exit path rather than a null
                // dereference.
                if (this.isUserSupport(funName)) {
                    userPlugin.exitGameOnExit();
                } else {
                    // Local path: onSureQuitResult is called before exitGameProcess, with the same
                    // context the SDK provides elsewhere.
                    YDSDK.getInstance().onSureQuitResult();
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            } catch (Exception e) {
                // The error is printed and also logged with its message; the exit is not tried
                // again.
                e.printStackTrace();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{
                        39745, 108, 108,
                        120139,
                        129508, 130609, 129071,
                        69208, 69806,
                        123, 108, 108, 75
                }) + e.getMessage());
            }
        }

    }
    /**
     * Passes role and server data to the plugin. Without a plugin, the data goes to the log and a
     * toast instead. extraData must not be null, because getDataType() is first called in the log
     * line outside the try block.
     */
    public void submitExtraData(final UserExtraData extraData) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                35335, 116, 114, 101, 106, 110, 115, 66,
                127, 115, 117, 102,
                67, 102, 115, 102,
                126910, 124626,
                66220, 68, 87, 67076,
                130863, 43, 67076,
                130863,
                126961, 126269,
                99, 102, 115, 102, 83,
                126,
                119, 98, 61
        }) + extraData.getDataType());
        try {
            // Type 4 only gets an extra log line; afterwards it is forwarded or printed like every
            // other type.
            final int TYPE_EXIT = 4;
            if (extraData.getDataType() == TYPE_EXIT) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                        13119, 106, 111, 123, 126, 107, 122,
                        31,
                        108, 106, 124,
                        31,
                        17, 107, 102, 111, 122, 96, 115, 122, 105,
                        122, 115,
                        96, 106, 111, 17
                }));
            }
            if (userPlugin != null) {
                userPlugin.submitExtraData(extraData);
            } else {
                // Without a plugin the data is printed locally by printLog instead of being
                // dropped.
                YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{
                        42956, 117761, 128201,
                        76751, 119524, 115388, 115874,
                        125382, 125164, 115817, 128047
                }));
                printLog(extraData);
            }
        } catch (Exception e) {
            // Any exception from the plugin or from printLog is logged with its message and not
            // rethrown, so callers cannot tell that the submission failed.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{
                    65107, 126, 126,
                    110681,
                    105718, 105251, 105789,
                    93002, 95676,
                    105, 126, 126, 89
            }) + e.getMessage());
        }
    }

    /**
     * Local output of submitted data: a toast picked by data type for types 1 to 5, then one log
     * line per field for every type.
     */
    private void printLog(final UserExtraData extraData) {
        // Types 1 through 5 each log a label and post a toast. Any other value, for example 0 or
        // 6, only logs a label, and the field dump below runs in all cases.
        switch (extraData.getDataType()) {
            case 1:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        48946, 77627, 122331, 120895, 126355, 125274, 121540, 127288, 126994, 121410, 121948
                }));
                // The toast is posted through runOnMainThread because it is UI work.
                // extraData.toString() is evaluated when the Runnable runs, not when it is posted,
                // so the text reflects the object at that later moment.
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{
                                37381, 66060, 127212, 128264, 114852, 115821, 129011, 127445, 122017, 124717, 127026, 122340, 127594, 63, 15
                        }) + extraData.toString());
                    }
                });
                break;
            case 2:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        45656, 122947, 126114, 80778, 77866, 120750, 130130, 130424, 120616, 119094
                }));
                // Same pattern as case 1 with its own decoded label and prefix; only the text
                // differs.
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{
                                54499, 100088, 100889, 89393, 87697, 110869, 112435, 105031, 106955, 112340, 105218, 111756, 217, 233
                        }) + extraData.toString());
                    }
                });
                break;
            case 3:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        24918, 126605, 77875, 69486, 66393, 66720, 77660, 77430, 66598, 66104
                }));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{
                                9540, 109215, 95265, 84860, 83787, 82098, 83604, 93152, 86124, 83827, 92837, 83243, 126, 78
                        }) + extraData.toString());
                    }
                });
                break;
            case 4:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        26234, 126888, 123912, 79165, 71901, 66444, 75888, 76122, 66314, 66836
                }));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{
                                42166, 77156, 75460, 129009, 121361, 115008, 116582, 125458, 119198, 116353, 125783, 115929, 140, 188
                        }) + extraData.toString());
                    }
                });
                break;
            case 5:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        19762, 122162, 72904, 74506, 77629, 75972, 66360, 66066, 75842, 77404
                }));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{
                                40221, 68893, 117991, 127781, 130834, 129259, 130765, 119737, 124981, 130858, 119548, 130418, 39, 23
                        }) + extraData.toString());
                    }
                });
                break;
            // Unknown types get a label in the log but no toast.
            default:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                        12515, 90517, 93024, 86054, 90454, 87317, 98025, 98243, 87443, 86925
                }));
                break;
        }

        // The field dump starts after the switch, so it runs for every data type. Each line joins
        // a decoded label and the getter's value by string concatenation, so a null reference
        // field prints as the text null.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                40022, 124, 124, 124, 124, 3,
                37, 51, 36, 19, 46, 34, 36, 55,
                18,
                55, 34, 55,
                118, 6,
                36, 63, 56, 34, 118,
                20, 51, 49, 63, 56,
                124, 124, 124, 124
        }));
        // The type is logged again here even though the switch above already branched on it, so
        // the dump stands on its own in the log.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                45660, 24, 61, 40, 61, 8, 37, 44, 57, 97
        }) + extraData.getDataType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                21379, 208, 230, 241, 245, 230, 241, 202, 199, 190
        }) + extraData.getServerID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                3520, 147, 165, 178, 182, 165, 178, 142, 161, 173, 165, 253
        }) + extraData.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                59143, 85, 104, 107, 98, 78, 67, 58
        }) + extraData.getRoleID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                52203, 185, 132, 135, 142, 165, 138, 134, 142, 214
        }) + extraData.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                19388, 238, 211, 208, 217, 240, 217, 202, 217, 208, 129
        }) + extraData.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                40264, 5, 39, 38, 45, 49, 6, 61, 37, 117
        }) + extraData.getMoneyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                7540, 38, 27, 24, 17, 51, 21, 25, 17, 58, 21, 25, 17, 73
        }) + extraData.getRoleGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                24242, 215, 202, 198, 192, 211, 246, 211, 198, 215, 143
        }) + extraData.getExtraDate());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                17665, 78, 117, 105, 100, 115, 114, 60
        }) + extraData.getOthers());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                60717, 106, 76, 64, 72, 99, 76, 64, 72, 16
        }) + extraData.getGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                2103, 69, 88, 91, 82, 116, 69, 82, 86, 67, 82, 99, 94, 90, 82, 10
        }) + extraData.getRoleCreateTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                61720, 106, 119, 116, 125, 84, 125, 110, 125, 116, 77, 104, 76, 113, 117, 125, 37
        }) + extraData.getRoleLevelUpTime());
        // Closing marker line, so each dump is bracketed in the log between two decoded markers.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                8663, 253, 253, 253, 253,
                130, 164, 178, 165, 146, 175, 163, 165, 182, 147, 182, 163, 182,
                247, 135,
                165, 190, 185, 163,
                247, 146, 185, 179,
                253, 253, 253, 253
        }));
    }

    /**
     * Forwards an exit request to the plugin. With no plugin, only a debug line is logged and no
     * callback is made.
     */
    public void exit() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                47452, 57, 36, 53, 40, 122085, 120201, 78327, 31, 12, 79199, 117876
        }));
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{
                    26689, 52, 50, 36, 51, 17, 45, 52, 38, 40, 47, 75387, 70203
            }));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                14215, 170, 170, 170, 170, 170, 170, 170, 170, 170, 170, 170,
                222, 195, 210,
                244, 226, 245,
                167,
                226, 255, 238, 243, 175,
                174, 170, 170, 170, 170, 170, 170, 170, 170, 170, 170, 170
        }));
        // Unlike exitGameOnExits(), no SDK or plugin support check is made before this call.
        userPlugin.exit();
    }

    /**
     * Generic pass-through by function name. With no plugin, the listener is never invoked, so a
     * caller waiting on it gets no answer.
     */
    public void customInterface(String funName, String extras, CustomListener listener) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                51132, 223, 201, 207, 200, 211, 209,
                245,
                210, 200, 217, 206, 218, 221,
                223, 217, 107013, 109417, 85783,
                255,
                236, 84927, 111252, 144, 209, 217, 200, 212, 211, 216,
                242,
                221, 209, 217,
                134
        }) + funName);
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{
                    4949, 32, 38, 48, 39, 5, 57, 32, 50, 60, 59, 89455, 92463
            }));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{
                14373, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8,
                124, 97, 112, 86, 64, 87, 5,
                70, 80, 86, 81, 74, 72, 108, 75, 81, 64, 87,
                67, 68, 70, 64,
                13,
                12, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8
        }));
        // All three arguments go to the plugin unchanged; this class does not read funName except
        // to log it.
        userPlugin.customInterface(funName, extras, listener);
    }

    /**
     * Forwards to the plugin if one is present; otherwise it returns after logging, with no
     * callback and no support check.
     */
    public void realNameRegister() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                19497, 91, 76, 72, 69, 103, 72, 68, 76, 123, 76, 78, 64, 90, 93, 76, 91,
                76176, 73980,
                115842, 106,
                121, 114730, 80129
        }));
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     * Same shape as realNameRegister(): it logs, returns silently without a plugin, and does no
     * support check.
     */
    public void queryAntiAddiction() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                38289, 224, 228, 244, 227, 232, 208,
                255,
                229, 248, 208, 245, 245, 248, 242, 229, 248, 254,
                255,
                127016, 129348,
                73018, 210, 193,
                72082, 123065
        }));
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    //第三方绑定账号
    public void thirdAccountBind(String bindTyp,String sessionId) {
        // Both arguments go to the plugin unchanged; nothing here checks them for null or empty
        // values.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{
                8955, 143, 147, 146, 137, 159, 186, 152, 152, 148, 142, 149, 143,
                185, 146, 149, 159,
                83778, 85550,
                109136, 184,
                171, 110328, 88019
        }));
        if (userPlugin == null) {
            return;
        }
        userPlugin.thirdAccountBind(bindTyp,sessionId);
    }



    /**
     * 判断用户某方法是否被实现
     */
    public boolean isUserSupport(String name) {
        // Goes through getInstance() instead of this. That is the same object, since instances
        // exist only through getInstance(). The answer depends only on the plugin, not on the
        // YDSDK.isUserSupport list that the other methods consult.
        return getInstance().isSupport(name);
    }

}
