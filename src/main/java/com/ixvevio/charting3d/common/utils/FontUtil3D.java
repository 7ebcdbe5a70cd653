/*
 * Reads a font from the app's assets or from a file path into a byte array and registers it with
 * the native text library under the file's base name. Both public entry points close their stream
 * with try-with-resources. They report I/O errors to the debug logger instead of throwing. The
 * static block loads the charting native library first.
 */
package com.ixvevio.charting3d.common.utils;

import android.content.Context;

import com.android.twister.TwisterJNILIB;
import com.ixvevio.core.utility.NativeLibraryHelper;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FontUtil3D {
    static {
        NativeLibraryHelper.tryLoadCharting3DLibrary();
    }

    private static void registerAssetStream(InputStream stream, String assetName) throws IOException {
        // File is used only to drop directories, so "fonts/a.ttf" registers as "a.ttf".
        File fontFile = new File(assetName);

        // The buffer is sized from available() and filled by a single read. The count that read
        // returns is passed on as the size, not the array length.
        byte fontBuffer[] = new byte[stream.available()];
        int totalSize = stream.read(fontBuffer);

        TwisterJNILIB.RegisterAsset(fontFile.getName(), fontBuffer, totalSize);
    }

    public static void registerFont(Context context, String assetName) {
        try (InputStream is = context.getAssets().open(assetName)) {
            registerAssetStream(is, assetName);
        } catch (IOException e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    public static void registerFont(String filePath) {
        try (InputStream is = new FileInputStream(filePath)) {
            // The full path is passed, but only its last segment becomes the registered name.
            registerAssetStream(is, filePath);
        } catch (FileNotFoundException e) {
            IxveVioDebugLogger.instance().handleException(e);
        } catch (IOException e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }
}
