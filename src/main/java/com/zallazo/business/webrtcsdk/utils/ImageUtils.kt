/*
 * Converts camera frames between YUV layouts, mirrors and rotates images, and writes JPEGs to
 * storage. Both getBytesFromImageToNV21 overloads and both YV12 converters produce NV21: a full Y
 * plane followed by V and U bytes interleaved at half size. newYv12ToNV21 writes into one buffer
 * kept in the object and reused across calls until releaseYuvBytes clears it, so each of its
 * results is overwritten by the next call. Most failures are caught and logged, giving null or a
 * partly filled array.
 */
package com.zallazo.business.webrtcsdk.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.ceil

object ImageUtils {
    /**
     * Reused output of newYv12ToNV21; it is replaced only when the needed size changes.
     */
    private var yuvBytes: ByteArray? = null
    fun getBytesFromImageToNV21(image: Image?): ByteArray? {
        if (image == null) {
            return null
        }
        try {
            val planes = image.planes
            if (planes.isEmpty()) return null
            val planeCp = image.planes.clone()
            val ySize = image.width * image.height
            // NV21 needs width*height Y bytes plus half that again for chroma, e.g. 4x2 gives 8 +
            // 4 = 12 bytes; with fewer than three planes this array is returned unfilled.
            val nv21 = ByteArray(ySize * 3 / 2)
            if (planeCp.size > 2) {
                //Y 的数据共有多少个
                val yLen = planeCp[0].buffer.run {
                    // A relative bulk get of the Y plane; the U and V reads below use absolute
                    // indexes, so buffer positions don't affect them.
                    this[nv21, 0, ySize]
                    ySize
                }
                //NV21 中 V 在前、U 在后，交错写入
                val pixelStride: Int = planeCp[2].pixelStride
                val uPlane = planeCp[1].buffer
                val vPlane = planeCp[2].buffer
                var i = 0
                var pos = yLen
                // Stepping by the V plane's pixel stride takes one chroma sample per step from
                // each plane; planes[1] is U and planes[2] is V.
                while (i < vPlane.capacity()){
                    nv21[pos++] = vPlane.get(i)
                    nv21[pos++] = uPlane.get(i)
                    i += pixelStride
                }
            }
            return nv21
        } catch (e: Exception) {
            Log.d("ImageUtils", "getBytesFromImageToNV21 1 param function error=${e.message}")
        } finally {
            // The image is closed on every path, so the caller must not use it after this call.
            image.close()
        }
        return null
    }

    var index = 0
    fun saveNV21(data: ByteArray, width: Int, height: Int) {
        // At most five frames are saved, as IMG_0.jpg to IMG_4.jpg; index advances even when the
        // file already exists and that frame is skipped.
        if (index >= 5) return
        val name = "IMG_${index++}.jpg"
        val sdRoot = Environment.getExternalStorageDirectory()
        val dir = "/jpeg/"
        val file = File(sdRoot, dir)
        if (!file.exists()) {
            file.mkdirs()
        }
        val file2 = File(sdRoot, dir + name)
        if (!file2.exists()) {
            try {
                file2.createNewFile()
                val fos = FileOutputStream(file2)
                val yuvImage = YuvImage(data, ImageFormat.NV21, width, height, null)
                yuvImage.compressToJpeg(
                    Rect(0, 0, yuvImage.width, yuvImage.height),
                    70,
                    fos
                ) //yuv图片格式转换为图像压缩格式
                fos.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun getBytesFromImageToNV21(
        plane0Array: ByteArray?, plane1Array: ByteArray?,
        plane2Array: ByteArray?, pixelStride: Int?, imageWidth: Int, imageHeight: Int
    ): ByteArray? {
        // All three planes and the stride are required; plane2Array's size bounds the chroma loop,
        // and an index out of range is caught and logged, returning null.
        if (plane0Array == null || plane1Array == null || plane2Array == null|| pixelStride == null) return null
        try {
            val ySize = imageWidth * imageHeight
            val nv21 = ByteArray(ySize * 3 / 2)
            for (i in 0 until ySize){
                nv21[i] = plane0Array[i]
            }
            //NV21 中 V 在前、U 在后，交错写入
            val realPixelStride = pixelStride
            var i = 0
            var pos = ySize
            while (i<plane2Array.size){
                nv21[pos++] = plane2Array[i]
                nv21[pos++] = plane1Array[i]
                i += realPixelStride
            }

            return nv21
        } catch (e: Exception) {
            Log.d("ImageUtils", "getBytesFromImageToNV21 6 param function error=${e.message}")
        }

        return null
    }

    /**
     * Flips an NV21 frame horizontally in place and returns the same array. Each Y row is reversed
     * byte by byte. Each of the height/2 chroma rows is reversed two bytes at a time, so every V,U
     * pair keeps its order, e.g. a row V0 U0 V1 U1 becomes V1 U1 V0 U0.
     */
    fun NV21_mirror(
        nv21_data: ByteArray,
        width: Int, height: Int
    ): ByteArray? {
        var i: Int
        var left: Int
        var right: Int
        val end: Int
        var temp: Byte
        i = 0
        left = 0
        right = 0
        while (i < height) {
            left = i * width
            right = left + width - 1
            while (left < right) {
                temp = nv21_data[left]
                nv21_data[left] = nv21_data[right]
                nv21_data[right] = temp
                left++
                right--
            }
            i++
        }
        end = width * height
        i = 0
        while (i < height / 2) {
            left = end + i * width
            // right starts on the last V,U pair of the row, width-2 bytes past the row start.
            right = left + width - 2
            while (left < right) {
                temp = nv21_data[left]
                nv21_data[left] = nv21_data[right]
                nv21_data[right] = temp
                temp = nv21_data[left + 1]
                nv21_data[left + 1] = nv21_data[right + 1]
                nv21_data[right + 1] = temp
                left += 2
                right -= 2
            }
            i++
        }
        return nv21_data
    }


    /**
     * Rotates about the centre, then shifts the matrix so the result lands in a bitmap whose width
     * and height are swapped. For 90 degrees the image origin moves to (bm.height, 0), the
     * top-right corner. For any other angle it moves to (0, bm.width), the bottom-left corner,
     * which is where a 270-degree turn needs it.
     */
    @Synchronized
    fun adjustPhotoRotation(bm: Bitmap, orientationDegree: Int): Bitmap? {
        val m = Matrix()
        m.setRotate(orientationDegree.toFloat(), bm.width.toFloat() / 2, bm.height.toFloat() / 2)
        val targetX: Float
        val targetY: Float
        if (orientationDegree == 90) {
            targetX = bm.height.toFloat()
            targetY = 0f
        } else {
            targetX = 0f
            targetY = bm.width.toFloat()
        }
        val values = FloatArray(9)
        m.getValues(values)
        // These are where the rotation alone sends the origin; postTranslate moves it onto the
        // target corner.
        val x1 = values[Matrix.MTRANS_X]
        val y1 = values[Matrix.MTRANS_Y]
        m.postTranslate(targetX - x1, targetY - y1)
        val canvasBitmap = Bitmap.createBitmap(bm.height, bm.width, Bitmap.Config.ARGB_8888)
        val paint = Paint()
        val canvas = Canvas(canvasBitmap)
        canvas.drawBitmap(bm, m, paint)
        return canvasBitmap
    }

    /**
     * createBitmap sizes the output to the rotated bounds and applies filtering; running out of
     * memory gives null instead of throwing.
     */
    fun adjustPhotoRotation2(bm: Bitmap, orientationDegree: Int): Bitmap? {
        val matrix = Matrix()
        matrix.setRotate(
            orientationDegree.toFloat(),
            bm.width.toFloat() / 2, bm.height.toFloat() / 2
        )
        var bMap: Bitmap?
        try {
            bMap = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
        } catch (es: OutOfMemoryError) {
            bMap = null
        }
        return bMap
    }



    /**
     * Size of a YV12 frame whose Y stride and half-width chroma stride are each rounded up to 16,
     * e.g. 100x100 gives Y stride 112, chroma stride 64, and 11200 + 2*3200 = 17600 bytes.
     */
    fun getYV12ImagePixelSize(previewWidth: Int, previewHeight: Int): Int {
        val yStride = (ceil(previewWidth/16.0)*16).toInt()
        val uvStride = (ceil((yStride/2)/16.0)*16).toInt()
        val ySize = yStride * previewHeight
        val uvSize = uvStride * previewHeight / 2
        return ySize + uvSize * 2
    }

    /**
     * Expects tightly packed YV12: Y, then a quarter-size V plane, then U. For 4x4, frameSize is
     * 16 and qFrameSize is 4; V is read from 16..19 and U from 20..23, written alternately into
     * 16..23. The loop ends when the write position (two steps per pass) reaches the U read
     * position (one step per pass), here both at 24 after four passes.
     */
    fun newYv12ToNV21(byteArray: ByteArray, width: Int, height: Int) :ByteArray {
        val frameSize = width * height
        val qFrameSize = frameSize / 4
        if (yuvBytes!=null && yuvBytes!!.size != qFrameSize * 2 + frameSize) {
            yuvBytes = null
        }
        if (yuvBytes==null){
            yuvBytes = ByteArray(qFrameSize * 2 + frameSize)
        }
        try {
            System.arraycopy(byteArray, 0, yuvBytes, 0, frameSize) // Y

            var uSrcPos = frameSize + qFrameSize
            var uDstPos = frameSize
            var vSrcPos = frameSize
            while (uDstPos < uSrcPos) {
                yuvBytes!![uDstPos++] = byteArray[vSrcPos++] // V
                yuvBytes!![uDstPos++] = byteArray[uSrcPos++] //U
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return yuvBytes?:ByteArray(0)
    }
    /**
     * Drops the shared buffer so the next newYv12ToNV21 call allocates a fresh one.
     */
    fun releaseYuvBytes(){
        yuvBytes = null
    }


    /**
     * Same conversion as newYv12ToNV21 but into a new array on each call, so results can be kept;
     * the loop stops when the V read position reaches the U plane start, at 5/4 of frameSize.
     */
    fun yv12ToNV21(byteArray: ByteArray, width: Int, height: Int): ByteArray {
        val frameSize = width * height
        val nv21 = ByteArray(frameSize * 3 / 2)
        try {
            System.arraycopy(byteArray, 0, nv21, 0, frameSize) // Y
            var uSrcPos = frameSize * 5 / 4
            var uDstPos = frameSize
            var vSrcPos = frameSize * 4 / 4
            while (vSrcPos < frameSize * 5 / 4) {
                nv21[uDstPos++] = byteArray[vSrcPos++] // V
                nv21[uDstPos++] = byteArray[uSrcPos++] //U
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return nv21
    }
    /**
     * Writes the bitmap as a quality-100 JPEG and returns true once compress returns without
     * throwing. Any exception, including a null file reaching the stream constructor, gives false,
     * and the stream is closed either way.
     */
    fun saveBitmap(file: File?, bitmap: Bitmap): Boolean {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                outputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }
}
