/*
 * Stand-in helper for the StickerCamera module's camera and album screens (the module is not
 * served; there is no camera or photo library here): writes a small solid-colour PNG into the
 * cache directory and finishes the screen with RESULT_OK and "pic_url" = the file's absolute path.
 * Its shape: with "cover_scale" (a double, taken as width / height) 240 wide by 240 / scale high;
 * else square with "is_crop", else 240 x 180.
 */
package com.stickercamera.app.camera.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class StubPicture {

    private StubPicture() {
    }

    static void answer(Activity activity, String name, int colour) {
        Intent in = activity.getIntent();
        int width = 240;
        int height = 180;
        double scale = in.getDoubleExtra("cover_scale", 0);
        if (scale > 0) {
            height = Math.max(1, (int) Math.round(width / scale));
        } else if (in.getBooleanExtra("is_crop", false)) {
            height = width;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(activity.getCacheDir(), "stub_" + name + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("pic_url", file.getAbsolutePath()));
        } catch (IOException e) {
            Log.e("StubPicture", "cannot write " + file, e);
            activity.setResult(Activity.RESULT_CANCELED);
        }
        activity.finish();
    }
}
