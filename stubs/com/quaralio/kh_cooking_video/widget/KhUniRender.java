// Stand-in for the Khmer legacy-font glyph renderer, not rebuilt here: the platform shapes Khmer
// Unicode itself, so the text is handed on as it is.
package com.quaralio.kh_cooking_video.widget;

public class KhUniRender {

    public static String getUnicodeReplace(String text) {
        return text;
    }
}
