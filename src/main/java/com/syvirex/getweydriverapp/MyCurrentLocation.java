package com.syvirex.getweydriverapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MyCurrentLocation extends Service {
    public MyCurrentLocation() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
