package app.sticker.generate;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns images into sticker files in a pack folder: each image is scaled to fit a transparent
 * 512x512 canvas and saved as sticker_<time>_<n>.webp. For a new pack the tray icon is saved too,
 * as a 96x96 tray.webp. The progress dialog shows while this runs.
 */
public class StickerCreationTask extends AsyncTask<Uri, Void, Integer> {

    public interface Callback {
        void onFinished();
    }

    private final Activity activity;
    private final ProgressDialog progressDialog;
    private final File packFolder;
    private final boolean isPack;
    private final Drawable trayIcon;
    private final Callback callback;

    public StickerCreationTask(Activity activity, ProgressDialog progressDialog, File packFolder, boolean isPack,
                               Drawable trayIcon, Callback callback) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.packFolder = packFolder;
        this.isPack = isPack;
        this.trayIcon = trayIcon;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
    }

    /**
     * Returns how many stickers were written. An image that can't be read is skipped.
     */
    @Override
    protected Integer doInBackground(Uri... uris) {
        packFolder.mkdirs();
        long time = System.currentTimeMillis();
        int written = 0;
        for (Uri uri : uris) {
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                Bitmap image = BitmapFactory.decodeStream(in);
                if (image != null) {
                    save(fit(image, 512), new File(packFolder, "sticker_" + time + "_" + written + ".webp"));
                    written++;
                }
            } catch (Exception e) {
                Log.w("StickerCreationTask", "Skipped " + uri, e);
            }
        }
        if (isPack && trayIcon != null) {
            Bitmap tray = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            trayIcon.setBounds(0, 0, 96, 96);
            trayIcon.draw(new Canvas(tray));
            try {
                save(tray, new File(packFolder, "tray.webp"));
            } catch (Exception e) {
                Log.w("StickerCreationTask", "No tray icon", e);
            }
        }
        return written;
    }

    /**
     * Centres the image on a transparent size x size canvas, scaled to fit, aspect kept.
     */
    private static Bitmap fit(Bitmap image, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        float scale = Math.min((float) size / image.getWidth(), (float) size / image.getHeight());
        int width = Math.round(image.getWidth() * scale);
        int height = Math.round(image.getHeight() * scale);
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        new Canvas(result).drawBitmap(image, null, new Rect(left, top, left + width, top + height), null);
        return result;
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, out);
        }
    }

    @Override
    protected void onPostExecute(Integer written) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callback.onFinished();
    }
}
