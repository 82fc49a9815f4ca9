/*
 * Stateless helpers that turn sensor readings and stored JSON records into numbers. One averages
 * orientation angles over paired accelerometer and magnetometer readings. The others bucket stored
 * angle triples into histograms and count records per hour back from the newest record.
 */
package com.bytedance.sdk.component.panglearmor.sensor;

import android.hardware.SensorManager;

import com.common.decrypt_string;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传感器数据评估工具类
 */
public class SensorStatistics {
    /**
     * 计算已采集样本的方向角平均值（角度制，0~360）
     */
    public static float[] computeAverageOrientation(
            List<Float> accelX, List<Float> accelY, List<Float> accelZ,
            List<Float> magX, List<Float> magY, List<Float> magZ) {

        // Only complete pairs are used. With no pairs, the float divisions below give NaN.
        int count = Math.min(accelX.size(), magX.size());
        float sumOrient1 = 0f, sumOrient2 = 0f, sumOrient3 = 0f;

        for (int i = 0; i < count; i++) {
            float[] accel = new float[]{accelX.get(i), accelY.get(i), accelZ.get(i)};
            float[] mag = new float[]{magX.get(i), magY.get(i), magZ.get(i)};

            float[] rotMatrix = new float[9];
            float[] orientation = new float[3];

            SensorManager.getRotationMatrix(rotMatrix, null, accel, mag);
            SensorManager.getOrientation(rotMatrix, orientation);

            // 角度归一化到 0~360
            sumOrient1 += ((float) Math.toDegrees(orientation[0]) + 360) % 360;
            // Example: -30° becomes (−30+360)%360 = 330, and 45° stays 45. The mean taken below is
            // a plain arithmetic mean, so 359 and 1 average to 180.
            sumOrient2 += ((float) Math.toDegrees(orientation[1]) + 360) % 360;
            sumOrient3 += ((float) Math.toDegrees(orientation[2]) + 360) % 360;
        }

        // 计算平均角度 a, b, c
        float a = sumOrient1 / count;
        float b = sumOrient2 / count;
        float c = sumOrient3 / count;

        return new float[]{a, b, c};
    }

    /**
     * 从记录中的三个角度值分别构建直方图
     * @return 返回直方图[3]
     */
    public static int[][] buildHistograms(List<JSONObject> datas,long max,long min) throws JSONException {
        // A record without a three-element array leaves zeros at its index, and those zeros count
        // in the lowest bucket.
        int size = datas.size();
        double[] firstValues = new double[size];
        double[] secondValues = new double[size];
        double[] thirdValues = new double[size];
        JSONArray array;
        for(int i = 0; i < size; i++) {
            JSONObject record = datas.get(i);
            if((array = record.optJSONArray(decrypt_string.decrypt(new int[]{54008, 142, 153, 148}))) != null && array.length() == 3) {
                firstValues[i] = array.getDouble(0);
                secondValues[i] = array.getDouble(1);
                thirdValues[i] = array.getDouble(2);
            }
        }
        // The first angle is bucketed by max, while the second and third are bucketed by min.
        return new int[][]{
                buildHistogram(firstValues,max),
                buildHistogram(secondValues,min),
                buildHistogram(thirdValues,min)
        };
    }

    /**
     * 按柱宽bucketSize把0~360的角度值填入直方图，柱宽非法时返回空数组
     */
    public static int[] buildHistogram(double[] values,long bucketSize) {
        // Widths outside 1 to 360 yield an empty array.
        if(bucketSize <= 0 || bucketSize > 360) {
            return new int[]{};
        }
        // Example: a width of 45 gives 8 buckets, and 360.0 maps to 8, which is clamped to 7. A
        // width of 7 gives 51 buckets, so values from 357 up also fall into the last one.
        int histLen = (int) (360 / bucketSize);
        int bucket;
        int[] histogram = new int[histLen];
        for (double v : values) {
            bucket = Math.min((int) (v / bucketSize), histLen - 1);
            histogram[bucket]++;
        }
        return histogram;
    }

    /**
     * 以最后一条记录所在的小时为起点，按小时向前统计记录条数
     */
    public static int[] buildHourlyCounts(LinkedList<JSONObject> records, int hours) {
        // hours must not be negative, or array creation throws. The caller passes at least 1.
        int[] counts = new int[hours];
        if(records.size() < 1) {
            return counts;
        }
        JSONObject obj = records.getLast();
        // The reference is the last record's hour. Records newer than it give a negative offset
        // and are not counted.
        int last = (int) (obj.optLong(decrypt_string.decrypt(new int[]{22130, 6}), 0) / 1000 / 60 / 60);
        for (JSONObject tmp : records) {
            long ctime = tmp.optLong(decrypt_string.decrypt(new int[]{22130, 6}), 0);
            // 以小时位单位，向前找匹配索引
            int fold = (last - (int) (ctime / 1000 / 60 / 60));
            if(fold >= 0 && fold < hours) {
                counts[fold]++;
            }
        }


        return counts;
    }
}
