/*
 * A view that extends AccountStore and implements S1View. It adds three string fields, each set by
 * a decrypt_string.decrypt call at construction, and a constructor that only passes the context
 * up.
 */
package com.vivo.mobilead.unified.base.click;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.mobilead.constants.AccountStore;
import com.vivo.mobilead.nnative.viewcallback.S1View;

public class ContainerAdView2 extends AccountStore implements S1View {

    private String labelA = decrypt_string.decrypt(
new int[]{37841,224}            );
    private String labelB = decrypt_string.decrypt(
new int[]{52209,195}            );
    private String labelD = decrypt_string.decrypt(
new int[]{25231,187}            );

    public ContainerAdView2(Context context) {
        super(context);
    }
}
