/*
 * Converts AdInfo records to and from JSON text, and combines two records into one, working field
 * by field on string values. merge lays a second record over the first in place: a non-empty value
 * from the second record wins, the first record's value is kept otherwise, and whatever is still
 * empty is filled with the given viewId. toJson picks groups of fields by bit tests on keyType and
 * writes each one under a key text returned at run time by decrypt_string.decrypt. fromJson parses
 * such text into an existing record, copying only non-empty values whose keys are not listed in
 * mayChangeKeys, so one record can be filled by several calls in turn. The class keeps no state
 * between calls, and each method works only on its arguments.
 */
package com.qq.e.comm.plugin.codec;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.e.provider.Converter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so the result of each call depends only on its arguments and on what
 * decrypt_string.decrypt returns. merge, toJson and fromJson do not call one another. A caller
 * that wants a combined record written out, or read back, must chain the calls itself, for example
 * merge first and then toJson on the returned record.
 */
public final class AdInfoCodec implements Converter {
   // Non-empty values of highLevelObj win; fields that stay empty fall back to viewId.
   @Override
   public AdInfo merge(AdInfo lowLevelObj, AdInfo highLevelObj, String viewId) {
      // The test uses ||, so a null on either side returns null and writes nothing to the other
      // record, and callers must check the result before using it. viewId has no such check: it
      // may be null and is then stored as null. In every other case the value returned is
      // lowLevelObj itself, changed in place rather than copied, so any other code holding that
      // reference sees the merged values at once.
      if(lowLevelObj == null || highLevelObj == null) {
         return null;
      } else {
         // Each field is settled in two steps. First, the high record's value is taken when
         // TextUtils.isEmpty reports it is neither null nor "". Second, if the low record's value
         // is still null or "", viewId is used. Worked cases: low "L" and high "H" give "H"; low
         // "L" and high "" give "L"; low null, high null and viewId "v" give "v". So the high
         // record has priority even when the low record already holds a value.
         String aid = highLevelObj.aid;
         if(!TextUtils.isEmpty(aid)) {
            lowLevelObj.aid = aid;
         }

         // This fallback runs after the overlay, but swapping the two steps would give the same
         // value. A non-empty high value overwrites the field in either order, and viewId lands
         // only where both records are empty.
         if(TextUtils.isEmpty(lowLevelObj.aid)) {
            // viewId is stored exactly as passed. When viewId is itself null or "", the field
            // stays empty, so a later merge with a non-empty viewId can still fill it.
            lowLevelObj.aid = viewId;
         }

         String pos_id = highLevelObj.posId;
         if(!TextUtils.isEmpty(pos_id)) {
            lowLevelObj.posId = pos_id;
         }

         if(TextUtils.isEmpty(lowLevelObj.posId)) {
            lowLevelObj.posId = viewId;
         }

         // No block reads any field other than its own, so the order of the blocks does not affect
         // the result. Covering one more field takes the same two-step pattern: copy the high
         // value if it is non-empty, then fall back to viewId.
         String aPackage = highLevelObj.packageName;
         if(!TextUtils.isEmpty(aPackage)) {
            lowLevelObj.packageName = aPackage;
         }

         if(TextUtils.isEmpty(lowLevelObj.packageName)) {
            lowLevelObj.packageName = viewId;
         }

         String name = highLevelObj.name;
         if(!TextUtils.isEmpty(name)) {
            lowLevelObj.name = name;
         }

         if(TextUtils.isEmpty(lowLevelObj.name)) {
            lowLevelObj.name = viewId;
         }

         // The fallback does not look at what a field is meant to hold. A field whose name
         // suggests a URL gets the same viewId text as every other empty field, so after merge a
         // non-empty value here is not necessarily a URL.
         String dld_url = highLevelObj.dldUrl;
         if(!TextUtils.isEmpty(dld_url)) {
            lowLevelObj.dldUrl = dld_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.dldUrl)) {
            lowLevelObj.dldUrl = viewId;
         }

         // Whitespace does not count as empty. A high ser of " " has length 1, passes
         // !TextUtils.isEmpty and replaces a low ser of "abc"; only null and "" are skipped.
         String ser = highLevelObj.ser;
         if(!TextUtils.isEmpty(ser)) {
            lowLevelObj.ser = ser;
         }

         if(TextUtils.isEmpty(lowLevelObj.ser)) {
            lowLevelObj.ser = viewId;
         }

         String sign = highLevelObj.sign;
         if(!TextUtils.isEmpty(sign)) {
            lowLevelObj.sign = sign;
         }

         if(TextUtils.isEmpty(lowLevelObj.sign)) {
            lowLevelObj.sign = viewId;
         }

         // Values are replaced whole and never combined. A high desc of "b" over a low desc of "a"
         // gives "b", not "ab" or a list of both.
         String desc = highLevelObj.desc;
         if(!TextUtils.isEmpty(desc)) {
            lowLevelObj.desc = desc;
         }

         if(TextUtils.isEmpty(lowLevelObj.desc)) {
            lowLevelObj.desc = viewId;
         }

         String ext = highLevelObj.ext;
         if(!TextUtils.isEmpty(ext)) {
            lowLevelObj.ext = ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.ext)) {
            lowLevelObj.ext = viewId;
         }

         String pic = highLevelObj.pic;
         if(!TextUtils.isEmpty(pic)) {
            lowLevelObj.pic = pic;
         }

         if(TextUtils.isEmpty(lowLevelObj.pic)) {
            lowLevelObj.pic = viewId;
         }

         // Nothing is trimmed, parsed or range-checked. Strings move across unchanged, so text
         // that holds numbers, flags or timestamps is merged by emptiness alone, never by
         // comparing the values it holds.
         String st = highLevelObj.st;
         if(!TextUtils.isEmpty(st)) {
            lowLevelObj.st = st;
         }

         if(TextUtils.isEmpty(lowLevelObj.st)) {
            lowLevelObj.st = viewId;
         }

         String pt = highLevelObj.pt;
         if(!TextUtils.isEmpty(pt)) {
            lowLevelObj.pt = pt;
         }

         if(TextUtils.isEmpty(lowLevelObj.pt)) {
            lowLevelObj.pt = viewId;
         }

         String iconUrlv = highLevelObj.iconUrlv;
         if(!TextUtils.isEmpty(iconUrlv)) {
            lowLevelObj.iconUrlv = iconUrlv;
         }

         if(TextUtils.isEmpty(lowLevelObj.iconUrlv)) {
            lowLevelObj.iconUrlv = viewId;
         }

         // Worked case with viewId "x": the low record has only secInfo set, to "s", and the high
         // record is all empty. After merge, secInfo reads "s" and every other field this method
         // handles reads "x".
         String sec_info = highLevelObj.secInfo;
         if(!TextUtils.isEmpty(sec_info)) {
            lowLevelObj.secInfo = sec_info;
         }

         if(TextUtils.isEmpty(lowLevelObj.secInfo)) {
            lowLevelObj.secInfo = viewId;
         }

         String ap = highLevelObj.ap;
         if(!TextUtils.isEmpty(ap)) {
            lowLevelObj.ap = ap;
         }

         if(TextUtils.isEmpty(lowLevelObj.ap)) {
            lowLevelObj.ap = viewId;
         }

         String path = highLevelObj.path;
         if(!TextUtils.isEmpty(path)) {
            lowLevelObj.path = path;
         }

         if(TextUtils.isEmpty(lowLevelObj.path)) {
            lowLevelObj.path = viewId;
         }

         String apk_hash = highLevelObj.apkHash;
         if(!TextUtils.isEmpty(apk_hash)) {
            lowLevelObj.apkHash = apk_hash;
         }

         if(TextUtils.isEmpty(lowLevelObj.apkHash)) {
            lowLevelObj.apkHash = viewId;
         }

         String dl = highLevelObj.dl;
         if(!TextUtils.isEmpty(dl)) {
            lowLevelObj.dl = dl;
         }

         if(TextUtils.isEmpty(lowLevelObj.dl)) {
            lowLevelObj.dl = viewId;
         }

         String ext_info = highLevelObj.extInfo;
         if(!TextUtils.isEmpty(ext_info)) {
            lowLevelObj.extInfo = ext_info;
         }

         if(TextUtils.isEmpty(lowLevelObj.extInfo)) {
            lowLevelObj.extInfo = viewId;
         }

         // A field filled with viewId here is non-empty from then on. toJson writes it like any
         // real value when its group is selected, and fromJson copies it back when it reads that
         // key, so the substitution survives a round trip through JSON.
         String cl_report_url = highLevelObj.clReportUrl;
         if(!TextUtils.isEmpty(cl_report_url)) {
            lowLevelObj.clReportUrl = cl_report_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.clReportUrl)) {
            lowLevelObj.clReportUrl = viewId;
         }

         String imp_report_url = highLevelObj.impReportUrl;
         if(!TextUtils.isEmpty(imp_report_url)) {
            lowLevelObj.impReportUrl = imp_report_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.impReportUrl)) {
            lowLevelObj.impReportUrl = viewId;
         }

         String imp_other_report_urlv = highLevelObj.impOtherReportUrlv;
         if(!TextUtils.isEmpty(imp_other_report_urlv)) {
            lowLevelObj.impOtherReportUrlv = imp_other_report_urlv;
         }

         if(TextUtils.isEmpty(lowLevelObj.impOtherReportUrlv)) {
            lowLevelObj.impOtherReportUrlv = viewId;
         }

         String video_landing_url = highLevelObj.videoLandingUrl;
         if(!TextUtils.isEmpty(video_landing_url)) {
            lowLevelObj.videoLandingUrl = video_landing_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.videoLandingUrl)) {
            lowLevelObj.videoLandingUrl = viewId;
         }

         // Both arguments may be the same object. Then the first step copies each field onto
         // itself, and only the viewId fallback has any effect.
         String uin = highLevelObj.uin;
         if(!TextUtils.isEmpty(uin)) {
            lowLevelObj.uin = uin;
         }

         if(TextUtils.isEmpty(lowLevelObj.uin)) {
            lowLevelObj.uin = viewId;
         }

         String gdt_click_id = highLevelObj.gdtClickId;
         if(!TextUtils.isEmpty(gdt_click_id)) {
            lowLevelObj.gdtClickId = gdt_click_id;
         }

         if(TextUtils.isEmpty(lowLevelObj.gdtClickId)) {
            lowLevelObj.gdtClickId = viewId;
         }

         String gdt_lib_sdk_version = highLevelObj.gdtLibSdkVersion;
         if(!TextUtils.isEmpty(gdt_lib_sdk_version)) {
            lowLevelObj.gdtLibSdkVersion = gdt_lib_sdk_version;
         }

         if(TextUtils.isEmpty(lowLevelObj.gdtLibSdkVersion)) {
            lowLevelObj.gdtLibSdkVersion = viewId;
         }

         String android_app_scheme = highLevelObj.androidAppScheme;
         if(!TextUtils.isEmpty(android_app_scheme)) {
            lowLevelObj.androidAppScheme = android_app_scheme;
         }

         if(TextUtils.isEmpty(lowLevelObj.androidAppScheme)) {
            lowLevelObj.androidAppScheme = viewId;
         }

         String media360 = highLevelObj.media360;
         if(!TextUtils.isEmpty(media360)) {
            lowLevelObj.media360 = media360;
         }

         if(TextUtils.isEmpty(lowLevelObj.media360)) {
            lowLevelObj.media360 = viewId;
         }

         String media_ext = highLevelObj.mediaExt;
         if(!TextUtils.isEmpty(media_ext)) {
            lowLevelObj.mediaExt = media_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.mediaExt)) {
            lowLevelObj.mediaExt = viewId;
         }

         String action_type = highLevelObj.actionType;
         if(!TextUtils.isEmpty(action_type)) {
            lowLevelObj.actionType = action_type;
         }

         if(TextUtils.isEmpty(lowLevelObj.actionType)) {
            lowLevelObj.actionType = viewId;
         }

         String video_ext = highLevelObj.videoExt;
         if(!TextUtils.isEmpty(video_ext)) {
            lowLevelObj.videoExt = video_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.videoExt)) {
            lowLevelObj.videoExt = viewId;
         }

         // Merging again is stable. A second call merge(result, high, "w") leaves every field that
         // the first call filled with "v" as "v", because those fields are now non-empty and "w"
         // never applies. Only new non-empty high values change anything.
         String video_ext2 = highLevelObj.videoExt2;
         if(!TextUtils.isEmpty(video_ext2)) {
            lowLevelObj.videoExt2 = video_ext2;
         }

         if(TextUtils.isEmpty(lowLevelObj.videoExt2)) {
            lowLevelObj.videoExt2 = viewId;
         }

         String shake_ext = highLevelObj.shakeExt;
         if(!TextUtils.isEmpty(shake_ext)) {
            lowLevelObj.shakeExt = shake_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.shakeExt)) {
            lowLevelObj.shakeExt = viewId;
         }

         String img_posibilities = highLevelObj.imgPosibilities;
         if(!TextUtils.isEmpty(img_posibilities)) {
            lowLevelObj.imgPosibilities = img_posibilities;
         }

         if(TextUtils.isEmpty(lowLevelObj.imgPosibilities)) {
            lowLevelObj.imgPosibilities = viewId;
         }

         String txt_feed_type = highLevelObj.txtFeedType;
         if(!TextUtils.isEmpty(txt_feed_type)) {
            lowLevelObj.txtFeedType = txt_feed_type;
         }

         if(TextUtils.isEmpty(lowLevelObj.txtFeedType)) {
            lowLevelObj.txtFeedType = viewId;
         }

         String ext_control = highLevelObj.extControl;
         if(!TextUtils.isEmpty(ext_control)) {
            lowLevelObj.extControl = ext_control;
         }

         if(TextUtils.isEmpty(lowLevelObj.extControl)) {
            lowLevelObj.extControl = viewId;
         }

         String union_report_url = highLevelObj.unionReportUrl;
         if(!TextUtils.isEmpty(union_report_url)) {
            lowLevelObj.unionReportUrl = union_report_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.unionReportUrl)) {
            lowLevelObj.unionReportUrl = viewId;
         }

         // Assignment copies only the String reference, and String is immutable. Later reassigning
         // a field on highLevelObj therefore does not change what lowLevelObj holds.
         String micro_bp_url = highLevelObj.microBpUrl;
         if(!TextUtils.isEmpty(micro_bp_url)) {
            lowLevelObj.microBpUrl = micro_bp_url;
         }

         if(TextUtils.isEmpty(lowLevelObj.microBpUrl)) {
            lowLevelObj.microBpUrl = viewId;
         }

         String xuanfu_ext = highLevelObj.xuanfuExt;
         if(!TextUtils.isEmpty(xuanfu_ext)) {
            lowLevelObj.xuanfuExt = xuanfu_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.xuanfuExt)) {
            lowLevelObj.xuanfuExt = viewId;
         }

         String mini_desc = highLevelObj.miniDesc;
         if(!TextUtils.isEmpty(mini_desc)) {
            lowLevelObj.miniDesc = mini_desc;
         }

         if(TextUtils.isEmpty(lowLevelObj.miniDesc)) {
            lowLevelObj.miniDesc = viewId;
         }

         String card_ext = highLevelObj.cardExt;
         if(!TextUtils.isEmpty(card_ext)) {
            lowLevelObj.cardExt = card_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardExt)) {
            lowLevelObj.cardExt = viewId;
         }

         String comm_report_ext = highLevelObj.commReportExt;
         if(!TextUtils.isEmpty(comm_report_ext)) {
            lowLevelObj.commReportExt = comm_report_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.commReportExt)) {
            lowLevelObj.commReportExt = viewId;
         }

         String comm_report_ext2 = highLevelObj.commReportExt2;
         if(!TextUtils.isEmpty(comm_report_ext2)) {
            lowLevelObj.commReportExt2 = comm_report_ext2;
         }

         if(TextUtils.isEmpty(lowLevelObj.commReportExt2)) {
            lowLevelObj.commReportExt2 = viewId;
         }

         String dynamic_ext = highLevelObj.dynamicExt;
         if(!TextUtils.isEmpty(dynamic_ext)) {
            lowLevelObj.dynamicExt = dynamic_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.dynamicExt)) {
            lowLevelObj.dynamicExt = viewId;
         }

         String closable_vast_ext = highLevelObj.closableVastExt;
         if(!TextUtils.isEmpty(closable_vast_ext)) {
            lowLevelObj.closableVastExt = closable_vast_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.closableVastExt)) {
            lowLevelObj.closableVastExt = viewId;
         }

         String safe_mode = highLevelObj.safeMode;
         if(!TextUtils.isEmpty(safe_mode)) {
            lowLevelObj.safeMode = safe_mode;
         }

         if(TextUtils.isEmpty(lowLevelObj.safeMode)) {
            lowLevelObj.safeMode = viewId;
         }

         String report_key = highLevelObj.reportKey;
         if(!TextUtils.isEmpty(report_key)) {
            lowLevelObj.reportKey = report_key;
         }

         if(TextUtils.isEmpty(lowLevelObj.reportKey)) {
            lowLevelObj.reportKey = viewId;
         }

         String i_ext = highLevelObj.iExt;
         if(!TextUtils.isEmpty(i_ext)) {
            lowLevelObj.iExt = i_ext;
         }

         if(TextUtils.isEmpty(lowLevelObj.iExt)) {
            lowLevelObj.iExt = viewId;
         }

         // ecpm here and eCPM further down are two distinct fields, merged independently. Setting
         // one never fills the other; toJson also writes them under different bit tests.
         String ecpm = highLevelObj.ecpm;
         if(!TextUtils.isEmpty(ecpm)) {
            lowLevelObj.ecpm = ecpm;
         }

         if(TextUtils.isEmpty(lowLevelObj.ecpm)) {
            lowLevelObj.ecpm = viewId;
         }

         String video_captrue_switch = highLevelObj.videoCaptureSwitch;
         if(!TextUtils.isEmpty(video_captrue_switch)) {
            lowLevelObj.videoCaptureSwitch = video_captrue_switch;
         }

         if(TextUtils.isEmpty(lowLevelObj.videoCaptureSwitch)) {
            lowLevelObj.videoCaptureSwitch = viewId;
         }

         String exper_bucket = highLevelObj.experBucket;
         if(!TextUtils.isEmpty(exper_bucket)) {
            lowLevelObj.experBucket = exper_bucket;
         }

         if(TextUtils.isEmpty(lowLevelObj.experBucket)) {
            lowLevelObj.experBucket = viewId;
         }

         String reco_source_aid = highLevelObj.recoSourceAid;
         if(!TextUtils.isEmpty(reco_source_aid)) {
            lowLevelObj.recoSourceAid = reco_source_aid;
         }

         if(TextUtils.isEmpty(lowLevelObj.recoSourceAid)) {
            lowLevelObj.recoSourceAid = viewId;
         }

         // highLevelObj is only read. Its empty fields stay empty after the call, and viewId is
         // written only into lowLevelObj.
         String logoUrl = highLevelObj.logoUrl;
         if(!TextUtils.isEmpty(logoUrl)) {
            lowLevelObj.logoUrl = logoUrl;
         }

         if(TextUtils.isEmpty(lowLevelObj.logoUrl)) {
            lowLevelObj.logoUrl = viewId;
         }

         String splashLogoUrl = highLevelObj.splashLogoUrl;
         if(!TextUtils.isEmpty(splashLogoUrl)) {
            lowLevelObj.splashLogoUrl = splashLogoUrl;
         }

         if(TextUtils.isEmpty(lowLevelObj.splashLogoUrl)) {
            lowLevelObj.splashLogoUrl = viewId;
         }

         String adTag = highLevelObj.adTag;
         if(!TextUtils.isEmpty(adTag)) {
            lowLevelObj.adTag = adTag;
         }

         if(TextUtils.isEmpty(lowLevelObj.adTag)) {
            lowLevelObj.adTag = viewId;
         }

         String adStyle = highLevelObj.adStyle;
         if(!TextUtils.isEmpty(adStyle)) {
            lowLevelObj.adStyle = adStyle;
         }

         if(TextUtils.isEmpty(lowLevelObj.adStyle)) {
            lowLevelObj.adStyle = viewId;
         }

         String adDetailInfo = highLevelObj.adDetailInfo;
         if(!TextUtils.isEmpty(adDetailInfo)) {
            lowLevelObj.adDetailInfo = adDetailInfo;
         }

         if(TextUtils.isEmpty(lowLevelObj.adDetailInfo)) {
            lowLevelObj.adDetailInfo = viewId;
         }

         String eCPM = highLevelObj.eCPM;
         if(!TextUtils.isEmpty(eCPM)) {
            lowLevelObj.eCPM = eCPM;
         }

         if(TextUtils.isEmpty(lowLevelObj.eCPM)) {
            lowLevelObj.eCPM = viewId;
         }

         String callToActionColor = highLevelObj.callToActionColor;
         if(!TextUtils.isEmpty(callToActionColor)) {
            lowLevelObj.callToActionColor = callToActionColor;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionColor)) {
            lowLevelObj.callToActionColor = viewId;
         }

         String callToActionBgColor = highLevelObj.callToActionBgColor;
         if(!TextUtils.isEmpty(callToActionBgColor)) {
            lowLevelObj.callToActionBgColor = callToActionBgColor;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionBgColor)) {
            lowLevelObj.callToActionBgColor = viewId;
         }

         String callToActionFontSize = highLevelObj.callToActionFontSize;
         if(!TextUtils.isEmpty(callToActionFontSize)) {
            lowLevelObj.callToActionFontSize = callToActionFontSize;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionFontSize)) {
            lowLevelObj.callToActionFontSize = viewId;
         }

         String callToActionWidth = highLevelObj.callToActionWidth;
         if(!TextUtils.isEmpty(callToActionWidth)) {
            lowLevelObj.callToActionWidth = callToActionWidth;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionWidth)) {
            lowLevelObj.callToActionWidth = viewId;
         }

         String callToActionRadius = highLevelObj.callToActionRadius;
         if(!TextUtils.isEmpty(callToActionRadius)) {
            lowLevelObj.callToActionRadius = callToActionRadius;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionRadius)) {
            lowLevelObj.callToActionRadius = viewId;
         }

         String callToActionInvestHeight = highLevelObj.callToActionInvestHeight;
         if(!TextUtils.isEmpty(callToActionInvestHeight)) {
            lowLevelObj.callToActionInvestHeight = callToActionInvestHeight;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionInvestHeight)) {
            lowLevelObj.callToActionInvestHeight = viewId;
         }

         String callToActionLocationRate = highLevelObj.callToActionLocationRate;
         if(!TextUtils.isEmpty(callToActionLocationRate)) {
            lowLevelObj.callToActionLocationRate = callToActionLocationRate;
         }

         if(TextUtils.isEmpty(lowLevelObj.callToActionLocationRate)) {
            lowLevelObj.callToActionLocationRate = viewId;
         }

         // Emptiness is the only test, so a high closeButtonWidth of "0" is non-empty and replaces
         // a low value of "12". A value that reads as zero or false still counts as present.
         String closeButtonWidth = highLevelObj.closeButtonWidth;
         if(!TextUtils.isEmpty(closeButtonWidth)) {
            lowLevelObj.closeButtonWidth = closeButtonWidth;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonWidth)) {
            lowLevelObj.closeButtonWidth = viewId;
         }

         String closeButtonHeight = highLevelObj.closeButtonHeight;
         if(!TextUtils.isEmpty(closeButtonHeight)) {
            lowLevelObj.closeButtonHeight = closeButtonHeight;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonHeight)) {
            lowLevelObj.closeButtonHeight = viewId;
         }

         String closeButtonLeft = highLevelObj.closeButtonLeft;
         if(!TextUtils.isEmpty(closeButtonLeft)) {
            lowLevelObj.closeButtonLeft = closeButtonLeft;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonLeft)) {
            lowLevelObj.closeButtonLeft = viewId;
         }

         String closeButtonRight = highLevelObj.closeButtonRight;
         if(!TextUtils.isEmpty(closeButtonRight)) {
            lowLevelObj.closeButtonRight = closeButtonRight;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonRight)) {
            lowLevelObj.closeButtonRight = viewId;
         }

         String closeButtonTop = highLevelObj.closeButtonTop;
         if(!TextUtils.isEmpty(closeButtonTop)) {
            lowLevelObj.closeButtonTop = closeButtonTop;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonTop)) {
            lowLevelObj.closeButtonTop = viewId;
         }

         String closeButtonBottom = highLevelObj.closeButtonBottom;
         if(!TextUtils.isEmpty(closeButtonBottom)) {
            lowLevelObj.closeButtonBottom = closeButtonBottom;
         }

         if(TextUtils.isEmpty(lowLevelObj.closeButtonBottom)) {
            lowLevelObj.closeButtonBottom = viewId;
         }

         String creativeUrl = highLevelObj.creativeUrl;
         if(!TextUtils.isEmpty(creativeUrl)) {
            lowLevelObj.creativeUrl = creativeUrl;
         }

         if(TextUtils.isEmpty(lowLevelObj.creativeUrl)) {
            lowLevelObj.creativeUrl = viewId;
         }

         String clPrt = highLevelObj.clPrt;
         if(!TextUtils.isEmpty(clPrt)) {
            lowLevelObj.clPrt = clPrt;
         }

         if(TextUtils.isEmpty(lowLevelObj.clPrt)) {
            lowLevelObj.clPrt = viewId;
         }

         String rit = highLevelObj.rit;
         if(!TextUtils.isEmpty(rit)) {
            lowLevelObj.rit = rit;
         }

         if(TextUtils.isEmpty(lowLevelObj.rit)) {
            lowLevelObj.rit = viewId;
         }

         String reid = highLevelObj.reid;
         if(!TextUtils.isEmpty(reid)) {
            lowLevelObj.reid = reid;
         }

         if(TextUtils.isEmpty(lowLevelObj.reid)) {
            lowLevelObj.reid = viewId;
         }

         String extraAttribute = highLevelObj.extraAttribute;
         if(!TextUtils.isEmpty(extraAttribute)) {
            lowLevelObj.extraAttribute = extraAttribute;
         }

         if(TextUtils.isEmpty(lowLevelObj.extraAttribute)) {
            lowLevelObj.extraAttribute = viewId;
         }

         String advertiser = highLevelObj.advertiser;
         if(!TextUtils.isEmpty(advertiser)) {
            lowLevelObj.advertiser = advertiser;
         }

         if(TextUtils.isEmpty(lowLevelObj.advertiser)) {
            lowLevelObj.advertiser = viewId;
         }

         String activtypeWord = highLevelObj.activtypeWord;
         if(!TextUtils.isEmpty(activtypeWord)) {
            lowLevelObj.activtypeWord = activtypeWord;
         }

         if(TextUtils.isEmpty(lowLevelObj.activtypeWord)) {
            lowLevelObj.activtypeWord = viewId;
         }

         String cardAdType = highLevelObj.cardAdType;
         if(!TextUtils.isEmpty(cardAdType)) {
            lowLevelObj.cardAdType = cardAdType;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardAdType)) {
            lowLevelObj.cardAdType = viewId;
         }

         // merge cannot erase a value. A high cardPrice of "" or null leaves the low price in
         // place, so clearing a field requires setting it directly on the record rather than going
         // through this method.
         String cardPrice = highLevelObj.cardPrice;
         if(!TextUtils.isEmpty(cardPrice)) {
            lowLevelObj.cardPrice = cardPrice;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardPrice)) {
            lowLevelObj.cardPrice = viewId;
         }

         String cardCpsPrice = highLevelObj.cardCpsPrice;
         if(!TextUtils.isEmpty(cardCpsPrice)) {
            lowLevelObj.cardCpsPrice = cardCpsPrice;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardCpsPrice)) {
            lowLevelObj.cardCpsPrice = viewId;
         }

         String cardCpsRate = highLevelObj.cardCpsRate;
         if(!TextUtils.isEmpty(cardCpsRate)) {
            lowLevelObj.cardCpsRate = cardCpsRate;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardCpsRate)) {
            lowLevelObj.cardCpsRate = viewId;
         }

         String cardName = highLevelObj.cardName;
         if(!TextUtils.isEmpty(cardName)) {
            lowLevelObj.cardName = cardName;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardName)) {
            lowLevelObj.cardName = viewId;
         }

         String cardEwuPost = highLevelObj.cardEwuPost;
         if(!TextUtils.isEmpty(cardEwuPost)) {
            lowLevelObj.cardEwuPost = cardEwuPost;
         }

         if(TextUtils.isEmpty(lowLevelObj.cardEwuPost)) {
            lowLevelObj.cardEwuPost = viewId;
         }

         String iconUrl = highLevelObj.iconUrl;
         if(!TextUtils.isEmpty(iconUrl)) {
            lowLevelObj.iconUrl = iconUrl;
         }

         if(TextUtils.isEmpty(lowLevelObj.iconUrl)) {
            lowLevelObj.iconUrl = viewId;
         }

         String videoOrientation = highLevelObj.videoOrientation;
         if(!TextUtils.isEmpty(videoOrientation)) {
            lowLevelObj.videoOrientation = videoOrientation;
         }

         if(TextUtils.isEmpty(lowLevelObj.videoOrientation)) {
            lowLevelObj.videoOrientation = viewId;
         }

         String rewardReason = highLevelObj.rewardReason;
         if(!TextUtils.isEmpty(rewardReason)) {
            lowLevelObj.rewardReason = rewardReason;
         }

         if(TextUtils.isEmpty(lowLevelObj.rewardReason)) {
            lowLevelObj.rewardReason = viewId;
         }

         // The local variable's spelling differs from the field names only in letter case. What
         // matters is that the field read on highLevelObj and the field written on lowLevelObj are
         // the same one, as they are here.
         String SKStoreProductParameterITunesItemIdentifier = highLevelObj.skStoreProductParameterITunesItemIdentifier;
         if(!TextUtils.isEmpty(SKStoreProductParameterITunesItemIdentifier)) {
            lowLevelObj.skStoreProductParameterITunesItemIdentifier = SKStoreProductParameterITunesItemIdentifier;
         }

         if(TextUtils.isEmpty(lowLevelObj.skStoreProductParameterITunesItemIdentifier)) {
            lowLevelObj.skStoreProductParameterITunesItemIdentifier = viewId;
         }

         String SKStoreProductParameterAffiliateToken = highLevelObj.skStoreProductParameterAffiliateToken;
         if(!TextUtils.isEmpty(SKStoreProductParameterAffiliateToken)) {
            lowLevelObj.skStoreProductParameterAffiliateToken = SKStoreProductParameterAffiliateToken;
         }

         if(TextUtils.isEmpty(lowLevelObj.skStoreProductParameterAffiliateToken)) {
            lowLevelObj.skStoreProductParameterAffiliateToken = viewId;
         }

         String SKStoreProductParameterCampaignToken = highLevelObj.skStoreProductParameterCampaignToken;
         if(!TextUtils.isEmpty(SKStoreProductParameterCampaignToken)) {
            lowLevelObj.skStoreProductParameterCampaignToken = SKStoreProductParameterCampaignToken;
         }

         if(TextUtils.isEmpty(lowLevelObj.skStoreProductParameterCampaignToken)) {
            lowLevelObj.skStoreProductParameterCampaignToken = viewId;
         }

         String ext8 = highLevelObj.ext8;
         if(!TextUtils.isEmpty(ext8)) {
            lowLevelObj.ext8 = ext8;
         }

         if(TextUtils.isEmpty(lowLevelObj.ext8)) {
            lowLevelObj.ext8 = viewId;
         }

         String ext9 = highLevelObj.ext9;
         if(!TextUtils.isEmpty(ext9)) {
            lowLevelObj.ext9 = ext9;
         }

         if(TextUtils.isEmpty(lowLevelObj.ext9)) {
            lowLevelObj.ext9 = viewId;
         }

         String ext10 = highLevelObj.ext10;
         if(!TextUtils.isEmpty(ext10)) {
            lowLevelObj.ext10 = ext10;
         }

         if(TextUtils.isEmpty(lowLevelObj.ext10)) {
            lowLevelObj.ext10 = viewId;
         }

         String ext11 = highLevelObj.ext11;
         if(!TextUtils.isEmpty(ext11)) {
            lowLevelObj.ext11 = ext11;
         }

         if(TextUtils.isEmpty(lowLevelObj.ext11)) {
            lowLevelObj.ext11 = viewId;
         }

         // Each handled field is assigned at most twice and never touched again afterwards. With a
         // non-empty viewId, none of the fields covered above is null or "" on return; with an
         // empty viewId, only those empty on both sides stay empty.
         return lowLevelObj;
      }
   }

   // keyType is a bit mask selecting which groups of fields are written; the first failing put ends the output.
   @Override
   public String toJson(AdInfo obj, int keyType) {
      // A new JSONObject is built on every call, so results never share state. If keyType has none
      // of its three lowest bits set (for example 0 or 8), no test below passes and "{}" is
      // returned, with obj never read. Otherwise obj is dereferenced, and a null obj raises
      // NullPointerException, which the JSONException handler does not catch.
      JSONObject json = new JSONObject();
      try {
         // Each group is guarded by a bit test on keyType. Every mask is positive, so "> 0" means
         // the same as "!= 0", even for a negative keyType. Mask 2 passes for keyType 2, 3, 6 and
         // 7 and fails for 1, 4 and 5. Mask 3 passes when bit 1 or bit 2 is set, mask 7 when any
         // of the lowest three bits is set, and mask 4 only when bit 4 is set.
         if((keyType & 2) > 0) {
            // The key text is produced by decrypt_string.decrypt from the int table at every call,
            // and nothing is cached, so each call repeats this work for every key it writes.
            // fromJson restores this field only if the table it uses there yields the same text as
            // this one.
            String key = decrypt_string.decrypt(new int[]{53352, 15});
            // putOpt writes nothing for a null field, so a field that was not collected is left
            // out rather than written as the text "null". If two keys in one call are equal, the
            // later put replaces the earlier value.
            json.putOpt(key, obj.aid);

            key = decrypt_string.decrypt(new int[]{27215, 60, 44});
            json.putOpt(key, obj.posId);

            key = decrypt_string.decrypt(new int[]{15164, 89, 95});
            json.putOpt(key, obj.packageName);

            key = decrypt_string.decrypt(new int[]{56790, 183, 183});
            json.putOpt(key, obj.name);

            key = decrypt_string.decrypt(new int[]{38717, 92, 95});
            json.putOpt(key, obj.dldUrl);

            key = decrypt_string.decrypt(new int[]{42789, 71, 68});
            json.putOpt(key, obj.ser);

            key = decrypt_string.decrypt(new int[]{35671, 53, 53});
            json.putOpt(key, obj.sign);

            key = decrypt_string.decrypt(new int[]{8147, 183});
            json.putOpt(key, obj.desc);

            key = decrypt_string.decrypt(new int[]{45879, 71});
            json.putOpt(key, obj.ext);

            key = decrypt_string.decrypt(new int[]{37837, 171});
            json.putOpt(key, obj.pic);
         }

         // Mask 3 is met by keyType 1 as well as 2. With keyType 1, these fields are written while
         // the mask-2 group above is skipped, so the two outputs differ in which fields they hold,
         // not in how each field is written.
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{61736, 76, 73});
            json.putOpt(key, obj.st);

            key = decrypt_string.decrypt(new int[]{28983, 83, 85});
            json.putOpt(key, obj.pt);

            key = decrypt_string.decrypt(new int[]{42710, 178, 174});
            json.putOpt(key, obj.iconUrlv);

            key = decrypt_string.decrypt(new int[]{29963, 111, 114});
            json.putOpt(key, obj.secInfo);

            key = decrypt_string.decrypt(new int[]{31147, 217, 202});
            json.putOpt(key, obj.ap);

            key = decrypt_string.decrypt(new int[]{32537, 107, 123});
            json.putOpt(key, obj.path);
         }

         // Groups with different masks alternate all through the method. Whether a field is
         // written depends only on the test directly around it, not on its position in the output
         // or on its neighbours.
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{24882, 70, 66});
            json.putOpt(key, obj.apkHash);

            key = decrypt_string.decrypt(new int[]{40869, 209, 214});
            json.putOpt(key, obj.dl);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{28719, 89, 92});
            json.putOpt(key, obj.extInfo);

            key = decrypt_string.decrypt(new int[]{38639, 139, 159, 129});
            json.putOpt(key, obj.clReportUrl);

            key = decrypt_string.decrypt(new int[]{20951, 180, 165});
            json.putOpt(key, obj.impReportUrl);

            key = decrypt_string.decrypt(new int[]{19906, 176, 182});
            json.putOpt(key, obj.impOtherReportUrlv);
         }
         // Mask 7 passes for any of keyType's lowest three bits. keyType 4, for example, writes
         // this group and the mask-4 group only, and skips every mask-2 and mask-3 block.
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{14017, 177, 182});
            json.putOpt(key, obj.videoLandingUrl);

            key = decrypt_string.decrypt(new int[]{57213, 13, 21});
            json.putOpt(key, obj.uin);

            key = decrypt_string.decrypt(new int[]{17342, 216, 217});
            json.putOpt(key, obj.gdtClickId);

            key = decrypt_string.decrypt(new int[]{13235, 208, 220});
            json.putOpt(key, obj.gdtLibSdkVersion);

            key = decrypt_string.decrypt(new int[]{37319, 180, 171});
            json.putOpt(key, obj.androidAppScheme);

            key = decrypt_string.decrypt(new int[]{35905, 57, 40});
            json.putOpt(key, obj.media360);

            key = decrypt_string.decrypt(new int[]{25459, 26, 16});
            json.putOpt(key, obj.mediaExt);

            key = decrypt_string.decrypt(new int[]{22028, 121, 111});
            json.putOpt(key, obj.actionType);

            key = decrypt_string.decrypt(new int[]{30604, 229, 232});
            json.putOpt(key, obj.videoExt);

            key = decrypt_string.decrypt(new int[]{51211, 120, 123});
            json.putOpt(key, obj.videoExt2);

            key = decrypt_string.decrypt(new int[]{4029, 205, 214});
            json.putOpt(key, obj.shakeExt);

            key = decrypt_string.decrypt(new int[]{58423, 68, 94});
            json.putOpt(key, obj.imgPosibilities);
         }
         // Single-field blocks use the same tests as the larger ones. With a given keyType,
         // txtFeedType appears exactly when the other mask-3 fields do.
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{31609, 26, 17});
            json.putOpt(key, obj.txtFeedType);
         }
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{48503, 22, 4});
            json.putOpt(key, obj.extControl);

            key = decrypt_string.decrypt(new int[]{27993, 58, 41, 50});
            json.putOpt(key, obj.unionReportUrl);

            key = decrypt_string.decrypt(new int[]{60397, 142, 158, 132});
            json.putOpt(key, obj.microBpUrl);

            key = decrypt_string.decrypt(new int[]{24755, 208, 210, 192});
            json.putOpt(key, obj.xuanfuExt);
         }

         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{63625, 241, 230});
            json.putOpt(key, obj.miniDesc);

            key = decrypt_string.decrypt(new int[]{6597, 188, 170});
            json.putOpt(key, obj.cardExt);
         }
         // commReportExt needs bit 2, while commReportExt2 just below needs only mask 3. With
         // keyType 1, the output holds commReportExt2 but not commReportExt.
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{23631, 43, 63});
            json.putOpt(key, obj.commReportExt);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{54142, 23, 19, 27, 23});
            json.putOpt(key, obj.commReportExt2);
         }
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{51146, 190, 174});
            json.putOpt(key, obj.dynamicExt);

            key = decrypt_string.decrypt(new int[]{17239, 56, 51});
            json.putOpt(key, obj.closableVastExt);
         }
         // This is the only group that depends on bit 4 alone. keyType 3 therefore writes every
         // other group but leaves out safeMode, reportKey and iExt, and keyType 7 is the smallest
         // value that writes every field handled here.
         if((keyType & 4) > 0) {
            String key = decrypt_string.decrypt(new int[]{19059, 17, 1});
            json.putOpt(key, obj.safeMode);

            key = decrypt_string.decrypt(new int[]{18705, 124, 119});
            json.putOpt(key, obj.reportKey);

            key = decrypt_string.decrypt(new int[]{33943, 255, 224});
            json.putOpt(key, obj.iExt);
         }
         // ecpm is written under mask 3, and eCPM further down under mask 2. keyType 1 writes ecpm
         // only; keyType 2 writes both.
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{27047, 211, 206, 195});
            json.putOpt(key, obj.ecpm);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{59953, 69, 71});
            json.putOpt(key, obj.videoCaptureSwitch);
         }
         // Consecutive tests with the same mask are evaluated each time, but with one keyType they
         // all pass or all fail together. The split into separate blocks has no effect on the
         // output.
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{4196, 7, 8, 13, 7, 15, 59, 5, 22, 1, 5});
            json.putOpt(key, obj.experBucket);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{9006, 77, 65, 67, 94, 65});
            json.putOpt(key, obj.recoSourceAid);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{17286, 229, 245, 224});
            json.putOpt(key, obj.logoUrl);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{20050, 33, 40});
            json.putOpt(key, obj.splashLogoUrl);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{46029, 187, 189});
            json.putOpt(key, obj.adTag);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{24860, 100});
            json.putOpt(key, obj.adStyle);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{34368, 51, 39});
            json.putOpt(key, obj.adDetailInfo);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{55064, 107, 116, 124});
            json.putOpt(key, obj.eCPM);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{61522, 51, 63});
            json.putOpt(key, obj.callToActionColor);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{9611, 229, 243});
            json.putOpt(key, obj.callToActionBgColor);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{31239, 105, 126});
            json.putOpt(key, obj.callToActionFontSize);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{14246, 200, 220});
            json.putOpt(key, obj.callToActionWidth);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{44253, 179, 169});
            json.putOpt(key, obj.callToActionRadius);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{7934, 157, 159});
            json.putOpt(key, obj.callToActionInvestHeight);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{4763, 233, 236, 255});
            json.putOpt(key, obj.callToActionLocationRate);
         }
         // All six close-button fields share one mask-7 test. Any keyType that writes one of them
         // writes all six that are non-null.
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{21271, 122, 114, 115, 126, 118, 72, 114, 111, 99});
            json.putOpt(key, obj.closeButtonWidth);

            key = decrypt_string.decrypt(new int[]{19196, 158, 154, 146});
            json.putOpt(key, obj.closeButtonHeight);

            key = decrypt_string.decrypt(new int[]{56748, 206, 202, 195, 194});
            json.putOpt(key, obj.closeButtonLeft);

            key = decrypt_string.decrypt(new int[]{58843, 168, 182});
            json.putOpt(key, obj.closeButtonRight);

            key = decrypt_string.decrypt(new int[]{8502, 95, 88});
            json.putOpt(key, obj.closeButtonTop);

            key = decrypt_string.decrypt(new int[]{63611, 11, 24, 8});
            json.putOpt(key, obj.closeButtonBottom);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{46885, 86, 64});
            json.putOpt(key, obj.creativeUrl);
         }
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{799, 123, 112});
            json.putOpt(key, obj.clPrt);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{47429, 36, 38});
            json.putOpt(key, obj.rit);
         }
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{14113, 78, 85});
            json.putOpt(key, obj.reid);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{19599, 235, 252, 233});
            json.putOpt(key, obj.extraAttribute);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{47300, 182, 165, 165});
            json.putOpt(key, obj.advertiser);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{65048, 106, 121, 122});
            json.putOpt(key, obj.activtypeWord);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{21719, 179, 164, 180, 185});
            json.putOpt(key, obj.cardAdType);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{60480, 53, 51, 38});
            json.putOpt(key, obj.cardPrice);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{62343, 245, 229, 230});
            json.putOpt(key, obj.cardCpsPrice);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{18697, 123, 107, 107});
            json.putOpt(key, obj.cardCpsRate);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{24589, 120, 126, 110, 99});
            json.putOpt(key, obj.cardName);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{45451, 237, 232});
            json.putOpt(key, obj.cardEwuPost);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{48918, 112, 117, 117});
            json.putOpt(key, obj.iconUrl);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{13002, 163, 164, 175, 178});
            json.putOpt(key, obj.videoOrientation);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{17361, 178, 167, 184});
            json.putOpt(key, obj.rewardReason);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{31706, 175, 179, 174});
            json.putOpt(key, obj.skStoreProductParameterITunesItemIdentifier);
         }
         if((keyType & 2) > 0) {
            String key = decrypt_string.decrypt(new int[]{17436, 127, 123, 116, 127, 112});
            json.putOpt(key, obj.skStoreProductParameterAffiliateToken);
         }
         // The three sk fields use different masks: the first two need bit 2, while this one
         // passes mask 7. keyType 1 or 4 therefore writes this token without the other two.
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{11315, 86, 75, 67, 90, 87});
            json.putOpt(key, obj.skStoreProductParameterCampaignToken);
         }
         if((keyType & 7) > 0) {
            String key = decrypt_string.decrypt(new int[]{35605, 112, 109, 101, 99, 116, 121, 96, 112});
            json.putOpt(key, obj.ext8);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{59858, 166, 177});
            json.putOpt(key, obj.ext9);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{40508, 85, 78});
            json.putOpt(key, obj.ext10);
         }
         if((keyType & 3) > 0) {
            String key = decrypt_string.decrypt(new int[]{25160, 58, 56, 60});
            json.putOpt(key, obj.ext11);
         }
      } catch (JSONException e) {
         // The exception is only printed. The method still returns the text of whatever was put
         // before the failure, so a caller cannot tell partial output from complete output.
         e.printStackTrace();
      }
      // Every value written is a String, so the output holds only string values, or "{}".
      // fromJson's optString reads each one back as the same text, and the library adds escaping
      // for quotes or backslashes inside values.
      return json.toString();
   }

   // Fields whose key is listed in mayChangeKeys are left untouched.
   @Override
   public void fromJson(String json, AdInfo outParam, List<String> mayChangeKeys) {
      // All keys for the first twenty-two fields are decoded before json and outParam are checked,
      // so they are computed even when a null argument makes the method do nothing. Each key is
      // used both for the lookup and for the mayChangeKeys check.
      String impOtherReportUrlvKey = decrypt_string.decrypt(new int[]{13858, 80, 86});
      String impReportUrlKey = decrypt_string.decrypt(new int[]{416, 195, 210});
      String clReportUrlKey = decrypt_string.decrypt(new int[]{2713, 253, 233, 247});
      String extInfoKey = decrypt_string.decrypt(new int[]{59545, 239, 234});
      String dlKey = decrypt_string.decrypt(new int[]{19743, 107, 108});
      String apkHashKey = decrypt_string.decrypt(new int[]{46153, 61, 57});
      String pathKey = decrypt_string.decrypt(new int[]{25396, 70, 86});
      String apKey = decrypt_string.decrypt(new int[]{41740, 126, 109});
      String secInfoKey = decrypt_string.decrypt(new int[]{65269, 145, 140});
      String iconUrlvKey = decrypt_string.decrypt(new int[]{48412, 120, 100});
      String ptKey = decrypt_string.decrypt(new int[]{42275, 71, 65});
      String stKey = decrypt_string.decrypt(new int[]{9064, 12, 9});
      String picKey = decrypt_string.decrypt(new int[]{61466, 124});
      String extKey = decrypt_string.decrypt(new int[]{32590, 62});
      String descKey = decrypt_string.decrypt(new int[]{40690, 150});
      String signKey = decrypt_string.decrypt(new int[]{48189, 95, 95});
      String serKey = decrypt_string.decrypt(new int[]{55588, 70, 69});
      String dldUrlKey = decrypt_string.decrypt(new int[]{18019, 2, 1});
      String nameKey = decrypt_string.decrypt(new int[]{50372, 165, 165});
      String packageNameKey = decrypt_string.decrypt(new int[]{43877, 0, 6});
      String posIdKey = decrypt_string.decrypt(new int[]{34944, 243, 227});
      String aidKey = decrypt_string.decrypt(new int[]{27296, 199});
      // A null json text returns without any effect or signal, exactly like a null outParam. The
      // method returns nothing, so a caller cannot tell a skipped call from one that found no
      // usable values.
      if(json != null) {
         // outParam is written field by field while parsing goes on. Fields already applied stay
         // applied if an error is thrown later in the method.
         if(outParam != null) {
            try {
               // Text that is not a JSON object, such as "[]" or a truncated string, makes this
               // constructor throw JSONException. The handler below then catches it, and outParam
               // is left completely unchanged because no field has been written yet.
               JSONObject jsonObject = new JSONObject(json);
               // optString gives "" for a missing key, so an absent key never changes the field. A
               // non-string value comes back as its text: 5 becomes "5", and a JSON null becomes
               // "null". A field that was null when toJson wrote it has no key, so it stays as
               // it was.
               String value = jsonObject.optString(aidKey);
               // && evaluates from left to right, so mayChangeKeys is consulted only for non-empty
               // values. A null list therefore throws NullPointerException, which the
               // JSONException handler does not catch, only when the first non-empty value is
               // reached. With an empty list, every non-empty value is applied.
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(aidKey)) {
                  // The JSON value replaces whatever outParam held. Worked case: outParam.aid is
                  // "old"; the JSON gives "new", and the result is "new". If the JSON gives "" or
                  // has no such key, the result stays "old".
                  outParam.aid = value;
               }

               value = jsonObject.optString(posIdKey);
               // List.contains compares with equals, so an entry blocks a field only when it
               // matches the decoded key text exactly, letter case included. Listing the same key
               // twice has the same effect as listing it once.
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(posIdKey)) {
                  outParam.posId = value;
               }

               value = jsonObject.optString(packageNameKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(packageNameKey)) {
                  outParam.packageName = value;
               }

               value = jsonObject.optString(nameKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(nameKey)) {
                  outParam.name = value;
               }

               value = jsonObject.optString(dldUrlKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(dldUrlKey)) {
                  outParam.dldUrl = value;
               }

               value = jsonObject.optString(serKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(serKey)) {
                  outParam.ser = value;
               }

               value = jsonObject.optString(signKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(signKey)) {
                  outParam.sign = value;
               }

               value = jsonObject.optString(descKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(descKey)) {
                  outParam.desc = value;
               }

               value = jsonObject.optString(extKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(extKey)) {
                  outParam.ext = value;
               }

               value = jsonObject.optString(picKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(picKey)) {
                  outParam.pic = value;
               }

               value = jsonObject.optString(stKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(stKey)) {
                  outParam.st = value;
               }

               value = jsonObject.optString(ptKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(ptKey)) {
                  outParam.pt = value;
               }

               value = jsonObject.optString(iconUrlvKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(iconUrlvKey)) {
                  outParam.iconUrlv = value;
               }

               value = jsonObject.optString(secInfoKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(secInfoKey)) {
                  outParam.secInfo = value;
               }

               value = jsonObject.optString(apKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(apKey)) {
                  outParam.ap = value;
               }

               value = jsonObject.optString(pathKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(pathKey)) {
                  outParam.path = value;
               }

               // apkHash is written by toJson only when bit 2 is set. Reading output made with
               // keyType 1 leaves outParam.apkHash as it was, and the same holds for every other
               // field whose group that keyType skipped.
               value = jsonObject.optString(apkHashKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(apkHashKey)) {
                  outParam.apkHash = value;
               }

               value = jsonObject.optString(dlKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(dlKey)) {
                  outParam.dl = value;
               }

               value = jsonObject.optString(extInfoKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(extInfoKey)) {
                  outParam.extInfo = value;
               }

               value = jsonObject.optString(clReportUrlKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(clReportUrlKey)) {
                  outParam.clReportUrl = value;
               }

               value = jsonObject.optString(impReportUrlKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(impReportUrlKey)) {
                  outParam.impReportUrl = value;
               }

               // impOtherReportUrlv is the last field whose lookup key is also the key checked
               // against mayChangeKeys. The fields that follow each decode two key texts.
               value = jsonObject.optString(impOtherReportUrlvKey);
               if(!TextUtils.isEmpty(value) && !mayChangeKeys.contains(impOtherReportUrlvKey)) {
                  outParam.impOtherReportUrlv = value;
               }

               // From here on the lookup key and the key checked against mayChangeKeys are decrypted separately.
               String key = decrypt_string.decrypt(new int[]{41104, 224, 231});
               // lockedKey is decoded only after a non-empty value has been found, so absent or
               // empty keys cost one decode instead of two.
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{37809, 193, 198});
                  // mayChangeKeys is compared with lockedKey, not with key. If the two tables
                  // yield different texts, an entry equal to the lookup key does not protect this
                  // field; only an entry equal to lockedKey's text does.
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.videoLandingUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{57379, 83, 75});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{40037, 21, 13});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.uin = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{58390, 112, 113});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{16523, 237, 236});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.gdtClickId = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{50470, 69, 73});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{15313, 178, 190});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.gdtLibSdkVersion = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{6421, 102, 121});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{22944, 211, 204});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.androidAppScheme = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{22142, 6, 23});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{20218, 130, 147});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.media360 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{7711, 118, 124});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{37115, 146, 152});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.mediaExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{45370, 79, 89});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{50465, 84, 66});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.actionType = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{2633, 32, 45});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{49246, 55, 58});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.videoExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{34261, 166, 165});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{40259, 48, 51});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.videoExt2 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{30941, 173, 182});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{53102, 30, 5});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.shakeExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{49344, 179, 169});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{24597, 102, 124});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.imgPosibilities = value;
                  }
               }

               // The value is stored without conversion. A JSON boolean true arrives here as the
               // text "true", and optString's text form is what every field receives.
               key = decrypt_string.decrypt(new int[]{36719, 12, 7});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{21306, 89, 82});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.txtFeedType = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{47582, 191, 173});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{55498, 171, 185});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.extControl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{11986, 177, 162, 185});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{57185, 2, 17, 10});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.unionReportUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{16151, 116, 100, 126});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{15975, 4, 20, 14});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.microBpUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{44165, 230, 228, 246});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{2699, 232, 234, 248});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.xuanfuExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{15259, 227, 244});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{13682, 10, 29});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.miniDesc = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{55361, 56, 46});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{61448, 113, 103});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardExt = value;
                  }
               }

               // Passing mayChangeKeys with every key text used here blocks every assignment. The
               // call then only parses json and leaves outParam as it was.
               key = decrypt_string.decrypt(new int[]{63497, 109, 121});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{28137, 141, 153});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.commReportExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{61831, 238, 234, 226, 238});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{38871, 190, 186, 178, 190});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.commReportExt2 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{11993, 173, 189});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{2579, 103, 119});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.dynamicExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{51093, 250, 241});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29859, 204, 199});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closableVastExt = value;
                  }
               }

               // safeMode is written by toJson only when bit 4 is set, so output made with keyType
               // 1, 2 or 3 has no such key, and outParam.safeMode is left as it was.
               key = decrypt_string.decrypt(new int[]{12963, 193, 209});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{7778, 0, 16});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.safeMode = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{27644, 145, 154});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{41970, 159, 148});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.reportKey = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{24655, 39, 56});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29367, 223, 192});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.iExt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{17272, 12, 17, 28});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{20976, 132, 153, 148});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.ecpm = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{30571, 31, 29});
               // A JSON boolean false becomes the non-empty text "false". It therefore overwrites
               // the field, because only an empty string, or a missing key, is skipped.
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{39388, 168, 170});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.videoCaptureSwitch = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{52785, 82, 93, 88, 82, 90, 110, 80, 67, 84, 80});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{6074, 217, 214, 211, 217, 209, 229, 219, 200, 223, 219});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.experBucket = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{49161, 106, 102, 100, 121, 102});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{12690, 241, 253, 255, 226, 253});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.recoSourceAid = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{39363, 160, 176, 165});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{64717, 174, 190, 171});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.logoUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{50473, 90, 83});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{54271, 140, 133});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.splashLogoUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{24096, 86, 80});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{24948, 2, 4});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.adTag = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{21778, 106});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{35748, 220});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.adStyle = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{28602, 201, 221});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{28925, 142, 154});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.adDetailInfo = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{1734, 181, 170, 162});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{14739, 224, 255, 247});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.eCPM = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{46672, 49, 61});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{13397, 52, 56});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionColor = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{43831, 89, 79});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{42508, 98, 116});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionBgColor = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{54628, 10, 29});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{46149, 43, 60});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionFontSize = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{6324, 218, 206});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{14349, 99, 119});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionWidth = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{19788, 34, 56});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{33647, 1, 27});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionRadius = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{45944, 27, 25});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29403, 184, 186});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionInvestHeight = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{42683, 201, 204, 223});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{27654, 116, 113, 98});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.callToActionLocationRate = value;
                  }
               }

               // A nested JSON object under this key is not rejected. optString returns its JSON
               // text, which is then stored in closeButtonWidth like any other string.
               key = decrypt_string.decrypt(new int[]{4493, 224, 232, 233, 228, 236, 210, 232, 245, 249});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{35684, 9, 1, 0, 13, 5, 59, 1, 28, 16});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonWidth = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{46569, 139, 143, 135});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{48464, 50, 54, 62});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonHeight = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{40652, 174, 170, 163, 162});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{11847, 37, 33, 40, 41});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonLeft = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{12955, 232, 246});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29917, 174, 176});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonRight = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{6130, 155, 156});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{9050, 51, 52});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonTop = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{54854, 54, 37, 53});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{16260, 244, 231, 247});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.closeButtonBottom = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{30559, 44, 58});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{21545, 90, 76});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.creativeUrl = value;
                  }
               }

               // As with every field after impOtherReportUrlv, a value of "null" text, from a JSON
               // null, is non-empty and is copied unless lockedKey's text is listed in
               // mayChangeKeys.
               key = decrypt_string.decrypt(new int[]{64275, 76, 119, 124});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{3618, 125, 70, 77});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.clPrt = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{22429, 252, 254});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29766, 39, 37});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.rit = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{23682, 237, 246});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{17902, 129, 154});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.reid = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{27099, 191, 168, 189});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{30300, 56, 47, 58});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.extraAttribute = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{38413, 127, 108, 108});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{2709, 231, 244, 244});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.advertiser = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{14019, 177, 162, 161});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{52811, 57, 42, 41});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.activtypeWord = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{59638, 146, 133, 149, 152});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{33532, 152, 143, 159, 146});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardAdType = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{29185, 116, 114, 103});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{63695, 186, 188, 169});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardPrice = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{22141, 15, 31, 28});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{29192, 122, 106, 105});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardCpsPrice = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{3120, 66, 82, 82});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{44127, 45, 61, 61});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardCpsRate = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{60974, 91, 93, 77, 64});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{55745, 180, 178, 162, 175});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardName = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{28361, 175, 170});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{56140, 42, 47});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.cardEwuPost = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{63612, 26, 31, 31});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{44921, 31, 26, 26});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.iconUrl = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{287, 118, 113, 122, 103});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{27343, 166, 161, 170, 183});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.videoOrientation = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{42709, 182, 163, 188});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{58659, 64, 85, 74});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.rewardReason = value;
                  }
               }

               // Only this field is affected here; the two sk fields that follow are read and
               // checked on their own keys, so a JSON text can set any one of the three alone.
               key = decrypt_string.decrypt(new int[]{14682, 47, 51, 46});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{9993, 124, 96, 125});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.skStoreProductParameterITunesItemIdentifier = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{58993, 18, 22, 25, 18, 29});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{52783, 76, 72, 71, 76, 67});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.skStoreProductParameterAffiliateToken = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{55594, 79, 82, 90, 67, 78});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{61574, 227, 254, 246, 239, 226});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.skStoreProductParameterCampaignToken = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{40712, 109, 112, 120, 126, 105, 100, 125, 109});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{7354, 223, 194, 202, 204, 219, 214, 207, 223});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.ext8 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{36038, 178, 165});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{2092, 88, 79});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.ext9 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{1109, 60, 39});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{35705, 16, 11});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     outParam.ext10 = value;
                  }
               }

               key = decrypt_string.decrypt(new int[]{5078, 164, 166, 162});
               value = jsonObject.optString(key);
               if(!TextUtils.isEmpty(value)) {
                  String lockedKey = decrypt_string.decrypt(new int[]{55778, 144, 146, 150});
                  if(!mayChangeKeys.contains(lockedKey)) {
                     // ext11 is the last field read. Nothing follows it: there is no viewId
                     // fallback and no cleanup, so fields the JSON did not supply keep whatever
                     // outParam held before the call.
                     outParam.ext11 = value;
                  }
               }

            } catch (JSONException e) {
               // Only parsing can reach this handler, and it just prints the trace. Because the
               // parse comes before any assignment, a failed parse leaves outParam exactly as it
               // was passed in.
               e.printStackTrace();
            }

         }
      }
   }
}
