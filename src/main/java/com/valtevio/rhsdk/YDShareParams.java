package com.valtevio.rhsdk;

/**
 * What the game asks a share plugin to share; the plugin defines its content.
 */
public class YDShareParams {
}
