/*
 * Builds and shows a full-screen dialog with no title that holds a single image downloaded in the
 * background. Tapping the image starts an activity for the click URL and closes the dialog. show()
 * builds the window, view and listener on the calling thread, so it is called on the UI thread, as
 * PromoChecker does. ImageLoadTask fetches the bitmap off that thread and sets it on the ImageView
 * when done. Before showing, show() checks that the context, which must be an Activity, is still
 * alive, then clears the flag stored through PromoUtils.
 */
package uedu12buedu12bu12bueduefuefu12bu12b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import strings.StringDecoder;

public abstract class ImageDialog {
    public static void show(Context context, String imageUrl, String clickUrl, boolean cancelable, String nameImage) {
        try {
            final Dialog dialog = new Dialog(context);
          
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);           

            Window window = dialog.getWindow();
            if (window != null) {
                // When getWindow() returns null, the full-size layout and transparent background
                // are skipped, but the dialog is still built.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ImageLoadTask task = new ImageLoadTask(imageView);
            // The download starts before the dialog is shown. The image appears whenever it
            // finishes, or stays empty if it fails.
            task.execute(imageUrl);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This runs later on a tap, outside show()'s try block, so a failure from
                    // startActivity is not wrapped by the catch below.
                    Intent intent = new Intent(StringDecoder.decode("", ""));
                    intent.setData(Uri.parse(clickUrl));
                    context.startActivity(intent);                    
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            GradientDrawable borderDrawable = new GradientDrawable();
            // Color.parseColor throws IllegalArgumentException for an unparsable value, which the
            // catch below rethrows.
            borderDrawable.setColor(Color.parseColor(StringDecoder.decode("", "")));
            // The value is rounded from dp by density, for example 2 dp at density 3.0 gives 6 px.
            borderDrawable.setCornerRadius(PromoUtils.dpToPx(context, 2));

            FrameLayout layout = new FrameLayout(context);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            layout.setLayoutParams(layoutParams);
            layout.addView(imageView);

            // Ajusta el contenido del dialogo al tamaño de la pantalla
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(StringDecoder.decode("", ""))).getDefaultDisplay().getMetrics(displayMetrics);
            // The content is sized to the display's full pixel size, for example 1080 by 2340, not
            // to the window.
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            ViewGroup.LayoutParams imageParams = new ViewGroup.LayoutParams(screenWidth, screenHeight);
           
            dialog.addContentView(layout, imageParams);          

            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            
            // A context that is not an Activity throws ClassCastException here. A finishing or
            // destroyed Activity returns early, leaving the stored flag unchanged and showing
            // nothing.
            if(!PromoUtils.isActivityAlive((Activity)context)){
                return;
            }
            // The flag is cleared before showing, so PromoChecker's later runs take its timestamp
            // branch.
            PromoUtils.saveFlag(false, context); //Se genero el dialogo      
            dialog.show();
            
        } catch (Exception e) {
            // Every failure in show() leaves as an unchecked exception on the calling thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * Each show() call creates one task tied to one ImageView.
     */
    private static class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public ImageLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // Only the first parameter is used.
            String imageUrl = params[0];
            Bitmap bitmap = null;
            try {
                URL url = new URL(imageUrl);
                // try-with-resources closes the stream. decodeStream returns null for data it
                // cannot decode.
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                // Errors are only logged, and the task then yields a null bitmap.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // This runs on the UI thread. A null result clears the image.
            displayBitmap(result);
        }

        protected void displayBitmap(Bitmap bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
