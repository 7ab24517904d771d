/*
 * Groups one snapshot per metric, each in a nested static holder referenced by a public field that
 * stays null until filled. Because the holders are static, they can be created without a HomeData
 * instance, as in new HomeData.StepData(). Several holders carry a date string, a value, and one
 * or two integer lists. Nothing here ties the lengths of dataList and dataIndex together.
 */
package com.mivoto.readsport.entity;

import com.mivoto.readsport.ProductNeed.entity.LatLng;
import com.mivoto.readsport.entity.rope.DetailRopeModel;
import com.mivoto.readsport.ui.homepage.main.view.MenstrualCycleChart;

import java.util.List;

public class HomeData {

    /**
     * 计步数据
     */
    public StepData stepData;

    /**
     * distace is a float while distanceGoal is an int, so comparing them promotes the goal to
     * float.
     */
    public static class StepData {
        /**
         * 数据日期
         */
        public String date;
        /**
         * 目标步数
         */
        public int stepGoal;
        /**
         * 计步数据
         */
        public int step;
        /**
         * 计步热量
         */
        public int caloreis;
        /**
         * 计步距离
         */
        public float distace;
        /**
         * 目标热量
         */
        public int caloriesGoal;
        /**
         * 目标距离
         */
        public int distanceGoal;
    }

    /**
     * 心率
     */
    public HeartData heartData;

    public static class HeartData {
        public String date;
        public int heart;
        public List<Integer> dataList;
        public List<Integer> dataIndex;

    }

    /**
     * 睡眠
     */
    public SleepData sleepData;

    public static class SleepData {
        public String date;
        public int total;
        public List<Integer> dataList;
    }

    /**
     * 血压
     */
    public BpData bpData;

    public static class BpData {
        public String date;
        public int sbp;
        public int  dbp;

    }

    public OxygenData oxygenData;

    public static class OxygenData {
        public String date;
        public int oxygen;
        public List<Integer> dataList;
        public List<Integer> dataIndex;
    }

    public RopeData ropeData;

    /**
     * timeStamp is a long, unlike the String dates used by the other holders.
     */
    public static class  RopeData{


        public int duration;

        public   int  lastRopeNum;
        public   int ljRopeNum;
        public   int  target;
        public int  rope;
        public long timeStamp;

        public DetailRopeModel detailRopeModel;
    }

    /**
     * Weight is declared further down and, like the other holders, is static.
     */
    public  Weight weight;



    public SportData sportData;

    public static class SportData {
        public int exciseType;
        public float distance;
        public int duration;
        public String date;

        /**
         * LatLng is imported from the ProductNeed.entity package of this program.
         */
        public List<LatLng> latLngList;
    }

    public Temperature temperature;
  public static   class   Temperature{
        public  float tiwen;
        public  float wanwen;
        public String date;
    }
  public static   class Weight{
        public float weight;

        public String  date;
       public List<Float> weightChartList;
    }

    public MenstrualCycle menstrualCycle;

    public static   class  MenstrualCycle{

        public String  date;

        public  int  todayState;

        /**
         * Holds entries of the StateChart type nested in MenstrualCycleChart, so this data class
         * depends on that view class.
         */
        public List<MenstrualCycleChart.StateChart> stateChartList;
    }
}
