// Stand-in for html-textview (not served here): turns the builder's HTML into a Spanned.
package org.sufficientlysecure.htmltextview;

import android.text.Html;
import android.text.Spanned;

public class HtmlFormatter {

    public static Spanned formatHtml(HtmlFormatterBuilder builder) {
        return Html.fromHtml(builder.html, Html.FROM_HTML_MODE_LEGACY, builder.imageGetter, null);
    }
}
