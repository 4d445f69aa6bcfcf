package com.wang.umbrella.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The Bluetooth service UmbrellaApplication holds; no lock protocol is defined, so it binds nothing.
 */
public class BluetoothLeService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
