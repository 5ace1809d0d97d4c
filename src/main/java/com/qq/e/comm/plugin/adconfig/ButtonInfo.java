/*
 * Holds a button's title, icon, description, button text and link. The no-argument constructor
 * sets all five from fixed strings. The JSON constructor lets ConfigParser fill the icon,
 * description, button text and link. It then always sets the title to a fixed string and puts a
 * fixed default into any of the other four that came out empty.
 */
package com.qq.e.comm.plugin.adconfig;

import android.text.TextUtils;

import com.common.decrypt_string;

import org.json.JSONObject;

public class ButtonInfo {
    String title;
    String icon;
    String desc;
    String buttonText;
    String link;

    ButtonInfo() {
        this.title = decrypt_string.decrypt(new int[]{58433, 106122, 112434, 109130, 92988});
        this.icon = decrypt_string.decrypt(new int[]{63588, 112239, 96025, 112201});
        this.desc = decrypt_string.decrypt(new int[]{62078, 101529, 101523, 113781, 97539});
        this.buttonText = decrypt_string.decrypt(new int[]{60756, 104351, 114215, 112349, 91537});
        this.link = decrypt_string.decrypt(new int[]{24512, 75019, 68787, 81299, 65728});
    }

    ButtonInfo(JSONObject json) {
        ConfigParser.fillConfig(this, json);
        // The title is set here no matter what the JSON holds; only setTitle can change it later.
        this.title = decrypt_string.decrypt(new int[]{30316, 68775, 75039, 79975, 129297});
        // ConfigParser uses optString, which gives "" for absent keys, so these checks catch
        // missing entries.
        if (TextUtils.isEmpty(this.icon)) {
            this.icon = decrypt_string.decrypt(new int[]{24075, 69632, 119158, 69670});
        }
        if (TextUtils.isEmpty(this.desc)) {
            this.desc = decrypt_string.decrypt(new int[]{12511, 85560, 85554, 98004, 114594});
        }
        if (TextUtils.isEmpty(this.buttonText)) {
            this.buttonText = decrypt_string.decrypt(new int[]{36660, 128511, 121927, 119997, 67569});
        }
        if (TextUtils.isEmpty(this.link)) {
            this.link = decrypt_string.decrypt(new int[]{57667, 105352, 111152, 99088, 114243});
        }
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return this.desc;
    }

    public String getDesc() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }
}
