/*
 * Holds app-wide state on the Application object: a tracking flag, a vehicle name and two vehicle
 * lists. Each has a plain getter and setter, so callers share the same list instances.
 */
package cn.lantaria;

import android.app.Application;

import cn.lantaria.pojo.Vehicle;

import java.util.List;

public class App extends Application {
    private List<Vehicle> allPoint=null;

    public boolean isTracking() {
        return isTracking;
    }

    public List<Vehicle> getAllVhcs() {
        return allVhcs;
    }

    public void setAllVhcs(List<Vehicle> allVhcs) {
        this.allVhcs = allVhcs;
    }

    private List<Vehicle> allVhcs=null;

    public void setTracking(boolean tracking) {
        isTracking = tracking;
    }

    //是否跟踪
    private boolean isTracking=false;
    public String getVhcName() {
        return vhcName;
    }

    public void setVhcName(String vhcName) {
        this.vhcName = vhcName;
    }

    //车辆名称
    private String vhcName=null;

    public List<Vehicle> getAllPoint() {
        return allPoint;
    }

    public void setAllPoint(List<Vehicle> allPoint) {
        this.allPoint = allPoint;
    }

    /**
     * Startup only logs a line to standard output, so every field keeps its null or false default
     * until a setter runs.
     */
    @Override
    public void onCreate() {
        System.out.println("App.onCreate()这是程序的入口点...");
    }
}
