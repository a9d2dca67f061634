/*
 * Stand-in for the StickerCamera module's photo album screen (a device's photo library; the module
 * is not served): "picks" a small solid green PNG at once (see StubPicture for its size) and
 * finishes with RESULT_OK and "pic_url" = the file's absolute path in the cache directory.
 * Declared in src/main/AndroidManifest.xml.
 */
package com.stickercamera.app.camera.ui;

import android.app.Activity;
import android.os.Bundle;

public class AlbumActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StubPicture.answer(this, "album", 0xFF4CAF50);
    }
}
