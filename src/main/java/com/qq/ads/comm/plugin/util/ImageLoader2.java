/*
 * Decodes image files into Bitmaps or Movies sized for a target ImageView, sniffing file headers
 * to pick a decoder. loadImage sends files with an AVIF header, or any file when forced, to the
 * libavif decoder, which SessionManager flags can switch off. Other files, and failed AVIF decodes
 * on some devices, go through a two-pass BitmapFactory decode. Both paths ask computeTargetSize
 * for a target size taken from the view, its layout params or the screen, then derive a sample
 * size and may rescale to exact dimensions. Decode time can be reported through ReportManager, and
 * gif files are decoded separately into Movie objects.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.e.lib.decoder.source.CachedFile;
import com.qq.e.lib.decoder.source.check.FileChecker;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片解码工具：支持 avif、gif 及常规位图解码
 */
public class ImageLoader2 {

    /**
     * Result of computeTargetSize, which is the only place its fields are set. crop marks a target
     * derived from the source aspect ratio that the source exceeds, so decoders rescale the bitmap
     * to exactly width by height.
     */
    public static class TargetSize {
        private int width;
        private int height;
        private boolean crop;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * 计算采样比例
     */
    private static int calculateInSampleSize(int outWidth, int outHeight, int reqWidth, int reqHeight) {
        // The factor comes from rounding each axis ratio and taking the larger one. For example, a
        // 4000x3000 source with a 1080x1920 target gives max(round(3.70), round(1.56)) = 4.
        // Because of the rounding, a ratio such as 1.4 yields 1 and the result can stay larger
        // than the target.
        int inSampleSize = 1;

        // A source that already fits on both axes is never subsampled.
        if (outWidth <= reqWidth && outHeight <= reqHeight) {
            return inSampleSize;
        }
        inSampleSize = Math.max(Math.round(outWidth * 1f / reqWidth), Math.round(outHeight * 1f / reqHeight));
        return inSampleSize;
    }

    /**
     * 计算采样比例
     */
    private static int sampleSizeOf(final BitmapFactory.Options options, final int reqWidth, final int reqHeight) {
        // 源图片的高度和宽度
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        // The options must come from a bounds-only decode so that outWidth and outHeight are
        // filled in.
        return calculateInSampleSize(outWidth, outHeight, reqWidth, reqHeight);
    }

    /**
     * 加载资源里面的图片
     */
    public static Bitmap loadResourceBitmap(Context context, int resId) {
        // Non-positive ids are rejected before touching resources. Decode exceptions are logged
        // and turned into null.
        if (resId <= 0) {
            return null;
        }
        Bitmap b;
        try {
            b = BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
            b = null;
        }
        return b;
    }

    /**
     * 图像缩放
     */
    private static Bitmap scaleBitmap(Bitmap image, int width, int height) {
        // Stretches to exactly width by height with separate x and y factors, so the aspect ratio
        // is not kept. A null image, a zero size or an image already at that size is returned
        // unchanged.
        if (image != null && (width != 0) && height != 0) {
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            if (imageWidth != width || height != imageHeight) {
                Matrix m = new Matrix();
                // For example, 600x450 scaled to 600x400 uses factors 1.0 and about 0.889. The
                // final true argument turns on filtering.
                m.postScale(width / (float) imageWidth, height / (float) imageHeight);
                image = Bitmap.createBitmap(image, 0, 0, imageWidth, imageHeight, m, true);
            }
        }
        return image;
    }

    /**
     * avif解码
     */
    private static Bitmap decodeAvif(File file, ImageView imageView) {
        // Gated by session flags. When AVIF is disabled or blocked, null is returned at once, and
        // loadImage then decides whether to fall back.
        if (!SessionManager.getInstance().isAvifEnabled() || SessionManager.getInstance().isAvifBlocked()) {
            return null;
        }
        final String METHOD = decrypt_string.decrypt(new int[]{37008, 247, 244, 228, 207, 228, 241, 247, 207, 241, 230, 249, 246});
        SdkLogger.log(METHOD, decrypt_string.decrypt(new int[]{15401, 90, 93, 72, 91, 93, 9, 77, 76, 74, 70, 77, 76}));
        AvifDecoder decoder = null;
        AvifImage img = null;
        // Start time for the decode-cost report. It also covers reading the whole file into
        // memory.
        long e2etMS = System.currentTimeMillis();
        try {
            decoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A nonzero result means the first frame could not be decoded. The failure is logged
            // with the decoder diagnostics and counted in SessionManager.
            int result = decoder.nextImage();
            if (result != 0) {
                SdkLogger.log(METHOD, decrypt_string.decrypt(new int[]{57593, 157, 156, 154, 150, 157, 156, 217, 159, 152, 144, 149, 156, 157, 217}) + decoder.getDiag());
                SessionManager.getInstance().onAvifDecodeFailed();
                return null;
            }
            // 图片宽度，高度
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            TargetSize targetSize = computeTargetSize(imageView, width, height);
            // The decoder scales directly to source/sampleSize instead of subsampling. For
            // example, 2400x1600 with sampleSize 3 is requested as 800x533.
            int sampleSize = calculateInSampleSize(width, height, targetSize.width, targetSize.height);
            // Guards the integer divisions below against a zero or negative factor.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            // 采样比例计算
            img = decoder.getScaledImage(width / sampleSize, height / sampleSize);

            // The bitmap is taken before the finally block destroys img and the decoder.
            Bitmap bitmap = img.getBitmap(true);

            if (targetSize.crop) {
                bitmap = scaleBitmap(bitmap, targetSize.width, targetSize.height);
            }

            if (bitmap != null && SessionManager.getInstance().isAvifReportEnabled()) {
                long costTimeMS = System.currentTimeMillis() - e2etMS;
                // Cost is capped at 1000 ms and divided by 10, so the reported value is 0 to 100.
                // For example, 2350 ms reports 100 and 430 ms reports 43. Type 3 separates this
                // path from the bitmap path's type 2.
                if (costTimeMS > 1000) {
                    costTimeMS = 1000;
                }
                ReportManager.report(9130066, null, 3, (int)(costTimeMS / 10), null);
            }
            SdkLogger.log(METHOD, decrypt_string.decrypt(new int[]{19987, 119, 118, 112, 124, 119, 118, 51, 96, 102, 112, 112, 118, 96, 96}));
            // Successes and failures are both fed back to SessionManager, whose flags gate later
            // calls.
            SessionManager.getInstance().onAvifDecodeSucceeded();
            return bitmap;
        } catch (Exception e) {
            SdkLogger.log(METHOD, decrypt_string.decrypt(new int[]{57593, 157, 156, 154, 150, 157, 156, 217, 159, 152, 144, 149, 156, 157, 217}) + e);
            SessionManager.getInstance().onAvifDecodeFailed();
            return null;
        } finally {
            if (decoder != null) {
                // Runs on success, failure and exception alike, so native decoder and image
                // resources are always released.
                decoder.reset();
                decoder.destroy();
            }
            if (img != null) {
                img.destroy();
            }
        }
    }

    /**
     * 加载图片
     * @param force    为 true 时不检查文件头，直接尝试 avif 解码
     */
    public static Bitmap loadImage(File file, ImageView imageView, boolean force) {
        String METHOD = decrypt_string.decrypt(new int[]{56416, 7, 4, 20, 63, 20, 1, 7, 63, 1, 22, 9, 6});
        // force skips the 12-byte header check.
        if (force || isAvifFile(file)) {
            SdkLogger.log(METHOD, decrypt_string.decrypt(new int[]{27965, 91, 84, 81, 88, 29, 84, 78, 29, 92, 75, 84, 91}));
            // 尝试使用 avif 解码
            Bitmap bitmap = decodeAvif(file, imageView);
            // A decoded AVIF bitmap is returned directly. On failure, the file is passed to
            // BitmapFactory only on API level 31 or higher and when the stored integer flag is
            // nonzero. Otherwise the result is null.
            if (bitmap != null) {
                return bitmap;
            }
            if (Build.VERSION.SDK_INT < 31 || PluginRuntime.getInstance().getDataStore().getInt(decrypt_string.decrypt(new int[]{15260, 253, 233, 239, 240}), 0) == 0) {
                return null;
            }
        }
        // Reached for non-AVIF files without force, or after the fallback check above.
        return decodeFromPath(file.getAbsolutePath(), imageView);
    }


    /**
     * 按 ImageView 尺寸采样解码图片文件
     */
    private static Bitmap decodeFromPath(final String imagePath, ImageView imageView) {
        long startTime = System.currentTimeMillis();
        // First pass: inJustDecodeBounds reads only the dimensions. RGB_565 is kept for the second
        // pass and uses two bytes per pixel.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(imagePath, opts);
        // If the bounds pass fails, the dimensions stay non-positive. computeTargetSize then skips
        // the aspect-ratio branches and uses view or screen sizes.
        TargetSize targetSize = computeTargetSize(imageView, opts.outWidth, opts.outHeight);
        opts.inSampleSize = sampleSizeOf(opts, targetSize.width, targetSize.height);
        opts.inJustDecodeBounds = false;
        // Second pass decodes pixels at the chosen sample size. It may return null, which
        // scaleBitmap and the report check both tolerate.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);

        if (targetSize.crop) {
            bitmap = scaleBitmap(bitmap, targetSize.width, targetSize.height);
        }

        if (bitmap != null && SessionManager.getInstance().isBitmapReportEnabled()) {
            long costTimeMS = System.currentTimeMillis() - startTime;
            // Same capped 0 to 100 cost scale as the AVIF path, reported with type 2.
            if (costTimeMS > 1000) {
                costTimeMS = 1000;
            }
            ReportManager.report(9130066, null, 2, (int)(costTimeMS / 10), null);
        }

        return bitmap;
    }


    public static Bitmap decodeByteArray(final byte[] bytes) {
        // Null or empty input returns null without calling the decoder. Decode exceptions are
        // logged and also yield null.
        if (bytes != null && bytes.length > 0) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                SdkLogger.log(e.getMessage(), e);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 获取图片的显示大小
     */
    public static TargetSize computeTargetSize(ImageView imageView, int outWidth, int outHeight) {
        // The view's measured size comes first, then positive layout-param sizes. Any side still
        // not positive falls back to the screen size. A null view means the screen size.
        TargetSize targetSize = new TargetSize();
        int targetWidth = 0;
        int targetHeight = 0;
        if (imageView != null) {
            targetWidth = imageView.getWidth();
            targetHeight = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                if (targetWidth <= 0 && layoutParams.width > 0) {
                    targetWidth = layoutParams.width;
                }
                if (targetHeight <= 0 && layoutParams.height > 0) {
                    targetHeight = layoutParams.height;
                }
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT. When only the height wraps, the
                // height is derived from the width and the source aspect ratio. For example, a
                // 1200x800 source in a 600-wide view gives round(800*600/1200) = 400 and crop =
                // true because 1200 > 600.
                if (outWidth > 0 && outHeight > 0 && targetWidth > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                    targetHeight = Math.round((float) (outHeight * targetWidth) / outWidth);
                    targetSize.crop = outWidth > targetWidth;
                } else if (outWidth > 0 && outHeight > 0 && targetHeight > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                    targetWidth = Math.round((float) (outWidth * targetHeight) / outHeight);
                    targetSize.crop = outHeight > targetHeight;
                }
            }
        }
        Context context = PluginRuntime.getInstance().getAppContext();
        // Covers a null view, an unmeasured view with wrap or match layout sizes, and null layout
        // params.
        if (targetWidth <= 0) {
            targetWidth = DensityUtil2.getScreenWidth(context);
        }
        if (targetHeight <= 0) {
            targetHeight = DensityUtil2.getScreenHeight(context);
        }
        targetSize.width = targetWidth;
        targetSize.height = targetHeight;
        return targetSize;
    }


    public static CachedFile openCachedFile(File file, String charset) {
        // Returns null unless the file exists and passes FileChecker. The charset is passed to
        // CachedFile unchanged.
        if (file != null && file.exists() && FileChecker.isValid(file)) {
            return CachedFile.create(file, charset);
        }
        return null;
    }


    /**
     * 图片压缩编码
     */
    public static byte[] compressToPng(final Bitmap bitmap, boolean autoRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect. A null bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // With autoRecycle, the caller must not use the bitmap afterwards. Recycling after
        // compress is safe because the bytes are already in baos.
        if (autoRecycle) {
            bitmap.recycle();
        }
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
        }
        return bytes;
    }

    /**
     * 读取byte
     */
    private static byte[] readFileBytes(File file) throws IOException {
        // Loads the whole file into memory in 16 KB chunks. Open and read IOExceptions reach the
        // caller. Only close failures are swallowed.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[16384];

            int n;
            while((n = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }

            bos.close();

            return bos.toByteArray();
        } finally {
            try {
                bis.close();
            } catch (IOException ignored) {
                // 关闭失败不影响读取结果
            }
        }
    }

    public static Bitmap loadImageNoForce(File file, ImageView imageView) {
        // Always sniffs the header first, so non-AVIF files go straight to BitmapFactory.
        return loadImage(file, imageView, false);
    }

    // 将gif文件解码为Movie，宽或高为0时返回null
    public static Movie decodeGif(File file) {
        long startTime = System.currentTimeMillis();
        // Files without a GIF signature return null without being opened for decoding.
        if (isGifFile(file)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream outputStream = null;

            Movie movie;
            try {
                fileInputStream = new FileInputStream(file);
                outputStream = new ByteArrayOutputStream(1024);
                byte[] buffer = new byte[1024];

                int read;
                // read returns -1 at end of file. With a non-empty buffer it never returns 0, so
                // the loop stops only at end of file.
                while((read = fileInputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();
                buffer = outputStream.toByteArray();
                movie = Movie.decodeByteArray(buffer, 0, buffer.length);
            } catch (Throwable e) {
                SdkLogger.log(decrypt_string.decrypt(new int[]{56725, 241, 240, 246, 250, 241, 240, 181, 248, 250, 227, 252, 240, 181, 243, 244, 252, 249, 240, 241, 175, 181}) + e.getMessage(), e);
                movie = null;
                return movie;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        SdkLogger.log(e.getMessage(), e);
                    }
                }

                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e) {
                        SdkLogger.log(e.getMessage(), e);
                    }
                }

            }

            // A null movie skips the stats and is returned as null.
            if (movie != null) {
                long endTime = System.currentTimeMillis();
                long costTime = endTime - startTime;
                // File size in KiB for the log. For example, 51200 bytes logs as 50.0.
                float sizeKb = (float)file.length() / 1024.0F;
                int width = movie.width();
                int height = movie.height();
                SdkLogger.log(String.format(decrypt_string.decrypt(new int[]{7227, 26, 96, 30, 21, 9, 93, 112, 121, 23, 27, 30, 95, 17, 30, 95, 23, 27, 87, 94, 85, 6, 30, 95, 86, 72, 23, 27, 88, 84, 72, 79, 6, 30, 95, 86, 72, 102, 19, 30, 72, 18}), sizeKb, width, height, movie.duration(), costTime, file.getAbsoluteFile()), new Object[0]);
                // A movie with a zero width or height is logged and rejected, since it has nothing
                // drawable.
                if (width == 0 || height == 0) {
                    SdkLogger.log(decrypt_string.decrypt(new int[]{38506, 3, 4, 28, 11, 6, 3, 14, 74, 13, 3, 12, 74, 29, 3, 14, 30, 2, 74, 5, 24, 74, 2, 15, 3, 13, 2, 30, 70, 74, 29, 74, 87, 74}) + width + decrypt_string.decrypt(new int[]{58354, 222, 210, 154, 210, 207, 210}) + height);
                    return null;
                }
            }

            return movie;
        } else {
            return null;
        }
    }

    /**
     * Avif文件格式判定
     */
    public static boolean isAvifFile(final File file) {
        // Null, missing or shorter-than-12-byte files are rejected before opening, each with its
        // own log line.
        if (file == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{11039, 118, 114, 126, 120, 122, 63, 121, 118, 115, 122, 63, 118, 108, 63, 113, 106, 115, 115}));
            return false;
        }
        if (!file.exists()) {
            SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{47472, 80, 30, 31, 4, 80, 21, 8, 25, 3, 4}));
            return false;
        }
        if (file.length() < 12) {
            SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{49168, 48, 99, 121, 106, 117, 48, 100, 127, 127, 48, 99, 120, 127, 98, 100, 60, 48, 124, 117, 126, 48, 45, 48}) + file.length());
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[12];
            // A single read may return fewer bytes than requested, so the count is checked instead
            // of assuming a full header.
            int read = fileInputStream.read(header);
            if (read < 12) {
                SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{29562, 90, 21, 20, 22, 3, 90, 8, 31, 27, 30, 90}) + read
                        + decrypt_string.decrypt(new int[]{37693, 29, 95, 68, 73, 88, 78, 28}));
                return false;
            }
            // 偏移4处为 ftyp 盒子类型，偏移8处为品牌（avif）
            boolean result = false;
            // do-while(false) works as a breakable block. The first failed byte test leaves result
            // false.
            do {
                // Bytes 4 to 7 must be the ftyp box type. The brand bytes at offsets 8 to 11 are
                // checked next.
                if (header[4] != 0x66) {
                    break;
                }
                if (header[5] != 0x74) {
                    break;
                }
                if (header[6] != 0x79) {
                    break;
                }
                if (header[7] != 0x70) {
                    break;
                }
                if (header[8] != 0x61 && header[9] != 0x76) {
                    break;
                }
                if (header[10] != 0x69) {
                    break;
                }
                if (header[11] != 0x66) {
                    break;
                }
                result = true;
            } while (false);

            return result;
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    SdkLogger.log(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * gif文件格式判定
     */
    public static boolean isGifFile(final File file) {
        // Same guard sequence as isAvifFile, with a 6-byte minimum for the GIF signature.
        if (file == null) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{13111, 94, 90, 86, 80, 82, 23, 81, 94, 91, 82, 23, 94, 68, 23, 89, 66, 91, 91}));
            return false;
        }
        if (!file.exists()) {
            SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{51510, 22, 88, 89, 66, 22, 83, 78, 95, 69, 66}));
            return false;
        }
        if (file.length() < 6) {
            SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{28722, 18, 65, 91, 72, 87, 18, 70, 93, 93, 18, 65, 90, 93, 64, 70, 30, 18, 94, 87, 92, 18, 15, 18}) + file.length());
            return false;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] header = new byte[6];
            int read = fileInputStream.read(header);
            if (read < 6) {
                SdkLogger.log(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{18935, 215, 152, 153, 155, 142, 215, 133, 146, 150, 147, 215}) + read
                        + decrypt_string.decrypt(new int[]{6965, 21, 87, 76, 65, 80, 70, 20}));
                return false;
            }
            /*
               0                   1                   2                   3
                0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1 2 3 4 5 6 7 8 9 0 1
               +-------------------------------+-------------------------------+
               |                   GIF File Header Signature                   |
               +-------------------------------+-------------------------------+
               |                      Logical Screen Descriptor                |
               | /                                                             |
               +-------------------------------+-------------------------------+
               |             Global Color Table (Optional)                     |
               | /                                                             |
               +-------------------------------+-------------------------------+
             */

            boolean result = false;
            do {
                // The six bytes must form the GIF header signature. Byte 4 accepts either version
                // digit, covering both the 87a and 89a variants.
                if (header[0] != 0x47) {
                    break;
                }
                if (header[1] != 0x49) {
                    break;
                }
                if (header[2] != 0x46) {
                    break;
                }
                if (header[3] != 0x38) {
                    break;
                }
                if (header[4] != 0x37 && header[4] != 0x39) {
                    break;
                }
                if (header[5] != 0x61) {
                    break;
                }
                result = true;
            } while (false);

            return result;
        } catch (Exception e) {
            SdkLogger.log(e.getMessage(), e);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                    SdkLogger.log(e.getMessage(), e);
                }
            }
        }
    }
}
