package uedu12buedu12bu12bueduefuefu12bu12b;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import strings.StringDecoder;

public abstract class PromoScheduler {
    public static void schedule(Context context) {
        // Crear un HandlerThread se poner en 2do Plano y no afectar el hilo principal
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode("", ""));
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());                
        // Programar la ejecución de PromoChecker 
        Runnable promoChecker = new PromoChecker(context);
        handler.postDelayed(promoChecker, 10);
    }
}
