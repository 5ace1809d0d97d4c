package com.ralnevan.insight.sysinfo;

import com.common.decrypt_string;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    private static DateFormat dateFormat;

    /**
     * Built once on first call; the default locale at that moment is kept even if the default
     * locale later changes.
     */
    public static DateFormat getDateFormat() {
        if (dateFormat == null) {
            Locale locale = Locale.getDefault();
            String str = decrypt_string.decrypt(new int[]{45275,162,162,162,162,246,150,150,246,191,191
                    ,251,147,147,225,182,182,225,168,168});

            dateFormat = new SimpleDateFormat(str, locale);
        }
        return dateFormat;
    }
}
