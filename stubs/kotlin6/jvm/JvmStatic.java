// Stand-in for kotlin.jvm.JvmStatic under the renamed package kotlin6: a marker annotation.
package kotlin6.jvm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JvmStatic {
}
