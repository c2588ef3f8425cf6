/*
 * Lets the user type text, pick its color from a generated palette and pick its font from bundled
 * asset fonts, then returns all three to the caller as a result. onCreate builds the palette,
 * fills two grid RecyclerViews through the inner ColorAdapter and FontAdapter, and wires the back,
 * done and panel toggle buttons. The adapters write each choice straight into the activity's
 * colorCode and typefaceName fields and restyle the edit text, and the done button later reads
 * those fields into the result intent. Each toggle hides the other panel before switching its own.
 */
package com.ixritro.forestphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class TextActivity extends AppCompatActivity {

    public EditText textEditText;
    public RecyclerView colorsRecyclerView, fontsRecyclerView;
    public LinearLayout fontsToggle, colorsToggle;
    public ImageButton backButton;
    public LinearLayout doneButton;
    /**
     * Starts as a color resource id and becomes an ARGB int in onCreate through getColor. From
     * then on it holds the color that is shown and returned.
     */
    public int colorCode = R.color.red10;
    /**
     * File names under assets/fonts. FontAdapter lists them in this order, and the chosen one is
     * returned as TYPEFACE_NAME.
     */
    public String[] fontFiles = {"Courgette-Regular.ttf",
            "GreatVibes-Regular.ttf",
            "LilitaOne-Regular.ttf",
            "Margarine-Regular.ttf",
            "Monoton-Regular.ttf",
            "MontserratAlternates-Black.ttf",
            "Orbitron-Black.ttf",
            "Pacifico-Regular.ttf",
            "PermanentMarker-Regular.ttf",
            "Poppins-Black.ttf",
            "PressStart2P-Regular.ttf",
            "ShadowsIntoLight.ttf",
            "Srisakdi-Regular.ttf",
    };
    /**
     * Relies on fontFiles being declared above it, because field initializers run in order. The
     * first font is returned unless the user taps another.
     */
    public String typefaceName = fontFiles[0];
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        // Hides both the action bar and the status bar so the editor fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);
        textEditText = findViewById(R.id.edittextForText);

        colorsRecyclerView = findViewById(R.id.colorsRecyclerview);
        fontsRecyclerView = findViewById(R.id.fontsRecyclerview);

        doneButton = findViewById(R.id.done);
        colorsToggle = findViewById(R.id.colors);
        fontsToggle = findViewById(R.id.fonts);
        backButton = findViewById(R.id.backButton);
        // Turns the resource id into its ARGB value; before this line colorCode is not a color.
        colorCode = getColor(colorCode);
        textEditText.setTextColor(colorCode);
        // Nine swatches per row.
        colorsRecyclerView.setLayoutManager(new GridLayoutManager(this, 9));

        ArrayList colorValues = new ArrayList();

        // Hues run from 0 to 360 in steps of 20, which gives 19 values per loop. This loop uses
        // full saturation and full brightness.
        for(int hue = 0; hue <= 360; hue += 20) {
            colorValues.add(hsvToColor(hue, 1.0F, 1.0F));
        }
        // Three lighter tints for each hue, 57 colors in all.
        for(int hue = 0; hue <= 360; hue += 20) {
            colorValues.add(hsvToColor(hue, 0.25F, 1.0F));
            colorValues.add(hsvToColor(hue, 0.5F, 1F));
            colorValues.add(hsvToColor(hue, 0.75F, 1F));
        }
        // Two darker shades for each hue, 38 colors in all.
        for(int i = 0; i <= 360; i += 20) {
            colorValues.add(hsvToColor((float)i, 1F, 0.5F));
            colorValues.add(hsvToColor((float)i, 1F, 0.75F));
        }
        // A gray ramp at zero saturation, from black to white in tenths.
        for (int step = 0; step <= 10; step++) {
            colorValues.add(hsvToColor(0.0F, 0.0F, step / 10.0F));
        }

        // In all there are 19 + 57 + 38 + 11 = 125 colors, so the 9-column grid has 13 full rows
        // and one row of 8.
        ArrayList colors = colorValues;
        colorsRecyclerView.setAdapter(new ColorAdapter(this, colors));
        fontsRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        fontsRecyclerView.setAdapter(new FontAdapter(this, fontFiles));

        // Set click listeners
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
               finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
               // Only non-empty text is returned, and whitespace counts as text because nothing is
               // trimmed. Empty text shows a toast, sets no result and keeps the activity open.
               if( !(textEditText.getText().toString().equals(""))) {
                   // Callers read these three extra keys. COLOR_CODE is an ARGB int:
                   // red10 until a color is picked from the palette.
                   Intent intent = new Intent();
                   intent.putExtra("TYPEFACE_NAME", typefaceName);
                   intent.putExtra("COLOR_CODE", colorCode);
                   intent.putExtra("TEXT", textEditText.getText().toString());
                   setResult(RESULT_OK, intent);

                   finish();

               } else {
                   Toast.makeText(TextActivity.this , "Please enter text", Toast.LENGTH_SHORT).show();
               }

            }
        });

        colorsToggle.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                View targetView;
                // Hiding the font panel first keeps the two panels from showing together after
                // this tap.
                if(fontsRecyclerView.getVisibility() == View.VISIBLE) {
                    fontsRecyclerView.setVisibility(View.GONE);
                }

                // Only GONE counts as hidden, so any other state, INVISIBLE included, is switched
                // to GONE.
                if(colorsRecyclerView.getVisibility() == View.GONE) {
                    targetView = colorsRecyclerView;
                    targetView.setVisibility(View.VISIBLE);
                } else {
                    targetView = colorsRecyclerView;
                    targetView.setVisibility(View.GONE);
                }
            }
        });

        fontsToggle.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                View targetView;

                if (colorsRecyclerView.getVisibility() == View.VISIBLE) {
                    colorsRecyclerView.setVisibility(View.GONE);
                }
                // Unlike the color toggle, this tests for VISIBLE, so an INVISIBLE font panel is
                // shown.
                if (fontsRecyclerView.getVisibility() == View.VISIBLE) {
                    targetView = fontsRecyclerView;
                    targetView.setVisibility(View.GONE);
                } else {
                    targetView = fontsRecyclerView;
                    targetView.setVisibility(View.VISIBLE);
                }
            }
        });

    }





    /**
     * Binds the palette colors to grid items. Tapping an item writes its color into the activity's
     * colorCode and recolors the edit text at once.
     */
    public final class ColorAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final ArrayList<Integer> colors;

        public ColorAdapter(Context context, ArrayList<Integer> colors) {
            super();
            this.context = context;
            this.colors = colors;
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.textcolor_adapter_item, parent, false);
            return (RecyclerView.ViewHolder)(new TextActivity.ColorAdapter.ColorViewHolder(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextActivity.ColorAdapter.ColorViewHolder colorViewHolder = (TextActivity.ColorAdapter.ColorViewHolder)holder;
            colorViewHolder.colorSwatch.setBackgroundColor(((Number)this.colors.get(position)).intValue());
            System.out.println("CCCCCCCCCCCCCCCC   " + ((Number)this.colors.get(position)).intValue());
            colorViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // Uses the position captured at bind time. The listener is replaced each time
                    // the holder is rebound, so it stays in step with the swatch it belongs to.
                    colorCode = (Integer)colors.get(position);
                    TextActivity.this.textEditText.setTextColor(colorCode);
                }
            });
        }

        public final class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView colorSwatch;

            public ColorViewHolder(View itemView) {
                super(itemView);
                this.colorSwatch = (ImageView)itemView.findViewById(R.id.color_item_imgv);
            }

        }
    }

    /**
     * Renders each grid item's text in one asset font. Tapping an item sets that typeface on the
     * edit text and records its file name for the result.
     */
    public final class FontAdapter extends RecyclerView.Adapter {
        public final Context context;
        public final String[] fontFiles;

        public FontAdapter(Context context, String[] fontFiles) {
            super();
            this.context = context;
            this.fontFiles = fontFiles;
        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.fonts_adapter_item, parent, false);
            return (RecyclerView.ViewHolder)(new TextActivity.FontAdapter.FontViewHolder(view));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextActivity.FontAdapter.FontViewHolder fontViewHolder = (TextActivity.FontAdapter.FontViewHolder)holder;
            // The font is loaded from assets on every bind, and the click listener below reuses
            // this same Typeface object.
            Typeface typeface = Typeface.createFromAsset(TextActivity.this.getAssets(), "fonts/" + this.fontFiles[position]);
            fontViewHolder.fontNameView.setTypeface(typeface);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    TextActivity.this.textEditText.setTypeface(typeface);
                    // typefaceName is the activity's field, so done returns whichever font was
                    // tapped last.
                    typefaceName = fontFiles[position]; }
            });
        }

        public final class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView fontNameView;

            public FontViewHolder(View itemView) {
                super(itemView);
                this.fontNameView = (TextView)itemView.findViewById(R.id.fontsItemTextv);
            }

        }
    }

    /**
     * Color.HSVToColor always sets alpha to 255. For example, hsvToColor(0, 1, 1) gives
     * 0xFFFF0000, opaque red.
     */
    public static int hsvToColor(float hue, float saturation, float value) {
        float[] hsvColor = new float[]{hue, saturation, value};
        return Color.HSVToColor(hsvColor);
    }


}
