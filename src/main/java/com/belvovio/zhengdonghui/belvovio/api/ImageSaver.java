/*
 * Saves a Bitmap as a PNG file, named by the caller, inside the download_hcyd folder of external
 * storage, creating that folder first when it is absent. mkdir makes only the last folder in the
 * path. If the folder could not be made, the failure shows up as an IOException from
 * FileOutputStream. An existing file with the same name is overwritten.
 */
package com.belvovio.zhengdonghui.belvovio.api;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {

    public static final String downloadDir= Environment.getExternalStorageDirectory() + "/download_hcyd/";

    public static void saveBitmapAsPng(Bitmap bitmap, String saveFileName) throws IOException {
        File dirFile = new File(downloadDir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File myCaptureFile = new File(downloadDir + saveFileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
        bos.close();
    }
}
