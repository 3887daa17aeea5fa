/*
 * Static helpers that convert images between Bitmap, file, Drawable and Base64 forms, and that
 * start Luban compression. File writing goes through saveBitmapFile, which picks PNG or JPEG by
 * the file's suffix. saveIdPhoto and saveBitmap build paths by joining directory and name strings
 * directly, so the directory string must end in a separator. Most helpers print errors and return
 * null or an empty string. saveBitmapFile is the exception: it throws IOException.
 */
package com.rs.macall.androidx.basemodel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 类描述：Bitmap工具类
 */
public class BitMapUtils {

    /**
     * 鲁班 压缩图片
     * @param context 上下文
     * @param file 文件
     * @param savePhotoDir 压缩后的文件夹
     * @param compressListener set compress listener
     */
    public static void lubanCompress(
            Context context,
            File file,
            String savePhotoDir,
            OnCompressListener compressListener){
        // Uses 100 as the threshold passed to ignoreBy in the overload below.
        lubanCompress(context, file, savePhotoDir, 100, compressListener);
    }

    /**
     * 鲁班 压缩图片
     * @param context 上下文
     * @param file 文件
     * @param savePhotoDir 压缩后的文件夹
     * @param size ignore file size
     * @param compressListener set compress listener
     */
    public static void lubanCompress(
                                     Context context,
                                     File file,
                                     String savePhotoDir,
                                     int size,
                                     OnCompressListener compressListener){
        // Results arrive through compressListener rather than a return value, so the compressed
        // file is not available when this returns.
        Luban.with(context)
                .load(file)
                .ignoreBy(size)
                .setTargetDir(savePhotoDir)
                .setCompressListener(compressListener)
                .launch();
    }

    /**
     * 鲁班 压缩图片 并重命名
     * @param context 上下文
     * @param file 文件
     * @param savePhotoDir 压缩后的文件夹
     * @param size ignore file size
     * @param newFileName 压缩后的文件名
     * @param compressListener set compress listener
     */
    public static void lubanCompress(
            Context context,
            File file,
            String savePhotoDir,
            int size,
            final String newFileName,
            OnCompressListener compressListener){
        Luban.with(context)
                .load(file)
                .ignoreBy(size)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // filePath is ignored and newFileName is returned as given, so it must
                        // carry any extension wanted; every loaded file would get this one name.
                        return newFileName;
                    }
                })
                .setTargetDir(savePhotoDir)
                .setCompressListener(compressListener)
                .launch();
    }

    /**
     * 保存Bitmap
     *
     * @param bm      Bitmap
     * @param picName 图片文件
     */
    public static void saveBitmapFile(Bitmap bm, File picName) throws IOException {
        // A null target returns without writing anything. A null bm is not checked and throws at
        // compress, after the file has been opened.
        if (picName == null) return;
        // Takes the name from the last dot on, so a name with no dot throws
        // StringIndexOutOfBoundsException before the file is opened.
        String suffix = picName.getName().substring(picName.getName().lastIndexOf("."));
        FileOutputStream outputStream = new FileOutputStream(picName);
        try {
            // The test is case-sensitive. "photo.PNG" and any other suffix, such as ".webp", are
            // written as JPEG.
            if (suffix.endsWith(".png")) {
                bm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            } else {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            }
            outputStream.flush();
        } finally {
            // The stream is closed even if compress or flush throws, and the exception still
            // reaches the caller.
            outputStream.close();
        }
    }

    /**
     * 将本地图片转化成Base64
     *
     * @param imgFileName 图片路径
     * @return Base64
     */
    public static String imageToBase64(File imgFileName) {

        String encoded = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(imgFileName);
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            // Android可以直接使用android自带的Base64.encodeToString即可进行Base64编码
            encoded = Base64.encodeToString(buffer, Base64.DEFAULT);    // 开始编码
        } catch (Exception exp) {
            // Any failure, including a missing file, is printed and leaves encoded as null, which
            // is what the caller receives.
            exp.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encoded;
    }

    /**
     * 清空文件夹
     *
     * @param file 传入需要清空图片的filePath 比如：getFileRoot(context) + "/Camera"
     */
    private void clearFolder(File file) {
        // Recursion reaches nested folders, but only plain files are deleted, so the directories
        // themselves remain. A non-directory, or a folder that is empty or unreadable, returns at
        // once.
        File files[] = null;
        if (file.isDirectory()) {
            files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
        } else {
            return;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                clearFolder(files[i]);
            } else {
                files[i].delete();
            }
        }
    }

    /**
     * 保存身份证默认头像图片
     *
     * @param photoDir photoDir
     * @param sfzh     身份证号作为图片名称
     * @param mBitmap  mBitmap
     * @return file
     */
    public static File saveIdPhoto(String photoDir, String sfzh, Bitmap mBitmap) {
        // The path is photoDir + sfzh + ".jpg" with no separator added. If that file already
        // exists, it is returned as is and mBitmap is not written.
        File file = new File(photoDir + sfzh + ".jpg");
        if (file.exists()) {
            return file;
        }
        try {
            saveBitmapFile(mBitmap, file);
            return file;

        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("图片保存失败！");
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 保存图片
     *
     * @param photoDir photoDir
     * @param fileName 图片名称
     * @param mBitmap  mBitmap
     * @return 图片文件
     */
    public static File saveBitmap(String photoDir, String fileName, Bitmap mBitmap) {
        // A null bitmap returns null before any folder or file is touched.
        if(mBitmap == null){
            return null;
        }

        File filePath = new File(photoDir);
        // 判断目录是否存在
        if (!filePath.exists()) {
            // If the folders cannot be created, createNewFile below throws IOException and the
            // method returns null.
            filePath.mkdirs();
        }

        // 文件已存在则删除后重新创建
        File myCaptureFile = new File(photoDir + fileName);
        try {
            // Deleting first means an existing file is always replaced, unlike saveIdPhoto, which
            // keeps it.
            if (myCaptureFile.exists()) {
                myCaptureFile.delete();
            }
            myCaptureFile.createNewFile();

            saveBitmapFile(mBitmap, myCaptureFile);
            return myCaptureFile;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("图片保存失败！");
            return null;
        }
    }

    // 为照片添加时间戳
    private static Bitmap addTimeFlag(Bitmap bm) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Drawing onto a new ARGB_8888 bitmap leaves the source bitmap unchanged.
        Bitmap mbm = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mbm);
        canvas.drawBitmap(bm, 0, 0, null);
        // 加入图片
        Paint p = new Paint();
        String str = DateUitls.date2Str(new Date());
        //设置字体颜色
        p.setColor(Color.RED);
        p.setTextSize(100);
        // The text baseline sits at 1/7 of the width and 14/15 of the height. For example, a
        // 700x1500 image places it at x=100, y=1400.
        canvas.drawText(str, width * 1 / 7.0F,
                height * 14 / 15.0F, p);
        canvas.save();
        canvas.restore();
        return mbm;
    }

    /**
     * 将Bitmap转化成Base64
     *
     * @param bitmap bitmap
     * @return Base64
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        // Base64.DEFAULT wraps lines at 76 characters; pass NO_WRAP to the overload for a
        // single-line string.
        return bitmapToBase64(bitmap, Base64.DEFAULT);
    }

    /**
     * 将Bitmap转化成Base64
     * @param bitmap bitmap
     * @param base64Type Base64.DEFAULT
     *                   Base64.NO_PADDING
     *                   Base64.NO_WRAP
     *                   Base64.CRLF
     *                   Base64.URL_SAFE
     *                   Base64.NO_CLOSE
     * @return Base64
     */
    public static String bitmapToBase64(Bitmap bitmap, int base64Type) {

        String result = null;
        ByteArrayOutputStream baos = null;
        // A null bitmap returns null, and an IOException below also leaves result null.
        if (bitmap == null){
            return null;
        }
        try {

            baos = new ByteArrayOutputStream();
            // Output is always JPEG at quality 100, so any transparency in the bitmap is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            baos.flush();
            baos.close();

            byte[] bitmapBytes = baos.toByteArray();
            result = Base64.encodeToString(bitmapBytes, base64Type);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 将在本地的文件转化成Base64
     *
     * @param file 图片路径
     * @return Base64
     */
    public static String fileToBase64(String file) {

        // A blank path or a missing file yields an empty string, not null, unlike imageToBase64.
        if (StringUtil.isNullOrEmpty(file)){
            return "";
        }

        File fileS = new File(file);
        if (!fileS.exists()){
            return "";
        }

        String result = "";
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(fileS);
            byte[] buffer = new byte[(int) fileS.length()];
            inputStream.read(buffer);
            inputStream.close();
            // Android可以直接使用android自带的Base64.encodeToString即可进行Base64编码
            result = Base64.encodeToString(buffer, Base64.DEFAULT);    // 开始编码
        } catch (IOException e) {
            // The error is printed, and the empty string set above is returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Base64转bitmap对象
     *
     * @param base64String Base64位字符串
     * @return Bitmap
     */
    public static Bitmap base64ToBitmap(String base64String) {
        Bitmap bitmap = null;
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch turns into a null
            // result. decodeByteArray also returns null for bytes that are not an image.
            byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 将照片的白底扣成透明底色
     *
     * @param idPortraitTemp 原图
     * @return 透明底色的图片
     */
    public static Bitmap removeWhiteBackground(Bitmap idPortraitTemp) {
        int height, width;
        width = idPortraitTemp.getWidth();
        height = idPortraitTemp.getHeight();

        int i;
        int r, g, b;

        // The array holds one ARGB int per pixel, row by row, with a stride equal to the width.
        int[] p = new int[width * height];

        // 通道处理 将照片的白底扣成透明底色
        idPortraitTemp.getPixels(p, 0, width, 0, 0, width, height);//拷贝位图的像素值到一个数组中
        for (i = 0; i < p.length; i++) {
            r = (p[i] >> 16) & 0xff;   // 取得图像的红色通道，r,g,b值分别位于一个Pixel的不同位置
            g = (p[i] >> 8) & 0xff;
            b = p[i] & 0xff;

            // A pixel counts as white only if red, green and blue are all above 240, so (245, 250,
            // 241) is cleared but (245, 250, 240) stays. Alpha plays no part in the test.
            if (r > 240 && g > 240 && b > 240) {
                // White with zero alpha, so the pixel becomes fully transparent.
                p[i] = 0x00ffffff;
            }
        }

        // ARGB_4444 keeps the alpha channel but stores 4 bits per channel, so colours come out
        // coarser than in the source.
        return Bitmap.createBitmap(p, 0, width, width, height, Bitmap.Config.ARGB_4444);
    }

    /**
     * Drawable转Bitmap
     *
     * @param drawable drawable
     * @return Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables without an intrinsic size, such as a plain colour, report -1. createBitmap
        // then throws IllegalArgumentException.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep their alpha. Opaque ones use RGB_565, which
        // takes 2 bytes per pixel instead of 4.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        // draw paints only within the drawable's bounds, so they are set to the full bitmap first.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
