// Stand-in for xUtils 2's BitmapUtils (not served by any registry): fetches an image over HttpURLConnection
// on a background thread and sets it on the view on the main looper; failures leave the view as it is.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String url) {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(HttpUtils.encodeUrl(url)).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(15000);
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) > 0)
						out.write(buf, 0, n);
					in.close();
					byte[] bytes = out.toByteArray();
					final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					if (bitmap != null)
						HttpUtils.post(new Runnable() {
							public void run() {
								view.setImageBitmap(bitmap);
							}
						});
				} catch (Exception e) {
					// the view keeps what it shows
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}
}
