/*
 * Runs the decorating screen. onCreate shows temp.jpg from the cache folder and fills two grids.
 * One offers overlays that replace the overlay image, and the other offers six stickers that add
 * bitmaps to the StickerView. It also wires the toggle, text and save buttons. Text comes back
 * from TextActivity through onActivityResult and goes into the same StickerView, so pictures and
 * text share one stack.
 */
package com.ixritro.forestphotoeditor;

import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.OverlayAdapter;
import app.ui.handlers.OverlayToggleListener;
import app.ui.handlers.SaveImageListener;
import app.ui.handlers.StickerToggleListener;
import app.ui.handlers.TextOpenListener;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.stickerview.StickerView;

import java.util.LinkedHashMap;

/**
 * Decorating screen. The picture that an editor saved as temp.jpg gets an overlay, stickers and
 * text; save writes the result and opens PhotoActivity.
 */
public final class ThirdActivity extends AppCompatActivity {
    /**
     * OverlayAdapter receives this and calls it with the drawable id of the chosen overlay.
     */
    public interface ChangeImageListener {
        void showImage(int resId);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();
    /** TextActivity is opened for a result with this code. */
    public int requestCode = 1;
    /**
     * This order is the panel's order. The array's length also sets the column count, so all
     * stickers sit in one row.
     */
    public final int[] stickerIds = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4,
            R.drawable.s5, R.drawable.s6};

    /**
     * Caches only views that were found, so a missing id returns null and is searched for again on
     * the next call.
     */
    public final View findCachedView(int id) {
        Object cached = viewCache.get(id);
        if (cached == null) {
            View view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
                cached = view;
            }
        }
        return (View) cached;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_third);
            ((ImageView) findCachedView(R.id.picture)).setImageBitmap(
                    BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "/temp.jpg"));

            RecyclerView overlays = (RecyclerView) findCachedView(R.id.overlayRecyclerView);
            // Shows the overlay choices five per row.
            overlays.setLayoutManager(new GridLayoutManager(this, 5));
            overlays.setAdapter(new OverlayAdapter(this, new ChangeImageListener() {
                // Puts the overlay over the picture; a transparent drawable takes it away.
                @Override
                public void showImage(int resId) {
                    ((ImageView) findCachedView(R.id.overlay)).setImageResource(resId);
                }
            }));
            RecyclerView stickers = (RecyclerView) findCachedView(R.id.stickerRecyclerView);
            // One column per sticker keeps the panel to a single row, so adding an id adds a
            // column.
            stickers.setLayoutManager(new GridLayoutManager(this, stickerIds.length));
            stickers.setAdapter(new StickerAdapter());

            findCachedView(R.id.overlayBtn).setOnClickListener(new OverlayToggleListener(this));
            findCachedView(R.id.stickerBtn).setOnClickListener(new StickerToggleListener(this));
            findCachedView(R.id.textBtn).setOnClickListener(new TextOpenListener(this));
            findCachedView(R.id.saveBtn).setOnClickListener(new SaveImageListener(this));
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"ThirdActivity - onCreate", ex.getLocalizedMessage()});
        }
    }

    /** The text from TextActivity becomes a sticker in its colour and font. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checking all three ignores a cancelled result, an unrelated result and a result without
        // data.
        if (requestCode == this.requestCode && resultCode == RESULT_OK && data != null) {
            try {
                // The font is loaded from assets/fonts under the name TextActivity returned. If
                // that file is missing, createFromAsset throws, and the text is only logged, not
                // added.
                Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + data.getStringExtra("TYPEFACE_NAME"));
                ((StickerView) findCachedView(R.id.stickerview)).addText(data.getStringExtra("TEXT"),
                        data.getIntExtra("COLOR_CODE", 0), typeface);
            } catch (Exception ex) {
                new ErrorReportTask().execute(new String[]{"ThirdActivity - text", ex.getLocalizedMessage()});
            }
        }
    }

    /** The sticker panel's list; a tap adds that sticker to the StickerView. */
    public final class StickerAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return stickerIds.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell is inflated without being attached, and RecyclerView attaches it itself.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The final local fixes each cell's drawable id, so a click adds that cell's own
            // sticker. A rebind replaces the listener with one for the new id.
            final int resId = stickerIds[position];
            ((ImageView) holder.itemView.findViewById(R.id.sticker)).setImageResource(resId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((StickerView) findCachedView(R.id.stickerview))
                            .addSticker(BitmapFactory.decodeResource(getResources(), resId));
                }
            });
        }
    }
}
