/*
 * Saves a snapshot of one view: run builds the view's drawing cache, wraps the bitmap as a
 * BitmapDrawable using the ImageSaver singleton's context resources, and hands it to that
 * singleton's save.
 */
package com.selvario.trot.ui.saying;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.intro.timer.ImageSaver;

public final class DrawingCacheRunnable implements Runnable {

    @Override
    public final void run() {
        ImageSaver imageSaver = ImageSaver.getInstance();
        view.buildDrawingCache();
        Bitmap drawingCache = view.getDrawingCache();
        imageSaver.save(new BitmapDrawable(imageSaver.context.getResources(), drawingCache));
    }

    public final View view;

    public DrawingCacheRunnable(View view) {
        super();
        this.view = view;
    }

}
