// Stand-in for kotlin.Metadata under the renamed package kotlin6: the annotation that Kotlin
// classes carry; nothing reads it at run time.
package kotlin6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Metadata {
    int k() default 1;

    int[] mv() default {};

    int[] bv() default {};

    String[] d1() default {};

    String[] d2() default {};

    String xs() default "";

    String pn() default "";

    int xi() default 0;
}
