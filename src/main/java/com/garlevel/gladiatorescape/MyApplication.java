/*
 * Application class based on MultiDexApplication; onCreate only defers to it.
 */
package com.garlevel.gladiatorescape;

import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
     @Override
     public void onCreate() {
       super.onCreate();
     }
 }
