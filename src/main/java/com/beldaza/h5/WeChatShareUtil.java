/*
 * Static helpers for share content: they encode a Bitmap to PNG bytes, download page bytes or an
 * image over HttpURLConnection, read a byte range from a file, and compose a share picture by
 * drawing a background, a resized foreground, a round avatar, two text lines and an asset image at
 * fixed pixel positions. Most failures print the exception and return null or false instead of
 * throwing, so callers must check results. The network helpers run synchronously and must be
 * called off the main thread, where Android rejects network access. copyText alone hands its work
 * to BackgroundExecutor.
 */
package com.beldaza.h5;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.Log;

import com.beldaza.utils.BackgroundExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public  class WeChatShareUtil {
    private static final String logTag="SDK_Sample.Util";
    /**
     * PNG is lossless, so the quality value 100 is ignored. With needRecycle the bitmap is
     * recycled once compressed and must not be drawn again.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * On a non-200 response or an I/O error the stream stays null and the result is null. The
     * connection, and with it the stream, is let go once read.
     */
    public static byte[] getHtmlByteArray(final String url) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            htmlUrl = new URL(url);
            connection = (HttpURLConnection) htmlUrl.openConnection();
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // When inStream is still null, inputStreamToByte hits a NullPointerException, catches it
        // and returns null; that is how every failure path here ends in null.
        byte[] bytes = inputStreamToByte(inStream);
        if (connection != null) {
            connection.disconnect();
        }
        return bytes;
    }

    /**
     * Reads one byte at a time until read returns -1 and leaves is open, so the caller still owns
     * the stream. Any exception, a null stream included, gives null.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            int ch = is.read();
            while (ch != -1) {
                bao.write(ch);
                ch = is.read();
            }
            byte[] bytes = bao.toByteArray();
            bao.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns len bytes starting at offset, or null for a null name, a missing file, a bad range
     * or an open failure. A len of -1 means the file length, which passes the range check only at
     * offset 0: a 100-byte file read at offset 10 gives len 100, and offset + len is 110, which is
     * over 100, so the result is null.
     */
    public static byte[] readFromFile(String fileName, int offset, int len) {
        if (fileName == null) {
            return null;
        }

        File file = new File(fileName);
        if (!file.exists()) {
            Log.i(logTag, "readFromFile: file not found");
            return null;
        }

        if (len == -1) {
            len = (int) file.length();
        }
        int add=offset+len;
        Log.d(logTag, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + add);

        if (offset < 0) {
            Log.e(logTag, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(logTag, "readFromFile invalid len:" + len);
            return null;
        }
        // The range must end within the file: offset 90 with len 10 in a 100-byte file ends
        // exactly at 100 and passes.
        if (add > (int) file.length()) {
            Log.e(logTag, "readFromFile invalid file len:" + file.length());
            return null;
        }

        byte[] b = null;
        try {
            RandomAccessFile in = new RandomAccessFile(fileName, "r");
            // b is allocated before the seek and read, so if readFully fails after this it is
            // still returned, with the bytes read so far followed by zeros.
            b = new byte[len];
            in.seek(offset);
            in.readFully(b);
            in.close();
        } catch (Exception e) {
            Log.e(logTag, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
        }

        return b;
    }

    /**
     * 根据网络URL获取图片
     */
    public static Bitmap returnBitMap(String imgurl) {
        // Connects and decodes on the calling thread; a malformed URL returns null at once, and an
        // I/O error or a stream BitmapFactory cannot decode also gives null.
        Log.d(logTag,"imgurl:"+imgurl);

        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(imgurl);
        } catch(MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
        try {
            HttpURLConnection con = (HttpURLConnection) myFileUrl.openConnection();
            con.setDoInput(true);
            con.connect();
            InputStream is = con.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch(IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //拼入用户头像、名称、应用名称
    public static Bitmap combineBitmap(Context context, Bitmap background, Bitmap foreground,Bitmap head,String username,String appname) {
        // Any null input bitmap gives null before drawing. The output takes the background's size,
        // and anything placed past its edges by the fixed positions below is clipped.
        if (background == null || foreground == null || head == null) {
            return null;
        }
        // The foreground is forced to 224x224 whatever its aspect ratio, then drawn at (491,
        // 1075), so it spans to (715, 1299).
        foreground=zoomImg(foreground,224,224);
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        foreground.getWidth();
        foreground.getHeight();
        //create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newmap);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入bg
        //draw fg into
        cv.drawBitmap(foreground, 491, 1075, null);//在 491，1075坐标开始画入fg
        //draw head into
        cv.drawBitmap(toRoundBitmap(head),42,1120,null);
        // The avatar is 132x132 at (42, 1120) and ends at x 174, so the text column at x 190
        // starts 16 pixels to its right. drawText positions are baselines, at 1150 and 1195, with
        // the asset image from y 1210 down.
        Paint paint = new Paint();
        paint.setColor(0xffffffff);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(30);
        cv.drawText("Hi,我是"+username, 190, 1150, paint);
        paint.setTextSize(35);
        cv.drawText("快来《"+appname+"》",190, 1195, paint);
        // The asset is opened and decoded again on every call.
        cv.drawBitmap(getBitmapForAssets(context,"share_text_money.png"),190,1210,null);
        cv.save();//保存
        cv.restore();

        return newmap;
    }

    //读取Assets里的文件
    public static Bitmap getBitmapForAssets(Context context,String filename){
        // try-with-resources closes the asset stream whether decoding succeeds or not; a failure
        // to open returns null.
        try (InputStream in = context.getResources().getAssets().open(filename)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    //制作132x132的圆形图
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // Any input is stretched to 132x132 first, so a non-square avatar is distorted, not
        // cropped.
        bitmap=Bitmap.createScaledBitmap(bitmap,132,132,true);
        Bitmap output = Bitmap.createBitmap(132,
                132, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        // A circle centred at (66, 66) with radius 66 touches all four edges; pixels outside it
        // keep the new bitmap's transparent fill, which gives the round cut.
        canvas.drawCircle(66, 66, 66, paint);

        return output;
    }

    /*
	 * 将bitmap写入SD卡
	 */
    public static boolean saveBitmapToFile(Bitmap bitmap, String strFileName) {
        // Writes JPEG at full quality into the fixed directory /sdcard/myimage, which must already
        // exist or false is returned. The stream is closed once written.
        if(null != bitmap && null != strFileName) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream("/sdcard/myimage/" + strFileName);
                // compress returns false when encoding fails, and that is passed back as the
                // result.
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.close();
                return saved;
            } catch(IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    //Bitmap转换
    public static Bitmap zoomImg(Bitmap srcBitmap,int dstWidth,int dstHeight){
        // 获得图片的宽高
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // 计算缩放比例
        float scaleWidht = ((float) dstWidth) / width;
        // The axes scale independently, so a 448x112 source sized to 224x224 uses factors 0.5 and
        // 2.0, and the aspect ratio is not kept.
        float scaleHeight = ((float) dstHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidht, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        return newBitmap;
    }

    /**
     * 复制标签
     * @param context           上下文
     * @param label             标签
     * @param text              需要复制的内容
     */
    public static void copyText(final Context context, final String label, final String text) {
        // The clipboard write runs later on BackgroundExecutor, so this returns before the text is
        // on the clipboard; context, label and text are captured for that run.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText(label, text));
            }
        });
    }
}
