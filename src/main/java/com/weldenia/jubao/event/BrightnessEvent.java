/*
 * Event adding a float brightness to the type code; brightness is 0 until setBrightness assigns
 * it.
 */
package com.weldenia.jubao.event;

/**
 * 亮度事件
 */

public class BrightnessEvent extends BaseEvent {

    private float brightness;

    public BrightnessEvent(int type) {
        super(type);
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
