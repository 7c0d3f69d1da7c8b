/*
 * Small view helpers: a null-safe list size, setting TextView text, and building spannable text
 * that recolors and resizes matching ranges. matcherSearchText styles every literal occurrence of
 * a keyword, and setNumColor styles every run of digits; both delegate to span.
 */
package com.galnovik.mvparm.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationUtil {

    public static int getSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    public static void setViewValue(TextView textView, String value) {
        textView.setText(value);
    }

    public static CharSequence matcherSearchText(int color, int textSize, String text, String keyword) {
        // Pattern.quote makes characters such as . or ( in the keyword match literally rather than
        // as regex syntax.
        return span(text, Pattern.compile(Pattern.quote(keyword)), color, textSize);
    }

    public static CharSequence setNumColor(String text, int color, int textSize) {
        // For example, "12 of 30" gets two styled ranges, indices 0 to 2 and 6 to 8.
        return span(text, Pattern.compile("\\d+"), color, textSize);
    }

    private static CharSequence span(String text, Pattern pattern, int color, int textSize) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The one-argument AbsoluteSizeSpan treats textSize as pixels, not scaled units.
            spannable.setSpan(new AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
