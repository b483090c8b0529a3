// Stand-in for the trinea common utilities, which no registry here serves: reads a text asset.
package cn.trinea.android.common.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

public class ResourceUtils {
    /**
     * The whole asset as UTF-8 text, or null when it cannot be read.
     */
    public static String geFileFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
