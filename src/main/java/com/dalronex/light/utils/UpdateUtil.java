package com.dalronex.light.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class UpdateUtil {

    /**
     * Loads the whole file into memory in 1 KB reads. Returns null for an empty path or any I/O
     * error, including a missing file.
     */
    public static byte[] localRead(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] buf = new byte[1024];
            int len;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while ((len = fis.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * count must be positive. Chunks are count bytes with a shorter last one: 2500 bytes at 1024
     * give 1024, 1024 and 452. Empty data gives an empty list.
     */
    public static ArrayList<byte[]> splitList(byte[] data, int count) {
        ArrayList<byte[]> arrayList = new ArrayList<>();
        //将一个8位字节数组通过循环分成长度为count的小数组
        int length = data.length;
        //分割成长度为count的byte的个数
        int num = length / count;
        //拆分成长度为count的byte后剩余byte的长度
        int other = length % count;
        //把长度为N的byte都分成count长度的byte
        for (int i = 0; i < num; i++) {
            byte[] newByte = new byte[count];
            //src，拷贝byte数组名称，srcPos，数组要拷贝数据的起点， dest，目标数组名称，destPos，数组拷贝放置的起点，length，数组拷贝的数据的长度。
            //注意： 1)srcPos , destPos , length, srcPos + length 和destPos + length 都必须在 src 与 dest 的合法索引范围之内，
            // 否则会抛出 ArrayIndexOutOfBoundsException 异常。
            //2)如果参数 src 和 dest 指代同一个数组，则会像是先将位置 srcPos 至 srcPos + length 范围中的数据先复制到一个临时数组，
            // 然后再将临时数组范围外的数据复制到 destPos 至 destPos + length 范围内。
            System.arraycopy(data, i * count, newByte, 0, count);
            arrayList.add(i, newByte);
        }
        //处理最后剩余的不够count长度的byte
        if (other != 0) {
            byte[] lastByte = new byte[other];
            System.arraycopy(data, length - other, lastByte, 0, other);
            arrayList.add(lastByte);
        }
        return arrayList;
    }

    public static byte[] splitDataLd(byte[] originData) {
        byte[] targenData = new byte[2048];
        // Fixed 2048-byte image prefilled with 0xFF. Shorter input is padded with 0xFF, and longer
        // input is cut at 2048.
        Arrays.fill(targenData, (byte) 0xFF);
        if (originData.length < 2048) {
            System.arraycopy(originData, 0, targenData, 0, originData.length);
        } else {
            System.arraycopy(originData, 0, targenData, 0, 2048);
        }
        return targenData;
    }


    public static byte[] splitDataMesh(byte[] originData, int count) {
        int length = originData.length;
        //分割成长度为count的byte的个数
        int num = length / count;
        //拆分成长度为count的byte后剩余byte的长度
        int other = length % count;
        // Zero-pads up to the next multiple of count, e.g. 1000 bytes at 16 give 1008. An exact
        // multiple returns the same array, not a copy.
        if (other != 0) {
            //说明原文件长度不是count的倍数，补0至count的倍数
            byte[] targenData = new byte[count * (num + 1)];
            Arrays.fill(targenData, (byte) 0);
            System.arraycopy(originData, 0, targenData, 0, originData.length);
            return targenData;
        } else {
            return originData;
        }
    }

    public static ArrayList<byte[]> splitList2(byte[] data, int count) {
        ArrayList<byte[]> arrayList = new ArrayList<>();
        //将一个8位字节数组通过循环分成长度为count的小数组
        int length = data.length;
        //分割成长度为count的byte的个数
        int num = length / count;
        //拆分成长度为count的byte后剩余byte的长度
        int other = length % count;
        //把长度为N的byte都分成count长度的byte
        for (int i = 0; i < num; i++) {
            byte[] newByte = new byte[count];
            //src，拷贝byte数组名称，srcPos，数组要拷贝数据的起点， dest，目标数组名称，destPos，数组拷贝放置的起点，length，数组拷贝的数据的长度。
            //注意： 1)srcPos , destPos , length, srcPos + length 和destPos + length 都必须在 src 与 dest 的合法索引范围之内，
            // 否则会抛出 ArrayIndexOutOfBoundsException 异常。
            //2)如果参数 src 和 dest 指代同一个数组，则会像是先将位置 srcPos 至 srcPos + length 范围中的数据先复制到一个临时数组，
            // 然后再将临时数组范围外的数据复制到 destPos 至 destPos + length 范围内。
            System.arraycopy(data, i * count, newByte, 0, count);
            arrayList.add(i, newByte);
        }
        //处理最后剩余的不够count长度的byte，补足为count长度
        if (other != 0) {
            // Unlike splitList, the last chunk is always count bytes: 2500 at 1024 gives a third
            // chunk of 452 data bytes followed by 572 zeros.
            byte[] lastByte = new byte[count];
            System.arraycopy(data, length - other, lastByte, 0, other);
            arrayList.add(lastByte);
        }
        return arrayList;
    }
}
