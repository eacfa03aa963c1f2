/*
 * Picasso transformation that box-blurs a bitmap. Each pass averages along rows and writes its
 * result transposed, so two passes blur both directions and end in the original orientation.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * 背景图模糊（横竖两遍均值模糊）
 */
public class BlurTransformation implements Transformation {
	private final Context context;
	private final int     radius;

	public BlurTransformation(Context context, int radius) {
		this.context = context;
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// The first pass reads w-wide rows and writes an h-wide transposed image. The second pass
		// gets h and w swapped and transposes back to w by h.
		pixels = blur(blur(pixels, w, h), h, w);
		Bitmap result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		source.recycle();
		return result;
	}

	// 每行做一次均值模糊，结果转置写出，两次调用即横竖各一遍
	private int[] blur(int[] in, int w, int h) {
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, x - radius); k <= Math.min(w - 1, x + radius); k++, n++) {
					int p = in[y * w + k];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
				}
				// n counts only in-range pixels. At the left edge with radius 2, the first pixel
				// averages 3 values, not 5.
				out[x * h + y] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}

	@Override
	public String key() {
		return "blur" + radius;
	}
}
