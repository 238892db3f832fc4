package com.dalberio.callteacher.commonview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalberio.callteacher.activte.MyApplication;
import com.dalberio.callteacher.until.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

/**
 * ImageView that loads its picture from a url off the UI thread. A picture is looked for in the
 * application's ImageCache, then in the disk cache (the oldest files go once it holds more than
 * MAX_FILES), then fetched.
 */
public class RemoteImageView extends ImageView {
	private static final int MAX_FILES = 100;
	private String mUrl;

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDefaultImage(int resId) {
		setImageResource(resId);
	}

	/**
	 * position and listView tell a row that has scrolled out of sight, which then keeps its
	 * default picture; listView may be null.
	 */
	public void setImageUrl(final String url, final int position, final ListView listView) {
		mUrl = url;
		if (url == null || url.isEmpty()) {
			return;
		}
		Bitmap cached = MyApplication.getInstance().getImageCache().get(url);
		if (cached != null) {
			setImageBitmap(cached);
			return;
		}
		final File dir = new File(FileUtil.getCachePath(getContext()), "images");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url, dir);
				if (bitmap == null) {
					return;
				}
				MyApplication.getInstance().getImageCache().put(url, bitmap);
				post(new Runnable() {
					@Override
					public void run() {
						boolean visible = listView == null || (position + listView.getHeaderViewsCount() >= listView.getFirstVisiblePosition()
								&& position + listView.getHeaderViewsCount() <= listView.getLastVisiblePosition());
						if (url.equals(mUrl) && visible) {
							setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap load(String url, File dir) {
		try {
			File file = new File(dir, Integer.toHexString(url.hashCode()));
			if (!file.exists()) {
				dir.mkdirs();
				InputStream in = new URL(url).openStream();
				FileOutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				trim(dir);
			}
			file.setLastModified(System.currentTimeMillis());
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static void trim(File dir) {
		File[] files = dir.listFiles();
		if (files != null && files.length > MAX_FILES) {
			Arrays.sort(files, new FileLastModifSort());
			for (int i = 0; i < files.length - MAX_FILES; i++) {
				files[i].delete();
			}
		}
	}
}
