/*
 * Builds a provider authority by placing the app's package name between two decoded fragments. It
 * caches the result in static state, which starts from a fixed default package and is replaced
 * whenever a caller supplies a context.
 */
package com.bytedance.sdk.component.provider2;

import com.bytedance.sdk.component.event.api.RequestContext;
import com.common.decrypt_string;

public class PackageNameResolver {
   private static String defaultPackage = "com.bytedance.openadsdk";
   private static String authority;

   /**
    * requestContext itself must not be null. When its inner context is null, the last cached
    * authority comes back unchanged.
    */
   public static String resolveAuthority(RequestContext requestContext) {
      if (requestContext.getContext() != null) {
         defaultPackage = requestContext.getContext().getPackageName();
         authority = decrypt_string.decrypt(new int[]{47834, 185, 181, 180, 174, 191, 180, 174, 224, 245, 245}) + defaultPackage + decrypt_string.decrypt(new int[]{26391, 57, 67, 67, 90, 98, 123, 99, 126, 71, 101, 120, 97, 126, 115, 114, 101});
      }

      return authority;
   }

   static {
      authority = decrypt_string.decrypt(new int[]{57853, 158, 146, 147, 137, 152, 147, 137, 199, 210, 210}) + defaultPackage + decrypt_string.decrypt(new int[]{34281, 199, 189, 189, 164, 156, 133, 157, 128, 185, 155, 134, 159, 128, 141, 140, 155});
   }
}
