/*
 * Stand-in for the StickerCamera module's camera screen (a device; the module is not served):
 * "takes" a small solid blue PNG at once (see StubPicture for its size) and finishes with
 * RESULT_OK and "pic_url" = the file's absolute path in the cache directory.
 * Declared in src/main/AndroidManifest.xml.
 */
package com.stickercamera.app.camera.ui;

import android.app.Activity;
import android.os.Bundle;

public class TakePicActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StubPicture.answer(this, "camera", 0xFF3F7FBF);
    }
}
