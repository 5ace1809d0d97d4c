package com.yandex.metrica.impl.core;

import android.content.Context;
import android.telephony.SubscriptionInfo;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmStatic;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\b\u00c7\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u001d\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n"}, d2 = {"Lcom/yandex/metrica/impl/ob/Ij;", "", "Landroid/content/Context;", "context", "", "Lcom/yandex/metrica/impl/ob/Gj;", "a", "(Landroid/content/Context;)Ljava/util/List;", "<init>", "()V", "mobmetricalib_publicBinaryProdRelease"}, k = 1, mv = {1, 1, 15})
public final class SubscriptionReader {
	public static final SubscriptionReader INSTANCE;
	private SubscriptionReader() {
	}

	@JvmStatic
	public static final List<SimInfo> readSubscriptions(final Context context) {
		final List query = (List)SdkCompat.query(SubscriptionQuery.QUERY, context, decrypt_string.decrypt(new int[]{
			Integer.valueOf(47657), Integer.valueOf(93), Integer.valueOf(76), Integer.valueOf(69), Integer.valueOf(76), Integer.valueOf(89), Integer.valueOf(65), Integer.valueOf(70), Integer.valueOf(71), Integer.valueOf(80), Integer.valueOf(118), Integer.valueOf(90), Integer.valueOf(92), Integer.valueOf(75), Integer.valueOf(90), Integer.valueOf(74), Integer.valueOf(91), Integer.valueOf(64), Integer.valueOf(89), Integer.valueOf(93), Integer.valueOf(64), Integer.valueOf(70), Integer.valueOf(71), Integer.valueOf(118), Integer.valueOf(90), Integer.valueOf(76), Integer.valueOf(91), Integer.valueOf(95), Integer.valueOf(64), Integer.valueOf(74), 
			Integer.valueOf(76)
		}), decrypt_string.decrypt(new int[]{
			Integer.valueOf(17541), Integer.valueOf(226), Integer.valueOf(224), Integer.valueOf(241), Integer.valueOf(241), Integer.valueOf(236), Integer.valueOf(235), Integer.valueOf(226), Integer.valueOf(165), Integer.valueOf(228), Integer.valueOf(230), Integer.valueOf(241), Integer.valueOf(236), Integer.valueOf(243), Integer.valueOf(224), Integer.valueOf(165), Integer.valueOf(246), Integer.valueOf(240), Integer.valueOf(231), Integer.valueOf(230), Integer.valueOf(247), Integer.valueOf(236), Integer.valueOf(245), Integer.valueOf(241), Integer.valueOf(236), Integer.valueOf(234), Integer.valueOf(235), Integer.valueOf(165), Integer.valueOf(236), Integer.valueOf(235), Integer.valueOf(227), Integer.valueOf(234), Integer.valueOf(165), 
			Integer.valueOf(233), Integer.valueOf(236), Integer.valueOf(246), Integer.valueOf(241)
		}), decrypt_string.decrypt(new int[]{
			Integer.valueOf(61711), Integer.valueOf(92), Integer.valueOf(122), Integer.valueOf(109), Integer.valueOf(124), Integer.valueOf(108), Integer.valueOf(125), Integer.valueOf(102), Integer.valueOf(127), Integer.valueOf(123), Integer.valueOf(102), Integer.valueOf(96), Integer.valueOf(97), Integer.valueOf(66), Integer.valueOf(110), Integer.valueOf(97), Integer.valueOf(110), Integer.valueOf(104), Integer.valueOf(106), Integer.valueOf(125)
		}));
		List result;
		if (query != null) {
			final ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault((Iterable)query, 10));
			final Iterator iterator = query.iterator();
			while (iterator.hasNext()) {
				final Object next = iterator.next();
				final SubscriptionInfo subscriptionInfo = (SubscriptionInfo)next;
				Integer mcc;
				if (SdkCompat.isAtLeast(29)) {
					mcc = SubscriptionCompat.mcc(subscriptionInfo);
				}
				else {
					mcc = subscriptionInfo.getMcc();
				}
				Integer mnc;
				if (SdkCompat.isAtLeast(29)) {
					mnc = SubscriptionCompat.mnc(subscriptionInfo);
				}
				else {
					mnc = subscriptionInfo.getMnc();
				}
				final int dataRoaming = subscriptionInfo.getDataRoaming();
				String carrier = null;
				boolean roaming = true;
				if (dataRoaming != 1) {
					roaming = false;
				}
				final CharSequence carrierName = subscriptionInfo.getCarrierName();
				if (carrierName != null) {
					carrier = carrierName.toString();
				}
				list.add(new SimInfo(mcc, mnc, roaming, carrier));
			}
			result = list;
		}
		else {
			result = CollectionsKt.emptyList();
		}
		return (List<SimInfo>)result;
	}
	static {
		INSTANCE = new SubscriptionReader();
	}
}
