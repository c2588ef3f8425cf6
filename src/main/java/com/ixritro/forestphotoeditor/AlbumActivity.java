/*
 * Shows the JPEG files in the app's external Pictures folder as a two-column grid and handles the
 * three actions the grid adapter can trigger: opening a photo in PhotoActivity, sharing it, or
 * setting it as wallpaper. onCreate builds the path list once through loadAlbumPaths and hands it,
 * with the listener, to AlbumAdapter. Files added later therefore appear only after the activity
 * is created again. Each action catches its own exceptions and sends a tag plus the message to
 * ErrorReportTask instead of crashing.
 */
package com.ixritro.forestphotoeditor;

import handlers.AlbumAdapter;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.ReverseStringComparator;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

public final class AlbumActivity extends AppCompatActivity {

    /**
     * Callbacks the adapter receives; each takes the absolute file path of one album entry.
     */
    public interface AlbumListener {
        void onPhotoSelected(String path);
        void onShare(String path);
        void onSetWallpaper(String path);
    }

    public static final int NO_FLAG = 0;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public final AlbumListener listener = new AlbumListener() {
        @Override
        public void onShare(String path) {
            Intent shareIntent;
            try {
                shareIntent = new Intent();
                shareIntent.setAction("android.intent.action.SEND");

                AlbumActivity activity = AlbumActivity.this;
                int flags = AlbumActivity.NO_FLAG;

                // If the file no longer exists, attachmentUri stays null and the share sheet still
                // opens, carrying only the text.
                Uri attachmentUri = null;
                File photoFile = new File(path);
                if (photoFile.exists()) {
                    // From API 23 on, the file is exposed as a content URI through the
                    // FileProvider whose authority is read from a string resource; older releases
                    // get a plain file URI.
                    if (Build.VERSION.SDK_INT > 22) {
                        Context ctx = activity;
                        String authority = ctx.getString(R.string.fileprovider_authorities);
                        attachmentUri = FileProvider.getUriForFile(ctx, authority, photoFile);
                    } else {
                        attachmentUri = Uri.fromFile(photoFile);
                    }
                }

                shareIntent.putExtra("android.intent.extra.STREAM", attachmentUri);
                // The accompanying text carries a store link built from this app's own package
                // name.
                shareIntent.putExtra("android.intent.extra.TEXT",
                        "\n Let me recommend you this application\n\nhttps://play.google.com/store/apps/details?id="
                                + AlbumActivity.this.getPackageName() + "\n\n");
                shareIntent.setType("image/jpeg");
                // The chooser asks the user to pick the receiving app each time, under the title
                // given here.
                AlbumActivity.this.startActivity(Intent.createChooser(shareIntent, "Send to..."));
            } catch (Exception ex) {
                new ErrorReportTask().execute("AlbumActivity - moreshare", String.valueOf(ex.getMessage()));
            }
        }

        @Override
        public void onPhotoSelected(String path) {
            try {
                // The chosen file's path reaches PhotoActivity as the "path" extra.
                Intent photoIntent = new Intent(AlbumActivity.this, PhotoActivity.class);
                photoIntent.putExtra("path", path);
                AlbumActivity.this.startActivity(photoIntent);
            } catch (Exception ex) {
                new ErrorReportTask().execute("AlbumActivity - photoSelected-Click", String.valueOf(ex.getMessage()));
            }
        }

        @Override
        public void onSetWallpaper(String path) {
            WallpaperManager wallManager = WallpaperManager.getInstance(AlbumActivity.this.getApplicationContext());
            try {
                // The toast appears only if setBitmap returns without throwing; an IOException and
                // any other exception are both printed and reported under the same tag.
                Bitmap decoded = BitmapFactory.decodeFile(path);
                wallManager.setBitmap(decoded);
                Toast.makeText(AlbumActivity.this, "Set image as wallpaper.", Toast.LENGTH_SHORT).show();
            } catch (IOException ioException) {
                ioException.printStackTrace();
                new ErrorReportTask().execute("AlbumActivity - Set as wall", ioException.getLocalizedMessage());
            } catch (Exception ex) {
                ex.printStackTrace();
                new ErrorReportTask().execute("AlbumActivity - Set as wall", ex.getLocalizedMessage());
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(R.layout.activity_album);

            RecyclerView rv = (RecyclerView) this.findCachedView(R.id.albumRecyclerview);
            // Two columns of thumbnails; the adapter is attached to the same RecyclerView right
            // after.
            rv.setLayoutManager(new GridLayoutManager(this, 2));
            RecyclerView rv2 = (RecyclerView) this.findCachedView(R.id.albumRecyclerview);

            AlbumAdapter albumAdapter = new AlbumAdapter(this, listener, loadAlbumPaths());
            rv2.setAdapter(albumAdapter);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adReq = adBuilder.build();
            adView.loadAd(adReq);
        } catch (Exception ex) {
            new ErrorReportTask().execute("AlbumActivity-onCreate", ex.getLocalizedMessage());
        }
    }

    public final View findCachedView(int viewId) {
        Object cached = viewCache.get(viewId);
        if (cached == null) {
            View view = this.findViewById(viewId);
            if (view != null) {
                viewCache.put(viewId, view);
                cached = view;
            } else {
                cached = null;
            }
        }
        return (View) cached;
    }

    /**
     * Collects absolute paths of files ending in ".jpg" directly inside the app-specific Pictures
     * folder, without entering subfolders. The match is case-sensitive, so "a.JPG" is skipped. A
     * missing folder is created and an empty list returned.
     */
    public final ArrayList<String> loadAlbumPaths() {
        ArrayList<String> paths = new ArrayList<>();

        try {
            // getExternalFilesDir can return null when shared storage is unavailable; the
            // exception that follows lands in the catch, which returns the paths gathered so far,
            // here an empty list.
            File picturesDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            String baseDir = picturesDir.getAbsolutePath();

            File directory = new File(baseDir);
            if (directory.exists()) {
                File[] files = directory.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        String full = file.getAbsolutePath();
                        if (full.endsWith(".jpg")) {
                            paths.add(file.getAbsolutePath());
                        }
                    }
                }
            } else {
                directory.mkdirs();
            }

            // All entries share one parent folder, so comparing full paths orders them by file
            // name, in whatever order ReverseStringComparator defines.
            Collections.sort(paths, ReverseStringComparator.INSTANCE);
            return paths;
        } catch (Exception ex) {
            new ErrorReportTask().execute("SuitsListFragment-getSuitsFromStorage", ex.getLocalizedMessage());
            return paths;
        }
    }

}
