/*
 * Offers a one-item menu for an image url; choosing the item downloads the image through the
 * shared HttpClient into the activity's app-specific pictures folder. On success the saved file
 * goes to the media scanner so that gallery apps can list it, and a toast shows the path; on
 * failure a toast reports it. The activity is held for the helper's whole life and serves as the
 * context for the dialog, the folder and the toasts.
 */
package app.forum.core.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import com.galdetor.forum.entity.ResultCallback;

import java.io.File;

import app.base.HttpClient;
import app.net.http.HttpRequest;

/**
 * The menu of a long-pressed image in a web page: "保存图片" downloads it into the app's pictures
 * folder and adds it to the media store.
 */
public class ImageActionHelper {

    private final Activity activity;

    public ImageActionHelper(Activity activity) {
        this.activity = activity;
    }

    public void showImageMenu(final String imageUrl) {
        // The menu has one item, so which is always 0 and is not read.
        new AlertDialog.Builder(activity).setItems(new String[]{"保存图片"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveImage(imageUrl);
            }
        }).show();
    }

    private void saveImage(String imageUrl) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name comes from the url's hash code in hex, so saving the same url again writes to
        // the same file; a hash of 255 gives "img_ff.jpg" and a hash of -1 gives
        // "img_ffffffff.jpg".
        File file = new File(dir, "img_" + Integer.toHexString(imageUrl.hashCode()) + ".jpg");
        HttpClient.getInstance().downloadFile(imageUrl, file.getAbsolutePath(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String path) {
                // The scan uses the path that the download reports.
                MediaScannerConnection.scanFile(activity, new String[]{path}, null, null);
                Toast.makeText(activity, "图片已保存到" + path, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(HttpRequest request, Exception e, int id) {
                Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
